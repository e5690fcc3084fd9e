/*
 * Callback for a dialog button, handed the dialog that was clicked.
 */
package com.tellevel.live.in;

import android.app.Dialog;

/**
 * 对话框按钮回调
 */
public interface MyDialogHandln {
    void onClick(Dialog dialog);
}
