/*
 * Full profile of one user, used both for the local account (isMe true) and for other users shown
 * in the app. MyApplication restores it into F.user, CardItem copies its display fields, and
 * HostPhotoAdapter compares cover with photo URLs. It is Serializable, so it can be put into
 * Intent extras or a Bundle. Every field is a String or a boxed type, and boxed values may be
 * null, so readers check for null or fall back to defaults as CardItem does.
 */
package com.tellevel.live.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserDo implements Serializable {
    private String userId; // 用户id
    /**
     * The session token and chat password travel with the object, including when it is serialized.
     */
    private String token;
    private String imId; // 聊天账号
    private String imPwd;
    private String nick;
    private String face; // 头像
    /**
     * HostPhotoAdapter compares this with photo URLs by exact string equality to mark the cover.
     */
    private String cover; // 封面
    private String sign; // 签名
    private String tag; // 标签
    private String address;
    /**
     * Keys match SexEnum, Male 1 and Famale 0; CardItem maps null to 0.
     */
    private Integer sex; // 1男 0女
    private Integer age;
    private Integer height;
    /**
     * Same codes as CardItem.onlin, where null becomes 3.
     */
    private Integer state; // 1空闲 2忙碌 3离线
    /**
     * Per-minute price; CardItem copies it as mPrice and reads null as 0.
     */
    private Integer price; // 每分钟价格（金币）
    private Integer balance; // 余额（金币）
    private Integer fans; // 粉丝数
    private Integer follow; // 关注数
    private Integer hotValue; // 热度
    /**
     * CardItem treats a null auth as false.
     */
    private Boolean auth; // 是否认证
    private Boolean attention; // 我是否已关注
    private Boolean invite; // 是否接受视频邀请
    /**
     * MyApplication sets LoginState only when this is Boolean.TRUE; null or false means not logged
     * in.
     */
    private Boolean isMe; // 是否本机登录的账号

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImPwd() {
        return imPwd;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public Integer getFans() {
        return fans;
    }

    public void setFans(Integer fans) {
        this.fans = fans;
    }

    public Integer getFollow() {
        return follow;
    }

    public void setFollow(Integer follow) {
        this.follow = follow;
    }

    public Integer getHotValue() {
        return hotValue;
    }

    public void setHotValue(Integer hotValue) {
        this.hotValue = hotValue;
    }

    public Boolean getAuth() {
        return auth;
    }

    public void setAuth(Boolean auth) {
        this.auth = auth;
    }

    public Boolean getAttention() {
        return attention;
    }

    public void setAttention(Boolean attention) {
        this.attention = attention;
    }

    public Boolean getInvite() {
        return invite;
    }

    public void setInvite(Boolean invite) {
        this.invite = invite;
    }

    public Boolean getIsMe() {
        return isMe;
    }

    public void setIsMe(Boolean isMe) {
        this.isMe = isMe;
    }
}
