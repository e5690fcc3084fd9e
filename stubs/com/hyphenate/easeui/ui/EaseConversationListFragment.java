// Stand-in for the IM chat SDK's UI kit: the conversation list screen (only its click listener is used).
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMConversation;

public class EaseConversationListFragment extends Fragment {
    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
