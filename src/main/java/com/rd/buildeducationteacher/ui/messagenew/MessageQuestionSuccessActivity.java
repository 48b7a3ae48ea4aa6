/*
 * Confirms that a survey message was sent and lets the user open it. initData reads the NotifyInfo
 * passed in the intent under "NotifyInfo". The detail button forwards it to MessageDetailActivity
 * with notifyType 3 and a URL built from its detail URL, then closes this screen.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.ManagerBaseActivity;
import com.rd.buildeducationteacher.constants.UrlParams;
import com.rd.buildeducationteacher.model.NotifyInfo;

/**
 * 问卷消息发送成功
 */

public class MessageQuestionSuccessActivity extends ManagerBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private NotifyInfo notifyInfo;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_question_success);
    }

    @Override
    public void initView() {
        // The title comes from a string resource instead of the intent.
        tvTitle.setText(getString(R.string.message_question));
    }

    @Override
    public void initData() {
        // This returns null when the starting intent carries no extra under this exact,
        // case-sensitive key.
        notifyInfo = (NotifyInfo) getIntent().getSerializableExtra("NotifyInfo");
    }

    @Override
    public void setListener() {

    }

    /**
     * Both ids are wired to this method by MessageQuestionSuccessActivity_ViewBinding.
     */
    @OnClick({R.id.layout_left, R.id.btn_detail})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.btn_detail:
                startActivity(new Intent(this, MessageDetailActivity.class).putExtra("notifyInfo", notifyInfo).putExtra("notifyType", 3)
                        .putExtra("notifyUrl", UrlParams.getMessageQuestionParams(this, notifyInfo.getNotifyDetailUrl())));
                // finish removes this screen, so going back from the detail view skips the
                // confirmation.
                finish();
                break;
            default:
                break;
        }
    }
}
