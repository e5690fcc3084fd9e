// Stand-in for the IM chat SDK: the blacklist, in memory.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private final List<String> blackList = new ArrayList<String>();

    /** 未登录时失败 */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            throw new HyphenateException("未登录");
        }
        if (!blackList.contains(username)) {
            blackList.add(username);
        }
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList);
    }
}
