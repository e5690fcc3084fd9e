/*
 * Looks up the About screen's views in the given source and stores them in the activity's fields,
 * then sends taps on the icon and on the back button to the activity's onClick. unbind clears the
 * fields again, so they are only usable between bind and unbind.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView throws when the id is missing, and its message uses the quoted
     * description, so a layout without one of these ids fails here at bind time rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tv_version_code'");
        target.tv_version_code = (TextView) finder.castView(view, R.id.tv_version_code, "field 'tv_version_code'");
        view = finder.findRequiredView(source, R.id.tv_qq_num, "field 'tv_qq_num'");
        target.tv_qq_num = (TextView) finder.castView(view, R.id.tv_qq_num, "field 'tv_qq_num'");
        // The icon is both a field and a click target, so one lookup serves the field assignment
        // and the listener.
        view = finder.findRequiredView(source, R.id.img_icon, "field 'img_icon' and method 'onClick'");
        target.img_icon = (ImageView) finder.castView(view, R.id.img_icon, "field 'img_icon'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been dispatched, so onClick runs once per rapid double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // back gets only a listener and no field.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay on the views and still hold the target.
     */
    @Override
    public void unbind(T target) {
        target.title_name = null;
        target.tv_version_code = null;
        target.tv_qq_num = null;
        target.img_icon = null;
    }
}
