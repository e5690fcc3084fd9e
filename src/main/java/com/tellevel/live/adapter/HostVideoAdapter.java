/*
 * Reuses HostPhotoAdapter's layout, fields and constructor but replaces fillData without calling
 * super. Videos therefore show their cover image, always show the play mark, and always show a
 * price label instead of following the cover-marking rule.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.util.glide.GlideImageUtil;

/**
 * 主页横向视频：封面、播放标记、价格（免费 / N币）
 */
public class HostVideoAdapter extends HostPhotoAdapter {

    public HostVideoAdapter(RecyclerView recyclerView, Activity activity, int type) {
        super(recyclerView, activity, type);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PicBean model) {
        GlideImageUtil.setPhotoFast(activity, null, model.getCover(), helper.getImageView(R.id.host_media_iv), R.drawable.ic_defualt);
        helper.setVisibility(R.id.host_media_play, View.VISIBLE);
        // A price of 0 gives the core_free text; any other value, e.g. 30, is passed as the format
        // argument of core_coin.
        helper.setText(R.id.host_media_label, model.getPrice() == 0 ? activity.getString(R.string.core_free) : activity.getString(R.string.core_coin, model.getPrice()));
        helper.setVisibility(R.id.host_media_label, View.VISIBLE);
    }
}
