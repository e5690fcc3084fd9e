/*
 * A screen with only the title bar; back closes it.
 */
package com.tellevel.live.activity;

import com.tellevel.live.R;

/**
 * 我的账户
 */
public class MyChargeActivity extends PlainActivity {

    public MyChargeActivity() {
        super(R.string.screens_my_charge_title);
    }
}
