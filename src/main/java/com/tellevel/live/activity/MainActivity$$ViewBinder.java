/*
 * Connects MainActivity's eight view fields to their layout views when ButterKnife.bind(activity)
 * runs, and clears them again on unbind. bind looks each view up by its R.id and casts it to the
 * field's declared type, while unbind sets the same eight fields back to null. The two methods
 * must stay in step with the @Bind fields in MainActivity.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellevel.live.R;
import com.tellevel.live.view.MySliddingMenu;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves each id against source. The quoted text names the field in the message
   * given if the lookup or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unread_service_number, "field 'unread_service_number'");
    target.unread_service_number = finder.castView(view, R.id.unread_service_number, "field 'unread_service_number'");
    view = finder.findRequiredView(source, R.id.re_find, "field 're_find'");
    target.re_find = finder.castView(view, R.id.re_find, "field 're_find'");
    view = finder.findRequiredView(source, R.id.re_sipai, "field 're_sipai'");
    target.re_sipai = finder.castView(view, R.id.re_sipai, "field 're_sipai'");
    view = finder.findRequiredView(source, R.id.re_message, "field 're_message'");
    target.re_message = finder.castView(view, R.id.re_message, "field 're_message'");
    view = finder.findRequiredView(source, R.id.re_mine, "field 're_mine'");
    target.re_mine = finder.castView(view, R.id.re_mine, "field 're_mine'");
    view = finder.findRequiredView(source, R.id.re_supei, "field 're_supei'");
    target.re_supei = finder.castView(view, R.id.re_supei, "field 're_supei'");
    view = finder.findRequiredView(source, R.id.main_slidding, "field 'main_slidding'");
    target.main_slidding = finder.castView(view, R.id.main_slidding, "field 'main_slidding'");
    view = finder.findRequiredView(source, R.id.ib_message, "field 'ib_message'");
    target.ib_message = finder.castView(view, R.id.ib_message, "field 'ib_message'");
  }

  /**
   * Dropping the references lets the views be released. Any later use of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.unread_service_number = null;
    target.re_find = null;
    target.re_sipai = null;
    target.re_message = null;
    target.re_mine = null;
    target.re_supei = null;
    target.main_slidding = null;
    target.ib_message = null;
  }
}
