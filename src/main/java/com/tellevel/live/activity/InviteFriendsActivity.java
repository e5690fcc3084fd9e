/*
 * A screen with just the title bar, whose back button closes it.
 */
package com.tellevel.live.activity;

import com.tellevel.live.R;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends PlainActivity {

    public InviteFriendsActivity() {
        super(R.string.screens_invite_title);
    }
}
