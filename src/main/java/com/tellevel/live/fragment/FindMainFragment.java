/*
 * Builds the discover screen: a row of text tabs over a ViewPager, with one paged user list per
 * server tag, plus a keyword search whose results show in a separate list. Tags reach inChange at
 * any time. If the view does not exist yet they are stored, and onCreateView applies them later.
 * Each page's ListPage loads through action 10007, and search goes through HttpDispath with action
 * 10008 and comes back in urlRequestEnd. When a profile opened from a result returns resultCode 1,
 * that user is removed from every page and from the search list.
 */
package com.tellevel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

import com.tellevel.live.R;
import com.tellevel.live.activity.ListPage;
import com.tellevel.live.adapter.FindGzLsAdapter;
import com.tellevel.live.adapter.FindZxGridAdapter;
import com.tellevel.live.adapter.FindZxLsAdapter;
import com.tellevel.live.adapter.HistoryViewPagerAdapter;
import com.tellevel.live.adapter.SearchInfoAdapter;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.bean.TagInfo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 发现：顶部标签各一页用户列表（10007），搜索 id 或昵称（10008）
 */
public class FindMainFragment extends BaseFragment implements View.OnClickListener, UrlRequestCallBack,
        SearchInfoAdapter.MyRecycleViewClickListener {

    /**
     * 标签 type（同服务端标签数据）：1 推荐（列表），3 我关注的人，其他 最新（瀑布流）
     */
    private static final int TAG_HOT = 1;
    private static final int TAG_FOLLOW = 3;

    /**
     * Holds the latest tag list so onCreateView can build the tabs if the tags arrived before the
     * view.
     */
    private List<TagInfo> tags;
    private LinearLayout tabLayout;
    private ViewPager viewPager;
    private EditText searchEt;
    private RecyclerView searchList;
    private SearchInfoAdapter searchAdapter;
    /**
     * One ListPage per tab, in tab order; onActivityResult walks all of them to drop a blacklisted
     * user.
     */
    private List<ListPage> pages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_find_main, null);
        tabLayout = mainView.findViewById(R.id.find_tabs);
        viewPager = mainView.findViewById(R.id.find_pager);
        searchEt = mainView.findViewById(R.id.find_search_et);
        searchList = mainView.findViewById(R.id.find_search_list);
        mainView.findViewById(R.id.find_search_btn).setOnClickListener(this);
        searchList.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter = new SearchInfoAdapter(getActivity(), null);
        searchAdapter.setListener(this);
        searchList.setAdapter(searchAdapter);
        // Swiping pages updates the tab colours, just as tapping a tab moves the pager.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // 标签可能在视图建好之前就到了
        inChange(tags);
        return mainView;
    }

    /**
     * 顶部标签：每个标签一个 tab 和一页列表；视图还没建好时先记下
     */
    public void inChange(List<TagInfo> tags) {
        this.tags = tags;
        // A null viewPager means onCreateView has not run yet, so the tags are only remembered
        // here and applied from onCreateView.
        if (viewPager == null || tags == null) {
            return;
        }
        // Old tabs and pages are cleared first, so a new tag list replaces the old one instead of
        // adding to it.
        tabLayout.removeAllViews();
        pages.clear();
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tags.get(i).getText());
            tab.setTextSize(16);
            tab.setPadding(30, 20, 30, 20);
            // The tab's index is stored as its view tag; onClick reads it back to pick the pager
            // item.
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabLayout.addView(tab);
            // initPage also starts each page's first load, so every tab's request is sent as soon
            // as the tags are applied, not when the tab is first shown.
            views.add(initPage(tags.get(i).getType()));
        }
        viewPager.setAdapter(new HistoryViewPagerAdapter(views));
        selectTab(0);
    }

    private View initPage(final int type) {
        View page = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_page, null);
        RecyclerView recyclerView = page.findViewById(R.id.list_view);
        BGARecyclerViewAdapter adapter;
        // The tag type picks the layout. Type 3 uses FindGzLsAdapter in a single column, type 1
        // uses FindZxLsAdapter in a single column, and any other type uses FindZxGridAdapter in a
        // two-column staggered grid.
        if (type == TAG_FOLLOW) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new FindGzLsAdapter(recyclerView, this, getContext());
        } else if (type == TAG_HOT) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new FindZxLsAdapter(recyclerView, this, getContext(), type);
        } else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            adapter = new FindZxGridAdapter(recyclerView, this, type, null);
        }
        recyclerView.setAdapter(adapter);
        // ListPage shares the adapter's data list, so rows it loads and rows removed in
        // onActivityResult are the ones the adapter shows. getMap adds this tab's type to every
        // page request, for example type 3 and page 2.
        ListPage listPage = new ListPage(getActivity(), page.findViewById(R.id.list_refresh),
                page.findViewById(R.id.list_empty), 10007, adapter.getData(), adapter) {
            @Override
            protected Map<String, String> getMap(int page) {
                return HttpUtil.getFindListMap(type, page);
            }
        };
        listPage.refresh();
        pages.add(listPage);
        return page;
    }

    //选中的 tab 文字变深
    private void selectTab(int position) {
        // Casts every child to TextView, which holds because inChange only adds TextViews to
        // tabLayout.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.black_50 : R.color.black_98));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.find_search_btn) {
            search();
        } else {
            // Any click other than the search button comes from a tab, whose view tag is its
            // Integer index.
            viewPager.setCurrentItem((Integer) v.getTag());
        }
    }

    //搜索；输入为空时不搜索，回到标签列表
    private void search() {
        String keyword = searchEt.getText().toString().trim();
        // An empty or blank keyword only hides the result list; the old results stay in the
        // adapter until the next search replaces them.
        if (keyword.length() == 0) {
            searchList.setVisibility(View.GONE);
            return;
        }
        HttpDispath.getInstance().doHttpUtil(getActivity(), HttpUtil.getSearchMap(keyword), this, 10008, 2, 0);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes searchAdapter.list, and the profile's result comes back to this
        // fragment's onActivityResult.
        Utils.startActivitForResult(0, searchAdapter.list.get(position).getUserId(), this);
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 主页里拉黑了（resultCode 1）：从所有列表里去掉这个用户
        if (resultCode == 1 && data != null) {
            String userId = data.getStringExtra("host_user_id");
            for (ListPage page : pages) {
                // Removes every entry with that userId, not just the first, and redraws the page.
                removeUser(page.data, userId);
                page.notifyDataSetChanged();
            }
            removeUser(searchAdapter.list, userId);
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void removeUser(List<UserDo> users, String userId) {
        for (Iterator<UserDo> it = users.iterator(); it.hasNext(); ) {
            if (userId.equals(it.next().getUserId())) {
                it.remove();
            }
        }
    }

    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Only search responses are handled here; list pages load through their own ListPage.
        if (result.request_action == 10008) {
            if (result.code) {
                // For action 10008, HttpDispath.parse delivers a List of UserDo.
                searchAdapter.setData((List<UserDo>) result.obj);
                searchAdapter.notifyDataSetChanged();
                searchList.setVisibility(View.VISIBLE);
                // An empty result still shows the (empty) list and adds a toast saying nothing was
                // found.
                if (searchAdapter.list.isEmpty()) {
                    showShortToast(getString(R.string.screens_search_none));
                }
            } else {
                showShortToast(result.err_info);
            }
        }
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Any failed request from this fragment, including a search, ends with the same generic
        // load-failure toast.
        showShortToast(getString(R.string.faild_load));
    }
}
