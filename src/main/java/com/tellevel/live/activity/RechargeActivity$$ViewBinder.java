/*
 * Connects RechargeActivity's annotated view fields to views found by id in the given source, and
 * sends clicks on the back, confirm and charge-submit views to the activity's onClick. bind fills
 * each field by finding the required view and then casting it to the field's type. unbind clears
 * the ten fields that bind sets and leaves the click listeners on the views.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tellevel.live.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        // The back view is both stored in a field and given a listener, so it is used for both
        // steps before view is reassigned.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // ButterKnife's debouncing listener passes a click on to doClick and filters out rapid
        // repeated clicks.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recharge_list, "field 'recharge_list'");
        target.recharge_list = finder.castView(view, R.id.recharge_list, "field 'recharge_list'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
        target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
        view = finder.findRequiredView(source, R.id.et_other_money, "field 'et_other_money'");
        target.et_other_money = finder.castView(view, R.id.et_other_money, "field 'et_other_money'");
        view = finder.findRequiredView(source, R.id.activity_recharge_wx_rl, "field 'activity_recharge_wx_rl'");
        target.activity_recharge_wx_rl = finder.castView(view, R.id.activity_recharge_wx_rl, "field 'activity_recharge_wx_rl'");
        view = finder.findRequiredView(source, R.id.activity_recharge_zfb_rl, "field 'activity_recharge_zfb_rl'");
        target.activity_recharge_zfb_rl = finder.castView(view, R.id.activity_recharge_zfb_rl, "field 'activity_recharge_zfb_rl'");
        view = finder.findRequiredView(source, R.id.charge_tv_cashable, "field 'charge_tv_cashable'");
        target.charge_tv_cashable = finder.castView(view, R.id.charge_tv_cashable, "field 'charge_tv_cashable'");
        view = finder.findRequiredView(source, R.id.rb_wechat, "field 'rb_wechat'");
        target.rb_wechat = finder.castView(view, R.id.rb_wechat, "field 'rb_wechat'");
        view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rb_alipay'");
        target.rb_alipay = finder.castView(view, R.id.rb_alipay, "field 'rb_alipay'");
        // tv_confirm and charge_sub are found only so a listener can be attached; no field keeps
        // them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.charge_sub, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title_name = null;
        target.back = null;
        target.recharge_list = null;
        target.tv_balance = null;
        target.et_other_money = null;
        target.activity_recharge_wx_rl = null;
        target.activity_recharge_zfb_rl = null;
        target.charge_tv_cashable = null;
        target.rb_wechat = null;
        target.rb_alipay = null;
    }
}
