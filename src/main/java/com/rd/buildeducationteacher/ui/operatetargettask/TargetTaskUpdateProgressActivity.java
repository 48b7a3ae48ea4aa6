/*
 * Lets the user view or edit the done value of one target task and send it to the server. The task
 * bean and an edit flag arrive through start; initData fills the read-only header and enables the
 * progress field only in edit mode. Pressing OK writes the entered text into the bean and calls
 * targetTaskModify. The reply comes back as an EventBus Message to onDataEven, which closes the
 * screen on success.
 */
package com.rd.buildeducationteacher.ui.operatetargettask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operatetargettask.TargetTaskDetailsLogic;
import com.rd.buildeducationteacher.ui.operatetargettask.bean.TargetTaskDetailsBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetTaskUpdateProgressActivity extends AppBasicActivity {

    @ViewInject(R.id.tv_target_type)
    TextView tv_target_type;
    @ViewInject(R.id.tv_target_name)
    TextView tv_target_name;
    @ViewInject(R.id.tv_target_value)
    TextView tv_target_value;
    @ViewInject(R.id.tv_target_end_time)
    TextView tv_target_end_time;
    @ViewInject(R.id.tv_target_unit)
    TextView tv_target_unit;
    @ViewInject(R.id.et_target_progress)
    EditText et_target_progress;

    TargetTaskDetailsBean mTargetTaskDetailsBean;

    TargetTaskDetailsLogic mTargetTaskDetailsLogic;

    boolean mIsEdit = false;

    public static void start(Context mContext, TargetTaskDetailsBean mTargetTaskDetailsBean, boolean isEdit) {
        Intent intent = new Intent(mContext, TargetTaskUpdateProgressActivity.class);
        intent.putExtra("bean", mTargetTaskDetailsBean);
        intent.putExtra("isEdit", isEdit);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // ADJUST_PAN pans the window instead of resizing it, so the soft keyboard does not squeeze
        // the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitleBar(true, "更新进度", false);
        setTitleTextColor(R.color.insurance_title_color);
    }

    @Override
    protected void initData() {
        mTargetTaskDetailsLogic = (TargetTaskDetailsLogic) registLogic(new TargetTaskDetailsLogic(this, this));
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        // Without the isEdit extra the field stays disabled and the screen only shows the current
        // value.
        et_target_progress.setEnabled(mIsEdit);
        mTargetTaskDetailsBean = (TargetTaskDetailsBean) getIntent().getSerializableExtra("bean");
        tv_target_type.setText(mTargetTaskDetailsBean.getTargetType().getLabel());
        tv_target_name.setText(mTargetTaskDetailsBean.getTargetName());
        tv_target_value.setText(String.valueOf(mTargetTaskDetailsBean.getTargetValue()));
        tv_target_end_time.setText(mTargetTaskDetailsBean.getEndTime());
        tv_target_unit.setText(mTargetTaskDetailsBean.getTargetUnit());
        // A done value of "0" is shown as an empty field so the user types a fresh value; any
        // other value is shown as it is.
        et_target_progress.setText("0".equals(mTargetTaskDetailsBean.getDoneValue()) ? "" : mTargetTaskDetailsBean.getDoneValue());
    }

    @OnClick({R.id.btn_ok})
    public void click(View view) {
        // Only emptiness is checked here; the text is sent as entered.
        if (et_target_progress.getText().toString().length() == 0) {
            showToast("请输入进度值！");
            return;
        }
        // The bean takes the new value before the request, so onDataEven compares the submitted
        // value, and after a failed reply the bean keeps it.
        mTargetTaskDetailsBean.setDoneValue(et_target_progress.getText().toString());
        showProgress(getString(R.string.loading_text));
        mTargetTaskDetailsLogic.targetTaskModify(mTargetTaskDetailsBean.getId(), mTargetTaskDetailsBean.getDoneValue());
    }

    /**
     * eventBus接收到消息后进入该方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onDataEven(Message msg) {
        // Replies are ignored once the activity is finishing, so no dialog or view is touched.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.targetTaskModify:
                hideProgress();
                if (checkResult(msg)) {
                    // On success, a done value at or above the target, e.g. 80 against 80, posts
                    // OperateNoticeUpdateEvent(true) before the screen closes; a failed reply
                    // leaves the screen open with the entered value.
                    if (!TextUtils.isEmpty(mTargetTaskDetailsBean.getDoneValue()) && Integer.parseInt(mTargetTaskDetailsBean.getDoneValue()) >= mTargetTaskDetailsBean.getTargetValue()) {
                        EventBus.getDefault().post(new OperateNoticeUpdateEvent(true));
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_task_update_progress;
    }


}
