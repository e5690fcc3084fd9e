// Stand-in for the SMS verification SDK: makes a code, logs it instead of sending it, and checks it.
package cn.smssdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static String lastPhone;
    private static String lastCode;

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** 仅替身: 最近一次发出的验证码, 没有时为 null */
    public static synchronized String getLastCode() {
        return lastCode;
    }

    /** 生成 4 位验证码并写入日志, 在调用线程上回调 */
    public static void getVerificationCode(String country, String phone) {
        String code;
        synchronized (SMSSDK.class) {
            lastPhone = phone;
            lastCode = code = String.valueOf(1000 + new Random().nextInt(9000));
        }
        Log.i("SMSSDK", "验证码 " + country + " " + phone + ": " + code);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok;
        synchronized (SMSSDK.class) {
            // The code is checked against the last one made in this process, and the country is
            // ignored, while the real SMSSDK checks the code on its server.
            ok = lastCode != null && lastCode.equals(code) && lastPhone.equals(phone);
        }
        if (ok) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":468,\"detail\":\"验证码错误\"}"));
        }
    }

    private static void report(int event, int result, Object data) {
        List<EventHandler> copy;
        synchronized (SMSSDK.class) {
            copy = new ArrayList<EventHandler>(handlers);
        }
        for (EventHandler h : copy) {
            h.afterEvent(event, result, data);
        }
    }
}
