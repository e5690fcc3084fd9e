/*
 * Sets up the whole process. On create it stores the application as a static context and instance,
 * initialises push, saves the app version, and restores F.user and F.LoginState from the locally
 * saved user id. It also runs an online heartbeat on the main looper as a self-reposting Runnable,
 * and replies go to whichever screen started it.
 */
package com.tellevel.live.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.umeng.message.PushAgent;

/**
 * 应用入口：全局 context、当前用户恢复、在线心跳
 */
public class MyApplication extends Application {
    /**
     * 心跳间隔（毫秒）
     */
    private static final long HEART_PERIOD = 60 * 1000;

    /**
     * Set in onCreate, so the static helpers below work only after the application has been
     * created.
     */
    public static Context context;
    private static MyApplication instance;
    /**
     * 会话列表下拉刷新时置为 true：聊天用户信息全部重新向服务器获取
     */
    public static boolean requireRefresh = false;

    /**
     * Uses the main looper, so every heartbeat request is issued from the UI thread.
     */
    private final Handler heartHandler = new Handler(Looper.getMainLooper());
    private Runnable heartTask;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance = this;
        // 推送初始化（同时给推送连接层设置 context）
        PushAgent.getInstance(this);
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.VERSION, Utils.getAppVersion(this));
        // 恢复上次登录的用户，isMe 表示账号登录（非游客）
        F.user = new UserDao(this).getUser(getMyUserId());
        // If no user is restored, LoginState is false; a null isMe also counts as not logged in.
        F.LoginState = F.user != null && Boolean.TRUE.equals(F.user.getIsMe());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static String getMyUserId() {
        return PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.MYUSID, "");
    }

    /**
     * 渠道号：清单 meta-data UMENG_CHANNEL，没有时为 official
     */
    public static String getMyChannel() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; a numeric value such as
            // 123 comes back as the text "123" through String.valueOf.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }

    public static boolean getRequireRefresh() {
        return requireRefresh;
    }

    /**
     * 开始在线心跳(10006)：立即发送一次，之后每 60 秒一次；context 须实现 UrlRequestCallBack，回复交给它
     */
    public void beginOnlineHeart(final Context context) {
        // Cancels any running beat first, so there is at most one chain of posts at a time.
        endOnlineHeart();
        // Throws ClassCastException right away if context does not implement UrlRequestCallBack.
        final UrlRequestCallBack callBack = (UrlRequestCallBack) context;
        heartTask = new Runnable() {
            @Override
            public void run() {
                // Each beat sends request code 10006 with a fresh 32-character random string.
                HttpDispath.getInstance().doHttpUtil(context, HttpUtil.getHeartbeatMap("", Utils.createRandomString(32), 2), callBack, 10006, 2, 0);
                // Reposting itself keeps the chain alive; endOnlineHeart breaks it by removing
                // heartTask from the handler.
                heartHandler.postDelayed(this, HEART_PERIOD);
            }
        };
        heartHandler.post(heartTask);
    }

    public void endOnlineHeart() {
        if (heartTask != null) {
            heartHandler.removeCallbacks(heartTask);
            heartTask = null;
        }
    }
}
