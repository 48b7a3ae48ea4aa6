/*
 * Takes an approval opinion for a system notification and sends it through MessagePresenter, which
 * answers through the contract's success and failed callbacks. initData reads the isAgree flag and
 * the SystemNotifyInfo extra. The action button checks the text, shows progress and picks one of
 * three presenter calls by the notification's system type. Every success callback ends in
 * auditFinish, which after a short delay broadcasts the approval event, asks uiStateHelper to
 * finish the message detail screen and goes back; a failure only dismisses the progress and shows
 * the message.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseline.AppDroid;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.MessageApprovalEvent;
import com.rd.buildeducationteacher.basic.ManagerBaseActivity;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;
import com.rd.buildeducationteacher.ui.messagenew.contract.MessageApproveOpinionContract;
import com.rd.buildeducationteacher.ui.messagenew.presenter.MessagePresenter;
import com.rd.buildeducationteacher.util.MyUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 消息（审核意见Activity）
 */


public class MessageApproveOpinionActivity extends ManagerBaseActivity implements MessageApproveOpinionContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_opinion)
    EditText etOpinion;
    @BindView(R.id.btn_action)
    Button btnAction;

    private boolean isAgree = false;
    private MessagePresenter messagePresenter;
    private SystemNotifyInfo systemNotifyInfo;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_approve_opinion);
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.approval_opinion));

        messagePresenter = new MessagePresenter(this, this);
        MyUtil.setEditTextInhibitInputSpeChat(etOpinion,100);

    }

    @Override
    public void initData() {
        isAgree = getIntent().getBooleanExtra("isAgree", false);
        // Required: onClick reads its system type and ext info without null checks.
        systemNotifyInfo = (SystemNotifyInfo) getIntent().getSerializableExtra("SystemNotifyInfo");

        btnAction.setText(isAgree ? "确定同意":"确定不同意");

    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.layout_left, R.id.btn_action})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.btn_action:


                // Only a rejection needs text; an agreement may be sent empty.
                if (isAgree == false){
                    if (TextUtils.isEmpty(etOpinion.getText().toString())){
                        showToast("请输入审批意见");
                        return ;
                    }
                }

                showProgress();

                // Types "15", "10" and "5" map to auditSupplement, auditNotify and
                // auditNotifyQuestion, and any other type sends nothing. auditSupplement takes the
                // decision before the opinion and no notify type, while the other two take
                // decision, notify type, then opinion; "1" means agree and "2" reject in all
                // three.
                if (systemNotifyInfo.getSystemNotiftyType().equals("15")){
                    messagePresenter.auditSupplement(MyDroid.getInstance().getAppUserInfo().getUserID(), systemNotifyInfo.getExtInfor().getNotifyID(), isAgree == false ? "2" : "1", etOpinion.getText().toString());

                }else if (systemNotifyInfo.getSystemNotiftyType().equals("10")){
                    messagePresenter.auditNotify(MyDroid.getInstance().getAppUserInfo().getUserID(), systemNotifyInfo.getExtInfor().getNotifyID(), isAgree == true ? "1":"2", systemNotifyInfo.getExtInfor().getNotifyType(), etOpinion.getText().toString());

                }else if (systemNotifyInfo.getSystemNotiftyType().equals("5")){
                    messagePresenter.auditNotifyQuestion(MyDroid.getInstance().getAppUserInfo().getUserID(), systemNotifyInfo.getExtInfor().getNotifyID(), isAgree == true ? "1":"2", systemNotifyInfo.getExtInfor().getNotifyType(), etOpinion.getText().toString());

                }
                break;
        }
    }

    @Override
    public void auditSupplementSuccess() {
        auditFinish();
    }

    @Override
    public void auditNotifySuccess() {
        auditFinish();

    }

    @Override
    public void auditNotifyQuestionSuccess() {
        auditFinish();

    }

    @Override
    public void failed(String msg) {
        dismissProgress();
        showToast(msg);

    }

    public void auditFinish(){

        // Runs 500 ms later on this thread's looper; the event is posted before the detail screen
        // is finished and this one leaves through onBackPressed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                //发送审批完成事件
                EventBus.getDefault().post(new MessageApprovalEvent(MessageApprovalEvent.MESSAGE_APPROVAL));

                dismissProgress();
                //销毁消息详情
                AppDroid.getInstance().uiStateHelper.finishActivity(MessageDetailManagerActivity.class);
                onBackPressed();
            }
        }, 500);
    }
}
