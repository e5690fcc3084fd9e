/*
 * A screen made only of the title bar; its back button finishes it.
 */
package com.tellevel.live.activity;

import com.tellevel.live.R;

/**
 * 真人认证
 */
public class AuthActivity extends PlainActivity {

    public AuthActivity() {
        super(R.string.screens_auth_title);
    }
}
