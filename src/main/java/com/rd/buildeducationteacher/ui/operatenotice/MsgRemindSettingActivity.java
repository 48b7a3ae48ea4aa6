/*
 * Loads the task reminder settings for the teacher app, shows them in four fixed rows, and sends
 * the edited values back. initData asks OperateNoticeLogic for the list, and onResponse hands the
 * result to setHighlightInfo, which fills the rows and keeps the list in remindTimeList. Timing
 * codes "1" to "4" choose the row and unit codes "1"/"2" choose hours or days. The submit button
 * runs saveRemindList, which writes the current row values and channel toggles back into those
 * same entries and sends them; a successful save closes the screen. The add dialog appends new
 * entries to the list and refreshes the adapter.
 */
package com.rd.buildeducationteacher.ui.operatenotice;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.view.SelectRemindDialog.SelectRemindViewDialog;
import com.android.baseline.widget.DrawableTextView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operatenotice.OperateNoticeLogic;
import com.rd.buildeducationteacher.model.MsgRemindSettingInfo;
import com.rd.buildeducationteacher.ui.operatenotice.adapter.RemindTimeAdapter;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.ItemDecorationUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgRemindSettingActivity extends AppBasicActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set only when a channel is toggled; saving reads the views' selected state instead, so these
     * flags never change what is sent.
     */
    private boolean typeAppSelected;
    private boolean typeFlyBookSelected;
    private boolean typePcSelected;//系统通知
    private boolean canAddRemind = true;
    private boolean isDeleteMode = false;

    /**
     * Each toggle's selected state stands for a "1"/"0" channel flag (isApp, isFeishu, isSystem),
     * and all entries share these flags.
     */
    @ViewInject(R.id.dtv_type_app)
    DrawableTextView dtvTypeApp;
    @ViewInject(R.id.dtv_type_fly_book)
    DrawableTextView dtvTypeFlyBook;
    @ViewInject(R.id.dtv_type_pc)
    DrawableTextView dtvTypePc;

    /**
     * Each of the four rows has a unit label, an amount field and a switch, for timing codes "1"
     * (before start), "2" (after start), "3" (before end) and "4" (overdue).
     */
    @ViewInject(R.id.tv_task_unit_start_before)
    TextView tv_task_unit_start_before;
    @ViewInject(R.id.et_task_time_start_before)
    EditText et_task_time_start_before;
    @ViewInject(R.id.message_notice_switch_start_before)
    Switch message_notice_switch_start_before;

    @ViewInject(R.id.tv_task_unit_start_after)
    TextView tv_task_unit_start_after;
    @ViewInject(R.id.et_task_time_start_after)
    EditText et_task_time_start_after;
    @ViewInject(R.id.message_notice_switch_start_after)
    Switch message_notice_switch_start_after;

    @ViewInject(R.id.tv_task_unit_end_before)
    TextView tv_task_unit_end_before;
    @ViewInject(R.id.et_task_time_end_before)
    EditText et_task_time_end_before;
    @ViewInject(R.id.message_notice_switch_end_before)
    Switch message_notice_switch_end_before;

    @ViewInject(R.id.tv_task_unit_end_after)
    TextView tv_task_unit_end_after;
    @ViewInject(R.id.et_task_time_end_after)
    EditText et_task_time_end_after;
    @ViewInject(R.id.message_notice_switch_end_after)
    Switch message_notice_switch_end_after;


    /**
     * Shows only entries added through the add dialog, because the adapter starts empty and
     * setHighlightInfo does not push loaded data into it.
     */
    @ViewInject(R.id.rcv_remind_time)
    RecyclerView rcvRemindTime;
    @ViewInject(R.id.message_notice_switch)
    Switch alertSwitch;

    @ViewInject(R.id.tv_submit_reminder)
    TextView tvSubmitReminder;

    private RemindTimeAdapter remindTimeAdapter;
    /**
     * Holds the entries the server returned, plus any added ones; saveRemindList overwrites their
     * fields and sends the whole list.
     */
    private List<MsgRemindSettingInfo.RemindTime> remindTimeList = new ArrayList<>();
    /**
     * Choice lists for the add dialog. The labels in remindTypes must match the strings that
     * SaveResultListener compares against, or the timing code comes out empty.
     */
    private List<String> remindTypes = new ArrayList<>();
    private List<String> remindTimes = new ArrayList<>();
    private List<String> remindUnits = new ArrayList<>();
    private OperateNoticeLogic operateNoticeLogic;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_remind_setting;
    }

    @Override
    protected void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
    }

    @Override
    protected void initView() {
        // The logic object's results come back through onResponse, keyed by request ids such as
        // R.id.getRemindTimeList.
        operateNoticeLogic = (OperateNoticeLogic) registLogic(new OperateNoticeLogic(this, this));
        dtvTypeApp.setOnClickListener(this);
        dtvTypeFlyBook.setOnClickListener(this);
        dtvTypePc.setOnClickListener(this);
        tvSubmitReminder.setOnClickListener(this);
        // Amount fields are corrected when they lose focus, so an empty or non-positive amount
        // becomes "1" before saving.
        et_task_time_start_before.setOnFocusChangeListener(this);
        et_task_time_start_after.setOnFocusChangeListener(this);
        et_task_time_end_before.setOnFocusChangeListener(this);
        et_task_time_end_after.setOnFocusChangeListener(this);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only on focus loss. An empty field or a number below one is reset to "1". Text that
        // does not parse as an int is left as typed, for example "0" becomes "1" but "abc" stays.
        switch (v.getId()) {
            case R.id.et_task_time_end_after:
                if (!hasFocus) {
                    if (TextUtils.isEmpty(et_task_time_end_after.getText().toString()) ||
                            isBelowOne(et_task_time_end_after.getText().toString()))
                        et_task_time_end_after.setText("1");
                }
                break;
            case R.id.et_task_time_end_before:
                if (!hasFocus) {
                    if (TextUtils.isEmpty(et_task_time_end_before.getText().toString()) ||
                            isBelowOne(et_task_time_end_before.getText().toString()))
                        et_task_time_end_before.setText("1");
                }
                break;
            case R.id.et_task_time_start_after:
                if (!hasFocus) {
                    if (TextUtils.isEmpty(et_task_time_start_after.getText().toString()) ||
                            isBelowOne(et_task_time_start_after.getText().toString()))
                        et_task_time_start_after.setText("1");
                }
                break;
            case R.id.et_task_time_start_before:
                if (!hasFocus) {
                    if (TextUtils.isEmpty(et_task_time_start_before.getText().toString()) ||
                            isBelowOne(et_task_time_start_before.getText().toString()))
                        et_task_time_start_before.setText("1");
                }
                break;
        }
    }

    /**
     * Returns false for text that does not parse, including numbers beyond the int range, so the
     * caller treats such text as not below one.
     */
    private boolean isBelowOne(String text) {
        try {
            return Integer.parseInt(text) < 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        setTitleText("提醒设置");
    }

    @Override
    protected void initData() {
        // Sends the load request before the choice lists and adapter are built; the reply is
        // handled later in onResponse.
        operateNoticeLogic.getRemindTimeList();
        remindTypes.add("任务开始前");
        remindTypes.add("任务开始后");
        remindTypes.add("任务结束前");
        remindTypes.add("任务逾期后");

        // Amount choices run from 1 to 23 because the loop stops before 24.
        for (int i = 1; i < 24; i++) {
            remindTimes.add(i + "");
        }
        remindUnits.add("小时");
        remindUnits.add("天");
        remindTimeAdapter = new RemindTimeAdapter(this,new ArrayList<>());
        rcvRemindTime.addItemDecoration(ItemDecorationUtil.createVertical(this, ContextCompat.getColor(this, R.color.line_color), 1));
        rcvRemindTime.setLayoutManager(new LinearLayoutManager(this));

        rcvRemindTime.setAdapter(remindTimeAdapter);
        remindTimeAdapter.setOnTaskClickListener(new RemindTimeAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(MsgRemindSettingInfo.RemindTime remindTime) {

            }

            @Override
            public void onRemindTimeDelete(int position) {

            }
        });
    }


    /**
     * Fills the rows from the server entries and keeps the list for saving. A null or empty list
     * clears the three channel toggles, and null is stored as an empty list so saveRemindList can
     * iterate safely.
     */
    private void setHighlightInfo(List<MsgRemindSettingInfo.RemindTime> infoList) {
        //消息类型设置
        if (infoList != null && !infoList.isEmpty()) {
            MsgRemindSettingInfo.RemindTime remindTime = infoList.get(0);
            // Channel flags are read from the first entry only, so all entries are treated as
            // sharing one channel setting.
            dtvTypeApp.setSelected("1".equals(remindTime.getIsApp()));
            dtvTypeFlyBook.setSelected("1".equals(remindTime.getIsFeishu()));
            dtvTypePc.setSelected("1".equals(remindTime.getIsSystem()));
            //消息提醒时间设置
            for (int i = 0; i < infoList.size(); i++) {
                MsgRemindSettingInfo.RemindTime info = infoList.get(i);
                String timingValue = StringUtils.getNotNULLStr(info.getTimingValue());
                // Any unit code other than "2", including null, is shown as hours.
                String timeUnit = "2".equals(StringUtils.getNotNULLStr(info.getTimeUnit())) ? "天" : "小时";
                boolean isAlert = "1".equals(info.getOpenFlag());
                // An entry whose timing is not "1" to "4" changes no row. When two entries share a
                // code, the later one wins.
                if ("1".equals(info.getTiming())) {
                    //任务开始前
                    et_task_time_start_before.setText(timingValue);
                    tv_task_unit_start_before.setText(timeUnit);
                    message_notice_switch_start_before.setChecked(isAlert);
                } else if ("2".equals(info.getTiming())) {
                    //任务开始后
                    et_task_time_start_after.setText(timingValue);
                    tv_task_unit_start_after.setText(timeUnit);
                    message_notice_switch_start_after.setChecked(isAlert);
                } else if ("3".equals(info.getTiming())) {
                    //任务结束前
                    et_task_time_end_before.setText(timingValue);
                    tv_task_unit_end_before.setText(timeUnit);
                    message_notice_switch_end_before.setChecked(isAlert);
                } else if ("4".equals(info.getTiming())) {
                    //任务逾期后
                    et_task_time_end_after.setText(timingValue);
                    tv_task_unit_end_after.setText(timeUnit);
                    message_notice_switch_end_after.setChecked(isAlert);
                }

            }
        } else {
            dtvTypeApp.setSelected(false);
            dtvTypeFlyBook.setSelected(false);
            dtvTypePc.setSelected(false);
        }
        this.remindTimeList = infoList != null ? infoList : new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dtv_type_app:
                // Toggling from the view's current state keeps selections that were loaded from
                // the server.
                typeAppSelected = !dtvTypeApp.isSelected();
                dtvTypeApp.setSelected(typeAppSelected);
                break;
            case R.id.dtv_type_fly_book:
                typeFlyBookSelected = !dtvTypeFlyBook.isSelected();
                dtvTypeFlyBook.setSelected(typeFlyBookSelected);
                break;
            case R.id.dtv_type_pc:
                typePcSelected = !dtvTypePc.isSelected();
                dtvTypePc.setSelected(typePcSelected);
                break;
            case R.id.tv_submit_reminder:
                saveRemindList();
                break;
            // Adds a reminder time through the dialog rather than through a fixed row.
            case R.id.title_right_btn:
                //添加提醒时间
                showTimeSettingDialog();
                break;
        }
    }

    /**
     * Both the unit label and its icon in a row open the same picker, passing that row's timing
     * code and the unit it shows now.
     */
    @OnClick({R.id.tv_task_unit_start_before, R.id.iv_task_unit_start_before, R.id.tv_task_unit_start_after, R.id.iv_task_unit_start_after, R.id.tv_task_unit_end_before, R.id.iv_task_unit_end_before, R.id.tv_task_unit_end_after, R.id.iv_task_unit_end_after})
    public void myClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_task_unit_start_before:
                    showPopTimeUnit(1, tv_task_unit_start_before.getText().toString());

                break;
            case R.id.iv_task_unit_start_before:

                    showPopTimeUnit(1, tv_task_unit_start_before.getText().toString());

                break;
            case R.id.tv_task_unit_start_after:
                    showPopTimeUnit(2, tv_task_unit_start_after.getText().toString());
                break;
            case R.id.iv_task_unit_start_after:
                showPopTimeUnit(2, tv_task_unit_start_after.getText().toString());

                break;
            case R.id.tv_task_unit_end_before:
                    showPopTimeUnit(3, tv_task_unit_end_before.getText().toString());
                break;
            case R.id.iv_task_unit_end_before:
                    showPopTimeUnit(3, tv_task_unit_end_before.getText().toString());
                break;
            case R.id.tv_task_unit_end_after:
                    showPopTimeUnit(4, tv_task_unit_end_after.getText().toString());
                break;
            case R.id.iv_task_unit_end_after:
                    showPopTimeUnit(4, tv_task_unit_end_after.getText().toString());
                break;
        }
    }

    public void showPopTimeUnit(final int index, String value) {
        final List<String> mDisplayItemList = new ArrayList<>();
        mDisplayItemList.add("小时");
        mDisplayItemList.add("天");

        // The current unit is passed as the preselected value. The callback's position indexes the
        // two-item list, so 0 sets hours and 1 sets days on the row whose timing code is index.
        AlertDialogUtils.showSelectDialog(MsgRemindSettingActivity.this, "", value, mDisplayItemList, position -> {
            final String unit = mDisplayItemList.get(position);
            switch (index) {
                case 1:
                    tv_task_unit_start_before.setText(unit);
                    break;
                case 2:
                    tv_task_unit_start_after.setText(unit);
                    break;
                case 3:
                    tv_task_unit_end_before.setText(unit);
                    break;
                case 4:
                    tv_task_unit_end_after.setText(unit);
                    break;
            }
        });
    }

    /**
     * Copies the current screen state into the entries that already exist and sends them. A row
     * with no matching entry in remindTimeList is not sent, and no amount is checked here beyond
     * the focus-loss correction.
     */
    private void saveRemindList() {
        //获取消息类型设置和提醒时间设置结果

        for (int i = 0; i < remindTimeList.size(); i++) {
            MsgRemindSettingInfo.RemindTime remindTime = remindTimeList.get(i);
            remindTime.setIsApp(dtvTypeApp.isSelected() ? "1" : "0");
            remindTime.setIsFeishu(dtvTypeFlyBook.isSelected() ? "1" : "0");
            remindTime.setIsSystem(dtvTypePc.isSelected() ? "1" : "0");
            // Each entry takes its amount, its unit ("天" gives "2", anything else "1") and its
            // switch state from the row that matches its timing code.
            if ("1".equals(remindTime.getTiming())) {
                remindTime.setTimingValue(et_task_time_start_before.getText().toString());
                remindTime.setTimeUnit(("天".equals(tv_task_unit_start_before.getText().toString()) ? "2" : "1"));
                remindTime.setOpenFlag(message_notice_switch_start_before.isChecked() ? "1" : "0");
            } else if ("2".equals(remindTime.getTiming())) {
                remindTime.setTimingValue(et_task_time_start_after.getText().toString());
                remindTime.setTimeUnit(("天".equals(tv_task_unit_start_after.getText().toString()) ? "2" : "1"));
                remindTime.setOpenFlag(message_notice_switch_start_after.isChecked() ? "1" : "0");
            } else if ("3".equals(remindTime.getTiming())) {
                remindTime.setTimingValue(et_task_time_end_before.getText().toString());
                remindTime.setTimeUnit(("天".equals(tv_task_unit_end_before.getText().toString()) ? "2" : "1"));
                remindTime.setOpenFlag(message_notice_switch_end_before.isChecked() ? "1" : "0");
            } else if ("4".equals(remindTime.getTiming())) {
                remindTime.setTimingValue(et_task_time_end_after.getText().toString());
                remindTime.setTimeUnit(("天".equals(tv_task_unit_end_after.getText().toString()) ? "2" : "1"));
                remindTime.setOpenFlag(message_notice_switch_end_after.isChecked() ? "1" : "0");
            }

        }
        // The progress dialog is hidden in onResponse when the save or update reply arrives.
        showProgressDialog();
        MsgRemindSettingInfo remindSettingInfo = new MsgRemindSettingInfo();
        remindSettingInfo.setRemindTimeList(remindTimeList);
        operateNoticeLogic.updateRemindTimeList(remindSettingInfo);
    }

    /**
     * 显示时间设置弹出框
     */
    private void showTimeSettingDialog() {
        // The dialog is built once and reused, so it keeps the choice lists that initData filled
        // before the first open.
        if (selectRemindViewDialog == null) {
            initRemindDialog();
        }
        selectRemindViewDialog.show();
    }

    SelectRemindViewDialog selectRemindViewDialog;

    private void initRemindDialog() {
        selectRemindViewDialog = new SelectRemindViewDialog(MsgRemindSettingActivity.this, R.style.dialog_pickerview);
        selectRemindViewDialog.setDataResource(remindTypes, remindTimes, remindUnits);
        selectRemindViewDialog.setPopupSeletDatesDialogListener(new SelectRemindViewDialog.PopupSelectRemindDialogListener() {
            @Override
            public void SaveResultListener(String type, String time, String unit) {
                MsgRemindSettingInfo.RemindTime remindTime = new MsgRemindSettingInfo.RemindTime();
                // Turns the chosen label into a timing code; for example "任务结束前" gives "3", and an
                // unknown label gives "".
                remindTime.setTiming("任务开始前".equals(type) ? "1" : ("任务开始后".equals(type) ? "2" : ("任务结束前".equals(type) ? "3" : ("任务逾期后".equals(type) ? "4" : ""))));
                remindTime.setTimingValue(time);
                // Unit labels map to "1" for hours and "2" for days, with "" for anything else.
                remindTime.setTimeUnit("小时".equals(unit) ? "1" : ("天".equals(unit) ? "2" : ""));
                addRemindData(remindTime);
            }
        });
    }


    private void addRemindData(MsgRemindSettingInfo.RemindTime remindTime) {
        addRemindTime(remindTime);
    }

    private void addRemindTime(MsgRemindSettingInfo.RemindTime remindTime) {
        if (remindTimeList == null)
            remindTimeList = new ArrayList<>();
        // The whole list is passed to the adapter after each append, so the display always matches
        // remindTimeList.
        remindTimeList.add(remindTime);
        remindTimeAdapter.update(remindTimeList);
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.getRemindTimeList:
                // The reply is used only when checkResponse accepts it; otherwise the rows keep
                // their layout defaults.
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    // The unchecked cast relies on the getRemindTimeList request delivering a list
                    // of RemindTime in msg.obj.
                    InfoResult<List<MsgRemindSettingInfo.RemindTime>> result = (InfoResult<List<MsgRemindSettingInfo.RemindTime>>) msg.obj;
                    setHighlightInfo(result.getData());
                }
                break;
            // Save and update replies share one path, so either request shows the toast and closes
            // the screen on success.
            case R.id.saveRemindTimeList:
            case R.id.updateRemindTimeList:
                hideProgressDialog();
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    showToast("保存成功");
                    this.finish();
                }
                break;

        }
    }

}
