/*
 * Asks CenterLogic.myList for page 1 under the myComments ID and lists each comment's text. Rows
 * come from the comment list inside the MyCommentInfo reply data.
 */
package com.rd.buildeducationteacher.ui.center;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.CommentInfo;
import com.rd.buildeducationteacher.model.MyCommentInfo;

import java.util.List;

/**
 * 我的评论: the comments the user wrote.
 */
public class MyCommentActivity extends CenterListActivity<CommentInfo> {

    @Override
    protected String title() {
        return "我的评论";
    }

    @Override
    protected void load() {
        centerLogic.myList(responseId(), 1, PAGE_SIZE);
    }

    @Override
    protected int responseId() {
        return R.id.myComments;
    }

    @Override
    protected List<CommentInfo> rows(Object data) {
        return ((MyCommentInfo) data).getCommentList();
    }

    @Override
    protected CharSequence text(CommentInfo item) {
        return item.getCommentContent();
    }
}
