/*
 * Login reply carrying tag lists for the discover page and the bottom tabs, together with the
 * account's userId, token and chat credentials.
 */
package com.tellevel.live.bean;

import java.util.List;

/**
 * 登录返回的标签和账号信息
 */
public class TagDo {
    /**
     * These lists are null, not empty, when the reply omits them.
     */
    private List<TagInfo> topTag; // 发现页顶部标签
    private List<TagInfo> bottomTag; // 底部tab
    private String userId;
    private String token;
    /**
     * Same meaning as the imId and imPwd fields of UserDo.
     */
    private String imId;
    private String imPwd;

    public List<TagInfo> getTopTag() {
        return topTag;
    }

    public void setTopTag(List<TagInfo> topTag) {
        this.topTag = topTag;
    }

    public List<TagInfo> getBottomTag() {
        return bottomTag;
    }

    public void setBottomTag(List<TagInfo> bottomTag) {
        this.bottomTag = bottomTag;
    }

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
}
