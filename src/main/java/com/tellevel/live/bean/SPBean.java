/*
 * Data for one private video together with its owner's profile fields and counters, filled through
 * setters.
 */
package com.tellevel.live.bean;

/**
 * 私拍视频
 */
public class SPBean {
    /**
     * The owner's nick, face, age, sex and address travel with each item rather than being looked
     * up by userId.
     */
    private String videoId;
    private String videoUrl;
    private String cover;
    private int price;
    private String userId;
    private String nick;
    private String face;
    /**
     * age and sex are boxed and may be null, unlike price, comments and views, which default to 0
     * when unset.
     */
    private Integer age;
    private Integer sex;
    private String address;
    private int comments;
    private int views;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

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

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
