/*
 * Loads the price options once and marks the user's current price. When an option is tapped, the
 * mark moves at once and a save request is sent with this activity as the callback for action
 * 10017. On success the returned user is stored and F.user is reloaded; on any failure the mark
 * moves back to the stored price. The list itself comes back to ListPage's own callback, so only
 * the save reply reaches urlRequestEnd here.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.adapter.SettingPriceAdapter;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;

import java.util.Map;

/**
 * 资费设置：价格列表（10016），点一项即标记并保存（10017）
 */
public class ChargeSettingActivity extends PlainActivity implements BGAOnRVItemClickListener {

    /**
     * Kept as a field because item clicks and the save callbacks both move its current-price mark.
     */
    private SettingPriceAdapter adapter;

    public ChargeSettingActivity() {
        super(R.layout.activity_list, R.string.screens_charge_setting_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first mark comes from myPrice, which is 0 when there is no user or no price.
        adapter = new SettingPriceAdapter(recyclerView, this, myPrice());
        adapter.setOnRVItemClickListener(this);
        recyclerView.setAdapter(adapter);
        new ListPage(this, findViewById(R.id.list_refresh), findViewById(R.id.list_empty),
                10016, adapter.getData(), adapter) {
            @Override
            protected Map<String, String> getMap(int page) {
                // The map ignores page, so every refresh fetches the whole list.
                return HttpUtil.getCommonMap();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // 价格列表不分页
                return false;
            }
        }.refresh();
    }

    //我当前的价格
    private int myPrice() {
        // F.user null gives 0, and a null Integer price gives 0 instead of throwing while
        // unboxing; a price of 30 gives 30.
        return F.user == null || F.user.getPrice() == null ? 0 : F.user.getPrice();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The mark is set before the request so the choice shows at once; saveFailed puts it back
        // if the save does not succeed.
        int price = adapter.getItem(position).getPrice();
        adapter.setCurrPrice(price);
        HttpDispath.getInstance().doHttpUtil(this, HttpUtil.getSetPriceMap(price), this, 10017, 2, 0);
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        // Only the save action is handled here.
        if (result.request_action == 10017) {
            if (result.code && result.obj != null) {
                // The returned user is written through UserDao, then read back by the current user
                // id into F.user, so myPrice returns the saved price from then on.
                new UserDao(this).updateUser((UserDo) result.obj);
                F.user = new UserDao(this).getUser(MyApplication.getMyUserId());
                showToast(getString(R.string.screens_price_saved));
            } else {
                // err_info may be null, and then the generic failure text is shown.
                saveFailed(result.err_info);
            }
        }
    }

    @Override
    public void urlRequestException(CallBackResult result) {
        if (result.request_action == 10017) {
            // An exception in the save request reverts the mark the same way, with the generic
            // message.
            saveFailed(null);
        }
    }

    //保存失败：标记回到原价格
    private void saveFailed(String msg) {
        // myPrice still returns the old price here, because F.user is only replaced on success.
        adapter.setCurrPrice(myPrice());
        showToast(msg != null ? msg : getString(R.string.fail_to_handle));
    }
}
