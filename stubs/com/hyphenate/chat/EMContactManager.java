// Stand-in for the IM chat SDK: the blacklist call (nothing reads the list, so none is kept).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {
    /** 未登录时失败 */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            throw new HyphenateException("未登录");
        }
    }
}
