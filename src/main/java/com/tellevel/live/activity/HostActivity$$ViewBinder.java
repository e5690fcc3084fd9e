/*
 * Connects HostActivity's view fields to the views in its layout and wires up the click targets.
 * bind looks up each id in the given source, casts the view to the field's declared type and
 * stores it straight into the target's package-private field, always in the same order. Five views
 * (back, menu, the follow row, ly_gowechat and host_chat) also get a debouncing listener that
 * forwards to target.onClick, which branches on the view id. unbind later sets every field that
 * bind assigned back to null, so it belongs after bind, and the target must not read those fields
 * once it has run.
 */
package com.tellevel.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tellevel.live.R;
import com.tellevel.live.view.BottomScrollView;
import com.tellevel.live.view.MyListView;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Works for HostActivity or any subclass through the type parameter T. The direct field
 * assignments below compile only because the target fields have no access modifier and both
 * classes share one package.
 */
public class HostActivity$$ViewBinder<T extends HostActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run after the target's content view is set, because every lookup here is required.
     * ButterKnife's Finder throws an IllegalStateException quoting the description string, such as
     * "field 'tvNick'", when an id is absent. castView throws when the view found is not of the
     * field's type. Either failure stops binding part way, and every field after the failing one
     * stays unassigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable serves every lookup. Each field assignment and listener setup
        // finishes before the next lookup overwrites it, and the listeners capture target, not
        // this variable.
        View view;
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
        target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
        // The description names both the field and the onClick method, so a missing back button is
        // reported as a failed click binding as well.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener lets only the first of several rapid taps through to onClick.
        // The view handed on is the clicked one, and onClick switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // All five click targets feed the single onClick. A view wired here without a matching
        // case there does nothing when tapped.
        view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
        target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon'");
        target.ivHeadIcon = finder.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
        target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
        view = finder.findRequiredView(source, R.id.tv_no_comment, "field 'tvNoComment'");
        target.tvNoComment = finder.castView(view, R.id.tv_no_comment, "field 'tvNoComment'");
        view = finder.findRequiredView(source, R.id.tv_no_photo, "field 'tvNoPhoto'");
        target.tvNoPhoto = finder.castView(view, R.id.tv_no_photo, "field 'tvNoPhoto'");
        view = finder.findRequiredView(source, R.id.tv_no_video, "field 'tvNoVideo'");
        target.tvNoVideo = finder.castView(view, R.id.tv_no_video, "field 'tvNoVideo'");
        view = finder.findRequiredView(source, R.id.lv_comments, "field 'lvComments'");
        target.lvComments = finder.castView(view, R.id.lv_comments, "field 'lvComments'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        // The id load_more fills the field bottomLoadMore, and other ids and field names differ
        // too, so search by id when tracing a view to its field.
        view = finder.findRequiredView(source, R.id.load_more, "field 'bottomLoadMore'");
        target.bottomLoadMore = finder.castView(view, R.id.load_more, "field 'bottomLoadMore'");
        view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
        target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
        // The cast type comes from the field the result is assigned to, not from the id. The two
        // refresh layouts become BGARefreshLayout and the two lists RecyclerView.
        view = finder.findRequiredView(source, R.id.layout_host_photo_view, "field 'photoLayout'");
        target.photoLayout = finder.castView(view, R.id.layout_host_photo_view, "field 'photoLayout'");
        view = finder.findRequiredView(source, R.id.layout_host_photo_view_list, "field 'photolist'");
        target.photolist = finder.castView(view, R.id.layout_host_photo_view_list, "field 'photolist'");
        view = finder.findRequiredView(source, R.id.layout_host_video_view, "field 'videoLayout'");
        target.videoLayout = finder.castView(view, R.id.layout_host_video_view, "field 'videoLayout'");
        view = finder.findRequiredView(source, R.id.layout_host_video_view_list, "field 'videoList'");
        target.videoList = finder.castView(view, R.id.layout_host_video_view_list, "field 'videoList'");
        view = finder.findRequiredView(source, R.id.layout_host_photo_view_rl, "field 'layout_host_photo_view_rl'");
        target.layout_host_photo_view_rl = finder.castView(view, R.id.layout_host_photo_view_rl, "field 'layout_host_photo_view_rl'");
        view = finder.findRequiredView(source, R.id.layout_host_video_view_rl, "field 'layout_host_video_view_rl'");
        target.layout_host_video_view_rl = finder.castView(view, R.id.layout_host_video_view_rl, "field 'layout_host_video_view_rl'");
        view = finder.findRequiredView(source, R.id.activity_host_gz_iv, "field 'activity_host_gz_iv'");
        target.activity_host_gz_iv = finder.castView(view, R.id.activity_host_gz_iv, "field 'activity_host_gz_iv'");
        view = finder.findRequiredView(source, R.id.activity_host_gz_tv, "field 'activity_host_gz_tv'");
        target.activity_host_gz_tv = finder.castView(view, R.id.activity_host_gz_tv, "field 'activity_host_gz_tv'");
        // Tapping the follow row goes to the same onClick, which sends a follow request only when
        // F.LoginState is true.
        view = finder.findRequiredView(source, R.id.activity_host_gz_rl, "field 'activity_host_gz_rl' and method 'onClick'");
        target.activity_host_gz_rl = finder.castView(view, R.id.activity_host_gz_rl, "field 'activity_host_gz_rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ly_gowechat, "field 'ly_gowechat' and method 'onClick'");
        target.ly_gowechat = finder.castView(view, R.id.ly_gowechat, "field 'ly_gowechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.host_chat, "field 'host_chat' and method 'onClick'");
        target.host_chat = finder.castView(view, R.id.host_chat, "field 'host_chat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_blur, "field 'iv_blur'");
        target.iv_blur = finder.castView(view, R.id.iv_blur, "field 'iv_blur'");
        view = finder.findRequiredView(source, R.id.tv_comments_count, "field 'tvCommentCount'");
        target.tvCommentCount = finder.castView(view, R.id.tv_comments_count, "field 'tvCommentCount'");
        view = finder.findRequiredView(source, R.id.activity_host_scroll_high, "field 'activity_host_scroll_high'");
        target.activity_host_scroll_high = finder.castView(view, R.id.activity_host_scroll_high, "field 'activity_host_scroll_high'");
        view = finder.findRequiredView(source, R.id.activity_host_scroll_tag, "field 'activity_host_scroll_tag'");
        target.activity_host_scroll_tag = finder.castView(view, R.id.activity_host_scroll_tag, "field 'activity_host_scroll_tag'");
        view = finder.findRequiredView(source, R.id.activity_host_scroll_pice, "field 'activity_host_scroll_pice'");
        target.activity_host_scroll_pice = finder.castView(view, R.id.activity_host_scroll_pice, "field 'activity_host_scroll_pice'");
        view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
        target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
        view = finder.findRequiredView(source, R.id.host_adv, "field 'host_adv'");
        target.host_adv = finder.castView(view, R.id.host_adv, "field 'host_adv'");
        view = finder.findRequiredView(source, R.id.host_video_size, "field 'host_video_size'");
        target.host_video_size = finder.castView(view, R.id.host_video_size, "field 'host_video_size'");
        view = finder.findRequiredView(source, R.id.host_photo_size, "field 'host_photo_size'");
        target.host_photo_size = finder.castView(view, R.id.host_photo_size, "field 'host_photo_size'");
        // Removing a field such as verify from HostActivity means deleting both of its lines here
        // and its line in unbind, otherwise this class stops compiling.
        view = finder.findRequiredView(source, R.id.verify, "field 'verify'");
        target.verify = finder.castView(view, R.id.verify, "field 'verify'");
        view = finder.findRequiredView(source, R.id.host_tv_name, "field 'host_tv_name'");
        target.host_tv_name = finder.castView(view, R.id.host_tv_name, "field 'host_tv_name'");
    }

    /**
     * Clears exactly the 35 fields that bind assigns, in the same order. The click listeners set
     * in bind stay on the views themselves; only the activity's references to the views are
     * dropped.
     */
    @Override
    public void unbind(T target) {
        target.tvNick = null;
        target.ivBack = null;
        target.ivMenu = null;
        target.ivHeadIcon = null;
        target.tvAge = null;
        target.tvId = null;
        target.tvNoComment = null;
        target.tvNoPhoto = null;
        target.tvNoVideo = null;
        target.lvComments = null;
        target.scrollView = null;
        target.bottomLoadMore = null;
        target.tv_sign = null;
        target.photoLayout = null;
        target.photolist = null;
        target.videoLayout = null;
        target.videoList = null;
        target.layout_host_photo_view_rl = null;
        target.layout_host_video_view_rl = null;
        target.activity_host_gz_iv = null;
        target.activity_host_gz_tv = null;
        target.activity_host_gz_rl = null;
        target.ly_gowechat = null;
        target.host_chat = null;
        target.iv_blur = null;
        target.tvCommentCount = null;
        target.activity_host_scroll_high = null;
        target.activity_host_scroll_tag = null;
        target.activity_host_scroll_pice = null;
        target.layout_bottom = null;
        target.host_adv = null;
        target.host_video_size = null;
        target.host_photo_size = null;
        target.verify = null;
        target.host_tv_name = null;
    }
}
