/*
 * Shared helpers for random strings, the app version, opening the host detail screen for a result,
 * and two confirmation dialogs that share one private builder. watchMV uses the logged-in user's
 * balance to choose the positive button's label and handler. Cancel only closes the dialog.
 */
package com.tellevel.live.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.tellevel.live.R;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.in.MyDialogHandln;

import java.util.Random;

/**
 * 常用工具
 */
public class Utils {
    /**
     * 62 symbols. Each character of createRandomString is drawn uniformly from them.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One Random instance is shared by all calls.
     */
    private static final Random random = new Random();

    public static String createRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // For length 0 the loop does not run and an empty string is returned. A negative
            // length already fails in the StringBuilder constructor.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * versionName，取不到时为 ""
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 打开主播详情，requestCode 为 type；拉黑后 HostActivity 以 resultCode 1 返回 host_user_id
     */
    public static void startActivitForResult(int type, String userId, Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), HostActivity.class);
        intent.putExtra("host_user_id", userId);
        // type comes back to the fragment's onActivityResult as the requestCode, so a caller can
        // tell its requests apart.
        fragment.startActivityForResult(intent, type);
    }

    /**
     * 付费视频确认框：余额够则“确定”走 payHandler，不够则“去充值”走 rechargeHandler
     */
    public static void watchMV(Context context, int price, MyDialogHandln rechargeHandler, MyDialogHandln payHandler) {
        // The balance counts as enough only when a user and a balance exist and the balance is at
        // least the price. A balance of 50 is enough for price 50 and 49 is not. With no user, it
        // is never enough.
        boolean enough = F.user != null && F.user.getBalance() != null && F.user.getBalance() >= price;
        String msg = context.getString(R.string.core_watch_price, price);
        if (!enough) {
            // The shortfall notice goes on its own line under the price text.
            msg = msg + "\n" + context.getString(R.string.core_balance_short);
        }
        confirm(context, msg, enough ? R.string.core_ok : R.string.core_recharge, enough ? payHandler : rechargeHandler);
    }

    /**
     * 删除确认框，确定时回调 handler
     */
    public static void makeDeleteNoticeDialog(Context context, String message, MyDialogHandln handler) {
        confirm(context, message, R.string.core_ok, handler);
    }

    //确认框：okText 按钮回调 handler，取消只关闭
    private static void confirm(Context context, String message, int okText, final MyDialogHandln handler) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog hands over a DialogInterface. It is cast to Dialog so the
                        // handler gets the dialog itself and can dismiss it.
                        handler.onClick((Dialog) dialog);
                    }
                })
                .setNegativeButton(R.string.core_cancel, null)
                .show();
    }
}
