/*
 * Shows the signed-in user's profile page: a header with cover, round avatar, id, name, signature
 * and fan and follow counts, plus horizontal photo and video strips, and sends taps to other
 * screens. getMyInfo starts a profile request (action 10018) and photo and video list requests
 * (action 10019, type 1 or 2) through HttpDispath, and urlRequestEnd handles both replies. A
 * profile reply is saved with UserDao, read back into the shared F.user and redrawn by initView. A
 * list reply replaces photoArrayList or videoArrayList and updates its count. Reloads happen on
 * view creation, pull-to-refresh, un-hiding and returning from the album or video screens.
 */
package com.tellevel.live.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.activity.AlbumActivity;
import com.tellevel.live.activity.AllEvaluateActivity;
import com.tellevel.live.activity.AuthActivity;
import com.tellevel.live.activity.CallLogActivity;
import com.tellevel.live.activity.ChargeSettingActivity;
import com.tellevel.live.activity.FansOrAttentionActivity;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.InviteFriendsActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.MyChargeActivity;
import com.tellevel.live.activity.PersonalInfoActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.SettingActivity;
import com.tellevel.live.activity.TakenLogActivity;
import com.tellevel.live.activity.VideoManageActivity;
import com.tellevel.live.adapter.HostPhotoAdapter;
import com.tellevel.live.adapter.HostVideoAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的界面
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, UrlRequestCallBack, BGAOnRVItemClickListener {

	/**
	 * Set from getActivity in onCreateView and used for adapters, intents and HTTP calls, so it is
	 * null before the view is created.
	 */
	BaseActivity context;
	/**
	 * Filled by MeFragment$$ViewBinder during ButterKnife.bind in onCreateView.
	 */
	@Bind(R.id.rl_auth) LinearLayout			rl_auth;
	@Bind(R.id.rv_photo_list) RecyclerView		photolist;
	@Bind(R.id.rv_video_list) RecyclerView		videoList;
	@Bind(R.id.iv_blur) ImageView				iv_blur;
	@Bind(R.id.face) ImageView					face;
	@Bind(R.id.me_tv_video) TextView			me_tv_video;
	@Bind(R.id.me_tv_photo) TextView			me_tv_photo;
	@Bind(R.id.me_tv_id) TextView				me_tv_id;
	@Bind(R.id.me_tv_name) TextView				me_tv_name;
	@Bind(R.id.me_tv_sign) TextView				me_tv_sign;
	@Bind(R.id.me_tv_fans) TextView				tv_fans;
	@Bind(R.id.me_tv_attention) TextView		tv_attention;
	@Bind(R.id.me_info_top) RelativeLayout		me_info_top;
	@Bind(R.id.refresh_layout) BGARefreshLayout	refreshLayout;
	private HostPhotoAdapter photoAdapter;
	private HostVideoAdapter videoAdapter;
	/**
	 * handleData mutates these lists and hands them back to the adapters with setData. initPhoto
	 * and initVideo pass the current contents to new adapters, so the strips show the last loaded
	 * items until fresh replies arrive.
	 */
	ArrayList<PicBean> photoArrayList = new ArrayList<PicBean>();
	ArrayList<PicBean> videoArrayList = new ArrayList<PicBean>();
	/**
	 * Set to true in onCreateView and never cleared here. It stops initView from touching bound
	 * views before binding has happened.
	 */
	private boolean isInit = false;

	/**
	 * Runs on a worker thread started by initView, because Android forbids blocking network I/O on
	 * the main thread. The drawable passes to the UI side through faceDrawable, and the empty
	 * message only tells the handler it is ready.
	 */
	Runnable networkTask = new Runnable() {
		@Override
		public void run() {
			// 在这里做网络连接
			Bitmap faceBitmap = returnBitmap(F.user.getFace());
			faceDrawable = new BitmapDrawable(faceBitmap);
			handler.sendMessage(new Message());
		}
	};
	/**
	 * Created with the fragment, so messages run on the thread that built it; the message carries
	 * no data and only signals that faceDrawable is ready.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the handler's thread, so the header view is changed on the thread that
			// created the fragment rather than on the worker.
			me_info_top.setBackground(faceDrawable);
		}
	};
	/**
	 * Written by networkTask's thread and read in handleMessage, in that order, because the
	 * message is sent only after the assignment.
	 */
	private Drawable faceDrawable;
	/**
	 * The request codes are matched in onActivityResult to reload only the list the returning
	 * screen could have changed.
	 */
	private int REQUEST_CODE_ALBUM = 1001;
	private int REQUEST_CODE_VIDEO = 1002;

	/**
	 * Order matters: binding must come before anything touches the fields, context before the
	 * adapters and requests that use it, and isInit before initView, which does nothing while it
	 * is false.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_me, null);
		ButterKnife.bind(this, mainView);
		context = (BaseActivity) getActivity();
		isInit = true;
		getMyInfo(0);
		setFreash();
		initView();
		return mainView;
	}

	/**
	 * Redraws the header from the cached F.user. It does nothing if there is no user yet; a later
	 * profile reply calls it again.
	 */
	public void initView() {
		if (F.user != null && isInit) {
			// An empty cover falls back to the avatar URL, so the blurred header always shows some
			// picture when a face is set.
			GlideImageUtil.setPhotoFast(MeFragment.this, null, TextUtils.isEmpty(F.user.getCover())?F.user.getFace():F.user.getCover(), iv_blur, R.drawable.trans_bg);
			GlideImageUtil.setPhotoFast(MeFragment.this, new GlideCircleTransform(context), F.user.getFace(), face, R.drawable.bg_default);
		
			// Each call starts a new thread to fetch the avatar for the header background.
			new Thread(networkTask).start();

			// Sex 1 hides the verification row and 0 shows it. A null value leaves the layout's
			// default and is then stored as 1 in F.user, so later redraws hide the row.
			if (F.user.getSex() != null && F.user.getSex() == 1) {// 男检测
				rl_auth.setVisibility(View.GONE);
			} else if (F.user.getSex() != null && F.user.getSex() == 0) {

				rl_auth.setVisibility(View.VISIBLE);
			}
			if (F.user.getSex() == null) {
				F.user.setSex(1);
			}

			// Null checks stop string concatenation from showing the text "null". For example, a
			// null fan count leaves the field empty.
			me_tv_id.setText(F.user.getUserId() == null ? "" : F.user.getUserId() + "");
			tv_fans.setText(F.user.getFans() == null ? "" : F.user.getFans() + "");
			tv_attention.setText(F.user.getFollow() == null ? "" : F.user.getFollow() + "");
			me_tv_name.setText(F.user.getNick() == null ? "" : F.user.getNick() + "");
			// An empty signature, or one equal to the stored "not set" text, is replaced by a
			// fixed placeholder line.
			me_tv_sign.setText(TextUtils.isEmpty(F.user.getSign()) || F.user.getSign().equals("未设置签名") ? "本宝宝暂时还没有想到有趣的个性签名" : F.user.getSign());

		}
	}

	/**
	 * Blocking download of an image, for use only off the main thread. It returns null when the
	 * URL is malformed, and otherwise whatever BitmapFactory decodes, which is null on an I/O
	 * error or undecodable data.
	 */
	private Bitmap returnBitmap(String url) {
		URL fileUrl = null;
		Bitmap bitmap = null;
		try {
			fileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (fileUrl == null) {
			return bitmap;
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Pull-to-refresh reloads the profile and both lists through getMyInfo(0). Returning false
	 * from the load-more callback tells BGARefreshLayout there is nothing more to load, and the
	 * load-more view is hidden as well.
	 */
	public void setFreash() {
		refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {

			@Override
			public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
				Mlog.i("zngy", "刷新用户信息");
				getMyInfo(0);
			}

			@Override
			public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

				return false;
			}
		});
		DefineBAGRefreshView mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(getContext(), true, true);
		refreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
		refreshLayout.setIsShowLoadingMoreView(false);
	}


	/**
	 * Redraws from F.user only when the HAS_EDIT_INFO preference is true, then clears it so later
	 * resumes skip the redraw until the flag is set again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Mlog.e("fragment_resume", "onResume");
		if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, false)) {
			initView();
			PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, false);
		}
	}

	/**
	 * isResh travels with each request and comes back as result.reFresh. urlRequestEnd acts only
	 * on 0, so every call here passes 0. The adapters are rebuilt before page 1 of photos (type 1)
	 * and videos (type 2) is requested.
	 */
	private void getMyInfo(int isResh) {
		Map<String, String> map = HttpUtil.getOtherInfoMap(MyApplication.getMyUserId() + "");
		HttpDispath.getInstance().doHttpUtil(context, map, this, 10018, 2, isResh);
		initPhoto();
		initVideo();
		initUrlPic(0, 1, 1);
		initUrlPic(0, 2, 1);

	}

	/**
	 * With show and hide transactions onResume does not fire, so becoming visible again triggers a
	 * full reload instead.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			Mlog.e("fragment_resume", "onHiddenChanged");
			getMyInfo(0);
		}
	}

	/**
	 * Creates a fresh adapter on every call over the same photoArrayList, with a horizontal
	 * LinearLayoutManager for a single scrolling row.
	 */
	private void initPhoto() {
		photoAdapter = new HostPhotoAdapter(photolist, context, 2);
		photoAdapter.setOnRVItemClickListener(this);// 设置item 监听
		photoAdapter.setData(photoArrayList);

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		photolist.setLayoutManager(layoutManager);
		photolist.setAdapter(photoAdapter);
	}

	private void initVideo() {
		videoAdapter = new HostVideoAdapter(videoList, context, 2);
		videoAdapter.setOnRVItemClickListener(this); // 设置item 监听
		videoAdapter.setData(videoArrayList);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		videoList.setLayoutManager(layoutManager);
		videoList.setAdapter(videoAdapter);
	}

	/**
	 * Reached both through MeFragment$$ViewBinder's listeners and directly as a
	 * View.OnClickListener. The view id picks the screen to open, and ids not listed fall to
	 * default and do nothing.
	 */
	@OnClick({ R.id.rl_auth, R.id.rl_setting, R.id.me_info_top, R.id.me_ll_video, R.id.me_ll_photo, R.id.me_ll_attention, R.id.me_ll_fans, R.id.rl_charge,
			R.id.rl_myCharge, R.id.rl_videoRecords, R.id.rl_callRecords, R.id.rl_invite, R.id.rl_reCharge, R.id.rl_commentaries })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_reCharge: // 我的充值
			startActivity(new Intent(context, RechargeActivity.class));
			break;
		case R.id.rl_myCharge: // 我的账户
			startActivity(new Intent(context, MyChargeActivity.class));
			break;
		case R.id.rl_charge: // 资费设置
			startActivity(new Intent(context, ChargeSettingActivity.class));
			break;
		case R.id.rl_callRecords: // 通话记录
			startActivity(new Intent(context, CallLogActivity.class));
			break;
		case R.id.rl_videoRecords: // 私照记录
			startActivity(new Intent(context, TakenLogActivity.class));
			break;
		case R.id.rl_invite: // 邀请好友
			startActivity(new Intent(context, InviteFriendsActivity.class));
			break;
		case R.id.rl_auth:// 真人认证
			startActivity(new Intent(context, AuthActivity.class));
			break;
		case R.id.rl_commentaries: // 查看评论
			startActivity(new Intent(context, AllEvaluateActivity.class));
			break;
		case R.id.rl_setting: // 点击设置按钮
			startActivity(new Intent(context, SettingActivity.class));
			break;
		case R.id.me_info_top: // 点击顶部登录 信息 查看个人信息
			startActivity(new Intent(context, PersonalInfoActivity.class));

			break;
		// The video and album screens open for a result so onActivityResult can reload that list
		// on return.
		case R.id.me_ll_video:// 视频
			startActivityForResult(new Intent(context, VideoManageActivity.class), REQUEST_CODE_VIDEO);

			break;
		case R.id.me_ll_photo:// 相 册
			startActivityForResult(new Intent(context, AlbumActivity.class), REQUEST_CODE_ALBUM);
			break;
		case R.id.me_ll_attention:// 关注
			gotoAttentionActivity();
			break;
		case R.id.me_ll_fans:// 粉丝
			gotoFansActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the static MainActivity.mainActivity as the intent's context and passes the user's own
	 * id as host_user_id.
	 */
	private void gotoHostActivity() {
		Intent intent = new Intent();
		intent.setClass(MainActivity.mainActivity, HostActivity.class);
		intent.putExtra("host_user_id", F.user.getUserId());
		startActivity(intent);
	}

	/**
	 * FansOrAttentionActivity is shared by two screens. The "type" extra, fans here or attention
	 * below, selects which list it shows.
	 */
	private void gotoFansActivity() {
		Intent intent = new Intent(getContext(), FansOrAttentionActivity.class);
		intent.putExtra("type", "fans");
		startActivity(intent);
	}

	private void gotoAttentionActivity() {
		Intent intent = new Intent(getContext(), FansOrAttentionActivity.class);
		intent.putExtra("type", "attention");
		startActivity(intent);
	}

	/**
	 * Only RESULT_OK reloads a list; a cancelled or failed return leaves the strip as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == BaseActivity.RESULT_OK) { // 判断返回的结果
			if (requestCode == REQUEST_CODE_ALBUM) {
				initUrlPic(0, 1, 1);
			} else if (requestCode == REQUEST_CODE_VIDEO) {
				initUrlPic(0, 2, 1);
			}
		}

	}

	/**
	 * Requests one page of the user's photos (type 1) or videos (type 2). Replies come back to
	 * urlRequestEnd as action 10019, with result.tag telling which list they are for.
	 */
	private void initUrlPic(int isResh, int type, int page) {
		// tag 1 相册 2 小视频
		Map<String, String> map = HttpUtil.getPhotoVideoMap(type, page, MyApplication.getMyUserId());
		HttpDispath.getInstance().doHttpUtil(context, map, this, 10019, 2, isResh);

	}

	/**
	 * With refresh 0 the list is cleared first, otherwise the page is appended. For example, 5
	 * cached photos and a refresh 0 reply of 3 leave 3 items and the label "3". A null reply is
	 * only logged, and the list is kept.
	 */
	private void handleData(List<PicBean> pics, int refresh, int type) {
		if (pics != null) {
			if (type == 1) {
				if (refresh == 0)
					photoArrayList.clear();
				photoArrayList.addAll(pics);
				photoAdapter.setData(photoArrayList);
				photoAdapter.notifyDataSetChanged();
				me_tv_photo.setText(photoArrayList.size() + "");
			} else if (type == 2) {
				if (refresh == 0)
					videoArrayList.clear();
				videoArrayList.addAll(pics);
				videoAdapter.setData(videoArrayList);
				videoAdapter.notifyDataSetChanged();
				me_tv_video.setText(videoArrayList.size() + "");
			}

		} else {
			Mlog.e("REQUEST_ACTION_GET_PIC", getResources().getString(R.string.no_more_data));
		}
	}

	/**
	 * Required by UrlRequestCallBack; this screen acts only on urlRequestEnd.
	 */
	@Override
	public void urlRequestStart(Object result) {

	}

	@Override
	public void urlRequest(Object result) {

	}

	/**
	 * Dispatches on request_action, and only replies sent with reFresh 0 are used. A failed list
	 * reply shows a toast, while a failed profile reply is only logged.
	 */
	@Override
	public void urlRequestEnd(CallBackResult result) {
		if (result.request_action == 10019) {
			if (result.reFresh == 0) {

				if (result.code) {
					List<PicBean> pics = (List<PicBean>) result.obj;

					handleData(pics, 0, result.tag);
				} else {
					showShortToast(context, getResources().getString(R.string.faild_load));
				}
			}
		} else if (result.request_action == 10018) { // 获取个人信息
			// The refresh indicator is stopped before the result is checked, so it stops on
			// failure too. The null check covers replies that arrive after the fields are unbound.
			if (refreshLayout != null) {
				refreshLayout.endRefreshing();
				refreshLayout.endLoadingMore();
			}

			if (result.reFresh == 0) {
				if (result.code) {
					UserDo userInfo = (UserDo) result.obj;
					if (userInfo != null) {
						// 保存用户信息
						new UserDao(context).updateUser(userInfo);
						F.user = new UserDao(context).getUser(MyApplication.getMyUserId());
						initView();
					}
				} else {
					Mlog.e("REQUEST_ACTION_OTHER_INFO", "获取个人信息失败");
				}
			}
		}
	}

	@Override
	public void urlRequestAbort(Object result) {

	}

	@Override
	public void urlRequestException(CallBackResult result) {

	}

	/**
	 * Any item opens the full album or video screen for its list, and the tapped position is not
	 * used. Taps from any other RecyclerView are ignored.
	 */
	@Override
	public void onRVItemClick(ViewGroup parent, View itemView, int position) {
		switch (parent.getId()) {
		case R.id.rv_photo_list:// 选择的是图片列表
			startActivityForResult(new Intent(context, AlbumActivity.class), REQUEST_CODE_ALBUM);
			break;
		case R.id.rv_video_list:
			startActivityForResult(new Intent(context, VideoManageActivity.class), REQUEST_CODE_VIDEO);
			break;
		}

	}
}
