/*
 * Fills each item_fans_attention row from a UserDo with a circular avatar, the nickname and the
 * signature, replacing a missing signature with a fixed sentence.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

/**
 * 粉丝/关注列表行：头像、昵称、签名；点击由调用方 setOnRVItemClickListener 处理
 */
public class FansOrAttentionAdapter extends BGARecyclerViewAdapter<UserDo> {
    /**
     * Used as the context for image loading and for the circle transform.
     */
    private final Activity activity;

    public FansOrAttentionAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.item_fans_attention);
        this.activity = activity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, UserDo model) {
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), model.getFace(), helper.getImageView(R.id.fans_face), R.drawable.ic_defualt);
        helper.setText(R.id.fans_nick, model.getNick());
        // A null or empty signature, or one equal to the placeholder compared here, shows the
        // fixed sentence; any other signature is shown as it is.
        helper.setText(R.id.fans_sign, TextUtils.isEmpty(model.getSign()) || model.getSign().equals("未设置签名") ? "本宝宝暂时还没有想到有趣的个性签名。" : model.getSign());
    }
}
