/*
 * Shows survey messages on three ViewPager pages (received, launched, and followed up by the head
 * teacher) and keeps a SlidingTabLayout in step with the pager. Tapping a tab moves the pager. A
 * page change records mSelectPosition, clears edit mode on all three fragments, sets the title
 * bar's right text from the new page, and highlights the matching tab. The right title button
 * toggles edit mode only on the fragment at mSelectPosition and switches its label between "管理"
 * and "取消".
 */
package com.rd.buildeducationteacher.ui.messagenew;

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
import com.rd.buildeducationteacher.ui.messagenew.fragment.FollowedFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.LaunchedFragment;
import com.rd.buildeducationteacher.ui.messagenew.fragment.ReceivedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷消息
 */

public class MessageQuestionActivity extends AppBasicActivity implements View.OnClickListener {

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.tabs)
    SlidingTabLayout tabLayout;

    private ReceivedFragment receivedFragment;
    private LaunchedFragment launchedFragment;
    private FollowedFragment followedFragment;

    /**
     * The selected page index, from 0 to 2, in the same order as fragmentList and mTitles.
     */
    private int mSelectPosition = 0;
    /**
     * These titles are index-aligned with fragmentList. getPageTitle and the tab labels both read
     * from this array, so it must have exactly as many entries as there are pages.
     */
    private String[] mTitles = {"我接收的", "我发起的", "班主任跟催"};

    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_question;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "问卷消息", true);
        setRightText("管理");
        setRightListener(this);

        // Listeners are registered on the injected views here, while the adapter and the tab
        // titles are attached later in initData.
        setListener();

    }

    @Override
    protected void initData() {

        receivedFragment = new ReceivedFragment();
        launchedFragment = new LaunchedFragment();
        followedFragment = new FollowedFragment();

        fragmentList.add(receivedFragment);
        fragmentList.add(launchedFragment);
        fragmentList.add(followedFragment);

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 keeps all three fragments alive, so each one holds its state until
        // resetAllEditStatus clears it.
        viewPager.setOffscreenPageLimit(3);
        // The tabs take their labels from mTitles and are tied to the pager, which already has its
        // adapter at this point.
        tabLayout.setViewPager(viewPager, mTitles);

    }

    private void setListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Moving the pager here triggers onPageSelected, which performs the edit reset and
                // updates the label.
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Edit mode is cleared on all pages before the label is read from the new page, so
                // after any page change the button shows "管理".
                mSelectPosition = position;
                resetAllEditStatus();
                setDefaultEditStatus();
                // Keeps the highlighted tab in line with the page when the user swipes instead of
                // tapping a tab.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the right title button is handled. Every other id falls through and is ignored.
            case R.id.title_right_btn:
                changeChildEditStatus();
                break;
            default:
                break;
        }
    }


    /**
     * Sets the right text from the current page's edit flag: true shows "取消" and false shows "管理".
     * The null checks cover calls made before initData.
     */
    private void setDefaultEditStatus() {
        switch (mSelectPosition) {
            case 0: {
                if (receivedFragment != null) {
                    setRightText(receivedFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            }
            case 1: {
                if (launchedFragment != null) {
                    setRightText(launchedFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            }
            case 2: {
                if (followedFragment != null) {
                    setRightText(followedFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Example: on page 2 with editing off, followedFragment switches to editing and the label
     * becomes "取消". A second tap restores "管理". The other two pages are left untouched.
     */
    private void changeChildEditStatus() {
        switch (mSelectPosition) {
            case 0: {
                if (receivedFragment != null) {
                    receivedFragment.setEditStatus(!receivedFragment.getEditStatus());
                    setRightText(receivedFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            }
            case 1: {
                if (launchedFragment != null) {
                    launchedFragment.setEditStatus(!launchedFragment.getEditStatus());
                    setRightText(launchedFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            }
            case 2: {
                if (followedFragment != null) {
                    followedFragment.setEditStatus(!followedFragment.getEditStatus());
                    setRightText(followedFragment.getEditStatus() ? "取消" : "管理");
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Clears edit mode on every created fragment. Fragments not yet created are skipped.
     */
    private void resetAllEditStatus() {
        if (receivedFragment != null) {
            receivedFragment.setEditStatus(false);
        }
        if (launchedFragment != null) {
            launchedFragment.setEditStatus(false);
        }
        if (followedFragment != null) {
            followedFragment.setEditStatus(false);
        }
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles by pager position, so a position beyond the array length would
            // throw.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
