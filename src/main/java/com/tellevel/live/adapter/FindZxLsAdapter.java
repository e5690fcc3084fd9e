/*
 * Binds each UserDo in a discovery list to a card. The card shows the nickname, the age with a sex
 * icon, the address, the price, a heat percentage, the online state, the avatar, the cover, a
 * verification mark and a tag. On every bind, the avatar, cover, bottom bar and call icon each get
 * a click listener that holds that row's model. Tapping the avatar, bottom bar or call icon checks
 * login, busy state, own identity and coin balance in turn, then opens the waiting or recharge
 * screen. When the user is not logged in, one reused confirm dialog offers the login screen.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.tellevel.live.R;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.activity.RechargeActivity;
import com.tellevel.live.activity.WaitingActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.util.Utils;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;
import com.tellevel.live.view.ConfirmDialog;

import java.util.Random;

public class FindZxLsAdapter extends BGARecyclerViewAdapter<UserDo> {
    /**
     * Supplies resources and the Glide request owner, and through getActivity it gives the
     * MainActivity used for toasts and the host of the confirm dialog.
     */
    Fragment fragment;
    Context mContext;
    private ConfirmDialog confirmDialog;
    /**
     * Passed unchanged to Utils.startActivitForResult when a cover is tapped.
     */
    int type;
    /**
     * Tag backgrounds; fillData picks one of the three at random on each bind.
     */
    int[] types = {R.drawable.type_01,R.drawable.type_02,R.drawable.type_03};
    UserDao userDao ;

    public FindZxLsAdapter(RecyclerView recyclerView, Fragment fragment, Context context, int type) {
        super(recyclerView, R.layout.layout_found_zr_ls);
        this.fragment = fragment;
        this.mContext = context;
        this.type = type;
        userDao = new UserDao(mContext);
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final UserDo model) {
        helper.getTextView(R.id.layout_found_zr_ls_tv_name).setText(model.getNick());//标题
        helper.getTextView(R.id.layout_found_zr_ls_tv_age).setText(" " + model.getAge());//年龄
        helper.getTextView(R.id.layout_found_zr_ls_tv_address).setText(model.getAddress());//地址
        // Shows the price followed by a localized suffix, so a price of 30 becomes 30 plus that
        // suffix; a price of 0 is then overwritten with the word for free.
        helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText(model.getPrice() + fragment.getResources().getString(R.string.layout_found_zr_ls_tv_price));//金币

        if (model.getPrice() == 0){
            helper.getTextView(R.id.layout_found_zr_ls_tv_price).setText("免费");//金币
        }

        helper.getTextView(R.id.layout_found_zr_ls_tv_jt).setText(fragment.getResources().getString(R.string.layout_found_zr_ls_tv_jt) + model.getHotValue()+"%");//热度

        // A new listener is attached on every bind, so a click refers to the model now in this row
        // and not the one the recycled holder showed before.
        helper.getView(R.id.layout_found_zr_ls_iv_fm_rl).setOnClickListener(new MyonClickListen(model));
        helper.getView(R.id.layout_found_zr_ls_bottom).setOnClickListener(new MyonClickListen(model));
        helper.getImageView(R.id.layout_found_zr_ls_iv_icon).setOnClickListener(new MyonClickListen(model));

        // Only the second call icon is used: the first is hidden and the second is shown on every
        // bind.
        helper.getView(R.id.layout_found_zr_ls_iv_sp).setVisibility(View.GONE);
        helper.getView(R.id.layout_found_zr_ls_iv_sp_2).setVisibility(View.VISIBLE);
        helper.getView(R.id.layout_found_zr_ls_iv_sp_2).setOnClickListener(new MyonClickListen(model));

        //离线 在线 忙碌
        if (model.getState() == 3) {
            // State 3 means offline, 1 means online in orange-yellow and 2 means busy; any other
            // value changes neither the icon nor the text, so both keep what this holder last
            // showed.
            helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.discover_icon_vider_offline);
            helper.getTextView(R.id.tv_state).setText("离线");
            helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (model.getState() == 1) {
            helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.discover_icon_vider_leisure);
            helper.getTextView(R.id.tv_state).setText("在线");
            helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.orange_yellow));
        } else if (model.getState() == 2) {
            helper.getImageView(R.id.layout_found_zr_ls_iv_sp_2).setImageResource(R.drawable.discover_icon_vider_busy);
            helper.getTextView(R.id.tv_state).setText("忙碌");
            helper.getTextView(R.id.tv_state).setTextColor(mContext.getResources().getColor(R.color.white));
        }
        //头像
        GlideImageUtil.setPhotoFast(fragment, new GlideCircleTransform(mContext), model.getFace(), helper.getImageView(R.id.layout_found_zr_ls_iv_icon), R.drawable.find_hot_item_default_icon);
        //封面
        GlideImageUtil.setImage(fragment.getContext(), model.getCover(), helper.getImageView(R.id.layout_found_zr_ls_iv_fm), R.drawable.find_hot_item_default_bg, R.drawable.find_hot_item_default_bg);

        if (model.getSex() != null) {
            if (model.getSex() == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.host_male);
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's minimum size. A null sex clears the icon. Sex 1 gets the male icon and
                // every other value gets the female one.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.host_female);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            helper.getTextView(R.id.layout_found_zr_ls_tv_age).setCompoundDrawables(null, null, null, null);
        }

        // The else branch is needed because a recycled row may still have the badge visible from
        // an earlier verified user.
        if (!model.getAuth())
            helper.getImageView(R.id.verify_tab).setVisibility(View.GONE);
        else
            helper.getImageView(R.id.verify_tab).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(model.getTag())){
            helper.getTextView(R.id.type).setVisibility(View.VISIBLE);
            helper.getTextView(R.id.type).setText(model.getTag());
            // The background is drawn afresh on every bind, so the same user can get a different
            // colour after scrolling away and back.
            helper.getTextView(R.id.type).setBackgroundResource(types[new Random().nextInt(types.length)]);
        } else {
            helper.getTextView(R.id.type).setVisibility(View.GONE);
        }

    }


    /**
     * Each instance holds the model of the row it was attached to, and onClick branches on the
     * clicked view's id, so one class serves all four views.
     */
    class MyonClickListen implements View.OnClickListener {
        private UserDo user;
        public MyonClickListen(UserDo user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The avatar and the bottom bar share this flow, checked in order: login first,
                // then busy state 2 gets a toast, then the user's own card sends message 10030 to
                // the main activity's handler instead of calling, and only then the balance check.
                case R.id.layout_found_zr_ls_bottom:
                case R.id.layout_found_zr_ls_iv_icon:
                    if (F.LoginState){
                        if (user == null){
                            user = new UserDo();
                        }
                        // The toast needs the fragment to be hosted by MainActivity, since the
                        // cast throws ClassCastException otherwise.
                        if (user.getState() == 2){
                            ((MainActivity)fragment.getActivity()).showToast("正在通话中，请稍后重试");
                        }else if (user.getImId().equals(F.user.getImId())){
                            MainActivity.mainActivity.handler.sendEmptyMessage(10030);
                        }else {
                            // Compares whole coins. With a balance of 50 and a price of 60, the
                            // recharge screen opens. With a price of 50 or less, the waiting
                            // screen opens with waiting_type 0 and the user serialized under
                            // waiting_bean.
                            if (F.user.getBalance().intValue() >= user.getPrice().intValue()){
                            Intent intent = new Intent(mContext, WaitingActivity.class);
                            intent.putExtra("waiting_type",0);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("waiting_bean", user);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            }else {
                                Toast.makeText(mContext,"您的金币不足，请充值!",Toast.LENGTH_SHORT).show();
                                Intent intent2Recharge = new Intent(mContext,RechargeActivity.class);
                                // NEW_TASK lets startActivity run even when mContext is not an
                                // Activity context.
                                intent2Recharge.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent2Recharge);
                            }
                        }
                    }else {
                        checkLoginState(mContext);
                    }
                    break;
                // The call icon runs the same checks and opens the same screens as the avatar and
                // bottom bar cases.
                case R.id.layout_found_zr_ls_iv_sp_2:
                    if (F.LoginState){
                        if (user == null){
                            user = new UserDo();
                        }
                        if (user.getState() == 2){
                            ((MainActivity)fragment.getActivity()).showToast("正在通话中，请稍后重试");
                        }else if (user.getImId().equals(F.user.getImId())){
                            MainActivity.mainActivity.handler.sendEmptyMessage(10030);
                        }else {
                            if (F.user.getBalance().intValue() >= user.getPrice().intValue()){
                                Intent intent = new Intent(mContext, WaitingActivity.class);
                                intent.putExtra("waiting_type",0);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("waiting_bean", user);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }else {
                                Toast.makeText(mContext,"您的金币不足，请充值!",Toast.LENGTH_SHORT).show();

                                Intent intent2Recharge = new Intent(mContext,RechargeActivity.class);
                                intent2Recharge.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent2Recharge);
                            }
                        }
                    }else {
                        checkLoginState(mContext);
                    }

                    break;
                case R.id.layout_found_zr_ls_iv_fm_rl:
                    // A cover tap skips the login and balance checks and passes the list type and
                    // user id on, so the fragment starts the screen.
                    Utils.startActivitForResult(type, user.getUserId(), fragment);
                    break;
            }
        }
    }

    /**
     * 显示确认弹框
     */
    public void showConfirmDialog(int layoutId, String tip, String content, String ok, String cance, boolean iscance, View.OnClickListener onclick) {
        // Built lazily on the fragment's activity and reused until dismissConfirmDialog clears it;
        // the cancel flag is applied again on every show.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(fragment.getActivity());
        }
        confirmDialog.IsCancle(iscance);
        confirmDialog.showTips(layoutId, tip, content, true, ok, cance, onclick);
    }

    /**
     * 隐藏确认弹框
     */
    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            // Dropping the reference makes the next showConfirmDialog build a new dialog.
            confirmDialog = null;
        }
    }

    public void checkLoginState(final Context mContext) {
        // Passes the refuse label as ok and the log-in-now label as cance; the handler below only
        // dismisses on R.id.ok and also opens LoginActivity on R.id.cancle.
        showConfirmDialog(R.layout.dialog_confirm, null, "要登录才可以哦", "残忍拒绝", "马上登录", true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ok://取消
                        dismissConfirmDialog();
                        break;
                    case R.id.cancle:
                        dismissConfirmDialog();
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
