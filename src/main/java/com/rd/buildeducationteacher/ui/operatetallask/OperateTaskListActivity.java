/*
 * Hosts a three-tab operations task screen (all, to-do, done) whose fragments share one set of
 * filters kept in this activity. The search box and the company, school and position popups update
 * the filter fields, and each change is broadcast as a TaskSearchEvent on EventBus with the
 * keyword and three labels. The title-bar date button opens a range picker for the current tab and
 * calls that tab's fragment directly, keeping a separate start and end per tab. The company/school
 * tree comes back through EventBus after initData requests it. Until that reply arrives, the
 * company and school popups hold only their "all" entry.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.rd.buildeducationteacher.ui.operatetallask.fragment.OperateAllTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.OperateHaveDoneTaskFragment;
import com.rd.buildeducationteacher.ui.operatetallask.fragment.OperateToDoTaskFragment;
import com.rd.buildeducationteacher.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.OrderTimeUtils;
import util.TimerFinishListener;

/**
 * 任务界面
 */
public class OperateTaskListActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.tabs)
    SlidingTabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @ViewInject(R.id.et_search_by_name)
    EditText et_search_by_name;
    @ViewInject(R.id.bottom_view)
    View bottom_view;
    @ViewInject(R.id.ll_position_select)
    LinearLayout mLlPositionSelect;
    @ViewInject(R.id.ll_choose_by_task_status)
    LinearLayout mLlChooseByTaskStatus;
    @ViewInject(R.id.dtv_school_select)
    DrawableTextView mDtvSchoolSelect;
    @ViewInject(R.id.dtv_company_select)
    DrawableTextView mDtvCompanySelect;
    @ViewInject(R.id.dtv_position_select)
    DrawableTextView mDtvPositionSelect;

    /**
     * Company nodes, each with its schools as children, from the getPostLabelList reply; stays
     * null until that reply passes checkResponse.
     */
    private List<OperatePostTreeInfo> mOperatePostTreeInfos;

    private int level;


    /**
     * Routes the filter bar clicks. The int passed to showTargetPositionPop selects the list
     * level: 0 company, 1 school, 2 position.
     */
    @OnClick({R.id.ll_choose_by_task_status,R.id.dtv_position_select,R.id.dtv_school_select,R.id.dtv_company_select})
    public void myClick(View v){
        switch (v.getId()){
            case R.id.ll_choose_by_task_status:
                showTaskStatusBottomDialog();
                break;
            case R.id.dtv_company_select:
                showTargetPositionPop(v, 0);
                break;
            case R.id.dtv_school_select:
                showTargetPositionPop(v, 1);
                break;
            case R.id.dtv_position_select:
                showTargetPositionPop(v, 2);
                break;
        }

    }


    /**
     * These three fields are reassigned in instantiateItem, so they point at the fragments the
     * pager actually shows, which may be restored instances rather than the ones created in
     * initData.
     */
    private OperateAllTaskFragment mOperateAllTaskFragment;
    private OperateToDoTaskFragment mOperateToDoTaskFragment;
    private OperateHaveDoneTaskFragment mOperateHaveDoneTaskFragment;
    private AllTaskLogic mAllTaskLogic;

    /**
     * Index of the visible tab (0 all, 1 to-do, 2 done), updated in onPageSelected and used to
     * route date and edit actions.
     */
    private int mSelectPosition = 0;

    /**
     * Each tab keeps its own date range, so switching tabs does not carry one tab's range into
     * another.
     */
    private String dateStartSelectAll;
    private String dateEndSelectAll;
    private String dateStartSelectTodo;
    private String dateEndSelectTodo;
    private String dateStartSelectHaveDone;
    private String dateEndSelectHaveDone;


    /**
     * Tab titles, in the same order as fragmentList, so position n in both refers to the same
     * page.
     */
    private String[] mTitles = {"全部", "待办", "已办"};

    /**
     * Backing list for the pager adapter; getItem and getCount read it, and instantiateItem
     * overwrites entries with the attached instances.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Second right title button (edit toggle). It is hidden in initView and hidden again on every
     * page change.
     */
    private View titleBtn;//编辑

    //    是否可编辑
    private boolean canEdit = true;

    /**
     * Currently chosen labels. An empty string means "all" and is also what the "all" rows in the
     * popups carry.
     */
    private String selectdeCompanyLabel = "";
    private String selectdeSchoolLabel = "";
    private String selectdePositionLabel = "";

    /**
     * Last keyword submitted from the search box. It is sent again with every filter change, so
     * filtering keeps the current keyword.
     */
    private String searchContent = "";


    /**
     * 公司、园校、岗位选中的位置
     */
    private int mCompanySelectPosition = 0;
    /**
     * Row index each popup highlights when reopened. Row 0 is always the "all" entry, so a company
     * at tree index i sits at row i + 1.
     */
    private int mSchoolSelectPosition = 0;
    private int mPositionSelectPosition = 0;

    @Override
    protected void initView() {
        // The logic object must be registered before initData calls getPostLabelList on it.
        mAllTaskLogic = (AllTaskLogic) registLogic(new AllTaskLogic(this, this));

        setTitleBar(true, "运营任务", true);
        setRightDrawable(R.mipmap.ic_calendar_select);
        setRightSecondDrawable(R.mipmap.icon_right_edit);

        // The second right button is fetched by id after setRightSecondDrawable has configured it,
        // then hidden.
        titleBtn = findViewById(R.id.title_right_second_btn);
        titleBtn.setVisibility(View.GONE);
        //        动态显示 根据公司
        mLlPositionSelect.setVisibility(View.VISIBLE);
        // Organisation-level authority shows both company and school pickers. Company-level
        // authority shows only the school picker, and anyone else gets only the position picker.
        if (MyDroid.getsInstance().haveOrgAuth()) {
            mDtvCompanySelect.setVisibility(View.VISIBLE);
            mDtvSchoolSelect.setVisibility(View.VISIBLE);
        } else {
            if (MyDroid.getsInstance().haveCompanyAuth()){
                mDtvCompanySelect.setVisibility(View.GONE);
                mDtvSchoolSelect.setVisibility(View.VISIBLE);
            }else {
                mDtvCompanySelect.setVisibility(View.GONE);
                mDtvSchoolSelect.setVisibility(View.GONE);
            }

        }
        // This activity's onClick handles both right title buttons, told apart by view id.
        setRightListener(this);
        setRightSecondListener(this);
        setListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_task_list;
    }

    @Override
    protected void initData() {
        // The fragments are created once here, in tab order. The pager may later swap in restored
        // instances through instantiateItem.
        mOperateAllTaskFragment = new OperateAllTaskFragment();
        mOperateToDoTaskFragment = new OperateToDoTaskFragment();
        mOperateHaveDoneTaskFragment = new OperateHaveDoneTaskFragment();

        fragmentList.add(mOperateAllTaskFragment);
        fragmentList.add(mOperateToDoTaskFragment);
        fragmentList.add(mOperateHaveDoneTaskFragment);


        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 keeps all three pages alive, so each fragment keeps its list and edit state
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // Binding the tab strip to the pager with mTitles gives one tab per page, labelled in the
        // same order.
        tabLayout.setViewPager(viewPager, mTitles);


        // Requests the company/school tree. The reply arrives asynchronously in onDataEven as a
        // Message whose what is R.id.getPostLabelList.
        mAllTaskLogic.getPostLabelList();

    }

    //    设置搜索框、tab 和 viewpager 的监听
    private void setListener() {
//      EditText监听器
        et_search_by_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only the keyboard search action is handled. Returning false for other actions lets
            // the default editor behaviour run.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String keyWord = et_search_by_name.getText().toString();
                        /*隐藏软键盘*/
                        hideSoftKeyBoard();
                        // The keyword is stored before posting so that later popup selections
                        // resend it with the new filter labels.
                        searchContent = keyWord;
                        // Posts the keyword together with the current company, school and position
                        // labels; an empty keyword is posted as is.
                        EventBus.getDefault().post(new TaskSearchEvent(searchContent,selectdeCompanyLabel,selectdeSchoolLabel,selectdePositionLabel));
                        return true;
                    default:
                        return false;
                }
            }
        });

//        tablayout监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Tab taps move the pager, and onPageSelected then keeps the tab strip in sync,
            // covering both tapping and swiping.
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

//        viewpage监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updating mSelectPosition first matters, because setDefaultEditStatus and later
                // date and edit clicks read it.
                mSelectPosition = position;
//                设置状态
                resetAllEditStatus();
                setDefaultEditStatus();
                titleBtn.setVisibility(View.GONE);
                // Syncs the strip when the page changed by swiping rather than by tapping a tab.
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
            // Opens the range picker seeded with the stored start date of the current tab; that
            // start is null until a range has been picked for that tab.
            case R.id.title_right_btn:
//                时间选择弹窗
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
//                显示触发编辑
            case R.id.title_right_second_btn:
                changeChildEditStatus();
                break;

        }
    }

//    vp用的adapter
    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Reads fragmentList and mTitles from the enclosing activity, so page count and titles
         * follow that shared state.
         */
        public MyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Three pages, because initData adds exactly three fragments.
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Position is at most 2 here, matching the three titles.
            return mTitles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The FragmentManager may return a fragment it already holds (for example after
            // recreation) instead of calling getItem, so the returned instance is the one on
            // screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing the attached instance back keeps the list and the typed fields pointing at
            // the live fragments, so date and edit calls reach the visible page.
            fragmentList.set(position, fragment);
            switch (position) {
                case 0:
                    mOperateAllTaskFragment = (OperateAllTaskFragment) fragment;
                    break;
                case 1:
                    mOperateToDoTaskFragment = (OperateToDoTaskFragment) fragment;
                    break;
                case 2:
                    mOperateHaveDoneTaskFragment = (OperateHaveDoneTaskFragment) fragment;
                    break;
            }
            return fragment;
        }

    }


    /**
     * time is passed to OrderTimeUtils as the initial value; the trailing false is an option of
     * that utility.
     */
    private void showDateSelectDialog(String time) {
        // Only onTime is acted on; onMonth is left empty.
        OrderTimeUtils.showDialog(OperateTaskListActivity.this, new TimerFinishListener() {
            @Override
            public void onTime(String startTime, String endTime) {
                // The picked range goes to the tab that is current when the picker returns. For
                // example, picking a range while on tab 1 sets only the to-do range and refreshes
                // mOperateToDoTaskFragment.
                switch (mSelectPosition) {
                    case 0:
                        // The range is stored only if the fragment exists, so stored dates and
                        // fragment state change together.
                        if (mOperateAllTaskFragment != null) {
                            dateStartSelectAll = startTime;
                            dateEndSelectAll = endTime;
                            mOperateAllTaskFragment.refreshDataByDate(dateStartSelectAll, dateEndSelectAll);
                        }
                        break;
                    case 1:
                        if (mOperateToDoTaskFragment != null) {
                            dateStartSelectTodo = startTime;
                            dateEndSelectTodo = endTime;
                            mOperateToDoTaskFragment.refreshDataByDate(dateStartSelectTodo, dateEndSelectTodo);
                        }

                        break;
                    case 2:
                        if (mOperateHaveDoneTaskFragment != null) {
                            dateStartSelectHaveDone = startTime;
                            dateEndSelectHaveDone = endTime;
                            mOperateHaveDoneTaskFragment.refreshDataByDate(dateStartSelectHaveDone, dateEndSelectHaveDone);
                        }

                        break;
                }
            }

            @Override
            public void onMonth(String month) {
            }
        }, false);
    }


    /**
     * 根据对应title的内容判断是否设置可编辑
     */
    private void setDefaultEditStatus() {
        // Picks the close icon while the checked fragment is in edit mode, otherwise the edit
        // icon, for the tab in mSelectPosition.
        switch (mSelectPosition) {
            case 0:
                if (null != mOperateAllTaskFragment) {
                    if (mOperateToDoTaskFragment.getEditStatus()) {
                        setRightSecondDrawable(R.mipmap.icon_right_close);
                    } else {
                        setRightSecondDrawable(R.mipmap.icon_right_edit);
                    }
                }
                break;
            case 1:
                if (null != mOperateToDoTaskFragment) {
                    if (mOperateToDoTaskFragment.getEditStatus()) {
                        setRightSecondDrawable(R.mipmap.icon_right_close);

                    } else {
                        setRightSecondDrawable(R.mipmap.icon_right_edit);
                    }
                }
                break;
            case 2:
                if (null != mOperateHaveDoneTaskFragment) {
                    if (mOperateToDoTaskFragment.getEditStatus()) {
                        setRightSecondDrawable(R.mipmap.icon_right_close);

                    } else {
                        setRightSecondDrawable(R.mipmap.icon_right_edit);
                    }
                }
                break;
        }
    }

    /**
     * 改变子title的编辑状态
     */
    private void changeChildEditStatus() {
        // Toggles the current tab's fragment, for example from false to true, entering edit mode;
        // null fragments are skipped.
        switch (mSelectPosition) {
            case 0:
                if (null != mOperateAllTaskFragment) {
                    mOperateAllTaskFragment.setEditStatus(!mOperateAllTaskFragment.getEditStatus());
                }
                break;
            case 1:
                if (null != mOperateToDoTaskFragment) {
                    mOperateToDoTaskFragment.setEditStatus(!mOperateToDoTaskFragment.getEditStatus());
                }
                break;
            case 2:
                if (null != mOperateHaveDoneTaskFragment) {
                    mOperateHaveDoneTaskFragment.setEditStatus(!mOperateHaveDoneTaskFragment.getEditStatus());
                }
                break;
        }
    }

    /**
     * 重置fragment的编辑状态
     */
    private void resetAllEditStatus() {
        // Each fragment is null-checked on its own, so a fragment that is not yet created does not
        // stop the others being reset.
        if (null != mOperateAllTaskFragment) {
            mOperateAllTaskFragment.setEditStatus(false);
        }
        if (null != mOperateToDoTaskFragment) {
            mOperateToDoTaskFragment.setEditStatus(false);
        }
        if (null != mOperateHaveDoneTaskFragment) {
            mOperateHaveDoneTaskFragment.setEditStatus(false);
        }
    }

//   选择目标位置（）
    private void showTargetPositionPop(View view, int level) {
        // The level parameter, not the field, is what the item listener below captures, since the
        // parameter shadows the field.
        this.level = level;


        // The list is built anew on every open, so it always reflects the current tree data and
        // company choice.
        List<OperatePostTreeInfo> postTreeInfos = new ArrayList<>();
        OperatePostTreeInfo mOperatePostTreeInfo = new OperatePostTreeInfo();
        // Row to highlight. It is taken from the stored select position of the chosen level, and
        // stays 0 for any other level.
        int position = 0;
        // Company list: the "all" row followed by the tree nodes in server order, so node i is row
        // i + 1.
        if (level == 0) {
            mOperatePostTreeInfo.setName("全部分公司");
            mOperatePostTreeInfo.setLabel("");
            postTreeInfos.add(mOperatePostTreeInfo);
            // Without tree data the popup shows only the "all" row.
            if (mOperatePostTreeInfos != null && !mOperatePostTreeInfos.isEmpty()) {
                postTreeInfos.addAll(mOperatePostTreeInfos);
            }
            position = mCompanySelectPosition;
        } else if (level == 1) {
            mOperatePostTreeInfo.setName("全部园校");
            mOperatePostTreeInfo.setLabel("");
            postTreeInfos.add(mOperatePostTreeInfo);
            if (mOperatePostTreeInfos != null && !mOperatePostTreeInfos.isEmpty()) {
                // With no company chosen, the school list depends on authority: company-level
                // users see only their own company's schools, and others see every company's
                // schools flattened in tree order.
                if (TextUtils.isEmpty(selectdeCompanyLabel)) {
                    if (MyDroid.getsInstance().haveCompanyAuth()) {
                        for (int i = 0; i < mOperatePostTreeInfos.size(); i++) {
                            OperatePostTreeInfo mOperatePostTreeInfoTemp = mOperatePostTreeInfos.get(i);
                            String companyLabel = mOperatePostTreeInfoTemp.getLabel();
                            // Matches the tree node whose label equals the user's company id;
                            // schools of other companies are not added.
                            if (MyDroid.getsInstance().getCompanyId().equals(companyLabel)) {
                                List<OperatePostTreeInfo.ChildDTO> childDTOList = mOperatePostTreeInfoTemp.getChild();
                                if (childDTOList != null && !childDTOList.isEmpty()) {
                                    for (int j = 0; j < childDTOList.size(); j++) {
                                        OperatePostTreeInfo.ChildDTO childDTO = childDTOList.get(j);
                                        OperatePostTreeInfo mPostTreeInfo = new OperatePostTreeInfo();
                                        mPostTreeInfo.setName(childDTO.getName());
                                        mPostTreeInfo.setLabel(childDTO.getLabel());
                                        postTreeInfos.add(mPostTreeInfo);
                                    }
                                }
                            }
                        }
                    } else {
                        // Flattened list across all companies. For example, with companies A (2
                        // schools) and B (3 schools), rows are 0 all, 1–2 A's schools and 3–5 B's
                        // schools.
                        for (int i = 0; i < mOperatePostTreeInfos.size(); i++) {
                            List<OperatePostTreeInfo.ChildDTO> childDTOList = mOperatePostTreeInfos.get(i).getChild();
                            if (childDTOList != null && !childDTOList.isEmpty()) {
                                for (int j = 0; j < childDTOList.size(); j++) {
                                    OperatePostTreeInfo.ChildDTO childDTO = childDTOList.get(j);
                                    OperatePostTreeInfo mPostTreeInfo = new OperatePostTreeInfo();
                                    mPostTreeInfo.setName(childDTO.getName());
                                    mPostTreeInfo.setLabel(childDTO.getLabel());
                                    postTreeInfos.add(mPostTreeInfo);
                                }
                            }
                        }
                    }
                } else {
                    // A company is chosen, so only the schools of the node whose label matches
                    // selectdeCompanyLabel are listed, starting at row 1.
                    for (int i = 0; i < mOperatePostTreeInfos.size(); i++) {
                        OperatePostTreeInfo mOperatePostTreeInfoTemp = mOperatePostTreeInfos.get(i);
                        String companyLabel = mOperatePostTreeInfoTemp.getLabel();
                        if (selectdeCompanyLabel.equals(companyLabel)) {
                            List<OperatePostTreeInfo.ChildDTO> childDTOList = mOperatePostTreeInfoTemp.getChild();
                            if (childDTOList != null && !childDTOList.isEmpty()) {
                                for (int j = 0; j < childDTOList.size(); j++) {
                                    OperatePostTreeInfo.ChildDTO childDTO = childDTOList.get(j);
                                    OperatePostTreeInfo mPostTreeInfo = new OperatePostTreeInfo();
                                    mPostTreeInfo.setName(childDTO.getName());
                                    mPostTreeInfo.setLabel(childDTO.getLabel());
                                    postTreeInfos.add(mPostTreeInfo);
                                }
                            }
                        }
                    }
                }
            }
            // The stored school row indexes whichever list is built, so it stays meaningful only
            // while the list shape is unchanged; the selection handler below recomputes it for
            // that reason.
            position = mSchoolSelectPosition;
        } else if (level == 2) {
            mOperatePostTreeInfo.setName("全部岗位");
            mOperatePostTreeInfo.setLabel("");
            postTreeInfos.add(mOperatePostTreeInfo);
            // The position list is fixed: the "all" row plus five entries with constant labels,
            // and it needs no server data.
            for (int i = 0; i < 5; i++) {
                OperatePostTreeInfo mPostTreeInfo = new OperatePostTreeInfo();
                switch (i) {
                    case 0:
                        mPostTreeInfo.setName("园长");
                        mPostTreeInfo.setLabel("/aFAwR0ZpbywrIEnyff6Iw==");
                        break;
                    case 1:
                        mPostTreeInfo.setName("保教主任");
                        mPostTreeInfo.setLabel("azDwHcL+LiNZZMo6HWL3mw==");
                        break;
                    case 2:
                        mPostTreeInfo.setName("招生主任");
                        mPostTreeInfo.setLabel("FF5w2KpZnT7cd+KIgR8HEw==");
                        break;
                    case 3:
                        mPostTreeInfo.setName("保健医");
                        mPostTreeInfo.setLabel("qmtRdJwj3vuGjax1RxosaQ==");
                        break;
                    case 4:
                        mPostTreeInfo.setName("后勤主任");
                        mPostTreeInfo.setLabel("PGVTb/B2puMds1lSrXSyGw==");
                        break;
                }
                postTreeInfos.add(mPostTreeInfo);
            }
            // Position rows never change, so the stored row always matches the same entry.
            position = mPositionSelectPosition;
        }


        // The dialog receives the built list and the row to highlight. It reports a row index
        // back, which is mapped through postTreeInfos.
        PopupTargetPositionDialog popupTargetPositionDialog = new PopupTargetPositionDialog(this, postTreeInfos, position);
        popupTargetPositionDialog.setOnItemClickListener(new PopupTargetPositionDialog.OnItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // position here is the row tapped in the popup. It shadows the outer position,
                // which only sets the initial highlight.
                OperatePostTreeInfo mInfo = postTreeInfos.get(position);
                String label = mInfo.getLabel();
                String name = mInfo.getName();

                switch (level) {
                    case 0:
                        // A school belongs to one company, so choosing a different company drops
                        // any school choice and resets its picker to the placeholder.
                        if (!selectdeCompanyLabel.equals(label)) {
//                            如果侦听到公司更改，更改学校
                            if (!TextUtils.isEmpty(selectdeSchoolLabel)) {
                                selectdeSchoolLabel = "";
                                mSchoolSelectPosition = 0;
                                mDtvSchoolSelect.setText("园校");
                            }
                        }
                        // Choosing the "all" row stores an empty label, which clears the company
                        // filter.
                        selectdeCompanyLabel = label;
                        mCompanySelectPosition = position;
                        // Row 0 shows the placeholder text rather than the "all" row's name,
                        // matching the initial picker text.
                        mDtvCompanySelect.setText(mCompanySelectPosition == 0 ? "分公司" : name);
                        break;
                    case 1:
                        selectdeSchoolLabel = label;
                        mSchoolSelectPosition = position;

                        // The school was picked from a list not tied to a chosen company, so the
                        // company is worked out from the school.
                        if (TextUtils.isEmpty(selectdeCompanyLabel)) {
//                            说明是总公司状态下
                            getCompanyLabel(selectdeSchoolLabel);
                            // Recomputes the school row within the found company's own list,
                            // because the next school popup will be filtered to that company. In
                            // the A/B example, picking B's second school (row 4) finds B at row 2,
                            // and the school row becomes j + 1 = 2.
                            if (mCompanySelectPosition > 0) {
                                List<OperatePostTreeInfo.ChildDTO> childDTOList = mOperatePostTreeInfos.get(mCompanySelectPosition - 1).getChild();
                                for (int j = 0; j < childDTOList.size(); j++) {
                                    if (selectdeSchoolLabel.equals(childDTOList.get(j).getLabel())) {
                                        mSchoolSelectPosition = j + 1;
                                        break;
                                    }
                                }
                            }
                        }
                        // Checking mSchoolSelectPosition after the recomputation keeps the
                        // placeholder for row 0 and otherwise shows the picked school's name.
                        mDtvSchoolSelect.setText(mSchoolSelectPosition == 0 ? "园校" : name);
                        break;
                    case 2:
                        selectdePositionLabel = label;
                        mPositionSelectPosition = position;
                        mDtvPositionSelect.setText(mPositionSelectPosition == 0 ? "岗位" : name);
                        break;
                }
                // Every selection, including re-picking the same row, posts the full filter set
                // with the current keyword.
                EventBus.getDefault().post(new TaskSearchEvent(searchContent,selectdeCompanyLabel,selectdeSchoolLabel,selectdePositionLabel));
            }
        });

        // The popup is anchored under the tapped picker with a dimmed background and no animation.
        new XPopup.Builder(this)
                .atView(view)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(popupTargetPositionDialog).show();
    }

    /**
     * 通过园校的lable，反推分公司lable
     *
     * @param selectLabel
     */
    public void getCompanyLabel(String selectLabel) {
        // Scans companies in order and stops at the first whose child list contains the label, so
        // a label repeated under two companies resolves to the earlier one.
        if (mOperatePostTreeInfos != null) {
            for (int i = 0; i < mOperatePostTreeInfos.size(); i++) {
                OperatePostTreeInfo mOperatePostTreeInfo = mOperatePostTreeInfos.get(i);
                String name = mOperatePostTreeInfo.getName();
                String label = mOperatePostTreeInfo.getLabel();
                List<OperatePostTreeInfo.ChildDTO> childDTOList = mOperatePostTreeInfo.getChild();
                // Companies without a child list are skipped rather than failing the scan.
                if (childDTOList == null) {
                    continue;
                }
                for (int j = 0; j < childDTOList.size(); j++) {
                    String childLabelTemp = childDTOList.get(j).getLabel();
                    if (selectLabel.equals(childLabelTemp)) {
                        selectdeCompanyLabel = label;
                        mDtvCompanySelect.setText(name);
                        // The tree index is shifted by one because row 0 of the company popup is
                        // the "all" entry.
                        mCompanySelectPosition = i + 1;
                        return;
                    }
                }
            }
        }
        // No owning company found (or no tree yet): the company filter returns to the "all" state
        // and its placeholder.
        selectdeCompanyLabel = "";
        mDtvCompanySelect.setText("分公司");
        mCompanySelectPosition = 0;
    }


    /**
     * Runs on the main thread, so it can update fields that the popups read without extra
     * synchronisation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Replies arriving after the activity has started finishing are ignored.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {

            case R.id.getPostLabelList:
                // The tree is replaced only when checkResponse accepts the reply; otherwise any
                // earlier data is kept.
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    InfoResult<List<OperatePostTreeInfo>> mInfoResult = (InfoResult<List<OperatePostTreeInfo>>) msg.obj;
                    mOperatePostTreeInfos = mInfoResult.getData();
                }
                break;
        }
    }

    /**
     * Builds the task status list and shows it above bottom_view; picking a row currently only
     * shows a toast with its label and name.
     */
    private void showTaskStatusBottomDialog() {
        List<OperatePostTreeInfo> operatePostTreeInfos = new ArrayList<>();
        // Indices 0 to 8 with index 2 skipped give eight rows. Each label is index + 1 as text, so
        // the labels run 1, 2, 4, 5, 6, 7, 8, 9.
        for (int i = 0; i < 9; i++) {
            if (i==2){
                continue;
            }
            OperatePostTreeInfo mOperatePostTreeInfo =new OperatePostTreeInfo();
            // i + 1 + "" adds the numbers first and then appends the empty string, so index 3
            // gives "4", not "31".
            mOperatePostTreeInfo.setLabel(i+1+"");
            switch (i){
                case 0:
                    mOperatePostTreeInfo.setName("园校待办");
                    break;
                case 1:
                    mOperatePostTreeInfo.setName("分公司待办");
                    break;
                case 3:
                    mOperatePostTreeInfo.setName("分公司驳回");
                    break;
                case 4:
                    mOperatePostTreeInfo.setName("总部驳回");
                    break;
                case 5:
                    mOperatePostTreeInfo.setName("园校逾期待办");
                    break;
                case 6:
                    mOperatePostTreeInfo.setName("分公司逾期待办");
                    break;
                case 7:
                    mOperatePostTreeInfo.setName("总部未评分");
                    break;
                case 8:
                    mOperatePostTreeInfo.setName("已完成");
                    break;
            }
            operatePostTreeInfos.add(mOperatePostTreeInfo);
        }

        PopupBottomDialog popupBottomDialog =new PopupBottomDialog(this,operatePostTreeInfos);
        popupBottomDialog.setOnItemClickListener(new PopupBottomDialog.OnItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // The tapped row index maps straight into operatePostTreeInfos, which the dialog
                // was built from.
                OperatePostTreeInfo mOperatePostTreeInfo = operatePostTreeInfos.get(position);

                String label = mOperatePostTreeInfo.getLabel();
                String name = mOperatePostTreeInfo.getName();
                showToast(label+" "+name);

            }
        });
        // popupPosition Top opens the list above the bottom anchor view instead of below it.
        new XPopup.Builder(this)
                .atView(bottom_view)
                .popupPosition(PopupPosition.Top)
                .hasShadowBg(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(popupBottomDialog).show();

    }
}
