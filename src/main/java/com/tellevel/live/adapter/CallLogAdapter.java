/*
 * Binds call-log entries (CallBean) into RecyclerView rows. fillData writes the nick, a signed
 * price, the talk time, the formatted creation time and a circular avatar, then gives the name
 * view a click listener. mType is fixed at construction and picks the price sign. Tapping a name
 * opens HostActivity with that entry's user id.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallLogAdapter extends BGARecyclerViewAdapter<CallBean> {
    Activity activity;
    /**
     * A value of 0 prefixes prices with "- " and 1 with "+ ". Any other value leaves the price
     * view as the layout or an earlier bind left it.
     */
    int mType;

    public CallLogAdapter(RecyclerView recyclerView, Activity activity,
	    int type) {
	super(recyclerView, R.layout.layout_call_log_make_item);
	this.activity = activity;
	this.mType = type;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper,
	    int viewType) {
	super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position,
	    CallBean model) {
	helper.getTextView(R.id.layout_call_log_make_item_tv_name).setText(
		model.getNick());

	if (mType == 0) {
	    helper.getTextView(R.id.layout_call_log_make_item_tv_price).setText(
		    "- " + model.getPrice() + "");
	} else if (mType == 1) {
	    helper.getTextView(R.id.layout_call_log_make_item_tv_price).setText(
		    "+ " + model.getPrice() + "");
	} 
	helper.getTextView(R.id.layout_call_log_make_item_tv_time).setText(
		model.getTalkTime() + activity.getResources().getString(R.string.layout_call_log_item_min));
	// A new formatter is built on each bind. createTime is read as epoch milliseconds and shown to
	// the minute, in the default locale and time zone.
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
		Locale.getDefault());
	String time = sdf.format(new Date(model.getCreateTime()));
	helper.getTextView(R.id.layout_call_log_make_item_tv_time_2).setText(
		time);

	// 头像
	GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(
		activity), model.getFace(),
		helper.getImageView(R.id.layout_call_log_make_item_iv),
		R.drawable.ic_defualt);
	// Each bind installs a fresh listener that holds this row's user id as a string, so a recycled
	// row's name opens the id of its current entry.
	helper.getTextView(R.id.layout_call_log_make_item_tv_name)
		.setOnClickListener(new MyonClickListen(model.getUserId() + ""));
    }

    class MyonClickListen implements View.OnClickListener {
	private String userId;

	public MyonClickListen(String userId) {
	    this.userId = userId;
	}

	@Override
	public void onClick(View v) {
	    // Only the name view gets this listener, so the name id is the one case that acts.
	    switch (v.getId()) {
	    case R.id.layout_call_log_make_item_tv_name:
		// 跳到个人中心
		Intent hostMessageIntent = new Intent(mContext,HostActivity.class);
		// The id is passed as a String extra under "host_user_id".
		hostMessageIntent.putExtra("host_user_id", userId);
		mContext.startActivity(hostMessageIntent);

		break;
	    default:
		break;
	    }

	}

    }

}
