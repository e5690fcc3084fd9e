/*
 * Wraps the EMClient chat manager for the unread count and for deleting conversations.
 */
package com.tellevel.live.util.huanxin;

import com.hyphenate.chat.EMClient;

import java.util.ArrayList;

/**
 * 聊天会话工具
 */
public class ChatUtils {

    /**
     * 未读消息总数，最多 99
     */
    public static int getUnReadMessageCount() {
        // Caps the badge number: 150 unread gives 99, and 7 gives 7.
        return Math.min(99, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    public static void deleteConversation(String conversationId, boolean deleteMessages) {
        EMClient.getInstance().chatManager().deleteConversation(conversationId, deleteMessages);
    }

    public static void deleteAllConversation(boolean deleteMessages) {
        // The keys are copied into a new list first, so deleting conversations does not change the
        // map being iterated.
        for (String id : new ArrayList<String>(EMClient.getInstance().chatManager().getAllConversations().keySet())) {
            deleteConversation(id, deleteMessages);
        }
    }
}
