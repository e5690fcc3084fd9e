// Stand-in for the third-party sign-in SDK: a platform's stored authorization record.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, Object> data = new HashMap<String, Object>();

    synchronized void fill(Map<String, Object> account) {
        data.clear();
        data.putAll(account);
    }

    synchronized void clear() {
        data.clear();
    }

    /** JSON: userID, nickname, icon, gender */
    public synchronized String exportData() {
        return new JSONObject(data).toString();
    }
}
