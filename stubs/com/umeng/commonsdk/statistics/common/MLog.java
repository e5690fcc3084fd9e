// Stand-in for the analytics SDK: its log helper, writing to android.util.Log.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
