/*
 * Reuses MessageRecordActivity's list, paging and reply handling for the current child's
 * observation records, changing only the title and the request. requestPage calls
 * observeRecordList with the shared pageNo and a page size of 10, without the search extras.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import com.rd.buildeducationteacher.MyDroid;

/**
 * 当前孩子的观察记录列表, 分页
 */
public class ObservationRecordActivity extends MessageRecordActivity {

    @Override
    protected void initView() {
        super.initView();
        // This runs after super, so this title replaces the one the parent set.
        setTitleBar(true, "观察记录", false);
    }

    @Override
    protected void requestPage() {
        growthRecordNewLogic.observeRecordList(MyDroid.getsInstance().getUserInfo().getUserID(),
                MyDroid.getsInstance().getUserRole(), MyDroid.getsInstance().getCurrentChildInfo().getChildID(),
                String.valueOf(pageNo), "10");
    }
}
