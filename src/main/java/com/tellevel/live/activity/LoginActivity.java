/*
 * Runs the login screen on the shared registration layout: initData hides the registration-only
 * rows and relabels the buttons, and onClick routes taps. Password login validates input and posts
 * request action 10001. A successful reply goes through loginSucess, which stores the user,
 * registers a push alias and logs in to the IM service before handler opens MainActivity.
 * Third-party login asks a ShareSDK platform for the user and turns each platform callback into a
 * handler message; on completion it posts request action 10034. Both replies arrive in
 * urlRequestEnd, which switches on the action code. The progress dialog shown at the start stays
 * up until one of these paths dismisses it.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.SexEnum;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.StringUtil;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.util.huanxin.LoginAndOut;
import com.umeng.commonsdk.statistics.common.MLog;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {
    private static final String TAG = "LoginActivity";
    /**
     * Values for Message.what sent from the platform listener in onOtherLoginClick; they must stay
     * distinct from 10010 and 10086, which handler uses for the IM login outcome.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;
    /**
     * Each annotated field is filled by the view binder during ButterKnife.bind in onCreate, and
     * is null before that call and after unbind.
     */
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.iv_del_phone)
    ImageView iv_del_phone;
    @Bind(R.id.bt_getcode)
    TextView bt_getcode;
    @Bind(R.id.bt_reg)
    TextView bt_reg;
    @Bind(R.id.rl_pwd)
    RelativeLayout rl_pwd;
    @Bind(R.id.rl_code)
    RelativeLayout rl_code;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_agreement)
    TextView tv_agreement;
    @Bind(R.id.tv_wechat_login)
    TextView tvWechatLogin;
    @Bind(R.id.tv_qq_login)
    TextView tvQqLogin;
    @Bind(R.id.tv_weibo_login)
    TextView tvWeiboLogin;
    @Bind(R.id.tv_alipay_login)
    TextView tvAlipayLogin;
    @Bind(R.id.rl_invite_code)
    RelativeLayout rl_invite_code;
    @Bind(R.id.reg_title)
    TextView reg_title;
    @Bind(R.id.rl_sex)
    LinearLayout rl_sex;
    @Bind(R.id.reg_check)
    CheckBox reg_check;
    @Bind(R.id.reg_icon)
    ImageView reg_icon;
    @Bind(R.id.psd_def)
    ImageView psd_def;
    @Bind(R.id.psd_vis)
    ImageView psd_vis;
    /**
     * Trimmed phone and password from the latest login() call, overwritten on each attempt.
     */
    private String phone;
    private String pwd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The registration layout is reused, and initData reshapes it for login, so it has to run
        // after bind has filled the fields it touches.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        getIntentData();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.black).statusBarAlpha(0.3f).fitsSystemWindows(true).init();
    }

    private void getIntentData() {
        // A caller that forced the user out sets force_logout and supplies the text in
        // force_logout_tip; without the flag nothing is shown.
        boolean isForce = getIntent().getBooleanExtra("force_logout", false);
        if (isForce) {
            showToast(getIntent().getStringExtra("force_logout_tip"));
        }
    }

    private void initData() {
        // Hides the invite-code, verification-code and sex rows and relabels the title and
        // buttons, turning the register form into a login form; tv_left and tv_right then lead to
        // registration and password recovery.
        rl_invite_code.setVisibility(View.GONE);
        rl_code.setVisibility(View.GONE);
        rl_sex.setVisibility(View.GONE);
        reg_title.setText("账号登录");
        bt_reg.setText(R.string.login);
        tv_left.setText(R.string.register);
        tv_right.setText(R.string.find_pass);

        // An empty face value, which is also the default when nothing is stored, keeps the default
        // drawable. Otherwise the image is loaded through GlideImageUtil with
        // GlideCircleTransform, passing the default drawable as well.
        String face = PropertiesUtil.getInstance().getString("face", "");
        if ("".equals(face)) {
            reg_icon.setBackgroundResource(R.drawable.ic_default);
        } else {
            GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), face, reg_icon, R.drawable.ic_default);
        }
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor; on each finger-down the listener only shows the cursor, clears the
        // hint and reveals the delete icon.
        et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_phone.setCursorVisible(true);
                    et_phone.setHint("");
                    iv_del_phone.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // If the field is still blank when it loses focus, the hint returns and the delete icon
        // hides, undoing the touch listener; non-empty text keeps the icon visible.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && (StringUtil.isBlank(et_phone.getText().toString()))) {
                    et_phone.setHint(R.string.et_phone_hint1);
                    iv_del_phone.setVisibility(View.GONE);
                }
            }
        });
        et_pwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_pwd.setCursorVisible(true);
                    et_pwd.setHint("");
                }
                return false;
            }
        });
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && (StringUtil.isBlank(et_pwd.getText().toString()))) {
                    et_pwd.setHint(R.string.et_pwd_hint1);
                }
            }
        });

        // Only the button background follows the checkbox; login() reads reg_check.isChecked()
        // again itself, so an unchecked box blocks login whatever the button looks like.
        reg_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reg_check.isChecked()) {
                    bt_reg.setBackgroundResource(R.drawable.bg_green_lighe_corner_press);
                } else {
                    bt_reg.setBackgroundResource(R.drawable.bg_green_lighe_corner);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.bt_reg, R.id.login_back, R.id.iv_del_phone, R.id.psd_def, R.id.psd_vis, R.id.tv_left, R.id.tv_right, R.id.tv_agreement, R.id.bt_getcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reg:
                login();
                break;
            case R.id.login_back:
                finish();
                break;
            case R.id.iv_del_phone:
                // Clearing happens only when there is text; it also resets the get-code button's
                // colour and background and hides the delete icon.
                if (!StringUtil.isBlank(et_phone.getText().toString())) {
                    et_phone.setText("");
                    et_phone.setHint(R.string.et_phone_hint1);
                    bt_getcode.setTextColor(getResources().getColor(R.color.gray_51));
                    bt_getcode.setBackgroundResource(R.drawable.get_code_bg);
                    iv_del_phone.setVisibility(View.GONE);
                }
                break;
            case R.id.psd_def:
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //显示密码不加密
                // After the transformation changes, the cursor is put back at the end of the text.
                // psd_def and psd_vis swap visibility so only one toggle shows at a time.
                et_pwd.setSelection(et_pwd.getText().length());
                psd_def.setVisibility(View.GONE);
                psd_vis.setVisibility(View.VISIBLE);
                break;
            case R.id.psd_vis:
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); //隐藏密码
                et_pwd.setSelection(et_pwd.getText().length());
                psd_def.setVisibility(View.VISIBLE);
                psd_vis.setVisibility(View.GONE);
                break;
            case R.id.tv_left:
                Intent regIntent = new Intent(this, RegisterActivity.class);
                // jump_flag is 1 here and 2 for tv_right, which distinguishes the two ways into
                // RegisterActivity.
                regIntent.putExtra("jump_flag", 1);
                startActivity(regIntent);
                break;
            case R.id.tv_right:
                Intent findIntent = new Intent(this, RegisterActivity.class);
                findIntent.putExtra("jump_flag", 2);
                startActivity(findIntent);
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, AdvOpenActivity.class);
                // The agreement page is opened by URL in AdvOpenActivity, built by appending a
                // path to Constant.SERVER_URL.
                intent.putExtra("adv_url", Constant.SERVER_URL + "/spview/resgiterUser.do");
                startActivity(intent);
                break;
        }
    }

    @OnClick({R.id.tv_qq_login, R.id.tv_weibo_login, R.id.tv_wechat_login, R.id.tv_alipay_login})
    public void onOtherLoginClick(View view) {
        // The dialog is left open here; handler or urlRequestEnd dismisses it once the platform
        // flow or the follow-up request finishes.
        showProgressDialog(LoginActivity.this);
        Platform plat = null;
        // type is the login-type code sent to the server with the platform's user data: 3 for QQ,
        // 4 for Weibo, 2 for WeChat and 5 for Alipay. It travels to handler as Message.arg2.
        int type = 0;
        switch (view.getId()) {
            case R.id.tv_qq_login:
                type = 3;
                plat = ShareSDK.getPlatform(QQ.NAME);
                break;
            case R.id.tv_weibo_login:
                type = 4;
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case R.id.tv_wechat_login:
                type = 2;
                plat = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case R.id.tv_alipay_login:
                type = 5;
                plat = ShareSDK.getPlatform(Alipay.NAME);
                break;
        }
        // The anonymous listener can capture only an effectively final local, hence this copy of
        // type.
        int finalType = type;
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Platform callbacks are not handled in place but posted to handler, which runs
                // them on the looper it was created with, so toasts and the dialog are touched
                // from that thread.
                Message msg = new Message();
                msg.what = MSG_AUTH_ERROR;
                msg.arg2 = finalType;
                msg.obj = throwable;
                handler.sendMessage(msg);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.what = MSG_AUTH_COMPLETE;
                msg.arg2 = finalType;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = MSG_AUTH_CANCEL;
                msg.arg2 = finalType;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
        });
        // removeAccount(true) discards the platform's stored account before showUser(null) starts
        // the request, whose outcome arrives only through the listener set above.
        plat.removeAccount(true);
        plat.showUser(null);
    }

    /**
     * Runs messages on the looper of the thread that built the activity. 10010 and 10086 come from
     * the IM login callback in loginSucess, and the MSG_AUTH values come from the platform
     * listener.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10010) {
                dismissProgressDialog();
                clearAll();
                // Starting MainActivity and then finishing keeps the login screen out of the back
                // stack.
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else if (msg.what == 10086) {
                dismissProgressDialog();
                // The IM failure code and text arrive in the message bundle under code and msg,
                // put there by the fail callback.
                Mlog.i("zngy", "环信登陆失败:" + msg.getData().getInt("code") + "--" + msg.getData().getString("msg"));
                showToast("IM聊天服务器登陆失败,请重试");
            } else {
                switch (msg.what) {
                    case MSG_AUTH_CANCEL:
                        //取消授权
                        showToast("授权取消");
                        dismissProgressDialog();
                        break;
                    case MSG_AUTH_ERROR:
                        //授权失败
                        Throwable throwable = (Throwable) msg.obj;
                        // msg.obj carries the Throwable passed to onError; its stack trace is
                        // printed after the toast.
                        showToast("授权失败");
                        dismissProgressDialog();
                        throwable.printStackTrace();
                        break;
                    case MSG_AUTH_COMPLETE:
                        //授权成功
                        Platform platform = (Platform) msg.obj;
                        int loginType = msg.arg2;
                        // exportData gives the platform's stored user record as JSON. userID and
                        // nickname are read from it, and the nickname is passed through
                        // StringUtil.getRightfulStr before being sent.
                        String data = platform.getDb().exportData();
                        JSONObject json = JSON.parseObject(data);
                        String userId = json.getString("userID");
                        String nick = json.getString("nickname");
                        nick = StringUtil.getRightfulStr(nick);

                        int gender = 0;
                        String icon = "";
                        // gender and icon default to 0 and empty when the record lacks them. A
                        // present gender of 0 maps to SexEnum.Male.key and any other value, for
                        // example 1, maps to SexEnum.Famale.key, so a missing gender is sent as 0
                        // rather than a SexEnum key.
                        if (json.containsKey("gender")) {
                            gender = json.getInteger("gender");
                            gender = gender == 0 ? SexEnum.Male.key : SexEnum.Famale.key;
                        }
                        if (json.containsKey("icon")) {
                            icon = json.getString("icon");
                        }
                        Mlog.e(TAG, "授权成功：" + userId);
                        // The request uses action 10034 with this activity as callback, so the
                        // reply lands in the 10034 branch of urlRequestEnd; loginType is the code
                        // chosen in onOtherLoginClick.
                        Map<String, String> map = HttpUtil.getAuthLoginMap(nick, userId, loginType, 0, icon, gender + "");
                        HttpDispath.getInstance().doHttpUtil(LoginActivity.this, map, LoginActivity.this, 10034, 2, 1);
                        break;
                }
            }
        }
    };

    private void login() {
        phone = et_phone.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        // Checks run in order and stop at the first failure: blank phone, blank password, length
        // outside 6 to 12 after trimming, then the agreement box. For example, a 5-character
        // password shows et_pwd_err2, while 6 or 12 characters pass.
        if (StringUtil.isBlank(phone)) {
            showToast(getResources().getString(R.string.et_phone_hint1));
        } else if (StringUtil.isBlank(pwd)) {
            showToast(getResources().getString(R.string.et_pwd_err1));
        } else if (pwd.length() > 12 || pwd.length() < 6) {
            showToast(getResources().getString(R.string.et_pwd_err2));
        } else {
            if (!reg_check.isChecked()) {
                showToast("请先同意下方协议");
            } else {
                // The dialog stays up through the request and, on success, the IM login;
                // urlRequestEnd, handler or urlRequestException dismisses it.
                showProgressDialog(this);
                Map<String, String> map = HttpUtil.getLoginMap(phone, pwd);
                HttpDispath.getInstance().doHttpUtil(this, map, this, 10001, 2, 0);
            }
        }
    }

    /**
     * Not used by this screen: only urlRequestEnd and urlRequestException act on request results.
     */
    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // request_action tells the replies apart: 10001 comes from login() and 10034 from the
        // third-party handler path. A non-null obj is read as success and cast to UserDo.
        if (result.request_action == 10001) {//账密登陆
            if (result.obj != null) {
                UserDo userDo = (UserDo) result.obj;
                loginSucess(userDo);
                Mlog.i("zngy", "执行登录环信IM:");
            } else {
                dismissProgressDialog();
                // On failure the server's err_info is shown after the fixed prefix, and the dialog
                // is closed here because loginSucess is not reached.
                showToast("登录失败 " + result.err_info);
            }
        } else if (result.request_action == 10034) {//第三方登陆

            // This branch saves the user and opens MainActivity directly, without the LoginHX step
            // used by the password path.
            if (result.obj != null) {
                dismissProgressDialog();
                UserDo userDo = (UserDo) result.obj;
                userDo.setIsMe(true);
                F.LoginState = true;
                new UserDao(this).saveOrUpdateUser(userDo);
                F.user = new UserDao(this).getUser(userDo.getUserId());
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, F.user.getUserId());
                PushAgent.getInstance(this).addAlias(F.user.getUserId(), "userId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                    }
                });
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                dismissProgressDialog();
                // Only error code 1052 produces a toast; any other failure just closes the dialog.
                if ("1052".equals(result.err_code)) {
                    showToast("" + result.err_info);
                }
            }
        }
    }

    /**
     * Marks the user as the current one and saves it, then reloads F.user from UserDao, so later
     * code uses the stored record rather than the reply object. The IM login result is forwarded
     * to handler as 10010 or 10086.
     */
    private void loginSucess(UserDo userDo) {
        userDo.setIsMe(true);
        F.LoginState = true;
        new UserDao(this).saveOrUpdateUser(userDo);//同步本地数据库
        F.user = new UserDao(this).getUser(userDo.getUserId());
        // The push alias is the user id with alias type userId; the callback only logs the
        // outcome.
        PushAgent.getInstance(this).addAlias(F.user.getUserId(), "userId", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                MLog.e("aaa", b + "--" + s);
            }
        });
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, F.user.getUserId());
        //开始登录环信
        LoginAndOut.LoginHX(F.user.getImId(), F.user.getImPwd(), new loginCallBack() {
            @Override
            public void success() {
                Mlog.d("zngy", "登录成功");
                handler.sendEmptyMessage(10010);//获取登录成功消息 提示并跳到首页
            }

            @Override
            public void fail(int code, String message) {
                Mlog.d("zngy", "登录失败：" + message);
                new UserDao(LoginActivity.this).clear();
                // The failure details go in a Bundle because Message's arg fields hold only ints
                // and the text needs a container; handler reads code and msg back from it.
                Message msg = new Message();
                msg.what = 10086;
                Bundle bundle = new Bundle();
                bundle.putInt("code", code);
                bundle.putString("msg", message);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

        });
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Any network exception on either request ends the wait: the dialog closes and a generic
        // network toast is shown.
        dismissProgressDialog();
        showToast("网络异常，请检查后重试");
    }


    /**
     * Callback for LoginAndOut.LoginHX: success when the IM login works, and fail with the IM
     * error code and text; loginSucess turns each into a handler message.
     */
    public interface loginCallBack {
        void success();

        void fail(int code, String message);
    }
}
