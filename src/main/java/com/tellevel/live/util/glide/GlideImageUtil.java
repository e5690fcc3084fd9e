/*
 * Loads URL images into ImageViews through Glide. The two setPhotoFast methods tie the request to
 * an Activity's or Fragment's lifecycle and share one builder path. On that path the placeholder
 * also serves as the error image and an optional transformation is applied. setImage takes a plain
 * Context and separate placeholder and error resources.
 */
package com.tellevel.live.util.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片加载
 */
public class GlideImageUtil {

    /**
     * @param transform 可为 null（不变形）
     */
    public static void setPhotoFast(Activity activity, BitmapTransformation transform, String url, ImageView view, int placeholder) {
        load(Glide.with(activity), transform, url, view, placeholder);
    }

    public static void setPhotoFast(Fragment fragment, BitmapTransformation transform, String url, ImageView view, int placeholder) {
        load(Glide.with(fragment), transform, url, view, placeholder);
    }

    public static void setImage(Context context, String url, ImageView view, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
    }

    private static void load(RequestManager manager, BitmapTransformation transform, String url, ImageView view, int placeholder) {
        // error(placeholder) means a failed load leaves the same placeholder showing.
        DrawableRequestBuilder<String> builder = manager.load(url).placeholder(placeholder).error(placeholder);
        if (transform != null) {
            // dontAnimate is added only with a transformation, so a transformed image such as a
            // circle appears without the cross-fade.
            builder = builder.transform(transform).dontAnimate();
        }
        builder.into(view);
    }
}
