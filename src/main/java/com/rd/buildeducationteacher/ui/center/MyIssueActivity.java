/*
 * Requests page 1 of the user's published posts through CenterLogic.myList, keyed by responseId(),
 * and lists each post as its title with its time on the next line. Subclasses such as
 * MyCollectActivity change only the title and the ID to reuse this request.
 */
package com.rd.buildeducationteacher.ui.center;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.ClassCircleInfo;
import com.rd.buildeducationteacher.model.MyIssueInfo;

import java.util.List;

/**
 * 我的发布: the class-circle posts the user published (also the base of my likes and collections).
 */
public class MyIssueActivity extends CenterListActivity<ClassCircleInfo> {

    @Override
    protected String title() {
        return "我的发布";
    }

    @Override
    protected void load() {
        centerLogic.myList(responseId(), 1, PAGE_SIZE);
    }

    @Override
    protected int responseId() {
        return R.id.myPublishedClassCircle;
    }

    @Override
    protected List<ClassCircleInfo> rows(Object data) {
        return ((MyIssueInfo) data).getClassCircleList();
    }

    @Override
    protected CharSequence text(ClassCircleInfo item) {
        return item.getClassCircleTitle() + "\n" + item.getTime();
    }
}
