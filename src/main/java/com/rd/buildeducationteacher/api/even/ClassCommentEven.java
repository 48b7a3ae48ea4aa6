/*
 * Bundles an int code with an optional comment id and an optional LocalRereshInfo, so a sender
 * fills in only the parts its case needs.
 */
package com.rd.buildeducationteacher.api.even;

import com.rd.buildeducationteacher.model.LocalRereshInfo;

/**
 * 朋友圈评论
 */

public class ClassCommentEven {
    /**
     * These are codes for msgWhat, but the class never checks that msgWhat holds one of them.
     */
    public static final int MSG_DELETE_COMMENT = 1001;
    public static final int MSG_REFRESH = 1002;


    private String commentId;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    private int msgWhat;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Leaves msgWhat at 0, which matches neither constant above, until setMsgWhat is called.
     */
    public ClassCommentEven(){}

    public ClassCommentEven(int msgWhat){
        this.msgWhat = msgWhat;
    }

    public LocalRereshInfo getLocalRereshInfo() {
        return localRereshInfo;
    }

    public void setLocalRereshInfo(LocalRereshInfo localRereshInfo) {
        this.localRereshInfo = localRereshInfo;
    }

    private LocalRereshInfo localRereshInfo;
}
