/*
 * Connects MessageFragment's annotated fields and its click handler to the views of an inflated
 * layout. bind looks up each id in the source with findRequiredView, then casts the view and
 * stores it in the matching field of the target. For clickable ids it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick, which then switches on the view id.
 * unbind clears the stored fields once the views are no longer needed.
 */
package com.tellevel.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.util.SuspendButtonLayout;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted
    // description names the field and method in that error. Any layout used with this binder must
    // therefore contain every id looked up here.
    view = finder.findRequiredView(source, R.id.iv_me_icon, "field 'iv_me_icon' and method 'onClick'");
    target.iv_me_icon = finder.castView(view, R.id.iv_me_icon, "field 'iv_me_icon'");
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick once. Every listener here passes the clicked
    // view along, which lets onClick tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_icon, "field 'rl_me_icon'");
    target.rl_me_icon = finder.castView(view, R.id.rl_me_icon, "field 'rl_me_icon'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.message_address_book, "field 'message_address_book' and method 'onClick'");
    target.message_address_book = finder.castView(view, R.id.message_address_book, "field 'message_address_book'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_message_iv_no_msg, "field 'fragment_message_iv_no_msg'");
    target.fragment_message_iv_no_msg = finder.castView(view, R.id.fragment_message_iv_no_msg, "field 'fragment_message_iv_no_msg'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.layout, "field 'suspendButtonLayout'");
    target.suspendButtonLayout = finder.castView(view, R.id.layout, "field 'suspendButtonLayout'");
    // These three ids get only a click listener and no field, so the fragment reacts to taps on
    // them but holds no reference to the views.
    view = finder.findRequiredView(source, R.id.fragment_message_sp_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_message_th_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_kefu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are reset here; the click listeners attached in bind stay on the views and
    // still capture the target.
    target.iv_me_icon = null;
    target.rl_me_icon = null;
    target.title_name = null;
    target.back = null;
    target.message_address_book = null;
    target.more = null;
    target.fragment_message_iv_no_msg = null;
    target.refreshLayout = null;
    target.suspendButtonLayout = null;
  }
}
