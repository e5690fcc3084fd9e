// Stand-in for the IM chat SDK: the client, kept in memory (login, current user, managers).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** 仅替身: 丢弃全部会话和登录状态(测试之间用) */
    public static void reset() {
        instance = new EMClient();
    }

    /** 账号和密码都不为空即登录成功, 在调用线程上回调 */
    public void login(String userName, String password, EMCallBack callBack) {
        // The SDK checks credentials with its server asynchronously; here any non-blank pair
        // succeeds, and the callback runs at once on this thread.
        if (isBlank(userName) || isBlank(password)) {
            callBack.onError(1, "用户名或密码为空");
            return;
        }
        currentUser = userName;
        callBack.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
