/*
 * Loads one leave request by its "leaveId" extra and approves or refuses it through HomeLogic,
 * whose replies arrive in onResponse keyed by message ID. The flow is getLeaveDetail, then show.
 * An agree or refuse click calls approveLeave; a successful reply posts the refresh event and
 * loads the detail again, so the page redraws with the new status and hides the buttons. Status
 * codes are strings: "0" is pending, "1" agreed and "2" refused.
 */
package com.rd.buildeducationteacher.ui.attendnew;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.AttendLeaveEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.attend.AttendLeaveDetail;

import org.greenrobot.eventbus.EventBus;

/**
 * 请假审批 ("leaveId"): 待审批的请假可同意, 或填写理由后拒绝; 审批后请假列表刷新 (AttendLeaveEven 999).
 */
public class LeaveApprovalActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.child_name_tv)
    private TextView childNameTv;
    @ViewInject(R.id.leave_type_tv)
    private TextView leaveTypeTv;
    @ViewInject(R.id.leave_time_tv)
    private TextView leaveTimeTv;
    @ViewInject(R.id.leave_reason_tv)
    private TextView reasonTv;
    @ViewInject(R.id.leave_status_tv)
    private TextView statusTv;
    @ViewInject(R.id.refuse_reason_et)
    private EditText refuseReasonEt;
    @ViewInject(R.id.approve_view)
    private View approveView;
    private HomeLogic homeLogic;
    private String leaveId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_approval_layout;
    }

    @Override
    protected void initView() {
        setTitleBar(true, getString(R.string.leave_approval_text), false);
        // Registered so that its replies come back to onResponse.
        homeLogic = registLogic(new HomeLogic(this, this));
        leaveId = getIntent().getStringExtra("leaveId");
    }

    @Override
    protected void initData() {
        showProgress(getString(R.string.loading_text));
        homeLogic.getLeaveDetail(leaveId);
    }

    @OnClick({R.id.agree_btn, R.id.refuse_btn})
    @Override
    public void onClick(View v) {
        // Agree sends status "1" with an empty reason; refuse sends "2" with the trimmed text.
        if (v.getId() == R.id.agree_btn) {
            homeLogic.approveLeave(leaveId, "1", "");
        } else if (TextUtils.isEmpty(refuseReasonEt.getText().toString().trim())) {
            showToast(getString(R.string.leave_refuse_reason_hint));
            return;
        } else {
            homeLogic.approveLeave(leaveId, "2", refuseReasonEt.getText().toString().trim());
        }
        // Reached only after a request has been sent.
        showProgress(getString(R.string.loading_text));
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.getLeaveDetail) {
            // Progress is hidden before the check, so a failed reply also dismisses the dialog.
            hideProgress();
            if (checkResponse(msg)) {
                show(((InfoResult<AttendLeaveDetail>) msg.obj).getData());
            }
        } else if (msg.what == R.id.approveLeave) {
            hideProgress();
            if (checkResponse(msg)) {
                EventBus.getDefault().post(new AttendLeaveEven(999));
                // The detail is reloaded without showing progress again. Its reply redraws the
                // status and hides approveView once the status is no longer "0".
                homeLogic.getLeaveDetail(leaveId);
            }
        }
    }

    private void show(AttendLeaveDetail leave) {
        childNameTv.setText(leave.getChildName());
        leaveTypeTv.setText(leave.getLeaveType());
        leaveTimeTv.setText(leave.getStartTime() + " ~ " + leave.getEndTime());
        reasonTv.setText(leave.getReason());
        boolean pending = "0".equals(leave.getStatus());
        // The approve area, with its buttons and refuse field, shows only while the status is "0".
        approveView.setVisibility(pending ? View.VISIBLE : View.GONE);
        if ("1".equals(leave.getStatus())) {
            statusTv.setText(R.string.leave_agreed_text);
        } else if ("2".equals(leave.getStatus())) {
            statusTv.setText(getString(R.string.leave_refused_text, leave.getRefuseReason()));
        } else {
            statusTv.setText(R.string.leave_pending_text);
        }
    }
}
