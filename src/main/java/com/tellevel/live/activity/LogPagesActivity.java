/*
 * Builds a screen with two record pages in a ViewPager. Each page is inflated from its own layout,
 * gets its headings and a RecyclerView with a subclass-made adapter, and gets its own ListPage
 * that uses the shared action but sends type 0 or 1. Tapping a tab moves the pager, and each page
 * change recolors the two tab labels. Subclasses supply the action, the title and tab strings, and
 * createAdapter, and may fill headings in setHeadView.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

import com.tellevel.live.R;
import com.tellevel.live.adapter.HistoryViewPagerAdapter;
import com.tellevel.live.http.HttpUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 两页记录（type 0 / 1），用通讯录的布局：address_book + layout_call_log_make_call / layout_call_log_ans_call
 */
public abstract class LogPagesActivity extends PlainActivity implements View.OnClickListener {

    private int action;
    private int tab0Id;
    private int tab1Id;
    private ViewPager viewPager;
    private TextView tab0;
    private TextView tab1;

    /**
     * titleId goes to PlainActivity for the title bar; tab0Id and tab1Id are string resources for
     * the two tab labels.
     */
    public LogPagesActivity(int action, int titleId, int tab0Id, int tab1Id) {
        super(R.layout.address_book, titleId);
        this.action = action;
        this.tab0Id = tab0Id;
        this.tab1Id = tab1Id;
    }

    /**
     * type 页的适配器
     */
    protected abstract BGARecyclerViewAdapter createAdapter(RecyclerView recyclerView, int type);

    /**
     * 表头文字，默认留空
     */
    protected void setHeadView(View page, int type) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first so the address_book layout is set before the lookups below.
        super.onCreate(savedInstanceState);
        tab0 = findViewById(R.id.layout_call_log_makecall_tv);
        tab1 = findViewById(R.id.layout_call_log_anscall_tv);
        tab0.setText(tab0Id);
        tab1.setText(tab1Id);
        // Clicks go to the tab containers, not the text views, and onClick picks the page by the
        // clicked id.
        findViewById(R.id.layout_call_log_makecall).setOnClickListener(this);
        findViewById(R.id.layout_call_log_anscall).setOnClickListener(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        ArrayList<View> views = new ArrayList<>();
        // Page 0 uses the make_call layout and ids, page 1 the ans_call ones; attention_no and
        // fans_no serve as each page's empty view.
        views.add(initPage(inflater.inflate(R.layout.layout_call_log_make_call, null), 0,
                R.id.layout_make_call_view, R.id.layout_make_call_view_list, R.id.attention_no));
        views.add(initPage(inflater.inflate(R.layout.layout_call_log_ans_call, null), 1,
                R.id.layout_ans_call_view, R.id.layout_ans_call_view_list, R.id.fans_no));
        // Both pages have already sent their first request before the pager exists, so loading
        // does not wait for a page to be shown.
        viewPager = findViewById(R.id.layout_call_log_viewpage);
        viewPager.setAdapter(new HistoryViewPagerAdapter(views));
        // Tab colors change only when the page changes, so the colors before the first swipe come
        // from the layout.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTextColor(position);
            }
        });
    }

    private View initPage(View page, final int type, int refreshId, int listId, int emptyId) {
        // The page is not attached yet, so its views must be found through page rather than the
        // activity.
        setHeadView(page, type);
        RecyclerView recyclerView = page.findViewById(listId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BGARecyclerViewAdapter adapter = createAdapter(recyclerView, type);
        recyclerView.setAdapter(adapter);
        // type is final so each page's getMap sends its own type, while the two ListPages share
        // one action.
        new ListPage(this, page.findViewById(refreshId), page.findViewById(emptyId),
                action, adapter.getData(), adapter) {
            @Override
            protected Map<String, String> getMap(int page) {
                return HttpUtil.getLogMap(type, page);
            }
        }.refresh();
        return page;
    }

    //选中的页文字变深
    private void setTextColor(int position) {
        // With position 1, tab0 turns black_98 and tab1 turns black_50; the selected tab always
        // gets black_50.
        tab0.setTextColor(getResources().getColor(position == 0 ? R.color.black_50 : R.color.black_98));
        tab1.setTextColor(getResources().getColor(position == 1 ? R.color.black_50 : R.color.black_98));
    }

    @Override
    public void onClick(View v) {
        // Any id other than the make-call container selects page 1.
        viewPager.setCurrentItem(v.getId() == R.id.layout_call_log_makecall ? 0 : 1);
    }
}
