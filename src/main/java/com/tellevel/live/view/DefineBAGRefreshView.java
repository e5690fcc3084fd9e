/*
 * A refresh header and footer holder for the BGA refresh layout that can blank all three header
 * texts.
 */
package com.tellevel.live.view;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * 下拉刷新头 / 加载更多脚
 */
public class DefineBAGRefreshView extends BGANormalRefreshViewHolder {

    /**
     * @param showRefreshText      false 时刷新头只显示箭头和转圈，不显示文字
     * @param isLoadingMoreEnabled 是否有加载更多脚
     */
    public DefineBAGRefreshView(Context context, boolean showRefreshText, boolean isLoadingMoreEnabled) {
        // The load-more flag goes straight to the library, which decides whether a footer exists.
        super(context, isLoadingMoreEnabled);
        if (!showRefreshText) {
            // Empty texts are set rather than hiding views, so the arrow and spinner keep showing.
            setPullDownRefreshText("");
            setReleaseRefreshText("");
            setRefreshingText("");
        }
    }
}
