/*
 * Collects an infectious-disease report on a form and submits it, either as a new report or as a
 * resubmission of an existing one. initData seeds a shared InfectiousDiseaseDTO from the app
 * singleton, reads the edit flag and id from the Intent, and fires the logic requests. Text
 * watchers and selection dialogs keep that DTO in step with the form. Every server response comes
 * back as a Message to onDataEven, keyed by message.what, which fills the pick lists, the monthly
 * notice and the form. Picking a file runs from selectFile through onActivityResult to the upload
 * response, which stores a single file entry in the DTO.
 */
package com.rd.buildeducationteacher.ui.operateinfectiousdisease.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibabaOSS.AliYunOssUploadOrDownFileHelper;
import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.framework.ui.activity.annotations.event.OnClick;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.filepicker.FilePicker;
import com.rd.buildeducationteacher.filepicker.model.EssFile;
import com.rd.buildeducationteacher.logic.operateinfectiousdisease.ReportInfectiousDiseaseLogic;
import com.rd.buildeducationteacher.model.OperateUploadFileBean;
import com.rd.buildeducationteacher.model.TreeBean;
import com.rd.buildeducationteacher.ui.message.activity.FileReaderActivity;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseaseBean;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseaseClassInfo;
import com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean.InfectiousDiseaseDTO;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.FileOpenUtils;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsManager;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsResultAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 传染病上报
 */
public class ReportInfectiousDiseaseActivity extends AppBasicActivity {

    /**
     * Written into moreExplain by its watcher, but only checked at commit while clInstructions is
     * visible.
     */
    @ViewInject(R.id.et_instructions)
    EditText et_instructions;//补充说明
    /**
     * The sick count is kept as raw text in the DTO and is never parsed as a number here.
     */
    @ViewInject(R.id.et_people_number_label)
    EditText et_people_number_label;//患病人数
    @ViewInject(R.id.et_reason)
    EditText et_reason;//原因
    @ViewInject(R.id.et_take_measures)
    EditText et_take_measures;//采取的措施
    @ViewInject(R.id.tv_branch_company)
    TextView tv_branch_company;//分公司
    @ViewInject(R.id.tv_class)
    TextView tv_class;//班级
    @ViewInject(R.id.tv_degree)
    TextView tv_degree;//严重等级
    @ViewInject(R.id.ll_file_container)
    LinearLayout ll_file_container;
    @ViewInject(R.id.tv_file_name)
    TextView tv_file_name;
    /**
     * Assigned in initData through registLogic, so it is null until initData has run.
     */
    ReportInfectiousDiseaseLogic mReportInfectiousDiseaseLogic;
    @ViewInject(R.id.tv_infectious_disease_name)
    TextView tv_infectious_disease_name;//传染病名称
    @ViewInject(R.id.tv_school)
    TextView tv_school;//幼儿园
    @ViewInject(R.id.tv_notice)
    TextView tv_notice;//本月上报传染病情况
    @ViewInject(R.id.ll_notice)
    LinearLayout ll_notice;//本月上报传染病情况
    /**
     * Shown or hidden by the chosen disease, and its visibility also decides whether the commit
     * check requires an explanation.
     */
    @ViewInject(R.id.cl_instructions)
    ConstraintLayout clInstructions;
    /**
     * 上传里的文件
     */
    ArrayList<String> mSelectedListFile = new ArrayList<>();
    /**
     * The one file the user last picked; iv_clear resets it, and the upload response reads its
     * name and size.
     */
    File mFile = null;
    /**
     * 提交的数据
     */
    InfectiousDiseaseDTO mInfectiousDiseaseDTO = new InfectiousDiseaseDTO();
    /**
     * Read from the "isEdit" extra; it picks resubmit over report at commit and is echoed back in
     * the resubmit result Intent.
     */
    boolean isEdit = false;
    /**
     * Holds -1 when the launching Intent carries no "id" extra, as in startForResult.
     */
    int mInfectiousDiseaseId;
    /**
     * 传染病详情
     */
    InfectiousDiseaseBean mInfectiousDiseaseBean;
    /**
     * Filled when the disease-name response arrives; until then the selection dialog has nothing
     * to list.
     */
    List<TreeBean> listInfectiousDisease = new ArrayList<>();
    List<TreeBean> listDegree = new ArrayList<>();
    /**
     * The reference is final, but its contents are cleared and replaced on every class response.
     */
    final List<InfectiousDiseaseClassInfo> listClass = new ArrayList<>();

    /**
     * Opens the form in create mode with a fixed request code; no extras are set, so isEdit stays
     * false and the id stays -1.
     */
    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ReportInfectiousDiseaseActivity.class), 0xff01);
    }

    /**
     * Opens the form in edit mode; the caller chooses the request code, and the id is used to load
     * the record's details.
     */
    public static void startEditForResult(Activity activity, int id, int requestCode) {
        Intent intent = new Intent(activity, ReportInfectiousDiseaseActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_infectious_disease;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x9999 matches the request code that selectFile gives the picker, and setMaxCount(1)
        // means only the first returned entry matters.
        if (requestCode == 0x9999 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<EssFile> essFileList = data.getParcelableArrayListExtra("extra_result_selection");
            if (essFileList.size() > 0) {
                mFile = essFileList.get(0).getFile();
            }
            // The upload only starts if the picked file still exists on disk. The progress shown
            // here is hidden in the upload branch of onDataEven.
            if (mFile.exists()) {
                showProgress(getString(R.string.loading_text));
                mReportInfectiousDiseaseLogic.infectiousDiseaseUploadFile(mFile);
            } else {
                showToast("文件不存在！");
            }
        }
    }

    @Override
    protected void initView() {
        // Sets up the OSS helper before anything, such as uploadFile, can call it.
        AliYunOssUploadOrDownFileHelper.getInstance(this).initOss();
        setTitleBar(true, "传染病上报", false);
        setTitleTextColor(R.color.insurance_title_color);

        // Each of the four watchers maps empty text to null, so a cleared field counts as missing
        // at commit. For example, typing "3" and then deleting it leaves sickNum null.
        et_instructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    String content = editable.toString();
                    mInfectiousDiseaseDTO.setMoreExplain(content);
                } else {
                    mInfectiousDiseaseDTO.setMoreExplain(null);
                }
            }
        });
        et_people_number_label.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    String content = editable.toString();
                    mInfectiousDiseaseDTO.setSickNum(content);
                } else {
                    mInfectiousDiseaseDTO.setSickNum(null);
                }
            }
        });
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    String content = editable.toString();
                    mInfectiousDiseaseDTO.setReason(content);
                } else {
                    mInfectiousDiseaseDTO.setReason(null);
                }
            }
        });
        et_take_measures.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    String content = editable.toString();
                    mInfectiousDiseaseDTO.setMeasure(content);
                } else {
                    mInfectiousDiseaseDTO.setMeasure(null);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Company, campus and reporter default to the logged-in user's values; in edit mode setUI
        // later overwrites them with the stored record.
        mInfectiousDiseaseDTO.setCompanyLabel(MyDroid.getsInstance().getCompanyId());
        mInfectiousDiseaseDTO.setCompanyName(MyDroid.getsInstance().getCompanyName());
        tv_branch_company.setText(mInfectiousDiseaseDTO.getCompanyName());
        mInfectiousDiseaseDTO.setCampusLabel(MyDroid.getsInstance().getSchoolId());
        mInfectiousDiseaseDTO.setCampusName(MyDroid.getsInstance().getSchoolName());
        tv_school.setText(mInfectiousDiseaseDTO.getCampusName());

        if (MyDroid.getsInstance().getUserInfo() != null && MyDroid.getsInstance().getUserInfo().getUserName()!=null){
            mInfectiousDiseaseDTO.setReportName(MyDroid.getsInstance().getUserInfo().getUserName());
            et_report_people.setText(mInfectiousDiseaseDTO.getReportName());
        }

        // Read before any request is sent, because isEdit decides whether the details request is
        // made.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mInfectiousDiseaseId = getIntent().getIntExtra("id", -1);

        mReportInfectiousDiseaseLogic = (ReportInfectiousDiseaseLogic)
                registLogic(new ReportInfectiousDiseaseLogic(this, this));
        // Only the details request shows a progress dialog, which its response branch hides.
        if (isEdit) {// 编辑，获取传染病详情
            showProgress(getString(R.string.loading_text));
            mReportInfectiousDiseaseLogic.infectiousDiseaseDetails(mInfectiousDiseaseId);
        }
        // These four requests run without progress, and their responses may reach onDataEven in
        // any order.
        mReportInfectiousDiseaseLogic.infectiousDiseaseHistoryMonthCount();//获取本月计数
        mReportInfectiousDiseaseLogic.treeInfectiousDiseaseDegree();//获取严重程度
        mReportInfectiousDiseaseLogic.treeInfectiousDiseaseName();//获取传染病名称
        mReportInfectiousDiseaseLogic.treeInfectiousDiseaseClass();//获取班级
    }

    @OnClick({2131362304, 2131363764, 2131363432, 2131362441, 2131362477, 2131362448, 2131362460, 2131362452})
    public void click(View view) {
        // The switch matches on R.id constants; any id not listed here falls to default and does
        // nothing.
        switch (view.getId()) {
            // The checks run in form order, and the first missing field shows a toast and stops
            // the commit.
            case R.id.btn_commit:// 上报
                if (mInfectiousDiseaseDTO.getCompanyLabel() == null) {
                    showToast("请选择分公司");
                    return;
                }
                if (mInfectiousDiseaseDTO.getCampusLabel() == null) {
                    showToast("请选择园校");
                    return;
                }
                if (mInfectiousDiseaseDTO.getClassLabel() == null) {
                    showToast("请选择班级");
                    return;
                }
                if (mInfectiousDiseaseDTO.getContagionName() == null) {
                    showToast("请选择传染病名字");
                    return;
                }
                // An explanation is required only while the instructions block is visible, which
                // happens when the chosen disease value is "0".
                if(clInstructions.getVisibility()==View.VISIBLE&&
                        mInfectiousDiseaseDTO.getMoreExplain() == null){
                    showToast("请补充说明");
                    return;
                }
                if (mInfectiousDiseaseDTO.getSickNum() == null) {
                    showToast("请输入患病人数");
                    return;
                }
                if (mInfectiousDiseaseDTO.getLevel() == null) {
                    showToast("请选择严重程度");
                    return;
                }
                if (mInfectiousDiseaseDTO.getReason() == null) {
                    showToast("请输入原因");
                    return;
                }
                if (mInfectiousDiseaseDTO.getMeasure() == null) {
                    showToast("请输入采取措施");
                    return;
                }
                // The type is set to "2" on every submit, whether new or edited.
                mInfectiousDiseaseDTO.setType("2");
                // Reporter name and id are refreshed from the current user info just before
                // sending.
                if (MyDroid.getsInstance().getUserInfo() != null && MyDroid.getsInstance().getUserInfo().getUserName() != null)
                    mInfectiousDiseaseDTO.setReportName(MyDroid.getsInstance().getUserInfo().getUserName());
                if (MyDroid.getsInstance().getUserInfo() != null && MyDroid.getsInstance().getUserInfo().getUserID() != null)
                    mInfectiousDiseaseDTO.setReportUser(MyDroid.getsInstance().getUserInfo().getUserID());
                showProgress(getString(R.string.loading_text));
                // A resubmit depends on the DTO id that setUI copied from the loaded record; a new
                // report has no id set.
                if (isEdit){// 编辑
                    mReportInfectiousDiseaseLogic.infectiousDiseaseReSubmit(mInfectiousDiseaseDTO);
                } else {// 新增
                    mReportInfectiousDiseaseLogic.infectiousDiseaseReport(mInfectiousDiseaseDTO);
                }
                break;
            case R.id.cl_infectious_disease_name:// 传染病名称
                // position indexes listInfectiousDisease. The entry's name is shown, its value is
                // stored, and a value of "0" reveals the instructions block.
                AlertDialogUtils.showSelectDialog(this, "传染病", listInfectiousDisease, position -> {
                    tv_infectious_disease_name.setText(listInfectiousDisease.get(position).getName());
                    clInstructions.setVisibility("0".equals(listInfectiousDisease.get(position).getValue())?
                            View.VISIBLE:View.GONE);
                    mInfectiousDiseaseDTO.setContagionName(listInfectiousDisease.get(position).getValue());
                });
                break;
            case R.id.cl_degree:// 严重等级
                AlertDialogUtils.showSelectDialog(this, "严重程度", listDegree, position -> {
                    tv_degree.setText(listDegree.get(position).getName());
                    mInfectiousDiseaseDTO.setLevel(listDegree.get(position).getValue());
                });
                break;
            case R.id.cl_class:// 班级
                // Both the class label and the class name go into the DTO, and the label is what
                // the commit check tests.
                AlertDialogUtils.showSelectDialog(this, "患病班级", listClass, position -> {
                    tv_class.setText(listClass.get(position).getName());
                    mInfectiousDiseaseDTO.setClassLabel(listClass.get(position).getLabel());
                    mInfectiousDiseaseDTO.setClassName(listClass.get(position).getName());
                });
                break;
            case R.id.ll_file_upload:// 文件上传
                selectFile();
                break;
            // Drops the file from the DTO and hides the file row; the uploaded copy is left alone.
            case R.id.iv_clear:// 删除文件
                mFile = null;
                mInfectiousDiseaseDTO.setFileList(null);
                ll_file_container.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a fixed list of four branch names; the choice is only logged and does not touch the
     * DTO or the branch TextView.
     */
    public void showBranchCompany(){
        List<String> stringArrayList = new ArrayList<>();
        stringArrayList.add("郑州第一分公司");
        stringArrayList.add("郑州第二分公司");
        stringArrayList.add("郑州第三分公司");
        stringArrayList.add("郑州第四分公司");
        AlertDialogUtils.showSelectDialog(ReportInfectiousDiseaseActivity.this, "选择分公司",
                stringArrayList, position -> {
                    Log.e("选择公司",stringArrayList.get(position));
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message message) {
        if (isFinishing()){
            return;
        }
        switch (message.what) {
            case R.id.infectiousDiseaseReport:// 传染病上报
                hideProgress();
                Log.e("请求数据", "已收到消息~_~" + message.toString());
                if (checkResult(message)) {
                    // The layout id serves as the result code, so the caller must compare against
                    // that same value.
                    setResult(R.layout.activity_report_infectious_disease);
                    this.finish();
                }
                break;
            case R.id.infectiousDiseaseUploadFile:// 传染病文件上传
                // Builds a one-entry list that replaces any earlier file list. Paths come from the
                // server response, and the name, type and size come from mFile.
                if (checkResult(message)) {
                    InfoResult data = (InfoResult) message.obj;
                    OperateUploadFileBean operateUploadFileBean = (OperateUploadFileBean) data.getData();

                    List<InfectiousDiseaseBean.FileListBean> infectiousDiseaseBean = new ArrayList<>();
                    InfectiousDiseaseBean.FileListBean bean = new InfectiousDiseaseBean.FileListBean();
                    bean.setPath(operateUploadFileBean.getFileUrl());
                    bean.setPdfPath(operateUploadFileBean.getPdfUrl());
                    if (mFile != null && mFile.exists()) {
                        // The type is the text after the last dot, so "report.final.pdf" gives
                        // "pdf". A name with no dot gives index -1 + 1 = 0, so the whole name is
                        // used.
                        bean.setFileType(mFile.getName().substring(mFile.getName().lastIndexOf(".") + 1));
                        bean.setName(mFile.getName());
                        bean.setSize(mFile.length());
                        tv_file_name.setText(mFile.getName());
                        ll_file_container.setVisibility(View.VISIBLE);
                        // Tapping the file row asks for storage permission, then opens the
                        // uploaded path under the local file name.
                        ll_file_container.setOnClickListener(v -> {
                            String[] reqPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                                    ReportInfectiousDiseaseActivity.this, reqPermissions, new PermissionsResultAction() {
                                        @Override
                                        public void onGranted() {
                                                FileOpenUtils.openFile(ReportInfectiousDiseaseActivity.this, bean.getPath(), bean.getName());
                                        }

                                        @Override
                                        public void onDenied(String permission) {
                                            showToast("未获取到读写权限");
                                        }
                                    });
                        });
                    }
                    infectiousDiseaseBean.add(bean);
                    mInfectiousDiseaseDTO.setFileList(infectiousDiseaseBean);
                }
                // Progress is hidden whether the upload succeeded or not.
                hideProgress();
                break;
            case R.id.infectiousDiseaseReSubmit:// 传染病重新上报
                hideProgress();
                if (checkResult(message)) {
                    Intent intent = new Intent();
                    intent.putExtra("isEdit", isEdit);
                    // A resubmit returns the same result code as a new report, plus the isEdit
                    // extra so the caller can tell the two apart.
                    setResult(R.layout.activity_report_infectious_disease, intent);
                    this.finish();
                }
                break;
            case R.id.treeInfectiousDiseaseName:// 传染病名称
                if (checkResult(message)) {
                    InfoResult receiver = (InfoResult) message.obj;
                    // Each pick list is cleared and refilled, so a repeated response replaces the
                    // entries instead of adding to them.
                    listInfectiousDisease.clear();
                    listInfectiousDisease.addAll((List<TreeBean>) receiver.getData());
                }
                break;
            case R.id.treeInfectiousDiseaseDegree:// 严重程度
                if (checkResult(message)) {
                    InfoResult receiver = (InfoResult) message.obj;
                    listDegree.clear();
                    listDegree.addAll((List<TreeBean>) receiver.getData());
                }
                break;
            case R.id.treeInfectiousDiseaseClass:// 班级
                if (checkResult(message)) {
                    InfoResult receiver = (InfoResult) message.obj;
                    listClass.clear();
                    listClass.addAll((List<InfectiousDiseaseClassInfo>) receiver.getData());
                }
                break;
            case R.id.infectiousDiseaseHistoryMonthCount:
                if (checkResult(message)){
                    InfoResult receiver = (InfoResult) message.obj;
                    try {
                        // The server sends the month's count as a String. A parse or cast failure
                        // lands in the catch block, which hides the notice.
                        int count = Integer.parseInt((String)receiver.getData());
                        // The notice appears only above three reports; a count of 3 or less hides
                        // it.
                        if (count>3){
                            String text = String.format("您所在园所本月已上报传染病%1$d起，请注意传染病预防工作",count);
                            SpannableString spannableString = new SpannableString(text);
                            // The fixed prefix before the number is 13 characters long, so the
                            // count starts at index 13. A count of 12 makes the span cover indices
                            // 13 to 15, and the "12" turns red.
                            spannableString.setSpan(new ForegroundColorSpan(Color.RED),13,13+String.valueOf(count).length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_notice.setText(spannableString);
                            ll_notice.setVisibility(View.VISIBLE);
                        }else {
                            ll_notice.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        Log.e("错误",e.toString());
                        ll_notice.setVisibility(View.GONE);
                    }
                }else {
                    ll_notice.setVisibility(View.GONE);
                }
                break;
            case R.id.infectiousDiseaseDetails:
                // Closes the progress opened by the edit-mode details request in initData.
                hideProgress();
                if (checkResult(message)){
                    InfoResult receiver = (InfoResult) message.obj;
                    mInfectiousDiseaseBean = (InfectiousDiseaseBean) receiver.getData();
                    setUI(mInfectiousDiseaseBean);
                }
                break;
            default:
                break;
        }
    }

    @ViewInject(R.id.et_report_people)
    EditText et_report_people;
    /**
     * Copies each stored value into both its view and the DTO. For dictionary fields such as
     * disease and level, the label is shown and the value is stored. A null bean leaves the form
     * unchanged.
     */
    private void setUI(InfectiousDiseaseBean bean) {
        if (bean == null) {
            return;
        }
        mInfectiousDiseaseDTO.setId(bean.getId());
        tv_branch_company.setText(bean.getCompanyName());
        mInfectiousDiseaseDTO.setCompanyLabel(bean.getCompanyLabel());
        mInfectiousDiseaseDTO.setCompanyName(bean.getCompanyName());
        // Falls back to the campus label when the campus name is empty, though the DTO still keeps
        // the name as given.
        tv_school.setText(TextUtils.isEmpty(bean.getCampusName())?bean.getCampusLabel():bean.getCampusName());
        mInfectiousDiseaseDTO.setCampusLabel(bean.getCampusLabel());
        mInfectiousDiseaseDTO.setCampusName(bean.getCampusName());
        tv_class.setText(bean.getClassName());
        mInfectiousDiseaseDTO.setClassName(bean.getClassName());
        mInfectiousDiseaseDTO.setClassLabel(bean.getClassLabel());
        tv_infectious_disease_name.setText(bean.getContagionName().getLabel());
        mInfectiousDiseaseDTO.setContagionName(bean.getContagionName().getValue());
        // setText on these EditTexts also fires their watchers, which write the same values into
        // the DTO; the explicit setters keep it set either way.
        et_instructions.setText(bean.getMoreExplain());
        mInfectiousDiseaseDTO.setMoreExplain(bean.getMoreExplain());
        et_people_number_label.setText(bean.getSickNum());
        mInfectiousDiseaseDTO.setSickNum(bean.getSickNum());
        tv_degree.setText(bean.getLevel().getLabel());
        mInfectiousDiseaseDTO.setLevel(bean.getLevel().getValue());
        et_reason.setText(bean.getReason());
        mInfectiousDiseaseDTO.setReason(bean.getReason());
        et_take_measures.setText(bean.getMeasure());
        mInfectiousDiseaseDTO.setMeasure(bean.getMeasure());
        // The whole stored file list goes into the DTO, but the row shows only the first file's
        // name.
        if (bean.getFileList() != null && bean.getFileList().size() > 0) {
            mInfectiousDiseaseDTO.setFileList(bean.getFileList());
            ll_file_container.setVisibility(View.VISIBLE);
            tv_file_name.setText(bean.getFileList().get(0).getName());
        } else {
            ll_file_container.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转office文件查看activity
     */
    public static void startFileReader(Activity context, String name) {
        Intent intent = new Intent(context, FileReaderActivity.class);
        intent.putExtra("FileUrl", name);
        context.startActivity(intent);
    }

    /**
     * 选择文件
     */
    protected void selectFile() {
        String[] reqPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                ReportInfectiousDiseaseActivity.this, reqPermissions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // The picker allows one file of the listed types. Its request code 0x9999
                        // routes the result to onActivityResult.
                        FilePicker.from(ReportInfectiousDiseaseActivity.this)
                                .chooseForMimeType()
                                .setMaxCount(1)
                                .setFileTypes("png", "mp4", "doc", "xls", "pdf", "ppt")
                                .requestCode(0x9999)
                                .start();
                    }

                    @Override
                    public void onDenied(String permission) {
                        showToast("未获取到读写权限");
                    }
                });
    }

    /**
     * 上传文件方法
     */
    public void uploadFile(String fileUrl) {
        AliYunOssUploadOrDownFileHelper.getInstance(this).uploadFile(MyDroid.processImgObjectKey(fileUrl),
                fileUrl, "feedback/headmasterEmail");
        AliYunOssUploadOrDownFileHelper.getInstance(this).setOnUploadFile(new AliYunOssUploadOrDownFileHelper.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String s) {
                Log.e("上传文件", "" + s);
            }

            @Override
            public void onUploadFileFailed(String s) {
                Log.e("上传文件", "失败=》" + s);
            }
        });
    }

}
