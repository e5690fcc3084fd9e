/*
 * Supplies the labels for the conversation long-press menu. The array order is the position that
 * PromptViewHelper reports, so index 0 is delete.
 */
package com.tellevel.live.util.huanxin.popwindow;

import android.app.Activity;

import com.tellevel.live.R;

/**
 * 会话长按菜单的各项（第 0 项：删除）
 */
public class ChatPromptViewManager {
    private final Activity activity;

    public ChatPromptViewManager(Activity activity) {
        this.activity = activity;
    }

    public String[] getItems() {
        return new String[]{activity.getString(R.string.core_delete)};
    }
}
