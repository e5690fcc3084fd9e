/*
 * Two-page call log on LogPagesActivity with request action 10014. Each page gets a CallLogAdapter
 * that is told its type, and setHeadView fills the four column headings.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

import com.tellevel.live.R;
import com.tellevel.live.adapter.CallLogAdapter;

/**
 * 通话记录：我拨打的（type 0）和我接听的（type 1）
 */
public class CallLogActivity extends LogPagesActivity {

    public CallLogActivity() {
        super(10014, R.string.screens_call_log_title, R.string.screens_call_log_make, R.string.screens_call_log_ans);
    }

    /**
     * type is 0 for the first page and 1 for the second, and it is passed straight to the adapter.
     */
    @Override
    protected BGARecyclerViewAdapter createAdapter(RecyclerView recyclerView, int type) {
        return new CallLogAdapter(recyclerView, this, type);
    }

    /**
     * Runs once per page before its list is set up; only the third heading changes, depending on
     * whether type is 0.
     */
    @Override
    protected void setHeadView(View page, int type) {
        ((TextView) page.findViewById(R.id.layout_call_log_item_head_tv1)).setText(R.string.layout_call_log_item_head_tv1);
        ((TextView) page.findViewById(R.id.layout_call_log_item_head_tv2)).setText(R.string.layout_call_log_item_head_tv2);
        ((TextView) page.findViewById(R.id.layout_call_log_item_head_tv3)).setText(type == 0
                ? R.string.layout_call_log_item_head_tv3_1 : R.string.layout_call_log_item_head_tv3_2);
        ((TextView) page.findViewById(R.id.layout_call_log_item_head_tv4)).setText(R.string.layout_call_log_item_head_tv4);
    }
}
