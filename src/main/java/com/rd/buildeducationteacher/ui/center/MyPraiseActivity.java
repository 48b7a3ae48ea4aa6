package com.rd.buildeducationteacher.ui.center;

import com.rd.buildeducationteacher.R;

/**
 * 我的点赞: the class-circle posts the user liked.
 */
public class MyPraiseActivity extends MyIssueActivity {

    @Override
    protected String title() {
        return "我的点赞";
    }

    @Override
    protected int responseId() {
        return R.id.myLiked;
    }
}
