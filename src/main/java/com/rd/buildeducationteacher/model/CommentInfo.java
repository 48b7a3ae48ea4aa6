/*
 * Holds one comment: its id, its text, the UserInfo of the writer and the UserInfo of the user it
 * is addressed to.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 评论
 */
public class CommentInfo extends BaseInfo implements Serializable {
    private String commentID;
    private String commentContent;
    private UserInfo commentFromUser;
    /**
     * Set independently of commentFromUser; nothing here requires the two to differ, or either one
     * to be set.
     */
    private UserInfo commentToUser;

    public String getCommentID() {
        return commentID;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public UserInfo getCommentFromUser() {
        return commentFromUser;
    }

    public void setCommentFromUser(UserInfo commentFromUser) {
        this.commentFromUser = commentFromUser;
    }

    public UserInfo getCommentToUser() {
        return commentToUser;
    }

    public void setCommentToUser(UserInfo commentToUser) {
        this.commentToUser = commentToUser;
    }

}
