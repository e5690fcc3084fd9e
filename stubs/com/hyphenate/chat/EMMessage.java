// Stand-in for the IM chat SDK: a text message.
package com.hyphenate.chat;

public class EMMessage {
    private String from;
    private String to;
    private long msgTime;
    boolean received;

    /** 仅替身: 当前用户收到 from 发来的一条文本消息, 会话 id 为 from */
    public static EMMessage createReceiveMessage(String from, String text, long time) {
        EMMessage m = new EMMessage();
        m.from = from;
        m.to = EMClient.getInstance().getCurrentUser();
        m.msgTime = time;
        m.received = true;
        return m;
    }

    public String conversationId() {
        return received ? from : to;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
