/*
 * Stores chat partner records through UserDao under the chat group, keyed by im id, and parses
 * them back from JSON with fastjson.
 */
package com.tellevel.live.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tellevel.live.bean.ChatUserInfo;

/**
 * 聊天对象信息，按环信id存在 tellevel.db
 */
public class ChatUserDao {
    private static final String CHAT = "chat";
    private final UserDao db;

    public ChatUserDao(Context context) {
        db = new UserDao(context);
    }

    public ChatUserInfo getUser(String imId) {
        String json = db.read(CHAT, imId);
        // A missing record gives null rather than an empty object.
        return json == null ? null : JSON.parseObject(json, ChatUserInfo.class);
    }

    public void addUser(ChatUserInfo user) {
        db.write(CHAT, user.getIm_id(), user);
    }

    public void updateUser(ChatUserInfo user) {
        db.merge(CHAT, user.getIm_id(), user);
    }
}
