/*
 * Binds followed users (UserDo) into RecyclerView rows. Each row shows the nick, the age over a
 * sex background, the signature, a verification badge, a presence label and the avatar. The avatar
 * and the whole row each get a MyonClickListen for the row's user. The avatar opens the profile
 * through Utils. The row starts a call flow: it asks for login, posts to MainActivity's handler
 * for the user's own entry, sends an underfunded user to recharge, or opens WaitingActivity. One
 * ConfirmDialog is created on demand and dropped when dismissed.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.tellevel.live.db.UserDao;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.ConfirmDialog;

public class FindGzLsAdapter extends BGARecyclerViewAdapter<UserDo> {
	Fragment fragment;
	private ConfirmDialog confirmDialog;
	/**
	 * Supplied by the constructor and used here for toasts and activity launches.
	 */
	Context mContext;
	UserDao userDao;
	
	public FindGzLsAdapter(RecyclerView recyclerView,Fragment fragment,Context context) {
		super(recyclerView, R.layout.layout_found_gz_ls);
		this.fragment = fragment;
		this.mContext = context;
		
		userDao = new UserDao(mContext);
	}
	
	@Override
	protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
		super.setItemChildListener(helper, viewType);
	}

	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, UserDo model) {
		helper.getTextView(R.id.layout_found_gz_ls_tv_name).setText(model.getNick());
		helper.getTextView(R.id.layout_found_gz_ls_tv_age).setText("      " + model.getAge()+"");
		
		// A sex of 1 gives the boy background, and every other value gives the girl background.
		if(model.getSex().intValue()==1){
			helper.getTextView(R.id.layout_found_gz_ls_tv_age).setBackgroundResource(R.drawable.icon_boy);
		}else{
			helper.getTextView(R.id.layout_found_gz_ls_tv_age).setBackgroundResource(R.drawable.icon_girl);
		}
		// An empty signature, or the placeholder "未设置签名", falls back to a default line.
		helper.getTextView(R.id.layout_found_gz_ls_tv_bq).setText((!TextUtils.isEmpty(model.getSign())) && (!model.getSign().equals("未设置签名")) ? model.getSign() : "本宝宝暂时还没有想到有趣的个性签名。");
		helper.getImageView(R.id.layout_found_gz_ls_iv_icon).setOnClickListener(new MyonClickListen(model));
		// Both views share one listener class, which tells them apart by view id.
		helper.getView(R.id.layout_found_gz_ll).setOnClickListener(new MyonClickListen(model));

		if(model.getAuth()){
			helper.getView(R.id.layout_found_gz_ls_tv_rz).setVisibility(View.VISIBLE);
		}else{
			helper.getView(R.id.layout_found_gz_ls_tv_rz).setVisibility(View.GONE);
		}

		// States 2, 1 and 3 map to the busy, online and offline labels. Other values leave the
		// label and background as they were.
		if(model.getState()==2){
			helper.getTextView(R.id.tv_state).setBackgroundResource(R.drawable.layout_gz_status_ml);
			helper.getTextView(R.id.tv_state).setText("忙碌");
		}else if(model.getState()==1){
			helper.getTextView(R.id.tv_state).setBackgroundResource(R.drawable.layout_gz_status_zx);
			helper.getTextView(R.id.tv_state).setText("在线");
		}else if(model.getState()==3){
			helper.getTextView(R.id.tv_state).setBackgroundResource(R.drawable.layout_gz_status_lk);
			helper.getTextView(R.id.tv_state).setText("离线");
		}
		
		// 头像
		GlideImageUtil.setPhotoFast(fragment,null,model.getFace(),
				helper.getImageView(R.id.layout_found_gz_ls_iv_icon), R.drawable.bg_default);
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
		// The fourth argument is always true here, and iscancle is applied separately through
		// IsCancle before showing.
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
			
			case R.id.layout_found_gz_ls_iv_icon:
			    // An avatar tap opens the profile with 2 as the first argument, and no login check
			    // comes first.
			    Utils.startActivitForResult(2,user.getUserId(),fragment);
				break;
			case R.id.layout_found_gz_ll:
				
				//判断是否登陆了 ,没有就登陆
				// F.LoginState is unboxed here, so it must not be null.
				if (!F.LoginState) {// 没有登陆
					checkLoginState(mContext);
				} else {// 已经登陆了
					// A null user is replaced by an empty UserDo before its fields are read.
					if(user == null){
						user = new UserDo();
					}
					
					// Matching IM ids mean the row is the signed-in user's own entry, so no call
					// is started.
					if (user.getImId()
							.equals(F.user.getImId())) {
						MainActivity.mainActivity.handler
								.sendEmptyMessage(10030);//点击自己头像
					} else {
						// 账户余额是否够
						if (F.user
								.getBalance().intValue() < user
								.getPrice().intValue()) {
							// This branch runs when the balance, truncated by intValue, is below
							// the user's price. For example, 30 against 40 goes to recharge, while
							// 40 against 40 opens the waiting screen.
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
							// No presence check comes before this. The tapped UserDo itself
							// travels as "waiting_bean" with waiting_type 0.
							intent.putExtra("waiting_type", 0);
							Bundle bundle = new Bundle();
							bundle.putSerializable("waiting_bean", user);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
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
