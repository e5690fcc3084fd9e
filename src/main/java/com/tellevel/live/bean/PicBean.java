/*
 * One photo or video item. HostPhotoAdapter shows url and compares it with the user's cover, and
 * HostVideoAdapter shows cover and price.
 */
package com.tellevel.live.bean;

/**
 * 照片或视频
 */
public class PicBean {
    private String id;
    private String url;
    private String cover;
    /**
     * HostVideoAdapter shows a price of 0 as free.
     */
    private int price;
    private int status; // 1审核中 2通过 3未通过

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
