/*
 * Hosts two list pages of insurance incidents, one for children and one for employees, in a
 * ViewPager with a sliding tab strip, and offers an add action in the title bar to some users.
 * initView builds the title bar from the user's org, company and permission checks, then creates
 * or recovers the two fragments and binds them to the pager and tabs. When a started screen
 * returns OK, both fragments are told to refresh.
 */
package com.rd.buildeducationteacher.ui.operateinsurance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.flyco.tablayout.SlidingTabLayout;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operateinsurance.SchoolDutyInsuranceLogic;
import com.rd.buildeducationteacher.ui.operateinsurance.fragment.ChildInsuranceFragment;
import com.rd.buildeducationteacher.ui.operateinsurance.fragment.EmployeesInsuranceFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolDutyInsuranceActivity extends AppBasicActivity {

    @ViewInject(R.id.vPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tabs)
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Tab titles are matched to mListFragment by index, so this order must follow the order in
     * which initView adds the fragments.
     */
    private String[] mTabs = {"幼儿出险", "员工出险"};
    private List<Fragment> mListFragment = new ArrayList<>();

    SchoolDutyInsuranceLogic mSchoolDutyInsuranceLogic;

    public static void start(Context context) {
        Intent intent = new Intent(context, SchoolDutyInsuranceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_duty_insurance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // The casts assume index 0 is the child fragment and index 1 the employee fragment, as
            // added in initView; the size check skips the refresh when the list has not been
            // built.
            if (mViewPager != null && mListFragment.size() == 2) {
                ((ChildInsuranceFragment) mListFragment.get(0)).autoRefresh();
                ((EmployeesInsuranceFragment) mListFragment.get(1)).autoRefresh();
            }
        }
    }

    @Override
    protected void initView() {
        // Org and company authority both give a plain title without the add button. Only users
        // with neither, but for whom havePermission("16") holds, get the add icon, which starts
        // the add screen for a result handled in onActivityResult.
        if (MyDroid.getsInstance().haveOrgAuth()) {
            setTitleBar(true, "校责险出险", false);
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {
            setTitleBar(true, "校责险出险", false);
        } else {
            if (MyDroid.getsInstance().havePermission("16")) {
                setTitleBar(true, "校责险出险", true);
                setRightDrawable(R.mipmap.add_icon);
                setRightListener(view -> {
                    AddSchoolDutyInsuranceActivity.startActivityResult(this);
                });
            } else {
                setTitleBar(true, "校责险出险", false);
            }
        }
        setTitleTextColor(R.color.insurance_title_color);
        mListFragment = new ArrayList<>();
        mListFragment.add(findRestored(ChildInsuranceFragment.class, ChildInsuranceFragment.newInstance(null)));
        mListFragment.add(findRestored(EmployeesInsuranceFragment.class, EmployeesInsuranceFragment.newInstance(null)));
        // destroyItem is overridden empty, so pages leaving the pager's offscreen range are not
        // detached and keep their views.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mListFragment.get(position);
            }

            @Override
            public int getCount() {
                return mListFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabs[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        // Tabs are bound after the adapter is set, since the tab layout reads the page count and
        // titles from it.
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setCurrentTab(0);
    }

    /**
     * After the activity is recreated, the fragment manager already holds the old fragments;
     * returning the first instance of the given class reuses it instead of adding a second copy.
     * The fallback is built by the caller either way but is used only when none is found.
     */
    private Fragment findRestored(Class<? extends Fragment> type, Fragment fallback) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return fallback;
    }

    @Override
    protected void initData() {
        // The logic is registered here, but this activity sends no request through it.
        mSchoolDutyInsuranceLogic = (SchoolDutyInsuranceLogic) registLogic(new SchoolDutyInsuranceLogic(this, this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        isFinishing();
    }
}
