/*
 * Binds the activity's web view, title text and back image to its fields, and sends back-button
 * taps to its onClick; unbind nulls all three fields.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class AdvOpenActivity$$ViewBinder<T extends AdvOpenActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
        // The field is named title but is filled from the title_name id, so the layout id and the
        // field name must be changed separately.
        view = finder.findRequiredView(source, R.id.title_name, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title_name, "field 'title'");
        // back is both a field and a click target, so one lookup is used for both.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the back listener keeps a reference to the target.
     */
    @Override
    public void unbind(T target) {
        target.webView = null;
        target.title = null;
        target.back = null;
    }
}
