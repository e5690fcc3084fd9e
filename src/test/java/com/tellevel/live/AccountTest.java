/*
 * Drives the account screens through their real views under Robolectric, against the server object
 * inherited from ServerTest. Each test types into fields, clicks buttons and follows started
 * intents to the next screen. It then checks the toasts, the global F.user and F.LoginState, the
 * local UserDao row, the chat login and the account the server stored. Every screen a test opens
 * goes into one list, which the @After method destroys while also clearing the fake third-party
 * account. Server replies arrive asynchronously, so results are awaited with waitFor conditions
 * before they are asserted.
 */
package com.tellevel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.hyphenate.chat.EMClient;
import com.tellevel.live.activity.AboutUsActivity;
import com.tellevel.live.activity.AdvOpenActivity;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.RegisterActivity;
import com.tellevel.live.activity.SettingActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Login, third-party login, register, reset password, web page, about us.
 */
public class AccountTest extends ServerTest {
    /**
     * Controllers of every screen a test opened, in opening order, destroyed in close.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Clears the fake QQ device account that thirdPartyLoginCreatesThenReusesTheAccount sets,
        // so later tests see no third-party account.
        ShareSDK.setDeviceAccount(QQ.NAME, null, null, null, null);
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start and resume and makes the window visible, so views exist and
        // listeners are attached before the test touches them.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the screen that the last click of from started, which must be of class cls. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A click that started a different screen fails here by class name. A click that started
        // nothing gives a null intent and a NullPointerException.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // Idling before the click runs anything already queued. Idling after it runs what the
        // click posted, so a toast from a check made on the spot can be read right after.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Only the newest toast is returned, so a click that raised none leaves an older message
        // here.
        return ShadowToast.getTextOfLatestToast();
    }

    private static byte[] get(String url) throws Exception {
        // Fetches the URL with plain Java networking, outside the app, to check what the server
        // actually serves at that address.
        try (java.io.InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Me tab opens (no login dialog) for the user logged in by the last screen. */
    private static void meTabOpens(MainActivity main) {
        // The tab becoming selected is the proof that no login prompt got in the way.
        assertTrue(F.LoginState);
        main.onTabClicked(main.findViewById(R.id.re_mine));
        assertTrue(main.findViewById(R.id.re_mine).isSelected());
    }

    private JSONObject account(String phone) {
        // Reflection calls the server's private user method with the arguments "phone" and the
        // number. The tests read a null result as no such account.
        return ReflectionHelpers.callInstanceMethod(server, "user",
                ClassParameter.from(String.class, "phone"), ClassParameter.from(String.class, phone));
    }

    private LoginActivity login(String phone, String pwd) throws Exception {
        final LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_pwd, pwd);
        // bt_reg is the submit button of the login screen.
        click(a, R.id.bt_reg);
        return a;
    }

    /** Fills the phone and asks for the SMS code; returns the code once the countdown runs. */
    private String getCode(final RegisterActivity a, String phone) throws Exception {
        type(a, R.id.et_phone, phone);
        click(a, R.id.bt_getcode);
        final TextView bt = a.findViewById(R.id.bt_getcode);
        // The countdown label only appears once the request is accepted, so matching digits
        // followed by s后发送 marks the code as sent. The button stays disabled while the countdown
        // runs.
        waitFor(() -> bt.getText().toString().matches("\\d+s后发送"));
        assertFalse(bt.isEnabled());
        // Returns the code the SMS SDK issued last, which the caller types back in.
        return SMSSDK.getLastCode();
    }

    @Test
    public void loginChecksThePasswordOnTheServer() throws Exception {
        login("13800000000", "999999");
        // A wrong password must produce the server's error toast and leave F.user null.
        waitFor(() -> "登录失败 账号或密码错误".equals(toast()));
        assertNull(F.user);

        final LoginActivity a = login("13800000000", "123456");
        // The activity finishing is the sign the login went through. After that the started intent
        // must lead to MainActivity.
        waitFor(() -> a.isFinishing());
        next(a, MainActivity.class);
        assertEquals("10001", F.user.getUserId());
        assertTrue(F.LoginState);
        assertEquals("10001", MyApplication.getMyUserId());
        // The local database row for the user must be marked as the current user, not just exist.
        assertTrue(new UserDao(a).getUser("10001").getIsMe());
        assertEquals("im10001", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void loginFormChecks() throws Exception {
        // Each case trips exactly one check, in order: empty phone, a password of one space, then
        // a five-character password.
        String[][] cases = {{"", "123456", "请输入手机号"}, {"13800000000", " ", "请输入密码"},
                {"13800000000", "12345", "密码长度为6-12位"}};
        for (String[] c : cases) {
            login(c[0], c[1]);
            assertEquals(c[2], toast());
        }
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.et_phone, "13800000000");
        type(a, R.id.et_pwd, "123456");
        // The agreement box starts checked, so one click unticks it.
        click(a, R.id.reg_check);
        assertFalse(((CheckBox) a.findViewById(R.id.reg_check)).isChecked());
        click(a, R.id.bt_reg);
        assertEquals("请先同意下方协议", toast());
        // settle runs after the toast check, so F.user still being null shows the unticked box
        // stopped the request and not just delayed it.
        settle();
        assertNull(F.user);
    }

    @Test
    public void thirdPartyLoginCreatesThenReusesTheAccount() throws Exception {
        // The arguments are QQ.NAME, open id, nickname 小Q, an empty value, and "1". The assertions
        // below expect the nickname to come back and sex to be 0.
        ShareSDK.setDeviceAccount(QQ.NAME, "qq-openid-7", "小Q", "", "1");
        final LoginActivity a = open(LoginActivity.class, null);
        click(a, R.id.tv_qq_login);
        waitFor(() -> a.isFinishing());
        meTabOpens(next(a, MainActivity.class));
        String id = F.user.getUserId();
        assertEquals("小Q", F.user.getNick());
        assertEquals(0, (int) F.user.getSex());
        // The user's id is also saved as MyApplication's own id after a third-party login.
        assertEquals(id, MyApplication.getMyUserId());
        assertTrue(new UserDao(a).getUser(id).getIsMe());

        // A second login with the same open id must return the same user id, so the account is
        // reused rather than created again.
        final LoginActivity again = open(LoginActivity.class, null);
        click(again, R.id.tv_qq_login);
        waitFor(() -> again.isFinishing());
        assertEquals(id, F.user.getUserId());

        LoginActivity none = open(LoginActivity.class, null);
        // No device account is set for Wechat, so the login is reported as cancelled and the
        // screen stays open.
        click(none, R.id.tv_wechat_login);
        assertEquals("授权取消", toast());
        assertFalse(none.isFinishing());
    }

    @Test
    public void registerWithAvatar() throws Exception {
        // An 8x8 PNG is placed in the public Pictures folder so the avatar picker has an image to
        // choose. Its bytes are kept to compare with what the server later serves.
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pics.mkdirs();
        File pic = new File(pics, "me.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", pic);
        byte[] bytes = Files.readAllBytes(pic.toPath());
        try {
            LoginActivity login = open(LoginActivity.class, null);
            // tv_left on the login screen leads to registration.
            click(login, R.id.tv_left);
            final RegisterActivity a = next(login, RegisterActivity.class);
            click(a, R.id.reg_icon);
            // Picks the first entry of the avatar source dialog.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            final ImageView icon = a.findViewById(R.id.reg_icon);
            // The icon holding a GlideDrawable shows the picked image was copied and loaded.
            waitFor(() -> icon.getDrawable() instanceof GlideDrawable);
            click(a, R.id.reg_tv_female);
            String code = getCode(a, "13900000001");
            type(a, R.id.et_code, code);
            type(a, R.id.et_pwd, "abc123");
            // 10001 is the existing account's id. Typed as the invite code, it must show up in the
            // stored account's inviteCode.
            type(a, R.id.et_invite_code, "10001");
            click(a, R.id.bt_reg);
            waitFor(() -> a.isFinishing());
            // The upload toast is read only after the screen finishes, since the upload happens
            // during registration.
            assertEquals("图片上传成功！", toast());
            MainActivity main = next(a, MainActivity.class);
            meTabOpens(main);

            JSONObject acc = account("13900000001");
            assertEquals(F.user.getUserId(), acc.getString("userId"));
            assertEquals(F.user.getUserId(), MyApplication.getMyUserId());
            // reg_tv_female was clicked above, and the stored sex is expected to be 0.
            assertEquals(0, acc.getIntValue("sex"));
            assertEquals("10001", acc.getString("inviteCode"));
            assertEquals("abc123", acc.getString("pwd"));
            // Reads the activity's private updateUser field to learn the avatar address it sent.
            UserDo update = ReflectionHelpers.getField(a, "updateUser");
            // Downloading that address must return exactly the PNG's bytes, so the cache copy and
            // the upload kept the file unchanged.
            assertTrue(Arrays.equals(bytes, get(update.getFace())));
            // 头像随上传交给服务器，下一次 10018 带回本机，登录页也显示它
            assertEquals(update.getFace(), acc.getString("face"));
            final ImageView face = main.findViewById(R.id.face);
            waitFor(() -> face.getDrawable() instanceof GlideDrawable);
            assertEquals(update.getFace(), F.user.getFace());
            assertEquals(update.getFace(), PropertiesUtil.getInstance().getString("face", ""));
            settle(); // the Me tab's other reloads come back before the screens close
        } finally {
            // The picture is deleted even when an assertion fails, so it does not remain in shared
            // storage for other tests.
            pic.delete();
        }
    }

    @Test
    public void registerFormChecks() throws Exception {
        // jump_flag 1 puts the screen in register mode. The same number must pass the "already
        // registered" check in phoneCheckAnswersAndWrongSmsCode.
        RegisterActivity a = open(RegisterActivity.class, new Intent().putExtra("jump_flag", 1));
        click(a, R.id.bt_getcode);
        assertEquals("请输入手机号", toast());
        // Ten digits starting with 2 fail the format check before any request is made.
        type(a, R.id.et_phone, "2380000000");
        click(a, R.id.bt_getcode);
        assertEquals("手机号格式不正确", toast());
        // The cases run in order on one screen, each getting one check further than the last.
        String[][] cases = {{"", "", "请输入手机号"}, {"1234", "", "手机号格式不正确"},
                {"13900000001", "", "请输入短信验证码"}, {"13900000001", "1234", "请输入密码"}};
        for (String[] c : cases) {
            type(a, R.id.et_phone, c[0]);
            type(a, R.id.et_code, c[1]);
            click(a, R.id.bt_reg);
            assertEquals(c[2], toast());
        }
        // The password field keeps its value for the remaining steps, so only its length is wrong
        // here.
        type(a, R.id.et_pwd, "abc");
        click(a, R.id.bt_reg);
        assertEquals("密码长度为6-12位", toast());
        type(a, R.id.et_pwd, "abc123");
        click(a, R.id.bt_reg);
        // With every field valid but no gender chosen, the gender check is the last one to fire.
        assertEquals("请先选择性别哦~", toast());
    }

    @Test
    public void resetPasswordThenLoginWithIt() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // tv_right opens the same RegisterActivity, this time to reset the password of an existing
        // number.
        click(login, R.id.tv_right);
        final RegisterActivity a = next(login, RegisterActivity.class);
        type(a, R.id.et_code, getCode(a, "13800000000"));
        type(a, R.id.et_pwd, "654321");
        click(a, R.id.bt_reg);
        waitFor(() -> a.isFinishing());
        assertEquals("重置密码成功！", toast());

        // Logging in with the new password proves the reset reached the server.
        final LoginActivity again = login("13800000000", "654321");
        waitFor(() -> again.isFinishing());
        assertEquals("10001", F.user.getUserId());
    }

    @Test
    public void phoneCheckAnswersAndWrongSmsCode() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class, new Intent().putExtra("jump_flag", 1));
        type(reg, R.id.et_phone, "13800000000");
        click(reg, R.id.bt_getcode);
        // The server answers that the number is already registered, and the button stays enabled
        // because no countdown started.
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertTrue(reg.findViewById(R.id.bt_getcode).isEnabled());

        // jump_flag 2 checks the opposite case: an unknown number cannot be reset.
        RegisterActivity reset = open(RegisterActivity.class, new Intent().putExtra("jump_flag", 2));
        type(reset, R.id.et_phone, "13900000009");
        click(reset, R.id.bt_getcode);
        waitFor(() -> "该手机号还未注册，请先注册哦".equals(toast()));
        assertTrue(reset.findViewById(R.id.bt_getcode).isEnabled());

        String code = getCode(reg, "13900000002");
        // Picks a code that always differs from the issued one: 4321 if the real code is 1234, and
        // 1234 otherwise.
        type(reg, R.id.et_code, code.equals("1234") ? "4321" : "1234");
        type(reg, R.id.et_pwd, "abc123");
        // A gender is chosen so the code check is the only one left to fail.
        click(reg, R.id.reg_tv_male);
        click(reg, R.id.bt_reg);
        // The error is read right after the click, without waiting for a server reply.
        assertEquals("验证码错误", toast());
        settle();
        assertFalse(reg.isFinishing());
        // The server must hold no account for the number afterwards.
        assertNull(account("13900000002"));
    }

    @Test
    public void webPageGetsChannelAndVersion() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_agreement);
        AdvOpenActivity a = next(login, AdvOpenActivity.class);
        WebView web = a.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The agreement address gets the channel and mversion query parameters, joined with ?
        // because it has no query yet.
        assertEquals(Constant.SERVER_URL + "/spview/resgiterUser.do?channel=official&mversion=1.0", url);
        // Fetching the same URL checks that the server really serves the agreement page.
        assertTrue(new String(get(url), "UTF-8").contains("<title>用户协议</title>"));
        // Robolectric's WebView does not load pages, so onPageFinished is called by hand. The
        // screen's title must then copy the page title.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(web.getTitle().isEmpty());
        assertEquals(web.getTitle(), ((TextView) a.findViewById(R.id.title_name)).getText().toString());

        // 地址已带参数时用 & 接上；页面里的链接在本页打开
        a = open(AdvOpenActivity.class, new Intent().putExtra("adv_url", Constant.SERVER_URL + "/files/about.html?from=app"));
        web = a.findViewById(R.id.webView);
        // Because this address already has a query, the parameters are joined with & instead of ?.
        assertEquals(Constant.SERVER_URL + "/files/about.html?from=app&channel=official&mversion=1.0", shadowOf(web).getLastLoadedUrl());
        // false means the WebView keeps following links itself rather than handing them to another
        // app.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
    }

    @Test
    public void aboutUsShowsServerTextAndOpensItsPage() throws Exception {
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.setting_about);
        final AboutUsActivity a = next(setting, AboutUsActivity.class);
        final TextView text = a.findViewById(R.id.tv_qq_num);
        // The text starts empty and is filled from the server reply, so a non-empty text marks the
        // reply's arrival.
        waitFor(() -> text.getText().length() > 0);
        assertEquals("客服QQ：800000000\n工作时间：9:00-21:00", text.getText().toString());
        click(a, R.id.img_icon);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(AdvOpenActivity.class.getName(), web.getComponent().getClassName());
        // The about page address is built from Constant.SERVER_URL, so it follows whatever server
        // the tests point to.
        assertEquals(Constant.SERVER_URL + "/files/about.html", web.getStringExtra("adv_url"));
        assertTrue(new String(get(web.getStringExtra("adv_url")), "UTF-8").contains("<title>关于我们</title>"));
        // Opening the page also finishes the about screen.
        assertTrue(a.isFinishing());
    }
}
