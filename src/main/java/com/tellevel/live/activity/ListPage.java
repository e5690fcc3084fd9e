/*
 * Owns one refresh layout, the list an adapter shows, and a page counter. Refresh and load-more
 * send getMap(page) under a fixed action, and the replies come back to this object in
 * urlRequestEnd or urlRequestException. A successful refresh replaces the list and a successful
 * load-more appends to it, while an empty or failed load-more undoes the page increment. After
 * each successful reply the adapter is notified and the empty view is shown or hidden. Subclasses
 * supply getMap and may override getItems to unwrap the reply.
 */
package com.tellevel.live.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.List;
import java.util.Map;

/**
 * 一个可下拉刷新、上拉加载更多的分页列表（页码从 1 开始）。
 * 它自己接收请求结果，所以一个界面里的几个列表用同一个请求编号也互不干扰。
 */
public abstract class ListPage implements UrlRequestCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    private Context context;
    private BGARefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Sent with every request from this page.
     */
    private int action;
    /**
     * 适配器显示的同一个列表
     */
    public List data;
    /**
     * RecyclerView.Adapter 或 BaseAdapter
     */
    private Object adapter;
    /**
     * The page last asked for; refresh resets it to 1 and load-more raises it first.
     */
    private int loadPage = 1;

    public ListPage(Context context, BGARefreshLayout refreshLayout, View emptyView, int action, List data, Object adapter) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.action = action;
        this.data = data;
        this.adapter = adapter;
        // Becoming the delegate sends pull-down and pull-up here, and it also keeps this object
        // reachable without a field in the caller.
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new DefineBAGRefreshView(context, true, true));
        refreshLayout.setIsShowLoadingMoreView(true);
    }

    /**
     * 第 page 页的请求参数
     */
    protected abstract Map<String, String> getMap(int page);

    /**
     * 回复转成列表，默认回复本身就是列表
     */
    protected List getItems(Object obj) {
        // Throws ClassCastException if the reply is not a List; an override that returns null
        // makes urlRequestEnd treat the reply as a failure.
        return (List) obj;
    }

    //刷新：重新取第 1 页
    public void refresh() {
        loadPage = 1;
        // The last argument is 0 here and 1 in load-more, matching the two reFresh values that
        // urlRequestEnd tells apart.
        HttpDispath.getInstance().doHttpUtil(context, getMap(loadPage), this, action, 2, 0);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 先加页码，空页或失败再退回
        loadPage++;
        HttpDispath.getInstance().doHttpUtil(context, getMap(loadPage), this, action, 2, 1);
        // Returning true lets the layout show its loading-more view until endLoadingMore is
        // called.
        return true;
    }

    public void notifyDataSetChanged() {
        // Any adapter that is not a BaseAdapter is cast to RecyclerView.Adapter, so other adapter
        // types throw here.
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        } else {
            ((RecyclerView.Adapter) adapter).notifyDataSetChanged();
        }
        // The empty view follows the list after every successful reply, including a refresh that
        // returns nothing.
        emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // items is null when code is false, obj is null, or getItems returns null, and all three
        // take the failure path.
        List items = result.code && result.obj != null ? getItems(result.obj) : null;
        if (items == null) {
            // 失败时列表不变
            urlRequestException(result);
            return;
        }
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // reFresh 0 替换列表，1 追加
        if (result.reFresh == 0) {
            // The list is cleared and refilled in place because the adapter holds this same list
            // object.
            data.clear();
        } else if (items.isEmpty()) {
            // If a load-more of page 3 comes back empty, loadPage goes back to 2, so the next pull
            // asks for page 3 again; adding an empty list leaves data as it was.
            --loadPage;
        }
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Both end calls are made whichever operation was running, so neither spinner is left on.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // Only load-more undoes its increment, so a retry asks for the same page; a refresh has
        // already set the counter to 1.
        if (result.reFresh == 1) {
            --loadPage;
        }
    }
}
