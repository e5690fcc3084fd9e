package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.MeAlbumAdapter;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.http.HttpUtil;

import java.util.Map;

/**
 * 我的相册（10019 type 1），封面有标记
 */
public class AlbumActivity extends PlainActivity {

    public AlbumActivity() {
        super(R.layout.activity_list, R.string.screens_album_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        MeAlbumAdapter adapter = new MeAlbumAdapter(recyclerView, this);
        recyclerView.setAdapter(adapter);
        new ListPage(this, (BGARefreshLayout) findViewById(R.id.list_refresh), findViewById(R.id.list_empty),
                10019, adapter.getData(), adapter) {
            @Override
            protected Map<String, String> getMap(int page) {
                return HttpUtil.getPhotoVideoMap(1, page, MyApplication.getMyUserId());
            }
        }.refresh();
    }
}
