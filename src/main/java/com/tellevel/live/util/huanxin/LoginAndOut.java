/*
 * Signs the chat account in through EMClient and hands the outcome back on the main thread. After
 * a successful login it loads the saved groups and conversations before calling success, so the
 * callback finds them in memory. The class also reports whether a login is remembered, and asks
 * the app server for a chat user's nickname and avatar.
 */
package com.tellevel.live.util.huanxin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;

/**
 * 聊天账号登录
 */
public class LoginAndOut {

    /**
     * 登录聊天账号，结果在主线程回调
     */
    public static void LoginHX(String imId, String imPwd, final LoginActivity.loginCallBack callBack) {
        // The SDK's callbacks are not tied to the main thread. Posting to a main-looper Handler
        // lets callBack touch views.
        final Handler main = new Handler(Looper.getMainLooper());
        EMClient.getInstance().login(imId, imPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Loading comes first, so success() runs with groups and conversations
                        // already loaded.
                        LoadGroupsAndConversations();
                        callBack.success();
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // code and message are final so the posted Runnable can carry the SDK's
                        // error to fail() unchanged.
                        callBack.fail(code, message);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static boolean isLoginHX() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Can also be called on its own, for example after a remembered login, to load the same data
     * without signing in again.
     */
    public static void LoadGroupsAndConversations() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    /**
     * 按聊天账号向服务器要昵称头像（10039）
     */
    public static void requestChatUserInfo(Context context, UrlRequestCallBack callBack, String imId) {
        // The reply reaches callBack tagged with request code 10039, the code named in the comment
        // above.
        HttpDispath.getInstance().doHttpUtil(context, HttpUtil.getChatUserInfoMap(imId), callBack, 10039, 2, 0);
    }
}
