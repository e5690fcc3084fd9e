/*
 * Runs each request on its own new thread. It POSTs the map as a UTF-8 form body to SERVER_URL
 * plus "/api/" plus the action number, and reads the JSON reply's code, err_code, err_info and
 * data fields. data is turned into typed objects by action number. The finished CallBackResult
 * goes back to the main thread, which calls urlRequestEnd when the exchange and parsing worked and
 * urlRequestException when anything threw. A reply with code false still counts as a finished
 * exchange.
 */
package com.tellevel.live.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.bean.CallBean;
import com.tellevel.live.bean.ChatUserInfo;
import com.tellevel.live.bean.CommentsBean;
import com.tellevel.live.bean.PicBean;
import com.tellevel.live.bean.SPBean;
import com.tellevel.live.bean.SensitiveInfo;
import com.tellevel.live.bean.SettingPriceBean;
import com.tellevel.live.bean.SettingPriceDo;
import com.tellevel.live.bean.TagDo;
import com.tellevel.live.bean.UpdateDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.pay.Order;
import com.tellevel.live.util.Constant;
import com.tellevel.live.util.Mlog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 发起请求：POST 表单到 SERVER_URL/api/编号，回调在主线程
 */
public class HttpDispath {
    /**
     * A single shared instance with no fields; every call keeps its own state inside its thread.
     */
    private static final HttpDispath instance = new HttpDispath();

    public static HttpDispath getInstance() {
        return instance;
    }

    public void doHttpUtil(Context context, final Map<String, String> map, final UrlRequestCallBack callBack,
                           final int action, int type, final int reFresh) {
        // Called synchronously on the caller's thread before the worker starts, unlike the end
        // callbacks.
        callBack.urlRequestStart(null);
        // Posting through a main-looper Handler is what puts urlRequestEnd and urlRequestException
        // on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A fresh thread per request; there is no pool and no way to cancel a request once
        // started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CallBackResult result = new CallBackResult();
                result.request_action = action;
                result.reFresh = reFresh;
                // Only action 10019 echoes its "type" parameter into tag; for example, type "2"
                // gives tag 2, so the caller can tell photo replies from video replies.
                if (action == 10019 && map.get("type") != null) {
                    result.tag = Integer.parseInt(map.get("type"));
                }
                boolean ok;
                try {
                    // Example: action 10008 posts to SERVER_URL + "/api/10008".
                    JSONObject json = JSON.parseObject(post(Constant.SERVER_URL + "/api/" + action, map));
                    result.code = json.getBooleanValue("code");
                    result.err_code = json.getString("err_code");
                    result.err_info = json.getString("err_info");
                    String data = json.getString("data");
                    // obj is filled only when code is true and data is present; otherwise it stays
                    // null.
                    if (result.code && data != null) {
                        result.obj = parse(action, data);
                    }
                    ok = true;
                } catch (Exception e) {
                    Mlog.e("HttpDispath", action + " 请求失败：" + e);
                    result.err_info = e.toString();
                    ok = false;
                }
                // Copied into a final local so the main-thread Runnable can read it.
                final boolean success = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callBack.urlRequestEnd(result);
                        } else {
                            callBack.urlRequestException(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static String post(String url, Map<String, String> map) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // Null values are left out of the body, so optional parameters such as a null
            // inviteCode are simply not sent.
            if (e.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            // URLEncoder turns spaces into '+'; for example, nick "a b" becomes nick=a+b.
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting may take at most 10 seconds and each read at most 15 seconds before an
            // IOException ends the request.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 becomes an IOException and so goes to urlRequestException.
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Disconnects on every path, including after a thrown exception.
            conn.disconnect();
        }
    }

    /**
     * 按请求编号把 data 转成调用方使用的对象；其余编号原样给出字符串（JSON 文本或普通字符串）
     */
    private static Object parse(int action, String data) {
        // Single objects and lists are chosen per action; a parse failure throws into the catch in
        // doHttpUtil.
        switch (action) {
            case 10001:
            case 10003:
            case 10006:
            case 10012:
            case 10017:
            case 10018:
            case 10034:
                return JSON.parseObject(data, UserDo.class);
            case 10002:
            case 10005:
            case 10060:
                return JSON.parseObject(data, TagDo.class);
            case 10007:
            case 10008:
            case 10013:
            case 10053:
            case 10054:
                return JSON.parseArray(data, UserDo.class);
            case 10009:
                return JSON.parseArray(data, SPBean.class);
            case 10014:
            case 10015:
                return JSON.parseArray(data, CallBean.class);
            case 10016:
                return JSON.parseArray(data, SettingPriceDo.class);
            case 10019:
                return JSON.parseArray(data, PicBean.class);
            case 10022:
                return JSON.parseObject(data, SettingPriceBean.class);
            case 10026:
                return JSON.parseObject(data, CommentsBean.class);
            case 10027:
                return JSON.parseObject(data, UpdateDo.class);
            case 10039:
                return JSON.parseObject(data, ChatUserInfo.class);
            case 10040:
                return JSON.parseObject(data, Order.class);
            case 10050:
                return JSON.parseObject(data, SensitiveInfo.class);
            // Unlisted actions, for example 10004 and 10020, get the raw data string.
            default:
                return data;
        }
    }
}
