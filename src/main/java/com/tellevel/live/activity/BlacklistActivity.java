/*
 * A title-bar-only screen whose back button closes it.
 */
package com.tellevel.live.activity;

import com.tellevel.live.R;

/**
 * 举报
 */
public class BlacklistActivity extends PlainActivity {

    public BlacklistActivity() {
        super(R.string.screens_blacklist_title);
    }
}
