/*
 * A title-bar-only screen; its back button finishes the activity.
 */
package com.tellevel.live.activity;

import com.tellevel.live.R;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends PlainActivity {

    public PersonalInfoActivity() {
        super(R.string.screens_personal_info_title);
    }
}
