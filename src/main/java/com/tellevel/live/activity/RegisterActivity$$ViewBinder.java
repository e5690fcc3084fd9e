/*
 * Connects the register screen's views to RegisterActivity. bind looks up each required view by id
 * in source and casts it into the matching field of target. For clickable views it also attaches a
 * DebouncingOnClickListener that passes the click to target.onClick. unbind clears the same
 * fields. bind has to run before anything reads those fields. Each id must exist in the inflated
 * layout, or findRequiredView fails with the description string passed to it, so the layout and
 * this field list must change together.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

/**
 * T is bounded by RegisterActivity, so the plain field writes below compile against its
 * package-private fields. That is why this class must stay in the same package as the activity.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. Each block assigns it before use, so a
        // listener always goes onto the view that was just found, never onto an earlier one.
        View view;
        // The third argument is only the text used in the failure message when the id is missing.
        // It does not affect which view is found.
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = (View) finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
        view = (View) finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
        target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
        view = (View) finder.findRequiredView(source, R.id.et_invite_code, "field 'et_invite_code'");
        target.et_invite_code = finder.castView(view, R.id.et_invite_code, "field 'et_invite_code'");
        // A view bound to both a field and onClick gets its listener right after the cast. The
        // debouncing wrapper drops rapid repeat clicks. doClick then hands the view on so onClick
        // can switch on its id.
        view = (View) finder.findRequiredView(source, R.id.iv_del_phone, "field 'iv_del_phone' and method 'onClick'");
        target.iv_del_phone = finder.castView(view, R.id.iv_del_phone, "field 'iv_del_phone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so each anonymous listener can capture it. Every listener in
                // this method calls the same onClick method.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.psd_def, "field 'psd_def' and method 'onClick'");
        target.psd_def = finder.castView(view, R.id.psd_def, "field 'psd_def'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.psd_vis, "field 'psd_vis' and method 'onClick'");
        target.psd_vis = finder.castView(view, R.id.psd_vis, "field 'psd_vis'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_getcode, "field 'bt_getcode' and method 'onClick'");
        target.bt_getcode = finder.castView(view, R.id.bt_getcode, "field 'bt_getcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_reg, "field 'bt_reg' and method 'onClick'");
        target.bt_reg = finder.castView(view, R.id.bt_reg, "field 'bt_reg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_pwd is bound as a field only, so no click listener is attached to it.
        view = (View) finder.findRequiredView(source, R.id.rl_pwd, "field 'rl_pwd'");
        target.rl_pwd = finder.castView(view, R.id.rl_pwd, "field 'rl_pwd'");
        view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
        target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement'");
        target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
        view = (View) finder.findRequiredView(source, R.id.agreement, "field 'agreement'");
        target.agreement = finder.castView(view, R.id.agreement, "field 'agreement'");
        view = (View) finder.findRequiredView(source, R.id.ll_other_login, "field 'll_other_login'");
        target.ll_other_login = finder.castView(view, R.id.ll_other_login, "field 'll_other_login'");
        view = (View) finder.findRequiredView(source, R.id.ll_other_enter, "field 'll_other_enter'");
        target.ll_other_enter = finder.castView(view, R.id.ll_other_enter, "field 'll_other_enter'");
        view = (View) finder.findRequiredView(source, R.id.rl_invite_code, "field 'rl_invite_code'");
        target.rl_invite_code = finder.castView(view, R.id.rl_invite_code, "field 'rl_invite_code'");
        view = (View) finder.findRequiredView(source, R.id.reg_icon, "field 'reg_icon' and method 'onClick'");
        target.reg_icon = finder.castView(view, R.id.reg_icon, "field 'reg_icon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_sex also forwards to onClick. There its id has no case of its own, so a tap lands in
        // the default branch.
        view = (View) finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex' and method 'onClick'");
        target.rl_sex = finder.castView(view, R.id.rl_sex, "field 'rl_sex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_invite_code, "field 'iv_invite_code' and method 'onClick'");
        target.iv_invite_code = finder.castView(view, R.id.iv_invite_code, "field 'iv_invite_code'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.reg_check, "field 'reg_check'");
        target.reg_check = finder.castView(view, R.id.reg_check, "field 'reg_check'");
        view = (View) finder.findRequiredView(source, R.id.reg_title, "field 'reg_title'");
        target.reg_title = finder.castView(view, R.id.reg_title, "field 'reg_title'");
        // Ids and field names differ here: reg_tv_male fills tv_males and reg_tv_female fills
        // tv_female. onClick matches on the ids, so renaming a field does not change the click
        // handling.
        view = (View) finder.findRequiredView(source, R.id.reg_tv_male, "field 'tv_males' and method 'onClick'");
        target.tv_males = finder.castView(view, R.id.reg_tv_male, "field 'tv_males'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.reg_tv_female, "field 'tv_female' and method 'onClick'");
        target.tv_female = finder.castView(view, R.id.reg_tv_female, "field 'tv_female'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_code, "field 'rl_code'");
        target.rl_code = finder.castView(view, R.id.rl_code, "field 'rl_code'");
        // login_back is looked up only to attach its click listener. It has no field to assign, so
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.login_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets back to null all 25 fields that bind assigned, so the activity drops its view
     * references. Listeners attached in bind are not removed here. Any view added to bind needs a
     * matching line in this method.
     */
    @Override
    public void unbind(T target) {
        target.et_phone = null;
        target.et_code = null;
        target.et_pwd = null;
        target.et_invite_code = null;
        target.iv_del_phone = null;
        target.psd_def = null;
        target.psd_vis = null;
        target.bt_getcode = null;
        target.bt_reg = null;
        target.rl_pwd = null;
        target.tv_left = null;
        target.tv_right = null;
        target.tv_agreement = null;
        target.agreement = null;
        target.ll_other_login = null;
        target.ll_other_enter = null;
        target.rl_invite_code = null;
        target.reg_icon = null;
        target.rl_sex = null;
        target.iv_invite_code = null;
        target.reg_check = null;
        target.reg_title = null;
        target.tv_males = null;
        target.tv_female = null;
        target.rl_code = null;
    }
}
