/*
 * Lists the comments left on the current user in a plain ListView, paged by a ListPage. The reply
 * is a CommentsBean, and getItems unwraps its comment list before ListPage adds it to the shared
 * comments list.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tellevel.live.R;
import com.tellevel.live.adapter.HostCommentsAdapter;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.CommentsBean;
import com.tellevel.live.bean.EvaluateBean;
import com.tellevel.live.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 别人对我的评论（10026，我自己的 id）
 */
public class AllEvaluateActivity extends PlainActivity {

    public AllEvaluateActivity() {
        super(R.layout.activity_all_evaluate, R.string.screens_evaluate_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same list goes to both the adapter and ListPage, so ListPage's in-place clear and
        // addAll show up when it notifies the adapter.
        ArrayList<EvaluateBean> comments = new ArrayList<>();
        // ListPage casts any adapter that is not a BaseAdapter to RecyclerView.Adapter, so this
        // ListView adapter has to extend BaseAdapter.
        HostCommentsAdapter adapter = new HostCommentsAdapter(this, comments);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        new ListPage(this, findViewById(R.id.list_refresh), findViewById(R.id.list_empty),
                10026, comments, adapter) {
            @Override
            protected Map<String, String> getMap(int page) {
                // Asks for 10 comments per page.
                return HttpUtil.getAllEvaluateMap(page, 10, MyApplication.getMyUserId());
            }

            // A null comment list returned here is handled by ListPage as a failed request.
            @Override
            protected List getItems(Object obj) {
                return ((CommentsBean) obj).getCommentList();
            }
        }.refresh();
    }
}
