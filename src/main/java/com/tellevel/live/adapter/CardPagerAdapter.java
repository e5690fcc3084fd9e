/*
 * Pages profile cards in a ViewPager. addCardItem appends a CardItem and an empty view slot.
 * instantiateItem inflates and binds a card and records its CardView in that slot, and destroyItem
 * empties the slot again. Card text and images come from mData, but clicks read the UserDo at the
 * same index in the constructor's list, so both lists must stay aligned. Tapping a card opens a
 * profile through Utils. Tapping the status icon warns, posts to MainActivity's handler, sends the
 * user to recharge, or opens WaitingActivity.
 */
package com.tellevel.live.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevel.live.R;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.CardItem;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.in.CardAdapter;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Holds one slot per card, and a slot is null while its page is not instantiated, so
     * getCardViewAt can return null.
     */
    private List<CardView> mViews;
    private List<CardItem> mData;
    /**
     * Stays 0 until the first card is created, then keeps that card's elevation.
     */
    private float mBaseElevation;
    private Fragment fragment;
    List<UserDo> list;

    public CardPagerAdapter(Fragment fragment, List<UserDo> lists) {
	mData = new ArrayList<>();
	mViews = new ArrayList<>();
	this.fragment = fragment;
	this.list = lists;
    }

    public void addCardItem(CardItem item) {
	// The null placeholder keeps mViews the same size as mData, so instantiateItem can set() by
	// position.
	mViews.add(null);
	mData.add(item);
    }

    @Override
    public float getBaseElevation() {
	return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
	return mViews.get(position);
    }

    @Override
    public int getCount() {
	return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
	return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
	View view = LayoutInflater.from(container.getContext()).inflate(
		R.layout.adapter, container, false);
	view.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// The whole card opens the profile of list's user at this position, passing 0 as the first
		// argument.
		Utils.startActivitForResult(0, list.get(position).getUserId(),
			fragment);
	    }
	});

	container.addView(view);
	bind(mData.get(position), view, position);
	CardView cardView = view.findViewById(R.id.supei_cardView);

	// Only the first card created sets the base, and later cards reuse it.
	if (mBaseElevation == 0) {
	    mBaseElevation = cardView.getCardElevation();
	}

	// Max elevation is eight times the base; for example, a base of 2 gives 16.
	cardView.setMaxCardElevation(mBaseElevation * 8.0F);
	mViews.set(position, cardView);
	return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
	container.removeView((View) object);
	// The slot is emptied rather than removed, so indexes keep matching mData.
	mViews.set(position, null);
    }

    private void bind(final CardItem item, View view, final int position) {
	TextView supei_name = view.findViewById(R.id.supei_item_name);
	ImageView supei_auth = view
		.findViewById(R.id.supei_item_auth);
	TextView supei_age = view.findViewById(R.id.supei_item_age);
	ImageView supei_img = view.findViewById(R.id.supei_item_img);
	ImageView supei_online = view
		.findViewById(R.id.supei_item_sp);
	TextView supei_sign = view.findViewById(R.id.supei_item_sign);
	supei_name.setText(item.getName());
	supei_age.setText("    " + item.getAge());
	// An empty signature, or the placeholder "未设置签名", falls back to a default line.
	supei_sign.setText((!TextUtils.isEmpty(item.getSign()))
		&& (!item.getSign().equals("未设置签名")) ? item.getSign() : "本宝宝暂时还没有想到有趣的个性签名。");

	// A sex of 1 gets the boy background behind the space-padded age, and every other value gets
	// the girl background.
	if (item.getSex() == 1) {
	    supei_age.setBackgroundResource(R.drawable.icon_boy);
	} else {
	    supei_age.setBackgroundResource(R.drawable.icon_girl);
	}

	GlideImageUtil.setImage(fragment.getContext(), item.getCover(),
		supei_img, R.drawable.find_hot_item_default_bg,
		R.drawable.find_hot_item_default_bg);

	// Only states 1, 2 and 3 choose an icon; any other value keeps the layout's image.
	if (item.getOnlin() == 3) {
	    supei_online.setImageResource(R.drawable.discover_icon_vider_offline);
	} else if (item.getOnlin() == 1) {
	    supei_online.setImageResource(R.drawable.discover_icon_vider_leisure);
	} else if (item.getOnlin() == 2) {
	    supei_online.setImageResource(R.drawable.discover_icon_vider_busy);
	}

	if (item.getAuth()) {
	    supei_auth.setVisibility(View.VISIBLE);
	} else {
	    supei_auth.setVisibility(View.GONE);
	}

	supei_online.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// State 2 stops the click with a toast. The fragment's context is cast to MainActivity, so
		// the fragment must be hosted there.
		if (item.getOnlin() == 2) {
		    ((MainActivity) fragment.getContext()).showToast("正在通话中，请稍后重试");
		} else {
		    if (item.getImid().equals(F.user.getImId())) {
			MainActivity.mainActivity.handler
				.sendEmptyMessage(10030);// 点击自己头像
		    } else {
			// 账户余额是否够
			if (F.user.getBalance().intValue() < item.getmPrice()) {
			    // This branch runs when the balance, cut to an int, is below the card price. For
			    // example, 50 against 60 goes to recharge, while 60 against 60 goes to the waiting
			    // screen.
			    Toast.makeText(fragment.getContext(), "您的金币不足，请充值!",
				    Toast.LENGTH_SHORT).show();
			    Intent intent = new Intent(fragment.getContext(),
				    RechargeActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    fragment.getContext().startActivity(intent);
			} else {
			    Intent intent = new Intent(fragment.getContext(),
				    WaitingActivity.class);
			    intent.putExtra("waiting_type", 0);
			    Bundle bundle = new Bundle();
			    // The waiting screen receives the UserDo at this position from the constructor's
			    // list, not the CardItem.
			    bundle.putSerializable("waiting_bean", list.get(position));
			    intent.putExtras(bundle);
			    fragment.getContext().startActivity(intent);
			}
		    }
		}
	    }
	});
    }
}
