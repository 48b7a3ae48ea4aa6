/*
 * Shows the highlight details of a single supervision message. It reads the message id from the
 * launching intent, asks MsgOperateLogic to fetch the highlight record, and fills six text fields
 * when the matching response arrives. A progress dialog covers the request and is hidden when that
 * response comes back.
 */
package com.rd.buildeducationteacher.ui.operatenotice;

import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.message.MsgOperateLogic;
import com.rd.buildeducationteacher.model.OperateHighLightInfo;
import com.rd.buildeducationteacher.util.MethodUtil;

public class HighlightMsgActivity extends AppBasicActivity {

    @ViewInject(R.id.tv_school_name)
    TextView tvSchoolName;
    @ViewInject(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @ViewInject(R.id.tv_project_name)
    TextView tvProjectName;
    @ViewInject(R.id.tv_highlight)
    TextView tvHighlight;
    @ViewInject(R.id.tv_score_value)
    TextView tvScoreValue;
    @ViewInject(R.id.tv_join_reason)
    TextView tvJoinReason;


    private MsgOperateLogic msgOperateLogic;

    @Override
    protected void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
    }

    @Override
    protected void initView() {
        // Logic object that initData uses to request the highlight record; registLogic returns it,
        // and the cast restores its type.
        msgOperateLogic = (MsgOperateLogic) registLogic(new MsgOperateLogic(this, this));
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        setTitleText("亮点");
    }

    @Override
    protected void initData() {
        // A missing extra yields -1, which is passed to the request unchanged.
        int msgId = getIntent().getIntExtra("msgId", -1);
        msgOperateLogic.getHighLightInfo(msgId);
        showProgressDialog();
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // Only the highlight request's response is handled here; the dialog is hidden before the
        // result check, so it also closes on failure.
        if (msg.what == R.id.getHighLightInfo) {
            hideProgressDialog();
            if (MethodUtil.getInstance(this).checkResponse(msg)) {
                // msg.obj carries an InfoResult whose data is the highlight record.
                OperateHighLightInfo highLightInfo = (OperateHighLightInfo) ((InfoResult) msg.obj).getData();
                setHighlightInfo(highLightInfo);
            }
        }
    }

    private void setHighlightInfo(OperateHighLightInfo info) {
        // Each null or empty field is shown as an empty string, since TextUtils.isEmpty treats
        // null and "" alike.
        tvSchoolName.setText(TextUtils.isEmpty(info.getParkName()) ? "" : info.getParkName());
        tvTopicTitle.setText(TextUtils.isEmpty(info.getSupervisionTopic()) ? "" : info.getSupervisionTopic());
        tvProjectName.setText(TextUtils.isEmpty(info.getTemplateName()) ? "" : info.getTemplateName());
        tvHighlight.setText(TextUtils.isEmpty(info.getHighlights()) ? "" : info.getHighlights());
        tvScoreValue.setText(TextUtils.isEmpty(info.getScore()) ? "" : info.getScore());
        tvJoinReason.setText(!TextUtils.isEmpty(info.getJoinReason()) ? info.getJoinReason() : "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_highlight_msg;
    }
}
