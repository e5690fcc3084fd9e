/*
 * Robolectric tests for MainActivity and its find, sipai and supei tabs, run against the
 * ServerTest fixture on a very tall screen so every RecyclerView row is laid out and can be
 * reached by adapter position. start() optionally logs in, then builds the activity and keeps both
 * the controller (used for pause and resume) and the activity in fields that every helper reads.
 * The helpers advance the main looper by fixed amounts, find lists in the view tree by their
 * adapter type, and pop started intents, toasts and dialogs from Robolectric's shadows. Each
 * assertion therefore consumes what the step just before it produced, and the order of steps in a
 * test matters.
 */
package com.tellevel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.PlayVideoActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.adapter.FindGzLsAdapter;
import com.tellevel.live.adapter.FindZxGridAdapter;
import com.tellevel.live.adapter.FindZxLsAdapter;
import com.tellevel.live.adapter.SPMainAdapter;
import com.tellevel.live.adapter.SearchInfoAdapter;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.huanxin.ChatUtils;
import com.tellevel.live.view.ConfirmDialog;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Main screen, find tab, sipai tab, supei tab. A tall screen lays out every row.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class MainTabsTest extends ServerTest {
    /**
     * Set by start(), which must run before any other helper touches main or controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Logs in through LoginActivity (password 123456) unless phone is null, then starts the main screen. */
    private void start(String phone) throws Exception {
        if (phone != null) {
            login(phone);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
    }

    private void login(String phone) throws Exception {
        // Pops the one intent the login started, so that started() later sees only the intents
        // main starts.
        shadowOf(loginWithPassword(phone)).getNextStartedActivity();
    }

    private void idle(int ms) {
        // Advances the main looper's clock by ms and runs the tasks due by then, so delayed posts
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The slide pane's scroller moves as the screen is drawn. */
    private void slide() {
        View root = main.getWindow().getDecorView();
        // The bitmap only gives draw() a canvas and is never checked. Twenty rounds of 50 ms give
        // the slide animation one second of clock time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            idle(50);
            root.draw(canvas);
        }
    }

    private void click(int id) {
        press(main.findViewById(id));
    }

    private void press(View v) {
        v.performClick();
        // Each press is followed by 50 ms of looper time, so handlers posted by the click run
        // before the next check.
        idle(50);
    }

    /** The list on screen with this adapter type, once it has count rows. */
    private RecyclerView list(final Class<?> type, final int count) throws Exception {
        final View root = main.getWindow().getDecorView();
        // The wait ends only when a list with this adapter type is attached and holds exactly
        // count items, so a list still showing an older result is not returned.
        waitFor(() -> find(root, type) != null && find(root, type).getAdapter().getItemCount() == count);
        idle(50);
        return find(root, type);
    }

    private static RecyclerView find(View v, Class<?> type) {
        // Depth-first search. It returns the view itself when it is a RecyclerView whose adapter
        // is an instance of type; otherwise it searches the children in order and stops at the
        // first match. A RecyclerView with no adapter fails isInstance, and its children are
        // searched instead.
        RecyclerView r = v instanceof RecyclerView && type.isInstance(((RecyclerView) v).getAdapter()) ? (RecyclerView) v : null;
        for (int i = 0; r == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            r = find(((ViewGroup) v).getChildAt(i), type);
        }
        return r;
    }

    private void tap(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why the screen is made this tall.
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // If id is the row's own id, the row itself is pressed; otherwise the child view with that
        // id is pressed.
        press(item.getId() == id ? item : item.findViewById(id));
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private Intent started(Class<?> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // If nothing was started, intent is null and this throws NullPointerException instead of
        // failing the assertion.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Resetting after each check means a later toast check cannot pass on a stale toast.
        ShadowToast.reset();
    }

    private String played() throws Exception {
        // peek keeps the intent queued while waiting, so that started() can pop it and check its
        // target.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return started(PlayVideoActivity.class).getStringExtra("host_play_url");
    }

    private String waitingId() {
        return ((UserDo) started(WaitingActivity.class).getSerializableExtra("waiting_bean")).getUserId();
    }

    /** HostActivity was opened for userId and answers 1 (blacklisted). */
    private void dropHost(String userId) {
        // The class name and host_user_id are joined so one assertion checks both. Answering 1
        // with the id is what makes main remove that host, as seen when the hot list drops from 9
        // to 8 rows.
        Intent host = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(HostActivity.class.getName() + userId, host.getComponent().getClassName() + host.getStringExtra("host_user_id"));
        shadowOf(main).receiveResult(host, 1, new Intent().putExtra("host_user_id", userId));
    }

    /** Waits for an alert other than previous and the progress dialog, and presses its positive button. */
    private AlertDialog confirm(final Dialog previous) throws Exception {
        // ProgressDialog is an AlertDialog subclass, so it is excluded explicitly, along with
        // previous; this way a second price dialog is not mistaken for the first. previous may be
        // null.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the positive button's handler 10 ms of looper time to run.
        idle(10);
        return dialog;
    }

    @Test
    public void autoLoginFillsTheMainScreen() throws Exception {
        login("13800000000");
        EMClient.reset(); // 重新打开应用：聊天账号未登录
        // Storage permission is granted before start, ahead of the update download checked at the
        // end of the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(null);
        final LinearLayout tabs = main.findViewById(R.id.find_tabs);
        // The three tab labels come from the server, so they must arrive before their order is
        // checked.
        waitFor(() -> tabs.getChildCount() == 3);
        // 服务端的标签顺序是 3 1 2，按 type 排序
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("关注", ((TextView) tabs.getChildAt(2)).getText());
        assertEquals("im10001", EMClient.getInstance().getCurrentUser());
        waitFor(() -> ShadowLog.getLogsForTag("MainActivity").toString().contains("在线状态反馈心跳")); // 10006
        // The DB version and content replies are stored through PropertiesUtil and read back from
        // there.
        assertEquals(1, PropertiesUtil.getInstance().getDBversion());
        assertTrue(PropertiesUtil.getInstance().getDBcontent().contains("诈骗"));

        // Three seconds of looper time let the update dialog appear. Accepting it must save
        // version 1.1 and queue one DownloadManager request whose URI ends in the apk file name.
        idle(3000);
        AlertDialog update = confirm(null);
        assertEquals("1.1", PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.APP_Version, ""));
        assertEquals("1. 优化视频通话体验\n2. 修复已知问题", shadowOf(update).getMessage().toString());
        DownloadManager dm = main.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString().endsWith("/files/app-1.1.apk"));
    }

    @Test
    public void loggedOutMessageMeAndPlayAskToLogIn() throws Exception {
        start(null);
        // 游客登录（10060）：发现页有顶部标签和列表，点行要先登录
        assertTrue(F.user.getUserId() != null && !F.LoginState);
        final LinearLayout tabs = main.findViewById(R.id.find_tabs);
        waitFor(() -> tabs.getChildCount() == 3);
        tap(list(FindZxLsAdapter.class, 9), 0, R.id.layout_found_zr_ls_bottom);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.cancle).performClick();
        // On a ConfirmDialog the cancle button is the one that opens LoginActivity.
        started(LoginActivity.class);
        click(R.id.re_sipai);
        assertTrue(main.findViewById(R.id.re_sipai).isSelected());
        assertTrue(main.findMainFragment.isHidden());
        // The message and mine tabs are refused while logged out: the selection snaps back to
        // find, and the find fragment stays shown. ok only closes the prompt, while cancle on the
        // mine tab opens login, which is checked once after the loop.
        for (int tab : new int[]{R.id.re_message, R.id.re_mine}) {
            click(tab);
            ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
            assertTrue(main.findViewById(R.id.re_find).isSelected());
            assertTrue(main.findMainFragment.isVisible());
            assertTrue(main.messageFragment.isHidden());
            dialog.findViewById(tab == R.id.re_mine ? R.id.cancle : R.id.ok).performClick();
            assertFalse(dialog.isShowing());
        }
        started(LoginActivity.class);
        // 私拍：播放要登录，头像不用
        click(R.id.re_sipai);
        RecyclerView videos = list(SPMainAdapter.class, 5);
        tap(videos, 0, R.id.layout_found_zr_ls_iv_fm_rl);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.cancle).performClick();
        started(LoginActivity.class);
        // The avatar opens the video owner's profile for a result, which is read from the queue of
        // for-result starts rather than the plain one.
        tap(videos, 0, R.id.layout_found_zr_ls_iv_icon);
        assertEquals("10006", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("host_user_id"));
    }

    @Test
    public void badgeToastsBackKeyAndSlidePane() throws Exception {
        start(null);
        TextView badge = main.findViewById(R.id.unread_service_number);
        for (int i = 1; i <= 120; i++) {
            // i % 5 + 2 spreads the 120 saved messages over five senders; for example i = 2 gives
            // im10004. Each one adds to the unread total.
            EMClient.getInstance().chatManager().saveMessage(EMMessage.createReceiveMessage("im1000" + (i % 5 + 2), "hi", i));
            // At 5 messages the badge shows 5, and already at 99 it shows the capped 99+, the same
            // as at 120.
            if (i == 5 || i == 99 || i == 120) {
                main.handler.sendEmptyMessage(10011);
                idle(10);
                assertEquals(i == 5 ? "5" : "99+", badge.getText().toString());
            }
        }
        // Once every conversation is deleted, the same 10011 message hides the badge.
        ChatUtils.deleteAllConversation(true);
        main.handler.sendEmptyMessage(10011);
        idle(10);
        assertEquals(View.GONE, badge.getVisibility());

        main.handler.sendEmptyMessage(10030);
        idle(10);
        // This is the same toast the find tab shows when a user taps their own row.
        toast("通信对象异常");

        // openPane and closePane only start the slide; isOpen changes after slide() has drawn the
        // pane through its motion.
        main.main_slidding.openPane();
        slide();
        assertTrue(main.main_slidding.isOpen());
        main.main_slidding.closePane();
        slide();
        assertFalse(main.main_slidding.isOpen());

        // Keys other than back are not handled and return false.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // A null KeyEvent is passed, so the back path must not read the event. The first press
        // only shows the press-again toast; the second, sent with no looper time in between,
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        toast("再按一次退出");
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void findTabListsOpenHostsAndSearch() throws Exception {
        start("13800000002");
        // The account has a balance of 50. Opening row 0's cover starts HostActivity for 10006,
        // and answering 1 removes that host from both the hot list and the grid, each dropping to
        // 8 rows.
        RecyclerView hot = list(FindZxLsAdapter.class, 9);
        assertEquals("Coco", text(hot.findViewHolderForAdapterPosition(0).itemView, R.id.layout_found_zr_ls_tv_name));
        tap(hot, 0, R.id.layout_found_zr_ls_iv_fm_rl);
        dropHost("10006");
        assertEquals(8, hot.getAdapter().getItemCount());
        list(FindZxGridAdapter.class, 8);
        // 下拉刷新重新取服务端的列表（这里服务端并没有拉黑）
        ((BGARefreshLayout) main.findViewById(R.id.list_refresh)).beginRefreshing();
        list(FindZxLsAdapter.class, 9);

        EditText search = main.findViewById(R.id.find_search_et);
        search.setText("糖");
        click(R.id.find_search_btn);
        // The results list is found by its SearchInfoAdapter once it holds one row. Tapping the
        // row's own id opens 10003's profile.
        RecyclerView found = list(SearchInfoAdapter.class, 1);
        assertEquals(View.VISIBLE, found.getVisibility());
        tap(found, 0, found.findViewHolderForAdapterPosition(0).itemView.getId());
        assertEquals("10003", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("host_user_id"));
        // A whitespace-only query hides the results list.
        search.setText(" ");
        click(R.id.find_search_btn);
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void findRowsCheckBusySelfAndBalance() throws Exception {
        start("13800000002"); // 余额 50
        RecyclerView hot = list(FindZxLsAdapter.class, 9);
        tap(hot, 0, R.id.layout_found_zr_ls_bottom); // Coco 80
        toast("您的金币不足，请充值!");
        started(RechargeActivity.class);
        // Even the avatar of the user's own row raises the self toast.
        tap(hot, 1, R.id.layout_found_zr_ls_iv_icon); // 自己
        toast("通信对象异常");
        tap(hot, 2, R.id.layout_found_zr_ls_iv_sp_2); // 糖糖 忙碌
        toast("正在通话中，请稍后重试");
        tap(hot, 6, R.id.layout_found_zr_ls_iv_sp_2); // 阿杰 免费
        assertEquals("10005", waitingId());
        // 标签显示；阿杰（未认证）的行换给 Coco（已认证）后认证标记回来
        View row = hot.findViewHolderForAdapterPosition(6).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.verify_tab).getVisibility());
        assertEquals("阳光", text(row, R.id.type));
        // Binding row 6's holder with position 0 reuses the same views for another user. The
        // verify mark and type label must therefore be reset on every bind, not only shown.
        hot.getAdapter().bindViewHolder(hot.findViewHolderForAdapterPosition(6), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.verify_tab).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.type).getVisibility());
        assertEquals("御姐", text(row, R.id.type));

        RecyclerView grid = list(FindZxGridAdapter.class, 9); // 最新：安娜 60 在前
        int height = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fj_cardview).getLayoutParams().height;
        // The card's layout height must fall between 500 and 1100 px on this 360dp-wide
        // configuration.
        assertTrue(height >= 500 && height < 1100);
        // The first grid card is priced above the balance of 50, so its call icon leads to
        // recharge.
        tap(grid, 0, R.id.layout_zx_ls_iv_sp_2);
        started(RechargeActivity.class);

        ((LinearLayout) main.findViewById(R.id.find_tabs)).getChildAt(2).performClick();
        RecyclerView follow = list(FindGzLsAdapter.class, 1); // 我关注的 小明 免费，离线
        assertEquals("离线", text(follow.findViewHolderForAdapterPosition(0).itemView, R.id.tv_state));
        tap(follow, 0, R.id.layout_found_gz_ll);
        assertEquals("10001", waitingId());
    }

    @Test
    public void sipaiPlaysFreeAndPaysPricedVideos() throws Exception {
        start("13800000002"); // 余额 50
        click(R.id.re_sipai);
        // v10006a 50, v10003a 30, v10002b 20（自己的）, v10002a 免费, v10001c 10（已买过）
        RecyclerView videos = list(SPMainAdapter.class, 5);
        tap(videos, 3, R.id.layout_found_zr_ls_iv_fm_rl);
        assertEquals("v10002a", played());
        tap(videos, 4, R.id.layout_found_zr_ls_iv_fm_rl); // 买过的：10037 答不用付
        assertEquals("v10001c", played());

        tap(videos, 1, R.id.layout_found_zr_ls_iv_fm_rl);
        // The price dialog is kept so that the next confirm() waits for a newly shown one.
        Dialog price = confirm(null);
        assertEquals("v10003a", played());

        // 本地余额还是 50，服务端只剩 20：确认后服务端拒绝
        tap(videos, 0, R.id.layout_found_zr_ls_iv_fm_rl);
        price = confirm(price);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        toast(main.getString(R.string.fail_to_pay));

        // 回到首页时刷新了余额：这次提示去充值
        controller.pause().resume();
        waitFor(() -> F.user.getBalance() == 20);
        tap(videos, 0, R.id.layout_found_zr_ls_iv_fm_rl);
        // Now that F.user holds 20, confirming the same price sends the user to RechargeActivity
        // instead of paying.
        confirm(price);
        started(RechargeActivity.class);
    }

    @Test
    public void supeiCardsOpenHostsAndCall() throws Exception {
        start("13800000002"); // 余额 50
        click(R.id.re_supei);
        final ViewPager pager = main.findViewById(R.id.supei_pager);
        // 在线的人按状态：自己、阿杰 免费、Coco 80、安娜 60，然后忙碌的糖糖、小美
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        // The first card is the logged-in user's own, so its call button only raises the self
        // toast.
        card(pager, 0, "小雨", R.id.supei_item_sp);
        toast("通信对象异常");
        card(pager, 1, "阿杰", R.id.supei_item_sp);
        assertEquals("10005", waitingId());
        card(pager, 2, "Coco", R.id.supei_item_sp);
        toast("您的金币不足，请充值!");
        started(RechargeActivity.class);
        card(pager, 4, "糖糖", R.id.supei_item_sp);
        toast("正在通话中，请稍后重试");

        // An id of 0 presses the whole card, which opens the profile for a result. Dropping 10006
        // shrinks the pager from 6 cards to 5.
        card(pager, 2, "Coco", 0);
        dropHost("10006");
        assertEquals(5, pager.getAdapter().getCount());
    }

    /** Turns the pager to the card at position, checks its name and taps its view id (0: the card). */
    private void card(ViewPager pager, int position, String name, int id) {
        // Jumping without smooth scroll and then idling 50 ms leaves the target page attached as
        // the current item.
        pager.setCurrentItem(position, false);
        idle(50);
        // ViewPager's child order does not follow page positions, so the card is found by its name
        // text rather than by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            if (name.equals(text(card, R.id.supei_item_name))) {
                press(id == 0 ? card : card.findViewById(id));
                return;
            }
        }
        // Reached only when no attached card shows the name, which fails the test.
        throw new AssertionError("no card " + name);
    }
}
