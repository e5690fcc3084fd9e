/*
 * Shows the IM client's conversations as a pull-to-refresh list, with header buttons and a
 * floating button that open other screens or a chat. loadConversationList reads every conversation
 * from EMClient and drops empty ones. It orders the rest newest first with the fixed conversation
 * id moved to the head, updates the empty-state image and fills chatUsers with nick and face text
 * from ChatUserDao. Pulling down and a successful blacklist both reload through refresh and
 * handler message 3, while message 10041 applies chatUsers to the list view through
 * refreshUserInfo. Item clicks and long clicks read the shared conversationList by position to
 * open or delete that chat.
 */
package com.tellevel.live.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.activity.AddressBookActivity;
import com.tellevel.live.activity.CallLogActivity;
import com.tellevel.live.activity.ChatActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.TakenLogActivity;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.ChatUserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.MyDialogHandln;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.SuspendButtonLayout;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.util.huanxin.ChatUtils;
import com.tellevel.live.util.huanxin.LoginAndOut;
import com.tellevel.live.util.huanxin.popwindow.ChatPromptViewManager;
import com.tellevel.live.util.huanxin.popwindow.PromptViewHelper;
import com.tellevel.live.view.DefineBAGRefreshView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageFragment
		extends BaseFragment
		implements View.OnClickListener, UrlRequestCallBack {

	@Bind(R.id.title_name) TextView title_name;
	@Bind(R.id.back) ImageView back;
	@Bind(R.id.more) TextView more;
	@Bind(R.id.message_address_book) TextView message_address_book;
	@Bind(R.id.iv_me_icon) ImageView iv_me_icon;
	@Bind(R.id.fragment_message_iv_no_msg) ImageView fragment_message_iv_no_msg;
	@Bind(R.id.rl_me_icon) RelativeLayout rl_me_icon;
	@Bind(R.id.refresh_layout) BGARefreshLayout refreshLayout;
	@Bind(R.id.layout) SuspendButtonLayout suspendButtonLayout;
	/**
	 * Found by id in setconversationListView rather than bound, and it must be assigned before
	 * loadConversationList runs because that method changes its visibility.
	 */
	protected EaseConversationList conversationListView;
	/**
	 * Holds the order that loadConversationList returns, and item clicks and long clicks read it
	 * by position. It is cleared and refilled in place on each reload.
	 */
	protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private Context mContext;
	private EaseConversationListFragment.EaseConversationListItemClickListener listItemClickListener;
	/**
	 * Time in milliseconds of the last callCustomer request, or -1 when none has been made; it
	 * limits new requests to one per 60 000 ms.
	 */
	private long custmorTime = -1;
	/**
	 * Maps a conversation id to its nick and face joined by ###, filled by loadConversationList
	 * and handed to the list view by refreshUserInfo. It is created lazily, so it stays null until
	 * a non-empty list has been loaded.
	 */
	public Map<String,String> chatUsers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_message, null);
		// Binding must come before initUI, which reads the bound fields. mContext is set next
		// because onClick starts activities with it.
		ButterKnife.bind(this, mainView);
		mContext = getActivity();
		Mlog.e("MessageFragment", "onCreateView ");
		initUI(mainView);

		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume posts 10011 to MainActivity's handler, the same code sent after a
		// conversation is deleted or all are cleared.
		MainActivity.mainActivity.handler.sendEmptyMessage(10011);
	}

	/**
	 * Does nothing before the list view is assigned. Otherwise it shows the list only when
	 * chatUsers has at least one entry; a null or empty map shows the no-message image even if
	 * conversations were loaded.
	 */
	public void refreshUserInfo(){
		if(conversationListView!=null){
			if(chatUsers!=null && chatUsers.size()>0){
				conversationListView.setVisibility(View.VISIBLE);
				fragment_message_iv_no_msg.setVisibility(View.GONE);
				conversationListView.setChatUsers(chatUsers);
				conversationListView.refresh();
			}else {
				conversationListView.setVisibility(View.GONE);
				fragment_message_iv_no_msg.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initUI(View mainView) {
		title_name.setText(getResources().getString(R.string.message_tv));
		back.setVisibility(View.GONE);
		more.setVisibility(View.VISIBLE);
		message_address_book.setVisibility(View.VISIBLE);
		more.setText(getResources().getString(R.string.my_message_clear));
		rl_me_icon.setVisibility(View.GONE);

		// The refresh layout and the first conversation load are set up before the floating button
		// listener is attached.
		setconversationListView(mainView);
		suspendButtonLayout.setOnSuspendListener(new SuspendButtonLayout.OnSuspendListener() {
			@Override
			public void onButtonStatusChanged(int status) {
				// Status 4 and STATUS_CLOSED both restore the close image; any other status leaves
				// the image as it is.
				switch (status) {
					case 4:
						suspendButtonLayout.setMainCloseImageResource(R.drawable.suspend_main_close);
						break;
					case SuspendButtonLayout.STATUS_CLOSED:
						suspendButtonLayout.setMainCloseImageResource(R.drawable.suspend_main_close);
						break;
				}
			}

			@Override
			public void onChildButtonClick(int position) {
				// With custmorTime at -1 or more than 60 000 ms old, a toast is shown, the time is
				// reset and callCustomer runs before the chat opens. For example, a tap 30 000 ms
				// after the last request only opens the chat, while a tap at 61 000 ms sends a new
				// request. Every branch opens ChatActivity with a UserDo that carries only the
				// fixed IM id.
				if (custmorTime != -1 ) {
					if (System.currentTimeMillis() - custmorTime <= 60 * 1000) {
						//直接跳转到聊天界面
						Bundle bundle = new Bundle();
						UserDo user = new UserDo();
						user.setImId("1505723209128164");
						bundle.putSerializable("waiting_bean", user);
						startActivity(new Intent(getContext(), ChatActivity.class)
								.putExtras(bundle));
					} else {
						showShortToast(getContext(), "已联系客服，请在下方列表进行详细咨询");
						custmorTime = System.currentTimeMillis();
						callCustomer();
						//跳转到聊天界面
						Bundle bundle = new Bundle();
						UserDo user = new UserDo();
						user.setImId("1505723209128164");
						bundle.putSerializable("waiting_bean", user);
						startActivity(new Intent(getContext(), ChatActivity.class)
								.putExtras(bundle));

					}
				} else {
					showShortToast(getContext(), "已联系客服，请在下方列表进行详细咨询");
					custmorTime = System.currentTimeMillis();
					callCustomer();
					//跳转到聊天界面
					Bundle bundle = new Bundle();
					UserDo user = new UserDo();
					user.setImId("1505723209128164");
					bundle.putSerializable("waiting_bean", user);
					startActivity(new Intent(getContext(), ChatActivity.class)
							.putExtras(bundle));

				}
			}
		});
	}


	public void setMeIcon(UserDo userDo){
		// Loads the face into iv_me_icon, cropped to a circle, with bg_default as the fallback
		// image; userDo must not be null because its face is read here.
		GlideImageUtil.setPhotoFast(this,new GlideCircleTransform(mContext),userDo.getFace(),iv_me_icon, R.drawable.bg_default);
	}


	/**
	 * 会话列表
	 */
	private void setconversationListView(View mainView) {
		refreshLayout.setIsShowLoadingMoreView(true);
		DefineBAGRefreshView mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(getContext(), true, true);
		refreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
		refreshLayout.setIsShowLoadingMoreView(true);
		refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
			@Override
			public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
				// 在这里加载最新数据
				Mlog.i("zngy","刷新会话列表");
				// Setting requireRefresh first makes loadConversationList skip the local
				// ChatUserDao lookup and only request user info for each conversation.
				MyApplication.requireRefresh = true;
				refresh();
			}

			@Override
			public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
				Mlog.i("zngy","loadmore会话列表");

				// Loads nothing, since loadConversationList already returns every non-empty
				// conversation in one pass.
				return false;
			}
		});

		conversationListView = mainView.findViewById(R.id.messagefragment_list);
		// The first load happens here; later loads go through refresh and handler message 3.
		conversationList.addAll(loadConversationList());
		conversationListView.init(conversationList);
		
		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Mlog.i("zngy","点击会话列表item");
				Bundle bundle=new Bundle();
				ChatUserDao dao=new ChatUserDao(getContext());
				// Looks up the locally stored user by the conversation id at that position.
				// Without a stored record the chat is not opened and the user is told to pull down
				// to refresh.
				ChatUserInfo info= dao.getUser(conversationList.get(position).conversationId());
				if(info!=null && !info.equals("")) {
					UserDo user = new UserDo();
					user.setAge(info.getUser_age());
					user.setSex(info.getUser_sex());
					user.setImId(info.getIm_id());
					user.setNick(info.getUser_nick());
					user.setFace(info.getUser_face());
					user.setUserId(info.getUser_id());
					bundle.putSerializable("waiting_bean", user);
					startActivity(new Intent(getContext(), ChatActivity.class).putExtras(bundle));
				}else{
					Mlog.i("zngy","用戶信息沒同步");
					showShortToast(getContext(),"数据同步未完成,请下拉刷新");
				}
			}
		});
		conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
				Mlog.i("zngy","长按了会话列表item");
				// A new prompt popup is created and anchored to the pressed row on each long
				// press.
				PromptViewHelper pvHelper = new PromptViewHelper(MainActivity.mainActivity);
				pvHelper.setPromptViewManager(new ChatPromptViewManager(MainActivity.mainActivity));
				pvHelper.createPrompt(view);
				pvHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {

					@Override
					public void onItemClick(int longoption) {
						Mlog.i("zngy","item的删除点击了:"+longoption);
						switch (longoption) {
							// Option 0 deletes the pressed conversation and then posts 10011. For
							// the fixed id it posts 10043 to MainActivity instead of deleting.
							case 0:
								if(conversationList.get(position).conversationId().equals("1505723209128164")){
									MainActivity.mainActivity.handler.sendEmptyMessage(10043);
								}else {
									ChatUtils.deleteConversation(conversationList.get(position).conversationId(),true);
									MainActivity.mainActivity.handler.sendEmptyMessage(10011);
								}
								break;
						}
					}

				});
				// Returning true consumes the long press, so the item click listener does not also
				// open the chat.
				return true;
			}
		});
	}

	public void callCustomer() {
		Map<String, String> map = HttpUtil.getCallCustomerMap();
		// Sends the request with this fragment as the UrlRequestCallBack and request code 10059.
		HttpDispath.getInstance().doHttpUtil(getContext(), map, this, 10059, 2, 1);
	}


	@OnClick({R.id.more, R.id.iv_me_icon,R.id.fragment_message_sp_rl,R.id.fragment_message_th_rl, R.id.rl_kefu,R.id.message_address_book})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.more://删除会话列表
				// Clearing needs confirmation in a dialog. Once confirmed, every conversation is
				// deleted and all are marked read before 10011 is posted to MainActivity.
				Utils.makeDeleteNoticeDialog(getContext(), "是否清空对话列表", new MyDialogHandln() {
					@Override
					public void onClick(Dialog dialog) {
						ChatUtils.deleteAllConversation(true);
						EMClient.getInstance().chatManager().markAllConversationsAsRead();
						MainActivity.mainActivity.handler.sendEmptyMessage(10011);
					}

				});
				break;
			case R.id.fragment_message_th_rl:
				Intent intent_th = new Intent(mContext, CallLogActivity.class);
				mContext.startActivity(intent_th);
				break;
			case R.id.fragment_message_sp_rl:
				Intent intent = new Intent(mContext, TakenLogActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.rl_kefu:
				// Follows the same 60-second rule as the floating button: -1 means no request yet.
				// Within 60 000 ms of the last request only the chat opens; otherwise the
				// timestamp is reset and a new request is sent first.
				if (custmorTime != -1 ) {
					if (System.currentTimeMillis() - custmorTime <= 60 * 1000) {
						//直接跳转到聊天界面
						Bundle bundle = new Bundle();
						UserDo user = new UserDo();
						user.setImId("1505723209128164");
						bundle.putSerializable("waiting_bean", user);
						startActivity(new Intent(getContext(), ChatActivity.class)
								.putExtras(bundle));
					} else {
						showShortToast(getContext(), "已联系客服，请在下方列表进行详细咨询");
						custmorTime = System.currentTimeMillis();
						callCustomer();
						//跳转到聊天界面
						Bundle bundle = new Bundle();
						UserDo user = new UserDo();
						user.setImId("1505723209128164");
						bundle.putSerializable("waiting_bean", user);
						startActivity(new Intent(getContext(), ChatActivity.class)
								.putExtras(bundle));

					}
				} else {
					showShortToast(getContext(), "已联系客服，请在下方列表进行详细咨询");
					custmorTime = System.currentTimeMillis();
					callCustomer();
					//跳转到聊天界面
					Bundle bundle = new Bundle();
					UserDo user = new UserDo();
					user.setImId("1505723209128164");
					bundle.putSerializable("waiting_bean", user);
					startActivity(new Intent(getContext(), ChatActivity.class)
							.putExtras(bundle));

				}
				break;
			case R.id.iv_me_icon:
				// The header icon toggles MainActivity's sliding pane between open and closed.
				boolean isOpen = MainActivity.mainActivity.main_slidding.isOpen();
				if (isOpen == true) {
					MainActivity.mainActivity.main_slidding.closePane();
				} else {
					MainActivity.mainActivity.main_slidding.openPane();
				}
				break;
			case R.id.message_address_book:
				Intent intent_ab = new Intent(mContext, AddressBookActivity.class);
				mContext.startActivity(intent_ab);
				break;
		}

	}

	@Override
	public void urlRequestStart(Object object) {

	}

	@Override
	public void urlRequest(Object object) {

	}

	@Override
	public void urlRequestEnd(CallBackResult messageInfo) {

	}

	@Override
	public void urlRequestAbort(Object object) {

	}

	@Override
	public void urlRequestException(CallBackResult messageInfo) {

	}

	/**
	 * Reached through handler message 1 and only logs.
	 */
	protected void onConnectionConnected() {
		Mlog.i("zngy", "MessageFragment---->登陆成功");
	}

	protected void onConnectionDisconnected() {
		Mlog.i("zngy", "MessageFragment---->断开链接");
	}

	/**
	 * Message codes: 0 and 1 call the disconnect and connect hooks, 3 reloads the conversations,
	 * and 10041 applies chatUsers; any other code is ignored.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					onConnectionDisconnected();
					break;
				case 1:
					onConnectionConnected();
					break;
				case 3:
					// Reloads in place and ends both the refresh and the load-more indicators, so
					// a pull gesture finishes once the data is back.
					conversationList.clear();
					conversationList.addAll(loadConversationList());
					refreshLayout.endRefreshing();
					refreshLayout.endLoadingMore();
					conversationListView.refresh();
					break;
				case 10041: //刷新
					refreshLayout.endRefreshing();
					refreshLayout.endLoadingMore();
					// Only this case calls refreshUserInfo, which hands chatUsers to the list view
					// with setChatUsers.
					refreshUserInfo();
					conversationListView.refresh();
					break;
				default:
					break;
			}
		}
	};


	public void refresh(){
		// Skipping when a message 3 is already queued merges rapid requests, such as a pull and a
		// finished blacklist arriving together, into a single reload.
		if(!handler.hasMessages(3)) {
			handler.sendEmptyMessage(3);
		}
	}


	/**
	 * load conversation list
	 */
	protected List<EMConversation> loadConversationList() {
		Mlog.i("zngy","加载会话列表数据");
		Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// hold the map's lock while reading the last message times
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Conversations with no messages are left out, so one whose messages were all
				// removed drops off the list.
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		try {
			// If sorting fails, the stack trace is printed and the list keeps its unsorted order.
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		Iterator<Pair<Long , EMConversation>> iters = sortList.iterator();
		while (iters.hasNext()){
			Pair<Long , EMConversation> pItem = iters.next();
			// Removing the matched pair from sortList keeps it from being added a second time
			// below, and the rest keep their newest-first order. For times 300, 500 and 100 with
			// the fixed id at 100, the result is the fixed id, then 500, then 300.
			if(pItem.second.conversationId().equals("1505723209128164")){
				// customer service conversation goes to the head of the list
				list.add(pItem.second);
				iters.remove();
			}
		}
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		Mlog.i("zngy","加载会话列表数据:" + list.size());
		if(list.size()!=0){
			conversationListView.setVisibility(View.VISIBLE);
			fragment_message_iv_no_msg.setVisibility(View.GONE);
			if(chatUsers==null){
				chatUsers = new HashMap<String,String>();
			}
			// With requireRefresh set, no cached info is read and chatUsers keeps its previous
			// entries. Otherwise each stored user fills chatUsers first. In both cases a fresh
			// info request is sent for every conversation through LoginAndOut.
			if (MyApplication.getRequireRefresh()) {
				for(EMConversation e : list){
					LoginAndOut.requestChatUserInfo(MainActivity.mainActivity, MainActivity.mainActivity, e.conversationId());
				}
			}else {
				ChatUserDao dao=new ChatUserDao(getContext());
				for(EMConversation e : list){
					ChatUserInfo info = dao.getUser(e.conversationId());
					if(info!=null){
						// The value is the nick, then ###, then the face, so a nick N and a face F
						// give N###F.
						chatUsers.put(e.conversationId(),info.getUser_nick()+"###"+info.getUser_face());
					}
					LoginAndOut.requestChatUserInfo(MainActivity.mainActivity,MainActivity.mainActivity,e.conversationId());
				}
			}
		}else {
			// An empty result hides the list and shows the no-message image, leaving chatUsers
			// untouched.
			conversationListView.setVisibility(View.GONE);
			fragment_message_iv_no_msg.setVisibility(View.VISIBLE);
		}
		return list;
	}

	private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

				// Sorts by time, newest first: a pair at 200 comes before one at 100 because
				// compare(pair at 100, pair at 200) returns 1. Equal times return 0 and keep their
				// relative order, since Collections.sort is stable.
				if (con1.first.equals(con2.first)) {
					return 0;
				} else if (con2.first.longValue() > con1.first.longValue()) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}



	/**
	 * 把用户加入黑名单
	 */
	protected void moveToBlacklist(final String username) {
		final ProgressDialog pd = new ProgressDialog(getActivity());
		final String successText = getResources().getString(R.string.Move_into_blacklist_success);
		final String failureText = getResources().getString(R.string.Move_into_blacklist_failure);
		pd.setMessage(getResources().getString(R.string.Is_moved_into_blacklist));
		// The dialog cannot be dismissed by touching outside, so it stays up until the worker
		// thread reports back.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The blocking blacklist call runs on a new thread. Both outcomes return to
					// the UI thread to dismiss the dialog and show text loaded beforehand, and
					// only success triggers refresh.
					EMClient.getInstance().contactManager().addUserToBlackList(username, false);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							Toast.makeText(getActivity(), successText, Toast.LENGTH_SHORT).show();
							// 刷新
							refresh();
						}
					});
				} catch (HyphenateException e) {
					e.printStackTrace();
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							Toast.makeText(getActivity(), failureText, Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		}).start();
	}
}
