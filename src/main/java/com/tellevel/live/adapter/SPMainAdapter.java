/*
 * Binds SPBean rows of a private-video list and routes a tap on a row's cover into one of three
 * flows. Free videos start PlayVideoActivity directly. Priced videos first send request 10037 and
 * then act on its reply. Logged-out users get a login prompt. The cover click stores the clicked
 * video's id, URL and price in fields, and urlRequestEnd and the price dialog's confirm handler
 * read those fields back rather than receiving them as arguments. The UrlRequestCallBack methods
 * show and hide the progress dialog through the fragment's activity, so that activity must be a
 * BaseActivity.
 */
package com.tellevel.live.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.PlayVideoActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.MyDialogHandln;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.ConfirmDialog;

import java.util.Map;

/**
 * 视频adapter
 * Adapter for the private-video list: each row opens playback, opens the paid-video flow, or asks
 * the user to log in.
 */
public class SPMainAdapter extends BGARecyclerViewAdapter<SPBean> implements UrlRequestCallBack {

    /**
     * Used as the Glide load target and to reach the hosting activity for the progress and confirm
     * dialogs.
     */
    Fragment fragment;
    Context mContext;
    UserDao userDao;
    /**
     * payVideoId, payVideoUrl and payPrice hold the last paid video clicked; urlRequestEnd and the
     * confirm handler read them back.
     */
    private String payVideoId;
    private String payVideoUrl;
    private int payPrice;
    private SPBean mCurrentSPBean;
    /**
     * Created on first use by showConfirmDialog and set back to null by dismissConfirmDialog, so
     * each prompt after a dismissal builds a fresh dialog.
     */
    private ConfirmDialog confirmDialog;

    /**
     * mContext supplies resources and starts every activity launched from this adapter; the
     * fragment must stay attached while callbacks can still arrive.
     */
    public SPMainAdapter(RecyclerView recyclerView, Fragment fragment, Context mContext) {
        super(recyclerView, R.layout.item_sipai);
        this.fragment = fragment;
        this.mContext = mContext;
        userDao = new UserDao(mContext);
    }

    /**
     * Adds nothing to the base behaviour; the child click listeners are attached in fillData
     * instead.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, SPBean model) {
        helper.getTextView(R.id.layout_found_zr_ls_tv_name).setText(model.getNick());
        helper.getTextView(R.id.layout_found_zr_ls_tv_age).setText("  " + model.getAge());
        helper.getTextView(R.id.layout_found_zr_ls_tv_address).setText(model.getAddress());
        // Appends a localized suffix to the price, so a price of 30 shows as 30 followed by that
        // suffix.
        helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText(model.getPrice() + mContext.getResources().getString(R.string.layout_found_zr_ls_tv_price_bi));
        helper.getTextView(R.id.layout_found_zr_ls_tv_pl).setText("" + model.getComments());
        helper.getTextView(R.id.layout_found_zr_ls_tv_gk).setText("" + model.getViews());
        // A price of 0 replaces that text with the free label, so the suffix never appears for
        // free videos.
        if (model.getPrice() == 0) {
            helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText("免费");
        }
        // Visibility is set explicitly on every bind, so a recycled row always ends up in the same
        // state.
        helper.getView(R.id.layout_found_zr_ls_tv_jt).setVisibility(View.GONE);

        helper.getView(R.id.layout_found_zr_ls_iv_sp).setVisibility(View.VISIBLE);
        helper.getView(R.id.layout_found_zr_ls_iv_sp_2).setVisibility(View.GONE);

        // A sex of 1 gets the male icon and any other non-null value gets the female icon. Null
        // clears the drawable, so a recycled row does not keep the previous row's icon.
        if (model.getSex() != null) {
            if (model.getSex() == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.host_male);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawables(drawable, null, null, null); //设置左图标
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.host_female);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawables(drawable, null, null, null); //设置左图标
            }
        } else {
            helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawables(null, null, null, null);
        }

        // The avatar is cropped round and the cover is loaded untransformed; each falls back to
        // its own placeholder drawable.
        GlideImageUtil.setPhotoFast(fragment, new GlideCircleTransform(mContext), model.getFace(), helper.getImageView(R.id.layout_found_zr_ls_iv_icon), R.drawable.find_hot_item_default_icon);
        GlideImageUtil.setPhotoFast(fragment, null, model.getCover(), helper.getImageView(R.id.layout_found_zr_ls_iv_fm), R.drawable.ic_default_4);

        // A new listener is created on each bind and holds this row's model, so a tap always acts
        // on the bean currently shown in the row.
        helper.getImageView(R.id.layout_found_zr_ls_iv_icon).setOnClickListener(new MyonClickListen(model));
        helper.getView(R.id.layout_found_zr_ls_iv_fm_rl).setOnClickListener(new MyonClickListen(model));
    }

    /**
     * Sends the check request tagged 10037 with this adapter as the callback; the reply comes back
     * through urlRequestEnd or urlRequestException.
     */
    private void initWeToPay(int isResh, String videoID, String videoUrl) {
        Map<String, String> map = HttpUtil.getVideoWePayMap(videoID, videoUrl);
        HttpDispath.getInstance().doHttpUtil(mContext, map, this, 10037, 2, isResh);

    }

    /**
     * Sends the purchase request tagged 10035; it is called only from the confirm handler of the
     * price dialog.
     */
    private void initUrl(int isResh, String videoID, String videoUrl) {
        Map<String, String> map = HttpUtil.getVideoPayMap(videoID, videoUrl);
        HttpDispath.getInstance().doHttpUtil(mContext, map, this, 10035, 2, isResh);

    }

    @Override
    public void urlRequestStart(Object obj) {
        ((BaseActivity) fragment.getActivity()).showProgressDialog(mContext);
    }

    @Override
    public void urlRequest(Object obj) {

    }

    @Override
    public void urlRequestEnd(CallBackResult callBackResult) {
        // Responses are told apart only by request_action; 10035 is the purchase and 10037 is the
        // check.
        if (callBackResult.request_action == 10035) {
            if (callBackResult.code) {

                Intent intent = new Intent(mContext, PlayVideoActivity.class);
                // The stored payVideoId is sent as the host_play_url extra, the same extra the
                // free-video path fills with the video id.
                intent.putExtra("host_play_url", payVideoId);
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_pay), Toast.LENGTH_SHORT).show();
            }
        } else if (callBackResult.request_action == 10037) {
            if (callBackResult.code) {

                // parseBoolean returns true only for the text "true" in any letter case. Null or
                // any other value gives false, and the video then plays at once without a price
                // dialog.
                boolean ispay = Boolean.parseBoolean((String) callBackResult.obj);
                if (ispay) {
                    // Asks the user to confirm paying payPrice. The first handler opens
                    // RechargeActivity. The second closes the dialog and sends 10035 with the
                    // stored id and URL.
                    Utils.watchMV(mContext, payPrice, new MyDialogHandln() {
                        @Override
                        public void onClick(Dialog dialog) {
                            //充值
                            Intent intent = new Intent(mContext, RechargeActivity.class);
                            mContext.startActivity(intent);
                            dialog.cancel();
                        }
                    }, new MyDialogHandln() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.cancel();
                            //点击确定
                            initUrl(0, payVideoId, payVideoUrl);
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, PlayVideoActivity.class);
                    intent.putExtra("host_play_url", payVideoId);
                    mContext.startActivity(intent);
                }
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_getresource), Toast.LENGTH_SHORT).show();
            }
        }
        ((BaseActivity) fragment.getActivity()).dismissProgressDialog();
    }

    @Override
    public void urlRequestAbort(Object obj) {

    }

    @Override
    public void urlRequestException(CallBackResult callBackResult) {
        // Shows the same per-action failure messages as urlRequestEnd, then closes the progress
        // dialog.
        if (callBackResult.request_action == 10035) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_pay), Toast.LENGTH_SHORT).show();
        } else if (callBackResult.request_action == 10037) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.fail_to_getresource), Toast.LENGTH_SHORT).show();
        }
        ((BaseActivity) fragment.getActivity()).dismissProgressDialog();
    }

    public void showConfirmDialog(int layoutId, String title, String content, String btn1Str, String btn2Str, boolean isCancle, View.OnClickListener listener) {
        // Reuses an existing dialog, so repeated calls before a dismissal only update the shown
        // tips and the cancel setting.
        if (confirmDialog == null)
            confirmDialog = new ConfirmDialog(fragment.getActivity());
        confirmDialog.IsCancle(isCancle);
        confirmDialog.showTips(layoutId, title, content, true, btn1Str, btn2Str, listener);
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * The parameter hides the field of the same name. The button with id ok only closes the
     * prompt; the button with id cancle closes it and then opens LoginActivity.
     */
    public void checkLoginState(final Context mContext) {
        showConfirmDialog(R.layout.dialog_confirm, null, "要登录才可以哦", "残忍拒绝", "马上登录", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ok:
                        dismissConfirmDialog();
                        break;
                    case R.id.cancle:
                        dismissConfirmDialog();
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Handles taps on both the cover and the avatar of one row, telling them apart by view id.
     */
    class MyonClickListen implements View.OnClickListener {
        private SPBean spBean;

        public MyonClickListen(SPBean spBean) {
            this.spBean = spBean;
        }

        @Override
        public void onClick(View v) {
            mCurrentSPBean = spBean;
            switch (v.getId()) {
                case R.id.layout_found_zr_ls_iv_fm_rl:
                    // Only the cover tap checks F.LoginState; the avatar tap below proceeds
                    // without it.
                    if (F.LoginState) {
                        if (spBean.getPrice() == 0) {
                            Intent i = new Intent(mContext, PlayVideoActivity.class);
                            i.putExtra("host_play_url", spBean.getVideoId());
                            mContext.startActivity(i);
                        } else {
                            // urlRequestEnd reads these fields when the 10037 reply arrives, so
                            // they must hold this row's price, id and URL by then. A second priced
                            // tap before that reply overwrites them.
                            initWeToPay(0, spBean.getVideoId(), spBean.getVideoUrl());
                            payPrice = spBean.getPrice();
                            payVideoId = spBean.getVideoId();
                            payVideoUrl = spBean.getVideoUrl();
                        }
                    } else {
                        checkLoginState(mContext);
                    }
                    break;
                case R.id.layout_found_zr_ls_iv_icon:
                    //进入主播详情
                    Utils.startActivitForResult(1, spBean.getUserId(), fragment);
                    break;
            }
        }
    }
}
