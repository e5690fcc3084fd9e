/*
 * Reuses AlbumActivity with type 2, giving a two-column video grid under its own title.
 */
package com.tellevel.live.activity;

import com.tellevel.live.R;

/**
 * 我的视频（10019 type 2），带审核状态
 */
public class VideoManageActivity extends AlbumActivity {

    public VideoManageActivity() {
        super(R.string.screens_video_title, 2);
    }
}
