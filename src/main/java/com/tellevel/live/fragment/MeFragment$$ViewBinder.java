/*
 * Binds a MeFragment to its inflated layout. bind finds each required view by resource id inside
 * source through the Finder, casts it into the matching field on target, and gives clickable views
 * a listener that forwards to target.onClick, which then switches on the view id. unbind clears
 * the same fields so the fragment stops holding views. bind must run before any code reads these
 * fields, and a missing view fails at once with the description string naming the field or method
 * that needed it.
 */
package com.tellevel.live.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

/**
 * Bounding T by MeFragment lets the binder write the package-visible fields MeFragment declares,
 * for MeFragment or any subclass of it.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the root view MeFragment inflates and passes to ButterKnife.bind, so every
   * lookup searches only that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each step overwrites it before use.
    View view;
    view = finder.findRequiredView(source, R.id.iv_blur, "field 'iv_blur'");
    target.iv_blur = finder.castView(view, R.id.iv_blur, "field 'iv_blur'");
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.me_tv_video, "field 'me_tv_video'");
    target.me_tv_video = finder.castView(view, R.id.me_tv_video, "field 'me_tv_video'");
    view = finder.findRequiredView(source, R.id.me_tv_photo, "field 'me_tv_photo'");
    target.me_tv_photo = finder.castView(view, R.id.me_tv_photo, "field 'me_tv_photo'");
    view = finder.findRequiredView(source, R.id.me_tv_id, "field 'me_tv_id'");
    target.me_tv_id = finder.castView(view, R.id.me_tv_id, "field 'me_tv_id'");
    view = finder.findRequiredView(source, R.id.me_tv_name, "field 'me_tv_name'");
    target.me_tv_name = finder.castView(view, R.id.me_tv_name, "field 'me_tv_name'");
    // The id is me_tv_fans but the field is tv_fans, so the description string carries the field
    // name that an error would report.
    view = finder.findRequiredView(source, R.id.me_tv_fans, "field 'tv_fans'");
    target.tv_fans = finder.castView(view, R.id.me_tv_fans, "field 'tv_fans'");
    view = finder.findRequiredView(source, R.id.me_tv_attention, "field 'tv_attention'");
    target.tv_attention = finder.castView(view, R.id.me_tv_attention, "field 'tv_attention'");
    view = finder.findRequiredView(source, R.id.rv_photo_list, "field 'photolist'");
    target.photolist = finder.castView(view, R.id.rv_photo_list, "field 'photolist'");
    view = finder.findRequiredView(source, R.id.rv_video_list, "field 'videoList'");
    target.videoList = finder.castView(view, R.id.rv_video_list, "field 'videoList'");
    view = finder.findRequiredView(source, R.id.me_tv_sign, "field 'me_tv_sign'");
    target.me_tv_sign = finder.castView(view, R.id.me_tv_sign, "field 'me_tv_sign'");
    // The description names both the field and the method because this view is stored on the
    // fragment and also reacts to clicks.
    view = finder.findRequiredView(source, R.id.me_info_top, "field 'me_info_top' and method 'onClick'");
    target.me_info_top = finder.castView(view, R.id.me_info_top, "field 'me_info_top'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final in bind's signature so this anonymous listener can capture it. All views
        // share the one onClick, which tells them apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_auth, "field 'rl_auth' and method 'onClick'");
    target.rl_auth = finder.castView(view, R.id.rl_auth, "field 'rl_auth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // refreshLayout is stored only; its pull-to-refresh behaviour is set up by
    // MeFragment.setFreash.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // From here on the views are bound only for clicks and get no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.rl_reCharge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_myCharge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_charge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_ll_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_ll_video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_ll_attention, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_ll_fans, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_commentaries, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_callRecords, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_videoRecords, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the 14 fields set in bind. Click listeners stay on the views, which still
   * reference target until the views themselves are dropped.
   */
  @Override public void unbind(T target) {
    target.iv_blur = null;
    target.face = null;
    target.me_tv_video = null;
    target.me_tv_photo = null;
    target.me_tv_id = null;
    target.me_tv_name = null;
    target.tv_fans = null;
    target.tv_attention = null;
    target.photolist = null;
    target.videoList = null;
    target.me_tv_sign = null;
    target.me_info_top = null;
    target.rl_auth = null;
    target.refreshLayout = null;
  }
}
