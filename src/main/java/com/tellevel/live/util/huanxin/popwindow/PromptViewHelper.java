/*
 * Builds a popup row of white text items from the labels a ChatPromptViewManager supplies, and
 * shows it over the pressed view. A click dismisses the popup and reports the item's index.
 * setPromptViewManager must be called before createPrompt, because createPrompt reads the items
 * from the manager. The listener is optional, and without it a click only closes the popup.
 */
package com.tellevel.live.util.huanxin.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按弹出的横排菜单，点击某项回调其序号
 */
public class PromptViewHelper {
    private final Activity activity;
    private ChatPromptViewManager manager;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PromptViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void setPromptViewManager(ChatPromptViewManager manager) {
        this.manager = manager;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 在 anchor 中间弹出菜单
     */
    public void createPrompt(View anchor) {
        LinearLayout row = new LinearLayout(activity);
        // The last argument makes the popup focusable, so it takes the touches and the back key
        // while shown.
        final PopupWindow popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        String[] items = manager.getItems();
        // 12dp converted to pixels. At density 2.0 this gives 24 px left and right and 12 px top
        // and bottom.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each click listener keeps its own index rather than the
            // loop counter.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(items[i]);
            item.setTextColor(Color.WHITE);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the callback, so a listener that opens another
                    // dialog does not stack it over this menu.
                    popup.dismiss();
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            row.addView(item);
        }
        // Semi-transparent black (alpha 0xCC) behind the white text. Together with
        // setOutsideTouchable it lets a touch outside close the popup.
        popup.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        popup.setOutsideTouchable(true);
        // showAsDropDown starts at the anchor's bottom-left. For a 400x100 anchor, the offsets
        // move the popup 200 px right and 50 px up, so its top-left sits at the anchor's centre.
        popup.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight() / 2);
    }
}
