/*
 * Shows the progress of one task as a single tab page holding a TargetAllProgressTaskFragment
 * built from three intent extras: taskShowLevel, taskId and taskInfo. initView reads the extras
 * and registers an AllTaskLogic. initData then builds the fragment from those values, so the
 * extras must be read first. The tab strip and pager keep each other and mSelectPosition in step,
 * though with one page the position stays 0.
 */
package com.rd.buildeducationteacher.ui.operatetallask;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operatealltask.AllTaskLogic;
import com.rd.buildeducationteacher.model.OperateTaskInfo;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.TargetAllProgressTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情
 */
public class TargetTaskProgressActivity extends AppBasicActivity implements View.OnClickListener {

    @ViewInject(R.id.tabs)
    SlidingTabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @ViewInject(R.id.bottom_view)
    View bottom_view;

    private int mSelectPosition = 0;


    private AllTaskLogic mAllTaskLogic;

    private TargetAllProgressTaskFragment mTargetAllProgressTaskFragment;


    private View titleBtn;

    private String[] mTitles = {"全部"};
    private List<Fragment> fragmentList = new ArrayList<>();
    private boolean canEdit = true;

    private String taskId;
    /**
     * Left null when the intent has no taskInfo extra; the fragment receives it as it is.
     */
    private OperateTaskInfo.TaskInfo taskInfo;

    //通过taskShowLevel 控制页面显示
    private String taskShowLevel = "1";

    @Override
    protected void initView() {
        setTitleBar(true, "任务详情", true);
        // registLogic's return value is cast back to AllTaskLogic, the type that was passed in.
        mAllTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, this));
        // The extra replaces the default level "1" only when present; a missing extra leaves "1".
        if (getIntent().getStringExtra("taskShowLevel") != null) {
            taskShowLevel = getIntent().getStringExtra("taskShowLevel");
        }
        // taskId is read without a check and is null when the intent lacks it.
        taskId = getIntent().getStringExtra("taskId");
        if (getIntent().getSerializableExtra("taskInfo") != null) {
            taskInfo = (OperateTaskInfo.TaskInfo) getIntent().getSerializableExtra("taskInfo");
        }

        setListener();
    }

    @Override
    protected void initData() {

        // The constructor takes the values read in initView, so this must run after it.
        mTargetAllProgressTaskFragment = new TargetAllProgressTaskFragment(taskShowLevel, taskId,taskInfo);
        fragmentList.add(mTargetAllProgressTaskFragment);

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(3);
        // mTitles has one entry to match the one fragment; getPageTitle indexes it by position, so
        // adding a page needs a title as well.
        tabLayout.setViewPager(viewPager, mTitles);

    }

    private void setListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSelectPosition = position;
                // Keeps the tab highlight matched to the pager after a swipe.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_task_progress_list;
    }

    /**
     * getItem hands out the instance stored in fragmentList, so the page count and the fragment
     * both come from initData.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

}
