/*
 * Binds PicBean photos into item_host_media cells of a horizontal RecyclerView. The label on a
 * cell is shown only on one's own page (type 2), and only for the photo whose URL equals the
 * current user's cover, read from F.user each time a cell is bound.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.util.glide.GlideImageUtil;

/**
 * 主页横向相册；type 1 他人主页，2 我的（我的封面那张标“封面”）
 */
public class HostPhotoAdapter extends BGARecyclerViewAdapter<PicBean> {
    protected final Activity activity;
    protected final int type;

    public HostPhotoAdapter(RecyclerView recyclerView, Activity activity, int type) {
        super(recyclerView, R.layout.item_host_media);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PicBean model) {
        GlideImageUtil.setPhotoFast(activity, null, model.getUrl(), helper.getImageView(R.id.host_media_iv), R.drawable.ic_defualt);
        // Example: with type 1 this is always false; with type 2 but no user restored in F.user it
        // is also false. The match is exact string equality, so the same image under a different
        // URL is not marked.
        boolean isCover = type == 2 && F.user != null && model.getUrl() != null && model.getUrl().equals(F.user.getCover());
        helper.setText(R.id.host_media_label, activity.getString(R.string.core_cover));
        // Visibility is set both ways because cells are recycled, and a label left visible by an
        // earlier cover item would otherwise stay on.
        helper.setVisibility(R.id.host_media_label, isCover ? View.VISIBLE : View.GONE);
    }
}
