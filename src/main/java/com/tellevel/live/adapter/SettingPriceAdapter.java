/*
 * Lists SettingPriceDo options and marks with the selected icon each option whose price equals
 * currPrice; all other options get the default icon. setCurrPrice changes the marked option and
 * rebinds every row.
 */
package com.tellevel.live.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SettingPriceDo;

public class SettingPriceAdapter extends BGARecyclerViewAdapter<SettingPriceDo> {
    BaseActivity activity;
    int currPrice;

    public SettingPriceAdapter(RecyclerView recyclerView, BaseActivity activity, int currPrice) {
        super(recyclerView, R.layout.item_setting_price);
        this.activity = activity;
        this.currPrice = currPrice;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    public void setCurrPrice(int currPrice) {
        this.currPrice = currPrice;
        // Both the old and the new match change their icon, so every row is rebound rather than
        // just one.
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SettingPriceDo model) {
        helper.getTextView(R.id.tv_price).setText(model.getContent());
        // Exact int comparison: with currPrice 20 only options priced 20 are marked, several
        // options with that price are all marked, and a value that matches no option leaves none
        // marked.
        if (model.getPrice() == currPrice)
            helper.setBackgroundRes(R.id.tv_choose, R.drawable.chargemoney_icon_pitchon);
        else
            helper.setBackgroundRes(R.id.tv_choose, R.drawable.chargemoney_icon_default);
    }
}
