/*
 * Version update info: a version string, a download URL and release notes.
 */
package com.tellevel.live.bean;

/**
 * 版本更新信息
 */
public class UpdateDo {
    /**
     * Kept as text, so versions must be parsed before comparing; for example, "1.10" sorts before
     * "1.9" as a string.
     */
    private String version;
    private String url; // 下载地址
    private String content; // 更新说明

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
