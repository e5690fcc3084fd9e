/*
 * One screen that runs in two modes, chosen by the jump_flag extra: 1 (the default) registers a
 * new account, and 2 resets the password. To get a code, the phone number is first checked with
 * the server through HttpDispath; urlRequestEnd then asks SMSSDK to send a code. On submit, SMSSDK
 * checks the code, and the event handler eh calls submitSuccess to send the register or reset
 * request. Every server reply arrives in urlRequestEnd, keyed by request_action. A registration
 * with a picked picture then fetches an upload token and uploads the picture before MainActivity
 * opens. The fields phone, pwd, chooseSex and picPath carry state between these asynchronous
 * steps.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.gyf.barlibrary.ImmersionBar;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.bean.enums.ChoosePicEnum;
import com.tellevel.live.bean.enums.SexEnum;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.FileUtil;
import com.tellevel.live.util.JsonUtil;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;
import com.tellevel.live.util.StringUtil;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack {

    /**
     * These fields are package-private so RegisterActivity$$ViewBinder can assign them. They stay
     * null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_invite_code)
    EditText et_invite_code;
    @Bind(R.id.iv_del_phone)
    ImageView iv_del_phone;
    @Bind(R.id.psd_def)
    ImageView psd_def;
    @Bind(R.id.psd_vis)
    ImageView psd_vis;
    @Bind(R.id.bt_getcode)
    TextView bt_getcode;
    @Bind(R.id.bt_reg)
    TextView bt_reg;
    @Bind(R.id.rl_pwd)
    RelativeLayout rl_pwd;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_agreement)
    TextView tv_agreement;
    @Bind(R.id.agreement)
    LinearLayout agreement;
    @Bind(R.id.ll_other_login)
    PercentLinearLayout ll_other_login;
    @Bind(R.id.ll_other_enter)
    LinearLayout ll_other_enter;
    @Bind(R.id.rl_invite_code)
    RelativeLayout rl_invite_code;
    @Bind(R.id.reg_icon)
    ImageView reg_icon;
    @Bind(R.id.rl_sex)
    LinearLayout rl_sex;
    @Bind(R.id.iv_invite_code)
    ImageView iv_invite_code;
    @Bind(R.id.reg_check)
    CheckBox reg_check;
    @Bind(R.id.reg_title)
    TextView reg_title;
    @Bind(R.id.reg_tv_male)
    ImageView tv_males;
    @Bind(R.id.reg_tv_female)
    ImageView tv_female;
    @Bind(R.id.rl_code)
    RelativeLayout rl_code;


    /**
     * getCode refills phone, and nextStep refills phone, vertifyCode and pwd, on each tap. The
     * asynchronous callbacks read them later, so they always hold the values from the most recent
     * tap.
     */
    String phone;
    String vertifyCode;
    String pwd;
    /**
     * Set only when an avatar upload succeeds, from the JSON that the upload returns.
     */
    String qiNiuImageUrl;

    //获取验证码timer相关
    private int mResendTime = 60;
    /**
     * mResendTime is reset to this value when a countdown reaches zero, so the next countdown also
     * starts at 60.
     */
    final static int RESEND_TIME = 60;
    /**
     * popupWindow, tv_male and tv_famale are assigned only in showPopupWindow.
     */
    private PopupWindow popupWindow;
    private TextView tv_male;
    private TextView tv_famale;
    private boolean verify = false;//验证码验证结果
    /**
     * -1 means no sex chosen yet, and nextStep refuses to register while it stays -1. Otherwise it
     * holds a SexEnum key.
     */
    private int chooseSex = -1;
    String inviteCode = "";
    /**
     * Read once in initData. After that, every branch that depends on the mode compares it against
     * 1 or 2.
     */
    int jumpFlag;
    /**
     * Set either by the gallery callback or by update. A non-empty value after a successful
     * registration starts the avatar upload.
     */
    private String picPath;//选择的图片地址
    /**
     * initData creates this with the current user id. nextStep sets its sex, and a successful
     * upload sets its face.
     */
    private UserDo updateUser;//要更新的用户信息


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initData touches bound views, so binding must come after setContentView and before
        // initView and initData.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        // Assigns the inherited mImmersionBar. The chained settings take effect only when init()
        // is called at the end.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.black)
                .statusBarAlpha(0.3f)
                .fitsSystemWindows(true).init();
    }

    private void initView() {
        ll_other_login.setVisibility(View.GONE);
    }

    private void initData() {
        // When the extra is absent the mode defaults to 1, register. Every ternary below tests for
        // 1, so the reset labels and hidden rows apply to any other value.
        jumpFlag = getIntent().getIntExtra("jump_flag", 1);

        bt_reg.setText((jumpFlag == 1) ? "注册" : "重置密码");
        rl_invite_code.setVisibility((jumpFlag == 1) ? View.VISIBLE : View.GONE);
        rl_sex.setVisibility((jumpFlag == 1) ? View.VISIBLE : View.GONE);
        reg_title.setText((jumpFlag == 1) ? "注册" : "重置密码");
        tv_left.setText((jumpFlag == 1) ? "登录" : "注册");
        tv_right.setText((jumpFlag == 1) ? "忘记密码" : "登录");
        reg_check.setVisibility(View.GONE);
        agreement.setVisibility((jumpFlag == 1) ? View.VISIBLE : View.GONE);
        // The avatar can be picked only while registering. In reset mode it only displays the
        // stored face.
        reg_icon.setEnabled(jumpFlag == 1);

        // Read from stored preferences, with an empty default, so a missing entry falls into the
        // default-drawable branch below.
        String face = PropertiesUtil.getInstance().getString("face", "");
        //如果是重置密码且无用户头像，显示默认头像
        if (jumpFlag == 2) {
            if ("".equals(face)) {
                reg_icon.setBackgroundResource(R.drawable.ic_default);
            } else {
                GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), face, reg_icon, R.drawable.ic_default);
            }
        }

        // Hidden right after its text is set, so in both modes the right-hand switch stays out of
        // reach.
        tv_right.setVisibility(View.GONE);
        updateUser = new UserDo();
        updateUser.setUserId(MyApplication.getMyUserId());
        // Once registered, SMSSDK events reach eh.afterEvent. onDestroy unregisters it, and the
        // two calls must stay paired.
        SMSSDK.registerEventHandler(eh);

        // Returning false leaves the touch to the EditText, so it still takes focus and places the
        // cursor. The listener only clears the hint and shows the clear icon when the finger goes
        // down.
        et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_phone.setCursorVisible(true);// 设置输入框中的光标可见
                    et_phone.setHint("");
                    iv_del_phone.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });


        // The hint and clear icon are restored only when focus leaves an empty field. If text
        // remains, the icon stays visible so the text can be cleared.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (StringUtil.isBlank(et_phone.getText().toString())) {
                        et_phone.setHint(R.string.et_phone_hint1);
                        iv_del_phone.setVisibility(View.GONE);
                    }
                }
            }
        });

        et_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_code.setCursorVisible(true);// 设置输入框中的光标可见
                    et_code.setHint("");
                }
                return false;
            }
        });

        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (StringUtil.isBlank(et_code.getText().toString())) {
                        et_code.setHint(R.string.et_code_hint1);
                    }
                }
            }
        });

        et_pwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_pwd.setCursorVisible(true);// 设置输入框中的光标可见
                    et_pwd.setHint("");
                }
                return false;
            }
        });

        // On blur the password field's hint becomes the same length-rule text that nextStep shows
        // when the length check fails.
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (StringUtil.isBlank(et_pwd.getText().toString())) {
                        et_pwd.setHint(R.string.et_pwd_err2);
                    }
                }
            }
        });
        //邀请码
        et_invite_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_invite_code.setCursorVisible(true);// 设置输入框中的光标可见
                    et_invite_code.setHint("");
                    iv_invite_code.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // Same pattern as the phone field: the invite-code clear icon hides only when focus leaves
        // the field while it is empty.
        et_invite_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (StringUtil.isBlank(et_invite_code.getText().toString())) {
                        et_invite_code.setHint("请输入邀请码（可不填）");
                        iv_invite_code.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Swaps the register button between its pressed-looking and normal background to follow
        // the checkbox state. It does not enable or disable the button.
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

    /**
     * The single click entry point. Both the annotation and the binder's debouncing listeners
     * route here, and so do the two popup rows, because showPopupWindow sets this activity as
     * their listener. Ids without a case fall through to default and do nothing.
     */
    @Override
    @OnClick({R.id.reg_icon, R.id.bt_reg, R.id.login_back, R.id.tv_right, R.id.tv_left, R.id.iv_invite_code, R.id.rl_sex, R.id.bt_getcode,
            R.id.psd_def, R.id.psd_vis, R.id.iv_del_phone, R.id.reg_tv_female, R.id.reg_tv_male})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each sex tap sets both icons, one selected and one default, so only one looks
            // chosen. It also stores the SexEnum key that nextStep checks and submitSuccess sends.
            case R.id.reg_tv_male:
                tv_males.setBackgroundResource(R.drawable.login_icon_man);
                tv_female.setBackgroundResource(R.drawable.login_icon_woman_default);
                chooseSex = SexEnum.Male.key;
                break;
            case R.id.reg_tv_female:
                tv_female.setBackgroundResource(R.drawable.login_icon_woman);
                tv_males.setBackgroundResource(R.drawable.login_icon_man_default);
                chooseSex = SexEnum.Famale.key;
                break;
            case R.id.bt_reg:
                nextStep();
                break;
            case R.id.login_back:
                finish();
                break;
            // tv_left and tv_right swap roles between modes. In register mode, left opens
            // LoginActivity and right reopens this screen with jump_flag 2. In reset mode, left
            // reopens it with jump_flag 1 and right opens login. Each branch finishes the current
            // instance, so the old mode is not left on the back stack.
            case R.id.tv_left:
                if (jumpFlag == 1) {
                    Intent logIntent = new Intent(this, LoginActivity.class);
                    startActivity(logIntent);
                    finish();
                } else {
                    Intent regIntent = new Intent(this, RegisterActivity.class);
                    regIntent.putExtra("jump_flag", 1);
                    startActivity(regIntent);
                    finish();
                }
                break;
            case R.id.tv_right:
                if (jumpFlag == 1) {
                    Intent regIntent = new Intent(this, RegisterActivity.class);
                    regIntent.putExtra("jump_flag", 2);
                    startActivity(regIntent);
                    finish();
                } else {
                    Intent logIntent = new Intent(this, LoginActivity.class);
                    startActivity(logIntent);
                    finish();
                }
                break;
            case R.id.iv_invite_code:
                if (!StringUtil.isBlank(et_invite_code.getText().toString())) {
                    et_invite_code.setText("");
                    et_invite_code.setHint("请输入邀请码（可不填）");
                    iv_invite_code.setVisibility(View.GONE);
                }
                break;
            //清空手机号
            case R.id.iv_del_phone:
                // Clearing the number also puts the code row back to its selectable background,
                // the same one the countdown restores when it ends.
                if (!StringUtil.isBlank(et_phone.getText().toString())) {
                    et_phone.setText("");
                    et_phone.setHint(R.string.et_phone_hint1);
                    rl_code.setBackgroundResource(R.drawable.register_code_seleected);
                    iv_del_phone.setVisibility(View.GONE);
                }
                break;
            //获取验证码
            case R.id.bt_getcode:
                getCode();
                break;

            //显示密码
            case R.id.psd_def:
                // After the transformation method changes, the cursor is moved back to the end of
                // the text. psd_def and psd_vis swap visibility, so only the icon for the opposite
                // action is shown.
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_pwd.setSelection(et_pwd.getText().length());
                psd_def.setVisibility(View.GONE);
                psd_vis.setVisibility(View.VISIBLE);
                break;
            case R.id.psd_vis:
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_pwd.setSelection(et_pwd.getText().length());
                psd_def.setVisibility(View.VISIBLE);
                psd_vis.setVisibility(View.GONE);
                break;
            case R.id.reg_icon:
                // The picked photo comes back through mOnHanlderResultCallback, which stores the
                // path in picPath and previews it on reg_icon.
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, mOnHanlderResultCallback);
                break;
            default:
                break;
        }
    }

    /**
     * 先验证手机号，再获取验证码
     *
     * @param phone
     */
    private void vertifyPhone(String phone) {
        // The reply arrives in urlRequestEnd under action 10004. That is where SMSSDK is asked for
        // a code, depending on the err_code and the mode.
        Map<String, String> map = HttpUtil.getAuthPhoneMap(phone);
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10004, 2, 0);
    }

    private void getCode() {
        phone = et_phone.getText().toString();
        // Checks run in order: empty first, then format. Only a valid number shows the progress
        // dialog, and urlRequestEnd dismisses it when the check returns.
        if (StringUtil.isBlank(phone)) {
            showToast(getString(R.string.et_phone_hint1));
        } else if (!StringUtil.isMobileNO(phone)) {
            showToast(getString(R.string.et_phone_err_hint));
        } else {
            showProgressDialog(this);
            vertifyPhone(phone);
        }
    }

    /**
     * 获取验证码成功
     */
    public void sucessCode() {
        // Runs on the UI thread, posted from eh once SMSSDK reports that the code was sent. The
        // get-code button stays disabled until the countdown reaches zero.
        bt_reg.setEnabled(true);
        bt_getcode.setEnabled(false);
        // Created here on the UI thread, so handleMessage updates the views there. The Timer
        // thread only decrements the counter and posts empty messages.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mResendTime > 0) {
                    bt_getcode.setText(mResendTime + "s后发送");
                    rl_code.setBackgroundResource(R.drawable.register_code_normal);
                } else {
                    bt_getcode.setText(R.string.et_code_hint2);
                    bt_getcode.setEnabled(true);
                    rl_code.setBackgroundResource(R.drawable.register_code_seleected);
                    mResendTime = RESEND_TIME;
                }
            }
        };
        final Timer timer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The first tick fires at once (delay 0). Starting from 60, the button shows 59s,
                // 58s … 1s. On the tick that reaches 0 the timer and its thread stop, and the handler
                // re-enables the button and resets mResendTime to 60.
                mResendTime--; // 倒计时
                handler.sendEmptyMessage(0);
                if (mResendTime == 0) {
                    timer.cancel();
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 点击下一步
     */
    private void nextStep() {
        // Every input is trimmed before the checks, so spaces alone count as blank, and a trimmed
        // password is what the length rule sees.
        phone = et_phone.getText().toString().trim();
        vertifyCode = et_code.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        inviteCode = et_invite_code.getText().toString().trim();

        // Checks stop at the first failure, and each shows one toast. Example: a 5-character
        // password passes the blank check and stops at the 6-to-12 length check. A 13-character
        // one stops there too.
        if (StringUtil.isBlank(phone)) {
            showToast(getString(R.string.et_phone_hint1));

        } else if (!StringUtil.isMobileNO(phone)) {
            showToast(getString(R.string.et_phone_err_hint));

        } else if (StringUtil.isBlank(vertifyCode)) {
            showToast(getString(R.string.et_code_hint3));

        } else if (StringUtil.isBlank(pwd)) {
            showToast(getString(R.string.et_pwd_err1));

        } else if ((pwd.length() > 12) || (pwd.length() < 6)) {
            showToast(getString(R.string.et_pwd_err2));

        } else if (!reg_check.isChecked()) {
            showToast("请先同意下方协议");
        } else if (jumpFlag == 1 && chooseSex == -1) {
            showToast("请先选择性别哦~");
        } else {
            // SMSSDK verifies the code only from this point. Its answer goes to eh, and only then
            // does submitSuccess run, so the register or reset request is never sent before the
            // code is accepted.
            updateUser.setSex(chooseSex);
            showProgressDialog(this);
            SMSSDK.submitVerificationCode("86", phone, vertifyCode);
        }

    }

    /**
     * 验证码提交成功后，提交注册或重置密码数据
     */
    private void submitSuccess() {
        // Uses the phone, pwd, inviteCode and chooseSex saved by nextStep. Register sends action
        // 10003 with chooseSex as a string. Reset sends 10010 with only phone and password. Both
        // replies return to urlRequestEnd.
        if (jumpFlag == 1) {
            Map<String, String> map = HttpUtil.getRegMap(phone, pwd, inviteCode, 1, "" + chooseSex);
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10003, 2, 0);
        } else {
            Map<String, String> map = HttpUtil.getFindPwdMap(phone, pwd);
            HttpDispath.getInstance().doHttpUtil(this, map, this, 10010, 2, 0);
        }
    }

    /**
     * Receives every SMSSDK event for this screen. sucessCode is posted with runOnUiThread because
     * it touches views, and error messages go through mHandler to be shown as toasts.
     */
    EventHandler eh = new EventHandler() {

        @Override
        public void afterEvent(int event, int result, Object data) {
            // Dismissed for every event and every result, before any branching, so a later step
            // that needs a dialog must show it again.
            dismissProgressDialog();
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
                    submitSuccess();
                    Log.e("sms", "提交验证码成功 data:" + data.toString());

                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码成功
                    runOnUiThread(new Runnable() {
                        public void run() {
                            sucessCode();
                        }
                    });
                    Log.e("sms", "获取验证码成功 data:" + data.toString());
                } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {// 返回支持发送验证码的国家列表
                    Log.e("sms", "返回支持发送验证码的国家列表 data:" + data.toString());
                }
            } else if (result == SMSSDK.RESULT_ERROR) {
                try {
                    Throwable throwable = (Throwable) data;
                    throwable.printStackTrace();
                    // On RESULT_ERROR, data is a Throwable whose message is parsed as JSON with
                    // "status" and "detail". Only a positive status with a non-empty detail is
                    // shown. Any cast or parse failure is caught and shows a general error.
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");//错误描述
                    int status = object.optInt("status");//错误代码
                    if (status > 0 && !TextUtils.isEmpty(des)) {
                        //发送消息
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("error_msg", des);
                        msg.setData(bundle);
                        msg.what = 1010;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Message msg = mHandler.obtainMessage(1010);
                    msg.getData().putString("error_msg", "验证失败，请稍后重试");
                    mHandler.sendMessage(msg);
                }
            }
        }

    };

    /**
     * Created as a field, so it is bound to the thread that builds the activity. Message 1010
     * carries its text under error_msg and is shown as a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1010:
                    showToast(msg.getData().getString("error_msg"));
                    break;
            }
        }
    };

    @Override
    public void urlRequestStart(Object result) {
    }

    @Override
    public void urlRequest(Object result) {
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // The dialog is dismissed first for every action. Action 10004 comes from vertifyPhone,
        // 10003 and 10010 from submitSuccess, and 10012 from UploadImage.
        dismissProgressDialog();
        if (result.request_action == 10004) {
            // The two err_code values lead in opposite directions. 1006 sends a code only when
            // registering, and 1003 only when resetting. The other mode in each case, and any
            // other code, shows a toast instead.
            if ("1006".equals(result.err_code)) {
                if (jumpFlag == 1) {
                    SMSSDK.getVerificationCode("86", phone);
                } else {
                    showToast("该手机号还未注册，请先注册哦");
                }
            } else if ("1003".equals(result.err_code)) {

                if (jumpFlag == 2) {
                    SMSSDK.getVerificationCode("86", phone);
                } else {
                    showToast("" + result.err_info);
                }
            } else {
                showToast("该手机号还未注册，请先注册哦！");
            }
        } else if (result.request_action == 10003) {
            // On success the returned UserDo is marked as the local user and saved. F.user is then
            // read back from UserDao by its id, and that id is stored under MYUSID.
            if (result.obj != null) {
                UserDo userDo = (UserDo) result.obj;
                userDo.setIsMe(true);
                F.LoginState = true;
                new UserDao(this).saveOrUpdateUser(userDo);

                F.user = new UserDao(this).getUser(userDo.getUserId());

                //保存用户id
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, F.user.getUserId());
                // With a picked picture, the flow continues at UploadImage, and MainActivity opens
                // only after the upload finishes. Without one it opens right away.
                if (!TextUtils.isEmpty(picPath)) {
                    //获取七牛上传凭证
                    UploadImage();
                    showToast("基本信息注册成功，正在上传头像信息，请等待");
                } else {
                    showToast("注册成功!");
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            } else {
                showToast("" + result.err_info);
            }
        } else if (result.request_action == 10010) {
            if (result.obj != null) {
                showToast("重置密码成功！");
                finish();
            } else {
                showToast("" + result.err_info);
            }
        } else if (result.request_action == 10012) {
            // The reply to 10012 carries the upload token in a UserDo. The picture file is checked
            // first; if it is missing the flow stops with a toast and MainActivity is not opened.
            if (result.obj != null) {
                File f = new File(picPath);
                //检查文件是否存在
                if (!f.exists()) {
                    showToast("图片文件不存在");
                    dismissProgressDialog();
                } else {
                    startUpload((UserDo) result.obj);
                }
            } else {
                dismissProgressDialog();
                showToast("上传失败，请稍后重试！");
            }
        }
    }

    @Override
    public void urlRequestAbort(Object result) {
    }

    /**
     * Every failed request, whatever its action, shows the same timeout toast and closes the
     * dialog.
     */
    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
        showToast("请求超时，请稍后重试！");
    }

    /**
     * 弹出选择性别框
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        // Hides the keyboard for the anchor's window, then shows the sex picker below the anchor.
        // The mark for the current chooseSex is made visible; with -1, neither mark's visibility
        // is changed.
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_select_sex, null);

        tv_male = contentView.findViewById(R.id.tv_male);
        tv_famale = contentView.findViewById(R.id.tv_famale);

        contentView.findViewById(R.id.rl_male).setOnClickListener(this);
        contentView.findViewById(R.id.rl_famale).setOnClickListener(this);
        if (chooseSex == SexEnum.Male.key) {
            tv_male.setVisibility(View.VISIBLE);
            tv_famale.setVisibility(View.GONE);
        } else if (chooseSex == SexEnum.Famale.key) {
            tv_male.setVisibility(View.GONE);
            tv_famale.setVisibility(View.VISIBLE);
        }

        // The fourth argument makes the popup focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopupTouch", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // 必须设置一个背景（可以是透明）的与ContentView一样大小的背景，这样touch事件才可以分发
        // 至PopupWindow的contentView, 然后根据event判断出当前是点击外部，并且flag设置为
        // FLAG_WATCH_OUTSIDE，那么OutsideTouchable才能执行，否则OutsideTouchable不生效
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_bg));

        // Anchored below the view that was passed in, using the popup's wrap-content size.
        popupWindow.showAsDropDown(view);
    }

    /**
     * 上传qiniu相关
     */

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        // Only the first photo in the list is used. FileUtil.renameFile supplies the path kept in
        // picPath, and a null path shows a toast instead of a preview.
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                picPath = FileUtil.renameFile(resultList.get(0).getPhotoPath());
                if (picPath != null) {
                    GlideImageUtil.setPhotoFast(RegisterActivity.this, new GlideCircleTransform(RegisterActivity.this), picPath, reg_icon, R.drawable.ic_default);
                } else {
                    showToast("需要先添加照片哦~~");
                    dismissProgressDialog();
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * 图片选择结果回调,暂未允许多图片上传
     *
     * @param isUpdate 是否更新
     * @param paths    选择的文件地址
     */
    @Override
    public void update(boolean isUpdate, String paths) {
        // A second way to set picPath. true with a path previews it the same way as the gallery
        // callback; false or a null path shows the same toast.
        if (isUpdate) {
            picPath = paths;
            if (picPath != null) {
                GlideImageUtil.setPhotoFast(RegisterActivity.this, new GlideCircleTransform(RegisterActivity.this), picPath, reg_icon, R.drawable.ic_default);
            } else {
                showToast("需要先添加照片哦~~");
                dismissProgressDialog();
            }
        } else {
            showToast("需要先添加照片哦~~");
            dismissProgressDialog();
        }
    }

    /**
     * 获取七牛上传凭证
     */
    private void UploadImage() {
        // Requests the upload token using the common parameters. The reply is handled in
        // urlRequestEnd under 10012.
        Map<String, String> map = HttpUtil.getCommonMap();
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10012, 2, 0);
    }

    /**
     * 开始执行启动图片上传
     */
    private void startUpload(UserDo result) {
        // Zone.httpAutoZone lets the upload library choose the upload region. No key is passed,
        // and the token comes from the 10012 reply.
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(Zone.httpAutoZone).build());
        uploadManager.put(picPath, null, result.getToken(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Success and failure both go on to MainActivity and finish, so a failed
                        // upload never holds back an account that is already registered. Only
                        // success stores the returned URL in updateUser's face.
                        if (info.isOK()) {
                            qiNiuImageUrl = JsonUtil.getQiNiuUrl(res);//个人头像
                            updateUser.setFace(qiNiuImageUrl);
                            Mlog.d("QiniuUpload", "上传图片成功，图片地址：" + qiNiuImageUrl);
                            showToast("图片上传成功！");

                        } else {
                            showToast("图片上传失败,可登录后重新上传！");
                        }
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        dismissProgressDialog();
                    }
                }, new UploadOptions(HttpUtil.
                getQiNiuUploadPicMap(3),
                null, false, null, null));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes eh, which initData registered, so SMSSDK stops calling back into this finished
        // activity.
        SMSSDK.unregisterEventHandler(eh);
    }


}
