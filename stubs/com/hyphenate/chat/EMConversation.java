// Stand-in for the IM chat SDK: one conversation, its messages and unread count.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String id;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unread;

    EMConversation(String id) {
        this.id = id;
    }

    void add(EMMessage message) {
        messages.add(message);
        // Unlike the SDK, no per-message read flag is kept: each received message adds one.
        if (message.received) {
            unread++;
        }
    }

    public String conversationId() {
        return id;
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public void markAllMessagesAsRead() {
        unread = 0;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
