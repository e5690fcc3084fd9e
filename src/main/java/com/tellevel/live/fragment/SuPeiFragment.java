/*
 * Shows match cards for the users returned by action 10013, one card per user in a ViewPager. Only
 * page 1 is requested, once, when the view is created. The users list is the single source for the
 * cards. A response replaces it and a blacklist result from a profile (resultCode 1) removes the
 * user from it. showCards then rebuilds the whole adapter from the list.
 */
package com.tellevel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellevel.live.R;
import com.tellevel.live.adapter.CardPagerAdapter;
import com.tellevel.live.base.BaseFragment;
import com.tellevel.live.bean.CardItem;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 速配：用户卡片（10013），点击由 CardPagerAdapter 处理
 */
public class SuPeiFragment extends BaseFragment implements UrlRequestCallBack {

    private ViewPager viewPager;
    /**
     * Replaced on each successful response and trimmed in onActivityResult; the cards are always
     * rebuilt from it.
     */
    private List<UserDo> users = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_supei, null);
        viewPager = mainView.findViewById(R.id.supei_pager);
        // Requests only page 1; no later pages are loaded.
        HttpDispath.getInstance().doHttpUtil(getActivity(), HttpUtil.getPageMap(1), this, 10013, 2, 0);
        return mainView;
    }

    //卡片和 users 一一对应
    private void showCards() {
        // A new adapter is built each time instead of updating the old one, so removed users drop
        // out of the pager.
        CardPagerAdapter adapter = new CardPagerAdapter(this, users);
        for (UserDo user : users) {
            adapter.addCardItem(new CardItem(user));
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 主页里拉黑了（resultCode 1）：去掉这张卡片
        if (resultCode == 1 && data != null) {
            String userId = data.getStringExtra("host_user_id");
            for (Iterator<UserDo> it = users.iterator(); it.hasNext(); ) {
                if (userId.equals(it.next().getUserId())) {
                    it.remove();
                }
            }
            showCards();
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
        // A failed response or one with no data leaves the current cards unchanged;
        // urlRequestException is empty, so network errors show nothing.
        if (result.request_action == 10013 && result.code && result.obj != null) {
            // Copies the parsed list, so removals in onActivityResult change only this fragment's
            // own list.
            users = new ArrayList<>((List<UserDo>) result.obj);
            showCards();
        }
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {

    }
}
