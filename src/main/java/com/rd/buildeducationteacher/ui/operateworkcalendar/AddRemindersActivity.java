package com.rd.buildeducationteacher.ui.operateworkcalendar;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.util.GlideUtil;
import com.android.baseline.util.InputUtils;
import com.android.baseline.view.SelectYearMonthDateDialog.SelectYearMonthDateDialog;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operateworkcalendar.WorkCalendarLogic;
import com.rd.buildeducationteacher.model.CalendarIconInfo;
import com.rd.buildeducationteacher.model.ToDoTaskInfo;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.widget.SimpleGridDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description : 个人运营工作：添加工作提醒页面
 */
public class AddRemindersActivity extends AppBasicActivity {
    @ViewInject(R.id.et_reminder_name)
    EditText et_reminder_name;
    @ViewInject(R.id.tv_remind_start_time)
    TextView tv_remind_start_time;
    @ViewInject(R.id.tv_remind_end_time)
    TextView tv_remind_end_time;
    @ViewInject(R.id.et_remind_times)
    EditText et_remind_times;
    @ViewInject(R.id.et_remind_cycle)
    EditText et_remind_cycle;
    @ViewInject(R.id.iv_select_icon)
    ImageView iv_select_icon;
    @ViewInject(R.id.tv_choose_icon_hint)
    TextView tv_choose_icon_hint;
    @ViewInject(R.id.ll_choose_icon)
    LinearLayout ll_choose_icon;
    @ViewInject(R.id.tv_submit_reminder)
    TextView tv_submit_reminder;
    @ViewInject(R.id.ll_start_time)
    LinearLayout ll_start_time;
    @ViewInject(R.id.ll_end_time)
    LinearLayout ll_end_time;

    /**
     * Start time as shown, formatted to minutes; canSaveResult uses its emptiness to tell whether
     * a start has been picked.
     */
    private String startDateStr;//选择的开始时间
    /**
     * Exact start instant from the picker, never earlier than the moment it was picked.
     */
    private Calendar startDate;

    /**
     * Text of the chosen end date; when it is non-empty, calculateCycleAndTimes works in frequency
     * mode.
     */
    private String endDateStr;//选择的结束时间
    /**
     * Chosen end date, set only by the end picker. It stays null when the end date is derived from
     * the cycle, and saveToDoTask then sends an empty end time.
     */
    private Calendar endDate;

    private boolean endDateCanClick;//结束时间输入框是否可以点击

    /**
     * Records which of the two time rows was tapped last.
     */
    private boolean isChooseStart = true;

    /**
     * Id of the chosen icon; it is null until one is picked in the grid dialog, and a null value
     * blocks saving.
     */
    private Long iconPathId;//选择的图标path

    private SimpleGridDialog<CalendarIconInfo> simpleGridDialog;

    /**
     * Null until the icon request succeeds; until then the icon row refetches instead of opening
     * an empty dialog.
     */
    private List<CalendarIconInfo> calendarIconInfoList;

    private WorkCalendarLogic workCalendarLogic;

    /**
     * workCalendarLogic is assigned in initView, so this requires initView to have run first.
     */
    @Override
    protected void initData()   {
        //加载图标
        workCalendarLogic.getCalendarIcons();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_add_reminders;
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        setTitleText("新增个人运营任务");
    }

    @Override
    protected void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
    }

    @Override
    protected void initView() {
        // Registered so that its results come back through onResponse.
        workCalendarLogic = (WorkCalendarLogic) registLogic(new WorkCalendarLogic(this, this));

        //开始不能设置频次
        et_remind_times.setEnabled(false);
        et_remind_times.setFocusable(false);
        et_remind_cycle.setEnabled(true);//默认开启
        et_remind_cycle.setFocusable(true);

        // One dialog instance is reused for every icon pick; its data is filled from the icon
        // response and again each time it opens.
        simpleGridDialog = new SimpleGridDialog<>(this, R.style.MyDialogStyleBottom);
        simpleGridDialog.setPopupSelectSimpleDialogListener(new SimpleGridDialog.PopupSelectSimpleDialogListener<CalendarIconInfo>() {
            @Override
            public void saveResultListener(int position, CalendarIconInfo result) {
                // Only the id is stored for submission; the icon URL is used just for display,
                // with the default image as placeholder and error image.
                iconPathId = result.getId();
                iv_select_icon.setVisibility(View.VISIBLE);
                tv_choose_icon_hint.setVisibility(View.GONE);
                GlideUtil.glideLoader(AddRemindersActivity.this, result.getScheduleIcon(), R.mipmap.image_default, R.mipmap.image_default, iv_select_icon);
            }
        });

        // Opens the picker at the current start, which is null before the first pick.
        ll_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseStart = true;
                selectDateDialog(startDate);
            }
        });
        ll_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChooseStart = false;

                // Reopens the end picker at the previously chosen end date text.
                selectEndDateDialog(endDateStr);
            }
        });
        //输入频次会重新计算周期
        et_remind_times.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recalculating only makes sense in frequency mode, which needs both dates and an
                // enabled frequency box.
                if ((null != startDate) && (null != endDate) && et_remind_times.isEnabled()) {
                    calculateCycleAndTimes();
                }
            }
        });
        //频次和周期互斥 输入频次会触发 输入周期也会触发
        et_remind_cycle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once an end date exists the cycle is derived, and without this guard the setText
                // that calculateCycleAndTimes performs on this box would re-enter this watcher.
                if ((null != endDate)) {
                    return;
                }

                if (!et_remind_cycle.isEnabled()) {
                    return;
                }

                if (!TextUtils.isEmpty(s.toString())) {
                    int cycle = 0;
                    try {
                        cycle = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Unparseable text leaves cycle at 0, so it is treated like a value below 1.
                    if (cycle < 1) {
                        showToast("周期不能小于1");
                        // Resetting the text fires this watcher again with "1" before control
                        // returns here, so the recalculation below runs twice.
                        et_remind_cycle.setText("1");
                    }
                } else {
                    showToast("周期不能小于1");
                    et_remind_cycle.setText("1");
                }

                // In cycle mode this refreshes the displayed end date from the new cycle.
                calculateCycleAndTimes();
            }
        });

        ll_choose_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarIconInfoList == null) {
                    //获取图标
                    workCalendarLogic.getCalendarIcons();
                    return;
                }
                simpleGridDialog.show();
                simpleGridDialog.setData(calendarIconInfoList);
            }
        });

        tv_submit_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveToDoTask can still abort if the frequency text is not a number.
                if (canSaveResult()) {
                    saveToDoTask();
                }
            }
        });
    }

    /**
     * 添加任务
     */
    private void saveToDoTask() {

        // Both times are formatted with seconds, and the end time is sent empty when no end date
        // was picked.
        ToDoTaskInfo toDoTaskInfo = new ToDoTaskInfo();
        toDoTaskInfo.setTheme(et_reminder_name.getText().toString());
        toDoTaskInfo.setStartTime(DateUtils.dateToString(startDate.getTime(), "yyyy-MM-dd HH:mm:ss"));
        toDoTaskInfo.setEndTime(null == endDate ? "" : DateUtils.dateToString(endDate.getTime(), "yyyy-MM-dd HH:mm:ss"));
        toDoTaskInfo.setIconPath(iconPathId);
        toDoTaskInfo.setPeriod(Integer.valueOf(et_remind_cycle.getText().toString()));
        // A frequency that fails to parse is reported as missing, and nothing is sent.
        try {
            toDoTaskInfo.setItemTimes(Integer.valueOf(et_remind_times.getText().toString()));
        } catch (NumberFormatException e) {
            showToast("请输入频次");
            return;
        }
        workCalendarLogic.addTodoTask(toDoTaskInfo);
    }

    /**
     * 是否可以保存
     */
    private boolean canSaveResult() {
        // Checks run in form order and stop at the first failure, so only one toast shows.
        if (TextUtils.isEmpty(et_reminder_name.getText().toString())) {
            showToast("请输入任务名称");
            return false;
        }

        if (TextUtils.isEmpty(startDateStr)) {
            showToast("请选择开始时间");
            return false;
        }

        if (TextUtils.isEmpty(et_remind_times.getText().toString())) {
            showToast("请输入频次");
            return false;
        }

        if (TextUtils.isEmpty(et_remind_cycle.getText().toString())) {
            showToast("请输入周期");
            return false;
        }

        if (null == iconPathId) {
            showToast("请选择日历图标");
            return false;
        }

        return true;
    }

    /**
     * 年月日时分选择器
     */
    public void selectDateDialog(Calendar clearDate) {
        // Hides the keyboard so it does not cover the picker.
        InputUtils.hideSoftInputFromWindow(this, et_reminder_name);
        AlertDialogUtils.showSelectDateTimeDialog(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeStr = DateUtils.dateToString(date, "yyyy-MM-dd HH:mm");

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Compared with the current instant, so a time earlier than now is rejected even
                // when it falls on today.
                if (calendar.before(Calendar.getInstance())) {
                    showToast("开始时间不能早于当前时间");
                    return;
                }
                // Compared as yyyy-MM-dd strings, which sort like dates because the fields are
                // zero-padded. A start on the end's own day is accepted at any hour.
                if (null != endDate && DateUtils.dateToString(date, "yyyy-MM-dd").compareTo(DateUtils.dateToString(endDate.getTime(), "yyyy-MM-dd")) > 0) {
                    showToast("开始时间不能晚于结束时间");
                    return;
                }

                // The fields change only after both checks pass, so a rejected pick leaves the
                // previous start in place.
                startDateStr = timeStr;
                startDate = calendar;
                tv_remind_start_time.setText(startDateStr);
                calculateCycleAndTimes();
            }
        }, clearDate, new boolean[]{true, true, true, true, true, false});
    }

    public void selectEndDateDialog(String clearDate) {
        final SelectYearMonthDateDialog dialog = new SelectYearMonthDateDialog(this, R.style.MyDialogStyleBottom);
        dialog.setPopupSeletYearMonthDatesDialogListener(new SelectYearMonthDateDialog.PopupSeletYearMonthDatesDialogListener() {
            @Override
            public void SaveResultListener(String startTime, String endTime) {
                // Only the first date of the dialog's result is used, and parsing it gives
                // midnight of that day.
                Date date = DateUtils.stringToDate(startTime, "yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // Without a start there is nothing to compare or compute against, so the date is
                // kept as picked and the form waits for a start.
                if (null == startDate) {
                    endDate = calendar;
                    endDateStr = dialog.getSelectFormatDateStr();
                    tv_remind_end_time.setText(endDateStr);
                    return;
                }
                // The end date is moved to the end of its day and must be after the start, so the
                // start's own day is accepted.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                if(calendar.after(startDate)) {
                    endDate = calendar;
                    endDateStr = dialog.getSelectFormatDateStr();
                    tv_remind_end_time.setText(endDateStr);
                    calculateCycleAndTimes();
                } else {
                    showToast("结束时间不能早于开始时间");
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setDate(clearDate);
        dialog.show();
    }

    /**
     * 计算频次和周期
     */
    private void calculateCycleAndTimes() {
        /* 启发的第一个字段周期（天），最后一天的23:59:59结束，周期*频次=总天数 */
        if (TextUtils.isEmpty(endDateStr)) {
            // Cycle mode: the cycle is typed and the frequency box is locked. An empty cycle
            // leaves everything unchanged.
            if (TextUtils.isEmpty(et_remind_cycle.getText().toString()))
                return;

            et_remind_cycle.setEnabled(true);
            et_remind_cycle.setFocusable(true);
            et_remind_cycle.setFocusableInTouchMode(true);
            et_remind_times.setEnabled(false);
            et_remind_times.setFocusable(false);
            et_remind_times.setFocusableInTouchMode(false);

            if (startDate == null)
                return;

            //结束时间 = 开始时间 + 周期天数-1
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(startDate.getTime());
            // The start day counts as day one. For example, a start at 10:00 with a cycle of 5
            // gives an end at 23:59:59 four days later. This local shadows the field, so the
            // endDate field stays null.
            endDate.add(Calendar.DATE, Integer.parseInt(et_remind_cycle.getText().toString()) - 1);
            endDate.set(Calendar.HOUR_OF_DAY, 23);
            endDate.set(Calendar.MINUTE, 59);
            endDate.set(Calendar.SECOND, 59);

            // Only the label is updated; the endDate and endDateStr fields are untouched, so the
            // form stays in cycle mode.
            tv_remind_end_time.setText(DateUtils.dateToString(endDate.getTime(), "yyyy-MM-dd"));
        } else {
            if (TextUtils.isEmpty(et_remind_times.getText().toString()))
                return;

            // Frequency mode: the cycle box is locked and its value is derived from the frequency.
            et_remind_cycle.setEnabled(false);
            et_remind_cycle.setFocusable(false);
            et_remind_cycle.setFocusableInTouchMode(false);
            et_remind_times.setEnabled(true);
            et_remind_times.setFocusable(true);
            et_remind_times.setFocusableInTouchMode(true);

            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(startDate.getTime());

            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(endDate.getTime());
            //结束日期选择的时候没选中时分秒，这里手动设置到最后
            calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
            calendarEnd.set(Calendar.MINUTE, 59);
            calendarEnd.set(Calendar.SECOND, 59);
            // Stores the normalized end back, so an end date picked before any start also ends at
            // 23:59:59 from here on.
            endDate = calendarEnd;

            long start = calendarStart.getTimeInMillis();
            long end = calendarEnd.getTimeInMillis();

            // Whole days are counted by truncating the millisecond span and adding one. For
            // example, a start at 10:00 and an end at 23:59:59 nine days later span 9 days
            // 13:59:59, which truncates to 9, so totalDay is 10.
            int totalDay = (int) ((end - start) / (1000 * 60 * 60 * 24)) + 1;
            int times;
            try {
                times = Integer.parseInt(et_remind_times.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            //频次小于1时无法计算周期
            if (times < 1)
                return;
            // Integer division drops the remainder: 10 days with a frequency of 3 gives a cycle of
            // 3 days.
            int cycleByDay = totalDay / times;

            // With more occurrences than days, such as 10 days and a frequency of 20, the division
            // gives 0 and the cycle is raised to 1.
            et_remind_cycle.setText(cycleByDay < 1 ? "1" : String.valueOf(cycleByDay));
        }
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // msg.what carries the request id, matched against the ids of the two WorkCalendarLogic
        // calls; checkResponse gates each success path.
        switch (msg.what) {
            case R.id.getCalendarIcons:
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    InfoResult<List<CalendarIconInfo>> result = (InfoResult<List<CalendarIconInfo>>) msg.obj;
                    List<CalendarIconInfo> iconInfoList = result.getData();
                    // Cached so that later taps on the icon row open the dialog without another
                    // request.
                    calendarIconInfoList = iconInfoList;
                    simpleGridDialog.setData(iconInfoList);
                }
                break;
            case R.id.addTodoTask:
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    showToast("添加成功");
                    // Closes the page only on success; on failure the form stays open for another
                    // try.
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
