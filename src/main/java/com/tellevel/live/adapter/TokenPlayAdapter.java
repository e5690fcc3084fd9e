/*
 * Shows spending records as CallBean rows with the nickname, the amount after a minus sign, the
 * play time as a date and the cover. Tapping a row's container opens PlayVideoActivity with the
 * record's video id as the host_play_url extra.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.PlayVideoActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消费
 * Spending records: each row opens the video that was paid for.
 */
public class TokenPlayAdapter extends BGARecyclerViewAdapter<CallBean> {
    Activity activity;

    public TokenPlayAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.layout_token_play_item);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CallBean model) {
        helper.getTextView(R.id.layout_token_play_item_tv_name).setText(model.getNick());
        // The view with id ending tv_time gets the amount, and the one ending tv_price gets the
        // date.
        helper.getTextView(R.id.layout_token_play_item_tv_time).setText("- " + model.getPrice());
        // playTime is read as epoch milliseconds by Date and shown in the device's default time
        // zone and locale; a new formatter is built on each bind.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        helper.getTextView(R.id.layout_token_play_item_tv_price).setText(format.format(new Date(model.getPlayTime())));

        GlideImageUtil.setPhotoFast(activity, null, model.getCover(), helper.getImageView(R.id.layout_token_play_item_iv), R.drawable.ic_defualt);

        // The listener is bound to this row's model, so a tap opens the record currently shown.
        helper.getView(R.id.layout_token_play_item_rl).setOnClickListener(new MyonClickListen(model));
    }

    class MyonClickListen implements View.OnClickListener {
        private CallBean model;

        public MyonClickListen(CallBean model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_token_play_item_rl:
                    // mContext is not declared in this class, so it is the field inherited from
                    // the base adapter.
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    // Concatenating with an empty string turns the id into the string that the
                    // extra carries.
                    intent.putExtra("host_play_url", "" + model.getVideoId());
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
