/*
 * Shows a work calendar with a month mode (view mode 0) and a week mode (view mode 1), plus three
 * lists for the selected day: overdue items, items to do today and items done today. Resuming the
 * screen, switching mode, swiping a month page, clicking a date or picking one in the dialog all
 * request the reminders of one whole month through WorkCalendarLogic. The reply arrives in
 * onResponse and is merged into one flat event list. That list then marks calendar days that have
 * events, builds hour rows for the week mode and refills the three day lists. Those three list
 * fields and the calendar's view mode and selected day are the state every step shares.
 */
package com.rd.buildeducationteacher.ui.operateworkcalendar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.view.SelectYearMonthDateDialog.SelectYearMonthDateDialog;
import com.android.baseline.widget.LinearLayoutManager;
import com.android.baseline.widget.calendar.bean.DateEntity;
import com.android.baseline.widget.calendar.bean.WeekEntity;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.android.baseline.widget.calendarwork.CustomWorkCalendar;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operateworkcalendar.WorkCalendarLogic;
import com.rd.buildeducationteacher.model.CalendarRemindersInfo;
import com.rd.buildeducationteacher.model.CalendarWeekHourInfo;
import com.rd.buildeducationteacher.ui.operatetargettask.TargetTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetask.OperateTaskDetailsActivity;
import com.rd.buildeducationteacher.ui.operatetasksupervise.SuperviseTaskDetailActivity;
import com.rd.buildeducationteacher.ui.operateworkcalendar.adapter.RecycleWorkTodoAdapter;
import com.rd.buildeducationteacher.ui.operateworkcalendar.adapter.RecycleWorkWeekAdapter;
import com.rd.buildeducationteacher.util.ItemDecorationUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.widget.DragFloatRelativeLayout;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 工作日历
 */
public class MyWorkCalendarActivity extends AppBasicActivity {

    /**
     * Calendar widget whose view mode (0 month, 1 week) and selected day decide which month is
     * requested and which parts of the screen are rebuilt after each reply.
     */
    @ViewInject(R.id.customWorkCalendar)
    CustomWorkCalendar customWorkCalendar;
    //新建日程
    @ViewInject(R.id.dfrl_add_reminders)
    DragFloatRelativeLayout dfrl_add_reminders;

    /**
     * These title-bar views sit in the title layout that initView inflates into the toolbar, so
     * they are looked up with findViewById instead of being injected.
     */
    LinearLayout ll_month_label, ll_week_label;
    ImageView iv_back, iv_month_label, iv_week_label;
    //每周任务
    @ViewInject(R.id.rcv_calendar_event)
    RecyclerView rcvCalendarWeekEvent;
    /**
     * Shows the hour rows built by updateWeekDayTopTaskList; it is visible only in week mode.
     */
    RecycleWorkWeekAdapter recycleWorkWeekAdapter;
    ArrayList<CalendarWeekHourInfo> calendarEventList = new ArrayList<>();

    /**
     * Count label, list, empty view and expand toggle of the overdue section; the same four views
     * repeat below for today's to-do and today's done sections.
     */
    @ViewInject(R.id.tv_todo_out_time_num)
    TextView tvTodoOutTimeNum;
    @ViewInject(R.id.rcv_todo_out_time)
    RecyclerView rcvTodoOutTime;
    /**
     * Built over calendar_todo_out_timeList, which updateSelectDayTaskStatus clears and refills
     * before pushing it in with update.
     */
    RecycleWorkTodoAdapter rcvTodoOutTimeAdapter;
    @ViewInject(R.id.rl_empty_view_todo_out_time)
    RelativeLayout rlEmptyViewTodoOutTime;
    @ViewInject(R.id.tv_todo_out_time_expand)
    TextView tvTodoOutTimeExpand;

    @ViewInject(R.id.tv_todo_today_num)
    TextView tvTodoTodayNum;
    @ViewInject(R.id.rcv_todo_today)
    RecyclerView rcvTodoToday;
    RecycleWorkTodoAdapter rcvTodoTodayAdapter;
    @ViewInject(R.id.rl_empty_view_todo_today)
    RelativeLayout rlEmptyViewTodoToday;
    @ViewInject(R.id.tv_todo_today_expand)
    TextView tvTodoTodayExpand;

    @ViewInject(R.id.tv_have_done_today_num)
    TextView tvHaveDoneTodayNum;
    @ViewInject(R.id.rcv_have_done_today)
    RecyclerView rcvHaveDoneToday;
    RecycleWorkTodoAdapter rcvHaveDoneTodayAdapter;
    @ViewInject(R.id.rl_empty_view_have_done_today)
    RelativeLayout rlEmptyViewHaveDoneToday;
    @ViewInject(R.id.tv_have_done_today_expand)
    TextView tvHaveDoneTodayExpand;

    /**
     * These three lists are cleared at the start of every reply and only appended to in
     * updateSelectDayTaskStatus. An overdue event can sit in the overdue list and in one of
     * today's lists at the same time.
     */
    ArrayList<CalendarRemindersInfo.RemindersEvent> calendar_todo_out_timeList = new ArrayList<>();//超时待办
    ArrayList<CalendarRemindersInfo.RemindersEvent> calendar_todo_todayList = new ArrayList<>();//今日待办
    ArrayList<CalendarRemindersInfo.RemindersEvent> calendar_have_done_todayList = new ArrayList<>();//今日已办


    String lastSelectDayStr = "";
    String newSelectDay = "";
    private boolean needDealScrollMonth;
    /**
     * Registered in initView; its replies come back as messages to onResponse.
     */
    private WorkCalendarLogic workCalendarLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_calendar;
    }

    @Override
    protected void initView() {
        // The logic is registered before any listener below is wired, because every listener and
        // onResume send their requests through it.
        workCalendarLogic = (WorkCalendarLogic) registLogic(new WorkCalendarLogic(this, this));
        // inflate with the toolbar as root attaches the title layout and returns the toolbar
        // itself, so the lookups below search inside the toolbar.
        toolbar.removeAllViews();
        View titleView = getLayoutInflater().inflate(R.layout.layout_work_calendar_title, toolbar);
        ll_month_label = titleView.findViewById(R.id.ll_month_label);
        iv_month_label = titleView.findViewById(R.id.iv_month_label);
        ll_week_label = titleView.findViewById(R.id.ll_week_label);
        iv_week_label = titleView.findViewById(R.id.iv_week_label);

        iv_back = titleView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //新建日程事件
        dfrl_add_reminders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyWorkCalendarActivity.this, AddRemindersActivity.class));
            }
        });
        //显示月视图
        ll_month_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 is month; clicking while already in month mode does nothing, so no
                // duplicate request is sent.
                if (customWorkCalendar.getCurrentViewMode() != 0) {
                    //月
                    iv_month_label.setVisibility(View.VISIBLE);
                    iv_week_label.setVisibility(View.INVISIBLE);
                    // The hour-row list belongs to week mode only and is hidden here.
                    rcvCalendarWeekEvent.setVisibility(View.GONE);
                    String time = DateUtils.dateToString(customWorkCalendar.getSelectDay(), "yyyy-MM");
                    // Keeps the current selected day and moves the month pager to the position
                    // DateUtils gives for that day's yyyy-MM.
                    customWorkCalendar.setCurrentViewMode(0, customWorkCalendar.getSelectDay(), DateUtils.getPositionByMonth(time));
                    String curYearMonth = DateUtils.dateToString(customWorkCalendar.getSelectDay(), "yyyy-MM");
                    String firstStr = DateUtils.getFirstDayOfMonth(curYearMonth);
                    String lastStr = DateUtils.getEndDayOfMonth(curYearMonth);
                    // The request always spans the selected day's month, from its first to its
                    // last day; for a selected day in March that is March 1 to March 31.
                    workCalendarLogic.getNewCalendarReminders("month", firstStr, lastStr);
                }
            }
        });
        //显示周视图
        ll_week_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 is week; clicking while already in week mode does nothing.
                if (customWorkCalendar.getCurrentViewMode() != 1) {
                    iv_month_label.setVisibility(View.INVISIBLE);
                    iv_week_label.setVisibility(View.VISIBLE);
                    rcvCalendarWeekEvent.setVisibility(View.VISIBLE);

                    // Week mode passes position 0; only month mode uses a pager position.
                    customWorkCalendar.setCurrentViewMode(1, customWorkCalendar.getSelectDay(), 0);
                    String curYearMonth = DateUtils.dateToString(customWorkCalendar.getSelectDay(), "yyyy-MM");
                    String firstStr = DateUtils.getFirstDayOfMonth(curYearMonth);
                    String lastStr = DateUtils.getEndDayOfMonth(curYearMonth);
                    // Week mode also asks for the selected day's whole month, tagged "week".
                    workCalendarLogic.getNewCalendarReminders("week", firstStr, lastStr);
                }

            }
        });

        customWorkCalendar.setOnWeekClickListener(new CustomWorkCalendar.OnWeekClickListener() {
            @Override
            public void onSelectDateClick(String date) {
                // The range comes from the calendar's selected day; the date string passed to this
                // callback does not feed the range.
                String curYearMonth = DateUtils.dateToString(customWorkCalendar.getSelectDay(), "yyyy-MM");
                String firstStr = DateUtils.getFirstDayOfMonth(curYearMonth);
                String lastStr = DateUtils.getEndDayOfMonth(curYearMonth);
                workCalendarLogic.getNewCalendarReminders("week", firstStr, lastStr);
            }

            @Override
            public void onDateChooseClick(String s) {
                // Opens the year-month-day picker preset to the widget's date string.
                selectDateDialog(s);
            }
        });

        customWorkCalendar.setOnPageSelectedListener(new CustomWorkCalendar.OnPageSelectedListener() {

            @Override
            public void onSelected(final String month) {
                // Marks that a month swipe is being handled; updateMonthDaysStatus clears it again
                // once the month dots are drawn.
                needDealScrollMonth = true;
                //通过Handler的postAtTime来处理
                Handler handler = new Handler();
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // getSelectDayTasks parses this as yyyy-MM-dd, so the first day of the
                        // swiped month becomes the new selected day and its month is requested.
                        getSelectDayTasks(DateUtils.getFirstDayOfMonth(month));//查看所选月
                    }
                }, 1000L);
            }
        });
        customWorkCalendar.setOnMonthClickListener(new CustomWorkCalendar.OnMonthClickListener() {
            @Override
            public void onDateChooseClick(String s) {
                selectDateDialog(s);
            }

            @Override
            public void onSelectDateClick(String date) {
                // Here the clicked date itself, not the widget's selected day, picks the month to
                // request.
                Date date1 = DateUtils.stringToDate(date, "yyyy-MM-dd");
                String curYearMonth = DateUtils.dateToString(date1, "yyyy-MM");
                String firstStr = DateUtils.getFirstDayOfMonth(curYearMonth);
                String lastStr = DateUtils.getEndDayOfMonth(curYearMonth);
                workCalendarLogic.getNewCalendarReminders("month", firstStr, lastStr);
            }
        });
        //待办外时事件
        tvTodoOutTimeExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle flips its section using the adapter's current expand state as the
                // starting point.
                setWorkTodoOutTimeViewIsExpend(!rcvTodoOutTimeAdapter.isWorkTodoListExpend());
            }
        });
        //待办今日
        tvTodoTodayExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWorkTodoTodayViewIsExpend(!rcvTodoTodayAdapter.isWorkTodoListExpend());
            }
        });
        //今日已办
        tvHaveDoneTodayExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWorkHaveDoneTodayViewIsExpend(!rcvHaveDoneTodayAdapter.isWorkTodoListExpend());
            }
        });
    }

    @Override
    protected void initData() {
        LinearLayoutManager calendarEventRcvManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvCalendarWeekEvent.setLayoutManager(calendarEventRcvManager);
        // Starts empty; updateWeekDayTopTaskList replaces its rows after every week-mode reply.
        recycleWorkWeekAdapter = new RecycleWorkWeekAdapter(MyWorkCalendarActivity.this, new ArrayList<CalendarWeekHourInfo>());
        rcvCalendarWeekEvent.setAdapter(recycleWorkWeekAdapter);

        recycleWorkWeekAdapter.setOnWeekTaskClickListener(new RecycleWorkWeekAdapter.OnWeekTaskClickListener() {
            @Override
            public void onWeekTaskClick(CalendarRemindersInfo.RemindersEvent remindersEvent) {
                // Week rows and the three day lists all open details through jumpToTaskActivity,
                // keyed on the event's type.
                jumpToTaskActivity(remindersEvent, remindersEvent.getType());
            }

            @Override
            public void onWeekTaskClickItem(CalendarWeekHourInfo weekHour) {

            }
        });
        //待办事项外时
        LinearLayoutManager todoOutTimeRcvManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvTodoOutTime.setLayoutManager(todoOutTimeRcvManager);
        // The adapter wraps the field list that is refilled on each reply; update is still called
        // afterward so the adapter picks up the new contents.
        rcvTodoOutTimeAdapter = new RecycleWorkTodoAdapter(MyWorkCalendarActivity.this, calendar_todo_out_timeList);
        // Adds a transparent 12 dp gap between items; the two lists below get the same spacing.
        rcvTodoOutTime.addItemDecoration(ItemDecorationUtil.createVertical(this, getResources().getColor(R.color.transparent), DisplayUtil.dip2px(this, 12)));
        rcvTodoOutTime.setAdapter(rcvTodoOutTimeAdapter);
        rcvTodoOutTimeAdapter.setOnTaskClickListener(new RecycleWorkTodoAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(CalendarRemindersInfo.RemindersEvent remindersEvent) {
                jumpToTaskActivity(remindersEvent, remindersEvent.getType());
            }
        });

        //待办事项今日
        LinearLayoutManager todayRcvManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvTodoToday.setLayoutManager(todayRcvManager);
        rcvTodoTodayAdapter = new RecycleWorkTodoAdapter(MyWorkCalendarActivity.this, calendar_todo_todayList);
        rcvTodoToday.addItemDecoration(ItemDecorationUtil.createVertical(this, getResources().getColor(R.color.transparent), DisplayUtil.dip2px(this, 12)));
        rcvTodoToday.setAdapter(rcvTodoTodayAdapter);
        rcvTodoTodayAdapter.setOnTaskClickListener(new RecycleWorkTodoAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(CalendarRemindersInfo.RemindersEvent remindersEvent) {
                jumpToTaskActivity(remindersEvent, remindersEvent.getType());
            }
        });

        //待办事项已办
        LinearLayoutManager doneRcvManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvHaveDoneToday.setLayoutManager(doneRcvManager);
        rcvHaveDoneTodayAdapter = new RecycleWorkTodoAdapter(MyWorkCalendarActivity.this, calendar_have_done_todayList);
        rcvHaveDoneToday.addItemDecoration(ItemDecorationUtil.createVertical(this, getResources().getColor(R.color.transparent), DisplayUtil.dip2px(this, 12)));
        rcvHaveDoneToday.setAdapter(rcvHaveDoneTodayAdapter);
        rcvHaveDoneTodayAdapter.setOnTaskClickListener(new RecycleWorkTodoAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(CalendarRemindersInfo.RemindersEvent remindersEvent) {
                jumpToTaskActivity(remindersEvent, remindersEvent.getType());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //请求数据
        String dayStr = DateUtils.dateToString(customWorkCalendar.getSelectDay(), "yyyy-MM-dd");
        getSelectDayTasks(dayStr);//查看选中日所在月
    }


    /**
     * Opens the details screen that matches moduleType: "1" supervise task, "2" operate item, "3"
     * target task. An empty type or any other value opens nothing.
     */
    private void jumpToTaskActivity(CalendarRemindersInfo.RemindersEvent remindersEvent, String moduleType) {
        //根据类型跳转到对应任务详情
        if (!TextUtils.isEmpty(moduleType)) {
            Intent intent;
            switch (moduleType) {
                case "1":
                    //监督任务
                    intent = new Intent(MyWorkCalendarActivity.this, SuperviseTaskDetailActivity.class);
                    // The supervise screen gets the id as an int extra under "taskId"; the other
                    // two screens receive the id object through their own start helpers.
                    intent.putExtra("taskId", remindersEvent.getId().intValue());
                    startActivity(intent);
                    break;
                case "2":
                    //操作事项
                    OperateTaskDetailsActivity.start(MyWorkCalendarActivity.this, remindersEvent.getId());
                    break;
                case "3":
                    //目标任务
                    TargetTaskDetailsActivity.start(MyWorkCalendarActivity.this, remindersEvent.getId());
                    break;
            }
        }
    }

    /**
     * Shows the bottom date picker preset to s. When the user saves, its start-time result goes to
     * getSelectDayTasks, which expects yyyy-MM-dd. The second callback value is not used.
     */
    public void selectDateDialog(String s) {
        SelectYearMonthDateDialog dialog = new SelectYearMonthDateDialog(this, R.style.MyDialogStyleBottom);
        dialog.setPopupSeletYearMonthDatesDialogListener(new SelectYearMonthDateDialog.PopupSeletYearMonthDatesDialogListener() {
            @Override
            public void SaveResultListener(String startTimeResult, String istRemiended) {
                getSelectDayTasks(startTimeResult);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setDate(s);
        dialog.show();
    }

    /**
     * Makes dayStr the calendar's selected day and then requests that day's whole month. Both
     * branches compute the same month range. Month mode also moves the pager to the month's
     * position, while week mode re-centres on the new date with position 0.
     */
    private void getSelectDayTasks(String dayStr) {
        Date newSelectDate = DateUtils.stringToDate(dayStr, "yyyy-MM-dd");
        String firstStr = "";
        String lastStr = "";
        if (customWorkCalendar.getCurrentViewMode() == 0) {
            //同步月份选择(位置)
            String yearMonthStr = DateUtils.formatDate(dayStr, "yyyy-MM-dd", "yyyy-MM");
            firstStr = DateUtils.getFirstDayOfMonth(yearMonthStr);
            lastStr = DateUtils.getEndDayOfMonth(yearMonthStr);
            // Passes the current mode back in, so month mode stays month mode while the selected
            // day and page change.
            customWorkCalendar.setCurrentViewMode(customWorkCalendar.getCurrentViewMode(), newSelectDate, DateUtils.getPositionByMonth(yearMonthStr));
        } else {
            //同步月份选择(位置)
            String yearMonthStr = DateUtils.formatDate(dayStr, "yyyy-MM-dd", "yyyy-MM");
            firstStr = DateUtils.getFirstDayOfMonth(yearMonthStr);
            lastStr = DateUtils.getEndDayOfMonth(yearMonthStr);
            // Sets mode 1 outright, so any mode other than 0 ends up as week mode after this call.
            customWorkCalendar.setCurrentViewMode(1, newSelectDate, 0);
        }
        // Read after setCurrentViewMode so the tag matches the mode the widget is now in.
        String dateTag = customWorkCalendar.getCurrentViewMode() == 0 ? "month" : "week";
        workCalendarLogic.getNewCalendarReminders(dateTag, firstStr, lastStr);
    }

    @Override
    public void onResponse(Message msg) {
        // Only the two reminder message ids are handled; a message that fails checkResponse
        // updates nothing.
        super.onResponse(msg);
        //根据Logic发来的消息来处理界面上的显示问题
        switch (msg.what) {
            case R.id.getCalendarReminders:
                if (MethodUtil.getInstance(MyWorkCalendarActivity.this).checkResponse(msg)) {
                    // Unchecked cast: this id must carry an InfoResult whose data is a flat event
                    // list.
                    InfoResult<List<CalendarRemindersInfo.RemindersEvent>> info = (InfoResult<List<CalendarRemindersInfo.RemindersEvent>>) msg.obj;
                    // Both ids end in the same screen update; this one takes the list as it
                    // arrived.
                    dealCalendarDataAndUpdateUi(info, 1);//返回数据后刷新
                }
                break;
            case R.id.getNewCalendarReminders:
                if (MethodUtil.getInstance(MyWorkCalendarActivity.this).checkResponse(msg)) {
                    // This id carries a CalendarRemindersInfo object holding separate overdue and
                    // to-do lists instead of one flat list.
                    InfoResult<CalendarRemindersInfo> info = (InfoResult<CalendarRemindersInfo>) msg.obj;
                    CalendarRemindersInfo calendarRemindersInfo = info.getData();
                    dealCalendarDataAndUpdateUiNew(calendarRemindersInfo,1);//返回数据后刷新
                }
                break;
        }
    }

    /**
     * Flattens the reply into one InfoResult list so the helpers written for the flat-list reply
     * can be reused. Overdue events come first and are flagged as out of time. For example, 2
     * overdue and 3 to-do events give a 5-item list whose first two items report isOutTime true.
     * Null or empty sub-lists add nothing.
     */
    private void dealCalendarDataAndUpdateUiNew(CalendarRemindersInfo infoRemind, int which) {
        InfoResult<List<CalendarRemindersInfo.RemindersEvent>> infoResult = new InfoResult<List<CalendarRemindersInfo.RemindersEvent>>();
        ArrayList<CalendarRemindersInfo.RemindersEvent> arrayList = new ArrayList<>();

        List<CalendarRemindersInfo.RemindersEvent> todoList = infoRemind.getToList();
        List<CalendarRemindersInfo.RemindersEvent> overDueList = infoRemind.getOverdueList();

        if (overDueList != null && !overDueList.isEmpty()) {
            for (int i = 0; i < overDueList.size(); i++) {
                // The flag is written onto the reply's own objects; updateSelectDayTaskStatus uses
                // it to fill the overdue section, and the hour rows use it to show overdue events
                // whatever their date.
                overDueList.get(i).setOutTime(true);
            }
            arrayList.addAll(overDueList);
        }
        if (todoList != null && !todoList.isEmpty()) {
            arrayList.addAll(todoList);
        }
        infoResult.setData(arrayList);

        //更新日期状态
        //清空界面数据
        calendar_todo_out_timeList.clear();
        calendar_todo_todayList.clear();
        calendar_have_done_todayList.clear();
        // Month mode only redraws the day dots and week mode only rebuilds the week cells and hour
        // rows. Both modes then fill the three day lists.
        if (customWorkCalendar.getCurrentViewMode() == 0) {
            Date selectDay = customWorkCalendar.getSelectDay();
            String curYearMonth = DateUtils.dateToString(customWorkCalendar.getSelectDay(), "yyyy-MM");
            // Marks the month that holds the selected day, which is the same month the request
            // covered.
            List<DateEntity> dateEntityList = customWorkCalendar.getMonthData(curYearMonth);
            updateMonthDaysStatus(infoResult, dateEntityList);
        } else if (customWorkCalendar.getCurrentViewMode() == 1) {
            // Clears the previous hour rows before they are rebuilt for the selected day.
            recycleWorkWeekAdapter.clearData();
            List<WeekEntity> weekEntityList = customWorkCalendar.getWeekData();

            // updateWeekDaysStatus runs first and writes the resolved start time back onto the
            // undone events it checks; the hour rows below then read that realStartTime.
            updateWeekDaysStatus(infoResult, weekEntityList);
            updateWeekDayTopTaskList(infoResult, customWorkCalendar.getSelectDay());
        }
        // The three day lists are filled for the selected day in every mode.
        updateSelectDayTaskStatus(infoResult, customWorkCalendar.getSelectDay());
    }

    /**
     * Same flow as dealCalendarDataAndUpdateUiNew, for a reply that is already one flat list; here
     * each event keeps whatever outTime flag it arrived with.
     */
    private void dealCalendarDataAndUpdateUi(InfoResult<List<CalendarRemindersInfo.RemindersEvent>> info, int which) {
        //更新日期状态
        //清空界面数据
        calendar_todo_out_timeList.clear();
        calendar_todo_todayList.clear();
        calendar_have_done_todayList.clear();
        if (customWorkCalendar.getCurrentViewMode() == 0) {
            Date selectDay = customWorkCalendar.getSelectDay();
            String curYearMonth = DateUtils.dateToString(customWorkCalendar.getSelectDay(), "yyyy-MM");

            List<DateEntity> dateEntityList = customWorkCalendar.getMonthData(curYearMonth);
            updateMonthDaysStatus(info, dateEntityList);
        } else if (customWorkCalendar.getCurrentViewMode() == 1) {
            recycleWorkWeekAdapter.clearData();
            List<WeekEntity> weekEntityList = customWorkCalendar.getWeekData();

            updateWeekDaysStatus(info, weekEntityList);
            updateWeekDayTopTaskList(info, customWorkCalendar.getSelectDay());
        }
        updateSelectDayTaskStatus(info, customWorkCalendar.getSelectDay());
    }

    /**
     * Collects the events that belong to the selected day and buckets them by hour of
     * realStartTime into rows for the week adapter. A done event counts on the day of its
     * doneTime, and only when its status is "4". An undone event counts on the day of its resolved
     * start time. Every overdue event is also kept, once.
     */
    private void updateWeekDayTopTaskList(InfoResult<List<CalendarRemindersInfo.RemindersEvent>> info, Date selectDay) {
        // Matching is a substring test: a "yyyy-MM-dd" day string is contained in a "yyyy-MM-dd
        // HH:mm:ss" time on that day.
        String curWeekDayStr = DateUtils.dateToString(selectDay, "yyyy-MM-dd");
        ArrayList<CalendarRemindersInfo.RemindersEvent> arrayList = new ArrayList<>();

        if (info.getData() != null) {
            for (int i = 0; i < info.getData().size(); i++) {
                CalendarRemindersInfo.RemindersEvent remindersEvent = info.getData().get(i);
                String startTime = remindersEvent.getRealStartTime();
                String doneTime = remindersEvent.getDoneTime();
                // A non-empty doneTime takes priority over the real start time.
                String tag = !TextUtils.isEmpty(doneTime) ? doneTime : startTime;//判断时间具体到是什么

                if (!TextUtils.isEmpty(doneTime)) {//doneTime有值
                    if (tag.contains(curWeekDayStr) && "4".equals(remindersEvent.getTaskStatus())) {
                        // Copies doneTime into realStartTime so the hour buckets below place a
                        // done event by its completion time; this changes the event object itself.
                        remindersEvent.setRealStartTime(tag);
                        arrayList.add(remindersEvent);
                    }
                } else {
                    if (TextUtils.isEmpty(startTime)) {
                        // With no real start time, the planned startTime is used when
                        // DateUtils.isMoreThanTodayZero accepts it.
                        if (DateUtils.isMoreThanTodayZero(remindersEvent.getStartTime(), "yyyy-MM-dd HH:mm:ss")) {
                            startTime = remindersEvent.getStartTime();
                        } else {
                            // Otherwise the event is placed at today's date, 08:00:00, so it
                            // appears in the 08:00 row only when today is the selected day.
                            startTime = DateUtils.dateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd") + " 08:00:00";
                        }
                    }
                    tag = startTime;
                    if (tag.contains(curWeekDayStr)) {
                        remindersEvent.setRealStartTime(tag);
                        arrayList.add(remindersEvent);
                    }
                }
                //判断是否超时
                if (remindersEvent.isOutTime() && !arrayList.contains(remindersEvent)) {
                    // Overdue events are added whatever their date, once. They land in the hour row
                    // of their current real start time.
                    arrayList.add(remindersEvent);
                }
            }
        }

        // Builds one candidate row per hour 0 to 23, labelled with two digits, for example "07:00"
        // and "14:00".
        ArrayList<CalendarWeekHourInfo> weekHourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {//24小时
            //创建
            CalendarWeekHourInfo calendarWeekHourInfo = new CalendarWeekHourInfo();
            calendarWeekHourInfo.setHour(((i < 10) ? "0" : "") + i + ":00");
            ArrayList<CalendarRemindersInfo.RemindersEvent> curHourTasks = new ArrayList<>();
            for (int j = 0; j < arrayList.size(); j++) {
                CalendarRemindersInfo.RemindersEvent event = arrayList.get(j);
                //判断开始时间与小时对比
                if (isInTasksByHour(i, event.getRealStartTime())) {
                    curHourTasks.add(event);
                }
            }
            // Empty hours are dropped. For example, events at 09:15, 09:40 and 14:00 give two
            // rows, "09:00" with two events and "14:00" with one.
            if (!curHourTasks.isEmpty()) {
                calendarWeekHourInfo.setRemindersEventList(curHourTasks);
                weekHourList.add(calendarWeekHourInfo);
            }
        }
        //显示数据列表
        recycleWorkWeekAdapter.update(weekHourList);

    }

    /**
     * Sets the event marker on each week cell that has at least one matching event, using the same
     * done and undone rules as the hour rows, then hands the cells back to the widget. This method
     * only ever sets the marker to true.
     */
    private void updateWeekDaysStatus(InfoResult<List<CalendarRemindersInfo.RemindersEvent>> info, List<WeekEntity> entityList) {
        for (int i = 0; i < entityList.size(); i++) {
            WeekEntity weekEntity = entityList.get(i);
            // Cells without a date cannot match any event and are skipped.
            if (weekEntity.getDate() == null) {
                continue;
            }
            String curDayStr = DateUtils.dateToString(weekEntity.getDate(), "yyyy-MM-dd");


            if (info.getData() != null) {
                for (int j = 0; j < info.getData().size(); j++) {
                    CalendarRemindersInfo.RemindersEvent remindersEvent = info.getData().get(j);
                    String startTime = remindersEvent.getRealStartTime();
                    String doneTime = remindersEvent.getDoneTime();
                    String tag = !TextUtils.isEmpty(doneTime) ? doneTime : startTime;//判断时间具体到是什么

                    if (!TextUtils.isEmpty(doneTime)) {//doneTime有值
                        if (tag.contains(curDayStr) && "4".equals(remindersEvent.getTaskStatus())) {
                            weekEntity.setHaveRemainEvent(true);
                            // One match is enough for the marker, so the scan moves on to the next
                            // cell.
                            break;
                        }
                    } else {
                        if (TextUtils.isEmpty(startTime)) {
                            if (DateUtils.isMoreThanTodayZero(remindersEvent.getStartTime(), "yyyy-MM-dd HH:mm:ss")) {
                                startTime = remindersEvent.getStartTime();
                            } else {
                                startTime = DateUtils.dateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd") + " 08:00:00";
                            }
                        }
                        tag = startTime;
                        // The resolved start time, including the today 08:00:00 fallback, is
                        // stored even when this cell does not match. Later cells and later methods
                        // then see a non-empty realStartTime and skip the fallback.
                        remindersEvent.setRealStartTime(tag);
                        if (tag.contains(curDayStr)) {
                            weekEntity.setHaveRemainEvent(true);
                            break;
                        }
                    }
                }
            }
        }
        // Pushes the updated cells back so the widget redraws the markers.
        customWorkCalendar.setWeekData(entityList);
    }

    /**
     * 判断当前时间是否选中指定小时段中
     *
     * @param hour      当前的小时数 0-23点
     * @param startTime 当前任务开始时间: 如 2067-09-18 14:59:00
     * @return 有任务需要展示时返回true, 否则false
     */
    private boolean isInTasksByHour(int hour, String startTime) {
        // The window runs from hour:00:00.000 up to, but not including, the next hour on the start
        // time's own date. For a start of 14:59:00, hour 14 gives the window 14:00 to 15:00 and
        // returns true, while hour 15 returns false.
        Date startDate = DateUtils.stringToDate(startTime, "yyyy-MM-dd HH:mm:ss");
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        Calendar curHourCal = Calendar.getInstance();
        curHourCal.setTime(startDate);
        curHourCal.set(Calendar.HOUR_OF_DAY, hour);//小时
        curHourCal.set(Calendar.MINUTE, 0);
        curHourCal.set(Calendar.SECOND, 0);
        curHourCal.set(Calendar.MILLISECOND, 0);

        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTime(startDate);
        // Hour 23 cannot become 24, so the end moves to 00:00 of the next day; a start at 23:30
        // then falls in the 23:00 row.
        if (hour == 23) {
            endTimeCal.add(Calendar.DATE, 1);
            endTimeCal.set(Calendar.HOUR_OF_DAY, 0);
        } else {
            endTimeCal.set(Calendar.HOUR_OF_DAY, hour + 1);
        }
        endTimeCal.set(Calendar.MINUTE, 0);
        endTimeCal.set(Calendar.SECOND, 0);
        endTimeCal.set(Calendar.MILLISECOND, 0);
        //判断任务开始时间是否在当前小时时间段中
        boolean inOfThao = (startCal.equals(curHourCal) || startCal.after(curHourCal)) && startCal.before(endTimeCal);
        return inOfThao;
    }

    /**
     * 选中某天 更新当前待办
     *
     * @param info
     * @param selectDay 选中的日期
     */
    private void updateSelectDayTaskStatus(InfoResult<List<CalendarRemindersInfo.RemindersEvent>> info, Date selectDay) {
        //变化的YMD
        String curDay = DateUtils.dateToString(selectDay, "yyyy-MM-dd");
        // Every overdue-flagged event joins the overdue section whatever its date, and the same
        // event can still land in one of today's sections below.
        if (info.getData() != null) {
            for (int i = 0; i < info.getData().size(); i++) {
                CalendarRemindersInfo.RemindersEvent remindersEvent = info.getData().get(i);

                if (remindersEvent.isOutTime()) {
                    this.calendar_todo_out_timeList.add(remindersEvent);
                }

                String startTime = remindersEvent.getRealStartTime();
                String doneTime = remindersEvent.getDoneTime();
                String tag = !TextUtils.isEmpty(doneTime) ? doneTime : startTime;//判断时间具体到是什么

                if (!TextUtils.isEmpty(doneTime)) {//doneTime有值
                    // An event with a doneTime is listed as done today only if it was finished on
                    // the selected day and its status is "4"; it never reaches the to-do list.
                    if (tag.contains(curDay)&& "4".equals(remindersEvent.getTaskStatus())) {
                        this.calendar_have_done_todayList.add(remindersEvent);
                    }
                } else {
                    if (TextUtils.isEmpty(startTime)) {
                        // The same start-time fallback as the calendar markers, so an event with
                        // no usable start time is treated as due today.
                        if (DateUtils.isMoreThanTodayZero(remindersEvent.getStartTime(), "yyyy-MM-dd HH:mm:ss")) {
                            startTime = remindersEvent.getStartTime();
                        } else {
                            startTime = DateUtils.dateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd") + " 08:00:00";
                        }
                    }
                    tag = startTime;
                    // Undone events on the selected day are sorted by status: "0" and "5" go to
                    // to-do, "4" goes to done. An empty or any other status places them in neither
                    // list.
                    if (tag.contains(curDay) && !TextUtils.isEmpty(remindersEvent.getTaskStatus())) {
                        String taskStatus = remindersEvent.getTaskStatus();
                        switch (taskStatus) {
                            case "0"://待开始
                            case "5"://进行中
                                this.calendar_todo_todayList.add(remindersEvent);
                                break;
                            case "4"://已完成
                                this.calendar_have_done_todayList.add(remindersEvent);
                                break;
                        }
                    }
                }
            }
        }
        // Each count label reads "(n)", for example "(3)" for three items, or is blank when its
        // section is empty.
        tvTodoOutTimeNum.setText(calendar_todo_out_timeList != null && !calendar_todo_out_timeList.isEmpty() ? "(" + calendar_todo_out_timeList.size() + ")" : "");
        tvTodoTodayNum.setText(calendar_todo_todayList != null && !calendar_todo_todayList.isEmpty() ? "(" + calendar_todo_todayList.size() + ")" : "");
        tvHaveDoneTodayNum.setText(calendar_have_done_todayList != null && !calendar_have_done_todayList.isEmpty() ? "(" + calendar_have_done_todayList.size() + ")" : "");

        // Each adapter receives its refilled field list before the expand state is applied,
        // because the expand methods read the adapter's data.
        rcvTodoOutTimeAdapter.update(calendar_todo_out_timeList);
        rcvTodoTodayAdapter.update(calendar_todo_todayList);
        rcvHaveDoneTodayAdapter.update(calendar_have_done_todayList);

        // Every refresh resets all three sections to the true expand state, whatever the user had
        // toggled before.
        setWorkTodoOutTimeViewIsExpend(true);//待办外时展开
        setWorkTodoTodayViewIsExpend(true);
        setWorkHaveDoneTodayViewIsExpend(true);
    }

    /**
     * Reads the adapter's data to choose what to show. An empty section shows the empty view. One
     * or two items show the list with no toggle. Three or more items show the toggle, pass
     * isExpend to the adapter and set the toggle's text from the same flag.
     */
    private void setWorkTodoOutTimeViewIsExpend(boolean isExpend) {
        List<CalendarRemindersInfo.RemindersEvent> totalList = rcvTodoOutTimeAdapter.getCopyRealData();
        if (totalList != null && !totalList.isEmpty()) {
            if (totalList.size() > 2) {
                rlEmptyViewTodoOutTime.setVisibility(View.GONE);
                tvTodoOutTimeExpand.setVisibility(View.VISIBLE);
                rcvTodoOutTimeAdapter.updateExpendStates(isExpend);
                tvTodoOutTimeExpand.setText(isExpend ? "展开" : "收起");
            } else {
                rlEmptyViewTodoOutTime.setVisibility(View.GONE);
                tvTodoOutTimeExpand.setVisibility(View.GONE);
            }
        } else {
            //显示空布局
            rlEmptyViewTodoOutTime.setVisibility(View.VISIBLE);
            tvTodoOutTimeExpand.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as the overdue section, applied to today's to-do list: empty view for none, no
     * toggle for one or two items, toggle for three or more.
     */
    private void setWorkTodoTodayViewIsExpend(boolean isExpend) {
        List<CalendarRemindersInfo.RemindersEvent> totalList = rcvTodoTodayAdapter.getCopyRealData();
        if (totalList != null && !totalList.isEmpty()) {
            if (totalList.size() > 2) {
                rlEmptyViewTodoToday.setVisibility(View.GONE);
                tvTodoTodayExpand.setVisibility(View.VISIBLE);
                rcvTodoTodayAdapter.updateExpendStates(isExpend);
                tvTodoTodayExpand.setText(isExpend ? "展开" : "收起");
            } else {
                rlEmptyViewTodoToday.setVisibility(View.GONE);
                tvTodoTodayExpand.setVisibility(View.GONE);
            }
        } else {
            //显示空布局
            rlEmptyViewTodoToday.setVisibility(View.VISIBLE);
            tvTodoTodayExpand.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules again for today's done list, driven by that adapter's data.
     */
    private void setWorkHaveDoneTodayViewIsExpend(boolean isExpend) {
        List<CalendarRemindersInfo.RemindersEvent> totalList = rcvHaveDoneTodayAdapter.getCopyRealData();

        if (totalList != null && !totalList.isEmpty()) {
            if (totalList.size() > 2) {
                rlEmptyViewHaveDoneToday.setVisibility(View.GONE);
                tvHaveDoneTodayExpand.setVisibility(View.VISIBLE);
                rcvHaveDoneTodayAdapter.updateExpendStates(isExpend);
                tvHaveDoneTodayExpand.setText(isExpend ? "展开" : "收起");
            } else {
                rlEmptyViewHaveDoneToday.setVisibility(View.GONE);
                tvHaveDoneTodayExpand.setVisibility(View.GONE);
            }
        } else {
            //显示空布局
            rlEmptyViewHaveDoneToday.setVisibility(View.VISIBLE);
            tvHaveDoneTodayExpand.setVisibility(View.GONE);
        }
    }

    /**
     * 更新月日历状态
     *
     * @param entityList
     */
    private void updateMonthDaysStatus(InfoResult<List<CalendarRemindersInfo.RemindersEvent>> info, List<DateEntity> entityList) {
        //设置日历数据的有无事件小红点
        for (int i = 0; i < entityList.size(); i++) {
            // Cells whose millisecond value is zero or negative hold no date and are skipped.
            DateEntity dateEntity = entityList.get(i);
            if (dateEntity.getMillion() <= 0) {
                continue;
            }
            // The cell's millisecond value is turned into a "yyyy-MM-dd" string for the substring
            // match against event times.
            String curDayStr = DateUtils.dateToString(new Date(dateEntity.getMillion()), "yyyy-MM-dd");

            if (info.getData() != null) {
                for (int j = 0; j < info.getData().size(); j++) {
                    CalendarRemindersInfo.RemindersEvent remindersEvent = info.getData().get(j);
                    String startTime = remindersEvent.getRealStartTime();
                    String doneTime = remindersEvent.getDoneTime();
                    String tag = !TextUtils.isEmpty(doneTime) ? doneTime : startTime;//判断时间具体到是什么

                    if (!TextUtils.isEmpty(doneTime)) {//doneTime有值
                        if (tag.contains(curDayStr) && "4".equals(remindersEvent.getTaskStatus())) {
                            // A cell with a completed event on that day gets the dot, and the scan
                            // moves on to the next cell.
                            dateEntity.setHasMindEvent(true);
                            break;
                        }
                    } else {
                        if (TextUtils.isEmpty(startTime)) {
                            if (DateUtils.isMoreThanTodayZero(remindersEvent.getStartTime(), "yyyy-MM-dd HH:mm:ss")) {
                                startTime = remindersEvent.getStartTime();
                            } else {
                                startTime = DateUtils.dateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd") + " 08:00:00";
                            }
                        }
                        tag = startTime;
                        if (tag.contains(curDayStr)) {
                            // An undone event whose resolved start time falls on this cell's day
                            // also gives it the dot.
                            dateEntity.setHasMindEvent(true);
                            break;
                        }
                    }
                }
            }
        }
        //更新月数据显示
        String curYearMonth = DateUtils.dateToString(customWorkCalendar.getSelectDay(), "yyyy-MM-dd");
        // The selected day is passed as a full yyyy-MM-dd string along with the marked cells, so
        // the widget redraws the dots for that month.
        customWorkCalendar.setMonthData(entityList, curYearMonth);
        // Clears the swipe flag that onSelected set, now that the month's dots are drawn.
        needDealScrollMonth = false;
    }

}
