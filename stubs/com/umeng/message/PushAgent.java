// Stand-in for the push SDK: reports success for the alias it is given.
package com.umeng.message;

import android.content.Context;

import com.taobao.accs.ACCSManager;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        ACCSManager.mContext = context.getApplicationContext();
        return instance;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        // Here the callback reports success at once on the calling thread, while the push SDK
        // answers only after a server round trip.
        callBack.onMessage(true, alias);
    }
}
