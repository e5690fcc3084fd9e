// Stand-in for the IM chat SDK: groups (none are kept).
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
