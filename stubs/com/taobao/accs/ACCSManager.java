// Stand-in for the push SDK's connection layer: the application context it keeps (set by PushAgent.getInstance).
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    public static Context mContext;
}
