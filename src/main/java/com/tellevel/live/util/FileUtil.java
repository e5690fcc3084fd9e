/*
 * Copies a picked image into the app's cache directory under a new, time-based name, so later
 * steps work on a private copy. The one method returns the copy's absolute path, or null when
 * there is no path or the copy fails.
 */
package com.tellevel.live.util;

import com.tellevel.live.base.MyApplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 把选中的图片复制到缓存目录并改成唯一的名字，返回新路径；失败返回 null
     */
    public static String renameFile(String path) {
        if (path == null) {
            return null;
        }
        File src = new File(path);
        int dot = src.getName().lastIndexOf('.');
        // The extension keeps its dot, so "a.png" gives ".png", and a name without a dot gives an
        // empty extension.
        String ext = dot == -1 ? "" : src.getName().substring(dot);
        File dst = new File(MyApplication.context.getCacheDir(), "pic_" + System.currentTimeMillis() + ext);
        try {
            // REPLACE_EXISTING means two calls in the same millisecond, which produce the same
            // name, overwrite each other instead of failing.
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return dst.getAbsolutePath();
        } catch (IOException e) {
            Mlog.e("FileUtil", "复制图片失败：" + e);
            return null;
        }
    }
}
