/*
 * Hosts the app's five-tab home screen. On creation it binds the layout, adds all five tab
 * fragments to one container with only the first shown, and then starts an auto-login if a user
 * record is stored locally, or a guest login if not. Every network request goes through
 * HttpDispath with this activity as the callback, and urlRequestEnd sorts the replies by action
 * code, refreshing the stored user, the global F.user, the IM login and the tab contents. Tab
 * switching hides the current fragment and shows the chosen one, with the message and mine tabs
 * guarded by F.LoginState. A delayed update check leads to a download dialog once storage
 * permission is granted.
 */
package com.tellevel.live.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.SensitiveInfo;
import com.tellevel.live.bean.TagDo;
import com.tellevel.live.bean.TagInfo;
import com.tellevel.live.bean.UpdateDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.ChatUserDao;
import com.tellevel.live.db.KeyWordsOpenHelper;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.fragment.FindMainFragment;
import com.tellevel.live.fragment.MeFragment;
import com.tellevel.live.fragment.MessageFragment;
import com.tellevel.live.fragment.SipaiFragment;
import com.tellevel.live.fragment.SuPeiFragment;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.huanxin.ChatUtils;
import com.tellevel.live.util.huanxin.LoginAndOut;
import com.tellevel.live.view.MySliddingMenu;
import com.tellevel.live.view.UpdateDialog;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends BaseActivity implements View.OnClickListener,
        UrlRequestCallBack {
    private final static String TAG = "MainActivity";

    private static final String FindMainFragment_TAG = "FindMainFragment";
    private static final String SipaiFragment_TAG = "SipaiFragment";
    private static final String SupeiFragment_TAG = "SupeiFragment";
    private static final String MessageFragment_TAG = "MessageFragment";
    private static final String MeFragment_TAG = "MeFragment";

    /**
     * Holds the fragments in tab order: find, sipai, supei, message, me. Position i here pairs
     * with key i in tabMap, and tabClick relies on that pairing.
     */
    private Fragment[] fragments;
    private Map<Integer, View> tabMap;// 跟fragments 对应的tab
    /**
     * Holds the tab index resolved by the last tabClick. If a click matches no tab, it keeps its
     * previous value.
     */
    private int index;
    /**
     * Tab 0 is shown from the start, so the first tabClick hides it.
     */
    private int currentTabIndex = 0;

    public FindMainFragment findMainFragment;
    private SipaiFragment sipaiFragment;
    private SuPeiFragment suPeiFragment;
    public MessageFragment messageFragment;
    private MeFragment meFragment;

    @Bind(R.id.re_find)
    RelativeLayout re_find;//发现
    @Bind(R.id.re_sipai)
    RelativeLayout re_sipai;//司拍
    @Bind(R.id.re_message)
    RelativeLayout re_message;//消息
    @Bind(R.id.re_mine)
    RelativeLayout re_mine;//我的
    @Bind(R.id.re_supei)
    RelativeLayout re_supei;//速配

    @Bind(R.id.unread_service_number)
    TextView unread_service_number;//未读消息
    //侧滑栏相关
    @Bind(R.id.main_slidding)
    public MySliddingMenu main_slidding;

    @Bind(R.id.ib_message)
    ImageView ib_message;//切换tab时显示不同的背景

    public FragmentManager fragmentManager;
    UpdateDo update;

    /**
     * Set at the start of onCreate, so the push-alias thread and the ChatUserDao created for
     * action 10039 can reach this instance.
     */
    public static MainActivity mainActivity;

    /**
     * Created in initTabView, so it stays null until initView has run.
     */
    UserDao userDao;

    /**
     * Created with no Looper argument on the thread that builds the activity, so handleMessage and
     * posted runnables run where the views can be updated.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10011:// 刷新未读
                    // Re-reads the unread IM count, stores it globally, then shows or hides the
                    // badge. For example, 5 shows "5", exactly 99 shows "99+", and 0 hides the
                    // badge.
                    Constant.MSG_NUM = ChatUtils.getUnReadMessageCount();
                    if (Constant.MSG_NUM != 0) {
                        unread_service_number.setVisibility(View.VISIBLE);
                        unread_service_number.setText(Constant.MSG_NUM + "");
                        if (Constant.MSG_NUM == 99) {
                            unread_service_number.setText(Constant.MSG_NUM + "+");
                        }
                    } else {
                        unread_service_number.setVisibility(View.GONE);
                    }
                    // The message list is refreshed as well, so it matches the badge.
                    if (messageFragment != null) {
                        messageFragment.refresh();
                    }
                    break;
                case 10043:
                    // The remaining codes only show a fixed toast.
                    showToast("客服账号，不可删除");
                    break;
                case 10033:
                    showToast("信息异常，请刷新后重试");
                    break;
                case 10030:
                    showToast("通信对象异常");
                    break;
            }
        }

        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before anything else because the thread started by addUmengPushUser reads
        // mainActivity.
        mainActivity = this;
        addUmengPushUser();
        // checkUpdate only posts its request with a three-second delay, so it does not hold up the
        // rest of onCreate.
        checkUpdate();//检测更新
        checkSensitiveDatabase();//检查敏感词数据库
        // Local groups and conversations are loaded only when the IM client already has a saved
        // session.
        if (EMClient.getInstance().isLoggedInBefore()) {
            //LoadGroupsAndConversations()加载用户好友分组
            LoginAndOut.LoadGroupsAndConversations();
        }
        // The layout and the ButterKnife binding must come before initView, which uses the bound
        // fields.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        initView();

        // This lookup needs userDao, which initTabView creates. A stored user leads to auto-login
        // (action 10005); otherwise a guest login (action 10060) is requested.
        UserDo user = userDao.getUser(MyApplication.getMyUserId());
        // 自动登录
        if (user != null) {
            //发起自动登录
            doAutoLogin();
        } else {
            touriseLogin();
        }
    }

    private void addUmengPushUser() {
        // Runs off the main thread. The alias is registered only when a global user with an id
        // exists, and the outcome is only logged.
        new Thread(new Runnable() {

            @Override
            public void run() {
                PushAgent mPushAgent = PushAgent.getInstance(mainActivity);
                //为当前用户注册推送别名
                if (F.user != null && F.user.getUserId() != null) {
                    mPushAgent.addAlias(F.user.getUserId(), "userID", new UTrack.ICallBack() {

                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            if (isSuccess) {
                                Mlog.i(TAG, "友盟推送自定义用户注册成功：" + message);
                            } else {
                                Mlog.i(TAG, "友盟推送自定义用户注册失败：" + message);
                            }

                        }
                    });
                }
            }
        }).start();
    }

    private void checkSensitiveDatabase() {
        // Sends the locally stored word-list version. The 10050 reply stores the returned words
        // and version.
        int version = PropertiesUtil.getInstance().getDBversion();
        Map<String, String> map = HttpUtil.getSensitiveDatabaseMap(version);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10050, 2, 0);

    }

    /**
     * 发起自动登录
     */
    private void doAutoLogin() {
        // With no global user, nothing is sent. The progress dialog shown here is closed in the
        // 10005 branch of urlRequestEnd or in urlRequestException.
        if (F.user != null) {
            showProgressDialog(this);
            Map<String, String> map = HttpUtil.getAutoLoginMap();
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10005, 2, 0);
        }
    }

    /**
     * 发起游客登录
     */
    private void touriseLogin() {
        // The 10060 reply carries the bottom tabs, the top tags and the guest credentials that
        // urlRequestEnd applies.
        Map<String, String> map = HttpUtil.getTouriseLoginMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10060, 2, 0);
    }

    private void doHeartBeat() {
        Map<String, String> map = HttpUtil.getHeartbeatMap("", Utils.createRandomString(32), 2);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10006, 2, 0);
    }

    // 获取标签
    private void initGetTag() {
        if (F.user != null) {
            Map<String, String> map = HttpUtil.getTagMap();
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10002, 2, 0);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        initTabView();
        initSliddingView();

    }

    private void initSliddingView() {
        main_slidding.setSliderFadeColor(getResources().getColor(R.color.tran_50per));
        //初始化判断是否可进行滑动
        if (F.LoginState) {
            main_slidding.setProhibitSideslip(false);
        } else {
            main_slidding.setProhibitSideslip(false);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化底部 tab布局
     */
    private void initTabView() {
        fragmentManager = getSupportFragmentManager();
        // userDao is created here so onCreate can look up the stored user right after initView
        // returns.
        userDao = new UserDao(this);
        // 初始化五个tab 布局
        tabMap = new HashMap<Integer, View>();
        //首页
        findMainFragment = new FindMainFragment();
        //司拍
        sipaiFragment = new SipaiFragment();
        //消息
        messageFragment = new MessageFragment();
        //我的
        meFragment = new MeFragment();

        suPeiFragment = new SuPeiFragment();
        // 给装载fragment 数组赋值
        fragments = new Fragment[]{
                findMainFragment,
                sipaiFragment,
                suPeiFragment,
                messageFragment,
                meFragment};

        // Keying each tab by the current map size gives keys 0 to 4 in the same order as the
        // fragments array.
        tabMap.put(tabMap.size(), re_find);
        tabMap.put(tabMap.size(), re_sipai);
        tabMap.put(tabMap.size(), re_supei);
        tabMap.put(tabMap.size(), re_message);
        tabMap.put(tabMap.size(), re_mine);
        // All tabs are cleared and only tab 0 is selected. All five fragments then go into one
        // container with every one but findMainFragment hidden, so later switches only hide and
        // show, and each fragment keeps its state.
        cleanSelect();
        tabMap.get(0).setSelected(true);

        // 添加5个fragment，只显示首页
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container,
                        findMainFragment,
                        FindMainFragment_TAG)
                .add(R.id.fragment_container,
                        sipaiFragment,
                        SipaiFragment_TAG)
                .add(R.id.fragment_container, suPeiFragment, SupeiFragment_TAG)
                .add(R.id.fragment_container, messageFragment, MessageFragment_TAG).add(R.id.fragment_container, meFragment, MeFragment_TAG)
                .hide(messageFragment)
                .hide(sipaiFragment).hide(suPeiFragment).hide(meFragment)
                .show(findMainFragment)
                .commitAllowingStateLoss();
        // The left-hand indicator background matches the first tab being current.
        ib_message.setBackgroundResource(R.drawable.message_botton_tag_left);
    }

    /**
     * 所有tab 未选中
     */
    private void cleanSelect() {
        re_find.setSelected(false);
        re_message.setSelected(false);
        re_supei.setSelected(false);
        re_sipai.setSelected(false);
        re_mine.setSelected(false);
    }

    /**
     * Called with null by updateTabs to return to tab 0 after the tabs are rebuilt.
     */
    public void onTabClicked(View view) {
        tabClick(view);
    }

    public void tabClick(View view) {
        int id;
        // A null view maps to id -1, which the loop turns into index 0.
        if (view == null) {
            id = -1;
        } else {
            id = view.getId();
        }
        // Finds the position whose tab view has the clicked id. If none matches, index keeps its
        // last value, which equals currentTabIndex, so nothing changes.
        for (int i = 0; i < tabMap.size(); i++) {
            if (id == -1) {
                index = 0;
                break;
            }
            if (id == tabMap.get(i).getId()) {
                index = i;
                break;
            }

        }
        // Clicking the tab already shown does nothing.
        if (currentTabIndex != index) {
            cleanSelect();
            FragmentTransaction trx = fragmentManager.beginTransaction();
            // These bounds checks keep currentTabIndex from indexing past fragments or tabMap.
            if (currentTabIndex >= 0 && currentTabIndex < fragments.length) {
                trx.hide(fragments[currentTabIndex]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
            if (currentTabIndex >= 0 && currentTabIndex < tabMap.size()) {
                tabMap.get(currentTabIndex).setSelected(false);
            }

            if (index >= 0 && index < tabMap.size()) {
                // The message tab needs F.LoginState. Otherwise checkLoginState is called and the
                // selection falls back to tab 0, so currentTabIndex ends up 0.
                if (index == 3) {//消息
                    if (F.LoginState) {
                        tabMap.get(index).setSelected(true);
                    } else {
                        checkLoginState(this);
                        trx.hide(fragments[index]);
                        trx.show(fragments[0]);
                        tabMap.get(0).setSelected(true);
                        index = 0;
                    }
                } else if (index == 4) {//我的

                    if (F.LoginState) {
                        // Only the mine tab switches the indicator to the right-hand background.
                        // The tabs handled in the last branch set it back to the left.
                        ib_message.setBackgroundResource(R.drawable.message_button_tag_right);
                        tabMap.get(index).setSelected(true);
                    } else {
                        checkLoginState(this);
                        trx.hide(fragments[index]);
                        trx.show(fragments[0]);
                        tabMap.get(0).setSelected(true);
                        index = 0;
                    }
                } else {//其他fragment
                    tabMap.get(index).setSelected(true);
                    ib_message.setBackgroundResource(R.drawable.message_botton_tag_left);
                }
            }
            // Recorded so the next click knows which fragment to hide and which tab to deselect.
            currentTabIndex = index;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics session tracking pauses and resumes together with the activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The user's own profile is re-requested on every resume with refresh flag 0, the only
        // value the 10018 branch acts on.
        getMyInfo(0);
    }

    /**
     * Time of the last back press that showed the exit hint. Because it starts at 0, the first
     * press always shows the hint.
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a hint at t = 10000 ms followed by a press at 11500 ms finishes the
            // activity. A press at 12500 ms instead shows the hint again and resets the time.
            if (System.currentTimeMillis() - exitTime > 2000)//2秒
            {
                showToast("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {

                finish();

            }
            // Back is consumed in both cases, so the default back handling never runs for it.
            return true;
        }
        // Every other key goes on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    // 登录环信
    public void loginHX() {
        // Skipped when the IM session already exists. The credentials come from F.user, so F.user
        // must be set here, and the result is only logged.
        if (!LoginAndOut.isLoginHX()) {
            LoginAndOut.LoginHX(F.user.getImId(), F.user.getImPwd(), new LoginActivity.loginCallBack() {

                @Override
                public void success() {
                    Mlog.i("zngy", "登录成功");
                }

                @Override
                public void fail(int code, String message) {
                    Mlog.i("zngy", "登录失败 code = " + code + "， message = " + message);

                }
            });
        }
    }

    public void getMyInfo(int isResh) {
        // Asks for this user's own profile. The reply lands in the 10018 branch of urlRequestEnd.
        Map<String, String> map = HttpUtil.getOtherInfoMap(MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10018, 2, isResh);
    }

    /**
     * The start, progress and abort callbacks do nothing. Replies are handled in urlRequestEnd and
     * urlRequestException.
     */
    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {

    }

    /**
     * 对标签进行排序
     */
    private List<TagInfo> sortTagList(List<TagInfo> tagList) {

        // Sorts the given list in place by ascending type and returns that same list, so the
        // caller's list is reordered too.
        Collections.sort(tagList, new Comparator<TagInfo>() {
            public int compare(TagInfo tag1, TagInfo tag2) {
                return tag1.getType().compareTo(tag2.getType());
            }
        });

        return tagList;
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Replies are told apart by the action code passed when each request was sent.
        if (result.request_action == 10005) {//自动登陆
            dismissProgressDialog();
            // A null payload counts as an auto-login failure and sends the user to the login
            // screen.
            if (result.obj != null) {
                TagDo tagDo = (TagDo) result.obj;
                if (tagDo != null) {
                    // The top tags go to the find fragment and the reply's credentials are written
                    // to the stored user. F.user is then re-read from the database rather than
                    // taken from the partial UserDo built here.
                    findMainFragment.inChange(sortTagList(tagDo.getTopTag()));
                    UserDo user = getUserInfo(tagDo);
                    new UserDao(this).updateUser(user);
                    //更新全局用户

                    F.user = new UserDao(this).getUser(MyApplication.getMyUserId());

                    Mlog.i("zngy", " LoginAndOut.isLoginHX() = " + LoginAndOut.isLoginHX());
                    // The IM login and the online heartbeat start only after F.user holds the
                    // refreshed credentials.
                    loginHX();//登陆环信
                    MyApplication.getInstance().beginOnlineHeart(this);
                }

            } else {
                autoLoginFail();
            }
        } else if (result.request_action == 10060) {//游客登陆
            if (result.obj != null) {
                TagDo tagDo = (TagDo) result.obj;
                if (tagDo != null) {
                    // A guest login also rebuilds the bottom tabs. The guest is saved under the
                    // returned id, and F.LoginState is cleared, which later keeps the message and
                    // mine tabs closed.
                    updateTabs(sortTagList(tagDo.getBottomTag()));
                    findMainFragment.inChange(sortTagList(tagDo.getTopTag()));
                    UserDo user = getUserInfo(tagDo);
                    new UserDao(this).saveOrUpdateUser(user);
                    F.user = new UserDao(this).getUser(user.getUserId());
                    F.LoginState = false;
                    Mlog.i("zngy", " LoginAndOut.isLoginHX() = " + LoginAndOut.isLoginHX());
                }
            }
        } else if (result.request_action == 10018) {//获取自己的个人信息
            // Only replies with refresh flag 0 and a successful code update the stored user.
            if (result.reFresh == 0) {
                if (result.code == true) {
                    UserDo otherInfo = (UserDo) result.obj;
                    if (otherInfo != null) {
                        new UserDao(this).updateUser(otherInfo);
                        //更新全局用户
                        F.user = new UserDao(this).getUser(MyApplication.getMyUserId());
                        //保存视频邀请设置
                        if (F.user.getInvite() != null) {
                            // The video-invite setting is copied to preferences only when the
                            // profile has one.
                            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.VIDEO_INVITE, F.user.getInvite());
                        }
                        // Runs after F.user is refreshed, and does nothing if the IM session
                        // already exists.
                        loginHX();
                    }
                } else {
                    Mlog.e("REQUEST_ACTION_OTHER_INFO", "获取个人信息失败");
                }
            }
        } else if (result.request_action == 10039) {//根据环信配置聊天用户信息
            if (result.obj != null) {
                Mlog.i("zngy", "获得IM用户信息");
                ChatUserInfo user = (ChatUserInfo) result.obj;
                if (user != null) {
                    // Inserts the chat user if its IM id is new; otherwise updates the existing
                    // record.
                    ChatUserDao dao = new ChatUserDao(mainActivity);
                    if (dao.getUser(user.getIm_id()) == null) {
                        dao.addUser(user);
                    } else {
                        dao.updateUser(user);
                    }
                    // The fragment's cache stores the nick and the face joined by "###", and
                    // refreshUserInfo redraws from it.
                    messageFragment.chatUsers.put(user.getIm_id(), user.getUser_nick() + "###" + user.getUser_face());
                    messageFragment.refreshUserInfo();
                    Mlog.i("zngy", "从后台获得IM用户信息：" + user.getIm_id() + "---" + user.getUser_nick() + "---" + user.getUser_face());
                }

            } else {
                Mlog.i("zngy", "获得IM用户信息失败");
            }
        } else if (result.request_action == 10027) {//检测版本更新
            if (result.obj != null) {
                // Kept in the update field so showDownloadDialog can pass it to UpdateDialog after
                // the permission step.
                update = (UpdateDo) result.obj;
                if (update != null) {

                    // The server's version is saved before the storage permission is checked. The
                    // dialog appears only if writeStorage is reached.
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version, update.getVersion());
                    //检测是否具有读写SD卡的权限，没有权限申请权限，有限则执行写sd卡
                    MainActivityPermissionsDispatcher.writeStorageWithCheck(this);
                }
            }
        } else if (result.request_action == 10050) {//检测敏感词数据库更新
            if (result.obj != null) {
                SensitiveInfo info = (SensitiveInfo) result.obj;
                // The words and version are stored first. The helper is opened only to compare its
                // schema version with the new one and is closed again, and the outcome is only
                // logged.
                PropertiesUtil.getInstance().setDBcontent(info.getWords());
                PropertiesUtil.getInstance().setDBversion(info.getVersion());
                KeyWordsOpenHelper helper = new KeyWordsOpenHelper(mainActivity);
                boolean needUpgrade = helper.getReadableDatabase().needUpgrade(info.getVersion());
                helper.close();
                if (needUpgrade) {
                    Mlog.i("zngy", "敏感詞数据库需要更新");
                } else {
                    Mlog.i("zngy", "敏感詞数据库不需要更新");
                }
            } else {
                Mlog.i("zngy", "敏感詞数据库未更新:" + result.err_code + "---" + result.err_info);
            }
        } else if (result.request_action == 10006) {//在线状态反馈心跳
            Mlog.e(TAG, "在线状态反馈心跳");
            // A heartbeat reply that carries a user refreshes the stored user and F.user, as the
            // login paths do.
            if (result.obj != null) {
                UserDo user = (UserDo) result.obj;
                new UserDao(this).updateUser(user);
                //更新全局用户
                F.user = new UserDao(this).getUser(MyApplication.getMyUserId());
            }
        }

    }

    /**
     * Copies only the non-null IM id, IM password, token and user id from the login reply.
     * Anything left unset keeps UserDo's defaults, and nothing else from TagDo is carried over.
     */
    private UserDo getUserInfo(TagDo tagDo) {
        UserDo user = new UserDo();
        if (tagDo.getImId() != null) {
            user.setImId(tagDo.getImId());
        }
        if (tagDo.getImPwd() != null) {
            user.setImPwd(tagDo.getImPwd());
        }
        if (tagDo.getToken() != null) {
            user.setToken(tagDo.getToken());
        }
        if (tagDo.getUserId() != null) {
            user.setUserId(tagDo.getUserId());
        }
        return user;
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // The progress dialog is closed whichever request failed, so the one shown by doAutoLogin
        // does not stay up.
        dismissProgressDialog();
        if (result.request_action == 10005) {
        }

    }

    /**
     * 自动登陆失败
     */
    private void autoLoginFail() {
        // Stops the online heartbeat, tells the user, opens LoginActivity and finishes this
        // activity.
        Mlog.e("REQUEST_ACTION_AUTOLOGIN", "自动登陆失败：");
        MyApplication.getInstance().endOnlineHeart();
        showToast("自动登陆失败");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 动态更新首页tab布局
     */
    private void updateTabs(List<TagInfo> beans) {
        // A null or empty list leaves the tabs set up by initTabView as they are.
        if (beans != null && beans.size() > 0) {
            Mlog.e(TAG, " beans.size() = " + beans.size());
            // 根据type 更改tab 图片 文字
            for (TagInfo tab : beans) {
                // Types 1 to 4 each control one tab's visibility and label. Any other type maps to
                // the supei tab.
                switch (tab.getType()) {
                    case 1://首页
                        // A hidden tab is only set to GONE. A visible one is shown and takes its
                        // label text from the tag.
                        if (tab.getVisible() == false) {
                            re_find.setVisibility(View.GONE);
                        } else {
                            re_find.setVisibility(View.VISIBLE);
                            fragments[tabMap.size()] = findMainFragment;
                            tabMap.put(tabMap.size(), re_find);
                            TextView tv_find = findViewById(R.id.tv_find);
                            tv_find.setText(tab.getText());

                        }
                        break;
                    case 2://司拍
                        if (tab.getVisible() == false) {
                            re_sipai.setVisibility(View.GONE);
                        } else {
                            re_sipai.setVisibility(View.VISIBLE);
                            fragments[tabMap.size()] = sipaiFragment;
                            tabMap.put(tabMap.size(), re_sipai);
                            TextView tv_sipai = findViewById(R.id.tv_sipai);
                            tv_sipai.setText(tab.getText());
                            Mlog.e(TAG, "bottonText = " + tab.getText());
                        }
                        break;
                    case 3://消息
                        if (tab.getVisible() == false) {
                            re_message.setVisibility(View.GONE);
                        } else {
                            re_message.setVisibility(View.VISIBLE);
                            fragments[tabMap.size()] = messageFragment;
                            tabMap.put(tabMap.size(), re_message);
                            TextView tv_message = findViewById(R.id.tv_message);
                            tv_message.setText(tab.getText());
                        }
                        break;
                    case 4://我的
                        if (tab.getVisible() == false) {
                            re_mine.setVisibility(View.GONE);
                        } else {
                            re_mine.setVisibility(View.VISIBLE);
                            fragments[tabMap.size()] = meFragment;
                            tabMap.put(tabMap.size(), re_mine);
                            TextView tv_mine = findViewById(R.id.tv_mine);
                            tv_mine.setText(tab.getText());
                        }
                        break;
                    default:
                        fragments[tabMap.size()] = suPeiFragment;
                        tabMap.put(tabMap.size(), re_supei);
                        break;
                }

            }
            //更新完成后，计算当前需要显示的真正的tab index
            onTabClicked(null);
        }

    }

    /**
     * 检测是否有更新
     */
    private void checkUpdate() {
        // The installed version is read now. The request goes out three seconds later on the
        // handler, under action 10027.
        final String version = Utils.getAppVersion(this);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Map<String, String> map = HttpUtil.getCheckUpdateMap(version);
                HttpDispath.getInstance().doHttpUtil(MainActivity.this, map, MainActivity.this, 10027, 2, 0);
            }
        }, 3000);
    }

    /**
     * 显示下载新版本
     */
    private void showDownloadDialog() {
        // Posting to the handler makes the dialog run on the main thread. If showing it throws,
        // the user is told that the update check failed.
        handler.post(new Runnable() {

            @Override
            public void run() {

                // UpdateDialog receives the handler and the UpdateDo stored by the 10027 reply.
                UpdateDialog dialog = new UpdateDialog(MainActivity.this, handler, update);
                try {
                    dialog.showDialog();

                } catch (Exception e) {
                    Mlog.e("REQUEST_ACTION_CHECK_UPDATE", "检查更新失败：" + e.toString());
                    showToast("检查更新失败");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the online heartbeat that the login replies start.
        MyApplication.getInstance().endOnlineHeart();
    }

    /**
     * Reached through MainActivityPermissionsDispatcher.writeStorageWithCheck once storage writing
     * is permitted. Only then is the download dialog shown.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void writeStorage() {
        //有存储卡读写权限
        showDownloadDialog();
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForWriteStorage(PermissionRequest request) {
        // The rationale dialog receives the request so it can go on with or cancel the permission
        // prompt.
        showRationaleDialog(R.string.permission_phone_state_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageDenied() {
        // A denial or a never-ask-again answer only shows a toast, and the update dialog is not
        // offered.
        showToast(getResources().getString(R.string.permission_phone_state_denied));
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWriteStorageNeverAskAgain() {
        showToast(getResources().getString(R.string.permission_phone_state_never_askagain));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call writeStorage or the matching denial
        // handler for the storage request.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
