/*
 * Runs the write-storage permission flow for MainActivity. writeStorageWithCheck calls
 * writeStorage right away when the permission is granted; otherwise it either gives the activity a
 * request object to show a rationale or asks the system directly. The activity must pass its
 * onRequestPermissionsResult here, which then calls writeStorage, onWriteStorageNeverAskAgain or
 * onWriteStorageDenied. The rationale request holds the activity weakly, so proceeding or
 * cancelling after the activity is gone does nothing.
 */
package com.tellevel.live.activity;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * MainActivity 的存储权限申请，按 PermissionsDispatcher 生成代码的方式手写。
 * 库里的 PermissionUtils 依赖 androidx（本工程没有），这里用 support-v4 做同样的判断。
 */
final class MainActivityPermissionsDispatcher {
    /**
     * The request code ties a result to this flow; results with any other code are ignored.
     */
    private static final int REQUEST_WRITESTORAGE = 0;

    private static final String[] PERMISSION_WRITESTORAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainActivityPermissionsDispatcher() {
    }

    static void writeStorageWithCheck(MainActivity target) {
        if (hasSelfPermissions(target)) {
            target.writeStorage();
        } else if (shouldShowRequestPermissionRationale(target)) {
            // The activity decides when to call proceed or cancel on the request object.
            target.showRationaleForWriteStorage(new MainActivityWriteStoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_WRITESTORAGE, REQUEST_WRITESTORAGE);
        }
    }

    /**
     * grantResults is checked before the rationale, so a grant always leads to writeStorage.
     */
    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITESTORAGE:
                if (verifyPermissions(grantResults)) {
                    target.writeStorage();
                } else if (!shouldShowRequestPermissionRationale(target)) {
                    target.onWriteStorageNeverAskAgain();
                } else {
                    target.onWriteStorageDenied();
                }
                break;
            default:
                break;
        }
    }

    private static boolean hasSelfPermissions(MainActivity target) {
        // Every entry must be granted, so adding a permission to the array makes all of them
        // required.
        for (String permission : PERMISSION_WRITESTORAGE) {
            if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean shouldShowRequestPermissionRationale(MainActivity target) {
        for (String permission : PERMISSION_WRITESTORAGE) {
            // One permission that wants a rationale is enough to take the rationale branch.
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean verifyPermissions(int[] grantResults) {
        // An empty result, as when the request is interrupted, counts as a denial rather than a
        // grant.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static final class MainActivityWriteStoragePermissionRequest implements PermissionRequest {
        /**
         * Weak so that a pending rationale does not keep a finished activity alive.
         */
        private final WeakReference<MainActivity> weakTarget;

        private MainActivityWriteStoragePermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<MainActivity>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            // Uses the same request code so the answer comes back through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_WRITESTORAGE, REQUEST_WRITESTORAGE);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.onWriteStorageDenied();
        }
    }
}
