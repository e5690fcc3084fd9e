/*
 * A ScrollView that, on every scroll change, tells its listener whether the bottom is reached and
 * whether the scroll offset grew.
 */
package com.tellevel.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时告知是否到底、是否向下翻（内容上移）
 */
public class BottomScrollView extends ScrollView {
    private OnScrollToBottomListener listener;

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom, boolean up);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener or a child to measure, nothing is reported.
        if (listener != null && getChildCount() > 0) {
            // Counts as bottom when the offset plus the visible height covers the first child.
            // Offset 600 with height 800 reaches a 1400-high child.
            boolean isBottom = t + getHeight() >= getChildAt(0).getMeasuredHeight();
            // up is true only when the offset grew, that is when the content moved up. Equal
            // offsets count as not up.
            listener.onScrollBottomListener(isBottom, t > oldt);
        }
    }
}
