/*
 * Two-page record screen on LogPagesActivity with action 10015, picking an adapter per page type.
 * setHeadView is not overridden, so the headings keep whatever the layouts hold.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

import com.tellevel.live.R;
import com.tellevel.live.adapter.TokenPlayAdapter;
import com.tellevel.live.adapter.TokenPlayedAdapter;

/**
 * 私照记录：我付费看过的视频（type 0）和别人付费看我的视频（type 1）
 */
public class TakenLogActivity extends LogPagesActivity {

    public TakenLogActivity() {
        super(10015, R.string.screens_token_log_title, R.string.screens_token_log_play, R.string.screens_token_log_played);
    }

    @Override
    protected BGARecyclerViewAdapter createAdapter(RecyclerView recyclerView, int type) {
        // Any type other than 0 gets TokenPlayedAdapter.
        return type == 0 ? new TokenPlayAdapter(recyclerView, this) : new TokenPlayedAdapter(recyclerView, this);
    }
}
