/*
 * A vertical floating widget built entirely in code, with a hidden text button stacked above an
 * image button. Clicking the image toggles the text button, and that button's visibility is the
 * only open/closed state. Every toggle rotates the image and reports STATUS_OPENED or
 * STATUS_CLOSED to the listener. Clicking the text button first closes the menu and then reports
 * child position 0.
 */
package com.tellevel.live.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevel.live.R;

/**
 * 悬浮按钮：一个子按钮“联系客服”，点主按钮展开/收起，点子按钮回调其序号 0 并收起
 */
public class SuspendButtonLayout extends LinearLayout {
    /**
     * The values 3 and 5 are only what onButtonStatusChanged receives. Listeners must compare
     * against these constants.
     */
    public static final int STATUS_OPENED = 3;
    public static final int STATUS_CLOSED = 5;

    private final ImageView mainButton;
    private final TextView kefu;
    private OnSuspendListener listener;

    public interface OnSuspendListener {
        void onButtonStatusChanged(int status);

        void onChildButtonClick(int position);
    }

    public SuspendButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        kefu = new TextView(context);
        kefu.setText(R.string.core_contact_service);
        kefu.setTextColor(getResources().getColor(R.color.white));
        kefu.setBackgroundResource(R.color.orange_yellow);
        kefu.setPadding(24, 12, 24, 12);
        // The text button starts hidden, so the layout starts closed and the first click on the
        // main button opens it.
        kefu.setVisibility(GONE);
        kefu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before the callback means the listener always sees
                // onButtonStatusChanged(STATUS_CLOSED) before onChildButtonClick(0).
                setOpened(false);
                if (listener != null) {
                    listener.onChildButtonClick(0);
                }
            }
        });
        addView(kefu);
        mainButton = new ImageView(context);
        mainButton.setImageResource(R.drawable.suspend_main_close);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of the text button decides the next state: GONE opens the menu
                // and VISIBLE closes it.
                setOpened(kefu.getVisibility() != VISIBLE);
            }
        });
        addView(mainButton);
    }

    private void setOpened(boolean open) {
        kefu.setVisibility(open ? VISIBLE : GONE);
        // The icon turns 45 degrees while the menu is open, and 0 restores it.
        mainButton.setRotation(open ? 45 : 0);
        // With no listener set, toggling still changes the views but reports nothing.
        if (listener != null) {
            listener.onButtonStatusChanged(open ? STATUS_OPENED : STATUS_CLOSED);
        }
    }

    public void setOnSuspendListener(OnSuspendListener listener) {
        this.listener = listener;
    }

    public void setMainCloseImageResource(int resId) {
        // Only the image changes. The rotation set by setOpened stays, so a new image set while
        // open is shown turned.
        mainButton.setImageResource(resId);
    }
}
