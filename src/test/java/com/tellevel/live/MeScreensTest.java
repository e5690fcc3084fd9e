/*
 * Drives the Me tab of MainActivity and each screen it opens against the running test server,
 * checking what they show and which screen each click starts. Each test first logs in through the
 * server and stores the reply the way the app does, so screens read the same user as the server.
 * Server-side changes such as a new follower or a new price are made with direct API posts between
 * UI steps, and the screens are then refreshed to show them. Screen starts are read back from
 * Robolectric's queue of started intents, one per click, in order.
 */
package com.tellevel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.tellevel.live.activity.*;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The Me tab and the screens it opens. */
public class MeScreensTest extends ServerTest {

    /** A request straight to the server; myId/token pairs in kv act as that user. */
    private static JSONObject post(int action, String... kv) throws Exception {
        // Builds a form body from alternating name/value pairs, URL-encoding only the values. A
        // trailing '&' is left after the last pair; an odd-length kv throws
        // ArrayIndexOutOfBoundsException at kv[i + 1].
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        }
        // The action number becomes the last path segment, so action 10001 posts to
        // SERVER_URL/api/10001.
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.SERVER_URL + "/api/" + action).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request, and the reply is taken as a JSON object.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Logs in by phone and stores the 10001 reply as LoginActivity does. */
    private static void login(String phone) throws Exception {
        // The data object of the 10001 reply is mapped straight onto UserDo, token included, which
        // later calls read from F.user.
        UserDo user = post(10001, "phone", phone, "pwd", "123456").getObject("data", UserDo.class);
        user.setIsMe(true);
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.saveOrUpdateUser(user);
        // F.user is re-read from the database rather than set to the parsed object, so it holds
        // whatever UserDao stored for this id.
        F.user = dao.getUser(user.getUserId());
        // The stored user id and the login flag are both set so the screens see the same logged-in
        // state they would after LoginState is set by the login screen.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, user.getUserId());
        F.LoginState = true;
    }

    /**
     * Posts action 10020 as the follower, using that follower's own id and token; ctype "1" is the
     * value these tests use to follow, and MessageTabTest posts "0" to undo it.
     */
    private static void follow(String userId, String token, String whom) throws Exception {
        post(10020, "myId", userId, "token", token, "userId", whom, "ctype", "1");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the whole window, so ids inside fragments such as the Me tab are found too.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static View row(final Activity a, final int listId, final int pos) throws Exception {
        // getChildCount counts views already laid out, not adapter items, so this waits until row
        // pos has been bound and placed, and until the list itself exists.
        waitFor(() -> a.findViewById(listId) != null && ((RecyclerView) a.findViewById(listId)).getChildCount() > pos);
        return ((RecyclerView) a.findViewById(listId)).getChildAt(pos);
    }

    private static Intent opened(Activity a, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen started, and a click that starts nothing makes i null and fails with a
        // NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void meTabShowsMyInfoReloadsAndOpensEachEntry() throws Exception {
        login("13800000000");
        // setup() runs the activity through create, start and resume before the Me tab is chosen.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTabClicked(main.findViewById(R.id.re_mine));
        // The video and photo counts arrive with the loaded data, so waiting on them makes sure
        // the other fields below are filled in too.
        waitFor(() -> text(main, R.id.me_tv_video).equals("3") && text(main, R.id.me_tv_photo).equals("1"));
        assertEquals("小明", text(main, R.id.me_tv_name));
        assertEquals("10001", text(main, R.id.me_tv_id));
        assertEquals("2 2", text(main, R.id.me_tv_fans) + " " + text(main, R.id.me_tv_attention));
        assertEquals("本宝宝暂时还没有想到有趣的个性签名", text(main, R.id.me_tv_sign));
        assertEquals(View.GONE, main.findViewById(R.id.rl_auth).getVisibility());

        follow("10003", "t10003a9f3", "10001"); // pull to refresh
        View v = main.findViewById(R.id.me_tv_name);
        // The Me tab's BGARefreshLayout is found by walking up from the name view, since the test
        // holds no id for it.
        while (!(v instanceof BGARefreshLayout)) {
            v = (View) v.getParent();
        }
        ((BGARefreshLayout) v).beginRefreshing();
        waitFor(() -> text(main, R.id.me_tv_fans).equals("3"));
        follow("10009", "t10009a9f3", "10001"); // shown again
        // Leaving the tab and coming back reloads it, so the fourth follower shows without a pull:
        // fans go from 3 to 4.
        main.onTabClicked(main.findViewById(R.id.re_find));
        main.onTabClicked(main.findViewById(R.id.re_mine));
        waitFor(() -> text(main, R.id.me_tv_fans).equals("4"));

        Object[] entries = {R.id.rl_reCharge, RechargeActivity.class, R.id.rl_myCharge, MyChargeActivity.class,
                R.id.rl_charge, ChargeSettingActivity.class, R.id.rl_callRecords, CallLogActivity.class,
                R.id.rl_videoRecords, TakenLogActivity.class, R.id.rl_invite, InviteFriendsActivity.class,
                R.id.rl_commentaries, AllEvaluateActivity.class, R.id.rl_setting, SettingActivity.class,
                R.id.me_info_top, PersonalInfoActivity.class, R.id.me_ll_video, VideoManageActivity.class,
                R.id.me_ll_photo, AlbumActivity.class};
        // entries alternates a view id with the screen its click should start, so the loop steps
        // by two.
        for (int i = 0; i < entries.length; i += 2) {
            main.findViewById((Integer) entries[i]).performClick();
            opened(main, (Class<?>) entries[i + 1]);
        }
        main.findViewById(R.id.me_ll_fans).performClick();
        // Fans and attention open the same screen and differ only in the "type" extra.
        assertEquals("fans", opened(main, FansOrAttentionActivity.class).getStringExtra("type"));
        main.findViewById(R.id.me_ll_attention).performClick();
        assertEquals("attention", opened(main, FansOrAttentionActivity.class).getStringExtra("type"));
        // The first video and photo thumbnails open the same manager screens as the section
        // headers.
        row(main, R.id.rv_video_list, 0).performClick();
        opened(main, VideoManageActivity.class);
        row(main, R.id.rv_photo_list, 0).performClick();
        opened(main, AlbumActivity.class);
    }

    @Test
    public void meTabShowsTheAuthEntryAndTheSignOfAWoman() throws Exception {
        login("13800000002");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTabClicked(main.findViewById(R.id.re_mine));
        // This user has two videos and, unlike the first user, sees the auth entry.
        waitFor(() -> text(main, R.id.me_tv_video).equals("2"));
        assertEquals("喜欢唱歌，晚上在线", text(main, R.id.me_tv_sign));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_auth).getVisibility());
        main.findViewById(R.id.rl_auth).performClick();
        opened(main, AuthActivity.class);
    }

    @Test
    public void meTabOfALoggedOutStartShowsNoLoadError() throws Exception {
        // No login is done here, so the Me tab loads with no user, and the test asserts that this
        // shows no toast.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void callLogListsCallsMadeAndAnsweredAndOpensTheCaller() throws Exception {
        login("13800000000");
        CallLogActivity a = Robolectric.buildActivity(CallLogActivity.class).setup().get();
        assertEquals("通话记录", text(a, R.id.title_name));
        // Row 1 of the made-calls list is the call to 小雨 that cost 90.
        View made = row(a, R.id.layout_make_call_view_list, 1);
        assertEquals("小雨", text(made, R.id.layout_call_log_make_item_tv_name));
        assertEquals("- 90", text(made, R.id.layout_call_log_make_item_tv_price));
        a.findViewById(R.id.layout_call_log_anscall).performClick();
        View ans = row(a, R.id.layout_ans_call_view_list, 0);
        // Answered calls show a plus sign; this one earned 0.
        assertEquals("+ 0", text(ans, R.id.layout_call_log_make_item_tv_price));
        ans.findViewById(R.id.layout_call_log_make_item_tv_name).performClick();
        assertEquals("10005", opened(a, HostActivity.class).getStringExtra("host_user_id"));
    }

    @Test
    public void tokenLogListsVideosPaidForAndPaidByOthers() throws Exception {
        login("13800000000");
        // Action 10035 records user 10001 paying for video v10002b before the log screen loads, so
        // the paid list holds that purchase as well as the seeded ones.
        post(10035, "myId", "10001", "token", "t10001a9f3", "videoId", "v10002b", "videoUrl", "");
        TakenLogActivity a = Robolectric.buildActivity(TakenLogActivity.class).setup().get();
        View paid = row(a, R.id.layout_make_call_view_list, 1);
        assertEquals("小雨", text(row(a, R.id.layout_make_call_view_list, 0), R.id.layout_token_play_item_tv_name));
        // On paid rows the time view shows the amount, here 30 spent.
        assertEquals("- 30", text(paid, R.id.layout_token_play_item_tv_time));
        paid.findViewById(R.id.layout_token_play_item_rl).performClick();
        // Tapping the row opens the player with that row's video in the host_play_url extra.
        assertEquals("v10003a", opened(a, PlayVideoActivity.class).getStringExtra("host_play_url"));

        // The second list holds videos others paid this user for; row 0 earned 10.
        View earned = row(a, R.id.layout_ans_call_view_list, 0);
        assertEquals("+ 10", text(earned, R.id.layout_token_played_item_tv_price));
        earned.findViewById(R.id.layout_token_played_item_tv_name).performClick();
        assertEquals("10002", opened(a, HostActivity.class).getStringExtra("host_user_id"));
        earned.findViewById(R.id.layout_token_played_item_tv_time).performClick();
        assertEquals("v10001c", opened(a, PlayVideoActivity.class).getStringExtra("host_play_url"));
    }

    @Test
    public void myVideosShowTheirReviewAndMyAlbumItsCover() throws Exception {
        login("13800000000");
        Activity videos = Robolectric.buildActivity(VideoManageActivity.class).setup().get();
        String[] labels = {"审核中", "审核未通过", "审核通过"};
        // Rows 0, 1 and 2 are expected in the order under review, refused, approved; trim allows
        // padding around the label.
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], text(row(videos, R.id.list_view, i), R.id.iv_auditing).trim());
        }
        assertEquals("v10001a.mp4", text(row(videos, R.id.list_view, 0), R.id.video_name));
        Activity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // On the album screen the iv_auditing view is reused as the label marking row 0 as the
        // cover.
        View cover = row(album, R.id.list_view, 0).findViewById(R.id.iv_auditing);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals("封面", ((TextView) cover).getText().toString());
        final ImageView picture = row(album, R.id.list_view, 0).findViewById(R.id.image);
        // The picture is set by Glide after loading, so the test waits until the drawable becomes
        // a GlideDrawable.
        waitFor(() -> picture.getDrawable() instanceof GlideDrawable);
    }

    private static int mark(Activity a, int pos) throws Exception {
        // Returns the resource id the row's tv_choose background was created from, which tells the
        // selected and default marks apart without comparing bitmaps.
        return shadowOf(row(a, R.id.list_view, pos).findViewById(R.id.tv_choose).getBackground()).getCreatedFromResId();
    }

    @Test
    public void chargeSettingMarksMyPriceAndSavesATappedOne() throws Exception {
        login("13800000000");
        final Activity a = Robolectric.buildActivity(ChargeSettingActivity.class).setup().get();
        // Row 3 offers 30 coins a minute; row 0 is marked first as this user's current price.
        assertEquals("30金币/分钟", text(row(a, R.id.list_view, 3), R.id.tv_price));
        assertEquals(R.drawable.chargemoney_icon_pitchon, mark(a, 0));
        // Tapping row 3 saves that price; the success toast shows once the server answers.
        row(a, R.id.list_view, 3).performClick();
        waitFor(() -> "资费设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.chargemoney_icon_pitchon, mark(a, 3));
        assertEquals(R.drawable.chargemoney_icon_default, mark(a, 0));
        // After a save both the local user and the server, read back with action 10018, hold price
        // 30.
        assertEquals(30, (int) F.user.getPrice());
        assertEquals(30, post(10018, "userId", "10001").getJSONObject("data").getIntValue("price"));

        F.user.setToken("stale"); // a refused save puts the mark back
        row(a, R.id.list_view, 5).performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // With the save refused the mark stays on row 3, the last saved price, and row 5 stays
        // unmarked.
        assertEquals(R.drawable.chargemoney_icon_pitchon, mark(a, 3));
        assertEquals(R.drawable.chargemoney_icon_default, mark(a, 5));
    }

    @Test
    public void fansAttentionAndCommentsListTheirUsers() throws Exception {
        login("13800000000");
        Activity fans = Robolectric.buildActivity(FansOrAttentionActivity.class,
                new Intent().putExtra("type", "fans")).setup().get();
        assertEquals("我的粉丝", text(fans, R.id.title_name));
        assertEquals("阿杰", text(row(fans, R.id.list_view, 1), R.id.fans_nick));
        Activity att = Robolectric.buildActivity(FansOrAttentionActivity.class,
                new Intent().putExtra("type", "attention")).setup().get();
        assertEquals("我的关注", text(att, R.id.title_name));
        row(att, R.id.list_view, 1).performClick();
        assertEquals("10006", opened(att, HostActivity.class).getStringExtra("host_user_id"));

        // The comments screen uses a ListView, so rows are built from its adapter below instead of
        // waiting for laid-out children.
        final Activity ev = Robolectric.buildActivity(AllEvaluateActivity.class).setup().get();
        final ListView list = ev.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == 1);
        // getView with no recycled view builds row 0 on its own, without a layout pass.
        View c = list.getAdapter().getView(0, null, list);
        assertEquals("小雨", text(c, R.id.comment_nick));
        assertEquals("人很好，下次再聊", text(c, R.id.comment_content));
    }

    @Test
    public void plainScreensShowTheirTitleAndBackCloses() {
        Class<?>[] screens = {ChatActivity.class, WaitingActivity.class, PlayVideoActivity.class, BlacklistActivity.class,
                AuthActivity.class, InviteFriendsActivity.class, MyChargeActivity.class, PersonalInfoActivity.class,
                SettingActivity.class};
        for (Class<?> c : screens) {
            // The raw cast to Class<Activity> is unchecked; every listed class is started the same
            // way.
            Activity a = Robolectric.buildActivity((Class<Activity>) c).setup().get();
            assertTrue(c.getSimpleName(), text(a, R.id.title_name).length() > 0);
            // Only the settings screen is also checked for its about entry before going back.
            if (c == SettingActivity.class) {
                a.findViewById(R.id.setting_about).performClick();
                opened(a, AboutUsActivity.class);
            }
            a.findViewById(R.id.back).performClick();
            // Back on each screen finishes it rather than starting another.
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void listsPageOnLoadMoreAndKeepTheirRowsOnFailure() throws Exception {
        login("13800000000");
        for (int i = 0; i < 9; i++) { // 11 fans
            // Action 10003 registers a new user; the reply's data carries the id and token used to
            // follow as that user.
            JSONObject u = post(10003, "phone", "1390000000" + i, "pwd", "123456", "sex", "0").getJSONObject("data");
            follow(u.getString("userId"), u.getString("token"), "10001");
        }
        Activity a = Robolectric.buildActivity(FansOrAttentionActivity.class,
                new Intent().putExtra("type", "fans")).setup().get();
        final RecyclerView list = a.findViewById(R.id.list_view);
        final BGARefreshLayout refresh = a.findViewById(R.id.list_refresh);
        // The user starts with 2 fans, so 9 more make 11: page 1 fills 10 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        refresh.beginLoadingMore();
        // Page 2 adds the eleventh fan.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the footer hides
        refresh.beginLoadingMore(); // page 3 is empty: the next load asks page 3 again
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 10; i++) {
            JSONObject u = post(10003, "phone", "1391000000" + i, "pwd", "123456", "sex", "0").getJSONObject("data");
            follow(u.getString("userId"), u.getString("token"), "10001");
        }
        refresh.beginLoadingMore();
        // Ten more fans make 21; had the page not stepped back, page 4 would be empty and the
        // count would stay 11, while page 3 now holds fan 21, giving 12 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.beginRefreshing(); // a refresh starts again from page 1
        // A refresh replaces the 12 rows with page 1, 10 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        server.stop(); // a failed load keeps the rows
        refresh.beginLoadingMore();
        settle();
        // With the server stopped, the load fails and the 10 rows from the refresh are still
        // there.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
