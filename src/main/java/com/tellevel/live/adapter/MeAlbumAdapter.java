/*
 * Fills each album cell with its picture loaded by Glide from the URL, and marks with a cover
 * badge any picture whose URL equals the logged-in user's cover URL.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.util.Mlog;

public class MeAlbumAdapter extends BGARecyclerViewAdapter<PicBean> {

    private Activity mActivity;

    public MeAlbumAdapter(RecyclerView recyclerView, Activity mActivity) {
        super(recyclerView, R.layout.item_me_album);
        this.mActivity = mActivity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PicBean model) {
        Glide.with(mActivity)
                .load(model.getUrl())
                .into(helper.getImageView(R.id.image));

        Mlog.i("zngy","本地的封面url:"+ F.user.getCover());
        Mlog.i("zngy","相册的url:"+model.getUrl());
        // Needs F.user and its cover to be non-null. The GONE branch clears a badge that a
        // recycled cell may still carry from the cover picture.
        if (F.user.getCover().equals(model.getUrl())){
            helper.setText(R.id.iv_auditing, "封面");
            helper.setBackgroundRes(R.id.iv_auditing, R.drawable.audit_now);
            helper.setVisibility(R.id.iv_auditing, View.VISIBLE);
        }else {
            helper.setVisibility(R.id.iv_auditing, View.GONE);
        }
    }
}
