/*
 * Shows target tasks in a tabbed pager, with filters for branch company, school and position, a
 * search box and a date range for each tab. initView sets up the title bar and listeners. initData
 * builds the tab fragments, adding a progress tab first only when haveOrgAuth is true, and
 * requests the post label tree; onDataEven stores that tree for the company and school popups.
 * Search text and filter choices are combined into a TaskSearchEvent posted on the default
 * EventBus, while a picked date range goes straight to the current tab's fragment through
 * refreshDataByDate. Tab indexes shift with authority: with org auth 0 is progress and 1 to 3 are
 * all, to-do and done; without it 0 to 2 are all, to-do and done.
 */
package com.rd.buildeducationteacher.ui.operatetallask;

import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.DrawableTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.TaskSearchEvent;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operatealltask.AllTaskLogic;
import com.rd.buildeducationteacher.model.OperatePostTreeInfo;
import com.rd.buildeducationteacher.ui.operatetallask.dialog.PopupBottomDialog;
import com.rd.buildeducationteacher.ui.operatetallask.dialog.PopupTargetPositionDialog;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.TargetAllProgressTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.TargetAllTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.TargetHaveDoneTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.TargetToDoTaskFragment;
import com.rd.buildeducationteacher.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.OrderTimeUtils;
import util.TimerFinishListener;

/**
 * 目标任务总列表
 */
public class TargetTaskAllListActivity extends AppBasicActivity implements View.OnClickListener {

    /**
     * Anchor for the task status bottom dialog, which opens above it (PopupPosition.Top).
     */
    @ViewInject(R.id.bottom_view)
    View bottom_view;
    /**
     * Name search box; only the keyboard's search action submits its text.
     */
    @ViewInject(R.id.et_search_by_name)
    EditText et_search_by_name;
    @ViewInject(R.id.dtv_company_select)
    DrawableTextView mDtvCompanySelect;
    @ViewInject(R.id.dtv_school_select)
    DrawableTextView mDtvSchoolSelect;
    @ViewInject(R.id.dtv_position_select)
    DrawableTextView mDtvPositionSelect;
    @ViewInject(R.id.ll_choose_by_task_status)
    LinearLayout mLlChooseByTaskStatus;
    @ViewInject(R.id.ll_position_select)
    LinearLayout mLlPositionSelect;
    @ViewInject(R.id.tabs)
    SlidingTabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Index of the current pager page; onClick, showDateSelectDialog, setDefaultEditStatus and
     * changeChildEditStatus all map it to a fragment, shifting by one when org auth adds the
     * progress tab.
     */
    private int mSelectPosition = 0;
    /**
     * Tab titles used with org auth; four entries, one per fragment when the progress tab is
     * present.
     */
    private String[] mTitlesOrg = {"进度", "全部", "待办", "已办"};
    /**
     * Tab titles without org auth; three entries for all, to-do and done.
     */
    private String[] mTitles = {"全部", "待办", "已办"};
    /**
     * Pager pages in tab order as built in initData; instantiateItem overwrites entries with the
     * instances the FragmentManager actually shows.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Typed references to the pages, set in initData and reassigned in instantiateItem; the
     * progress fragment stays null without org auth, which the null checks elsewhere account for.
     */
    private TargetAllProgressTaskFragment mTargetAllProgressTaskFragment;
    private TargetAllTaskFragment mTargetAllTaskFragment;
    private TargetToDoTaskFragment mTargetToDoTaskFragment;

    private TargetHaveDoneTaskFragment mTargetHaveDoneTaskFragment;


    /**
     * Start and end dates per tab, kept separately so each tab keeps its own range; the start date
     * is passed back as the picker's initial value and is null until a range is chosen for that
     * tab.
     */
    private String dateStartSelectProgressAll;
    private String dateEndSelectProgressAll;
    private String dateStartSelectAll;
    private String dateEndSelectAll;
    private String dateStartSelectTodo;
    private String dateEndSelectTodo;
    private String dateStartSelectHaveDone;
    private String dateEndSelectHaveDone;

    /**
     * Second right title button (edit toggle); hidden in initView and again on every page change.
     */
    private View titleBtn;
    /**
     * Level of the most recently opened filter popup, written by showTargetPositionPop.
     */
    private int level;
    private boolean canEdit=true;
    /**
     * Label of the chosen school; an empty string means the "all schools" entry, and it is sent in
     * every TaskSearchEvent.
     */
    private String selectdeSchoolLabel="";
    /**
     * Last submitted search text, reused whenever a filter popup posts a new search event.
     */
    private String searchContent="";
    /**
     * Popup indexes of the current company, school and position choices; 0 is always the "all"
     * entry, and each value is passed to the popup so it highlights the current choice.
     */
    private int mCompanySelectPosition=0;
    private int mSchoolSelectPosition=0;
    private int mPositionSelectPosition=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_task_list;
    }

    @Override
    protected void initView() {
        // Title bar for the target task screen.
        setTitleBar(true, "目标任务", true);
        // The logic object's post label response arrives in onDataEven under
        // R.id.getPostLabelList.
        mAllTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, this));

        // Right button opens the date range picker and the second right button toggles edit mode;
        // both go through onClick, which tells them apart by view id.
        setRightDrawable(R.mipmap.ic_calendar_select);
        setRightSecondDrawable(R.mipmap.icon_right_edit);
        titleBtn = findViewById(R.id.title_right_second_btn);
        // Edit toggle starts hidden.
        titleBtn.setVisibility(View.GONE);
        // mSelectPosition is still 0 here, so with org auth the position row starts hidden for the
        // progress tab.
        setTopViewState();
        setRightListener(this);
        setRightSecondListener(this);
        setListener();

    }

    /**
     * Chooses which filter controls are visible. With org auth both company and school selectors
     * show and the position row is hidden only on tab 0 (progress). With company auth the company
     * selector is hidden. Otherwise only the position row remains. It runs again on every page
     * change because the org case depends on the current tab.
     */
    private void setTopViewState() {
        if (MyDroid.getsInstance().haveOrgAuth()) {
            mLlPositionSelect.setVisibility(mSelectPosition == 0 ? View.GONE : View.VISIBLE);
            mDtvCompanySelect.setVisibility(View.VISIBLE);
            mDtvSchoolSelect.setVisibility(View.VISIBLE);
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {
            mLlPositionSelect.setVisibility(View.VISIBLE);
            mDtvCompanySelect.setVisibility(View.GONE);
            mDtvSchoolSelect.setVisibility(View.VISIBLE);
        } else {
            mLlPositionSelect.setVisibility(View.VISIBLE);
            mDtvCompanySelect.setVisibility(View.GONE);
            mDtvSchoolSelect.setVisibility(View.GONE);
        }

    }

    /**
     * Maps each selector to a popup level: company 0, school 1, position 2; the task status row
     * opens the bottom status dialog instead.
     */
    @OnClick({R.id.dtv_company_select,R.id.dtv_school_select,R.id.dtv_position_select,R.id.ll_choose_by_task_status})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.dtv_company_select:
                showTargetPositionPop(view,0);
                break;
            case R.id.dtv_position_select:
                showTargetPositionPop(view,2);
                break;
            case R.id.dtv_school_select:
                showTargetPositionPop(view,1);
                break;
            case R.id.ll_choose_by_task_status:
                showTaskStatusBottomDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Builds the pages; the progress fragment is created only with org auth, so the list holds
        // four or three entries, matching mTitlesOrg or mTitles.
        mTargetAllTaskFragment = new TargetAllTaskFragment();
        mTargetToDoTaskFragment = new TargetToDoTaskFragment();
        mTargetHaveDoneTaskFragment = new TargetHaveDoneTaskFragment();
        if (MyDroid.getsInstance().haveOrgAuth()) {
            mTargetAllProgressTaskFragment = new TargetAllProgressTaskFragment("0", null, null);
            fragmentList.add(mTargetAllProgressTaskFragment);
        }
        fragmentList.add(mTargetAllTaskFragment);
        fragmentList.add(mTargetToDoTaskFragment);
        fragmentList.add(mTargetHaveDoneTaskFragment);

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps every page (at most four) alive, so the typed fragment fields stay
        // usable from any tab.
        viewPager.setOffscreenPageLimit(3);
        // Titles are chosen by the same auth check as the fragments so the tab count matches the
        // page count.
        tabLayout.setViewPager(viewPager, MyDroid.getsInstance().haveOrgAuth() ? mTitlesOrg : mTitles);
        // Until this response arrives mOperatePostTreeInfos is null, and the company and school
        // popups list only their "all" entry.
        mAllTaskLogic.getPostLabelList();

    }

    private void setListener() {
        et_search_by_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning true consumes it, and any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = et_search_by_name.getText().toString();
                    hideSoftKeyBoard();
                    searchContent = content;
                    // The event carries the text together with the current company, school and
                    // position labels, so a search never drops the active filters.
                    EventBus.getDefault().post(new TaskSearchEvent(searchContent,selectdeCompanyLabel,selectdeSchoolLabel,selectdePositionLabel));
                    return true;
                }
                return false;
            }
        });
        // Tapping a tab moves the pager; the pager's own callback then syncs the rest of the
        // screen.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // mSelectPosition must be updated first because setDefaultEditStatus and
                // setTopViewState read it; all fragments leave edit mode before the icon is reset
                // for the new tab.
                mSelectPosition = position;
                resetAllEditStatus();
                setDefaultEditStatus();
                // Keeps the tab strip in step when the page changes by swiping.
                tabLayout.setCurrentTab(position);
                titleBtn.setVisibility(View.GONE);
                setTopViewState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                // Opens the picker with the stored start date of the current tab; with org auth
                // index 0 is the progress tab, so the others shift up by one (for example, index 2
                // is the to-do tab with org auth but the done tab without).
                if (MyDroid.getsInstance().haveOrgAuth()) {
                    switch (mSelectPosition) {
                        case 0:
                            showDateSelectDialog(dateStartSelectProgressAll);
                            break;
                        case 1:
                            showDateSelectDialog(dateStartSelectAll);
                            break;
                        case 2:
                            showDateSelectDialog(dateStartSelectTodo);
                            break;
                        case 3:
                            showDateSelectDialog(dateStartSelectHaveDone);
                            break;
                    }
                } else {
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
                }

                break;
            // Flips edit mode of the fragment on the current tab.
            case R.id.title_right_second_btn:

                changeChildEditStatus();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the date range picker with initDate as its starting value. When a range is chosen,
     * onTime reads mSelectPosition at that moment, stores both dates in that tab's fields and asks
     * the matching fragment to reload. Example: with org auth on tab 3, the range goes to
     * dateStartSelectHaveDone and dateEndSelectHaveDone and refreshes the done fragment. The null
     * checks skip the store and refresh when the target fragment was never created.
     */
    private void showDateSelectDialog(String initDate) {
        OrderTimeUtils.showDialog(TargetTaskAllListActivity.this, new TimerFinishListener() {
            @Override
            public void onTime(String date1, String date2) {
                if (MyDroid.getsInstance().haveOrgAuth()) {
                    switch (mSelectPosition) {
                        case 0:
                            if (mTargetAllProgressTaskFragment != null) {
                                dateStartSelectProgressAll = date1;
                                dateEndSelectProgressAll = date2;
                                mTargetAllProgressTaskFragment.refreshDataByDate(dateStartSelectProgressAll, dateEndSelectProgressAll);
                            }
                            break;
                        case 1:
                            if (mTargetAllTaskFragment != null) {
                                dateStartSelectAll = date1;
                                dateEndSelectAll = date2;
                                mTargetAllTaskFragment.refreshDataByDate(dateStartSelectAll, dateEndSelectAll);
                            }
                            break;
                        case 2:
                            if (mTargetToDoTaskFragment != null) {
                                dateStartSelectTodo = date1;
                                dateEndSelectTodo = date2;
                                mTargetToDoTaskFragment.refreshDataByDate(dateStartSelectTodo, dateEndSelectTodo);
                            }
                            break;
                        case 3:
                            if (mTargetHaveDoneTaskFragment != null) {
                                dateStartSelectHaveDone = date1;
                                dateEndSelectHaveDone = date2;
                                mTargetHaveDoneTaskFragment.refreshDataByDate(dateStartSelectHaveDone, dateEndSelectHaveDone);
                            }
                            break;

                    }
                } else {
                    switch (mSelectPosition) {
                        case 0:
                            if (mTargetAllTaskFragment != null) {
                                dateStartSelectAll = date1;
                                dateEndSelectAll = date2;
                                mTargetAllTaskFragment.refreshDataByDate(dateStartSelectAll, dateEndSelectAll);
                            }
                            break;
                        case 1:
                            if (mTargetToDoTaskFragment != null) {
                                dateStartSelectTodo = date1;
                                dateEndSelectTodo = date2;
                                mTargetToDoTaskFragment.refreshDataByDate(dateStartSelectTodo, dateEndSelectTodo);
                            }
                            break;
                        case 2:
                            if (mTargetHaveDoneTaskFragment != null) {
                                dateStartSelectHaveDone = date1;
                                dateEndSelectHaveDone = date2;
                                mTargetHaveDoneTaskFragment.refreshDataByDate(dateStartSelectHaveDone, dateEndSelectHaveDone);
                            }
                            break;

                    }
                }
            }

            @Override
            public void onMonth(String date) {

            }
        }, false);
    }


    /**
     * Pager adapter that serves pages from fragmentList, so the page count follows the list built
     * in initData.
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

        /**
         * super.instantiateItem can return a fragment the FragmentManager already holds under its
         * tag instead of the one from getItem. Writing it back into the list and into the typed
         * field keeps later calls such as refreshDataByDate and setEditStatus aimed at the
         * fragment actually on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            if (fragment instanceof TargetAllProgressTaskFragment) {
                mTargetAllProgressTaskFragment = (TargetAllProgressTaskFragment) fragment;
            } else if (fragment instanceof TargetAllTaskFragment) {
                mTargetAllTaskFragment = (TargetAllTaskFragment) fragment;
            } else if (fragment instanceof TargetToDoTaskFragment) {
                mTargetToDoTaskFragment = (TargetToDoTaskFragment) fragment;
            } else if (fragment instanceof TargetHaveDoneTaskFragment) {
                mTargetHaveDoneTaskFragment = (TargetHaveDoneTaskFragment) fragment;
            }
            return fragment;
        }
    }

    /**
     * Sets the edit toggle icon for the current tab after a page change: icon_right_close when the
     * checked fragment reports edit mode, icon_right_edit otherwise. Tab indexes follow the same
     * org auth shift as onClick.
     */
    private void setDefaultEditStatus(){

        if (MyDroid.getsInstance().haveOrgAuth()) {
            switch (mSelectPosition) {
                case 0:
                    if (mTargetAllProgressTaskFragment != null) {
                        if(mTargetAllProgressTaskFragment.getEditStatus()){
                            setRightSecondDrawable(R.mipmap.icon_right_close);
                        }else{
                            setRightSecondDrawable(R.mipmap.icon_right_edit);
                        }
                    }
                    break;
                case 1:
                    if (mTargetAllTaskFragment != null) {
                        if(mTargetToDoTaskFragment.getEditStatus()){
                            setRightSecondDrawable(R.mipmap.icon_right_close);
                        }else{
                            setRightSecondDrawable(R.mipmap.icon_right_edit);
                        }
                    }
                    break;
                case 2:
                    if (mTargetToDoTaskFragment != null) {
                        if(mTargetToDoTaskFragment.getEditStatus()){
                            setRightSecondDrawable(R.mipmap.icon_right_close);
                        }else{
                            setRightSecondDrawable(R.mipmap.icon_right_edit);
                        }
                    }
                    break;
                case 3:
                    if (mTargetHaveDoneTaskFragment != null) {
                        if(mTargetToDoTaskFragment.getEditStatus()){
                            setRightSecondDrawable(R.mipmap.icon_right_close);
                        }else{
                            setRightSecondDrawable(R.mipmap.icon_right_edit);
                        }
                    }
                    break;

            }
        } else {
            switch (mSelectPosition) {
                case 0:
                    if (mTargetAllTaskFragment != null) {
                        if(mTargetToDoTaskFragment.getEditStatus()){
                            setRightSecondDrawable(R.mipmap.icon_right_close);
                        }else{
                            setRightSecondDrawable(R.mipmap.icon_right_edit);
                        }
                    }
                    break;
                case 1:
                    if (mTargetToDoTaskFragment != null) {
                        if(mTargetToDoTaskFragment.getEditStatus()){
                            setRightSecondDrawable(R.mipmap.icon_right_close);
                        }else{
                            setRightSecondDrawable(R.mipmap.icon_right_edit);
                        }
                    }
                    break;
                case 2:
                    if (mTargetHaveDoneTaskFragment != null) {
                        if(mTargetToDoTaskFragment.getEditStatus()){
                            setRightSecondDrawable(R.mipmap.icon_right_close);
                        }else{
                            setRightSecondDrawable(R.mipmap.icon_right_edit);
                        }
                    }
                    break;

            }
        }
    }
    /**
     * Inverts the edit flag of the fragment on the current tab using the same index mapping; the
     * title icon is not changed here.
     */
    private void changeChildEditStatus(){
        if (MyDroid.getsInstance().haveOrgAuth()) {
            switch (mSelectPosition) {
                case 0:
                    if (mTargetAllProgressTaskFragment != null) {
                        mTargetAllProgressTaskFragment.setEditStatus(!mTargetAllProgressTaskFragment.getEditStatus());
                    }
                    break;
                case 1:
                    if (mTargetAllTaskFragment != null) {
                        mTargetAllTaskFragment.setEditStatus(!mTargetAllTaskFragment.getEditStatus());
                    }
                    break;
                case 2:
                    if (mTargetToDoTaskFragment != null) {
                        mTargetToDoTaskFragment.setEditStatus(!mTargetToDoTaskFragment.getEditStatus());
                    }
                    break;
                case 3:
                    if (mTargetHaveDoneTaskFragment != null) {
                        mTargetHaveDoneTaskFragment.setEditStatus(!mTargetHaveDoneTaskFragment.getEditStatus());
                    }
                    break;

            }
        } else {
            switch (mSelectPosition) {
                case 0:
                    if (mTargetAllTaskFragment != null) {
                        mTargetAllTaskFragment.setEditStatus(!mTargetAllTaskFragment.getEditStatus());
                    }
                    break;
                case 1:
                    if (mTargetToDoTaskFragment != null) {
                        mTargetToDoTaskFragment.setEditStatus(!mTargetToDoTaskFragment.getEditStatus());
                    }
                    break;
                case 2:
                    if (mTargetHaveDoneTaskFragment != null) {
                        mTargetHaveDoneTaskFragment.setEditStatus(!mTargetHaveDoneTaskFragment.getEditStatus());
                    }
                    break;

            }
        }
    }

    /**
     * Turns edit mode off in every existing fragment so that no tab stays in edit mode after the
     * user leaves it; the null checks cover fragments that were never created, such as the
     * progress page without org auth.
     */
    private void resetAllEditStatus() {

        if (mTargetAllProgressTaskFragment != null) {
            mTargetAllProgressTaskFragment.setEditStatus(false);
        }
        if (mTargetAllTaskFragment != null) {
            mTargetAllTaskFragment.setEditStatus(false);
        }
        if (mTargetToDoTaskFragment != null) {
            mTargetToDoTaskFragment.setEditStatus(false);
        }

        if (mTargetHaveDoneTaskFragment != null) {
            mTargetHaveDoneTaskFragment.setEditStatus(false);
        }
    }

    /**
     * level: 0 分公司, 1 园校, 2 岗位
     */
    private void showTargetPositionPop(View view,int level) {
        // Records the level of the popup being opened.
        this.level = level;
        // The list is rebuilt on each open. Its first entry is always an "all" item with an empty
        // label, so popup position 0 means no filter and real entries sit one position higher than
        // their source index.
        List<OperatePostTreeInfo> postTreeInfos = new ArrayList<>();
        OperatePostTreeInfo impTypeBean = new OperatePostTreeInfo();
        int selectPosition=0;
        if(level==0){
            impTypeBean.setName("全部分公司");
            impTypeBean.setLabel("");
            postTreeInfos.add(impTypeBean);
            // The company at tree index i appears at popup position i + 1, which getCompanyLabel
            // and the school handler rely on when they convert between the two.
            if(mOperatePostTreeInfos!=null&&!mOperatePostTreeInfos.isEmpty()){
                postTreeInfos.addAll(mOperatePostTreeInfos);
            }
            selectPosition=mCompanySelectPosition;
        }else if(level==1){
            impTypeBean.setName("全部园校");
            impTypeBean.setLabel("");
            postTreeInfos.add(impTypeBean);
            if(mOperatePostTreeInfos!=null&&!mOperatePostTreeInfos.isEmpty()){
                // Which schools are listed depends on the company filter. With no company chosen
                // and company auth, only schools of the company whose label equals getCompanyId
                // are listed. With no company chosen otherwise, the schools of every company are
                // listed in tree order. With a company chosen, only that company's schools are
                // listed. Each ChildDTO is copied into a new OperatePostTreeInfo so the popup
                // receives a single item type.
                if(TextUtils.isEmpty(selectdeCompanyLabel)){
                    if(MyDroid.getsInstance().haveCompanyAuth()){
                        // 只列出本分公司下的园校
                        for (int i=0;i<mOperatePostTreeInfos.size();i++) {
                            OperatePostTreeInfo companyInfo = mOperatePostTreeInfos.get(i);
                            if(MyDroid.getsInstance().getCompanyId().equals(companyInfo.getLabel())){
                                List<OperatePostTreeInfo.ChildDTO> child = companyInfo.getChild();
                                if(child!=null&&!child.isEmpty()){
                                    for (int j=0;j<child.size();j++) {
                                        OperatePostTreeInfo.ChildDTO childDTO = child.get(j);
                                        OperatePostTreeInfo schoolInfo = new OperatePostTreeInfo();
                                        schoolInfo.setName(childDTO.getName());
                                        schoolInfo.setLabel(childDTO.getLabel());
                                        postTreeInfos.add(schoolInfo);
                                    }
                                }
                            }
                        }
                    }else{
                        // 列出所有分公司下的园校
                        for (int i=0;i<mOperatePostTreeInfos.size();i++) {
                            List<OperatePostTreeInfo.ChildDTO> child = mOperatePostTreeInfos.get(i).getChild();
                            if(child!=null&&!child.isEmpty()){
                                for (int j=0;j<child.size();j++) {
                                    OperatePostTreeInfo.ChildDTO childDTO = child.get(j);
                                    OperatePostTreeInfo schoolInfo = new OperatePostTreeInfo();
                                    schoolInfo.setName(childDTO.getName());
                                    schoolInfo.setLabel(childDTO.getLabel());
                                    postTreeInfos.add(schoolInfo);
                                }
                            }
                        }
                    }
                }else{
                    // 列出所选分公司下的园校
                    for (int i=0;i<mOperatePostTreeInfos.size();i++) {
                        OperatePostTreeInfo companyInfo = mOperatePostTreeInfos.get(i);
                        if(selectdeCompanyLabel.equals(companyInfo.getLabel())){
                            List<OperatePostTreeInfo.ChildDTO> child = companyInfo.getChild();
                            if(child!=null&&!child.isEmpty()){
                                for (int j=0;j<child.size();j++) {
                                    OperatePostTreeInfo.ChildDTO childDTO = child.get(j);
                                    OperatePostTreeInfo schoolInfo = new OperatePostTreeInfo();
                                    schoolInfo.setName(childDTO.getName());
                                    schoolInfo.setLabel(childDTO.getLabel());
                                    postTreeInfos.add(schoolInfo);
                                }
                            }
                        }
                    }
                }
            }
            // Restores the highlight of the current school choice.
            selectPosition=mSchoolSelectPosition;
        }else if(level==2){
            impTypeBean.setName("全部岗位");
            impTypeBean.setLabel("");
            postTreeInfos.add(impTypeBean);
            // The five position entries and their labels are fixed here rather than read from the
            // loaded tree.
            for (int i=0;i<5;i++) {
                OperatePostTreeInfo impTypeBean1 = new OperatePostTreeInfo();
                switch (i) {
                    case 0:
                        impTypeBean1.setName("园长");
                        impTypeBean1.setLabel("/aFAwR0ZpbywrIEnyff6Iw==");
                        break;
                    case 1:
                        impTypeBean1.setName("保教主任");
                        impTypeBean1.setLabel("azDwHcL+LiNZZMo6HWL3mw==");
                        break;
                    case 2:
                        impTypeBean1.setName("招生主任");
                        impTypeBean1.setLabel("FF5w2KpZnT7cd+KIgR8HEw==");
                        break;
                    case 3:
                        impTypeBean1.setName("保健医");
                        impTypeBean1.setLabel("qmtRdJwj3vuGjax1RxosaQ==");
                        break;
                    case 4:
                        impTypeBean1.setName("后勤主任");
                        impTypeBean1.setLabel("PGVTb/B2puMds1lSrXSyGw==");
                        break;
                }
                postTreeInfos.add(impTypeBean1);
            }
            selectPosition=mPositionSelectPosition;

        }

        // The popup receives the list and the index to highlight.
        PopupTargetPositionDialog popupBottomDialog = new PopupTargetPositionDialog(this, postTreeInfos, selectPosition);
        popupBottomDialog.setOnItemClickListener(new PopupTargetPositionDialog.OnItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {

                        // The listener indexes the same postTreeInfos list the popup shows, so
                        // position maps straight to the entry the user picked.
                        OperatePostTreeInfo impTypeBean = postTreeInfos.get(position);
                        String label = impTypeBean.getLabel();
                        String name = impTypeBean.getName();

                        if(level==0){
                            // 分公司变化时清空已选园校
                            if(!selectdeCompanyLabel.equals(label)&&!TextUtils.isEmpty(selectdeSchoolLabel)){
                                selectdeSchoolLabel="";
                                mSchoolSelectPosition=0;
                                mDtvSchoolSelect.setText("园校");
                            }
                            selectdeCompanyLabel=label;
                            mCompanySelectPosition=position;

                            // The placeholder text returns when the "all" entry (position 0) is
                            // picked.
                            mDtvCompanySelect.setText(mCompanySelectPosition==0?"分公司":name);
                        }else if(level==1){
                            selectdeSchoolLabel=label;
                            mSchoolSelectPosition=position;
                            // With no company chosen, the list was built from several companies,
                            // so the position refers to that combined list. getCompanyLabel
                            // selects the owning company, and the school position is then
                            // recomputed inside that company's children as j + 1, so the next
                            // popup, which lists only that company's schools, highlights the right
                            // row. Example: company at tree index 1 with schools [X, Y]; picking Y
                            // sets company position 2 and school position 2. If no school carries
                            // the chosen label, getCompanyLabel clears the company and the loop
                            // below is skipped.
                            if(TextUtils.isEmpty(selectdeCompanyLabel)){
                                getCompanyLabel(selectdeSchoolLabel);
                                if(mCompanySelectPosition>0){
                                    // mCompanySelectPosition - 1 converts the popup position back
                                    // to the tree index.
                                    List<OperatePostTreeInfo.ChildDTO> child = mOperatePostTreeInfos.get(mCompanySelectPosition-1).getChild();
                                    for (int j=0;j<child.size();j++) {
                                        if(selectdeSchoolLabel.equals(child.get(j).getLabel())){
                                            mSchoolSelectPosition=j+1;
                                            break;
                                        }
                                    }
                                }
                            }

                            mDtvSchoolSelect.setText(mSchoolSelectPosition==0?"园校":name);
                        }else if(level==2){
                            // Position filter choice.
                            selectdePositionLabel=label;
                            mPositionSelectPosition=position;

                            mDtvPositionSelect.setText(mPositionSelectPosition==0?"岗位":name);

                        }

                        // Every selection, including picking the current entry again, posts a new
                        // search with all four current values.
                        EventBus.getDefault().post(new TaskSearchEvent(searchContent,selectdeCompanyLabel,selectdeSchoolLabel,selectdePositionLabel));

                    }
                }
        );

        // The popup opens anchored to the selector that was clicked.
        new XPopup.Builder(this)
                .atView(view)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(popupBottomDialog)
                .show();
    }

    /**
     * 根据园校 label 找到所属分公司并选中
     */
    public void getCompanyLabel(String schoolLabel) {
        // Scans each company's child schools for the given label; the first match sets the company
        // label, the selector text and the popup position. Companies without a child list are
        // skipped. If the tree is not loaded or nothing matches, the company filter falls back to
        // "all".
        if (mOperatePostTreeInfos != null) {
            for (int i = 0; i < mOperatePostTreeInfos.size(); i++) {
                OperatePostTreeInfo companyInfo = mOperatePostTreeInfos.get(i);
                String name = companyInfo.getName();
                String label = companyInfo.getLabel();
                List<OperatePostTreeInfo.ChildDTO> child = companyInfo.getChild();
                if (child == null) {
                    continue;
                }
                for (int j = 0; j < child.size(); j++) {
                    if (schoolLabel.equals(child.get(j).getLabel())) {
                        selectdeCompanyLabel = label;
                        mDtvCompanySelect.setText(name);
                        // 弹窗列表首项为"全部分公司"，故位置加一
                        mCompanySelectPosition = i + 1;
                        return;
                    }
                }
            }
        }
        // Fallback when no company owns the school: the company filter returns to the "all" entry.
        selectdeCompanyLabel = "";
        mDtvCompanySelect.setText("分公司");
        mCompanySelectPosition = 0;
    }

    /**
     * Builds the status list from indexes 0 to 8, skipping 2, so eight entries result. Each label
     * is i + 1 computed before the name is set, so labels stay tied to the original index: i = 3
     * gives label "4" with the name for company rejection, and no entry has label "3".
     */
    private void showTaskStatusBottomDialog() {
        List<OperatePostTreeInfo> operatePostTreeInfos = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (i == 2) {
                continue;
            }
            OperatePostTreeInfo statusInfo = new OperatePostTreeInfo();
            statusInfo.setLabel("" + (i + 1));
            switch (i) {
                case 0:
                    statusInfo.setName("园校待办");
                    break;
                case 1:
                    statusInfo.setName("分公司待办");
                    break;
                case 3:
                    statusInfo.setName("分公司驳回");
                    break;
                case 4:
                    statusInfo.setName("总部驳回");
                    break;
                case 5:
                    statusInfo.setName("园校逾期待办");
                    break;
                case 6:
                    statusInfo.setName("分公司逾期待办");
                    break;
                case 7:
                    statusInfo.setName("总部未评分");
                    break;
                case 8:
                    statusInfo.setName("已完成");
                    break;
                default:
                    break;
            }
            operatePostTreeInfos.add(statusInfo);
        }
        // Shown above bottom_view with a shadowed background.
        PopupBottomDialog popupBottomDialog = new PopupBottomDialog(this, operatePostTreeInfos);
        popupBottomDialog.setOnItemClickListener(new PopupBottomDialog.OnItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                operatePostTreeInfos.get(position).getLabel();
            }
        });
        new XPopup.Builder(this)
                .atView(bottom_view)
                .popupPosition(PopupPosition.Top)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(popupBottomDialog)
                .show();
    }

    /**
     * Logic object registered in initView; it issues getPostLabelList.
     */
    private AllTaskLogic mAllTaskLogic;

    /**
     * Company tree from getPostLabelList: each company has a name, a label and child schools. It
     * stays null until a successful response, and the company and school popups read it.
     */
    private List<OperatePostTreeInfo> mOperatePostTreeInfos;
    /**
     * Label of the chosen company; an empty string means all companies. It is set by the company
     * popup and by getCompanyLabel when a school is picked without a company.
     */
    private String selectdeCompanyLabel="";
    /**
     * Label of the chosen position; an empty string means all positions.
     */
    private String selectdePositionLabel="";
    /**
     * Receives logic responses as Message objects on the main thread and ignores them once the
     * activity is finishing. Only getPostLabelList is handled, and the tree is replaced only when
     * checkResponse accepts the message, so a failed response keeps the previous tree.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (!isFinishing()) {
            switch (msg.what) {
                case R.id.getPostLabelList:
                    if (MethodUtil.getInstance(this).checkResponse(msg)) {
                        // The cast depends on the logic placing an InfoResult holding a list of
                        // OperatePostTreeInfo in msg.obj for this message id.
                        InfoResult<List<OperatePostTreeInfo>> result = (InfoResult<List<OperatePostTreeInfo>>) msg.obj;
                        mOperatePostTreeInfos = result.getData();

                    }
                    break;
            }
        }
    }


}
