/*
 * Shows one class's attendance for a chosen day: a five-column grid of children, how many have and
 * have not clocked in, and the day and month attendance rates. The class starts as the app-wide
 * current class in MyDroid and can be switched from a popup list, and the day starts as today and
 * can be changed with a date picker. Each change calls initData, which asks HomeLogic for the
 * status list. The reply arrives as a Message on the EventBus in onDataEven, which rebuilds the
 * adapter and the counters. currentTime holds the selected day and is passed on to the child
 * detail and report screens.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.util.DateUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.UserInfoChangEven;
import com.rd.buildeducationteacher.basic.MyBaseActicity;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.center.CenterLogic;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.ClassAttendanceStatusListInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.ui.main.adapter.ClassAttendanceAdapter;
import com.rd.buildeducationteacher.ui.view.PopupWindowCtrlView;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.MyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级考勤
 */

public class ClassAttendanceActivity extends MyBaseActicity implements OnItemClickListener, View.OnClickListener {
    private ImageView todayIv, backIv;
    private TextView dateTv, weekTv, className, totalStudentTv, unreadTv, unreadCountTv, readTv, readCountTv, reportTv, tv_day_rate, tv_month_rate;
    private ClassAttendanceAdapter mClassAttendanceAdapter;
    private RecyclerView mRecycler;
    /**
     * Selected day as yyyy-MM-dd; the query, the child detail bundle and the report intent all
     * read it, and the date picker overwrites it.
     */
    private String currentTime;
    private HomeLogic homeLogic;
    private CenterLogic centerLogic;
    private ClassInfo selectedClass;
    /**
     * Number of children with status "0" in the latest reply; it is set back to zero before each
     * count and on every class switch, since it is a field and would otherwise add up across
     * replies.
     */
    private int count;
    private PopupWindowCtrlView mPopupWindow;
    private View mParentView, viewLine, bg_alpha_view;
    /**
     * Starts empty, then is replaced in initRecycler by the app-wide class list, which may be
     * null; both the popup and the popup item click use this same list, so positions match.
     */
    private List<ClassInfo> mClassList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_attendance_layout);
        // Registering lets onDataEven receive the Messages posted for the logic requests;
        // onDestroy unregisters so a destroyed activity stops receiving them.
        EventBus.getDefault().register(this);
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        centerLogic = (CenterLogic) registLogic(new CenterLogic(this, this));
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        mImmersionBar.titleBar(findViewById(R.id.toobar)).init();
        viewLine = findViewById(R.id.viewLine);
        bg_alpha_view = findViewById(R.id.bg_alpha_view);
        backIv = (ImageView) findViewById(R.id.toobar_back_iv);
        todayIv = (ImageView) findViewById(R.id.school_write_img);
        todayIv.setImageResource(R.mipmap.chengzhnag_day);
        dateTv = (TextView) findViewById(R.id.date_tv);
        weekTv = (TextView) findViewById(R.id.week_tv);
        className =  findViewById(R.id.class_name);
        totalStudentTv = (TextView) findViewById(R.id.total_student_tv);
        unreadTv = (TextView) findViewById(R.id.unread_tv);
        unreadCountTv = (TextView) findViewById(R.id.unread_count_tv);
        readTv = (TextView) findViewById(R.id.read_tv);
        readCountTv = (TextView) findViewById(R.id.read_count_tv);
        reportTv = (TextView) findViewById(R.id.bottom_5);

        mRecycler = (RecyclerView) findViewById(R.id.receipt_recycler);
        tv_day_rate = (TextView) findViewById(R.id.tv_day_rate);
        tv_month_rate = (TextView) findViewById(R.id.tv_month_rate);
        className.setOnClickListener(this);
        backIv.setOnClickListener(this);
        todayIv.setOnClickListener(this);
        reportTv.setOnClickListener(this);
        unreadTv.setText("未打卡");
        readTv.setText("已打卡");
        currentTime = MyUtil.getSystemsTime("yyyy-MM-dd");
        dateTv.setText(currentTime);
        weekTv.setText(DateUtils.getWeek(currentTime));

        // The popup content is inflated here, before initRecycler runs, because initRecycler hands
        // mParentView to PopupWindowCtrlView.
        mParentView = LayoutInflater.from(ClassAttendanceActivity.this).inflate(R.layout.popupwindow_home_layout, null, false);
        ListView listView = (ListView) mParentView.findViewById(R.id.lv_add);
        listView.setDivider(getResources().getDrawable(R.drawable.divider_default));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassInfo classInfo = mClassList.get(position);
                selectedClass = classInfo;
                // Stored app-wide so that other screens reading the current class see the switch.
                MyDroid.getsInstance().setCurrentClassInfo(selectedClass);
                if (classInfo != null) {
                    count = 0;
                    className.setText(selectedClass.getClassName());
                    EventBus.getDefault().post(new UserInfoChangEven(1002));
                    // Only the class-switch path passes true; opening the screen and picking a
                    // date pass false.
                    initData(true);
                    if (selectedClass!=null &&!TextUtils.isEmpty(selectedClass.getuRoleID())){
                        // The role switch is sent only when the chosen class carries a role id;
                        // its reply is handled in the switchRole case of onDataEven.
                        centerLogic.switchRole(MyDroid.getsInstance().getUserInfo().getUserID(),selectedClass.getuRoleID());//切换身份
                    }
                }
                // The popup is closed even when the picked entry is null.
                mPopupWindow.dismiss();
            }
        });
        initRecycler();
        mImmersionBar.statusBarDarkFont(true).init();
    }

    public void initRecycler() {
        // Five children per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mRecycler.setLayoutManager(layoutManager);
        selectedClass = MyDroid.getsInstance().getCurrentClassInfo();
        if (selectedClass != null) {
            className.setText(selectedClass.getClassName());
        }
        if (MyDroid.getsInstance().getUserInfo()!=null){
            mClassList = MyDroid.getsInstance().getClassesList();
        }
        if (mClassList != null && mClassList.size() > 0) {
            // The dropdown arrow and focus are given only when there is more than one class; with
            // a single class the name shows no arrow and showSelectClass ignores taps.
            if (mClassList.size() > 1) {
                className.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.iv_select_icon, 0);
                className.setFocusable(true);
            } else {
                className.setFocusable(false);
                className.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The popup is built only for a non-empty list, so mPopupWindow stays null otherwise
            // and showSelectClass checks for that.
            mPopupWindow = new PopupWindowCtrlView(ClassAttendanceActivity.this, mParentView, mClassList);
            mPopupWindow.setName(className.getText().toString());
        }
        initData(false);
    }

    public void initData(boolean percentage) {
        // With no class or an empty class id nothing is requested and no progress is shown, so the
        // grid and counters keep their layout defaults.
        if (selectedClass != null && !TextUtils.isEmpty(selectedClass.getClassID())) {
            showProgress(getString(R.string.loading_text));
            homeLogic.classAttendanceStatusList(selectedClass.getClassID(), currentTime, percentage);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Replies can arrive after finish() was called; touching views then is skipped.
        if (isFinishing()) {
            return;
        }

        switch (msg.what) {
            case R.id.classAttendanceStatusList:
                count = 0;
                hideProgress();
                try {
                    if (MethodUtil.getInstance(ClassAttendanceActivity.this).checkResponse(msg)) {
                        InfoResult<ClassAttendanceStatusListInfo> result = (InfoResult) msg.obj;
                        ClassAttendanceStatusListInfo info = result.getData();
                        // A new adapter is built for every reply, and onItemClick reads children
                        // from whichever adapter is current.
                        mClassAttendanceAdapter = new ClassAttendanceAdapter(this, info.getChildList(), R.layout.item_return_receipt);
                        mClassAttendanceAdapter.setItemCliclkListener(this);
                        mRecycler.setAdapter(mClassAttendanceAdapter);
                        if (info.getChildList() != null) {
                            for (int i = 0; i < info.getChildList().size(); i++) {
                                // Status "0" counts as not clocked in; every other value counts as
                                // clocked in. A child with a null status throws here and ends in
                                // the catch block.
                                if (info.getChildList().get(i).getAttendanceStatus().equals("0")) {
                                    count++;
                                }
                            }
                        }
                        int total = info.getChildList() != null ? info.getChildList().size() : 0;
                        totalStudentTv.setText("共" + total + "个");
                        // Clocked in is total minus not clocked in; for example 30 children with 4
                        // at status "0" show "共30个", "(26)" and "(4)".
                        readCountTv.setText("(" + (total - count) + ")");
                        unreadCountTv.setText("(" + count + ")");
                        // The rates are shown as delivered, with only a percent sign appended.
                        tv_day_rate.setText(info.getAttentanceRateOfDay() + "%");
                        tv_month_rate.setText(info.getAttentanceRateOfMonth() + "%");
                    }
                } catch (Exception e) {
                    // If anything in the block above throws, the counters fall back to zero and
                    // both rates show 0%.
                    e.printStackTrace();
                    count = 0;
                    totalStudentTv.setText("共" + count + "个");
                    readCountTv.setText("(" + (0 - count) + ")");
                    unreadCountTv.setText("(" + count + ")");
                    tv_day_rate.setText("0%");
                    tv_month_rate.setText("0%");
                }
                break;
            case R.id.switchRole:
                hideProgress();
                // The role switch reply is only checked for errors; no view is updated.
                MethodUtil.getInstance(ClassAttendanceActivity.this).checkResponse(msg);
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        switch (v.getId()) {
            case R.id.item_child_view://跳转到单个学生考勤详情
                // The tapped child is handed over through MyDroid, while the bundle carries only
                // the selected day.
                MyDroid.getsInstance().setCurrentChildInfo(mClassAttendanceAdapter.getItem(position));
                Bundle bundle = new Bundle();
                bundle.putString("date", currentTime);
                ActivityHelper.startActivityRouter("/ui/main/attendance", bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date dialog that writes the picked day into timeView and reloads the list for it.
     */
    public void setTimePickView(final TextView timeView) {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // currentTime is updated before initData so the query, the detail screen and the
                // report all use the new day.
                currentTime = format.format(date);
                timeView.setText(currentTime);
                weekTv.setText(DateUtils.getWeek(format.format(date)));
                initData(false);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(16)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.button_bule_bg))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.button_bule_bg))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setLabel("", "", "", "", "", "")//默认设置为年月日时分秒
                .isDialog(true)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    private void showSelectClass() {
        // The class popup opens only when there are at least two classes to choose from.
        if (mClassList != null && mClassList.size() > 1) {
            if (mPopupWindow != null) {
                mPopupWindow.setName(className.getText().toString());
                // The dimming view is handed to the popup before each show, and the popup is
                // anchored to viewLine.
                mPopupWindow.setBgHalfView(bg_alpha_view);
                mPopupWindow.show(viewLine);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toobar_back_iv:
                finish();
                break;
            case R.id.class_name:
                showSelectClass();
                break;
            case R.id.school_write_img:
                setTimePickView(dateTv);
                break;
            case R.id.bottom_5://查看图表统计
                Intent intent=new Intent(this,AttendanceReportActivity.class);
                // The report screen receives the selected day under "reportDate".
                intent.putExtra("reportDate",currentTime);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
