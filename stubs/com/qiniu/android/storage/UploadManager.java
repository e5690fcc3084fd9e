// Stand-in for the upload storage SDK: sends the file to the app server replacement (host) instead of the vendor's cloud.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class UploadManager {
    /** 上传服务地址, 由服务端替身启动时设置 */
    public static String host;

    public UploadManager(Configuration config) {
    }

    /** 后台线程 POST 文件内容到 host + "/upload?token=..&key=..&<options 的自定义参数>", 主线程回调 complete */
    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler handler, final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                JSONObject res = null;
                try {
                    // Every failure, from an unreadable file to a refused connection or a non-200
                    // reply, ends as status -1 with a null response, while the SDK reports such
                    // cases with separate error codes.
                    byte[] body = Files.readAllBytes(Paths.get(filePath));
                    StringBuilder query = new StringBuilder("token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8")
                            + "&key=" + (key == null ? "" : URLEncoder.encode(key, "UTF-8")));
                    if (options != null && options.params != null) {
                        for (Map.Entry<String, String> e : options.params.entrySet()) {
                            query.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                        }
                    }
                    URL url = new URL(host + "/upload?" + query);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    status = conn.getResponseCode();
                    if (status == 200) {
                        res = new JSONObject(new String(conn.getInputStream().readAllBytes(), "UTF-8"));
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    status = -1;
                }
                final ResponseInfo info = new ResponseInfo(status);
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
