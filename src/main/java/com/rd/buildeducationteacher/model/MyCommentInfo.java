/*
 * One page of comments; the list has a getter only and may be null.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的评论(一页)
 */
public class MyCommentInfo implements Serializable {
    private List<CommentInfo> commentList;

    public List<CommentInfo> getCommentList() {
        return commentList;
    }
}
