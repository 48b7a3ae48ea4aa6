/*
 * Shows a per-child monthly attendance report for one class, with month paging, class switching
 * and a sort toggle. afterSetContentView turns the launching intent's date into a month and wires
 * the title-bar sort button. initView then reads the current class and the class list from the
 * MyDroid singleton, and initData asks HomeLogic for that class's monthly rates. The result
 * arrives later in onResponse, which sorts it descending, resets the sort state and fills or
 * refreshes the adapter. The sort button and onResponse share monthAttendanceRate, isUp and
 * rotation, while selectedClass and mDate decide every request.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.android.baseline.util.DateUtils;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.center.CenterLogic;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.ui.main.adapter.AttendanceReportAdapter;
import com.rd.buildeducationteacher.widget.PopupSelectClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AttendanceReportActivity extends BasicActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * Used once, to turn the intent's date into the year-month string mDate that is shown and sent
     * with each request.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.class_name)
    private TextView classNameTv;
    @ViewInject(R.id.date_tv)
    private TextView dateTv;
    @ViewInject(R.id.down_iv)
    private ImageView downIv;
    /**
     * True while the list is sorted ascending; onResponse sets it back to false because fresh data
     * arrives in descending order.
     */
    private boolean isUp;
    @ViewInject(R.id.up_iv)
    private ImageView upIv;
    @ViewInject(R.id.bg_alpha_view)
    private View bg_alpha_view;
    private String mDate;
    private List<ChildInfo> monthAttendanceRate = new ArrayList<>();
    private HomeLogic homeLogic;
    private AttendanceReportAdapter mAttendanceReportAdapter;
    private ClassInfo selectedClass;
    private PopupSelectClass mPopupWindow;
    private List<ClassInfo> mClassList = new ArrayList<>();
    private CenterLogic centerLogic;
    /**
     * Absolute angle the sort icon animates to. Each tap moves it by 180, so from a fresh load it
     * goes 0, -180, 0, and onResponse resets it to 0.
     */
    private int rotation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_report_layout);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        setTitleBar(true, "出勤报表", true);
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        centerLogic = (CenterLogic) registLogic(new CenterLogic(this, this));

        String date = getIntent().getStringExtra("reportDate");
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sort, 0, 0, 0);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // With nothing loaded the tap does nothing, so the icon does not flip over an
                    // empty list.
                    if (monthAttendanceRate.size() < 1)
                        return;
                    // After a load the list is descending, so the first tap sorts ascending by
                    // ChildInfo's natural order and the next tap reverses it again.
                    if (!isUp) {
                        rotation -= 180;
                        Collections.sort(monthAttendanceRate);
                        isUp = true;
                    } else {
                        rotation += 180;
                        Collections.sort(monthAttendanceRate, Collections.reverseOrder());
                        isUp = false;
                    }
                    if (null != mAttendanceReportAdapter) {
                        mAttendanceReportAdapter.setDataSource(monthAttendanceRate);
                        mAttendanceReportAdapter.notifyDataSetChanged();
                    }
                    // Animating to the stored absolute angle, not adding a fixed turn, keeps the
                    // icon's angle matched to isUp across taps.
                    ObjectAnimator mAnimator = ObjectAnimator.ofFloat(rightBtn, "rotation", rotation);
                    mAnimator.setDuration(500);
                    mAnimator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The parsed intent date is reduced to its month; mDate then drives the label, the month
        // buttons and every request.
        mDate = sdf.format(DateUtils.strToDate(date));

        if (mDate != null) {
            dateTv.setText(mDate);
        }
        //获取所有班级
        initView();
        initData(false);
    }

    public void initView() {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(linearLayoutManager);
            // The class comes from the app-wide singleton, so the report opens on whichever class
            // was selected last.
            selectedClass= MyDroid.getsInstance().getCurrentClassInfo();
            if (selectedClass!=null){
                classNameTv.setText(selectedClass.getClassName());
            }
            if (MyDroid.getsInstance().getUserInfo() != null) {
                mClassList = MyDroid.getsInstance().getUserInfo().getClassList();
                // The class picker is offered only when the user has more than one class; the
                // arrow drawable marks it, and showClassPopup applies the same size check.
                if (null != mClassList && mClassList.size() > 1) {
                    classNameTv.setFocusable(true);
                    classNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.iv_select_icon, 0);
                } else {
                    classNameTv.setFocusable(false);
                    classNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Without a selected class no request is made and the list stays empty.
     */
    public void initData(boolean refresh) {
        if (selectedClass != null) {
            showProgress(getString(R.string.loading_text));
            homeLogic.classMonthAttendanceRate(selectedClass.getClassID(), mDate, refresh);
        }
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.classMonthAttendanceRate) {
            if (checkResponse(msg)) {
                // The adapter and the sort button use this same list reference, so the sorts below
                // act directly on the data being shown.
                InfoResult<List<ChildInfo>> rlt = (InfoResult<List<ChildInfo>>) msg.obj;
                monthAttendanceRate = rlt.getData();
                // Fresh data always starts descending with the icon upright, so the next sort tap
                // goes ascending.
                Collections.sort(monthAttendanceRate, Collections.reverseOrder());
                isUp = false;
                rotation = 0;
                rightBtn.setRotation(rotation);
                // The adapter is created on the first response only; later responses swap its data
                // and redraw.
                if (mAttendanceReportAdapter == null) {
                    mAttendanceReportAdapter = new AttendanceReportAdapter(this, monthAttendanceRate, R.layout.item_report_layout);
                    mAttendanceReportAdapter.setItemCliclkListener(this);
                    recycler.setAdapter(mAttendanceReportAdapter);
                } else {
                    mAttendanceReportAdapter.setDataSource(monthAttendanceRate);
                    mAttendanceReportAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick({R.id.class_name, R.id.down_iv, R.id.up_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_name:
                showClassPopup();
                break;
            // Both month buttons parse mDate, replace it with the neighbouring month from
            // DateUtils, show it and reload with refresh set to true.
            case R.id.down_iv:
                mDate = DateUtils.getPreMonth(DateUtils.strToDate(mDate));
                dateTv.setText(mDate);
                initData(true);
                break;
            case R.id.up_iv:
                mDate = DateUtils.getLastMonth(DateUtils.strToDate(mDate));
                dateTv.setText(mDate);
                initData(true);
                break;
            default:
                break;
        }
    }

    public void showClassPopup() {
        // The popup is built once and reused, but its class list is reloaded from the singleton on
        // every open.
        if (null != mClassList && mClassList.size() > 1) {
            if (mPopupWindow == null) {
                mPopupWindow = new PopupSelectClass(this, classNameTv);
                mPopupWindow.setBgAlphaView(bg_alpha_view);
            }
            mPopupWindow.setClassInfoList(MyDroid.getsInstance().getClassesList());
            mPopupWindow.show();
            mPopupWindow.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position is looked up in mClassList while the popup lists MyDroid's
                    // getClassesList, so both must hold the classes in the same order.
                    selectedClass = mClassList.get(position);
                    // Storing the choice globally means later visits to this screen open on the
                    // same class.
                    MyDroid.getsInstance().setCurrentClassInfo(selectedClass);
                    classNameTv.setText(selectedClass.getClassName());
                    initData(true);
                    // The role switch is requested only when the chosen class carries a role id.
                    if (selectedClass != null && !TextUtils.isEmpty(selectedClass.getuRoleID())) {
                        centerLogic.switchRole(MyDroid.getsInstance().getUserInfo().getUserID(), selectedClass.getuRoleID());
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            // Tapping a child row publishes the child and class through the singleton and passes
            // the report month as "date" to the attendance route.
            case R.id.item_attendance_report_view:
                MyDroid.getsInstance().setCurrentChildInfo(monthAttendanceRate.get(position));
                MyDroid.getsInstance().setCurrentClassInfo(selectedClass);
                Bundle bundle = new Bundle();
                bundle.putString("date",mDate);
                ActivityHelper.startActivityRouter("/ui/main/attendance",bundle);
                break;
            default:break;
        }
    }
}
