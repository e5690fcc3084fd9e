/*
 * Drives the message tab of MainActivity and the address book screen against the test server and a
 * local chat store. Conversations are planted with receive before the tab opens, and list contents
 * are read back through the adapters as nicknames. Clicks go through click, which idles the main
 * looper so each click's work has run before the next step. The page tests seed extra fans through
 * api, then force empty, failed and refused loads to check how the fans page number moves. The
 * refresh flag on MyApplication is cleared after each test.
 */
package com.tellevel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tellevel.live.activity.AddressBookActivity;
import com.tellevel.live.activity.CallLogActivity;
import com.tellevel.live.activity.ChatActivity;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.TakenLogActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.ChatUserDao;
import com.tellevel.live.fragment.MessageFragment;
import com.tellevel.live.util.Constant;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** The message tab and the address book. */
public class MessageTabTest extends ServerTest {
    /**
     * Conversation id the tests use for the customer-service account; its row is expected on top
     * and can't be deleted.
     */
    private static final String KEFU = "1505723209128164";
    /**
     * Toast text expected when a customer-service call is actually sent.
     */
    private static final String CALLED = "已联系客服，请在下方列表进行详细咨询";

    @After
    public void resetRefreshFlag() {
        // requireRefresh is static, so it is reset to keep one test's value out of the next.
        MyApplication.requireRefresh = false;
    }

    @Test
    public void messageTabListsConversationsNewestFirstWithServiceOnTop() throws Exception {
        loginWithPassword("13800000000");
        // Received times 1000, 500 and 2000 give the order im10006, im10002, KEFU by time; the
        // expected list puts KEFU first anyway, then Coco then 小雨.
        receive("im10002", 1000);
        receive(KEFU, 500);
        receive("im10006", 2000);
        MainActivity main = openMessageTab();
        View tab = main.messageFragment.getView();
        final ListView list = tab.findViewById(R.id.messagefragment_list);
        waitFor(() -> rows(list).equals(List.of("客服小助手", "Coco", "小雨")));
        // Opening the tab stores the conversation user's nickname in ChatUserDao.
        assertEquals("Coco", new ChatUserDao(main).getUser("im10006").getUser_nick());
        TextView badge = main.findViewById(R.id.unread_service_number);
        // The badge counts the three received messages as unread.
        assertEquals("3", badge.getText().toString());

        int[] entries = {R.id.fragment_message_th_rl, R.id.fragment_message_sp_rl, R.id.message_address_book};
        Class<?>[] screens = {CallLogActivity.class, TakenLogActivity.class, AddressBookActivity.class};
        // entries and screens are parallel arrays: each entry must start the screen at the same
        // index.
        for (int i = 0; i < entries.length; i++) {
            click(tab.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        click(tab.findViewById(R.id.more));
        // Confirming the dialog from the more button clears every conversation, so the list
        // empties, the no-message image shows and the badge hides.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_message_iv_no_msg).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void longPressDeletesAConversationButNotCustomerService() throws Exception {
        loginWithPassword("13800000000");
        receive(KEFU, 500);
        receive("im10002", 1000);
        MainActivity main = openMessageTab();
        final ListView list = main.messageFragment.getView().findViewById(R.id.messagefragment_list);
        waitFor(() -> rows(list).equals(List.of("客服小助手", "小雨")));

        // Row 0 is customer service, so the delete is refused with a toast and the row stays.
        longPressAndDelete(list, 0);
        assertEquals("客服账号，不可删除", ShadowToast.getTextOfLatestToast());
        // Deleting row 1 removes the conversation from the chat store as well as from the list.
        longPressAndDelete(list, 1);
        waitFor(() -> rows(list).equals(List.of("客服小助手")));
        assertNull(EMClient.getInstance().chatManager().getConversation("im10002"));

        // 新消息到达后下拉刷新重新加载
        receive("im10009", 3000);
        ((BGARefreshLayout) main.messageFragment.getView().findViewById(R.id.refresh_layout)).beginRefreshing();
        // Pulling to refresh reloads from the chat store, so the conversation received after the
        // tab opened now shows.
        waitFor(() -> rows(list).equals(List.of("客服小助手", "安娜")));
    }

    @Test
    public void customerServiceIsCalledAtMostOnceAMinute() throws Exception {
        loginWithPassword("13800000000");
        MainActivity main = openMessageTab();
        View tab = main.messageFragment.getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_message_iv_no_msg).getVisibility());
        ViewGroup suspend = tab.findViewById(R.id.layout);
        // Child 0 of the floating layout is taken before any click, as the service button reached
        // after expanding.
        View child = suspend.getChildAt(0);
        click(tab.findViewById(R.id.rl_kefu));
        assertChat(main, CALLED);
        // The service request is counted by the test server, so this waits until the first call
        // has arrived.
        waitFor(() -> server.serviceCallCount() == 1);
        ShadowToast.reset();
        click(suspend.getChildAt(1)); // 主按钮展开
        // A second call inside a minute opens the chat again but with no toast, and no second
        // request reaches the server.
        click(child);
        assertChat(main, null);
        settle();
        assertEquals(1, server.serviceCallCount());
        // 一分钟过后再点
        Field time = MessageFragment.class.getDeclaredField("custmorTime");
        time.setAccessible(true);
        // Moving the stored call time back 61 seconds makes the last call older than a minute
        // without waiting.
        time.setLong(main.messageFragment, time.getLong(main.messageFragment) - 61 * 1000);
        click(child);
        assertChat(main, CALLED);
        waitFor(() -> server.serviceCallCount() == 2);
    }

    @Test
    public void addressBookShowsAttentionAndFansPages() throws Exception {
        loginWithPassword("13800000000");
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        final RecyclerView attention = book.findViewById(R.id.layout_make_call_view_list);
        final RecyclerView fans = book.findViewById(R.id.layout_ans_call_view_list);
        // Both pages load together: attention lists 小雨 and Coco, fans 小雨 and 阿杰.
        waitFor(() -> nicks(attention).equals(List.of("小雨", "Coco")) && nicks(fans).equals(List.of("小雨", "阿杰")));

        ViewPager pager = book.findViewById(R.id.layout_call_log_viewpage);
        click(book.findViewById(R.id.layout_call_log_anscall));
        // The answered-call tab switches the pager to page 1, the fans page.
        assertEquals(1, pager.getCurrentItem());
        // A manual layout is needed before getChildAt returns row views.
        layout(book);
        assertEquals("阿杰", ((TextView) fans.getChildAt(1).findViewById(R.id.fans_nick)).getText().toString());
        fans.getChildAt(1).performClick();
        Intent host = shadowOf(book).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), host.getComponent().getClassName());
        assertEquals("10005", host.getStringExtra("host_user_id"));

        pager.setCurrentItem(0);
        // After paging back, the attention tab's label is expected in the black_50 color.
        assertEquals(book.getResources().getColor(R.color.black_50),
                ((TextView) book.findViewById(R.id.layout_call_log_makecall_tv)).getCurrentTextColor());
        layout(book);
        attention.getChildAt(1).performClick();
        assertEquals("10006", shadowOf(book).getNextStartedActivity().getStringExtra("host_user_id"));

        // 取消关注后下拉刷新
        api(10020, "myId", "10001", "token", "t10001a9f3", "userId", "10006", "ctype", "0");
        ((BGARefreshLayout) book.findViewById(R.id.layout_make_call_view)).beginRefreshing();
        // Unfollowing 10006 and refreshing the attention page leaves only 小雨.
        waitFor(() -> nicks(attention).equals(List.of("小雨")));
    }

    @Test
    public void emptyPagesShowTheirLabels() throws Exception {
        api(10003, "phone", "13900000000", "pwd", "123456", "sex", "1");
        loginWithPassword("13900000000");
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        // A newly registered user has no attention and no fans, so both empty labels show.
        waitFor(() -> book.findViewById(R.id.attention_no).getVisibility() == View.VISIBLE
                && book.findViewById(R.id.fans_no).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loadMoreStepsThePageBackAfterAnEmptyOrFailedPage() throws Exception {
        for (int i = 0; i < 8; i++) {
            // Eight new fans plus the two seeded ones make exactly 10, one full first page.
            newFan(i);
        }
        loginWithPassword("13800000000");
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        click(book.findViewById(R.id.layout_call_log_anscall));
        final RecyclerView fans = book.findViewById(R.id.layout_ans_call_view_list);
        BGARefreshLayout refresh = book.findViewById(R.id.layout_ans_call_view);
        waitFor(() -> fans.getAdapter().getItemCount() == 10);

        String url = Constant.SERVER_URL;
        // Port 1 on the loopback address gives a failed request, so this load fails.
        Constant.SERVER_URL = "http://127.0.0.1:1";
        loadMore(refresh);
        Constant.SERVER_URL = url;
        // With the URL back, the next load asks page 2 again rather than page 3; page 2 is empty
        // because there are only 10 fans.
        loadMore(refresh);
        assertEquals(10, fans.getAdapter().getItemCount());
        assertEquals(View.GONE, book.findViewById(R.id.fans_no).getVisibility()); // 空的下一页不算空列表
        newFan(8);
        loadMore(refresh);
        // The ninth new fan makes 11, and page 2 now holds it.
        assertEquals(11, fans.getAdapter().getItemCount());

        // 服务器拒绝（登录失效）也结束加载，页码退回
        String token = F.user.getToken();
        F.user.setToken("expired");
        // A refused load also ends loading and steps the page back from 3 to 2.
        loadMore(refresh);
        F.user.setToken(token);
        // 关注页的下拉刷新不动粉丝页的页码：下一页是空的第 3 页，不是重复的第 2 页
        click(book.findViewById(R.id.layout_call_log_makecall));
        ((BGARefreshLayout) book.findViewById(R.id.layout_make_call_view)).beginRefreshing();
        // The fans page's number is left as it was by the attention refresh.
        settle();
        click(book.findViewById(R.id.layout_call_log_anscall));
        loadMore(refresh);
        // Page 3 is empty, so the count stays 11; a repeated page 2 would have added a duplicate.
        assertEquals(11, fans.getAdapter().getItemCount());
    }

    // ---- helpers ----

    private static void receive(String from, long time) {
        // Stores a received message in the local chat store with the given time, creating that
        // conversation if needed.
        EMClient.getInstance().chatManager().saveMessage(EMMessage.createReceiveMessage(from, "你好", time));
    }

    private MainActivity openMessageTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message tab is opened by clicking its tab view, and settle lets the first load
        // finish.
        click(main.findViewById(R.id.re_message));
        settle();
        return main;
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(ListView list) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is a TextView whose text starts with the nickname, cut off at the
            // first double space.
            r.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString().split("  ")[0]);
        }
        return r;
    }

    private static List<String> nicks(RecyclerView rv) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // The adapter's items are UserDo objects, so nicknames come from the data, not from
            // bound views.
            r.add(((UserDo) ((cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter<?>) rv.getAdapter()).getItem(i)).getNick());
        }
        return r;
    }

    private static void layout(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        // Lays the window out at 480 by 800 so list children exist for getChildAt and click
        // targets.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private void longPressAndDelete(ListView list, int position) {
        // The static MainActivity.mainActivity is laid out so the long-pressed row exists.
        layout(MainActivity.mainActivity);
        list.getChildAt(position).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first child of the popup's content is taken as the delete item.
        click(((ViewGroup) popup.getContentView()).getChildAt(0));
    }

    private static void assertChat(MainActivity main, String toast) {
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat must be opened with the customer-service user, carried as the serialized
        // waiting_bean.
        assertEquals(KEFU, ((UserDo) chat.getSerializableExtra("waiting_bean")).getImId());
        // A null toast asserts that no toast has been shown since the last reset.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void loadMore(BGARefreshLayout layout) throws Exception {
        layout.beginLoadingMore();
        waitFor(() -> {
            // Each check advances the main looper 400 ms so the load's callbacks and the footer's
            // hide can run before isLoadingMore is read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            return !layout.isLoadingMore();
        });
    }

    private void newFan(int i) throws Exception {
        // Phone numbers differ by i, so each call registers a fresh user who then follows 10001
        // with ctype "1".
        JSONObject u = api(10003, "phone", "1390000001" + i, "pwd", "123456", "sex", "1").getJSONObject("data");
        api(10020, "myId", u.getString("userId"), "token", u.getString("token"), "userId", "10001", "ctype", "1");
    }

    private static JSONObject api(int action, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Pairs are joined with '&' only between them, so the body has no trailing separator.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.SERVER_URL + "/api/" + action).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }
}
