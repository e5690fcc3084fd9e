/*
 * Base for screens. Each instance registers in a static list from onCreate to onDestroy so that
 * clearAll can finish the others, and it sets up the status bar on create. It owns a lazily
 * created progress dialog and a login confirm dialog, and both are dismissed when it is destroyed.
 * It also offers a PermissionsDispatcher rationale prompt and GalleryFinal single-image picking,
 * and implements UrlRequestCallBack with empty methods so subclasses override only what they need.
 */
package com.tellevel.live.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.gyf.barlibrary.ImmersionBar;
import com.tellevel.live.R;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 所有界面的基类：提示、进度框、登录确认框、权限说明框、选图
 */
public class BaseActivity extends FragmentActivity implements UrlRequestCallBack {
    /**
     * 当前存活的界面，clearAll 用
     */
    private static final List<BaseActivity> activities = new ArrayList<BaseActivity>();
    /**
     * Stays null if a subclass's initImmersionBar never assigns it, which is why onDestroy checks
     * it.
     */
    protected ImmersionBar mImmersionBar;
    private ProgressDialog progressDialog;
    /**
     * Non-null only while a login prompt exists; dismissConfirmDialog clears it, so the next
     * prompt builds a new dialog.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An entry stays in the list until onDestroy, not until finish, so clearAll may still see
        // screens that are already closing.
        activities.add(this);
        initImmersionBar();
    }

    /**
     * 状态栏，子类可覆盖
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Black status bar, with content padded to fit the system windows.
        mImmersionBar.statusBarColor(R.color.black).fitsSystemWindows(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
        // Dismissing here keeps dialog windows from outliving the activity.
        dismissProgressDialog();
        dismissConfirmDialog();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * 关闭除自己以外的所有界面（如登录成功后清掉旧的首页）
     */
    public void clearAll() {
        // Iterates a copy because the shared list shrinks as screens are destroyed; the caller
        // itself is skipped and stays open.
        for (BaseActivity activity : new ArrayList<BaseActivity>(activities)) {
            if (activity != this) {
                activity.finish();
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(Context context) {
        if (progressDialog == null) {
            // Keeps the context from the first call; later calls reuse this dialog whatever
            // context they pass.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.core_loading));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Does not show again while already showing, and does not show while the activity is
        // closing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * 未登录提示：ok 关闭，cancle 去登录
     */
    public void checkLoginState(final Context context) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.showTips(R.layout.dialog_confirm, null, "要登录才可以哦", true, "残忍拒绝", "马上登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissConfirmDialog();
                // Both buttons first dismiss the dialog, so confirmDialog is null again whichever
                // is pressed.
                if (v.getId() == R.id.cancle) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }

    /**
     * 权限说明框：允许则继续申请，拒绝则取消
     */
    public void showRationaleDialog(int messageResId, final PermissionRequest request) {
        // Not cancelable, so the user can leave only through proceed or cancel, which
        // PermissionsDispatcher turns into the real permission request or its denied path.
        new AlertDialog.Builder(this)
                .setMessage(messageResId)
                .setCancelable(false)
                .setPositiveButton(R.string.core_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.core_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * 选图框：从相册选一张，结果交给 callback
     */
    public void showPhotoChoseDialog(String title, int maxSize, int cropWidth, int cropHeight, boolean crop, final int requestCode, int chooseType, final GalleryFinal.OnHanlderResultCallback callback) {
        // The only list item opens GalleryFinal single selection, which hands requestCode and the
        // result to callback; the negative button, having no listener, just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(new String[]{getString(R.string.core_pick_album)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GalleryFinal.openGallerySingle(requestCode, callback);
                    }
                })
                .setNegativeButton(R.string.core_cancel, null)
                .show();
    }

    /**
     * 选图结果，子类覆盖
     */
    public void update(boolean isUpdate, String paths) {
    }

    @Override
    public void urlRequestStart(Object result) {
    }

    @Override
    public void urlRequest(Object result) {
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
    }

    @Override
    public void urlRequestAbort(Object result) {
    }

    @Override
    public void urlRequestException(CallBackResult result) {
    }
}
