/*
 * A title-bar-only screen; back finishes it.
 */
package com.tellevel.live.activity;

import com.tellevel.live.R;

/**
 * 聊天
 */
public class ChatActivity extends PlainActivity {

    public ChatActivity() {
        super(R.string.screens_chat_title);
    }
}
