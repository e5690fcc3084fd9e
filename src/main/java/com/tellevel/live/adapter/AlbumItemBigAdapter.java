/*
 * A ViewPager adapter that builds a full-size, black-backed ImageView for each PicBean when its
 * page is needed, loads the picture's URL into it through GlideImageUtil, and passes taps on any
 * page to an optional listener. Pages are removed when destroyed, and getItemPosition returns
 * POSITION_NONE so notifyDataSetChanged rebuilds every page.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellevel.live.R;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.util.List;

/**
 * 全屏大图相册，点击图片回调 PageClickListener
 */
public class AlbumItemBigAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * Held as passed in, not copied, so the caller's changes show after notifyDataSetChanged.
     */
    private final List<PicBean> photos;
    /**
     * May be null, and then taps do nothing; it is read at tap time, so setting it later still
     * covers pages already built.
     */
    private PageClickListener pageClickListener;

    public interface PageClickListener {
        void onPageClick(View view);
    }

    public AlbumItemBigAdapter(Activity activity, List<PicBean> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    public void setPageClickListener(PageClickListener listener) {
        this.pageClickListener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setBackgroundColor(Color.BLACK);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v);
                }
            }
        });
        GlideImageUtil.setPhotoFast(activity, null, photos.get(position).getUrl(), image, R.drawable.ic_defualt);
        // Both dimensions are MATCH_PARENT so the image fills the page.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view itself is the page key, which isViewFromObject checks by identity.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages.
        return POSITION_NONE;
    }
}
