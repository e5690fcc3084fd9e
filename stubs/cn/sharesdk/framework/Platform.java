// Stand-in for the third-party sign-in SDK: one platform; showUser reads the device's account for it.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Ignored here, while in ShareSDK this switches off or on sign-in through the platform's own
     * client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** 只清除本地授权记录, 不影响本机账号 */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** 在调用线程上回调: 本机有账号则 onComplete, 否则 onCancel */
    public void showUser(String account) {
        HashMap<String, Object> deviceAccount;
        synchronized (ShareSDK.class) {
            deviceAccount = ShareSDK.accounts.get(name);
            deviceAccount = deviceAccount == null ? null : new HashMap<String, Object>(deviceAccount);
        }
        if (deviceAccount == null) {
            if (listener != null) {
                listener.onCancel(this, ACTION_USER_INFOR);
            }
            return;
        }
        db.fill(deviceAccount);
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, deviceAccount);
        }
    }
}
