/*
 * Alipay charge: places an order with pay type 5 and expects the payment result under requestCode
 * 1001.
 */
package com.tellevel.live.pay;

import android.app.Activity;

/**
 * 支付宝支付（类型 5，结果 requestCode 1001）
 */
public class AlipayPayTaskImpl extends PayTask {

    public AlipayPayTaskImpl(Activity activity, int priceFen) {
        super(activity, priceFen, 5, 1001);
    }
}
