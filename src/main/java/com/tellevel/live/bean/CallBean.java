/*
 * Plain getter and setter holder used for both call records and private-photo consumption records,
 * so a given record may leave the fields of the other kind at their defaults.
 */
package com.tellevel.live.bean;

/**
 * 通话记录、私照消费记录
 */
public class CallBean {
    private String userId; // 对方id
    private String nick;
    private String face;
    /**
     * Primitive fields such as price and talkTime read 0 when never set, which cannot be told
     * apart from a real zero.
     */
    private int price;
    private int talkTime; // 通话分钟
    /**
     * Time values are longs and default to 0 when unset.
     */
    private long createTime;
    private String videoId;
    private String cover;
    private long playTime;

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(int talkTime) {
        this.talkTime = talkTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
