/*
 * Shows either the user's fans or the users they follow, depending on the "type" extra, using one
 * adapter and a ListPage whose request action follows that choice. Tapping a row opens
 * HostActivity for that row's user.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.tellevel.live.R;
import com.tellevel.live.adapter.FansOrAttentionAdapter;
import com.tellevel.live.http.HttpUtil;

import java.util.Map;

/**
 * 我的粉丝（extra type = "fans"，10053）或我的关注（type = "attention"，10054）
 */
public class FansOrAttentionActivity extends PlainActivity implements BGAOnRVItemClickListener {

    /**
     * Kept so a click can read the user at the tapped position.
     */
    private FansOrAttentionAdapter adapter;

    public FansOrAttentionActivity() {
        super(R.layout.activity_list, R.string.screens_attention_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any value other than "fans", including a missing extra, gives the following list and
        // action 10054.
        boolean fans = "fans".equals(getIntent().getStringExtra("type"));
        if (fans) {
            // Must be changed before super.onCreate, because PlainActivity.onCreate writes the
            // title from titleId.
            titleId = R.string.screens_fans_title;
        }
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FansOrAttentionAdapter(recyclerView, this);
        adapter.setOnRVItemClickListener(this);
        recyclerView.setAdapter(adapter);
        new ListPage(this, findViewById(R.id.list_refresh), findViewById(R.id.list_empty),
                fans ? 10053 : 10054, adapter.getData(), adapter) {
            @Override
            protected Map<String, String> getMap(int page) {
                // Both lists send the same map; only the request action differs.
                return HttpUtil.getFansMap(page);
            }
        }.refresh();
    }

    //列表子项点击：打开主播主页
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Intent intent = new Intent(this, HostActivity.class);
        // The tapped row's user id goes in the host_user_id extra.
        intent.putExtra("host_user_id", adapter.getItem(position).getUserId());
        startActivity(intent);
    }
}
