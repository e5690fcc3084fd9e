// Stand-in for the push SDK: keeps the alias it is given and reports success.
package com.umeng.message;

import android.content.Context;

import com.taobao.accs.ACCSManager;

public class PushAgent {
    private static PushAgent instance;
    private String alias;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        ACCSManager.mContext = context.getApplicationContext();
        return instance;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        this.alias = alias;
        callBack.onMessage(true, alias);
    }

    /** 仅替身: 最后登记的别名 */
    public String getAlias() {
        return alias;
    }
}
