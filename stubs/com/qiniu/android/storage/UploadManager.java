// Stand-in for the upload storage SDK: sends the file to the app server replacement (host) instead of the vendor's cloud.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UploadManager {
    /** 上传服务地址, 由服务端替身启动时设置 */
    public static String host;

    public UploadManager(Configuration config) {
    }

    /** 后台线程 POST 文件内容到 host + "/upload?token=..&key=..", 主线程回调 complete */
    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String error = null;
                JSONObject res = null;
                try {
                    byte[] body = Files.readAllBytes(Paths.get(filePath));
                    URL url = new URL(host + "/upload?token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8")
                            + "&key=" + (key == null ? "" : URLEncoder.encode(key, "UTF-8")));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] b = new byte[8192];
                        for (int n; (n = in.read(b)) > 0; ) {
                            buf.write(b, 0, n);
                        }
                        in.close();
                    }
                    conn.disconnect();
                    String text = buf.toString("UTF-8");
                    if (status == 200) {
                        res = new JSONObject(text);
                    } else {
                        error = text;
                    }
                } catch (Exception e) {
                    status = -1;
                    error = e.toString();
                }
                final ResponseInfo info = new ResponseInfo(status, error);
                final JSONObject response = res;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(response == null ? key : response.optString("key", key), info, response);
                    }
                });
            }
        }).start();
    }
}
