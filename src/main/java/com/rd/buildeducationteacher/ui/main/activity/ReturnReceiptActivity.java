/*
 * Shows who has read, and for questionnaires who has filled in, a notification across one or more
 * scopes, and sends reminders. The intent extra keyed by TYPE_IS_QUESTION picks questionnaire mode
 * only when its value equals that same string. afterSetContentView reads the extras and registers
 * HomeLogic, and initRecycler calls initData to request the data. onResponse routes the reply to
 * getNotifyReceipt, which keeps every scope, builds the picker names and shows the first scope
 * through getReceipt. Tapping the scope name switches scopes when there are two or more, and the
 * reminder button notifies the people still pending in the shown scope.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.BasicActivity;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.view.SelectSimpleDailog.SelectSimpleDialog;
import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.ReceiptInfo;
import com.rd.buildeducationteacher.model.ReceiptListInfo;
import com.rd.buildeducationteacher.ui.main.adapter.ReturnReceiptAdapter;
import com.rd.buildeducationteacher.widget.PopupSelectClass;
import com.rd.buildeducationteacher.widget.ReminderDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 请回执确认
 */

public class ReturnReceiptActivity extends BasicActivity {
    @ViewInject(R.id.receipt_recycler)
    private RecyclerView mRecyclerView;
    /**
     * 当前范围的回执列表
     */
    private List<ReceiptInfo> mReceiptInfo = new ArrayList<>();
    /**
     * One entry per scope from the response. Its indexes line up with classInfoList, so a picker
     * index selects the matching entry.
     */
    private List<ReceiptListInfo> mReceiptListInfo = new ArrayList<>();
    private ReturnReceiptAdapter mAdapter;
    /**
     * Used both as the intent extra key and as the value that turns on questionnaire mode.
     */
    public static final String TYPE_IS_QUESTION = "questionnairesurvey";
    private String mType;
    private String notifyId;
    /**
     * Built in the same order as mReceiptListInfo, holding only scope names, for the scope picker.
     */
    private List<ClassInfo> classInfoList = new ArrayList<>();
    @ViewInject(R.id.unread_count_tv)
    private TextView unreadCountTv;
    @ViewInject(R.id.read_count_tv)
    private TextView readCountTv;
    @ViewInject(R.id.write_count_tv)
    private TextView writeCountTv;
    @ViewInject(R.id.bg_alpha_view)
    private View bg_alpha_view;
    @ViewInject(R.id.class_name)
    private TextView className;
    @ViewInject(R.id.write_view)
    private LinearLayout writeView;
    @ViewInject(R.id.total_student_tv)
    private TextView totalStudentTv;

    private HomeLogic homeLogic;
    //班级中未读人数
    private int unReadCount;
    //班级中已填写人数
    private int writeCount;
    private ClassInfo selectedClassInfo;
    private PopupSelectClass popupSelectClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_receipt_layout);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        // The ID read from the "data_id" extra is sent with the load request and with every
        // reminder.
        notifyId = getIntent().getStringExtra("data_id");
        //区分通知回执以及问卷回执
        mType = getIntent().getStringExtra(TYPE_IS_QUESTION);
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        // A missing extra or any other value falls back to notification mode, with the fill-in
        // counter hidden.
        if (mType != null && TYPE_IS_QUESTION.equals(mType)) {
            setTitleBar(true, "问卷反馈", true);
            writeView.setVisibility(View.VISIBLE);
        } else {
            setTitleBar(true, "通知回执", true);
            writeView.setVisibility(View.GONE);
        }
        setRightEditText("提醒");
        initRecycler();
        rightEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsgInformDialog();
            }
        });
        className.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only with at least two scopes; before data loads the list is
                // empty and taps do nothing.
                if (classInfoList == null || classInfoList.size() <= 1) {
                    return;
                }
                showAddDialog();
            }
        });
    }

    /**
     * 发送提醒弹出对话框
     */
    private void showMsgInformDialog() {
        ReminderDialog reminderDialog = new ReminderDialog(this).builder();
        reminderDialog.setOnDialogListener(new ReminderDialog.OnDialogListener() {
            @Override
            public void onSureClick(String remark) {
                sendUser(remark);
            }
        });
        reminderDialog.showDialog();

    }

    /**
     * Questionnaire mode ("1") targets people whose write status is "0"; notification mode ("0")
     * targets people whose read status is "0". Only mReceiptInfo, the scope currently shown, is
     * searched. If nobody matches, gsonInfo stays empty and the request is still sent.
     */
    private void sendUser(String remark) {
        List<ReceiptInfo> sendReceiptInfo = new ArrayList<>();
        String mSendNotifyType;
        String gsonInfo = "";
        //区分通知和问卷，分别提示
        if (TYPE_IS_QUESTION.equals(mType)) {
            mSendNotifyType = "1";
        } else {
            mSendNotifyType = "0";
        }
        if (mSendNotifyType.equals("1")) {
            sendReceiptInfo = getUnwriteUser();
        } else {
            sendReceiptInfo = getUnreadUser();
        }
        if (sendReceiptInfo != null && sendReceiptInfo.size() > 0) {
            Gson gson = new Gson();
            gsonInfo = gson.toJson(sendReceiptInfo);
        }

        // The dialog is hidden in onResponse when the reminder reply arrives.
        showProgress(getString(R.string.loading_text));
        if (mSendNotifyType.equals("1")) {
            homeLogic.sendQueRemind(notifyId, mSendNotifyType, remark, gsonInfo);
        } else {
            homeLogic.sendNotifyRemind(notifyId, mSendNotifyType, remark, gsonInfo);
        }
    }

    //获得所有未写的人
    private List<ReceiptInfo> getUnwriteUser() {
        List<ReceiptInfo> sendReceiptInfo = new ArrayList<>();
        for (int i = 0; i < mReceiptInfo.size(); i++) {
            // Exact string match on "0"; entries with any other write status are not reminded.
            if (mReceiptInfo.get(i).getNotifyWriteStatus().equals("0")) {
                sendReceiptInfo.add(mReceiptInfo.get(i));
            }
        }
        return sendReceiptInfo;
    }

    //已读未读,状态为0的传为未读
    private List<ReceiptInfo> getUnreadUser() {
        List<ReceiptInfo> sendReceiptInfo = new ArrayList<>();
        for (int i = 0; i < mReceiptInfo.size(); i++) {
            if (mReceiptInfo.get(i).getNotifyStatus().equals("0")) {
                sendReceiptInfo.add(mReceiptInfo.get(i));
            }
        }
        return sendReceiptInfo;
    }

    public void initRecycler() {
        // Lays out the people five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The data request is made only after the layout manager is set, so the adapter created on
        // reply can lay out at once.
        initData();
    }

    public void initData() {
        //这里需要根据接口调取的通知id，通知类型设置展示数据
        if (mType != null && TYPE_IS_QUESTION.equals(mType)) {
            showProgress(getString(R.string.loading_text));
            homeLogic.questionnairesFeedback(notifyId);
        } else {
            showProgress(getString(R.string.loading_text));
            homeLogic.notifyReceipt(notifyId);
        }
    }


    @Override
    public void onResponse(Message msg) {
        // The superclass is called first, before this class handles its own request ids.
        super.onResponse(msg);
        switch (msg.what) {
            case R.id.notifyReceipt:
            // Both replies share one handler; getNotifyReceipt picks the feedback or receipt list
            // by mode.
            case R.id.questionnairesFeedback://获取问卷反馈列表

                hideProgress();
                getNotifyReceipt(msg);
                break;
            case R.id.sendQueRemind:

            case R.id.sendNotifyRemind:
                hideProgress();
                // On success a toast shows the server message and the screen closes. On failure
                // only the dialog is hidden and the screen stays open.
                if (checkResponse(msg)) {
                    InfoResult resp = (InfoResult) msg.obj;
                    showToast(resp.getDesc());
                    finish();
                }
                break;
        }
    }

    public void getNotifyReceipt(Message msg) {
        if (checkResponse(msg)) {
            InfoResult result = (InfoResult) msg.obj;
            // Unchecked cast. A null or empty list leaves the previous display and picker
            // untouched.
            mReceiptListInfo = (List<ReceiptListInfo>) result.getData();
            if (mReceiptListInfo != null && mReceiptListInfo.size() > 0) {
            if (mType != null && ReturnReceiptActivity.TYPE_IS_QUESTION.equals(mType)){
                // The first scope is shown initially.
                mReceiptInfo = mReceiptListInfo.get(0).getFeedbackList();
            }else {
                mReceiptInfo = mReceiptListInfo.get(0).getReceiptList();
            }
            // Holds only the scope name, for display and for preselecting the picker.
            ClassInfo info = new ClassInfo();
            info.setClassName(mReceiptListInfo.get(0).getNotifyScopeName());
            this.selectedClassInfo = info;
            className.setText(this.selectedClassInfo.getClassName());
            classInfoList.clear();
            for (int i = 0; i < mReceiptListInfo.size(); i++) {
                ClassInfo classInfo = new ClassInfo();
                classInfo.setClassName(mReceiptListInfo.get(i).getNotifyScopeName());
                classInfoList.add(classInfo);
            }
                // The call is inside the non-empty check, so the counters update only when at
                // least one scope arrived.
                getReceipt(mReceiptInfo);
            }
        }
    }


    /**
     * 通知回执
     *
     * @param list
     */
    public void getReceipt(List<ReceiptInfo> list) {
        mAdapter = new ReturnReceiptAdapter(this, list, R.layout.item_return_receipt);
        mRecyclerView.setAdapter(mAdapter);
        // Counters are reset because getReceipt runs again on every scope switch.
        unReadCount = 0;
        writeCount = 0;
        for (int i = 0; i < list.size(); i++) {
            // Read is derived as total minus unread. Example: 30 people with 12 at status "0" show
            // read (18) and unread (12). Fill-ins count only status "1", skipping empty or missing
            // values.
            if (list.get(i).getNotifyStatus().equals("0")) {
                unReadCount++;
            }
            if (!TextUtils.isEmpty(list.get(i).getNotifyWriteStatus()) && (list.get(i).getNotifyWriteStatus().equals("1"))) {
                writeCount++;
            }
        }
        totalStudentTv.setText("共" + list.size() + "个");
        readCountTv.setText("(" + (list.size() - unReadCount) + ")");
        unreadCountTv.setText("(" + unReadCount + ")");
        writeCountTv.setText("(" + writeCount + ")");
    }

    private List<String> getClassStringList() {
        List<String> classStringList = new ArrayList<>();
        for (int i = 0; i < classInfoList.size(); i++) {
            classStringList.add(classInfoList.get(i).getClassName());
        }
        return classStringList;
    }


    public void showAddDialog() {
        SelectSimpleDialog selectSimpleDialog = new SelectSimpleDialog(this, R.style
                .MyDialogStyleBottom);
        selectSimpleDialog.setPopupSeletSimpleDialogListener(new SelectSimpleDialog
                .PopupSelectSimpleDialogListener() {
            @Override
            public void saveResultListener(int selectIndex) {
                // The name changes first. The list and counters are replaced only when the index
                // is within mReceiptListInfo.
                selectedClassInfo = classInfoList.get(selectIndex);
                className.setText(selectedClassInfo.getClassName());
                if (mReceiptListInfo.size() > selectIndex){
                    if (mType != null && TYPE_IS_QUESTION.equals(mType)){
                        mReceiptInfo = mReceiptListInfo.get(selectIndex).getFeedbackList();
                    }else {
                        mReceiptInfo = mReceiptListInfo.get(selectIndex).getReceiptList();
                    }
                    getReceipt(mReceiptInfo);
                }
            }
        });
        selectSimpleDialog.setCanceledOnTouchOutside(true);
        selectSimpleDialog.setTitle("选择范围");
        selectSimpleDialog.setData(getClassStringList());
        // Preselects the scope currently named on screen.
        selectSimpleDialog.setCurrentItem(className.getText().toString());
        selectSimpleDialog.show();

    }

}
