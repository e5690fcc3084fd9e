/*
 * Binds each EvaluateBean to one row of item_host_comment in a ListView, showing a circle-cropped
 * face, the nick, a formatted creation time and the text. The adapter keeps the list given to its
 * constructor, so rows added to or removed from that list appear once the adapter is refreshed.
 */
package com.tellevel.live.adapter;

import android.app.Activity;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 评论列表（ListView），与调用方共用同一个 list
 */
public class HostCommentsAdapter extends BGAAdapterViewAdapter<EvaluateBean> {
    private final Activity activity;
    /**
     * One formatter per adapter, using the device locale and the device's default time zone.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public HostCommentsAdapter(Activity activity, List<EvaluateBean> comments) {
        super(activity, R.layout.item_host_comment);
        this.activity = activity;
        setData(comments);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, EvaluateBean model) {
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), model.getFace(), helper.getImageView(R.id.comment_face), R.drawable.ic_defualt);
        helper.setText(R.id.comment_nick, model.getNick());
        // createTime is read as epoch milliseconds, so an unset value of 0 shows the epoch start
        // in the device time zone.
        helper.setText(R.id.comment_time, sdf.format(new Date(model.getCreateTime())));
        helper.setText(R.id.comment_content, model.getContent());
    }
}
