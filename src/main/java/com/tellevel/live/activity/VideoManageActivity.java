package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.MeVideoAdapter;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.http.HttpUtil;

import java.util.Map;

/**
 * 我的视频（10019 type 2），带审核状态
 */
public class VideoManageActivity extends PlainActivity {

    public VideoManageActivity() {
        super(R.layout.activity_list, R.string.screens_video_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        MeVideoAdapter adapter = new MeVideoAdapter(recyclerView, this);
        recyclerView.setAdapter(adapter);
        new ListPage(this, (BGARefreshLayout) findViewById(R.id.list_refresh), findViewById(R.id.list_empty),
                10019, adapter.getData(), adapter) {
            @Override
            protected Map<String, String> getMap(int page) {
                return HttpUtil.getPhotoVideoMap(2, page, MyApplication.getMyUserId());
            }
        }.refresh();
    }
}
