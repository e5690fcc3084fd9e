// Stand-in for the photo picker library: picks the newest image in the device's Pictures folder.
package cn.finalteam.galleryfinal;

import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** 在调用线程上回调 */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        // Picks the newest image file in the public Pictures folder without showing any screen,
        // unlike GalleryFinal, which opens its own picker for the user to choose from.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                String n = f.getName().toLowerCase();
                boolean image = n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")
                        || n.endsWith(".webp") || n.endsWith(".gif") || n.endsWith(".bmp");
                if (image && f.isFile() && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        if (newest == null) {
            callback.onHanlderFailure(requestCode, "没有图片");
            return;
        }
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(newest.getAbsolutePath());
        List<PhotoInfo> list = new ArrayList<PhotoInfo>();
        list.add(info);
        callback.onHanlderSuccess(requestCode, list);
    }
}
