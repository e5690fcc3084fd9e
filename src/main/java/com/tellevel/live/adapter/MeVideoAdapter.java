/*
 * Fills each video cell with its cover image, a video mark, a file name taken from the URL and an
 * audit badge chosen by the status.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.bean.PicBean;

public class MeVideoAdapter extends BGARecyclerViewAdapter<PicBean> {

    private Activity mActivity;

    public MeVideoAdapter(RecyclerView recyclerView, Activity mActivity) {
        super(recyclerView, R.layout.item_me_video);
        this.mActivity = mActivity;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PicBean model) {
        // A missing or failed cover falls back to ic_defualt.
        Glide.with(mActivity)
                .load(model.getCover())
                .error(R.drawable.ic_defualt)
                .into(helper.getImageView(R.id.image));
        helper.getView(R.id.iv_video_tag).setVisibility(View.VISIBLE);
        // The name is the part after the last slash, so videos/a/clip.mp4 gives clip.mp4; an empty
        // URL or one with no slash clears the text, so a recycled cell shows no old name.
        if (!TextUtils.isEmpty(model.getUrl()) && model.getUrl().lastIndexOf("/")!=-1){
            String name = model.getUrl().substring(model.getUrl().lastIndexOf("/")+1);
            helper.getTextView(R.id.video_name).setText(name);
            helper.getTextView(R.id.video_name).setSelected(true);
        } else {
            helper.getTextView(R.id.video_name).setText("");
        }
        // Status 1 means under review, 3 means rejected and 2 means approved, each with its own
        // background; other values leave the badge as the holder last had it.
        if(model.getStatus() == 1){
            helper.setText(R.id.iv_auditing," 审核中    ");
            helper.setBackgroundRes(R.id.iv_auditing,R.drawable.audit_now);
            helper.setVisibility(R.id.iv_auditing, View.VISIBLE);
        }else if (model.getStatus() == 3) {
            helper.setText(R.id.iv_auditing," 审核未通过    ");
            helper.setBackgroundRes(R.id.iv_auditing, R.drawable.audit_no_pass);
            helper.setVisibility(R.id.iv_auditing, View.VISIBLE);
        }else if (model.getStatus() == 2) {
            helper.setText(R.id.iv_auditing," 审核通过    ");
            helper.setBackgroundRes(R.id.iv_auditing,R.drawable.audit_pass);
            helper.setVisibility(R.id.iv_auditing, View.VISIBLE);
        }
    }
}
