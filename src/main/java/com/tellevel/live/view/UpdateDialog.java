/*
 * Shows the new version's title and notes from an UpdateDo. The positive button queues the package
 * download with the system DownloadManager, and the other button only closes the dialog. The file
 * is saved in the public Downloads directory, and its notification stays after completion.
 */
package com.tellevel.live.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.tellevel.live.R;
import com.tellevel.live.bean.UpdateDo;

/**
 * 新版本提示框，确定后用系统下载器下载安装包
 */
public class UpdateDialog {
    private final Activity activity;
    private final UpdateDo update;

    public UpdateDialog(Activity activity, Handler handler, UpdateDo update) {
        this.activity = activity;
        this.update = update;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.core_update_title, update.getVersion()))
                .setMessage(update.getContent())
                .setPositiveButton(R.string.core_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .setNegativeButton(R.string.core_update_later, null)
                .show();
    }

    private void download() {
        // The DownloadManager.Request constructor throws IllegalArgumentException for any URL
        // whose scheme is not http or https.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(update.getUrl()));
        request.setTitle(activity.getString(R.string.app_name) + " " + update.getVersion());
        // VISIBLE_NOTIFY_COMPLETED keeps the notification after the download ends, so the user can
        // tap it to open the file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The name carries the version, for example version 2.1 saves tellevel_2.1.apk, so
        // different versions get different file names.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "tellevel_" + update.getVersion() + ".apk");
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
