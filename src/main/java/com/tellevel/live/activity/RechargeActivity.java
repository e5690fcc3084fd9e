/*
 * Recharge screen: on each resume it asks the server for price tiers and for which payment
 * channels are enabled, shows the tiers in a three-column grid, and starts an Alipay or WeChat
 * payment task for the chosen amount. The amount is either the selected tier (currPrice) or a
 * typed amount checked by isMoneyMatch, and isOtherMoney decides which one gotoPay uses. Server
 * replies arrive in urlRequestEnd, keyed by action 10022 (price settings) or 10018 (user info). A
 * payment result arrives in onActivityResult, and on success it triggers a balance refresh.
 */
package com.tellevel.live.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.tellevel.live.R;
import com.tellevel.live.adapter.RechargeAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.SettingPriceBean;
import com.tellevel.live.bean.SettingPriceDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.pay.AlipayPayTaskImpl;
import com.tellevel.live.pay.Order;
import com.tellevel.live.pay.WeChatPayTaskImpl;
import com.tellevel.live.util.Mlog;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 常规充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, UrlRequestCallBack, BGAOnRVItemClickListener {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recharge_list)
    RecyclerView recharge_list;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.et_other_money)
    EditText et_other_money;
    @Bind(R.id.activity_recharge_wx_rl)
    RelativeLayout activity_recharge_wx_rl;
    @Bind(R.id.activity_recharge_zfb_rl)
    RelativeLayout activity_recharge_zfb_rl;
    @Bind(R.id.charge_tv_cashable)
    TextView charge_tv_cashable;
    @Bind(R.id.rb_wechat)
    RadioButton rb_wechat;
    @Bind(R.id.rb_alipay)
    RadioButton rb_alipay;
    /**
     * 屏幕宽、高
     */
    private int sWidth;
    private int sHeight;
    /**
     * Built again by initView on every resume; urlRequestEnd fills it with the downloaded tiers.
     */
    RechargeAdapter rechargeAdapter;
    //对应的金额
    int currPrice;
    /**
     * Null until the 10022 response sets it from the price bean.
     */
    List<SettingPriceDo> priceList;
    //是否使用输入框数量
    boolean isOtherMoney;
    //输入的金额
    String otherMoney = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no logged-in user, neither the request nor the view setup runs, so the screen stays
        // unfilled.
        if (F.user != null) {
            initData();
            initView();
        }
    }

    @OnClick({R.id.tv_confirm, R.id.back, R.id.charge_sub})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                //其他数量点击确定按钮
                isOtherMoney = true;
                otherMoney = et_other_money.getText().toString().trim();
                if(!isMoneyMatch(otherMoney)){
                    showToast("金额必须是正数，小数点后最多两位");
                }else{
                    // For example, "0.5" passes the format check but is under 1, so it gets the
                    // minimum-amount toast instead of the dialog.
                    if(Double.valueOf(otherMoney)<1){
                        showToast("至少充值1元");
                    }else{
                        showMenuDialog();
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            // Codes 5 and 2 are the Alipay and WeChat values that gotoPay branches on.
            case R.id.charge_sub://充值
            {
                if (rb_alipay.isChecked()) {
                    gotoPay(5);
                } else if (rb_wechat.isChecked()) {
                    gotoPay(2);
                } else {
                    showToast("暂时还没有支付通道，请耐心等待");
                }
            }
            break;
            default:
                break;
        }
    }

    private void showMenuDialog() {
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        int diaWidth = sWidth;
        // The dialog spans the full screen width and half that width in height, and is pinned to
        // the bottom left.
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

    private void initDialogView(final Dialog dialog) {
        View diaView = getLayoutInflater().inflate(R.layout.host_menu_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        //支付宝支付
        TextView alipay = diaView.findViewById(R.id.tv_lahei);
        alipay.setText("支付宝支付");
        // The Alipay entry is hidden, so this dialog offers only WeChat and cancel.
        alipay.setVisibility(View.GONE);
        //微信支付
        TextView wechat = diaView.findViewById(R.id.tv_lahei_jubao);
        wechat.setText("微信支付");
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before payment starts, so it is not left on screen behind
                // the payment flow.
                dialog.cancel();
                gotoPay(2);
            }
        });
        //取消 关闭按钮
        View tv_cancel = diaView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(diaView);
    }


    private void initData() {
        Map<String, String> map = HttpUtil.getCommonMap();
        //获取充值价格设置
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10022, 2, 0);
        // The progress dialog is dismissed in urlRequestEnd or in urlRequestException.
        showProgressDialog(this);
    }

    private void initView() {
        sWidth = getResources().getDisplayMetrics().widthPixels;
        sHeight = getResources().getDisplayMetrics().heightPixels;
        title_name.setText("充值");
        // A null balance is shown as "0".
        tv_balance.setText(F.user.getBalance() == null ? "0" : F.user.getBalance() + "");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recharge_list.setLayoutManager(layoutManager);
        // On the first resume priceList is still null here; the tiers appear once urlRequestEnd
        // sets the data.
        rechargeAdapter = new RechargeAdapter(recharge_list, this, currPrice);
        rechargeAdapter.setOnRVItemClickListener(this);
        rechargeAdapter.setData(priceList);
        recharge_list.setAdapter(rechargeAdapter);
        rechargeAdapter.setCurrPosition(0);
        // Shows 1 until a tier is picked or the price list arrives.
        charge_tv_cashable.setText(1 + "");
    }

    /**
     * 支付充值
     */
    private void gotoPay(int payType) {
        // Amount in hundredths of a yuan: a typed "1.15" times 100 is 114.99999999999999 in double
        // arithmetic, so Math.round gives 115. A tier of 10 gives 1000.
        double price;
        if (isOtherMoney) {
            if (!isMoneyMatch(otherMoney)) {
                showToast("金额必须是正数，小数点后最多两位");
                return;
            }
            price = Math.round(Double.valueOf(otherMoney) * 100);
        } else {
            price = currPrice * 100;
        }
        // This also catches currPrice still at 0 when no tier list has loaded.
        if (price < 100) {
            showToast("至少充值1元");
        } else {
            if (payType == 5) {//支付宝支付
                new AlipayPayTaskImpl(this, (int) price).execute();
            } else if (payType == 2) {//微信支付
                new WeChatPayTaskImpl(this, (int) price).execute();
            }
        }
    }

    /**
     * 验证金额格式
     *
     * @param money
     */
    private boolean isMoneyMatch(String money) {
        // Digits followed by an optional one or two decimals: "10", "0", "10.55" match; ".5",
        // "10.", "-1", "10.555" do not. "0" passes here, and the minimum check rejects it.
        String matchReg = "([0-9]\\d*)(\\.\\d{1,2})?";
        Pattern pattern = Pattern.compile(matchReg);
        Matcher matcher = pattern.matcher(money);
        return matcher.matches();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // With no tiers loaded, clicks are ignored, so the position can never index an empty list.
        if (priceList != null && priceList.size() > 0) {
            rechargeAdapter.setCurrPosition(position);
            currPrice = priceList.get(position).getPrice();
            isOtherMoney = false;
            charge_tv_cashable.setText("" + currPrice);
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        dismissProgressDialog();
        if (result.request_action == 10022) {
            if (result.obj != null) {
                /* 价格设置Bean*/
                SettingPriceBean bean = (SettingPriceBean) result.obj;
                // For each enabled/disabled combination: with both enabled Alipay ends up checked,
                // with only WeChat enabled WeChat is checked, and with neither enabled both are
                // hidden and unchecked, so charge_sub shows the no-channel toast.
                if (bean.isWxPay()) {
                    rb_wechat.setVisibility(View.VISIBLE);
                } else {
                    rb_alipay.setChecked(true);
                    rb_wechat.setVisibility(View.GONE);
                }
                if (bean.isAliPay()) {
                    rb_alipay.setChecked(true);
                    rb_alipay.setVisibility(View.VISIBLE);
                } else {
                    rb_alipay.setVisibility(View.GONE);
                    if (bean.isWxPay()) {
                        rb_wechat.setChecked(true);
                    } else {
                        rb_alipay.setChecked(false);
                        rb_wechat.setChecked(false);
                    }
                }
                // The adapter is set again so the grid redraws with the new tiers.
                priceList = bean.getGoods();
                rechargeAdapter.setData(priceList);
                recharge_list.setAdapter(rechargeAdapter);
                if (priceList != null && priceList.size() > 0) {
                    // The first tier becomes the default amount, matching setCurrPosition(0) in
                    // initView, and any typed amount is dropped.
                    currPrice = priceList.get(0).getPrice();
                    isOtherMoney = false;
                    charge_tv_cashable.setText("" + currPrice);
                }
            } else {
                showToast("请求失败，请稍后重试！");
            }
        } else if (result.request_action == 10018) {//余额
            // The user record is saved to the local database and then read back into F.user, so
            // the balance shown comes from the stored copy.
            if (result.code) {
                UserDo userDo = (UserDo) result.obj;
                new UserDao(this).updateUser(userDo);
                F.user = new UserDao(this).getUser(MyApplication.getMyUserId());
                tv_balance.setText(F.user.getBalance() == null ? "0" : F.user.getBalance() + "");
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        dismissProgressDialog();
    }

    /**
     * 支付结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 and 1002 are the request codes handled as payment results; data is read without a
        // null check.
        if ((requestCode == 1001 || requestCode == 1002) && resultCode == Activity.RESULT_OK) {
            Mlog.e("RechargeActivity", "onActivityResult");
            boolean payStatue = data.getBooleanExtra("pay_result", false);
            if (payStatue) {
                showToast("支付成功");
                Mlog.e("RechargeActivity", "支付成功");
                updateBalance();
            } else {
                showToast("支付失败");
                Mlog.e("RechargeActivity", "支付失败");
            }
            // The order id is logged for both success and failure.
            Order order = (Order) data.getSerializableExtra("pay_order");
            Mlog.e("RechargeActivity", "订单号：" + order.getOrderId());
        }
    }

    /**
     * 刷新余额
     */
    private void updateBalance() {
        // Action 10018 sends the reply to the balance branch of urlRequestEnd.
        Map<String, String> map = HttpUtil.getOtherInfoMap(MyApplication.getMyUserId());
        HttpDispath.getInstance().doHttpUtil(this, map, this, 10018, 2, 0);
    }
}
