/*
 * Shows another user's profile page: nick, age, sign, price, follow state, a paged comment list
 * and horizontal strips of photos and videos. From this page the user can follow, chat, start a
 * video chat, open the host menu and play or pay for videos. onCreate reads the target user id and
 * starts the comment and profile requests. Every request goes through HttpDispath with this
 * activity as the callback, and its reply returns to urlRequestEnd or urlRequestException keyed by
 * a request code. The profile reply (10018) sets userinfo and only then requests photos and
 * videos. Fields such as isLoading, isHandl, ctype and the payVideo fields carry state from a
 * request to its reply.
 */
package com.tellevel.live.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.adapter.AlbumItemBigAdapter;
import com.tellevel.live.adapter.HostCommentsAdapter;
import com.tellevel.live.adapter.HostPhotoAdapter;
import com.tellevel.live.adapter.HostVideoAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.CommentsBean;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.MyDialogHandln;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.BottomScrollView;
import com.tellevel.live.view.MyListView;
import com.taobao.accs.ACCSManager;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 他人信息界面（主播界面）
 */
public class HostActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    private static final String TAG = "HostActivity";
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.iv_head_icon)
    ImageView ivHeadIcon;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_no_comment)
    TextView tvNoComment;
    @Bind(R.id.tv_no_photo)
    TextView tvNoPhoto;
    @Bind(R.id.tv_no_video)
    TextView tvNoVideo;
    @Bind(R.id.lv_comments)
    MyListView lvComments;
    @Bind(R.id.scroll_view)
    BottomScrollView scrollView;
    @Bind(R.id.load_more)
    TextView bottomLoadMore;


    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.layout_host_photo_view)
    BGARefreshLayout photoLayout;
    @Bind(R.id.layout_host_photo_view_list)
    RecyclerView photolist;
    @Bind(R.id.layout_host_video_view)
    BGARefreshLayout videoLayout;
    @Bind(R.id.layout_host_video_view_list)
    RecyclerView videoList;
    @Bind(R.id.layout_host_photo_view_rl)
    RelativeLayout layout_host_photo_view_rl;
    @Bind(R.id.layout_host_video_view_rl)
    RelativeLayout layout_host_video_view_rl;

    @Bind(R.id.activity_host_gz_iv)
    ImageView activity_host_gz_iv;
    @Bind(R.id.activity_host_gz_tv)
    TextView activity_host_gz_tv;
    @Bind(R.id.activity_host_gz_rl)
    PercentRelativeLayout activity_host_gz_rl;

    /**
     * Receives clicks from the five views the binder wires up. Any other id falls through the
     * switch with no effect.
     */
    @Override
    @OnClick(value = {R.id.iv_back, R.id.iv_menu, R.id.ly_gowechat,
            R.id.activity_host_gz_rl,R.id.host_chat})
    public void onClick(View v) {
        // When F.LoginState is false, the follow and both chat actions call checkLoginState
        // instead of acting.
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.iv_menu://菜单
                showMenuDialog();
                break;
            case R.id.activity_host_gz_rl://关注
                if (F.LoginState) {
                    // Sends a single follow request, whose direction comes from ctype as last set
                    // by setGz.
                    initGz(0);
                } else {
                    checkLoginState(this);
                }
                break;
            case R.id.ly_gowechat://密聊
                if (F.LoginState) {
                    gotoChatActivity();
                } else {
                    checkLoginState(this);
                }
                break;
            case R.id.host_chat://即时聊天
                if (F.LoginState) {
                    gotoWaitingActivity();
                } else {
                    checkLoginState(this);
                }
                break;
        }
    }

    @Bind(R.id.ly_gowechat)
    PercentRelativeLayout ly_gowechat;
    @Bind(R.id.host_chat)
    ImageView host_chat;
    @Bind(R.id.iv_blur)
    ImageView iv_blur;
    @Bind(R.id.tv_comments_count)
    TextView tvCommentCount;

    @Bind(R.id.activity_host_scroll_high)
    TextView activity_host_scroll_high;
    @Bind(R.id.activity_host_scroll_tag)
    TextView activity_host_scroll_tag;
    @Bind(R.id.activity_host_scroll_pice)
    TextView activity_host_scroll_pice;

    @Bind(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    @Bind(R.id.host_adv)
    ImageView host_adv;
    @Bind(R.id.host_video_size)
    TextView host_video_size;
    @Bind(R.id.host_photo_size)
    TextView host_photo_size;
    @Bind(R.id.verify)
    ImageView verify;
    @Bind(R.id.host_tv_name)
    TextView host_tv_name;



    //跳转到聊天界面
    private void gotoChatActivity() {
        // userinfo is set only when a 10018 reply carries a user, so a tap before that reply
        // arrives ends in the toast below.
        if (userinfo != null) {
            // A missing or empty IM id stops here with message 10033, as in gotoWaitingActivity.
            if (userinfo.getImId() == null || userinfo.getImId().equals("")) {
                MainActivity.mainActivity.handler.sendEmptyMessage(10033);
                return;
            }
            // Opening a chat with your own account is refused by sending 10030 to MainActivity's
            // handler, not to urlRequestEnd. F.user must be non-null here because its IM id is
            // read.
            if(userinfo.getImId().equals(F.user.getImId())){
                MainActivity.mainActivity.handler.sendEmptyMessage(10030);
                return;
            }
            // The whole UserDo goes to ChatActivity as a Serializable extra under waiting_bean.
            Bundle bundle = new Bundle();
            bundle.putSerializable("waiting_bean", userinfo);
            startActivity(new Intent(this, ChatActivity.class).putExtras(bundle));
        } else {
            Toast.makeText(this, "用户信息获取异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    //跳转到视频聊天界面
    private void gotoWaitingActivity() {
        // The checks run in order: a missing IM id, then your own profile, then the balance. Only
        // a call that passes all three reaches WaitingActivity.
        if (userinfo == null || userinfo.getImId() == null || userinfo.getImId().equals("")) {
            MainActivity.mainActivity.handler.sendEmptyMessage(10033);
            return;
        }
        if (userinfo.getImId().equals(F.user.getImId())) {
            MainActivity.mainActivity.handler.sendEmptyMessage(10030);
        } else {

            // Compares the balance with the per-minute price using a strict less-than. With
            // balance 30 and price 50, RechargeActivity opens and the method stops. With balance
            // 50 and price 50, it goes on.
            if (F.user.getBalance() < userinfo.getPrice()) {
                showToast("您的金币不足，请充值!");
                Intent recharge = new Intent(this, RechargeActivity.class);
                recharge.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(recharge);
                return;
            }
            Mlog.i("zngy", "gotoWaitingActivity---to" + userinfo.getImId());


            // The intent is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
            // needed. getNick() + "" turns a null nick into the text "null".
            Intent intent = new Intent();
            intent.setClass(MyApplication.context, WaitingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("waiting_bean", userinfo);
            bundle.putString("username", userinfo.getImId());
            bundle.putString("nick", userinfo.getNick() + "");
            bundle.putInt("waiting_type", 0);
            intent.putExtras(bundle);
            MyApplication.context.startActivity(intent);

        }
    }
    /**
     * 评论ListView adapter
     */
    private HostCommentsAdapter mAdapter;

    /**
     * ListView第几页，初始化第一页
     */
    private int mPageNum = 1;

    /**
     * 是否还有更多评论
     */
    private boolean hasMoreComments = true;

    /**
     * 评论总数
     */
    private int mCommentCount = 0;

    /**
     * Screen size in pixels, read once in init. showMenuDialog sizes its sheet from sWidth.
     */
    private int sHeight, sWidth;
    /**
     * 对方用户信息
     */
    public UserDo userinfo;

    /**
     * init replaces this with the host_user_id extra, which is null when the caller leaves it out.
     * The comments, profile, follow and tv_lahei requests send this id, while the photo and video
     * requests use userinfo's id.
     */
    private String userID = "0";

    /**
     * 加载标记
     */
    private boolean isLoading = false;

    /**
     * Grows by one appended page per comments reply, in arrival order. The comment item click
     * indexes into it by list position.
     */
    private ArrayList<EvaluateBean> mComments = new ArrayList<>();

    /***
     * 当前选中的付费视频
     */
    private String payVideoId, payVideoUrl;
    /**
     * Set together with payVideoId and payVideoUrl when a paid video is tapped. A second paid tap
     * before the reply overwrites all three, so the reply then acts on the newer video.
     */
    private int payPrice;

    private HostPhotoAdapter photoAdapter;
    /**
     * Given to the photo strip adapter and to AlbumItemBigAdapter. onRVItemClick uses a strip
     * position as the page number in the album pager.
     */
    ArrayList<PicBean> photoArrayList = new ArrayList<>();
    private HostVideoAdapter videoAdapter;
    ArrayList<PicBean> videoArrayList = new ArrayList<>();
    /**
     * Direction sent by initGz: setGz sets it to 0 while the page shows followed and to 1
     * otherwise. The 10020 reply reads it to decide the new display.
     */
    private int ctype = 0;

    /*锁，防止连续两次请求*/
    private boolean isHandl = false;

    UserDao userDao;
    /**
     * The last UserDo from a successful 10018 reply. When it is null, the photo and video requests
     * are skipped.
     */
    private UserDo mUserInfo;
    /*相册*/
    private ViewPager mViewPager;
    private AlbumItemBigAdapter albumItemBigAdapter;
    private View mRootView,mItemBigView;

    /**
     * True while the profile layout is showing and false while the album pager fills the screen.
     */
    private boolean isRootView = true;


    /**
     * Order matters here. The root view must be set before ButterKnife.bind, and bind must run
     * before init, because init uses the bound views and sets userID, which both requests below
     * need. mRootView is kept so switchView can restore it after the album.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(R.layout.activity_host2,null);
        setContentView(mRootView);

        userDao = new UserDao(this);
        ButterKnife.bind(this);
        init();
        // Requests the first comment page with 10 comments per page, which matches mPageNum's
        // starting value of 1.
        initComments(1, 10);
        initUrlInfo(0);
    }

    /**
     * The reply reaches urlRequestEnd or urlRequestException as request 10026.
     */
    private void initComments(int pageNum, int countPerPage) {
        Map<String, String> map = HttpUtil.getAllEvaluateMap(pageNum, countPerPage, userID);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10026, 2, 1);
    }

    /**
     * Advances the page before asking. For example, after page 1 the next bottom hit requests page
     * 2 with 10 comments.
     */
    private void addComments() {
        mPageNum++;
        initComments(mPageNum, 10);
    }

    /**
     * 初始化控件
     */
    private void init() {
        sWidth = getResources().getDisplayMetrics().widthPixels;
        sHeight = getResources().getDisplayMetrics().heightPixels;

        // getStringExtra returns null if the extra is missing, so userID can be null from here on.
        userID = getIntent().getStringExtra("host_user_id");
        scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom, boolean up) {
                // isLoading blocks repeat triggers. handleComments, the 10026 exception branch or a
                // bottom reached without scrolling down sets it back to false.
                if (isBottom) {
                    if (!isLoading) {
                        isLoading = true;
                        if (mCommentCount > 0){
                        bottomLoadMore.setVisibility(View.VISIBLE);
                        }
                        // Example: with a total of 25 and 25 loaded, the text says all are shown
                        // and isLoading stays true, so later bottom hits do nothing. With 20 of 25
                        // loaded, or while the total is still 0, reaching the bottom with up true
                        // fetches the next page.
                        if (mComments.size() >= mCommentCount && mCommentCount > 0) {
                            bottomLoadMore.setText("已显示全部");
                        } else {
                            if (up) {
                                addComments();
                            } else {
                                // No request goes out, so the text and the flag are released here.
                                bottomLoadMore.setVisibility(View.GONE);
                                isLoading = false;
                            }
                        }
                    }
                }
            }
        });

        scrollView.smoothScrollTo(0, 0);

        mAdapter = new HostCommentsAdapter(this, mComments);
        lvComments.setAdapter(mAdapter);
        // Tapping a comment opens another HostActivity for that commenter's id, stacked on top of
        // this one.
        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(HostActivity.this, HostActivity.class);
                intent.putExtra("host_user_id", mComments.get(position).getUserId());
                startActivity(intent);
            }
        });

        initPhoto();
        initVideo();

        //相册
        mItemBigView = getLayoutInflater().inflate(R.layout.album_page, null);
        // The album page is inflated once and kept off screen until switchView makes it the whole
        // content view.
        mViewPager = mItemBigView.findViewById(R.id.view_pager);
        albumItemBigAdapter = new AlbumItemBigAdapter(this, photoArrayList);
        mViewPager.setAdapter(albumItemBigAdapter);
        // Tapping any album page returns to the profile layout.
        albumItemBigAdapter.setPageClickListener(new AlbumItemBigAdapter.PageClickListener() {
            @Override
            public void onPageClick(View view) {
                switchView(mRootView);
            }
        });
    }

    /**
     * Back closes the album pager first, and leaves the activity only from the profile layout.
     */
    @Override
    public void onBackPressed() {
        if (isRootView) {
            super.onBackPressed();
        } else {
            switchView(mRootView);
        }
    }

    /**
     * Replaces the whole content view instead of overlaying it, switching full screen on for the
     * album and off for the profile. The bound fields keep pointing at views inside mRootView,
     * which this activity still holds while it is hidden.
     */
    private void switchView(View view) {
        if (view == mRootView) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isRootView = true;
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isRootView = false;
        }
        setContentView(view);
    }

    /**
     * Both strips scroll horizontally and report taps to onRVItemClick. The refresh layouts'
     * delegate callbacks further down do nothing.
     */
    private void initPhoto() {
        photoAdapter = new HostPhotoAdapter(photolist, this, 1);
        photoLayout.setDelegate(this);
        photoAdapter.setOnRVItemClickListener(this);
        photoAdapter.setData(photoArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photolist.setLayoutManager(layoutManager);
        photolist.setAdapter(photoAdapter);
    }

    private void initVideo() {
        videoAdapter = new HostVideoAdapter(videoList, this, 1);
        videoLayout.setDelegate(this);
        videoAdapter.setOnRVItemClickListener(this);
        videoAdapter.setData(videoArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoList.setLayoutManager(layoutManager);
        videoList.setAdapter(videoAdapter);
    }

    //加关注
    private void initGz(int isResh) {
        // isHandl blocks a second follow request until 10020 is answered. urlRequestEnd and
        // urlRequestException both clear it.
        if (!isHandl) {
            isHandl = true;
            Map<String, String> map = HttpUtil.getGZMap(userID, ctype);
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10020, 2, isResh);
        }
    }

    /**
     * Profile request, answered as 10018. It is always called here with isResh 0, which matches
     * the reFresh 0 check in that branch.
     */
    private void initUrlInfo(int isResh) {
        Map<String, String> map = HttpUtil.getOtherInfoMap(userID);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10018, 2, isResh);
    }

    /**
     * Needs userinfo to be set, so it is called only from the 10018 success path. This page passes
     * type 1 for photos and 2 for videos, and handleData treats tag 1 as photos and 2 as videos.
     */
    private void initUrlPic(int isResh, int type, int page) {
        Map<String, String> map = HttpUtil.getPhotoVideoMap(type, page, userinfo.getUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10019, 2, isResh);
    }

    /**
     * 获取对方即时聊天频道号
     */
    private void getChannelNum() {
        Map<String, String> map = HttpUtil.getChannelNumMap(this, userinfo.getUserId(), "1");
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10061, 2, 1);
    }

    /**
     * 初始化信息
     *
     * @param userInfo
     */
    private void initView(UserDo userInfo) {
        // Stores the user in userinfo, which the chat, video chat and picture requests read.
        // Viewing your own profile hides the bottom bar, the video chat button and the menu.
        if (userInfo != null) {
            userinfo = userInfo;
            if (userinfo.getUserId().equals(MyApplication.getMyUserId())) {
                layout_bottom.setVisibility(View.GONE);
                host_chat.setVisibility(View.GONE);
                ivMenu.setVisibility(View.GONE);
            } else {
                layout_bottom.setVisibility(View.VISIBLE);
                host_chat.setVisibility(View.VISIBLE);
            }
            // States 1, 2 and 3 each pick a discover_icon_vider_ drawable. Any other value keeps
            // the current icon.
            if (userInfo.getState() == 2) {
                host_chat.setImageResource(R.drawable.discover_icon_vider_busy);
            } else if (userInfo.getState() == 1) {
                host_chat.setImageResource(R.drawable.discover_icon_vider_leisure);
            } else if (userInfo.getState() == 3) {
                host_chat.setImageResource(R.drawable.discover_icon_vider_offline);
            }
            tvNick.setText("" + userInfo.getNick() );
            host_tv_name.setText(""+userInfo.getNick());
            tvAge.setText("     " + userInfo.getAge());
            tvId.setText(userInfo.getUserId());
            // An empty sign, or the literal unset-sign text, falls back to a default line.
            tv_sign.setText(TextUtils.isEmpty(userInfo.getSign()) || userInfo.getSign().equals("未设置签名") ? "本宝宝暂时还没有想到有趣的个性签名。" : userInfo.getSign());
            setGz(userInfo.getAttention());
            // Sex 1 gets icon_boy, any other non-null value gets icon_girl, and null leaves the
            // background as it was.
            if (userInfo.getSex() != null) {
                if (userInfo.getSex() == 1) {
                    tvAge.setBackgroundResource(R.drawable.icon_boy);
                } else {
                    tvAge.setBackgroundResource(R.drawable.icon_girl);
                }
            }

            activity_host_scroll_high.setText("" + userInfo.getHeight());
            activity_host_scroll_tag.setText((TextUtils.isEmpty(userInfo.getTag())) ? "未设置标签" : userInfo.getTag());
            // A price of 30 shows "30币/分钟". A price of 0 is overwritten on the next lines with the
            // free label.
            activity_host_scroll_pice.setText(userInfo.getPrice() + "币/分钟");
            if (userInfo.getPrice() == 0) {
                activity_host_scroll_pice.setText("免费");
            }
            GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), userInfo.getFace(), ivHeadIcon, R.drawable.ic_defualt);
            GlideImageUtil.setPhotoFast(this,null,userInfo.getFace(),host_adv,R.drawable.ic_defualt);
        } else {
            showToast(getResources().getString(R.string.faild_load));
        }
    }

    /**
     * The sheet is the full screen width and half as tall. For example, a 1080 px wide screen
     * gives a 1080 x 540 sheet at the bottom left.
     */
    private void showMenuDialog() {
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        int diaWidth = sWidth;
        int diaHeight = diaWidth / 2;
        initDialogView(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = diaWidth;
        lp.height = diaHeight;
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Centered confirmation dialog for the tv_lahei item. Confirming sends request 10030 through
     * initLhUrl.
     */
    private void showLhDialog() {
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        initLhDialog(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        dialog.show();
    }

    private void initLhDialog(final Dialog dialog) {
        View diaView = getLayoutInflater().inflate(R.layout.layout_host_lh_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        View v = diaView.findViewById(R.id.layout_host_lh_dialgo_rl);
        // Drawable alpha runs from 0 to 255, so 230 leaves the panel background about 90% opaque.
        v.getBackground().setAlpha(230);
        diaView.findViewById(R.id.layout_host_lh_dialog_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                initLhUrl(0);
            }
        });
        diaView.findViewById(R.id.layout_host_lh_dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(diaView);
    }

    /**
     * isLogin is captured when the menu opens, so logging in while the menu is showing does not
     * change what its items do. Both items need a login; a logged-out tap calls checkLoginState
     * and closes the sheet.
     */
    private void initDialogView(final Dialog dialog) {
        View diaView = getLayoutInflater().inflate(R.layout.host_menu_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        TextView lahei = diaView.findViewById(R.id.tv_lahei);
        final Boolean isLogin = F.LoginState;
        lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    dialog.cancel();
                    showLhDialog();
                } else {
                    checkLoginState(HostActivity.this);
                    dialog.cancel();
                }
            }
        });
        TextView laheiJubao = diaView.findViewById(R.id.tv_lahei_jubao);
        laheiJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin) {
                    dialog.cancel();
                    Intent intent = new Intent(HostActivity.this, BlacklistActivity.class);
                    intent.putExtra("host_user_id", userID);
                    // Request code 1 makes onActivityResult close this page with result 0,
                    // whatever BlacklistActivity returns.
                    startActivityForResult(intent,1);
                } else {
                    checkLoginState(HostActivity.this);
                    dialog.cancel();
                }
            }
        });
        diaView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(diaView);
    }

    @Override
    public void urlRequestStart(Object result) {
    }

    @Override
    public void urlRequest(Object result) {
    }

    /**
     * Dispatches each reply by request_action: 10018 profile, 10019 photos or videos, 10020
     * follow, 10030 the tv_lahei action, 10026 comments, 10037 and 10035 paid video, 10061
     * channel. Any other code is ignored.
     */
    @Override
    public void urlRequestEnd(CallBackResult result) {
        if (result.request_action == 10018) {
            // Replies are handled only when reFresh is 0. The profile and picture requests on this
            // page are always made with isResh 0.
            if (result.reFresh == 0) {
                if (result.code) {
                    mUserInfo = (UserDo) result.obj;
                    initView(mUserInfo);
                    // initView only shows a failed load for a reply without a user, which leaves
                    // userinfo unset for the photo and video requests.
                    if (mUserInfo != null) {
                        initUrlPic(0, 1, 1);
                        initUrlPic(0, 2, 1);
                    }
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                }
            }
        } else if (result.request_action == 10019) {
            if (result.reFresh == 0) {
                if (result.code) {
                    List<PicBean> pics = (List<PicBean>) result.obj;
                    handleData(pics, 0, result.tag);
                } else {
                    showToast(getResources().getString(R.string.faild_load));
                }
            }
        } else if (result.request_action == 10020) {
            // Clears the follow lock before anything else, so a failed reply still allows another
            // tap.
            isHandl = false;
            if (result.code) {
                // ctype still holds the direction that was sent. For example, 1 from a
                // not-followed page becomes followed on success, and setGz then sets ctype to 0
                // for the next tap.
                if (ctype == 1) {
                    //已关注
                    setGz(true);
                } else {
                    //未关注
                    setGz(false);
                }
            } else {
                showToast(getResources().getString(R.string.fail_to_handle));
            }
        } else if (result.request_action == 10030) {
            if (result.code) {
                showToast(getResources().getString(R.string.success_to_handle));
                // Returns result code 1 with host_user_id to the caller, then closes the page.
                setResult(1, new Intent().putExtra("host_user_id", userID));
                finish();
            } else {
                if (result.err_info != null) {
                    showToast(result.err_info);
                } else {
                    showToast(getResources().getString(R.string.fail_to_handle_2));
                }
            }
        } else if (result.request_action == 10026) {
            // The count text shows the server's total, not the number loaded. For example, 10
            // loaded of 25 shows "(25)".
            if (result.obj != null) {
                CommentsBean commentsBean = (CommentsBean) result.obj;
                handleComments(commentsBean.getCommentList());
                Mlog.e(TAG, "评论：" + commentsBean.getCommentList());
                mCommentCount = commentsBean.getTotal();
                tvCommentCount.setText("(" + mCommentCount + ")");
            }
        } else if (result.request_action == 10037) {
            if (result.code) {
                // Boolean.parseBoolean treats only "true", in any case, as needing payment. Any
                // other value, including null, plays payVideoId at once.
                boolean isPay = Boolean.parseBoolean((String) result.obj);
                if (isPay) {
                    // Utils.watchMV gets payPrice and two handlers. The first opens recharge. The
                    // second sends the purchase (10035) for the video stored at click time.
                    Utils.watchMV(this,payPrice,new MyDialogHandln() {
                        @Override
                        public void onClick(Dialog dialog) {
                            Intent intent = new Intent(HostActivity.this, RechargeActivity.class);
                            startActivity(intent);
                            dialog.cancel();
                        }
                    },new MyDialogHandln() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.cancel();
                            initUrl(0, payVideoId, payVideoUrl);
                        }
                    });

                } else {
                    Intent intent = new Intent(this, PlayVideoActivity.class);
                    intent.putExtra("host_play_url", payVideoId);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.fail_to_getresource), Toast.LENGTH_SHORT).show();
            }
        } else if (result.request_action == 10035) {
            if (result.code) {
                // Plays payVideoId, the paid video stored when its item was tapped.
                Intent intent = new Intent(this, PlayVideoActivity.class);
                intent.putExtra("host_play_url", payVideoId);
                startActivity(intent);

            } else {
                Toast.makeText(this, getResources().getString(R.string.fail_to_pay), Toast.LENGTH_SHORT).show();
            }
        }else if(result.request_action == 10061){
            if (result.code) {
                JSONObject jsonObj = JSONObject.parseObject(result.obj.toString());
                String channelNum = jsonObj.getString("liveCode");
                gotoWaitingActivity();
            }else{
                showToast(result.err_info);
            }
        }

    }

    /**
     * Always ends by hiding the load-more text and clearing isLoading, even for a null or empty
     * page, which re-arms the scroll trigger.
     */
    private void handleComments(List<EvaluateBean> comments) {
        if (comments != null) {
            if (comments.size() > 0) {
                mComments.addAll(comments);
                mAdapter.notifyDataSetChanged();
            }
        }

        // The empty-comment hint is hidden as soon as any comment exists, and nothing here shows
        // it again.
        if (mComments.size() > 0 && tvNoComment.getVisibility() != View.GONE) {
            tvNoComment.setVisibility(View.GONE);
        }
        bottomLoadMore.setVisibility(View.GONE);
        isLoading = false;
    }

    /**
     * A refresh of 0 clears the list before adding, and any other value appends. This page always
     * passes 0, so each reply becomes the whole strip. A null or empty list leaves the section
     * untouched.
     */
    private void handleData(List<PicBean> pics, int refresh, int type) {
        if (pics != null && pics.size() > 0) {
            if (type == 1) {
                layout_host_photo_view_rl.setVisibility(View.VISIBLE);
                if (refresh == 0) {
                    photoArrayList.clear();
                }
                photoArrayList.addAll(pics);
                photoAdapter.setData(photoArrayList);
                photoAdapter.notifyDataSetChanged();
                // Example: six photos give "Ta的相册 （ 6 ）".
                host_photo_size.setText("Ta的相册 （ " + photoArrayList.size() + " ）");
                if (photoArrayList.size() > 0 && tvNoPhoto.getVisibility() != View.GONE) {
                    tvNoPhoto.setVisibility(View.GONE);
                }
            } else if (type == 2) {
                layout_host_video_view_rl.setVisibility(View.VISIBLE);
                if (refresh == 0) {
                    videoArrayList.clear();
                }
                videoArrayList.addAll(pics);
                videoAdapter.setData(videoArrayList);
                videoAdapter.notifyDataSetChanged();
                host_video_size.setText("Ta的视频 （ " + videoArrayList.size() + " ）");
                if (videoArrayList.size() > 0 && tvNoVideo.getVisibility() != View.GONE) {
                    tvNoVideo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    /**
     * Mirrors urlRequestEnd for failures, releasing the follow lock and the comment loading flag
     * so those actions can run again. Codes without their own branch, including 10018, 10019 and
     * 10061, get the generic fail_to_get_data toast.
     */
    @Override
    public void urlRequestException(CallBackResult result) {
        if (result.request_action == 10020) {
            isHandl = false;
            showToast(getResources().getString(R.string.fail_to_handle));
        } else if (result.request_action == 10030) {
            showToast(getResources().getString(R.string.fail_to_handle_2));
        } else if (result.request_action == 10026) {
            bottomLoadMore.setVisibility(View.GONE);
            isLoading = false;
        } else if (result.request_action == 10035) {
            Toast.makeText(ACCSManager.mContext, ACCSManager.mContext.getResources().getString(R.string.fail_to_pay), Toast.LENGTH_SHORT).show();
        } else if (result.request_action == 10037) {
            Toast.makeText(ACCSManager.mContext, ACCSManager.mContext.getResources().getString(R.string.fail_to_getresource), Toast.LENGTH_SHORT).show();
        }else{
            showToast(getResources().getString(R.string.fail_to_get_data));
        }
    }

    /**
     * Tells the two strips apart by the id of the RecyclerView that was tapped.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        switch (parent.getId()) {
            case R.id.layout_host_photo_view_list:
                // Refreshes the pager before jumping, so a newly loaded photo list shows up. For
                // example, tapping the third photo opens pager page 2 full screen.
                albumItemBigAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(position);
                switchView(mItemBigView);
                break;
            case R.id.layout_host_video_view_list:
                // Playing a video needs a login. A logged-out tap goes to checkLoginState and
                // nothing plays.
                if (F.LoginState) {
                    PicBean bean = videoArrayList.get(position);
                    // Price 0 plays at once. Otherwise the id, URL and price are kept in payVideoId,
                    // payVideoUrl and payPrice for the 10037 and 10035 responses.
                    if (bean.getPrice() == 0) {
                        Intent intent = new Intent(this, PlayVideoActivity.class);
                        intent.putExtra("host_play_url", bean.getId());
                        startActivity(intent);
                    } else {
                        payVideoId = bean.getId();
                        payVideoUrl = bean.getUrl();
                        payPrice = bean.getPrice();
                        initWeToPay(0,bean.getId(),bean.getUrl());
                    }
                } else {
                    checkLoginState(this);
                }
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Asks the server, as request 10037, whether this video needs payment. The reply either plays
     * the video at once or shows the pay dialog.
     */
    private void initWeToPay(int isResh,String videoID, String videoUrl) {
        Map<String, String> map = HttpUtil.getVideoWePayMap(videoID, videoUrl);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10037, 2, isResh);
    }

    /**
     * Response 10035 plays payVideoId on success.
     */
    private void initUrl(int isResh, String videoID, String videoUrl) {
        Map<String, String> map = HttpUtil.getVideoPayMap(videoID, videoUrl);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10035, 2, isResh);
    }

    /**
     * Updates the follow icon and text, then sets ctype to the opposite direction for the next
     * follow request.
     */
    private void setGz(Boolean isGz) {
        if (isGz) {
            Drawable drawable = MyApplication.context.getResources().getDrawable(R.drawable.activity_host_gz_iv_2);
            activity_host_gz_iv.setBackgroundDrawable(drawable);
            activity_host_gz_tv.setText(getResources().getString(R.string.host_menu_al_gz));
            ctype = 0;
        } else {
            Drawable drawable = MyApplication.context.getResources().getDrawable(R.drawable.activity_host_gz_iv_1);
            activity_host_gz_iv.setBackgroundDrawable(drawable);
            activity_host_gz_tv.setText(getResources().getString(R.string.find_gz_tv));
            ctype = 1;
        }
    }

    /**
     * Sends userID with the value 1 as request 10030. On success the page closes with result 1.
     */
    private void initLhUrl(int isResh) {
        Map<String, String> map = HttpUtil.getLhMap(userID, 1);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10030, 2, isResh);
    }

    /**
     * Only request code 1 is handled here, and resultCode and data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1) {
            setResult(0, new Intent().putExtra("host_user_id", userID));
            finish();
        }

    }
}
