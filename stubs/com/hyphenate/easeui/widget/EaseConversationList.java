// Stand-in for the IM chat SDK's UI kit: a ListView of conversations, one text row each.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EaseConversationList extends ListView {
    private List<EMConversation> conversations;
    private Map<String, String> chatUsers;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations == null ? 0 : conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is one plain TextView with nickname, last message time and unread count,
            // while the EaseUI list draws an avatar, the last message text and an unread badge.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            EMConversation c = getItem(position);
            StringBuilder sb = new StringBuilder(nick(c.conversationId()));
            EMMessage last = c.getLastMessage();
            if (last != null) {
                sb.append("  ").append(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getMsgTime())));
            }
            if (c.getUnreadMsgCount() > 0) {
                sb.append("  (").append(c.getUnreadMsgCount()).append(")");
            }
            tv.setText(sb);
            return tv;
        }
    };

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    /** 值为 "昵称###头像" */
    public void setChatUsers(Map<String, String> chatUsers) {
        this.chatUsers = chatUsers;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    // 没有昵称时显示会话 id
    private String nick(String id) {
        String v = chatUsers == null ? null : chatUsers.get(id);
        String nick = v == null ? null : v.split("###", -1)[0];
        return TextUtils.isEmpty(nick) || "null".equals(nick) ? id : nick;
    }
}
