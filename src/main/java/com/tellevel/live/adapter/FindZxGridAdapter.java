/*
 * Binds users into grid cells of varying height. On each bind it regenerates random heights, sizes
 * the card by position, and fills the badge, nick, age, price or free label, address, sex icon and
 * status icon. It then loads the cover. Tapping the cover area opens a profile, passing the
 * constructor's type. Tapping the status icon runs the call flow: a login prompt, a busy toast, a
 * message for the user's own entry, recharge, or WaitingActivity. One ConfirmDialog is created on
 * demand and dropped when dismissed.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class FindZxGridAdapter extends
		BGARecyclerViewAdapter<UserDo> {

	Fragment fragment;
	/**
	 * Holds one random height per item in mData and is rebuilt by getRandom.
	 */
	public List<Integer> mheight;
	private ConfirmDialog confirmDialog;
	/**
	 * Passed as the first argument of Utils.startActivitForResult when the cover area is tapped.
	 */
	int type;
	
	public FindZxGridAdapter(RecyclerView recyclerView, Fragment fragment,int type,List<UserDo> mList) {
		super(recyclerView, R.layout.layout_found_zx_ls);
		this.fragment = fragment;
		this.type = type;
	}
	
	/**
	 * 随机生成高度
	 */
	public void getRandom() {
		mheight = new ArrayList<Integer>();
		for(int i = 0; i < mData.size(); i++) {
			// Heights fall from 500 to 1099: Math.random() in [0,1) is scaled by 600, added to 500
			// and truncated. For example, 0.25 gives 650.
			mheight.add((int) (500 + Math.random() * (1100 - 500)));
		}
	}

	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper,
			int viewType) {
		super.setItemChildListener(helper, viewType);
	}

	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, UserDo mItem) {
		// The whole list is regenerated on every bind, so a cell gets a new height each time it is
		// rebound. position must be below mData.size().
		getRandom();
		CardView fj_cardview = helper.getView(R.id.fj_cardview);
		ViewGroup.LayoutParams lp = fj_cardview.getLayoutParams();
		lp.height = mheight.get(position);
		fj_cardview.setLayoutParams(lp);
		
		if(mItem.getAuth()){
			helper.getImageView(R.id.layout_found_zx_auth).setVisibility(View.VISIBLE);
			
		}else{
			helper.getImageView(R.id.layout_found_zx_auth).setVisibility(View.GONE);
		}
		helper.getTextView(R.id.layout_found_zx_gl_name).setText(mItem.getNick());
		helper.getTextView(R.id.tv_age_zx).setText(mItem.getAge()+"");
		
		
		helper.getTextView(R.id.layout_found_zx_gl_price).setText("  " + mItem.getPrice()
				+ fragment.getResources().getString(R.string.layout_found_zr_ls_tv_price1)+" ");
		helper.getTextView(R.id.tv_address_zx).setText(mItem.getAddress());
		// A price of 0 overwrites the price text just set with a padded "免费" label.
		if (mItem.getPrice() == 0) {
			helper.getTextView(R.id.layout_found_zx_gl_price).setText("     免费     ");
		}
		// A sex of 0 shows the female icon, and every other value shows the male one.
		if (mItem.getSex() == 0) {
			helper.getImageView(R.id.tv_age_icon).setImageResource(
					R.drawable.host_female);
		} else {
			helper.getImageView(R.id.tv_age_icon).setImageResource(
					R.drawable.host_male);
		}
		
		helper.getView(R.id.layout_zx_ls_iv_sp_2).setOnClickListener(new MyonClickListen(mItem));
		// Only states 1, 2 and 3 choose an icon; any other value keeps the previous image.
		if (mItem.getState() == 3) {
			helper.getImageView(R.id.layout_zx_ls_iv_sp_2).setImageResource(R.drawable.discover_icon_vider_offline);
		} else if (mItem.getState() == 1) {
			helper.getImageView(R.id.layout_zx_ls_iv_sp_2).setImageResource(R.drawable.discover_icon_vider_leisure);
		} else if (mItem.getState() == 2) {
			helper.getImageView(R.id.layout_zx_ls_iv_sp_2).setImageResource(R.drawable.discover_icon_vider_busy);
		}
		
		
		helper.getView(R.id.rl_me_icon).setOnClickListener(new MyonClickListen(mItem));
		// 封面
			GlideImageUtil.setPhotoFast(fragment,null,mItem.getCover(),
					helper.getImageView(R.id.iv_me_icon), R.drawable.find_hot_item_default_bg);
	}
	
	/**
	 * 
	 * @param layoutId: 布局id
	 * @param tip: 标题
	 * @param content: 内容
	 * @param ok: ok键的消息
	 * @param cancle: cancle键的消息
	 * @param iscancle：是否有取消键
	 * @param onclick：该键的监听器
	 */
	public void showConfirmDialog(int layoutId,String tip,String content,String ok,String cancle,boolean iscancle,View.OnClickListener onclick){
		// The dialog is built once and reused. dismissConfirmDialog nulls it, so the next call
		// builds a fresh one.
		if(confirmDialog == null){
			confirmDialog = new ConfirmDialog(fragment.getActivity());
		}
		confirmDialog.IsCancle(iscancle);
		confirmDialog.showTips(layoutId,tip, content,true,ok,cancle, onclick);
	}
	
	/**
	 * 关闭对话框
	 */
	public void dismissConfirmDialog(){
		if(confirmDialog != null){
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}
	
	/**
	 * 检测是否登录了
	 */
	public void checkLoginState(Context mContext){
		
		// The ok button carries "残忍拒绝" and only closes the dialog. The cancle button carries
		// "马上登录", closes the dialog and opens LoginActivity.
		showConfirmDialog(R.layout.dialog_confirm,null,"要登录才可以哦",
			"残忍拒绝","马上登录",true,new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.ok:
						dismissConfirmDialog();
						break;
					case R.id.cancle:
						dismissConfirmDialog();
						mContext.startActivity(new Intent(mContext,LoginActivity.class));
						break;
					default:
						break;
					}
					
				}
			});
	}

	class MyonClickListen implements View.OnClickListener {
		private UserDo user;

		public MyonClickListen(UserDo user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_me_icon:
			    // Cover taps open the profile with the adapter's type, and no login check comes
			    // first.
			    Utils.startActivitForResult(type,user.getUserId(),fragment);
				break;
			case R.id.layout_zx_ls_iv_sp_2:
				//判断是否登陆了 ,没有就登陆
				// F.LoginState is unboxed here, so it must not be null.
				if (!F.LoginState) {// 没有登陆
					checkLoginState(mContext);
				} else {// 已经登陆了
					// A null user is replaced by an empty UserDo before its fields are read.
					if(user == null){
						user = new UserDo();
					}
					//判断忙碌状态
					if(user.getState() == 2){
						((MainActivity)fragment.getActivity()).showToast("正在通话中，请稍后重试");
						// State 2 ends the click after the toast, before the id or balance checks,
						// so the MainActivity cast must hold.
						return;
					}else{
						
						// Matching IM ids mean the cell is the signed-in user's own entry, so no
						// call is started.
						if (user.getImId()
								.equals(F.user.getImId())) {
							MainActivity.mainActivity.handler
									.sendEmptyMessage(10030);//点击自己头像
						} else {
							// 账户余额是否够
							if (F.user
									.getBalance().intValue() < user
									.getPrice().intValue()) {
								// This branch runs when the balance, truncated by intValue, is
								// below the price. For example, 30 against 40 goes to recharge,
								// while 40 against 40 opens the waiting screen.
								Toast.makeText(
										mContext,
										"您的金币不足，请充值!",
										Toast.LENGTH_SHORT)
										.show();
								Intent intent = new Intent(
										mContext,
										RechargeActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							} else {
								Intent intent = new Intent(mContext,WaitingActivity.class);
								// The tapped UserDo is sent as "waiting_bean" with waiting_type 0.
								intent.putExtra("waiting_type", 0);
								Bundle bundle = new Bundle();
								bundle.putSerializable("waiting_bean", user);
								intent.putExtras(bundle);
								mContext.startActivity(intent);
							}
						}
					}
				}
				break;
			default:
				break;
			}

		}

	}

}
