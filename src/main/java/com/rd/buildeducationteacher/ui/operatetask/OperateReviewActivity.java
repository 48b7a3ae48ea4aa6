/*
 * Approval screen for a task whose id comes from start. The user picks an opinion from a bottom
 * sheet, which sets againCancel and shows the end-time row only for the first option. Tapping the
 * time row opens a date-time picker that writes a formatted value into tv_time. The confirm button
 * checks these inputs and sends the id, opinion code, time and remark through OperateTaskLogic,
 * and the matching reply on the main thread posts an OperateNoticeUpdateEvent and closes the
 * screen.
 */
package com.rd.buildeducationteacher.ui.operatetask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.bigkoo.pickerview.TimePickerView;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operatetask.OperateTaskLogic;
import com.rd.buildeducationteacher.util.AlertDialogUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批页面
 */
public class OperateReviewActivity extends AppBasicActivity {

    @ViewInject(R.id.tv_approval_opinion)
    TextView tv_approval_opinion;

    @ViewInject(R.id.cl_time)
    ConstraintLayout cl_time;
    @ViewInject(R.id.tv_time)
    TextView tv_time;

    @ViewInject(R.id.et_remark)
    EditText et_remark;

    @ViewInject(R.id.tv_split)
    TextView tv_split;

    OperateTaskLogic mOperateTaskLogic;
    /**
     * Opinion code passed to operateTaskReview: -1 until one is chosen, then the bottom-sheet
     * position plus one, so 1 for 重办 and 2 for 废弃.
     */
    int againCancel = -1;

    int mId;

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, OperateReviewActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleBar(true, "审批", false);
        setTitleTextColor(R.color.insurance_title_color);

        // cl_time keeps the visibility the layout gives it; only the separator and the time text
        // are hidden here.
        tv_split.setVisibility(View.GONE);
        tv_time.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mOperateTaskLogic = new OperateTaskLogic(this, this);
        mId = getIntent().getIntExtra("id", -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operate_review;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.operateTaskReview:
                hideProgress();
                if (checkResult(msg)) {
                    EventBus.getDefault().post(new OperateNoticeUpdateEvent(true));
                    showToast("已审批！");
                    finish();
                }
                break;
        }
    }

    @OnClick(R.id.btn_sure)
    public void sure(View view) {
        if (againCancel == -1) {
            showToast("请选择审批意见");
            return;
        }
        String t = tv_time.getText().toString();
        // The time counts only while its row is shown: choosing 重办, picking a time and then
        // switching to 废弃 leaves text in tv_time, but an empty string is sent.
        if (cl_time.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(t)) {
                showToast("请选择重办结束时间");
                return;
            }
        } else t = "";
        String remark = et_remark.getText().toString();
        showProgress(getString(R.string.loading_text));
        mOperateTaskLogic.operateTaskReview(mId, againCancel, t, remark);
    }

    @OnClick(R.id.cl_approval_opinion)
    public void selectApprovalOpinion(View view) {
        List list = Arrays.asList("重办", "废弃");
        AlertDialogUtils.showBottomSheetSelectDialog(this, list, position -> {
            tv_approval_opinion.setText((String) list.get(position));
            againCancel = position + 1;
            // Only 重办 needs an end time; the row is shown or hidden here, and sure checks that
            // visibility.
            if (position == 0) {
                tv_split.setVisibility(View.VISIBLE);
                cl_time.setVisibility(View.VISIBLE);
            } else {
                tv_split.setVisibility(View.GONE);
                cl_time.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.cl_time)
    public void selectTime(View view) {
        AlertDialogUtils.showSelectDateTimeDialog(OperateReviewActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Keeps seconds as well as the date, in the pattern yyyy-MM-dd HH:mm:ss, using the
                // device's default locale and time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                String time = format.format(date);
                tv_time.setText(time);
                // initView hid this text, so without this line the chosen time would stay
                // invisible.
                tv_time.setVisibility(View.VISIBLE);
            }
        }, new boolean[]{true, true, true, true, true, true});
    }
}
