/*
 * Shows a paged grid of the current user's pictures or videos, where type picks the column count,
 * the adapter and the type sent in the request map. A ListPage drives pull-to-refresh, load-more
 * and the empty view over the adapter's own data list, and onCreate starts the first load with
 * refresh.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

import com.tellevel.live.R;
import com.tellevel.live.adapter.MeAlbumAdapter;
import com.tellevel.live.adapter.MeVideoAdapter;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.http.HttpUtil;

import java.util.Map;

/**
 * 我的相册（10019 type 1），封面有标记；type 2 是 VideoManageActivity
 */
public class AlbumActivity extends PlainActivity {

    /**
     * With type 1 the grid has three columns and uses MeAlbumAdapter; any other value gives two
     * columns and MeVideoAdapter, as for VideoManageActivity's 2.
     */
    private final int type;

    public AlbumActivity() {
        this(R.string.screens_album_title, 1);
    }

    /**
     * Package-private so a subclass in this package can reuse the screen with a different title
     * and type.
     */
    AlbumActivity(int titleId, int type) {
        super(R.layout.activity_list, titleId);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, type == 1 ? 3 : 2));
        // Both adapters are BGARecyclerViewAdapter<PicBean>, so ListPage can write directly into
        // adapter.getData(), the same list the adapter draws.
        BGARecyclerViewAdapter<PicBean> adapter = type == 1 ? new MeAlbumAdapter(recyclerView, this) : new MeVideoAdapter(recyclerView, this);
        recyclerView.setAdapter(adapter);
        // The ListPage is not kept in a field; it stays reachable because its constructor
        // registers it as the refresh layout's delegate.
        new ListPage(this, findViewById(R.id.list_refresh), findViewById(R.id.list_empty),
                10019, adapter.getData(), adapter) {
            @Override
            protected Map<String, String> getMap(int page) {
                // page comes from ListPage and starts at 1.
                return HttpUtil.getPhotoVideoMap(type, page, MyApplication.getMyUserId());
            }
        }.refresh();
    }
}
