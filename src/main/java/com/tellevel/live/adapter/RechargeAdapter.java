/*
 * Lists recharge options as a coin amount and a price, and draws the row at one position as
 * selected. The caller sets the starting selection in the constructor and moves it later with
 * setCurrPosition.
 */
package com.tellevel.live.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SettingPriceDo;

public class RechargeAdapter extends BGARecyclerViewAdapter<SettingPriceDo> {
    BaseActivity activity;
    int currPosition = 0;


    public RechargeAdapter(RecyclerView recyclerView, BaseActivity activity, int currPosition) {
        super(recyclerView, R.layout.item_recharge);
        this.activity = activity;
        this.currPosition = currPosition;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    /**
     * Redraws every row, so the old selection loses its checked look when the new one gains it.
     */
    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SettingPriceDo model) {

        helper.setText(R.id.tv_coin, model.getCoin() + "金币");
        helper.setText(R.id.tv_price, "￥ " + model.getPrice());

        // With currPosition 2, only the third row gets the checked background and white coin text.
        // Every other row is reset to the plain look, which recycled rows need on rebind.
        if (position == currPosition) {
            helper.setBackgroundRes(R.id.item_charge_bg, R.drawable.recharge_checked);
            helper.setTextColor(R.id.tv_coin, activity.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.item_charge_bg, R.drawable.recharge_check);
            helper.setTextColor(R.id.tv_coin, activity.getResources().getColor(R.color.black_50));
        }

    }
}
