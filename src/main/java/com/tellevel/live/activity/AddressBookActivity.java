/*
 * Shows two swipeable lists of users, each inside its own pull-to-refresh layout: tab 0
 * (MAKE_CALL_ID) holds attention and tab 1 (ANS_CALL_ID) holds fans. onCreate binds views,
 * inflates both pages into the ViewPager, requests the first page for each tab, then builds each
 * tab's list and adapter. Requests go through HttpDispath with action 10054 for attention and
 * 10053 for fans. urlRequestEnd routes each reply by action into updateUsers, which fills
 * attentionList or fansList and the matching adapter. currentPage is kept in step by swipes and
 * header taps, and it decides which tab refresh, loadMore and item clicks act on.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.FansOrAttentionAdapter;
import com.tellevel.live.adapter.HistoryViewPagerAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的 关注 和粉丝
 */

public class AddressBookActivity extends BaseActivity implements View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        BGAOnRVItemClickListener,
        UrlRequestCallBack {

    @Bind(R.id.layout_call_log_viewpage)
    ViewPager viewPager;
    @Bind(R.id.layout_call_log_makecall)
    RelativeLayout layout_call_log_makecall;
    @Bind(R.id.layout_call_log_anscall)
    RelativeLayout layout_call_log_anscall;
    @Bind(R.id.layout_call_log_makecall_tv)
    TextView layout_call_log_makecall_tv;
    @Bind(R.id.layout_call_log_anscall_tv)
    TextView layout_call_log_anscall_tv;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.more)
    TextView more;


    /**
     * Underline images found inside the inflated pages rather than bound by ButterKnife.
     */
    ImageView layout_call_log_make_line;
    ImageView layout_call_log_anscall_line;


    View makeCallView;
    View ansCallView;

    /**
     * Index of the tab on screen, 0 or 1; it also indexes loadPage.
     */
    int currentPage = 0;

    private HistoryViewPagerAdapter pagerAdapter;
    private ArrayList<View> views;


    /**
     * Page positions in the ViewPager, which match the order in which setViewPage adds the pages.
     */
    public static final int MAKE_CALL_ID = 0;
    public static final int ANS_CALL_ID = 1;


    private RecyclerView makeRecyclerview;
    private RecyclerView ansRecyclerview;

    private FansOrAttentionAdapter attentionAdapter;
    private FansOrAttentionAdapter fansAdapter;

    /**
     * Each list layout gets a new holder through this field, so it ends up pointing at the fans
     * tab's holder.
     */
    private DefineBAGRefreshView mDefineBAGRefreshWithLoadView;

    private BGARefreshLayout makeRefreshLayout;
    private BGARefreshLayout ansRefreshLayout;

    private TextView no_fans;
    private TextView no_attention;

    /**
     * 1-based page index of each tab, indexed like currentPage. refresh() resets the shown tab's to
     * 1 and loadMore() adds 1. An empty or failed load-more takes 1 off again.
     */
    private int[] loadPage = {1, 1};

    /**
     * Backing lists handed to the adapters: updateUsers clears or appends to them, and
     * onRVItemClick reads them by position.
     */
    ArrayList<UserDo> attentionList = new ArrayList<>();
    ArrayList<UserDo> fansList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_book);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        // setViewPage must run before initMakeCall and initAnsCall, which look up their views
        // inside the pages it inflates.
        initView();
        setViewPage();
        initAttention();
        initFans();
        initMakeCall();
        initAnsCall();
    }

    private void initView() {

        title_name.setText("通讯录");
        // The clear text is set, but the view stays hidden.
        more.setVisibility(View.GONE);
        more.setText(getResources().getString(R.string.my_message_clear));
    }


    //获取关注
    private void initAttention() {
        // First page of the attention tab, with action 10054 and last argument 0, the same value
        // refresh() passes.
        Map<String,String> map = HttpUtil.getFansMap(loadPage[MAKE_CALL_ID]);
        HttpDispath.getInstance().doHttpUtil(this,map,this,10054,2,0);
    }

    //获取粉丝
    private void initFans() {
        // First page of the fans tab, with action 10053; both tabs build their parameters with
        // getFansMap and differ only in action and page.
        Map<String,String> map = HttpUtil.getFansMap(loadPage[ANS_CALL_ID]);
        HttpDispath.getInstance().doHttpUtil(this,map,this,10053,2,0);
    }

    //刷新
    private void refresh() {
        // Restarts the shown tab at page 1 and asks again with last argument 0, where loadMore
        // passes 1.
        loadPage[currentPage] = 1;
        if (currentPage == ANS_CALL_ID) {
            Map<String,String> map = HttpUtil.getFansMap(loadPage[currentPage]);
            HttpDispath.getInstance().doHttpUtil(this,map,this,10053,2,0);
        }else if (currentPage == MAKE_CALL_ID){
            Map<String,String> map = HttpUtil.getFansMap(loadPage[currentPage]);
            HttpDispath.getInstance().doHttpUtil(this,map,this,10054,2,0);
        }
    }

    //加载更多
    private void loadMore() {
        // The page is raised before the request, so the request asks for the next page. Example:
        // page 2 is shown, this asks for page 3, and an empty reply sets it back to 2.
        loadPage[currentPage] ++;
        if (currentPage == ANS_CALL_ID) {
            Map<String,String> map = HttpUtil.getFansMap(loadPage[currentPage]);
            HttpDispath.getInstance().doHttpUtil(this,map,this,10053,2,1);
        }else if (currentPage == MAKE_CALL_ID){
            Map<String,String> map = HttpUtil.getFansMap(loadPage[currentPage]);
            HttpDispath.getInstance().doHttpUtil(this,map,this,10054,2,1);
        }
    }

    //初始化View Page
    private void setViewPage() {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (views == null) {
            views = new ArrayList<>();
        }
        // Both pages are inflated once here, and their inner views are found later with
        // findViewById on these roots.
        makeCallView = inflater.inflate(R.layout.layout_call_log_make_call, null);
        layout_call_log_make_line = makeCallView.findViewById(R.id.layout_call_log_make_line);

        ansCallView = inflater.inflate(R.layout.layout_call_log_ans_call, null);

        layout_call_log_anscall_line = ansCallView.findViewById(R.id.layout_call_log_anscall_line);

        // Adding the make page first and the ans page second makes their positions equal
        // MAKE_CALL_ID and ANS_CALL_ID.
        views.add(makeCallView);
        views.add(ansCallView);
        pagerAdapter = new HistoryViewPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);

        // Swipes update currentPage and the header colours; the setCurrentItem call above runs
        // before this listener is registered.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    /**
     * Only page selection matters here: it records the new tab in currentPage and highlights its
     * header, just as tapping the header in onClick does.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {

            currentPage = position;

            if (position == MAKE_CALL_ID) {
                setTextColor(layout_call_log_makecall_tv, layout_call_log_anscall_tv, MAKE_CALL_ID);
            } else if (position == ANS_CALL_ID) {
                setTextColor(layout_call_log_anscall_tv, layout_call_log_makecall_tv, ANS_CALL_ID);
            }

            Mlog.e("FindMainFragment", "currentPage = " + position);
        }


    }

    //初始化关注列表
    private void initMakeCall() {
        makeRefreshLayout = makeCallView.findViewById(R.id.layout_make_call_view);
        makeRecyclerview = makeCallView.findViewById(R.id.layout_make_call_view_list);
        no_attention = makeCallView.findViewById(R.id.attention_no);
        setHeadView(makeCallView, MAKE_CALL_ID);
        attentionAdapter = new FansOrAttentionAdapter(makeRecyclerview,this);
        // Each list layout uses its own delegate rather than the activity. Pull-down calls
        // refresh() and pull-up calls loadMore(), and both act on currentPage, the tab on screen.
        makeRefreshLayout.setIsShowLoadingMoreView(true);
        makeRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadMore();
                // Returning true lets the layout show its loading-more state until urlRequestEnd
                // or urlRequestException calls endLoadingMore.
                return true;
            }
        });
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, false, true);
        makeRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        attentionAdapter.setOnRVItemClickListener(this);
        // The adapter gets the same list object that updateUsers later fills before it calls
        // notifyDataSetChanged.
        attentionAdapter.setData(attentionList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        makeRecyclerview.setLayoutManager(layoutManager);
        makeRecyclerview.setAdapter(attentionAdapter);
    }

    //初始化粉丝列表
    private void initAnsCall() {
        ansRefreshLayout = ansCallView.findViewById(R.id.layout_ans_call_view);
        ansRecyclerview = ansCallView.findViewById(R.id.layout_ans_call_view_list);
        no_fans = ansCallView.findViewById(R.id.fans_no);
        setHeadView(ansCallView, ANS_CALL_ID);
        fansAdapter = new FansOrAttentionAdapter(ansRecyclerview,this);
        ansRefreshLayout.setIsShowLoadingMoreView(true);
        ansRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                loadMore();
                return true;
            }
        });
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshView(this, false, true);
        ansRefreshLayout.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        fansAdapter.setOnRVItemClickListener(this);
        fansAdapter.setData(fansList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ansRecyclerview.setLayoutManager(layoutManager);
        ansRecyclerview.setAdapter(fansAdapter);
    }


    /**
     * @param view 设置列表头部文字
     */
    private void setHeadView(View view, int callMode) {
        // Four header labels are looked up in the page; only the third label's text depends on
        // callMode, and the other three read the same on both tabs.
        TextView tv1 = view.findViewById(R.id.layout_call_log_item_head_tv1);
        TextView tv2 = view.findViewById(R.id.layout_call_log_item_head_tv2);
        TextView tv3 = view.findViewById(R.id.layout_call_log_item_head_tv3);
        TextView tv4 = view.findViewById(R.id.layout_call_log_item_head_tv4);

        tv1.setText(getResources().getString(R.string.layout_call_log_item_head_tv1));
        tv2.setText(getResources().getString(R.string.layout_call_log_item_head_tv2));

        tv4.setText(getResources().getString(R.string.layout_call_log_item_head_tv4));

        if (callMode == MAKE_CALL_ID) {
            tv3.setText(getResources().getString(R.string.layout_call_log_item_head_tv3_1));
        } else if (callMode == ANS_CALL_ID) {
            tv3.setText(getResources().getString(R.string.layout_call_log_item_head_tv3_2));
        }

    }

    //列表子项点击事件
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

        // currentPage picks which list the position indexes, so a tap opens HostActivity with that
        // user's id as host_user_id.
        if(currentPage == MAKE_CALL_ID){
            Intent intent = new Intent();
            intent.setClass(this,HostActivity.class);
            intent.putExtra("host_user_id",attentionList.get(position).getUserId());
            startActivity(intent);
        }else if(currentPage == ANS_CALL_ID) {
            Intent intent = new Intent();
            intent.setClass(this,HostActivity.class);
            intent.putExtra("host_user_id",fansList.get(position).getUserId());
            startActivity(intent);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refresh();
    }

    /**
     * Returning false refuses the loading-more state when the activity itself is the delegate;
     * both list layouts use the anonymous delegates instead.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void urlRequestStart(Object result) {

    }

    @Override
    public void urlRequest(Object result) {

    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        super.urlRequestEnd(result);

        if (result.code){
            if (result.request_action == 10053){
                // result.obj is expected to be a List<UserDo>, and a null list skips the update.
                List<UserDo> users = (List<UserDo>) result.obj;
                if ( users != null){
                    updateUsers(users,result.reFresh,ANS_CALL_ID);
                    // The empty hint shows only when the tab's list is empty.
                    if (fansList.isEmpty()){
                        no_fans.setVisibility(View.VISIBLE);
                    }else {
                        no_fans.setVisibility(View.GONE);
                    }
                    // Both indicators are ended because the reply may answer either a refresh or a
                    // load-more.
                    ansRefreshLayout.endRefreshing();
                    ansRefreshLayout.endLoadingMore();
                }
            }else if (result.request_action == 10054){
                List<UserDo> users = (List<UserDo>) result.obj;
                if ( users != null){
                    updateUsers(users,result.reFresh,MAKE_CALL_ID);
                    if (attentionList.isEmpty()){
                        no_attention.setVisibility(View.VISIBLE);
                    }else {
                        no_attention.setVisibility(View.GONE);
                    }
                    makeRefreshLayout.endRefreshing();
                    makeRefreshLayout.endLoadingMore();
                }
            }

        } else {
            // A refused request ends the indicators and rolls the page back like a failed one.
            urlRequestException(result);
        }
    }

    //更新adapter
    private void updateUsers(List<UserDo> users,int refresh,int type) {
        // A reply with reFresh 0 replaces the tab's list. Example: with 5 fans shown, a refresh
        // returning 20 clears fansList, which then holds the 20.
        if (refresh == 0){
           if (type == MAKE_CALL_ID){
               attentionList.clear();
           }else if (type == ANS_CALL_ID){
               fansList.clear();
           }
        }
        // Example: loadMore raised the attention page from 2 to 3 and got nothing back, so the
        // page drops back to 2 and the next pull-up asks for 3 again. An empty reply with reFresh
        // 0 keeps page 1.
        if (users.size() == 0){
            if (refresh ==1){
                --loadPage[type];
            }
        }
        //种类 -->0 关注   1 --》粉丝
        if (type == MAKE_CALL_ID){
            // setData gets the same list object again, and notifyDataSetChanged redraws the whole
            // list.
            attentionList.addAll(users);
            attentionAdapter.setData(attentionList);
            attentionAdapter.notifyDataSetChanged();
        }else if (type == ANS_CALL_ID){
            fansList.addAll(users);
            fansAdapter.setData(fansList);
            fansAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void urlRequestAbort(Object result) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Routed by action as in urlRequestEnd: the lists keep their contents, and only the
        // indicators stop.
        if (result.request_action == 10053){
            ansRefreshLayout.endRefreshing();
            ansRefreshLayout.endLoadingMore();
            if (result.reFresh == 1){
                --loadPage[ANS_CALL_ID];
            }
        }else if (result.request_action == 10054){
            makeRefreshLayout.endRefreshing();
            makeRefreshLayout.endLoadingMore();
            if (result.reFresh == 1){
                --loadPage[MAKE_CALL_ID];
            }
        }
    }

    @OnClick({R.id.back,R.id.layout_call_log_makecall,R.id.layout_call_log_anscall})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_call_log_makecall:
                // A header tap does what a swipe does; when the page changes, onPageSelected then
                // sets the same colours and currentPage again.
                setTextColor(layout_call_log_makecall_tv, layout_call_log_anscall_tv, MAKE_CALL_ID);
                currentPage = MAKE_CALL_ID;
                viewPager.setCurrentItem(currentPage);
                break;
            case R.id.layout_call_log_anscall:
                setTextColor(layout_call_log_anscall_tv, layout_call_log_makecall_tv, ANS_CALL_ID);
                currentPage = ANS_CALL_ID;
                viewPager.setCurrentItem(currentPage);
                break;
        }
    }

    /**
     * @param te1 被选中的Text
     * @param te2 原样的Text
     */

    private void setTextColor(TextView te1, TextView te2, int callLogId) {
        te1.setTextColor(getResources().getColor(R.color.black_50));
        te2.setTextColor(getResources().getColor(R.color.black_98));
    }
}
