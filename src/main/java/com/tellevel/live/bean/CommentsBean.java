/*
 * One page of comments together with the overall count.
 */
package com.tellevel.live.bean;

import java.util.List;

/**
 * 评论分页
 */
public class CommentsBean {
    /**
     * total counts all comments while commentList holds one page, so its size can be smaller; the
     * list is null until set.
     */
    private int total;
    private List<EvaluateBean> commentList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<EvaluateBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<EvaluateBean> commentList) {
        this.commentList = commentList;
    }
}
