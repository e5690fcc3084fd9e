/*
 * A title-bar-only screen whose back button closes it.
 */
package com.tellevel.live.activity;

import com.tellevel.live.R;

/**
 * 视频通话等待
 */
public class WaitingActivity extends PlainActivity {

    public WaitingActivity() {
        super(R.string.screens_waiting_title);
    }
}
