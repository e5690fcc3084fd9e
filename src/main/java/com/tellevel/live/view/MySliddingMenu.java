/*
 * A SlidingPaneLayout whose drag gestures can be switched off by one flag. While the flag is set,
 * both touch handlers return false, so touches go to the children and the pane cannot be dragged.
 * Opening and closing from code is unaffected.
 */
package com.tellevel.live.view;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 侧滑栏，可禁止手势滑动
 */
public class MySliddingMenu extends SlidingPaneLayout {
    private boolean prohibitSideslip;

    public MySliddingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true 时不响应滑动手势（openPane/closePane 仍可用）
     */
    public void setProhibitSideslip(boolean prohibit) {
        prohibitSideslip = prohibit;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is checked first, so super is not called at all while gestures are prohibited
        // and the pane's drag tracking sees no events.
        return !prohibitSideslip && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also means this view does not consume the rest of a gesture it did
        // not intercept.
        return !prohibitSideslip && super.onTouchEvent(ev);
    }
}
