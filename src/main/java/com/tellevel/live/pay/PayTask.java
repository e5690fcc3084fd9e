/*
 * Places a recharge order with action 10040 for a fixed amount and pay type, then opens
 * PayActivity with the returned Order. The payment result comes back to the activity's
 * onActivityResult under requestCode. Subclasses only fix the pay type and requestCode. Call
 * execute once per charge, since the response handling starts a new PayActivity every time.
 */
package com.tellevel.live.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tellevel.live.R;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;

import payprovider.PayActivity;

/**
 * 下单(10040)后交给支付方，结果回到 activity.onActivityResult(requestCode)
 */
abstract class PayTask implements UrlRequestCallBack {
    private final Activity activity;
    private final int priceFen;
    private final int payType;
    private final int requestCode;

    PayTask(Activity activity, int priceFen, int payType, int requestCode) {
        this.activity = activity;
        this.priceFen = priceFen;
        this.payType = payType;
        this.requestCode = requestCode;
    }

    public void execute() {
        // The order request carries the amount in fen and the pay type; the response arrives in
        // urlRequestEnd on the main thread.
        HttpDispath.getInstance().doHttpUtil(activity, HttpUtil.getOrderMap(priceFen, payType), this, 10040, 2, 0);
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // A reply with code true but no data is treated as a failure and only shows a toast.
        if (result.code && result.obj != null) {
            // PayActivity returns to the activity that started the task, with requestCode 1001 for
            // Alipay.
            activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("pay_order", (Order) result.obj), requestCode);
        } else {
            // The server's err_info is shown when present; otherwise the fixed order-failed
            // message is shown.
            Toast.makeText(activity, result.err_info != null ? result.err_info : activity.getString(R.string.core_order_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Network or parse failures always show the fixed order-failed message, ignoring err_info.
        Toast.makeText(activity, R.string.core_order_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void urlRequestStart(Object result) {
    }

    @Override
    public void urlRequest(Object result) {
    }

    @Override
    public void urlRequestAbort(Object result) {
    }
}
