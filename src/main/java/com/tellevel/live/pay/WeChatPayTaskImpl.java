/*
 * A PayTask fixed to pay type 2, with its result expected back under request code 1002.
 */
package com.tellevel.live.pay;

import android.app.Activity;

/**
 * 微信支付（类型 2，结果 requestCode 1002）
 */
public class WeChatPayTaskImpl extends PayTask {

    public WeChatPayTaskImpl(Activity activity, int priceFen) {
        super(activity, priceFen, 2, 1002);
    }
}
