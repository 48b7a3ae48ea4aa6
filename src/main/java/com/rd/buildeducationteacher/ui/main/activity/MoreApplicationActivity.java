/*
 * Shows every app menu entry and lets the user choose which ones appear on the home screen.
 * initView asks HomeLogic for the menu data, and the reply reaches onResponse, which passes it to
 * initMenu. initMenu fills three views: a four-column grid of all menus that opens a screen by id,
 * a grid of menus already on the home screen, and a vertical list of menus that can still be
 * added. The title-bar button switches between browse and edit mode. In edit mode a second press
 * uploads the chosen order, and a successful reply restores browse mode and posts a HomeMenuEven
 * on the EventBus.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.HomeMenuEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.home.AppCanAddMenuData;
import com.rd.buildeducationteacher.model.home.HomeMenuInfo;
import com.rd.buildeducationteacher.model.home.HomeMenuMoreInfo;
import com.rd.buildeducationteacher.model.home.HomeMenuUpload;
import com.rd.buildeducationteacher.module_habit.activity.HabitActivity;
import com.rd.buildeducationteacher.ui.activity.ActivityActivity;
import com.rd.buildeducationteacher.ui.classmomentnew.ClassMomentNewActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordChildActivity;
import com.rd.buildeducationteacher.ui.main.adapter.CanAddMenuAdapter;
import com.rd.buildeducationteacher.ui.main.adapter.GridViewSortAdapter;
import com.rd.buildeducationteacher.ui.main.adapter.MenuAddGridAdapter;
import com.rd.buildeducationteacher.ui.main.adapter.MoreApplicationAdapter;
import com.rd.buildeducationteacher.ui.messagenew.MasterMailboxActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageManagerApproveActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageMyActivity;
import com.rd.buildeducationteacher.ui.messagenew.MessageQuestionActivity;
import com.rd.buildeducationteacher.ui.operatedata.activity.DataActivity;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity.InfectiousDiseaseActivity;
import com.rd.buildeducationteacher.ui.operateinsurance.activity.SchoolDutyInsuranceActivity;
import com.rd.buildeducationteacher.ui.operatetallask.OperateTaskListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.SuperviseTaskListActivity;
import com.rd.buildeducationteacher.ui.operatetallask.TargetTaskAllListActivity;
import com.rd.buildeducationteacher.ui.operateworkcalendar.MyWorkCalendarActivity;
import com.rd.buildeducationteacher.ui.payment.activity.PaymentActivity;
import com.rd.buildeducationteacher.ui.website.CampusDynamicsActivity;
import com.rd.buildeducationteacher.ui.website.OfficialWebsiteActivity;
import com.rd.buildeducationteacher.widget.DragSortGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreApplicationActivity extends AppBasicActivity implements View.OnClickListener {

    /**
     * These view fields are bound from the layout through ViewInject with the given ids, so they
     * are set before initView uses them.
     */
    @ViewInject(R.id.gv_already_add)
    DragSortGridView gvAlreadyAdd;
    @ViewInject(R.id.gv_can_add)
    GridView gvCanAdd;
    @ViewInject(R.id.rc_more_application)
    RecyclerView rcMoreApplication;
    @ViewInject(R.id.rcv_can_add)
    RecyclerView rcv_can_add;
    @ViewInject(R.id.ll_edit_menu)
    LinearLayout llEditMenu;

    private GridViewSortAdapter gridViewSortAdapter;
    private MenuAddGridAdapter menuAddGridAdapter;

    private List<HomeMenuInfo> restMenuList;
    private HomeLogic homeLogic;
    private MoreApplicationAdapter moreApplicationAdapter;
    private CanAddMenuAdapter canAddMenuAdapter;

    /**
     * Starts false. The first title-button press sets it true, and only a successful upload reply
     * clears it. A failed upload therefore leaves the screen in edit mode, and the next press
     * sends the save again.
     */
    private boolean isEditStatus = false;

    private HomeMenuMoreInfo homeMenuMoreInfo;
    /**
     * These three lists are replaced outright by initMenu with the server's lists. The empty lists
     * only cover the time before the first reply arrives.
     */
    private List<HomeMenuInfo> homeMenuList = new ArrayList<>();
    private List<HomeMenuInfo> allMenuList = new ArrayList<>();
    private List<AppCanAddMenuData> restMenuNewList = new ArrayList<>();

    @Override
    protected void initView() {
        setTitleBar(true, "更多应用", true);
        // Replies from this HomeLogic are told apart by msg.what in onResponse.
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));

        setRightEditText("编辑");
        setRightListener(this);

        // The request is only sent here, so all three views stay empty until the
        // selectAppMenuListForMore reply arrives.
        getMoreMenuData();
    }

    /**
     * Sends the logged-in user's id and role id. The constants "2" and "5" go out as given, and
     * "5" is also the module type that saveHomeMenu uploads.
     */
    private void getMoreMenuData() {
        homeLogic.selectAppMenuListForMore(MyDroid.getsInstance().getUserInfo().getUserID(),
                "2", "5", MyDroid.getsInstance().getUserInfo().getuRoleID());
    }

    /**
     * The order matters. The home-screen grid adapter has to exist before
     * setMenuAddGridAdapterNew, because CanAddMenuAdapter receives it at construction. If the
     * index menus are null on the first reply, that adapter receives null.
     */
    private void initMenu(HomeMenuMoreInfo homeMenuMoreInfo) {
        // The assignment runs before the null check, so a null from the server is still stored in
        // the field. Only the adapter setup is skipped.
        if ((allMenuList = homeMenuMoreInfo.getAllMenus()) != null) {
            setMoreApplicationAdapter();
        }
        if ((homeMenuList = homeMenuMoreInfo.getIndexMenus()) != null) {
            setGridViewSortAdapter();
        }
        // Unlike the two lists above, this one is not checked for null, and the can-add adapter is
        // set up whatever arrives.
        restMenuNewList = homeMenuMoreInfo.getCanAddMenus();
        setMenuAddGridAdapterNew();
    }

    /**
     * The adapter and its listener are built on the first call only. Later replies just trigger
     * notifyDataSetChanged.
     */
    private void setMoreApplicationAdapter() {
        if (moreApplicationAdapter == null) {
            moreApplicationAdapter = new MoreApplicationAdapter(this, allMenuList, R.layout.item_school_head_layout);
            rcMoreApplication.setLayoutManager(new GridLayoutManager(this, 4));
            rcMoreApplication.setAdapter(moreApplicationAdapter);
            moreApplicationAdapter.setItemCliclkListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The id arrives as a string and is parsed here. A non-numeric id throws
                    // NumberFormatException, and a number without a case does nothing. For
                    // example, "7" opens ClassMomentNewActivity and "15" goes through
                    // InfectiousDiseaseActivity.start.
                    switch (Integer.parseInt(allMenuList.get(position).getAppModuleSettingId())) {
                        case 1:  // 官网
                            Intent intent1 = new Intent(MoreApplicationActivity.this, OfficialWebsiteActivity.class);
                            // Ids 1 and 21 open the same website screen. Only the "type" extra
                            // tells them apart: 0 here, 22 below.
                            intent1.putExtra("type", 0);
                            startActivity(intent1);
                            break;
                        case 2:  //校园动态
                            startActivity(new Intent(MoreApplicationActivity.this, CampusDynamicsActivity.class));
                            break;
                        case 3:  //菜谱
                            startActivity(new Intent(MoreApplicationActivity.this, FoodBookActivity.class));
                            break;
                        case 4:  // 成长档案
                            startActivity(new Intent(MoreApplicationActivity.this, GrowthRecordChildActivity.class));
                            break;
                        case 5:  // 缴费
                            startActivity(new Intent(MoreApplicationActivity.this, PaymentActivity.class));
                            break;
                        case 6:  // 习惯养成
                            startActivity(new Intent(MoreApplicationActivity.this, HabitActivity.class));
                            break;
                        case 7:  // 班级圈
                            startActivity(new Intent(MoreApplicationActivity.this, ClassMomentNewActivity.class));
                            break;
                        case 8:  // 通知
                            startActivity(new Intent(MoreApplicationActivity.this, MessageMyActivity.class));
                            break;
                        case 9:  // 审核
                            startActivity(new Intent(MoreApplicationActivity.this, MessageManagerApproveActivity.class));
                            break;
                        case 10:  // 活动
                            startActivity(new Intent(MoreApplicationActivity.this, ActivityActivity.class));
                            break;
                        case 11:  //园长信箱
                            startActivity(new Intent(MoreApplicationActivity.this, MasterMailboxActivity.class));
                            break;
                        case 12:  // 考勤
                            startActivity(new Intent(MoreApplicationActivity.this, ClassAttendanceActivity.class));
                            break;
                        case 13:  //问题反馈
                            startActivity(new Intent(MoreApplicationActivity.this, MessageQuestionActivity.class));
                            break;
                        case 14:  // 工作历
                            startActivity(new Intent(MoreApplicationActivity.this, MyWorkCalendarActivity.class));
                            break;
                        case 15:  // 传染病
                            InfectiousDiseaseActivity.start(MoreApplicationActivity.this);
                            break;
                        case 16:  // 校方责任险
                            SchoolDutyInsuranceActivity.start(MoreApplicationActivity.this);
                            break;
                        case 17:
                            DataActivity.start(MoreApplicationActivity.this);
                            break;
                        case 18: // 教育局下发的任务
                            startActivity(new Intent(MoreApplicationActivity.this, SuperviseTaskListActivity.class));
                            break;
                        case 19: // 任务安排管理
                            startActivity(new Intent(MoreApplicationActivity.this, TargetTaskAllListActivity.class));
                            break;
                        case 20: // 我的任务
                            startActivity(new Intent(MoreApplicationActivity.this, OperateTaskListActivity.class));
                            break;
                        case 21:
                            Intent intent2 = new Intent(MoreApplicationActivity.this, OfficialWebsiteActivity.class);
                            intent2.putExtra("type", 22);
                            startActivity(intent2);
                            break;
                    }
                }
            });
        } else {
            moreApplicationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A tap on the home-screen grid moves that menu out of it and into the can-add list.
     */
    private void setGridViewSortAdapter() {
        if (gridViewSortAdapter == null) {
            gridViewSortAdapter = new GridViewSortAdapter(gvAlreadyAdd, this, homeMenuList);
            gvAlreadyAdd.setAdapter(gridViewSortAdapter);

            gvAlreadyAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read before menuReduce runs, because removing it may shift the
                    // later positions.
                    HomeMenuInfo homeMenuInfo = homeMenuList.get(position);

                    gridViewSortAdapter.menuReduce(position);
                    canAddMenuAdapter.menuAdd(homeMenuInfo);
                }
            });
        } else {
            gridViewSortAdapter.notifyDataSetChanged();
        }
    }

    private void setMenuAddGridAdapter() {
        if (menuAddGridAdapter == null) {
            menuAddGridAdapter = new MenuAddGridAdapter(this, restMenuList);
            gvCanAdd.setAdapter(menuAddGridAdapter);
            gvCanAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HomeMenuInfo homeMenuInfo = restMenuList.get(position);
                    if (gridViewSortAdapter.getDataSource().size() >= 7) {
                        showToast("首页最多添加7个应用");
                        return;
                    }
                    menuAddGridAdapter.menuReduce(position);
                    gridViewSortAdapter.menuAdd(homeMenuInfo);
                }
            });
        } else {
            menuAddGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The home-screen grid adapter is handed over so this list can push chosen menus into that
     * grid. For that reason it must already be built, as initMenu arranges.
     */
    private void setMenuAddGridAdapterNew() {
        if (canAddMenuAdapter == null) {
            canAddMenuAdapter = new CanAddMenuAdapter(this, restMenuNewList, gridViewSortAdapter);
            rcv_can_add.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rcv_can_add.setAdapter(canAddMenuAdapter);
        } else {
            canAddMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first press hides the full grid, shows the editor and relabels the button. The second
     * press only starts the upload, and the mode resets in onResponse once the save succeeds.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_edit_btn) {
            if (isEditStatus) {
                saveHomeMenu();
            } else {
                isEditStatus = true;
                rcMoreApplication.setVisibility(View.GONE);
                llEditMenu.setVisibility(View.VISIBLE);
                setRightEditText("完成");
            }
        }
    }

    /**
     * Builds the upload from the current user and the home grid's present order. The progress
     * dialog shown here is hidden in onResponse.
     */
    private void saveHomeMenu() {
        HomeMenuUpload homeMenuUpload = new HomeMenuUpload();
        homeMenuUpload.setUserId(MyDroid.getsInstance().getUserInfo().getUserID());
        homeMenuUpload.setUserType(MyDroid.getsInstance().getUserInfo().getuRole());
        homeMenuUpload.setModuleType("5");
        homeMenuUpload.setUserCustomizeMenus(getHomeMenuList());

        showProgress(getString(R.string.loading_text));
        homeLogic.updateAppMenus(homeMenuUpload);
    }

    /**
     * Builds a fresh HomeMenuInfo for each entry in the grid adapter's current order, numbering
     * sort from 1. For three entries the sort values are "1", "2" and "3". If no adapter was ever
     * built, an empty list is returned.
     */
    private List<HomeMenuInfo> getHomeMenuList() {
        List<HomeMenuInfo> tempList = new ArrayList<>();
        if (gridViewSortAdapter != null) {
            List<HomeMenuInfo> alreadyAddMenuList = gridViewSortAdapter.getDataSource();
            for (int i = 0; i < alreadyAddMenuList.size(); i++) {
                HomeMenuInfo homeMenuInfo = new HomeMenuInfo();
                homeMenuInfo.setName(alreadyAddMenuList.get(i).getName());
                homeMenuInfo.setCode(alreadyAddMenuList.get(i).getCode());
                homeMenuInfo.setAppModuleSettingId(homeMenuList.get(i).getAppModuleSettingId());
                homeMenuInfo.setSort(String.valueOf(i + 1));
                tempList.add(homeMenuInfo);
            }
        }
        return tempList;
    }

    @Override
    public void onResponse(Message msg) {
        // The base handler runs first, and then the request-specific work is chosen by msg.what.
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.selectAppMenuListForMore:
                hideProgress();
                if (checkResponse(msg)) {
                    // The cast is unchecked. It relies on this request id always carrying a
                    // HomeMenuMoreInfo result.
                    InfoResult<HomeMenuMoreInfo> homeMenuInfoResult = (InfoResult<HomeMenuMoreInfo>) msg.obj;
                    homeMenuMoreInfo = homeMenuInfoResult.getData();
                    initMenu(homeMenuMoreInfo);
                }
                break;

            case R.id.updateAppModule:
                hideProgress();
                if (checkResponse(msg)) {
                    // Restores browse mode only after the server has accepted the save.
                    isEditStatus = false;
                    rcMoreApplication.setVisibility(View.VISIBLE);
                    llEditMenu.setVisibility(View.GONE);
                    setRightEditText("编辑");

                    // Other EventBus subscribers are told the home menu changed. The value 999 is
                    // passed as given.
                    EventBus.getDefault().post(new HomeMenuEven(999));
                }
                break;
        }
    }

    private List<HomeMenuInfo> getRestMenuList() {
        List<HomeMenuInfo> list = new ArrayList<>();

        for (int i = 0; i < allMenuList.size(); i++) {
            HomeMenuInfo allMenuItemInfo = allMenuList.get(i);

            boolean isAlreadySelect = false;
            for (int j = 0; j < homeMenuList.size(); j++) {
                HomeMenuInfo alreadyAddMenu = homeMenuList.get(j);
                if (allMenuItemInfo.getCode().equals(alreadyAddMenu.getCode())) {
                    isAlreadySelect = true;
                }
            }
            if (!isAlreadySelect) {
                list.add(allMenuItemInfo);
            }
        }

        return list;
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout whose view ids the ViewInject fields above refer to.
        return R.layout.activity_more_application;
    }

    @Override
    protected void initData() {

    }
}
