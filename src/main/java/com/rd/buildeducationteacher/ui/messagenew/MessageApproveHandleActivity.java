/*
 * Collects the approver's opinion and submits it as an agree or reject decision for the
 * notification passed in as "mNotifyInfo". onClick validates the text, approvalCommiteRequest
 * picks the audit call by the "type" extra, and the reply comes back through the onDataEven
 * subscriber. That subscriber hides the progress, broadcasts an AuditEven and, on a passing
 * response, shows the server's description and closes the screen.
 */
package com.rd.buildeducationteacher.ui.messagenew;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.AuditEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.message.MsgNewLogic;
import com.rd.buildeducationteacher.model.ExtInforinfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知审批处理
 */
public class MessageApproveHandleActivity extends AppBasicActivity implements View.OnClickListener {

	@ViewInject(R.id.device_edit_text)
	EditText deviceText;
	@ViewInject(R.id.commite_btn)
	Button commite_btn;

	private String type;
	private boolean isAgree;
	private ExtInforinfo mNotifyInfo;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_approve;
	}

	@Override
	protected void initView() {
		setTitleBar(true, "", false);
		mNotifyInfo = (ExtInforinfo) getIntent().getSerializableExtra("mNotifyInfo");
		type = getIntent().getStringExtra("type");
		// A missing flag defaults to false, so the screen then behaves as a rejection.
		isAgree = getIntent().getBooleanExtra("isAgree", false);
		rightBtn.setVisibility(View.GONE);
		commite_btn.setText(isAgree ? "确定同意":"确定不同意");
		setTitleText("审批意见");
		setListener();
	}

	@Override
	protected void initData() {

	}

	private void setListener() {
		commite_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.commite_btn){
			// Agreeing accepts an empty opinion while rejecting requires text; both cap it at 100
			// UTF-16 chars, so 101 characters are refused.
			if (isAgree) {//同意
				if (deviceText.getText().toString().length() > 100){
					showToast("审核意见不能超过100字");
					return;
				}
			}else{
				if (TextUtils.isEmpty(deviceText.getText().toString())) {
					showToast("请输入审核意见");
					return;
				}
				if (deviceText.getText().toString().length() > 100){
					showToast("审核意见不能超过100字");
					return;
				}
			}
			approvalCommiteRequest(deviceText.getText().toString());
		}
	}

	public void approvalCommiteRequest(String txtReason) {
		showProgress(getString(R.string.loading_text));
		MsgNewLogic logic =(MsgNewLogic) registLogic(new MsgNewLogic(this, this));
		String userID = MyDroid.getsInstance().getUserInfo().getUserID();
		String notifyid = mNotifyInfo.getNotifyID();
		String notifyType = mNotifyInfo.getNotifyType();
		// Decision code sent to the server: "1" for agree, "2" for reject.
		String auditStatus = isAgree ? "1" :"2";
		// type must not be null here; "1" chooses the question-notify audit, and any other value
		// the plain notify audit.
		if (type.equals("1")) {
			logic.doAuditQuestionNotify(userID, notifyid,notifyType, txtReason, auditStatus);
		}else{
			logic.doAuditNotify(userID, notifyid,notifyType, txtReason, auditStatus);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataEven(Message message) {
		if (isFinishing()){
			return;
		}
		// The progress dialog closes one second after any message reaches this subscriber,
		// whatever its what value.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hideProgress();
			}
		}, 1000);
		// Posted for every message reaching this subscriber, before what is checked.
		EventBus.getDefault().post(new AuditEven(999));
		switch (message.what) {
		case R.id.doAuditNotify:
		case R.id.doAuditQuestionNotify:
			responseApprove(message);
			break;
		default:
			break;
		}
	}

	/**
	 * 处理审批提交结果
	 */
	public void responseApprove(Message message) {
		// When checkResponse returns false the screen stays open with the text intact for another
		// try.
		if (checkResponse(message)) {
			InfoResult result = (InfoResult) message.obj;
			showToast(result.getDesc());
			finish();
		}
	}
}
