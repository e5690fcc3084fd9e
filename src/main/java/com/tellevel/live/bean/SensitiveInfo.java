/*
 * A versioned sensitive-word list.
 */
package com.tellevel.live.bean;

/**
 * 敏感词库
 */
public class SensitiveInfo {
    /**
     * Whole-list version number; 0 when unset.
     */
    private int version;
    private String words; // 逗号分隔的敏感词

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
