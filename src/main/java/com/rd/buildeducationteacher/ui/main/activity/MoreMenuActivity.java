/*
 * Shows a four-column grid of menu entries built by MyUtil.getSchoolHead for the current user
 * level, and opens a screen when one is tapped. initData builds the grid, and each tap passes the
 * entry's head id to jumpToActivity. jumpToActivity compares the id with fixed strings and starts
 * the matching screen. Ids "6", "7" and "8" open their screens only when the user's matching
 * authority flag equals "1". An unmatched id does nothing.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.CommunalLogic;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.SchoolHeadInfo;
import com.rd.buildeducationteacher.module_habit.activity.HabitActivity;
import com.rd.buildeducationteacher.ui.classmoments.activity.ClassMomentsActivity;
import com.rd.buildeducationteacher.ui.growthrecordnew.GrowthRecordChildActivity;
import com.rd.buildeducationteacher.ui.main.adapter.SchoolHeadAdapter;
import com.rd.buildeducationteacher.util.ItemDecorationUtil;
import com.rd.buildeducationteacher.util.MyUtil;

import java.util.List;

public class MoreMenuActivity extends AppBasicActivity implements View.OnClickListener {


    @ViewInject(R.id.rc_more_menu)
    RecyclerView rcMoreMenu;

    private List<SchoolHeadInfo> newList;

    private CommunalLogic communalLogic;

    @Override
    protected void initView() {
        setTitleBar(true, "全部应用", false);
        // The CommunalLogic is registered with this activity so that statistics calls can be sent
        // through it.
        communalLogic = (CommunalLogic) registLogic(new CommunalLogic(this, this));
    }

    @Override
    protected void initData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The list is kept in a field because the click listener looks entries up by position in
        // this same list. The final false is passed as given.
        newList = MyUtil.getSchoolHead(this, MyDroid.getsInstance().isSystemLevelUser(), false);

        rcMoreMenu.setLayoutManager(new GridLayoutManager(this, 4));
        // Adds white vertical spacing of 30 between rows.
        rcMoreMenu.addItemDecoration(ItemDecorationUtil.createVertical(this, Color.WHITE, 30));

        final SchoolHeadAdapter schoolHeadAdapter =
                new SchoolHeadAdapter(this, newList, R.layout.item_school_head_layout);

        rcMoreMenu.setAdapter(schoolHeadAdapter);
        schoolHeadAdapter.setItemCliclkListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                jumpToActivity(newList.get(position).getHeadID());
            }
        });
    }

    /**
     * The literal is compared against headID, so a null id matches no branch and the tap does
     * nothing.
     */
    public void jumpToActivity(String headID) {
        if ("1".equals(headID)) {  // 掌上官网
            Intent intent = new Intent(this, PalmOfficialWebsiteActivity.class);
            // Ids "1", "9" and "22" all open PalmOfficialWebsiteActivity and differ only in the
            // "type" extra, which is 1, 0 and 22 in that order.
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if ("2".equals(headID)) {  //班级考勤
            startActivity(new Intent(this, ClassAttendanceActivity.class));
        } else if ("3".equals(headID)) {  // 成长档案
            startActivity(new Intent(this, GrowthRecordChildActivity.class));
        } else if ("4".equals(headID)) {   // 缴费
            ActivityHelper.startPaymentActivity();
        } else if ("5".equals(headID)) {  // 习惯培养
            startActivity(new Intent(this, HabitActivity.class));
        } else if ("6".equals(headID)) {  // 班级圈
            // The flag must equal "1" or the tap is silently ignored. A null flag would throw
            // here, because equals is called on it.
            if (MyDroid.getsInstance().getUserInfo().getClassCycleAuthority().equals("1")) {
                startActivity(new Intent(this, ClassMomentsActivity.class));
            }
        } else if ("7".equals(headID)) {  //  审核
            if (MyDroid.getsInstance().getUserInfo().getAuditNotifyAuthority().equals("1")) {
                startActivity(new Intent(this, AuditAvtivity.class));
            }
        } else if ("8".equals(headID)) {  //  通知
            if (MyDroid.getsInstance().getUserInfo().getPushNotifyAuthority().equals("1")) {
                Intent intent = new Intent(this, MailBoxActivity.class);
                // The "mType" extra is sent as false for this entry.
                intent.putExtra("mType", false);
                startActivity(intent);
            }
        } else if ("9".equals(headID)) {   // 官网
            Intent intent = new Intent(this, PalmOfficialWebsiteActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if ("22".equals(headID)) {
            Intent intent = new Intent(this, PalmOfficialWebsiteActivity.class);
            intent.putExtra("type", 22);
            startActivity(intent);
        }
    }

    private void addStatisticsClick(String moduleCode) {
        ChildInfo childInfo = MyDroid.getsInstance().getCurrentChildInfo();
        String schoolId = "";
        if (childInfo != null) {
            if (childInfo.getSchool() != null) {
                schoolId = childInfo.getSchool().getSchoolID();
            }
        }

        communalLogic.statisticsClick(moduleCode, schoolId);
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that holds rc_more_menu.
        return R.layout.activity_more_menu;
    }

    @Override
    public void onClick(View v) {

    }
}
