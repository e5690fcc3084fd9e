// Stand-in for the third-party sign-in SDK: the platforms and, per platform, the account signed in on this device.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
    static final Map<String, HashMap<String, Object>> accounts = new HashMap<String, HashMap<String, Object>>();

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            p = new Platform(name);
            platforms.put(name, p);
        }
        return p;
    }

    /** 仅替身: 设置本机在该平台登录的账号, userId 为 null 则清除; gender "0" 男 "1" 女, 可为 null */
    public static synchronized void setDeviceAccount(String platformName, String userId, String nickname, String icon, String gender) {
        if (userId == null) {
            accounts.remove(platformName);
            return;
        }
        HashMap<String, Object> account = new HashMap<String, Object>();
        account.put("userID", userId);
        account.put("nickname", nickname);
        account.put("icon", icon);
        if (gender != null) {
            account.put("gender", gender);
        }
        accounts.put(platformName, account);
    }
}
