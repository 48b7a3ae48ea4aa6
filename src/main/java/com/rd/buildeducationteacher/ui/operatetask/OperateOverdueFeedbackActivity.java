/*
 * Lets a user submit a written reason for an overdue task, identified by the id passed to start.
 * The blue title-bar button shows a progress indicator and sends the id and the edited text
 * through OperateTaskLogic. The reply comes back as a Message on the main thread; for the feedback
 * request, a passing checkResult posts an OperateNoticeUpdateEvent, shows a toast and closes the
 * screen.
 */
package com.rd.buildeducationteacher.ui.operatetask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operatetask.OperateTaskLogic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 逾期反馈
 */
public class OperateOverdueFeedbackActivity extends AppBasicActivity {

    @ViewInject(R.id.et_complete_situation)
    EditText et_complete_situation;

    OperateTaskLogic mOperateTaskLogic;

    /**
     * Task id from the intent extra; it is -1 when the screen was opened without the "id" extra.
     */
    int mId;

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, OperateOverdueFeedbackActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operate_overdue_feedback;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "逾期反馈", true);
        setTitleTextColor(R.color.insurance_title_color);
        setRightText("确定", R.color.white, R.drawable.insurance_shape_btn_blue);
        // mOperateTaskLogic is read when the button is tapped rather than when the listener is
        // set, so the listener does not depend on initData having run first.
        setRightListener(view -> {
            showProgress(getString(R.string.loading_text));
            mOperateTaskLogic.operateTaskFeedback(mId, et_complete_situation.getText().toString());
        });
    }

    @Override
    protected void initData() {
        mOperateTaskLogic = new OperateTaskLogic(this, this);
        mId = getIntent().getIntExtra("id", -1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        // Replies that arrive after finish() has started are dropped.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.operateTaskFeedback:
                // The progress indicator is hidden whether or not the request succeeded.
                hideProgress();
                if (checkResult(msg)) {
                    EventBus.getDefault().post(new OperateNoticeUpdateEvent(true));
                    showToast("反馈完成");
                    finish();
                }
                break;
        }
    }
}
