/*
 * A dialog without a title bar whose content view is set anew on each showTips call. It fills the
 * title, body and both button labels, then shows itself. Both buttons get the caller's single
 * click listener, which must tell them apart by view id and close the dialog itself, because
 * nothing here dismisses on click.
 */
package com.tellevel.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tellevel.live.R;

/**
 * 确认框：布局需含 dialog_title、dialog_content、ok、cancle
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Activity activity) {
        super(activity);
        // requestWindowFeature must run before any content view is set, so it sits in the
        // constructor rather than in showTips.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void IsCancle(boolean isCancle) {
        // false stops both the back key and outside taps from closing the dialog.
        setCancelable(isCancle);
    }

    /**
     * @param title      null 时隐藏标题
     * @param twoButtons 调用方都传 true：两个按钮都显示
     */
    public void showTips(int layoutId, String title, String content, boolean twoButtons, String okText, String cancleText, View.OnClickListener listener) {
        // The layout must contain all four ids. findViewById returns null otherwise, and the
        // following setText calls fail.
        setContentView(layoutId);
        TextView tvTitle = findViewById(R.id.dialog_title);
        // A null title hides the view, and setText(null) then just leaves it empty.
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        TextView ok = findViewById(R.id.ok);
        TextView cancle = findViewById(R.id.cancle);
        ok.setText(okText);
        cancle.setText(cancleText);
        ok.setOnClickListener(listener);
        cancle.setOnClickListener(listener);
        show();
    }
}
