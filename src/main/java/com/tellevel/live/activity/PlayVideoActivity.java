/*
 * A screen with just the title bar; back finishes it.
 */
package com.tellevel.live.activity;

import com.tellevel.live.R;

/**
 * 播放视频
 */
public class PlayVideoActivity extends PlainActivity {

    public PlayVideoActivity() {
        super(R.string.screens_play_video_title);
    }
}
