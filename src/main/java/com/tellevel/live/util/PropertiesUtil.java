/*
 * Single shared entry point to the app's private preferences file named "tellevel". It has typed
 * getters and setters for string and boolean keys, addressed either by free text or by SpKey, plus
 * an int version and a text body for the sensitive-word list. Every call looks the preferences up
 * again through MyApplication.context, so that context must be set before first use. Writes use
 * apply, so a value is readable at once while the disk write happens later.
 */
package com.tellevel.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellevel.live.base.MyApplication;

/**
 * 本地配置（SharedPreferences "tellevel"）
 */
public class PropertiesUtil {
    private static final PropertiesUtil instance = new PropertiesUtil();
    private static final String DB_VERSION = "db_version";
    private static final String DB_CONTENT = "db_content";

    /**
     * Each SpKey is stored under its enum name, so renaming a constant loses the value saved under
     * the old name.
     */
    public enum SpKey {
        MYUSID, VERSION, APP_Version, VIDEO_INVITE, HAS_EDIT_INFO
    }

    public static PropertiesUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("tellevel", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public String getString(SpKey key, String def) {
        // Same storage as the String-key form; getString(SpKey.VERSION, d) reads the key
        // "VERSION".
        return getString(key.name(), def);
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void setString(SpKey key, String value) {
        setString(key.name(), value);
    }

    public boolean getBoolean(SpKey key, boolean def) {
        return sp().getBoolean(key.name(), def);
    }

    public void setBoolean(SpKey key, boolean value) {
        sp().edit().putBoolean(key.name(), value).apply();
    }

    /**
     * 敏感词库版本，0 表示还没有
     */
    public int getDBversion() {
        // A return of 0 means no word list has been saved yet.
        return sp().getInt(DB_VERSION, 0);
    }

    public void setDBversion(int version) {
        sp().edit().putInt(DB_VERSION, version).apply();
    }

    public String getDBcontent() {
        // Returns an empty string until setDBcontent has been called once.
        return sp().getString(DB_CONTENT, "");
    }

    public void setDBcontent(String content) {
        sp().edit().putString(DB_CONTENT, content).apply();
    }
}
