/*
 * Shows earnings records as CallBean rows with the viewer's nickname, the amount after a plus
 * sign, the formatted play time, a round avatar and the cover. One listener class serves two views
 * and picks its action by the tapped view's id. The nickname opens HostActivity with the record's
 * user id as host_user_id. The cover opens PlayVideoActivity with the video id as host_play_url.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.PlayVideoActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 被消费
 * Earnings records: the name opens the viewer's page, the cover plays the video.
 */
public class TokenPlayedAdapter extends BGARecyclerViewAdapter<CallBean> {
    Activity activity;

    public TokenPlayedAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.layout_token_played_item);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CallBean model) {
        helper.getTextView(R.id.layout_token_played_item_tv_name).setText(model.getNick());
        helper.getTextView(R.id.layout_token_played_item_tv_price).setText("+ " + model.getPrice());
        // playTime is read as epoch milliseconds and formatted in the default time zone, for
        // example as 2020-01-02 13:05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        helper.getTextView(R.id.layout_token_played_item_tv_time_2).setText(format.format(new Date(model.getPlayTime())));

        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), model.getFace(), helper.getImageView(R.id.layout_token_played_item_iv), R.drawable.ic_defualt);
        // The cover image goes into the view whose id ends tv_time, and the date text goes into
        // the one ending tv_time_2.
        GlideImageUtil.setPhotoFast(activity, null, model.getCover(), helper.getImageView(R.id.layout_token_played_item_tv_time), R.drawable.ic_defualt);

        // Each view gets its own listener instance, but both carry the same user id and model. The
        // user id is turned into a string here at bind time.
        helper.getTextView(R.id.layout_token_played_item_tv_name).setOnClickListener(new MyonClickListen("" + model.getUserId(), model));
        helper.getView(R.id.layout_token_played_item_tv_time).setOnClickListener(new MyonClickListen("" + model.getUserId(), model));
    }

    class MyonClickListen implements View.OnClickListener {
        private String userId;
        private CallBean model;

        public MyonClickListen(String userId, CallBean model) {
            this.userId = userId;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // A view whose id matches neither case does nothing when tapped.
            switch (v.getId()) {
                case R.id.layout_token_played_item_tv_name:
                    // mContext is the field inherited from the base adapter, because this class
                    // declares none.
                    Intent intent = new Intent(mContext, HostActivity.class);
                    intent.putExtra("host_user_id", userId);
                    mContext.startActivity(intent);
                    break;
                case R.id.layout_token_played_item_tv_time:
                    Intent playIntent = new Intent(mContext, PlayVideoActivity.class);
                    playIntent.putExtra("host_play_url", "" + model.getVideoId());
                    mContext.startActivity(playIntent);
                    break;
            }
        }
    }
}
