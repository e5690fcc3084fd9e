/*
 * Connects LoginActivity to its inflated layout. bind looks up each required view in source by
 * resource id and casts it into the matching field on the target. For clickable views it also
 * installs a debouncing listener that forwards to target.onClick or target.onOtherLoginClick.
 * unbind later clears those same fields. bind must run after the layout is set, because
 * findRequiredView fails when an id is absent. The login_back view is wired for clicks only and
 * has no field, so unbind has nothing to clear for it.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

/**
 * The type parameter T lets the same binder serve LoginActivity or any subclass, since it only
 * touches the fields and handlers declared there.
 */
public class LoginActivity$$ViewBinder<T extends com.tellevel.live.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, so each lookup, cast and listener group must stay
    // together: the listener is set on whatever view was looked up last.
    View view;
    // The description string appears in the error raised when the id is missing or the cast fails,
    // so it names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    // Descriptions that mention a method mark views that both fill a field and forward clicks;
    // dropping the listener below would leave the field bound but the tap ignored.
    view = finder.findRequiredView(source, R.id.iv_del_phone, "field 'iv_del_phone' and method 'onClick'");
    target.iv_del_phone = finder.castView(view, R.id.iv_del_phone, "field 'iv_del_phone'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_getcode, "field 'bt_getcode' and method 'onClick'");
    target.bt_getcode = finder.castView(view, R.id.bt_getcode, "field 'bt_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_reg, "field 'bt_reg' and method 'onClick'");
    target.bt_reg = finder.castView(view, R.id.bt_reg, "field 'bt_reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pwd, "field 'rl_pwd'");
    target.rl_pwd = finder.castView(view, R.id.rl_pwd, "field 'rl_pwd'");
    view = finder.findRequiredView(source, R.id.rl_code, "field 'rl_code'");
    target.rl_code = finder.castView(view, R.id.rl_code, "field 'rl_code'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four third-party login views forward to onOtherLoginClick instead of onClick; that
    // method picks the platform from the clicked view's id.
    view = finder.findRequiredView(source, R.id.tv_wechat_login, "field 'tvWechatLogin' and method 'onOtherLoginClick'");
    target.tvWechatLogin = finder.castView(view, R.id.tv_wechat_login, "field 'tvWechatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq_login, "field 'tvQqLogin' and method 'onOtherLoginClick'");
    target.tvQqLogin = finder.castView(view, R.id.tv_qq_login, "field 'tvQqLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weibo_login, "field 'tvWeiboLogin' and method 'onOtherLoginClick'");
    target.tvWeiboLogin = finder.castView(view, R.id.tv_weibo_login, "field 'tvWeiboLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alipay_login, "field 'tvAlipayLogin' and method 'onOtherLoginClick'");
    target.tvAlipayLogin = finder.castView(view, R.id.tv_alipay_login, "field 'tvAlipayLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherLoginClick(p0);
      }
    });
    // These containers, the title, the checkbox and the avatar are bound as fields only, with no
    // listener; the activity shows, hides or fills them itself.
    view = finder.findRequiredView(source, R.id.rl_invite_code, "field 'rl_invite_code'");
    target.rl_invite_code = finder.castView(view, R.id.rl_invite_code, "field 'rl_invite_code'");
    view = finder.findRequiredView(source, R.id.reg_title, "field 'reg_title'");
    target.reg_title = finder.castView(view, R.id.reg_title, "field 'reg_title'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex'");
    target.rl_sex = finder.castView(view, R.id.rl_sex, "field 'rl_sex'");
    view = finder.findRequiredView(source, R.id.reg_check, "field 'reg_check'");
    target.reg_check = finder.castView(view, R.id.reg_check, "field 'reg_check'");
    view = finder.findRequiredView(source, R.id.reg_icon, "field 'reg_icon'");
    target.reg_icon = finder.castView(view, R.id.reg_icon, "field 'reg_icon'");
    // psd_def and psd_vis both forward to onClick, which swaps which of the two is visible when
    // the password display is toggled.
    view = finder.findRequiredView(source, R.id.psd_def, "field 'psd_def' and method 'onClick'");
    target.psd_def = finder.castView(view, R.id.psd_def, "field 'psd_def'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.psd_vis, "field 'psd_vis' and method 'onClick'");
    target.psd_vis = finder.castView(view, R.id.psd_vis, "field 'psd_vis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login_back is needed for its click alone, so the view is looked up but no field is assigned.
    view = finder.findRequiredView(source, R.id.login_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so a field added to bind needs a
   * matching line here; login_back is absent because it has no field.
   */
  @Override
  public void unbind(T target) {
    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.iv_del_phone = null;
    target.bt_getcode = null;
    target.bt_reg = null;
    target.rl_pwd = null;
    target.rl_code = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_agreement = null;
    target.tvWechatLogin = null;
    target.tvQqLogin = null;
    target.tvWeiboLogin = null;
    target.tvAlipayLogin = null;
    target.rl_invite_code = null;
    target.reg_title = null;
    target.rl_sex = null;
    target.reg_check = null;
    target.reg_icon = null;
    target.psd_def = null;
    target.psd_vis = null;
  }
}
