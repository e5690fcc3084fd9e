/*
 * Connects AddressBookActivity's annotated fields and click handler to the views of its layout.
 * bind looks up each id in source, casts the view to the field's type and stores it on the target.
 * The two tab headers and the back button also get a click listener that forwards to
 * target.onClick. unbind clears all eight fields so the activity no longer holds the views.
 */
package com.tellevel.live.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

/**
 * 绑定AddressBookActivity
 */

public class AddressBookActivity$$ViewBinder<T extends AddressBookActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;

        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that failure message.
        view = finder.findRequiredView(source, R.id.layout_call_log_viewpage, "field 'viewPager'");
        // Fields are assigned directly on the target, so they cannot be private in the activity.
        target.viewPager = (ViewPager) finder.castView(view, R.id.layout_call_log_viewpage, "field 'viewPager'");

        view = finder.findRequiredView(source, R.id.layout_call_log_makecall, "field 'layout_call_log_makecall' and method 'onClick'");
        target.layout_call_log_makecall = (RelativeLayout) finder.castView(view, R.id.layout_call_log_makecall, "field 'layout_call_log_makecall'");
        // DebouncingOnClickListener ignores repeat taps that come too close together; the
        // activity's onClick then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.layout_call_log_makecall_tv, "field 'layout_call_log_makecall_tv'");
        target.layout_call_log_makecall_tv = (TextView) finder.castView(view, R.id.layout_call_log_makecall_tv, "field 'layout_call_log_makecall_tv'");

        view = finder.findRequiredView(source, R.id.layout_call_log_anscall, "field 'layout_call_log_anscall' and method 'onClick'");
        target.layout_call_log_anscall = (RelativeLayout) finder.castView(view, R.id.layout_call_log_anscall, "field 'layout_call_log_anscall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.layout_call_log_anscall_tv, "field 'layout_call_log_anscall_tv'");
        target.layout_call_log_anscall_tv = (TextView) finder.castView(view, R.id.layout_call_log_anscall_tv, "field 'layout_call_log_anscall_tv'");

        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");

        view = finder.findRequiredView(source, R.id.more, "field 'more'");
        target.more = (TextView) finder.castView(view, R.id.more, "field 'more'");

        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        // The back button is the third view wired to onClick, and together with the two tab
        // headers it matches the ids in the activity's @OnClick list.
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the views be freed while the activity object lives on.
        target.viewPager = null;
        target.layout_call_log_makecall = null;
        target.layout_call_log_makecall_tv = null;
        target.layout_call_log_anscall = null;
        target.layout_call_log_anscall_tv = null;
        target.title_name = null;
        target.more = null;
        target.back = null;
    }
}
