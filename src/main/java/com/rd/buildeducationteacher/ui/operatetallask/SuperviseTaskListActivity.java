/*
 * Shows the supervision task list: a tab pager of task-list fragments plus filters for branch,
 * school, post, task status, name search and date range. The user's role sets the layout.
 * Headquarters users get a single "all" page and a task-status filter. Other users get three pages
 * (all, to-do, done) with their own branch or school id preset as a filter. Each filter change
 * except the date posts one TaskSearchEvent over EventBus carrying the search text and all four
 * filter labels, while a date range goes straight into the visible fragment. The branch/school
 * tree is requested through AllTaskLogic in initData and arrives in onDataEven, and it feeds the
 * branch and school popups.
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
import com.lxj.xpopup.core.BasePopupView;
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
import com.rd.buildeducationteacher.ui.operatetallask.fragment.SuperviseAllTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.SuperviseHaveDoneTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.SuperviseToDoTaskFragment;
import com.rd.buildeducationteacher.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.OrderTimeUtils;
import util.TimerFinishListener;

/**
 * @description 运营总部-督导任务
 */

public class SuperviseTaskListActivity extends AppBasicActivity implements View.OnClickListener {

    /**
     * Tab strip shown for branch and school users; initView hides it for headquarters users, who
     * have only one page.
     */
    @ViewInject(R.id.tabs)
    SlidingTabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Its text is read only when the keyboard's search action fires, not while typing.
     */
    @ViewInject(R.id.et_search_by_name)
    EditText et_search_by_name;
    @ViewInject(R.id.dtv_company_select)
    DrawableTextView mDtvCompanySelect;
    @ViewInject(R.id.dtv_school_select)
    DrawableTextView mDtvSchoolSelect;
    @ViewInject(R.id.dtv_position_select)
    DrawableTextView mDtvPositionSelect;
    /**
     * Task-status filter row; initView makes it visible only for headquarters users.
     */
    @ViewInject(R.id.ll_choose_by_task_status)
    LinearLayout mLlChooseByTaskStatus;
    @ViewInject(R.id.ll_position_select)
    LinearLayout mLlPositionSelect;
    /**
     * Anchor view for the task-status popup, which showTaskStatusBottomDialog opens above it.
     */
    @ViewInject(R.id.bottom_view)
    View bottom_view;
    /**
     * The logic object registered in initView; the result of its getPostLabelList request comes
     * back through onDataEven.
     */
    private AllTaskLogic mAllTaskLogic;

    private int mSelectPosition = 0;//默认为第一项（记录当前选择的Fragment）
    /**
     * Single title for headquarters users, whose fragmentList holds only the "all" fragment, so
     * the title count matches the page count in setViewPager.
     */
    private String[] mTitlesOrg = {"全部"};
    private String[] mTitles = {"全部", "待办", "已办"};
    private View titleBtn;

    private SuperviseAllTaskFragment mSuperviseAllTaskFragment;
    private SuperviseToDoTaskFragment mSuperviseToDoTaskFragment;
    private SuperviseHaveDoneTaskFragment mSuperviseHaveDoneTaskFragment;

    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Date ranges are kept per tab (0 all, 1 to-do, 2 done, as in mSelectPosition) so each page
     * keeps its own range; they stay null until a range is picked on that tab.
     */
    private String dateStartSelectAll, dateEndSelectAll;
    private String dateStartSelectTodo, dateEndSelectTodo;
    private String dateStartSelectHaveDone, dateEndSelectHaveDone;
    private boolean canEdit = true;
    /**
     * An empty string means no filter at that level; the value is sent unchanged in every
     * TaskSearchEvent.
     */
    private String selectdeCompanyLabel = "";//选中的分公司
    private String selectdeSchoolLabel = "";//选中的园校
    private String selectdePositionLabel = "";//选中的岗位的label值
    /**
     * Last text submitted with the search key, not the live box text; the filter popups reuse it
     * so a later filter change keeps the earlier search.
     */
    private String searchContent = "";
    /**
     * Each index points into the list built by showTargetPositionPop, where 0 is always the "all"
     * entry; index 0 also makes the selector show its default caption instead of a name.
     */
    private int mCompanySelectPosition = 0;//选中的分公司
    private int mSchoolSelectPosition = 0;//选中的园校
    private int mPositionSelectPosition = 0;//选中的岗位
    /**
     * Label picked in the status popup ("1" to "9", never "3"); stays empty until the user picks
     * one.
     */
    private String taskStatus = "";

    @Override
    protected void initView() {
        setTitleBar(true, "督导任务", true);
        // The registered logic is the one whose post-tree result later reaches onDataEven.
        mAllTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(SuperviseTaskListActivity.this, this));
        setRightDrawable(R.mipmap.ic_calendar_select);
        setRightSecondDrawable(R.mipmap.icon_right_edit);
        // The edit button is kept so onPageSelected can hide it again on each page change.
        titleBtn = findViewById(R.id.title_right_second_btn);
        titleBtn.setVisibility(View.GONE);
        // These defaults (tabs and post filter shown, status filter hidden) stay as they are for
        // branch and school users; only the headquarters branch below overrides them.
        tabLayout.setVisibility(View.VISIBLE);
        mLlChooseByTaskStatus.setVisibility(View.GONE);
        mLlPositionSelect.setVisibility(View.VISIBLE);
        // Headquarters users see both branch and school selectors, and the status filter takes the
        // place of the to-do/done tabs.
        if (MyDroid.getsInstance().haveOrgAuth()) {//总部
            tabLayout.setVisibility(View.GONE);
            mLlChooseByTaskStatus.setVisibility(View.VISIBLE);
            mDtvCompanySelect.setVisibility(View.VISIBLE);
            mDtvSchoolSelect.setVisibility(View.VISIBLE);
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {//分公司
            mDtvCompanySelect.setVisibility(View.GONE);
            mDtvSchoolSelect.setVisibility(View.VISIBLE);
            // Branch users get their company id preset, so every search event is limited to their
            // branch and the school popup lists only that branch's schools.
            selectdeCompanyLabel = MyDroid.getsInstance().getCompanyId();
        } else {//园校
            mDtvCompanySelect.setVisibility(View.GONE);
            mDtvSchoolSelect.setVisibility(View.GONE);
            // School users get their school id preset and no branch or school selector.
            selectdeSchoolLabel = MyDroid.getsInstance().getSchoolId();
        }
        setRightListener(this);
        setRightSecondListener(this);
        setListener();
    }

    @OnClick({R.id.dtv_company_select, R.id.dtv_school_select, R.id.dtv_position_select, R.id.ll_choose_by_task_status})
    public void myClick(View v) {
        // The level argument picks which list showTargetPositionPop builds: 0 branches, 1 schools,
        // 2 posts.
        switch (v.getId()) {
            case R.id.dtv_company_select://分公司筛选
                showTargetPositionPop(v, 0);
                break;
            case R.id.dtv_school_select://园校筛选
                showTargetPositionPop(v, 1);
                break;
            case R.id.dtv_position_select://岗位筛选
                showTargetPositionPop(v, 2);
                break;
            case R.id.ll_choose_by_task_status://任务状态筛选
                // The keyboard is hidden first so it does not cover the popup opened above the
                // bottom view.
                hideSoftKeyBoard(et_search_by_name);
                showTaskStatusBottomDialog();
                break;
        }
    }

    @Override
    protected void initData() {
        // The fragment count must match the titles passed to setViewPager: one for headquarters
        // users, three otherwise. The to-do and done fields stay null for headquarters users,
        // which is why every tab-indexed method checks for null.
        if (MyDroid.getsInstance().haveOrgAuth()) {//总部
            mSuperviseAllTaskFragment = new SuperviseAllTaskFragment();
            fragmentList.add(mSuperviseAllTaskFragment);
        } else {//分公司或者园校
            mSuperviseAllTaskFragment = new SuperviseAllTaskFragment();
            mSuperviseToDoTaskFragment = new SuperviseToDoTaskFragment();
            mSuperviseHaveDoneTaskFragment = new SuperviseHaveDoneTaskFragment();
            fragmentList.add(mSuperviseAllTaskFragment);
            fragmentList.add(mSuperviseToDoTaskFragment);
            fragmentList.add(mSuperviseHaveDoneTaskFragment);
        }

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all pages alive while swiping, so their edit state and date ranges
        // are not lost.
        viewPager.setOffscreenPageLimit(3);//设置最大缓存的Fragment
        tabLayout.setViewPager(viewPager, MyDroid.getsInstance().haveOrgAuth() ? mTitlesOrg : mTitles);

        //获取岗位label数据
        mAllTaskLogic.getPostLabelList();
    }

    private void setListener() {
        /**
         * 键盘输入完后点击搜索，进行搜索
         */
        et_search_by_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed by returning true; any other
                // action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchName = et_search_by_name.getText().toString();
                    hideSoftKeyBoard();
                    // The text is stored before posting so later filter events also carry it.
                    searchContent = searchName;
                    EventBus.getDefault().post(new TaskSearchEvent(searchContent, selectdeCompanyLabel, selectdeSchoolLabel, selectdePositionLabel,taskStatus));
                    return true;
                }
                return false;
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab click moves the pager, and the pager's onPageSelected then syncs the tab
                // back, so tab and page stay in step either way.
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
                // The date dialog and the edit toggle read this index to reach the fragment now on
                // screen.
                mSelectPosition = position;//当前选择的Fragment
                // Every fragment leaves edit mode first, then setDefaultEditStatus reads the
                // current fragment's now-false state, so the button always shows the edit icon
                // after a page change.
                resetAllEditStatus();
                setDefaultEditStatus();
                tabLayout.setCurrentTab(position);
                titleBtn.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_btn://日期筛选
                // The dialog is seeded with the current tab's saved start date, which is null the
                // first time.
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
            case R.id.title_right_second_btn://编辑
                changeChildEditStatus();
                break;
        }
    }

    private void showDateSelectDialog(String date) {
        OrderTimeUtils.showDialog(SuperviseTaskListActivity.this,
                new TimerFinishListener() {
                    @Override
                    public void onTime(String startDate, String endDate) {
                        // The result goes to the tab selected when the dialog returns. Because of
                        // the null checks, a range picked on a tab without a fragment is dropped
                        // and not stored.
                        switch (mSelectPosition) {
                            case 0:
                                if (mSuperviseAllTaskFragment != null) {
                                    dateStartSelectAll = startDate;
                                    dateEndSelectAll = endDate;
                                    mSuperviseAllTaskFragment.refreshDataByDate(dateStartSelectAll, dateEndSelectAll);
                                }
                                break;
                            case 1:
                                if (mSuperviseToDoTaskFragment != null) {
                                    dateStartSelectTodo = startDate;
                                    dateEndSelectTodo = endDate;
                                    mSuperviseToDoTaskFragment.refreshDataByDate(dateStartSelectTodo, dateEndSelectTodo);
                                }
                                break;
                            case 2:
                                if (mSuperviseHaveDoneTaskFragment != null) {
                                    dateStartSelectHaveDone = startDate;
                                    dateEndSelectHaveDone = endDate;
                                    mSuperviseHaveDoneTaskFragment.refreshDataByDate(dateStartSelectHaveDone, dateEndSelectHaveDone);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onMonth(String year_month) {

                    }
                }, false);
    }

    /**
     * 设置编辑按钮默认状态
     */
    private void setDefaultEditStatus() {
        // The second title button mirrors the fragment's edit state: the close icon while editing,
        // the edit icon otherwise. If the fragment is missing, the icon is left as it was.
        switch (mSelectPosition) {
            case 0:
                if (mSuperviseAllTaskFragment != null) {
                    if (mSuperviseAllTaskFragment.getEditStatus()) {
                        setRightSecondDrawable(R.mipmap.icon_right_close);
                    } else {
                        setRightSecondDrawable(R.mipmap.icon_right_edit);
                    }
                }
                break;
            case 1:
                if (mSuperviseToDoTaskFragment != null) {
                    if (mSuperviseToDoTaskFragment.getEditStatus()) {
                        setRightSecondDrawable(R.mipmap.icon_right_close);
                    } else {
                        setRightSecondDrawable(R.mipmap.icon_right_edit);
                    }
                }
                break;
            case 2:
                if (mSuperviseHaveDoneTaskFragment != null) {
                    if (mSuperviseHaveDoneTaskFragment.getEditStatus()) {
                        setRightSecondDrawable(R.mipmap.icon_right_close);
                    } else {
                        setRightSecondDrawable(R.mipmap.icon_right_edit);
                    }
                }
                break;
        }
    }

    /**
     * 改变当前Fragment的编辑状态
     */
    private void changeChildEditStatus() {
        switch (mSelectPosition) {
            case 0:
                if (mSuperviseAllTaskFragment != null) {
                    // Flips only the fragment on screen and leaves the other pages as they are.
                    mSuperviseAllTaskFragment.setEditStatus(!mSuperviseAllTaskFragment.getEditStatus());
                }
                break;
            case 1:
                if (mSuperviseToDoTaskFragment != null) {
                    mSuperviseToDoTaskFragment.setEditStatus(!mSuperviseToDoTaskFragment.getEditStatus());
                }
                break;
            case 2:
                if (mSuperviseHaveDoneTaskFragment != null) {
                    mSuperviseHaveDoneTaskFragment.setEditStatus(!mSuperviseHaveDoneTaskFragment.getEditStatus());
                }
                break;
        }
    }

    /**
     * Clears every existing fragment, not only the one being left, so no page stays in edit mode
     * off screen.
     */
    private void resetAllEditStatus() {
        if (mSuperviseAllTaskFragment != null) {
            mSuperviseAllTaskFragment.setEditStatus(false);
        }
        if (mSuperviseToDoTaskFragment != null) {
            mSuperviseToDoTaskFragment.setEditStatus(false);
        }
        if (mSuperviseHaveDoneTaskFragment != null) {
            mSuperviseHaveDoneTaskFragment.setEditStatus(false);
        }
    }

    /**
     * Serves pages straight from fragmentList, so its size sets the page count.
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
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, for
            // example after the activity is recreated, rather than the one getItem gave. The list
            // entry and the typed field are re-pointed to it so later calls reach the fragment on
            // screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            if (fragment instanceof SuperviseAllTaskFragment) {
                mSuperviseAllTaskFragment = (SuperviseAllTaskFragment) fragment;
            } else if (fragment instanceof SuperviseToDoTaskFragment) {
                mSuperviseToDoTaskFragment = (SuperviseToDoTaskFragment) fragment;
            } else if (fragment instanceof SuperviseHaveDoneTaskFragment) {
                mSuperviseHaveDoneTaskFragment = (SuperviseHaveDoneTaskFragment) fragment;
            }
            return fragment;
        }
    }

    /**
     * Wrapper for the task-status popup, built on the first call of showTaskStatusBottomDialog and
     * reused after that.
     */
    BasePopupView basePopupView;

    /**
     * Post tree from getPostLabelList: each top node is a branch whose label is compared with
     * company ids, and its children are that branch's schools.
     */
    private List<OperatePostTreeInfo> mOperatePostTreeInfos;
    /**
     * Set from the parameter each time a filter popup opens.
     */
    private int level;

    /**
     * 分公司/园校/岗位筛选弹窗
     *
     * @param v
     */
    private void showTargetPositionPop(View v, int level) {
        this.level = level;
        // The list is rebuilt on every opening, and entry 0 is always an "all" row with an empty
        // label, so picking it clears that filter.
        List<OperatePostTreeInfo> postTreeInfos = new ArrayList<>();
        OperatePostTreeInfo operatePostTreeInfo = new OperatePostTreeInfo();
        int position = 0;
        if (level == 0) {
            operatePostTreeInfo.setName("全部分公司");
            operatePostTreeInfo.setLabel("");
            postTreeInfos.add(operatePostTreeInfo);
            if (mOperatePostTreeInfos != null && !mOperatePostTreeInfos.isEmpty()) {
                postTreeInfos.addAll(mOperatePostTreeInfos);
            }
            position = mCompanySelectPosition;
        } else if (level == 1) {
            operatePostTreeInfo.setName("全部园校");
            operatePostTreeInfo.setLabel("");
            postTreeInfos.add(operatePostTreeInfo);

            if (mOperatePostTreeInfos != null && !mOperatePostTreeInfos.isEmpty()) {
                // With no branch chosen, branch users get only their own company's schools, while
                // any other user gets every school flattened across all branches in tree order.
                if (TextUtils.isEmpty(selectdeCompanyLabel)) {
                    if (MyDroid.getsInstance().haveCompanyAuth()) {
                        for (int i = 0; i < mOperatePostTreeInfos.size(); i++) {
                            OperatePostTreeInfo info1 = mOperatePostTreeInfos.get(i);
                            String label = info1.getLabel();
                            if (MyDroid.getsInstance().getCompanyId().equals(label)) {
                                List<OperatePostTreeInfo.ChildDTO> listChild = info1.getChild();
                                if (listChild != null && !listChild.isEmpty()) {
                                    for (int j = 0; j < listChild.size(); j++) {
                                        OperatePostTreeInfo.ChildDTO childDTO = listChild.get(j);
                                        OperatePostTreeInfo info = new OperatePostTreeInfo();
                                        info.setName(childDTO.getName());
                                        info.setLabel(childDTO.getLabel());
                                        postTreeInfos.add(info);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < mOperatePostTreeInfos.size(); i++) {
                            OperatePostTreeInfo info1 = mOperatePostTreeInfos.get(i);
                            List<OperatePostTreeInfo.ChildDTO> listChild = info1.getChild();
                            if (listChild != null && !listChild.isEmpty()) {
                                for (int j = 0; j < listChild.size(); j++) {
                                    OperatePostTreeInfo.ChildDTO childDTO = listChild.get(j);
                                    OperatePostTreeInfo info = new OperatePostTreeInfo();
                                    info.setName(childDTO.getName());
                                    info.setLabel(childDTO.getLabel());
                                    postTreeInfos.add(info);
                                }
                            }
                        }
                    }
                } else {
                    // With a branch chosen, only that branch's schools are listed, after the "all"
                    // row.
                    for (int i = 0; i < mOperatePostTreeInfos.size(); i++) {
                        OperatePostTreeInfo info1 = mOperatePostTreeInfos.get(i);
                        String label = info1.getLabel();
                        if (selectdeCompanyLabel.equals(label)) {
                            List<OperatePostTreeInfo.ChildDTO> listChild = info1.getChild();
                            if (listChild != null && !listChild.isEmpty()) {
                                for (int j = 0; j < listChild.size(); j++) {
                                    OperatePostTreeInfo.ChildDTO childDTO = listChild.get(j);
                                    OperatePostTreeInfo info = new OperatePostTreeInfo();
                                    info.setName(childDTO.getName());
                                    info.setLabel(childDTO.getLabel());
                                    postTreeInfos.add(info);
                                }
                            }
                        }
                    }
                }
            }
            // Restores the remembered row for highlighting; for schools it is an index within the
            // chosen branch's list (see onItemSelected).
            position = mSchoolSelectPosition;
        } else if (level == 2) {
            operatePostTreeInfo.setName("全部岗位");
            operatePostTreeInfo.setLabel("");
            postTreeInfos.add(operatePostTreeInfo);
            // Five fixed posts with fixed labels; they do not come from the server and their
            // labels are sent unchanged in the search event.
            for (int i = 0; i < 5; i++) {
                OperatePostTreeInfo operatePostTreeInfo1 = new OperatePostTreeInfo();
                if (i == 0) {
                    operatePostTreeInfo1.setName("园长");
                    operatePostTreeInfo1.setLabel("/aFAwR0ZpbywrIEnyff6Iw==");
                } else if (i == 1) {
                    operatePostTreeInfo1.setName("保教主任");
                    operatePostTreeInfo1.setLabel("azDwHcL+LiNZZMo6HWL3mw==");
                } else if (i == 2) {
                    operatePostTreeInfo1.setName("招生主任");
                    operatePostTreeInfo1.setLabel("FF5w2KpZnT7cd+KIgR8HEw==");
                } else if (i == 3) {
                    operatePostTreeInfo1.setName("保健医");
                    operatePostTreeInfo1.setLabel("qmtRdJwj3vuGjax1RxosaQ==");
                } else if (i == 4) {
                    operatePostTreeInfo1.setName("后勤主任");
                    operatePostTreeInfo1.setLabel("PGVTb/B2puMds1lSrXSyGw==");
                }
                postTreeInfos.add(operatePostTreeInfo1);
            }
            position = mPositionSelectPosition;
        }
        PopupTargetPositionDialog popupTargetPositionDialog =
                new PopupTargetPositionDialog(this, postTreeInfos, position);
        popupTargetPositionDialog.setOnItemClickListener(new PopupTargetPositionDialog.OnItemClickListener() {
            @Override
            public void onItemSelected(int position1) {
                // position1 indexes this opening's postTreeInfos, which the listener captures.
                OperatePostTreeInfo operatePostTreeInfo2 = postTreeInfos.get(position1);
                String label = operatePostTreeInfo2.getLabel();
                String name = operatePostTreeInfo2.getName();
                if (level == 0) {
                    // Switching to another branch clears a chosen school, since it may belong to
                    // the old branch, and resets the school selector to its caption.
                    if (!selectdeCompanyLabel.equals(label) &&
                            !TextUtils.isEmpty(selectdeSchoolLabel)) {
                        selectdeSchoolLabel = "";
                        mSchoolSelectPosition = 0;
                        mDtvSchoolSelect.setText("园校");
                    }
                    selectdeCompanyLabel = label;
                    mCompanySelectPosition = position1;
                    mDtvCompanySelect.setText(mCompanySelectPosition == 0 ? "分公司" : name);

                } else if (level == 1) {
                    selectdeSchoolLabel = label;
                    mSchoolSelectPosition = position1;
                    //如果是总部选择园校，则会返回所属的分公司ID
                    if (TextUtils.isEmpty(selectdeCompanyLabel)) {
                        getCompanyLabel(selectdeSchoolLabel);
                        if (mCompanySelectPosition > 0) {
                            List<OperatePostTreeInfo.ChildDTO> listChild = mOperatePostTreeInfos.get(mCompanySelectPosition - 1).getChild();
                            for (int j = 0; j < listChild.size(); j++) {
                                if (selectdeSchoolLabel.equals(listChild.get(j).getLabel())) {
                                    mSchoolSelectPosition = j + 1;
                                    break;
                                }
                            }
                        }
                    }
                    mDtvSchoolSelect.setText(mSchoolSelectPosition == 0 ? "园校" : name);
                } else if (level == 2) {
                    selectdePositionLabel = label;
                    mPositionSelectPosition = position1;
                    mDtvPositionSelect.setText(mPositionSelectPosition == 0 ? "岗位" : name);
                }
                // Any level's change posts one event that carries all current filters.
                EventBus.getDefault().post(new TaskSearchEvent(searchContent, selectdeCompanyLabel, selectdeSchoolLabel, selectdePositionLabel,taskStatus));
            }
        });
        // A new popup is built on every opening and anchored to the selector that was tapped.
        new XPopup.Builder(this)
                .atView(v)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(popupTargetPositionDialog)
                .show();
    }

    //园校筛选时获取所属分公司label和对应分公司的position
    public void getCompanyLabel(String label) {
        // Scans each branch's schools in tree order and stops at the first label match. It sets
        // the branch label, the button text to the branch name and the position to i+1 to skip the
        // "all" row. The method returns nothing and works only through these fields.
        if (mOperatePostTreeInfos != null) {
            for (int i = 0; i < mOperatePostTreeInfos.size(); i++) {
                OperatePostTreeInfo operatePostTreeInfo2 = mOperatePostTreeInfos.get(i);
                String label1 = operatePostTreeInfo2.getName();
                String label2 = operatePostTreeInfo2.getLabel();
                List<OperatePostTreeInfo.ChildDTO> listChild = operatePostTreeInfo2.getChild();
                if (listChild == null) {
                    continue;
                }
                for (int j = 0; j < listChild.size(); j++) {
                    OperatePostTreeInfo.ChildDTO childDTO = listChild.get(j);
                    if (label.equals(childDTO.getLabel())) {
                        selectdeCompanyLabel = label2;
                        mDtvCompanySelect.setText(label1);
                        mCompanySelectPosition = i + 1;
                        return;
                    }
                }
            }
        }
        // If there is no match or the tree has not loaded, the branch filter is cleared back to
        // "all".
        selectdeCompanyLabel = "";
        mDtvCompanySelect.setText("分公司");
        mCompanySelectPosition = 0;
    }

    /**
     * Runs on the main thread for each Message posted on the default EventBus and acts only on the
     * post-tree reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        // Replies that arrive while the activity is finishing are dropped.
        if (isFinishing()) {
            return;
        }
        if (message.what == R.id.getPostLabelList) {
            // If checkResponse fails, the tree keeps its previous value, which is null before the
            // first success.
            if (MethodUtil.getInstance(this).checkResponse(message)) {//获取岗位label数据
                InfoResult<List<OperatePostTreeInfo>> data = (InfoResult<List<OperatePostTreeInfo>>) message.obj;
                // Replaces the whole tree; popups opened after this use the new data.
                mOperatePostTreeInfos = data.getData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_task_list;
    }

    /**
     * Created on the first call with that call's list and reused after that.
     */
    private PopupBottomDialog popupBottomDialog;

    /**
     * 任务状态label：
     * 园校待办1
     * 分公司待办2
     * 分公司驳回4
     * 总部驳回5
     * 园校逾期待办6
     * 分公司逾期待办7
     * 总部未评分8
     * 已完成9
     */
    private void showTaskStatusBottomDialog() {
        // Builds eight statuses with labels i+1 for i from 0 to 8, skipping i 2, so "3" is never
        // offered. For example, i 3 gives label "4".
        List<OperatePostTreeInfo> operatePostTreeInfos = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (i == 2) {
                continue;
            }
            OperatePostTreeInfo operatePostTreeInfo = new OperatePostTreeInfo();
            operatePostTreeInfo.setLabel("" + (i + 1));
            switch (i) {
                case 0:
                    operatePostTreeInfo.setName("园校待办");
                    break;
                case 1:
                    operatePostTreeInfo.setName("分公司待办");
                    break;
                case 3:
                    operatePostTreeInfo.setName("分公司驳回");
                    break;
                case 4:
                    operatePostTreeInfo.setName("总部驳回");
                    break;
                case 5:
                    operatePostTreeInfo.setName("园校逾期待办");
                    break;
                case 6:
                    operatePostTreeInfo.setName("分公司逾期待办");
                    break;
                case 7:
                    operatePostTreeInfo.setName("总部未评分");
                    break;
                case 8:
                    operatePostTreeInfo.setName("已完成");
                    break;
            }
            operatePostTreeInfos.add(operatePostTreeInfo);
        }

        if (popupBottomDialog == null) {
            popupBottomDialog = new PopupBottomDialog(SuperviseTaskListActivity.this, operatePostTreeInfos);
        }
        // The listener is set again on each opening, bound to this call's list, which has the same
        // order and content as the dialog's list, so an index maps to the same label.
        popupBottomDialog.setOnItemClickListener(new PopupBottomDialog.OnItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                OperatePostTreeInfo operatePostTreeInfo = operatePostTreeInfos.get(position);
                taskStatus = operatePostTreeInfo.getLabel();
                EventBus.getDefault().post(new TaskSearchEvent(searchContent, selectdeCompanyLabel, selectdeSchoolLabel, selectdePositionLabel,taskStatus));
            }
        });
        // The popup view is built once around popupBottomDialog; later openings only call show on
        // it.
        if (basePopupView == null) {
            basePopupView = new XPopup.Builder(SuperviseTaskListActivity.this)
                    .atView(bottom_view)
                    .popupPosition(PopupPosition.Top)
                    .hasShadowBg(true)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .asCustom(popupBottomDialog);
        }
        basePopupView.show();
    }
}
