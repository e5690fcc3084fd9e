/*
 * Robolectric tests drive HostActivity, the profile page for the user id passed as the
 * host_user_id extra, against the server fixture inherited from ServerTest. A test that needs a
 * session first logs in through LoginActivity. It then opens the page with open() and clicks
 * views, reads their text, and checks the started intents, dialogs and toasts that Robolectric's
 * shadows record. The helpers open() and click() wait for the asynchronous replies before
 * returning, so assertions placed after them read a screen that is already filled. The logout()
 * teardown runs after every test, so no saved user id carries over from one test to the next.
 */
package com.tellevel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellevel.live.activity.BlacklistActivity;
import com.tellevel.live.activity.ChatActivity;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.PlayVideoActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.CommentsBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** 主播主页 */
public class HostActivityTest extends ServerTest {

    @After
    public void logout() {
        // Overwrites the saved MYUSID after each test, so a login made in one test is not picked
        // up by the next.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, "");
    }

    /** 账号密码登录，走登录界面 */
    private void login(String phone) throws Exception {
        // loginWithPassword and settle come from ServerTest; settle lets the work queued by the
        // login run before the queue of started activities is drained.
        LoginActivity login = loginWithPassword(phone);
        settle();
        // The loop body is empty on purpose: every test of the condition pops one started intent,
        // so the loop ends once nothing is left. A later check such as assertNull on
        // getNextStartedActivity then sees only intents the test itself caused.
        while (shadowOf(login).getNextStartedActivity() != null) { // 登录后打开的首页不看
        }
    }

    private HostActivity open(String userId) throws Exception {
        // setup() runs the activity through create, start and resume with the id as host_user_id.
        // The wait ends only when the profile reply has set userinfo, and the extra settle runs
        // whatever that reply queued.
        final HostActivity host = Robolectric.buildActivity(HostActivity.class,
                new Intent().putExtra("host_user_id", userId)).setup().get();
        waitFor(() -> host.userinfo != null);
        settle();
        return host;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view is absent.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 点一下，等下一个打开的界面 */
    private static Intent click(Activity a, View v) throws Exception {
        v.performClick();
        // peek leaves the intent in the queue while waiting, and getNextStartedActivity then
        // removes it, so each click consumes exactly one started intent. A click that starts
        // nothing never satisfies the wait.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Returns the fully qualified target class, which is compared with X.class.getName(); an
        // intent without a component would throw here.
        return intent.getComponent().getClassName();
    }

    private static View item(Activity a, int list, int position) {
        // getChildAt counts laid-out children, not adapter positions, so position matches the
        // adapter only while the list is unscrolled from its first item.
        return ((RecyclerView) a.findViewById(list)).getChildAt(position);
    }

    /**
     * A single logged-in visit to 10002 walks through the header fields, the photo viewer, free
     * and paid videos, the comment author, chat and the call. Blacklisting comes last because it
     * finishes the activity.
     */
    @Test
    public void hostProfileShowsInfoAndActions() throws Exception {
        login("13800000000");
        final HostActivity host = open("10002");
        assertEquals("小雨", text(host, R.id.tv_nick));
        assertEquals("22", text(host, R.id.tv_age).trim());
        // getCreatedFromResId tells which drawable resource the background came from, so the
        // gender icon is checked without comparing bitmaps.
        assertEquals(R.drawable.icon_girl, shadowOf(host.findViewById(R.id.tv_age).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.discover_icon_vider_leisure,
                shadowOf(((ImageView) host.findViewById(R.id.host_chat)).getDrawable()).getCreatedFromResId());
        assertEquals("10002", text(host, R.id.tv_id));
        assertEquals("165", text(host, R.id.activity_host_scroll_high));
        assertEquals("喜欢唱歌，晚上在线", text(host, R.id.tv_sign));
        assertEquals("温柔", text(host, R.id.activity_host_scroll_tag));
        assertEquals("30币/分钟", text(host, R.id.activity_host_scroll_pice));
        assertEquals("已关注", text(host, R.id.activity_host_gz_tv));
        assertEquals("Ta的相册 （ 2 ）", text(host, R.id.host_photo_size));
        assertEquals("Ta的视频 （ 2 ）", text(host, R.id.host_video_size));
        assertEquals("(2)", text(host, R.id.tv_comments_count));

        // 照片 -> 全屏大图，点一下回到主页；再进大图，返回键回到主页
        item(host, R.id.layout_host_photo_view_list, 0).performClick();
        // Straight after the photo tap tv_nick is already gone, so the profile content has been
        // swapped for the full-screen pager before any settle.
        assertNull(host.findViewById(R.id.tv_nick));
        settle();
        ((ViewGroup) host.findViewById(R.id.view_pager)).getChildAt(0).performClick();
        assertEquals("小雨", text(host, R.id.tv_nick));
        item(host, R.id.layout_host_photo_view_list, 1).performClick();
        // Tapping the second photo opens the pager at index 1, so the tapped position is passed to
        // the viewer.
        assertEquals(1, ((ViewPager) host.findViewById(R.id.view_pager)).getCurrentItem());
        host.onBackPressed();
        assertEquals("小雨", text(host, R.id.tv_nick));

        // 免费视频直接播放；付费视频 10037 -> 价格框 -> 10035 扣费 -> 播放，买过之后直接播放
        Intent play = click(host, item(host, R.id.layout_host_video_view_list, 0));
        assertEquals("v10002a", play.getStringExtra("host_play_url"));
        // The current latest dialog is kept so that the wait below can tell the new price dialog
        // apart from any older one.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        item(host, R.id.layout_host_video_view_list, 1).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        play = click(host, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(PlayVideoActivity.class.getName(), screen(play));
        assertEquals("v10002b", play.getStringExtra("host_play_url"));
        // paid records the price dialog just confirmed. The later tap on the same cell must play
        // without a new prompt, which holds only if the latest dialog is still this one.
        final AlertDialog paid = ShadowAlertDialog.getLatestAlertDialog();
        Thread.sleep(1000); // 同一格一秒内的第二次点击不算
        assertEquals("v10002b", click(host, item(host, R.id.layout_host_video_view_list, 1)).getStringExtra("host_play_url"));
        assertEquals(paid, ShadowAlertDialog.getLatestAlertDialog());
        // myBalance asks the server directly, so this checks that the charge was stored on the
        // server and not only shown on screen.
        assertEquals(180, myBalance());

        // 评论 -> 评论人主页；密聊；视频聊天（余额 200 >= 30）
        ListView comments = host.findViewById(R.id.lv_comments);
        // The profile intent is popped right after performItemClick without waiting, so the
        // comment row starts the commenter's page within the click itself.
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        assertEquals("10005", shadowOf(host).getNextStartedActivity().getStringExtra("host_user_id"));
        assertEquals(ChatActivity.class.getName(), screen(click(host, host.findViewById(R.id.ly_gowechat))));
        Intent call = click(host, host.findViewById(R.id.host_chat));
        assertEquals(WaitingActivity.class.getName(), screen(call));
        // The call is addressed by the host's im id, which goes in the username extra, not by the
        // numeric user id.
        assertEquals("im10002", call.getStringExtra("username"));

        // 菜单：拉黑 -> 确认 -> 10030 -> setResult(1, host_user_id)
        host.findViewById(R.id.iv_menu).performClick();
        // Menu entries exist only inside the dialog that the menu click shows, so each step
        // fetches the latest dialog again: first the blacklist entry, then the confirm button of
        // the dialog that entry opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lahei).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_host_lh_dialog_sure_tv).performClick();
        waitFor(host::isFinishing);
        // Result code 1 with host_user_id is the answer that callers such as MainActivity use to
        // drop this host from their lists.
        assertEquals(1, shadowOf(host).getResultCode());
        assertEquals("10002", shadowOf(host).getResultIntent().getStringExtra("host_user_id"));
    }

    /** 评论每页 10 条，滚到底加载下一页，全部加载后显示“已显示全部” */
    @Test
    public void commentsLoadPageByPageUntilAllShown() throws Exception {
        // No login is needed here. Profile 10009 has 11 comments, so the first page holds 10 and
        // one more page carries the 11th.
        final HostActivity host = open("10009");
        final ListView comments = host.findViewById(R.id.lv_comments);
        final ScrollView scroll = host.findViewById(R.id.scroll_view);
        TextView more = host.findViewById(R.id.load_more);
        assertEquals("(11)", text(host, R.id.tv_comments_count));
        assertEquals(10, comments.getAdapter().getCount());
        assertEquals(View.GONE, host.findViewById(R.id.tv_no_comment).getVisibility());
        // 到底时没有往下翻：不取下一页，也不挡住之后往下翻的加载
        ReflectionHelpers.callInstanceMethod(scroll, "onScrollChanged", ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 100000), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 100001));
        // onScrollChanged is protected, hence the reflection call. Passing an old y one pixel
        // below the new y makes the move upward at the bottom.
        assertEquals(View.GONE, more.getVisibility());
        // A real scrollTo far past the content reaches the bottom while moving down, which fetches
        // the next page and brings the count to 11.
        scroll.scrollTo(0, 100000);
        waitFor(() -> comments.getAdapter().getCount() == 11);
        // When the final page arrives load_more stays hidden. It only appears on the next scroll
        // to the bottom, after every comment has been loaded.
        assertEquals(View.GONE, more.getVisibility());
        settle();
        scroll.scrollTo(0, 100000);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("已显示全部", more.getText().toString());
        settle();
        // The count stays 11 after the last settle, so the extra scroll fetched nothing more.
        assertEquals(11, comments.getAdapter().getCount());
    }

    /** 关注 / 取消关注改服务器上的关注状态和按钮；举报返回后以 0 结束 */
    @Test
    public void followTogglesOnServerAndReportReturns() throws Exception {
        login("13800000000");
        HostActivity host = open("10006");
        // 10006 starts out followed, so the first click must show the unfollowed label and the
        // second the followed one. A fresh HostActivity is opened after each click, so the label
        // it shows has to come from the server and not from the old page.
        for (String state : new String[]{"关注", "已关注"}) {
            // h is an effectively final copy for the lambda, because host is reassigned inside the
            // loop.
            final HostActivity h = host;
            h.findViewById(R.id.activity_host_gz_rl).performClick();
            waitFor(() -> state.equals(text(h, R.id.activity_host_gz_tv)));
            host = open("10006");
            assertEquals(state, text(host, R.id.activity_host_gz_tv));
        }
        host.findViewById(R.id.iv_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lahei_jubao).performClick();
        // The report entry starts BlacklistActivity for a result. Feeding RESULT_OK back must
        // finish the page with result 0 and the same host_user_id, unlike blacklisting, which ends
        // with 1.
        ShadowActivity.IntentForResult report = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(BlacklistActivity.class.getName(), screen(report.intent));
        shadowOf(host).receiveResult(report.intent, Activity.RESULT_OK, null);
        assertEquals(true, host.isFinishing());
        assertEquals(0, shadowOf(host).getResultCode());
        assertEquals("10006", shadowOf(host).getResultIntent().getStringExtra("host_user_id"));
    }

    /** 缺资料的回复只提示，不崩溃：成功却没有用户、没有评论列表，对方没有聊天账号 */
    @Test
    public void incompleteRepliesShowMessages() throws Exception {
        login("13800000000");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is built directly rather than through open(), because open() waits for a
        // userinfo that this id never gets.
        HostActivity host = Robolectric.buildActivity(HostActivity.class, new Intent().putExtra("host_user_id", "99999")).setup().get();
        final String failed = host.getString(R.string.faild_load);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting drops the first toast, so the next check proves that a 10018 reply with a null
        // obj, fed straight to urlRequestEnd, raises the failure toast again.
        ShadowToast.reset();
        host.urlRequestEnd(reply(10018, null));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // A 10026 reply carrying an empty CommentsBean must leave the count at (0) rather than
        // crash.
        host.urlRequestEnd(reply(10026, new CommentsBean()));
        assertEquals("(0)", text(host, R.id.tv_comments_count));

        host = open("10002");
        // Clearing the im id on the loaded userinfo sends the chat button down its missing-account
        // path: a toast, and no activity started.
        host.userinfo.setImId(null);
        host.findViewById(R.id.ly_gowechat).performClick();
        settle();
        assertEquals("信息异常，请刷新后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** 视频聊天：余额等于价格可以拨打，不足去充值 */
    @Test
    public void callChecksBalance() throws Exception {
        login("13800000002"); // 余额 50
        HostActivity host = open("10003"); // 50币/分钟
        // A balance equal to the per-minute price is enough to place the call. A price above the
        // balance leads to RechargeActivity together with the shortage toast.
        assertEquals(WaitingActivity.class.getName(), screen(click(host, host.findViewById(R.id.host_chat))));
        host = open("10006"); // 80币/分钟
        assertEquals(RechargeActivity.class.getName(), screen(click(host, host.findViewById(R.id.host_chat))));
        assertEquals("您的金币不足，请充值!", ShadowToast.getTextOfLatestToast());
    }

    /** 未登录时每个操作都要求登录；自己的主页没有底栏、聊天按钮和菜单 */
    @Test
    public void loggedOutAsksToLogInAndOwnProfileHidesActions() throws Exception {
        HostActivity host = open("10002");
        // The two null slots stand for menu entries, which exist only after the menu dialog opens;
        // they are resolved inside the loop from the id at the same index of menu.
        View[] actions = {host.findViewById(R.id.activity_host_gz_rl), host.findViewById(R.id.ly_gowechat),
                host.findViewById(R.id.host_chat), item(host, R.id.layout_host_video_view_list, 1), null, null};
        int[] menu = {0, 0, 0, 0, R.id.tv_lahei, R.id.tv_lahei_jubao};
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] == null) {
                host.findViewById(R.id.iv_menu).performClick();
                actions[i] = ShadowDialog.getLatestDialog().findViewById(menu[i]);
            }
            actions[i].performClick();
            settle();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("要登录才可以哦", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
            // The first five prompts are closed with ok, which starts nothing. The last one uses
            // cancle, which must open LoginActivity, and the two checks after the loop prove this
            // happens exactly once.
            ask.findViewById(i < actions.length - 1 ? R.id.ok : R.id.cancle).performClick();
            assertEquals(false, ask.isShowing());
        }
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(host).getNextStartedActivity()));
        assertNull(shadowOf(host).getNextStartedActivity());

        login("13800000000");
        host = open("10001");
        for (int id : new int[]{R.id.layout_bottom, R.id.host_chat, R.id.iv_menu}) {
            assertEquals(View.GONE, host.findViewById(id).getVisibility());
        }
        assertEquals("免费", text(host, R.id.activity_host_scroll_pice));
        assertEquals("本宝宝暂时还没有想到有趣的个性签名。", text(host, R.id.tv_sign));
        assertEquals("Ta的视频 （ 3 ）", text(host, R.id.host_video_size));
    }

    /** 服务器上我的余额（10018） */
    private int myBalance() throws Exception {
        // The one-element array lets the anonymous callback hand the UserDo back to this method,
        // and the wait below holds until the reply has filled it.
        final UserDo[] me = new UserDo[1];
        // The request is for F.user's id, so login() must already have set F.user. The anonymous
        // BaseActivity only receives the 10018 reply.
        HttpDispath.getInstance().doHttpUtil(RuntimeEnvironment.getApplication(), HttpUtil.getOtherInfoMap(F.user.getUserId()),
                new com.tellevel.live.base.BaseActivity() {
                    @Override
                    public void urlRequestEnd(CallBackResult result) {
                        me[0] = (UserDo) result.obj;
                    }
                }, 10018, 2, 0);
        waitFor(() -> me[0] != null);
        // The value comes from the server's reply, independent of the balance cached in F.user.
        return me[0].getBalance();
    }
}
