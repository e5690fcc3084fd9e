/*
 * One tag: a numeric type, its label text and a visibility flag.
 */
package com.tellevel.live.bean;

/**
 * 标签
 */
public class TagInfo {
    private Integer type;
    private String text;
    /**
     * Boxed, so it can be null as well as true or false, and readers need a null check.
     */
    private Boolean visible;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }
}
