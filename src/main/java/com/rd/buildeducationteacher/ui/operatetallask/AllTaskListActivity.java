/*
 * Hosts three task lists (all, to-do and done, labelled by mTitles) as pages of a ViewPager linked
 * to a SlidingTabLayout, with two title-bar buttons that act on whichever page is current. The tab
 * and pager listeners keep each other and mSelectPosition in step. Every page change clears edit
 * mode in all three fragments, then sets the edit icon, and hides the edit button on the done
 * page. The date button opens a range picker whose result is stored for that page and passed to
 * that page's refreshDataByDate. The adapter's instantiateItem keeps the three fragment fields
 * aimed at the instances the pager actually shows.
 */
package com.rd.buildeducationteacher.ui.operatetallask;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.AllTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.HaveDoneTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.TaskTodoFragment;

import java.util.ArrayList;
import java.util.List;

import util.OrderTimeUtils;
import util.TimerFinishListener;

/**
 * 所有任务
 */
public class AllTaskListActivity extends AppBasicActivity implements View.OnClickListener {

    @ViewInject(R.id.tabs)
    SlidingTabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Index of the current page, 0 to 2, in the same order as mTitles and fragmentList;
     * onPageSelected updates it, and onClick, the date callback and the edit helpers all switch on
     * it.
     */
    private int mSelectPosition = 0;

    //选择时间相关
    private String dateStartSelectAll;
    /**
     * Each start/end pair holds the last range chosen on one page; only the date dialog's callback
     * writes them, just before handing them to that page's fragment.
     */
    private String dateEndSelectAll;

    private String dateStartSelectTodo;
    private String dateEndSelectTodo;

    private String dateStartSelectHaveDone;
    private String dateEndSelectHaveDone;


    private AllTaskFragment operateAllTaskFragment;
    private TaskTodoFragment operateTaskTodoFragment;
    private HaveDoneTaskFragment operateTaskHaveDoneFragment;

    /**
     * The title bar's second right button, looked up once in initView so that onPageSelected can
     * hide or show it.
     */
    private View titleBtn;

    private String[] mTitles = {"全部", "待办", "已办"};
    private List<Fragment> fragmentList = new ArrayList<>();
    private boolean canEdit = true;

    @Override
    protected void initView() {
        setTitleBar(true, "任务", true);
        setRightDrawable(R.mipmap.icon_choose);
        setRightSecondDrawable(R.mipmap.icon_right_edit);
        // Both right buttons report to this activity's onClick, which tells them apart by view id.
        titleBtn = findViewById(R.id.title_right_second_btn);
        setRightListener(this);
        setRightSecondListener(this);
        setListener();
    }

    @Override
    protected void initData() {
        // The add order fixes each fragment's page index, which must match mTitles and the
        // position cases in every switch below and in instantiateItem.
        operateAllTaskFragment = new AllTaskFragment();
        operateTaskTodoFragment = new TaskTodoFragment();
        operateTaskHaveDoneFragment = new HaveDoneTaskFragment();
        fragmentList.add(operateAllTaskFragment);
        fragmentList.add(operateTaskTodoFragment);
        fragmentList.add(operateTaskHaveDoneFragment);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 3 keeps all of them attached at once, so none is destroyed
        // when the user moves two tabs away.
        viewPager.setOffscreenPageLimit(3);
        // Binds the tabs to the pager with mTitles as labels; its length must equal the size of
        // fragmentList.
        tabLayout.setViewPager(viewPager, mTitles);

    }

    private void setListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Tab taps only move the pager, and the pager listener below does the page
                // bookkeeping, so taps and swipes go through one path.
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
                // Resetting before setDefaultEditStatus means the icon is chosen after every
                // fragment has been told to leave edit mode, so switching pages starts each page
                // outside edit mode.
                mSelectPosition = position;
                //设置父标题右边默认显示状态
                resetAllEditStatus();
                setDefaultEditStatus();

                // Index 2 is the done page: the edit button is hidden there and shown on the other
                // two.
                titleBtn.setVisibility(mSelectPosition == 2 ? View.GONE : View.VISIBLE);
                // Moves the tab highlight when the page changes by swipe rather than by tap.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //父标题右边按钮点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择时间
            case R.id.title_right_btn:
                // Opens the range picker for the current page; a position outside 0 to 2 matches
                // no case and opens nothing.
                switch (mSelectPosition) {
                    case 0:
                        showDateSelectDialog(dateStartSelectAll);
                        break;
                    case 1:
                        showDateSelectDialog(dateStartSelectTodo);
                        break;
                    case 2:
                        showDateSelectDialog(dateStartSelectHaveDone);
                        break;
                }
                break;
            //切换状态
            case R.id.title_right_second_btn:
                // Flips edit mode on the current page's fragment only.
                changeChildEditStatus();
                break;
        }
    }

    private void showDateSelectDialog(String date) {
        OrderTimeUtils.showDialog(this, new TimerFinishListener() {
            @Override
            public void onTime(String startDate, String endDate) {
                switch (mSelectPosition) {
                    case 0:
                        if (operateAllTaskFragment != null) {
                            dateStartSelectAll = startDate;
                            dateEndSelectAll = endDate;
                            operateAllTaskFragment.refreshDataByDate(dateStartSelectAll, dateEndSelectAll);
                        }
                        break;
                    case 1:
                        if (operateTaskTodoFragment != null) {
                            dateStartSelectTodo = startDate;
                            dateEndSelectTodo = endDate;
                            operateTaskTodoFragment.refreshDataByDate(dateStartSelectTodo, dateEndSelectTodo);
                        }
                        break;
                    case 2:
                        if (operateTaskHaveDoneFragment != null) {
                            dateStartSelectHaveDone = startDate;
                            dateEndSelectHaveDone = endDate;
                            operateTaskHaveDoneFragment.refreshDataByDate(dateStartSelectHaveDone, dateEndSelectHaveDone);
                        }
                        break;
                }
            }

            // Month picks are ignored here; only a start/end range reaches the fragments.
            @Override
            public void onMonth(String month) {

            }
        }, false);
    }

    /**
     * 设置默认编辑状态
     */
    private void setDefaultEditStatus() {
        // Chooses the second right button's icon: the close icon when the edit flag read is true,
        // otherwise the edit icon.
        switch (mSelectPosition) {
            case 0:
                if (operateAllTaskFragment != null) {
                    if (operateTaskTodoFragment.getEditStatus()) {
                        setRightSecondDrawable(R.mipmap.icon_right_close);
                    } else {
                        setRightSecondDrawable(R.mipmap.icon_right_edit);
                    }
                }
                break;
            case 1:
                if (operateTaskTodoFragment != null) {
                    if (operateTaskTodoFragment.getEditStatus()) {
                        setRightSecondDrawable(R.mipmap.icon_right_close);
                    } else {
                        setRightSecondDrawable(R.mipmap.icon_right_edit);
                    }
                }
                break;
            case 2:
                if (operateTaskHaveDoneFragment != null) {
                    if (operateTaskTodoFragment.getEditStatus()) {
                        setRightSecondDrawable(R.mipmap.icon_right_close);
                    } else {
                        setRightSecondDrawable(R.mipmap.icon_right_edit);
                    }
                }
                break;
        }
    }

    /**
     * 设置子Fragment编辑状态
     */
    private void changeChildEditStatus() {
        // Toggles by reading the fragment's own flag and writing back its inverse (false becomes
        // true); the null checks skip the toggle when the field is not set.
        switch (mSelectPosition) {
            case 0:
                if (operateAllTaskFragment != null) {
                    operateAllTaskFragment.setEditStatus(!operateAllTaskFragment.getEditStatus());
                }
                break;
            case 1:
                if (operateTaskTodoFragment != null) {
                    operateTaskTodoFragment.setEditStatus(!operateTaskTodoFragment.getEditStatus());
                }
                break;
            case 2:
                if (operateTaskHaveDoneFragment != null) {
                    operateTaskHaveDoneFragment.setEditStatus(!operateTaskHaveDoneFragment.getEditStatus());
                }
                break;
        }
    }

    /**
     * 重置所有子Fragment编辑状态
     */
    private void resetAllEditStatus() {
        // Each fragment is checked separately, so one null field does not stop the others from
        // being cleared.
        if (operateAllTaskFragment != null) {
            operateAllTaskFragment.setEditStatus(false);
        }
        if (operateTaskTodoFragment != null) {
            operateTaskTodoFragment.setEditStatus(false);
        }
        if (operateTaskHaveDoneFragment != null) {
            operateTaskHaveDoneFragment.setEditStatus(false);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_task_list;
    }

    /**
     * getItem only hands out the instances already built in fragmentList; instantiateItem points
     * the fields above at the pages shown, including ones restored by the FragmentManager.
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds for this slot if there
            // is one, otherwise the one from getItem; writing it back into fragmentList makes
            // later getItem calls agree with it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            // The casts depend on the order set in initData: 0 is AllTaskFragment, 1 is
            // TaskTodoFragment and 2 is HaveDoneTaskFragment.
            switch (position) {
                case 0:
                    operateAllTaskFragment = (AllTaskFragment) fragment;
                    break;
                case 1:
                    operateTaskTodoFragment = (TaskTodoFragment) fragment;
                    break;
                case 2:
                    operateTaskHaveDoneFragment = (HaveDoneTaskFragment) fragment;
                    break;
            }
            return fragment;
        }
    }

}
