/*
 * Shows the review and sending status of a notice or questionnaire passed in as a serialized
 * NotifyInfo, and lets the user approve, return, recall or edit it. initView reads the "data" and
 * "type" intent extras and sizes the three connector images. initData then fills in the texts and
 * picks the status icon and the step highlighting from the audit, timing, send and recall status
 * codes. Taps go through onClick to doCheck, doReturn or doRecall, which send requests through
 * HomeLogic. onResponse handles the replies by message id and posts an AuditEven(999) on EventBus
 * so other screens can refresh.
 */
package com.rd.buildeducationteacher.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.android.baseline.util.APKUtil;
import com.rd.buildeducationteacher.ActivityHelper;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.AuditEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.home.HomeLogic;
import com.rd.buildeducationteacher.model.NotifyInfo;
import com.rd.buildeducationteacher.util.MaterialDialogUtil;
import com.rd.buildeducationteacher.util.MyUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Each status step has an icon, a label and connector images. Their selected state is the
 * highlight that initData switches on as the record moves from submitted, through approved and
 * timed, to sent.
 */
public class AuditStatusActivity extends AppBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.notification_object_tv)
    private TextView notificationObjectTv;
    @ViewInject(R.id.time_tv)
    private TextView timeTv;
    @ViewInject(R.id.submit_person_name_tv)
    private TextView submitPersonNameTv;
    @ViewInject(R.id.submit_person_positional_titles_tv)
    private TextView submitPersonPositionalTitlesTv;
    @ViewInject(R.id.submit_time_tv)
    private TextView submitTimeTv;
    @ViewInject(R.id.audit_person_name_tv)
    private TextView auditPersonNameTv;
    @ViewInject(R.id.audit_person_positional_titles_tv)
    private TextView auditPersonPositionalTitlesTv;
    @ViewInject(R.id.check_people)
    TextView check_people;
    @ViewInject(R.id.audit_time_tv)
    private TextView auditTimeTv;
    @ViewInject(R.id.audit_opinion_tv)
    private EditText auditOpinionTv;
    @ViewInject(R.id.bottom)
    private RelativeLayout bottomView;
    @ViewInject(R.id.audit_view)
    private LinearLayout auditView;
    @ViewInject(R.id.audit_bottom)
    private TextView auditDetails;
    @ViewInject(R.id.back_tv)
    private TextView backTv;
    @ViewInject(R.id.audit_tv)
    private TextView auditTv;
    @ViewInject(R.id.tv_object)
    private TextView tv_object;
    @ViewInject(R.id.rl_time)
    RelativeLayout rl_time;
    @ViewInject(R.id.rl_suggestion)
    RelativeLayout rl_suggestion;

    @ViewInject(R.id.tv_status)
    private TextView tv_status;

    @ViewInject(R.id.audit_person_tv)
    private TextView auditPersonTv;
    @ViewInject(R.id.timing_tv)
    private TextView timingTv;

    @ViewInject(R.id.audit_send_tv)
    private TextView auditSendTv;
    @ViewInject(R.id.audit_sended_tv)
    private TextView audit_sended_tv;
    @ViewInject(R.id.audit_person_iv)
    private ImageView auditPersonIv;
    @ViewInject(R.id.timing_iv)
    private ImageView timingIv;
    @ViewInject(R.id.audit_send_iv)
    private ImageView auditSendIv;
    @ViewInject(R.id.audit_sended_iv)
    private ImageView audit_sended_iv;


    @ViewInject(R.id.center_view_1)
    private ImageView center_view_1;
    @ViewInject(R.id.center_view_2)
    private ImageView center_view_2;
    @ViewInject(R.id.center_view_3)
    private ImageView center_view_3;


    /**
     * Selects the bottom-panel mode. It is compared with IS_AUDIT, IS_BOTTOM_AUDIT and "nobottom";
     * any other value, null included, leaves the bottom panel's visibility as the layout defines
     * it.
     */
    private String mType;
    /**
     * Intent extra key under which callers pass the mode compared against mType.
     */
    public static final String KEY_TYPE = "type";
    public static final String IS_AUDIT = "audit";//审核
    public static final String IS_BOTTOM_AUDIT = "bottomaudit";//我的——提交审核
    private String auditTime;
    /**
     * The record being shown, read from the "data" extra. When it is null, initData fills nothing,
     * and doCheck and doReturn send nothing.
     */
    private NotifyInfo info;
    private HomeLogic homeLogic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_status_layout;
    }

    @Override
    protected void initView() {
        setTitleBar(true, "", false);

        // Registered through the base class; replies to its requests are handled in onResponse by
        // their R.id message codes.
        homeLogic = (HomeLogic) registLogic(new HomeLogic(this, this));
        info = (NotifyInfo) getIntent().getSerializableExtra("data");
        // Notify type "1" is a questionnaire and gets survey wording; a null record or any other
        // type gets notice wording.
        if (info != null && "1".equals(info.getNotifyType())) {
            titleTxt.setText("问卷状态");
            tv_object.setText("调查对象");
        } else {
            titleTxt.setText("通知状态");
            tv_object.setText("通知对象");
        }
        mType = getIntent().getStringExtra(KEY_TYPE);

        setWidth();
    }


    @Override
    protected void initData() {
        // Resets the indicators to the submitted state: only the first connector and the sent
        // label are selected. The status checks below then select further steps.
        if (info != null) {
            auditPersonIv.setImageResource(R.mipmap.shenhe_shenhe);
            timingIv.setImageResource(R.mipmap.shenhe_dingshi);
            auditSendIv.setImageResource(R.mipmap.shenhe_fachu);
            check_people.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shenhe_xin_kai, 0, 0, 0);
            audit_sended_tv.setSelected(true);
            auditPersonTv.setSelected(false);
            timingTv.setSelected(false);
            auditSendTv.setSelected(false);

            center_view_1.setSelected(true);
          center_view_2.setSelected(false);
            center_view_3.setSelected(false);


            notificationObjectTv.setText(info.getReceiverName());
            submitPersonNameTv.setText(info.getNotifyUserName());
            submitPersonPositionalTitlesTv.setText(info.getNotifyUserPosition());
            // Server times arrive as "yyyy-MM-dd HH:mm" and are shown with slashes instead of
            // dashes. An empty submit time leaves the layout's text in place.
            if (!TextUtils.isEmpty(info.getSendSubmitTime()))
                submitTimeTv.setText(APKUtil.getTime(info.getSendSubmitTime(), "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm"));
            if (TextUtils.isEmpty(info.getAuditUserName())) {//待审核状态时，填充为当前登录用户
                auditPersonNameTv.setText(MyDroid.getsInstance().getUserInfo().getUserName());
            } else {
                auditPersonNameTv.setText(info.getAuditUserName());
            }
            // Like the name above, an empty auditor position falls back to the logged-in user's
            // position.
            if (TextUtils.isEmpty(info.getAuditUserPosition())) {
                auditPersonPositionalTitlesTv.setText(MyDroid.getsInstance().getUserInfo().getUserPosition());
            } else {
                auditPersonPositionalTitlesTv.setText(info.getAuditUserPosition());
            }

            // With no audit time yet, the current system time is shown, formatted the same way as
            // a stored time.
            if (TextUtils.isEmpty(info.getAuditSubmitTime())) {
                auditTimeTv.setText(APKUtil.getTime(MyUtil.getSystemsTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm"));
            } else {
                auditTimeTv.setText(APKUtil.getTime(info.getAuditSubmitTime(), "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm"));
            }

            if (IS_AUDIT.equals(mType)) {//审核状态显示
                bottomView.setVisibility(View.VISIBLE);
                auditView.setVisibility(View.GONE);
                if (info.getAuditStatus().equals("0"))//待审核
                    auditTime = "";
                // In review mode, the details button appears only once the record has been sent.
                if (info.getSendStatus()!=null && info.getSendStatus().equals("1"))//已发
                    auditDetails.setVisibility(View.VISIBLE);
                else
                    auditDetails.setVisibility(View.GONE);

            } else if (IS_BOTTOM_AUDIT.equals(mType)) {//用户点击提交审核显示
                // Only this mode makes the opinion field editable, and it applies
                // MyUtil.disallowEmoji to it.
                auditOpinionTv.setEnabled(true);
                MyUtil.disallowEmoji(auditOpinionTv, 100);
                bottomView.setVisibility(View.VISIBLE);
                auditDetails.setVisibility(View.GONE);
                auditView.setVisibility(View.VISIBLE);
                auditTime = MyUtil.getSystemsTime("yyyy-MM-dd HH:mm");
            } else if ("nobottom".equals(mType)) {//发件箱状态显示
                bottomView.setVisibility(View.VISIBLE);
                auditDetails.setVisibility(View.VISIBLE);
                auditView.setVisibility(View.GONE);
                // The button's text decides what onClick does. "修改" opens the editor and "撤回"
                // triggers doRecall. An approved record that is not recalled keeps the layout's
                // text.
                if ("1".equals(info.getRecallStatus())) {//已撤回，显示为修改
                    auditDetails.setText("修改");
                } else if (!"1".equals(info.getAuditStatus())) {
                    auditDetails.setText("撤回");
                }
            }

            // While the record is pending, the opinion row is empty but visible so the auditor can
            // type. Otherwise it shows the stored advice, and the row is hidden when there is
            // none.
            if ("0".equals(info.getAuditStatus())) {//待审核
                auditOpinionTv.setText("");
                rl_suggestion.setVisibility(View.VISIBLE);
            } else {
                auditOpinionTv.setText(info.getAuditAdvice());
                if (!TextUtils.isEmpty(info.getAuditAdvice())) {
                    rl_suggestion.setVisibility(View.VISIBLE);
                } else {
                    rl_suggestion.setVisibility(View.GONE);
                }
            }

            // The scheduled time is split over two lines, date above time.
            timeTv.setText(APKUtil.getTime(info.getTimingNotifyTime(), "yyyy-MM-dd HH:mm", "yyyy/MM/dd\nHH:mm"));

            // Holds the drawable id for tv_status's left icon, where 0 means no icon. The timing,
            // audit and send checks below overwrite it in that order, and the last one to match
            // wins. For audit "1", timing "0" and send "0" it ends as fajian_xin_yifa with "审核通过".
            // For audit "1", timing "1" and send "0" it keeps fajian_xin_shenhe with "待发出".
            int result = 0;
            // Timed sending adds the time row and a third step with its connector; otherwise the
            // third connector is hidden.
            if (info != null && "1".equals(info.getTimingStatus())) {
                rl_time.setVisibility(View.VISIBLE);
                center_view_2.setVisibility(View.VISIBLE);
                center_view_3.setVisibility(View.VISIBLE);
                result = R.mipmap.fajian_xin_shenhe;
            } else {
                rl_time.setVisibility(View.GONE);
                center_view_2.setVisibility(View.VISIBLE);
                center_view_3.setVisibility(View.GONE);
            }

            if ("0".equals(info.getAuditStatus())) {//待审核
                tv_status.setText("等待审核");
                auditPersonIv.setImageResource(R.mipmap.shenhe_shenhe);
                result = R.mipmap.status_checking;
            } else if ("1".equals(info.getAuditStatus())) {//审核通过
                check_people.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shenhe_xin_kai, 0, 0, 0);
                tv_status.setText("审核通过");
               center_view_2.setSelected(true);
                auditPersonTv.setSelected(true);
                auditPersonIv.setImageResource(R.mipmap.shenhe_shenhe_p);

               // An approved, timed record is still waiting for its send time, so the timing step
               // is highlighted instead of the sent icon.
               if ("1".equals(info.getTimingStatus())) {
                   tv_status.setText("待发出");
                   timingIv.setImageResource(R.mipmap.shenhe_dingshi_p);
                   center_view_3.setSelected(true);
                   timingTv.setSelected(true);
               } else {
                   result = R.mipmap.fajian_xin_yifa;
               }

            } else if ("2".equals(info.getAuditStatus())) {//退回

                tv_status.setText("退回");
                result = R.mipmap.fajian_xin_tuihui;
            }

            // A sent record overrides the earlier checks: every step icon is shown pressed, the
            // text becomes "已发出" and the details button is shown.
            if (!TextUtils.isEmpty(info.getSendStatus()) && "1".equals(info.getSendStatus())) {//已发出
                auditPersonIv.setImageResource(R.mipmap.shenhe_shenhe_p);
                timingIv.setImageResource(R.mipmap.shenhe_dingshi_p);
                auditSendIv.setImageResource(R.mipmap.shenhe_fachu_p);
                auditSendTv.setSelected(true);
                result = R.mipmap.fajian_xin_yifa;
                tv_status.setText("已发出");
                auditDetails.setVisibility(View.VISIBLE);
            } else {
                // An unsent record shows the button only after a recall, so its "修改" label can be
                // tapped.
                if ("1".equals(info.getRecallStatus()))//已经撤回操作
                    auditDetails.setVisibility(View.VISIBLE);
                else
                    auditDetails.setVisibility(View.GONE);

                // Unless the record is both approved and timed, the timing step is put back to its
                // unhighlighted icon.
                if (!("1".equals(info.getAuditStatus()) && "1".equals(info.getTimingStatus()))) {
                    timingIv.setImageResource(R.mipmap.shenhe_dingshi);
                    timingIv.setSelected(false);
                    center_view_3.setSelected(false);
                }
            }

            // Applied last so that it uses whichever icon the checks above chose.
            tv_status.setCompoundDrawablesWithIntrinsicBounds(result, 0, 0, 0);


            // A returned record never shows the button, whatever the send and recall checks set.
            if ("2".equals(info.getAuditStatus())) {//退回
                auditDetails.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Splits the screen width left after four 65dp columns and a further 20dp equally among the
     * three connectors. For example, if dip2px returns 195 and 60 on a 1080px screen, 1080 − 780 −
     * 60 = 240, so each connector gets 80px. The casts require the connectors to sit in
     * LinearLayouts.
     */
    public void setWidth(){
        int width = MyUtil.getScreenWidth(this) - (MyUtil.dip2px(this, 65)) * 4;
        width = width-MyUtil.dip2px(this, 20);
        LinearLayout.LayoutParams lp1= (LinearLayout.LayoutParams) center_view_1.getLayoutParams();
        lp1.width=width/3;
        center_view_1.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2= (LinearLayout.LayoutParams) center_view_2.getLayoutParams();
        lp2.width=width/3;
        center_view_2.setLayoutParams(lp2);
        LinearLayout.LayoutParams lp3= (LinearLayout.LayoutParams) center_view_3.getLayoutParams();
        lp3.width=width/3;
        center_view_3.setLayoutParams(lp3);
    }

    @OnClick({R.id.back_tv, R.id.audit_tv, R.id.audit_bottom})
    @Override
    public void onClick(View v) {
        // MyUtil.isFastClick drops rapid repeated taps, so one tap cannot send two audit requests.
        if (v == null || MyUtil.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.audit_tv://审核通过
                doCheck();
                break;
            case R.id.back_tv://退回
                doReturn();
                break;
            case R.id.audit_bottom://查看阅读详情
                // The action follows the button's current text, which initData and onResponse keep
                // in step with the record's state.
                if ("查看阅读详情".equals(auditDetails.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data_id", info.getNotifyID());
                    // Tells the receipt screen whether the record is a questionnaire; it gets an
                    // empty value for a notice.
                    if (info.getNotifyType().equals("1"))
                        bundle.putString("questionnairesurvey", "questionnairesurvey");
                    else
                        bundle.putString("questionnairesurvey", "");
                    ActivityHelper.startActivityRouter("/ui/main/returnreceipt", bundle);
                }else if("撤回".equals(auditDetails.getText().toString())){
                    doRecall();
                }
                else if("修改".equals(auditDetails.getText().toString())){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("notifyInfo", info);
                    ActivityHelper.startActivityRouter("/ui/main/writenotice", bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 撤回操作
     */
    private void doRecall() {
        // Nothing is sent until the user confirms; the progress indicator is shown at the moment
        // of the request.
        MaterialDialogUtil.getConfirmDialog(this, getResources().getString(R.string.msg_confirm_recall),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(getString(R.string.loading_text));
                        homeLogic.dorecallNotify(info.getNotifyID());
                    }
                });


    }

    /**
     * Returning requires an opinion. With an empty field, the user gets a hint and the field takes
     * focus, and no request is made.
     */
    private void doReturn() {
        if (TextUtils.isEmpty(auditOpinionTv.getText().toString())) {
            showToast(R.string.msg_hint_return);
            auditOpinionTv.requestFocusFromTouch();
            return;
        }

        if (info != null) {
            if ("1".equals(info.getNotifyType())) {
                showProgress(getString(R.string.loading_text));
                // "2" is the status code for returned, the same code initData displays as "退回".
                // Questionnaires and notices go to different HomeLogic calls.
                homeLogic.doAuditQuestionNotify(info.getNotifyID(), info.getNotifyType(), "2", auditOpinionTv.getText().toString().trim());
            } else {
                showProgress(getString(R.string.loading_text));
                homeLogic.doAuditNotify(info.getNotifyID(), info.getNotifyType(), "2", auditOpinionTv.getText().toString().trim());
            }
        }
    }

    /**
     * Approves with status code "1". Unlike a return, the opinion is optional and is sent trimmed,
     * possibly empty.
     */
    private void doCheck() {
        if (info != null) {
            if ("1".equals(info.getNotifyType())) {
                showProgress(getString(R.string.loading_text));
                homeLogic.doAuditQuestionNotify(info.getNotifyID(), info.getNotifyType(), "1", auditOpinionTv.getText().toString().trim());
            } else {
                showProgress(getString(R.string.loading_text));
                homeLogic.doAuditNotify(info.getNotifyID(), info.getNotifyType(), "1", auditOpinionTv.getText().toString().trim());
            }
        }
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        switch (msg.what) {
            // Both audit replies share one handler. The AuditEven is posted even when
            // checkResponse rejects the reply.
            case R.id.doAuditNotify:// 审核通知公告
            case R.id.doAuditQuestionNotify://审核问卷
                responseData(msg);
                EventBus.getDefault().post(new AuditEven(999));
                break;
            case R.id.doRecallNotify://撤回
                hideProgress();
                // After a successful recall the button reads "修改", so the next tap opens the
                // editor instead of recalling again.
                if (checkResponse(msg)){
                    auditDetails.setText("修改");
                    EventBus.getDefault().post(new AuditEven(999));
                }
                break;
        }
    }

    /**
     * Only a reply accepted by checkResponse shows the server's description. Confirming the dialog
     * closes this screen and opens AuditAvtivity.
     */
    private void responseData(Message msg) {
        if (checkResponse(msg)) {
            MaterialDialogUtil.showAlert(this, ((InfoResult) msg.obj).getDesc(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            startActivity(new Intent(AuditStatusActivity.this, AuditAvtivity.class));
                        }
                    });
        }
    }

}
