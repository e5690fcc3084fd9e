/*
 * Shows the private video list as one paged ListPage using action 10009, and loads the first page
 * as soon as the view is built. When a profile opened from the list returns resultCode 1, every
 * video from that user is removed from the shared data list and the list is redrawn.
 */
package com.tellevel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellevel.live.R;
import com.tellevel.live.activity.ListPage;
import com.tellevel.live.adapter.SPMainAdapter;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.http.HttpUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * 私拍：视频列表（10009），点击由 SPMainAdapter 处理
 */
public class SipaiFragment extends BaseFragment {

    private ListPage listPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.layout_list_page, null);
        RecyclerView recyclerView = mainView.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SPMainAdapter adapter = new SPMainAdapter(recyclerView, this, getActivity());
        recyclerView.setAdapter(adapter);
        // The ListPage shares the adapter's data list and asks for each page with getPageMap, for
        // example page 1 on the first refresh.
        listPage = new ListPage(getActivity(), mainView.findViewById(R.id.list_refresh),
                mainView.findViewById(R.id.list_empty), 10009, adapter.getData(), adapter) {
            @Override
            protected Map<String, String> getMap(int page) {
                return HttpUtil.getPageMap(page);
            }
        };
        listPage.refresh();
        return mainView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 主页里拉黑了（resultCode 1）：去掉这个用户的视频
        if (resultCode == 1 && data != null) {
            String userId = data.getStringExtra("host_user_id");
            // The iterator's remove drops every video whose owner matches while looping, which
            // plain list removal inside a for-each would not allow.
            for (Iterator<SPBean> it = listPage.data.iterator(); it.hasNext(); ) {
                if (userId.equals(it.next().getUserId())) {
                    it.remove();
                }
            }
            listPage.notifyDataSetChanged();
        }
    }
}
