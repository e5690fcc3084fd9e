// Stand-in for the IM chat SDK: conversations and messages in memory.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** 没有该会话时返回 null */
    public EMConversation getConversation(String id) {
        synchronized (conversations) {
            return conversations.get(id);
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) {
                count += c.getUnreadMsgCount();
            }
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) {
                c.markAllMessagesAsRead();
            }
        }
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (conversations) {
            return conversations.remove(id) != null;
        }
    }

    /**
     * Does nothing here because conversations live only in memory, while in the Hyphenate SDK this
     * loads the stored conversations from the local database.
     */
    public void loadAllConversations() {
    }

    /** 消息放进它的会话(没有则新建); 收到的消息计为未读 */
    public void saveMessage(EMMessage message) {
        synchronized (conversations) {
            EMConversation c = conversations.get(message.conversationId());
            if (c == null) {
                c = new EMConversation(message.conversationId());
                conversations.put(c.conversationId(), c);
            }
            c.add(message);
        }
    }
}
