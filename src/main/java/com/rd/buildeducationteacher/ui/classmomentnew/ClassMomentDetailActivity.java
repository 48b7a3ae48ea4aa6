/*
 * Shows a single class-circle post, passed in the "ClassCircleInfo" extra, by reusing the feed
 * screen with its loading switched off. initData puts that one post into the feed list instead of
 * requesting themes and pages. The empty requestList keeps a refresh event from fetching a feed
 * over it.
 */
package com.rd.buildeducationteacher.ui.classmomentnew;

import android.view.View;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.ClassCircleInfo;

/**
 * 班级圈详情: one post (the "ClassCircleInfo" extra) with all its comments; like, collect,
 * comment and forward as in the feed.
 */
public class ClassMomentDetailActivity extends ClassMomentNewActivity {

    @Override
    protected void initData() {
        setTitleBar(true, getString(R.string.class_moment_detail), false, false);
        vClassTab.setVisibility(View.GONE);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        emptyView.setVisibility(View.GONE);
        ClassCircleInfo info = post();
        info.setSeeMore(true);
        classCircleInfoList.add(info);
        adapter.notifyDataSetChanged();
    }

    /** The post shown. */
    protected ClassCircleInfo post() {
        return (ClassCircleInfo) getIntent().getSerializableExtra("ClassCircleInfo");
    }

    @Override
    protected void requestList() {
    }

    @Override
    protected void openDetail(ClassCircleInfo info) {
        // Compared by identity: a tap on the shown post itself does nothing, while any other post,
        // such as a forwarded one, still opens a new detail screen.
        if (info != classCircleInfoList.get(0)) {
            super.openDetail(info);
        }
    }
}
