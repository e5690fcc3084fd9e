/*
 * Shows UserDo search results with a round avatar, id, nickname and an age badge whose background
 * depends on sex. Row width and height come from the screen size, which the constructor reads once
 * from the activity's window. Taps and long presses on a row are forwarded, together with the
 * row's position, to the listener given to setListener.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchInfoAdapter extends RecyclerView.Adapter {
    public List<UserDo> list;
    public LayoutInflater inflater;
    public Activity context;

    /**
     * A null list is replaced by an empty one, so getItemCount never reads null. Nothing is
     * notified, so callers must refresh the view themselves.
     */
    public void setData(List<UserDo> list) {
        this.list = list == null ? new ArrayList<UserDo>() : list;
    }

    public SearchInfoAdapter(Activity context, List<UserDo> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        if (list == null)
            this.list = new ArrayList<>();
        // Measured once, so rows keep the size from construction time even if the display size
        // changes later.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    int width;
    int height;

    public void setListener(MyRecycleViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before any row is tapped, because both row handlers call it without a check.
     */
    public MyRecycleViewClickListener listener;

    /**
     * 复写RecycleViewclick 和longclick
     */
    public interface MyRecycleViewClickListener {
        public void onItemClick(View view, int position);

        public boolean onItemLongClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.search_item_layout, parent, false);
        // Each row is full screen width and 8.75% of screen height; on a 1920-pixel-high screen
        // that is (int)(1920 * 0.0875) = 168 pixels.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, (int) (height * 0.0875));
        v.setLayoutParams(lp);
        return new MyViewHodler(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (list != null) {
            MyViewHodler hodler = (MyViewHodler) holder;
            UserDo userDo = list.get(position);
            GlideImageUtil.setPhotoFast(context, new GlideCircleTransform(context), userDo.getFace(), hodler.search_item_face, R.drawable.ic_defualt);
            hodler.search_item_id.setText("   " + userDo.getUserId());
            hodler.search_item_nick.setText(userDo.getNick());
            // A sex of 1 picks the boy background and any other value picks the girl background.
            if (userDo.getSex() == 1) {
                hodler.search_item_sex_age.setBackgroundResource(R.drawable.icon_boy);
            } else {
                hodler.search_item_sex_age.setBackgroundResource(R.drawable.icon_girl);
            }
            hodler.search_item_sex_age.setText(userDo.getAge() + "  ");

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHodler extends RecyclerView.ViewHolder {
        ImageView search_item_face;
        TextView search_item_id;
        TextView search_item_nick;
        TextView search_item_sex_age;

        public MyViewHodler(View itemView) {
            super(itemView);
            search_item_face = itemView.findViewById(R.id.search_item_face);
            search_item_nick = itemView.findViewById(R.id.search_item_nick);
            search_item_id = itemView.findViewById(R.id.search_item_id);
            search_item_sex_age = itemView.findViewById(R.id.search_item_sex_age);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured at bind time, so it follows
                    // rows that have moved since they were bound.
                    listener.onItemClick(v, getPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(v, getPosition());
                    // Returning true marks the long press as consumed, so no ordinary click
                    // follows it.
                    return true;
                }
            });
        }
    }
}
