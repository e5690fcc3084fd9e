/*
 * Holds one chat partner's ids, nick, face, age and sex. ChatUserDao stores it as JSON, mapping
 * the underscore field names through these getters and setters.
 */
package com.tellevel.live.bean;

/**
 * 聊天对象信息
 */
public class ChatUserInfo {
    /**
     * ChatUserDao uses this as the storage key, so it must be set before addUser or updateUser.
     */
    private String im_id;
    private String user_id;
    private String user_nick;
    private String user_face;
    private Integer user_age;
    private Integer user_sex;

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUser_face() {
        return user_face;
    }

    public void setUser_face(String user_face) {
        this.user_face = user_face;
    }

    public Integer getUser_age() {
        return user_age;
    }

    public void setUser_age(Integer user_age) {
        this.user_age = user_age;
    }

    public Integer getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(Integer user_sex) {
        this.user_sex = user_sex;
    }
}
