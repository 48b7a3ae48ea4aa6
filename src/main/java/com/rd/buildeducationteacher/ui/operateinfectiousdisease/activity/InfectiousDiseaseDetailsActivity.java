/*
 * Loads one infectious-disease report by the id passed in the launching Intent and shows it with a
 * layout that depends on the report's status. initData sends the detail request through the
 * registered logic. onDataEven receives the EventBus reply, stores the bean and calls setUIState
 * again with the server's status. setUIState fills the text views from the bean and switches
 * sections, the status banner and the action button by status. The action button starts a
 * follow-up screen for a result, and onActivityResult passes that screen's result code and data
 * back to this screen's caller before finishing.
 */
package com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operateinfectiousdisease.InfectiousDiseaseDetailsLogic;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseaseBean;
import com.rd.buildeducationteacher.util.FileOpenUtils;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsManager;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsResultAction;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   :传染病详情
 */
public class InfectiousDiseaseDetailsActivity extends AppBasicActivity {

    /**
     * The caller gets its answer in onActivityResult, where the result code is one of the layout
     * ids forwarded below rather than RESULT_OK.
     */
    public static void startForResult(Activity activity, int id, int requestCode) {
        Intent intent = new Intent(activity, InfectiousDiseaseDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @ViewInject(R.id.tv_branch_company)
    TextView tv_branch_company;//分公司
    @ViewInject(R.id.tv_school)
    TextView tv_school;//学校
    @ViewInject(R.id.tv_report_date)
    TextView tv_report_date;//上报日期
    @ViewInject(R.id.tv_infectiousDiseaseName)
    TextView tv_infectiousDiseaseName;//传染病名称
    @ViewInject(R.id.tv_degree)
    TextView tv_degree;//程度
    @ViewInject(R.id.tv_people_number)
    TextView tv_people_number;//人数
    @ViewInject(R.id.tv_class)
    TextView tv_class;//班级
    @ViewInject(R.id.tv_report_people)
    TextView tv_report_people;//上报人
    @ViewInject(R.id.tv_reason)
    TextView tv_reason;//患病原因
    @ViewInject(R.id.tv_take_measures)
    TextView tv_take_measures;//采取措施
    @ViewInject(R.id.tv_take_measures_history)
    TextView tv_take_measures_history;//措施修改记录
    @ViewInject(R.id.tv_review_result)
    TextView tv_review_result;//审核结果
    @ViewInject(R.id.tv_suggestion)
    TextView tv_suggestion;//处理意见
    @ViewInject(R.id.tv_review_history)
    TextView tv_review_history;//审核修改记录
    @ViewInject(R.id.tv_end_date)
    TextView tv_end_date;//预计结束日期
    @ViewInject(R.id.tv_current_situation)
    TextView tv_current_situation;//目前情况
    @ViewInject(R.id.tv_file_name)
    TextView tv_file_name;//附件
    @ViewInject(R.id.ll_file_container)
    LinearLayout ll_file_container;
    @ViewInject(R.id.cl_top_container)
    ConstraintLayout cl_top_container;
    @ViewInject(R.id.iv_sate)
    ImageView iv_sate;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.btn_commit)
    Button btn_commit;
    @ViewInject(R.id.tv_review_result_title)
    TextView tv_review_result_title;
    @ViewInject(R.id.tv_review_result_label)
    TextView tv_review_result_label;
    @ViewInject(R.id.tv_suggestion_label)
    TextView tv_suggestion_label;
    @ViewInject(R.id.tv_end_date_label)
    TextView tv_end_date_label;
    @ViewInject(R.id.tv_current_situation_label)
    TextView tv_current_situation_label;

    /**
     * Holds -1 when the launching Intent had no "id" extra, and that -1 is then sent to the detail
     * request and to the follow-up screens.
     */
    int mInfectiousDiseaseId;
    InfectiousDiseaseDetailsLogic mInfectiousDiseaseDetailsLogic;
    /**
     * Null until the first successful detail response, so setUIState can only switch visibility
     * until then; the click handlers and the attachment listener read it without a null check.
     */
    InfectiousDiseaseBean mInfectiousDiseaseBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infectious_disease_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Acts only when the child screen returned one of three layout-id result codes; any other
     * code, including a plain cancel, leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, because every launch from this screen uses the
        // same request code 65281 and only the result code tells which child finished.
        switch (resultCode) {
            // ReViewActivity finishes with R.layout.activity_re_view and a "state" extra;
            // forwarding the same code and Intent lets this screen's caller refresh without
            // knowing which child ran.
            case R.layout.activity_re_view: {
                setResult(R.layout.activity_re_view, data);
                finish();
            }
            break;
            // The same forward-and-finish handling applies to the report-edit and end-feedback
            // result codes.
            case R.layout.activity_report_infectious_disease: {
                setResult(R.layout.activity_report_infectious_disease, data);
                finish();
            }
            break;
            case R.layout.activity_end_infectious_disease: {
                setResult(R.layout.activity_end_infectious_disease, data);
                finish();
            }
            break;
        }
    }

    @Override
    protected void initView() {
        setTitleBar(true, "传染病详情", false);
        setTitleTextColor(R.color.insurance_title_color);
        // Runs before any data arrives, with the bean still null, so the screen first shows the
        // pending-review layout with no text filled in; the real status is applied once the
        // response comes back.
        setUIState("1");
    }

    @Override
    protected void initData() {
        // A missing extra gives -1.
        mInfectiousDiseaseId = getIntent().getIntExtra("id", -1);
        mInfectiousDiseaseDetailsLogic = (InfectiousDiseaseDetailsLogic) registLogic(new InfectiousDiseaseDetailsLogic(this, this));
        // The progress dialog opened here is closed in onDataEven when the matching response
        // arrives, whether or not it succeeded.
        showProgress(getString(R.string.loading_text));
        mInfectiousDiseaseDetailsLogic.infectiousDiseaseDetails(mInfectiousDiseaseId);
    }

    /**
     * Delivered on the main thread, so views can be updated directly; every Message posted on the
     * bus reaches this method, which is why it filters on result.what.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message result) {
        // Skips the update when the activity is already finishing, for example after
        // onActivityResult has forwarded a result.
        if (isFinishing()) {
            return;
        }
        if (result.what == R.id.infectiousDiseaseDetails) {
            if (checkResult(result)) {
                InfoResult<InfectiousDiseaseBean> infoResult = (InfoResult<InfectiousDiseaseBean>) result.obj;
                mInfectiousDiseaseBean = infoResult.getData();
                // Runs setUIState a second time, now with the bean set, so the text is filled and
                // the layout switches to the server's status value.
                setUIState(mInfectiousDiseaseBean.getReportStatus().getValue());
            }
            // Outside the checkResult branch so a failed request still closes the progress dialog;
            // the screen then stays in the pending-review layout with empty fields.
            hideProgress();
        }
    }

    /**
     * Both history screens are opened with the id taken from the loaded bean rather than from
     * mInfectiousDiseaseId.
     */
    @OnClick({R.id.tv_review_history, R.id.tv_take_measures_history})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_review_history:
                HistoryReViewActivity.start(InfectiousDiseaseDetailsActivity.this, mInfectiousDiseaseBean.getId());
                break;
            case R.id.tv_take_measures_history:
                HistoryMeasuresActivity.start(InfectiousDiseaseDetailsActivity.this, mInfectiousDiseaseBean.getId());
                break;
        }
    }

    /**
     * @param state 1待审核  2总部驳回  3待结束  4已完成
     */
    public void setUIState(String state) {
        Log.e("当前状态", state);
        // The text is filled only once the bean exists; the status switch below runs either way.
        if (mInfectiousDiseaseBean != null) {
            tv_branch_company.setText(mInfectiousDiseaseBean.getCompanyName());
            // Falls back to the campus label when the campus name is null or empty, since
            // TextUtils.isEmpty covers both.
            tv_school.setText(TextUtils.isEmpty(mInfectiousDiseaseBean.getCampusName()) ? mInfectiousDiseaseBean.getCampusLabel() : mInfectiousDiseaseBean.getCampusName());
            tv_report_date.setText(mInfectiousDiseaseBean.getReportTime());
            tv_infectiousDiseaseName.setText(mInfectiousDiseaseBean.getContagionName().getLabel());
            tv_degree.setText(mInfectiousDiseaseBean.getLevel().getLabel());
            tv_people_number.setText(mInfectiousDiseaseBean.getSickNum());
            tv_class.setText(mInfectiousDiseaseBean.getClassName());
            tv_report_people.setText(mInfectiousDiseaseBean.getReportName());
            tv_reason.setText(mInfectiousDiseaseBean.getReason());
            tv_take_measures.setText(mInfectiousDiseaseBean.getMeasure());
            // Only the entry at index 0 of the history list is shown as the review result and
            // comment; with a null or empty list both fields read "无".
            if (mInfectiousDiseaseBean.getHistoryList() != null && mInfectiousDiseaseBean.getHistoryList().size() > 0) {
                tv_review_result.setText(mInfectiousDiseaseBean.getHistoryList().get(0).getStatus().getLabel());
                tv_suggestion.setText(mInfectiousDiseaseBean.getHistoryList().get(0).getComment());
            } else {
                tv_review_result.setText("无");
                tv_suggestion.setText("无");
            }

            tv_end_date.setText(mInfectiousDiseaseBean.getFeedbackTime());
            tv_current_situation.setText(mInfectiousDiseaseBean.getFeedbackCondition());
            // Only the first attachment is shown and opened, even when the list holds several;
            // with no attachments the whole row is hidden.
            if (mInfectiousDiseaseBean.getFileList() != null && mInfectiousDiseaseBean.getFileList().size() > 0) {
                tv_file_name.setText(mInfectiousDiseaseBean.getFileList().get(0).getName());
                ll_file_container.setVisibility(View.VISIBLE);
                // Each call with a loaded bean sets a fresh listener and replaces the previous
                // one, so the click always opens the current bean's first file.
                ll_file_container.setOnClickListener(v -> {
                    String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                    // READ_EXTERNAL_STORAGE is requested before opening; the file is opened only
                    // in onGranted, and a refusal shows a toast and opens nothing.
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permission, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            FileOpenUtils.openFile(InfectiousDiseaseDetailsActivity.this, mInfectiousDiseaseBean.getFileList().get(0).getPath(), mInfectiousDiseaseBean.getFileList().get(0).getName());
                        }

                        @Override
                        public void onDenied(String permission) {
                            showToast("未获取到读写权限");
                        }
                    });
                });
            } else {
                ll_file_container.setVisibility(View.GONE);
            }
        }
        // A status value other than "1" to "4" matches no case, so the visibility, banner and
        // button keep whatever an earlier call set.
        switch (state) {
            case "1":
                //待审核
                tv_review_result_title.setVisibility(View.GONE);//审核结果标题
                tv_review_result_label.setVisibility(View.GONE);//审核结果lab
                tv_review_result.setVisibility(View.GONE);//审核结果
                tv_review_history.setVisibility(View.GONE);//审核记录
                tv_suggestion_label.setVisibility(View.GONE);//处理意见lab
                tv_suggestion.setVisibility(View.GONE);//处理意见
                tv_end_date_label.setVisibility(View.GONE);//预计结束日期lab
                tv_end_date.setVisibility(View.GONE);//预计结束日期
                tv_current_situation_label.setVisibility(View.GONE);//目前状态lab
                tv_current_situation.setVisibility(View.GONE);//目前状态

                cl_top_container.setBackgroundResource(R.color.infectious_disease_details_pending_review_bg);
                iv_sate.setImageResource(R.mipmap.insurance_warning);
                tv_state.setText("待审核");
                // In the pending state only a user with org authority gets the approve button; it
                // opens ReViewActivity with request code 65281, and its result comes back through
                // onActivityResult above.
                if (MyDroid.getsInstance().haveOrgAuth()) {
                    //权限为审核权限
                    btn_commit.setText("审批");
                    btn_commit.setVisibility(View.VISIBLE);
                    btn_commit.setOnClickListener(v -> {
                        ReViewActivity.startForResult(InfectiousDiseaseDetailsActivity.this, mInfectiousDiseaseId, 65281);
                    });
                } else {
                    btn_commit.setVisibility(View.GONE);
                }
                break;
            // Shows the review result, review comment and both history links, but still hides the
            // end date and current situation, which appear only in the completed state.
            case "3":
                //待结束
                tv_review_result_title.setVisibility(View.VISIBLE);//审核结果标题
                tv_review_result_label.setVisibility(View.VISIBLE);//审核结果lab
                tv_review_result.setVisibility(View.VISIBLE);//审核结果
                tv_review_history.setVisibility(View.VISIBLE);//审核记录
                tv_take_measures_history.setVisibility(View.VISIBLE);//采取措施修改记录
                tv_suggestion_label.setVisibility(View.VISIBLE);//处理意见lab
                tv_suggestion.setVisibility(View.VISIBLE);//处理意见
                tv_end_date_label.setVisibility(View.GONE);//预计结束日期lab
                tv_end_date.setVisibility(View.GONE);//预计结束日期
                tv_current_situation_label.setVisibility(View.GONE);//目前状态lab
                tv_current_situation.setVisibility(View.GONE);//目前状态

                cl_top_container.setBackgroundResource(R.color.infectious_disease_details_to_the_end_bg);
                iv_sate.setImageResource(R.mipmap.insurance_warning);
                tv_state.setText("待结束");
                // The org and company checks come first, so the end-feedback button appears only
                // for a user who has neither authority but holds permission "15".
                if (MyDroid.getsInstance().haveOrgAuth()) {
                    btn_commit.setVisibility(View.GONE);
                } else if (MyDroid.getsInstance().haveCompanyAuth()) {
                    btn_commit.setVisibility(View.GONE);
                } else {
                    if (MyDroid.getsInstance().havePermission("15")) {
                        btn_commit.setText("结束反馈");
                        btn_commit.setVisibility(View.VISIBLE);
                        btn_commit.setOnClickListener(v -> {
                            EndInfectiousDiseaseActivity.startForResult(InfectiousDiseaseDetailsActivity.this, mInfectiousDiseaseId, 65281);
                        });
                    } else {
                        btn_commit.setVisibility(View.GONE);
                    }
                }
                break;
            // Every section becomes visible and the button is hidden for every user, so a
            // completed report offers no further action here.
            case "4":
                //已完成
                tv_review_result_title.setVisibility(View.VISIBLE);//审核结果标题
                tv_review_result_label.setVisibility(View.VISIBLE);//审核结果lab
                tv_review_result.setVisibility(View.VISIBLE);//审核结果
                tv_suggestion_label.setVisibility(View.VISIBLE);//处理意见lab
                tv_suggestion.setVisibility(View.VISIBLE);//处理意见
                tv_take_measures_history.setVisibility(View.VISIBLE);//采取措施修改记录
                tv_review_history.setVisibility(View.VISIBLE);//审核记录
                tv_end_date_label.setVisibility(View.VISIBLE);//预计结束日期lab
                tv_end_date.setVisibility(View.VISIBLE);//预计结束日期
                tv_current_situation_label.setVisibility(View.VISIBLE);//目前状态lab
                tv_current_situation.setVisibility(View.VISIBLE);//目前状态

                cl_top_container.setBackgroundResource(R.color.infectious_disease_details_completed_bg);
                iv_sate.setImageResource(R.mipmap.insurance_sure);
                tv_state.setText("已完成");
                btn_commit.setVisibility(View.GONE);
                break;
            // Example: status "2" for a user with neither org nor company authority but with
            // permission "15" gives the red error banner and a "重新提交" button that reopens the
            // report for editing.
            case "2":
                //总部驳回
                tv_review_result_title.setVisibility(View.VISIBLE);//审核结果标题
                tv_review_result_label.setVisibility(View.VISIBLE);//审核结果lab
                tv_review_result.setVisibility(View.VISIBLE);//审核结果
                tv_review_history.setVisibility(View.VISIBLE);//审核记录
                tv_take_measures_history.setVisibility(View.VISIBLE);//采取措施修改记录
                tv_suggestion_label.setVisibility(View.VISIBLE);//处理意见lab
                tv_suggestion.setVisibility(View.VISIBLE);//处理意见
                tv_end_date_label.setVisibility(View.GONE);//预计结束日期lab
                tv_end_date.setVisibility(View.GONE);//预计结束日期
                tv_current_situation_label.setVisibility(View.GONE);//目前状态lab
                tv_current_situation.setVisibility(View.GONE);//目前状态

                cl_top_container.setBackgroundResource(R.color.infectious_disease_details_review_rejection_bg);
                iv_sate.setImageResource(R.mipmap.infectious_disease_error);
                tv_state.setText("总部驳回");
                if (MyDroid.getsInstance().haveOrgAuth()) {
                    btn_commit.setVisibility(View.GONE);
                } else if (MyDroid.getsInstance().haveCompanyAuth()) {
                    btn_commit.setVisibility(View.GONE);
                } else {
                    if (MyDroid.getsInstance().havePermission("15")) {
                        btn_commit.setText("重新提交");
                        btn_commit.setVisibility(View.VISIBLE);
                        btn_commit.setOnClickListener(v -> {
                            // Launched in edit mode with the same request code; its result is
                            // forwarded by the report-edit case in onActivityResult.
                            ReportInfectiousDiseaseActivity.startEditForResult(InfectiousDiseaseDetailsActivity.this, mInfectiousDiseaseId, 65281);
                        });
                    } else {
                        btn_commit.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
