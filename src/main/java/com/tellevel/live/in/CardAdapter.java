/*
 * Lets match-card pagers expose their CardView for a position, the base elevation of the cards and
 * the card count.
 */
package com.tellevel.live.in;

import android.support.v7.widget.CardView;

/**
 * 速配卡片适配器
 */
public interface CardAdapter {
    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
