/*
 * One comment as shown by HostCommentsAdapter: author id, nick, face URL, text and creation time.
 */
package com.tellevel.live.bean;

/**
 * 评论
 */
public class EvaluateBean {
    private String userId; // 评论人id
    private String nick;
    private String face;
    private String content;
    /**
     * Epoch milliseconds, as HostCommentsAdapter formats it; 0 when unset.
     */
    private long createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
