/*
 * Lets a user with org, company or school authority score a task's questions, attach files, flag
 * one question for rectification, nominate answers for a highlights library, and then reject,
 * submit or save the evaluation. initData requests the category menus and the question detail, and
 * dealDataLocal flattens the detail tree into allSuperviseQuestionList.
 * currentSuperviseQuestionList is the filtered view the adapter shows, and copyDataToAllQuestions
 * writes visible edits back into the full list before every refilter, check or commit. Results
 * arrive in onResponse keyed by request id. The user's role and the task status, checked in
 * canOperate and initBottomButtonStatus, decide the title and which bottom actions appear.
 */
package com.rd.buildeducationteacher.ui.operatetasksupervise;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.DrawableTextView;
import com.android.baseline.widget.LinearLayoutManager;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.api.even.UpdateSuperviseEvent;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.filepicker.FilePicker;
import com.rd.buildeducationteacher.filepicker.model.EssFile;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.logic.operatesupervise.OperateSuperviseLogic;
import com.rd.buildeducationteacher.logic.operatetask.OperateTaskLogic;
import com.rd.buildeducationteacher.model.OperateUploadFileBean;
import com.rd.buildeducationteacher.model.SuperviseEvaluateCommitInfo;
import com.rd.buildeducationteacher.model.SuperviseEvaluateMenu;
import com.rd.buildeducationteacher.model.SuperviseLibraryReasonInfo;
import com.rd.buildeducationteacher.model.SuperviseTaskEvaluateInfo;
import com.rd.buildeducationteacher.model.SuperviseTaskInfo;
import com.rd.buildeducationteacher.ui.operatetasksupervise.adapter.SuperviseQuestionAdapter;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.FileOpenUtils;
import com.rd.buildeducationteacher.util.ItemDecorationUtil;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.MyUtil;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsManager;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsResultAction;
import com.rd.buildeducationteacher.widget.CenterListDialog;
import com.rd.buildeducationteacher.widget.MsgManagePopup;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All evaluation state lives in fields. After a detail load both question lists hold the same
 * question objects, so an edit made through either list reaches the same item.
 */
public class SuperviseTaskEvaluateActivity extends AppBasicActivity {

    //是否显示有记录的成绩
    private boolean showHistoryScore = false;

    /**
     * When true, only questions whose rectify flag is "1" are listed. It is set from
     * isNeedShowChange on each detail load and toggled by dtvNeedChangeSelect.
     */
    private boolean showNeedChange = false;

    /**
     * Parallel to fileTypeStr: the code at index i maps to the extension at the same index, so
     * both arrays must keep the same length and order. Codes "1" and "2" both map to png, and "3"
     * to "5" all map to mp4.
     */
    private String[] fileType = {"1","2","3","4","5","6","7","8","9"};
    /**
     * The whole array is offered when a question has no attachType; otherwise selectFile keeps
     * only the entries whose code appears in it.
     */
    private String[] fileTypeStr = {"png", "png", "mp4", "mp4", "mp4", "ppt", "doc", "xls", "pdf"};


    private OperateSuperviseLogic operateSuperviseLogic;

    /**
     * Replaced by each detail response. checkData and commitQuestions read its order status
     * through isNeedShowChange, which needs it to be non-null.
     */
    private SuperviseTaskEvaluateInfo superviseTaskEvaluateInfo;

    /**
     * The same object dealDataLocal returns. commitQuestions sends nothing while it is null, and
     * commitLibraryReason reads the template, org and park fields from it.
     */
    private SuperviseTaskEvaluateInfo questionData;

    /**
     * Read from the intent with a default of 0 and sent with both initial requests.
     */
    private int taskId;

    /**
     * Status string from the intent. Together with superviseTaskInfo it decides canOperate and the
     * bottom bar, apart from the order status in the loaded detail.
     */
    private String taskStatus;
    private SuperviseTaskInfo superviseTaskInfo;


    //当前选中的父itemId
    private Integer currentSelectParentId = 0;

    /**
     * Filled by the menus response with an "All" entry of id 0 first, so popup position 0 clears
     * the category filter.
     */
    private List<SuperviseEvaluateMenu> superviseQuestionMenus = new ArrayList<>();

    //所有任务（树）列表
    private List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo> allSuperviseQuestionList = new ArrayList<>();

    //当前任务（树）叶子节点
    private List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo> currentSuperviseQuestionList = new ArrayList<>();


    @ViewInject(R.id.dtv_type_select)
    DrawableTextView dtv_type_select;

    @ViewInject(R.id.dtv_need_change_select)
    DrawableTextView dtvNeedChangeSelect;

    @ViewInject(R.id.rcv_all_question)
    RecyclerView rcvAllQuestion;

    /**
     * Recreated on each initData run over currentSuperviseQuestionList. Its callbacks report
     * positions in that list.
     */
    private SuperviseQuestionAdapter superviseQuestionAdapter;

    private Button backTitle;
    private TextView evaluateTitle;
    private Button historyChoiceBt;
    private Button historyChoiceTextBt;

    private RelativeLayout rlHistoryScore;

    @ViewInject(R.id.ll_bottom_control)
    LinearLayout ll_bottom_control;

    @ViewInject(R.id.view_bottom_split2)
    View view_bottom_split2;

    @ViewInject(R.id.tv_cancel_action)
    TextView tv_cancel_action;

    @ViewInject(R.id.tv_commit_action)
    TextView tv_commit_action;

    @ViewInject(R.id.tv_save_action)
    TextView tv_save_action;

    /**
     * Operate type of the last commit request. It is read when the save response arrives to pick
     * the toast and the next step.
     */
    private String commitType;


    private MsgManagePopup<SuperviseEvaluateMenu> msgManagePopup;

    private boolean saveOperate;

    //文件选择后上传
    File mFile;
    /**
     * Used only for the file upload in onActivityResult. Its result is handled in onResponse under
     * operateTaskUploadFile.
     */
    OperateTaskLogic mOperateTaskLogic;
    //文件路径
    String mPath = "";
    //位置
    int mId, uploadPosition = 0;

    //查看已上传的文件
    private CenterListDialog<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem> centerListDialog;

    /**
     * Kept open after a library reason is sent and dismissed only when the save succeeds, so a
     * failed request leaves the typed reason in place for another try.
     */
    private Dialog joinLibraryDialog;

    /**
     * Index in currentSuperviseQuestionList of the question the library dialog is for. Both
     * commitLibraryReason and updateLibraryStatus read it.
     */
    private int joinLibraryQuestionIndex = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervise_task_evaluate;
    }

    @Override
    protected void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
    }

    @Override
    protected void initView() {
        // The supervise logic is registered through registLogic, while the upload logic is only
        // constructed here.
        operateSuperviseLogic = (OperateSuperviseLogic) registLogic(new OperateSuperviseLogic(this, this));
        mOperateTaskLogic = new OperateTaskLogic(this, this);
        // The default toolbar content is cleared and replaced by the custom title layout, from
        // which the title, back and history controls are taken.
        toolbar.removeAllViews();
        View inflate = getLayoutInflater().inflate(R.layout.layout_title_supervise_task_evaluate, toolbar);
        historyChoiceBt = inflate.findViewById(R.id.title_right_second_btn);
        historyChoiceTextBt = inflate.findViewById(R.id.title_right_btn);
        rlHistoryScore = inflate.findViewById(R.id.rl_right);
        evaluateTitle = inflate.findViewById(R.id.title_txt);
        //关于这里的逻辑，就是如果是可以操作的情况 那么我就显示自评 否则就是显示评分
        backTitle = inflate.findViewById(R.id.title_left_btn);
        // The extras must be read before the title text is chosen, because canOperate depends on
        // taskStatus and superviseTaskInfo.
        taskStatus = getIntent().getStringExtra("taskStatus");
        superviseTaskInfo = (SuperviseTaskInfo) getIntent().getSerializableExtra("taskInfo");
        taskId = getIntent().getIntExtra("taskId",0);
        // School users who can act see the self-evaluation title ("自评"); everyone else sees the
        // scoring title ("评分").
        if (MyDroid.getsInstance().haveSchoolAuth() && canOperate()){
            evaluateTitle.setText("自评");
        }else {
            evaluateTitle.setText("评分");
        }
        // Tapping the title runs the bottom bar rules again against the same intent data.
        evaluateTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBottomButtonStatus();
            }
        });

        // The file dialog and the menu popup are built before setListener wires clicks to them,
        // and initTopStatus sets the default "All" filter label.
        initFileDialog();
        initMenusPopDialog();
        initTopStatus();
        initBottomButtonStatus();
        setListener();
    }

    /**
     * Hides the bar first, so it reappears only when a role branch and a status match. The
     * branches are tried in the order org, company, school, so a user with org authority who is in
     * neither org list still gets the company check. Example: company authority, user listed in
     * branchAudit, status "7" shows the bar with the cancel action.
     */
    private void initBottomButtonStatus(){
        setBottomControlGone();
        // Without task info or a status nothing more can be decided, so the bar stays hidden.
        if (superviseTaskInfo == null
                || TextUtils.isEmpty(taskStatus)){
            return;
        }
        // && binds tighter than ||, so this reads (org auth and user in groupAudit) or (org auth
        // and user in publishUser). The user id must be a whole entry of that string. These
        // role and status rules must stay in step with canOperate.
        if (MyDroid.getsInstance().haveOrgAuth()
                && !TextUtils.isEmpty(superviseTaskInfo.getGroupAudit())
                && MyUtil.containsUserId(superviseTaskInfo.getGroupAudit(), MyDroid.getsInstance().getUserInfo().getOperateUserId()) //管理员是否在组长列表里面
                || MyDroid.getsInstance().haveOrgAuth() //或者管理员是否在发起人的权限
                && !TextUtils.isEmpty(superviseTaskInfo.getPublishUser())
                && MyUtil.containsUserId(superviseTaskInfo.getPublishUser(), MyDroid.getsInstance().getUserInfo().getOperateUserId())){
            // Statuses 3 and 8 show the bar with cancel. Statuses 6 and 7, and every other value,
            // leave it hidden.
            switch (taskStatus){
                case "3":
                case "8":
                    setBottomControlVisible();
                    tv_cancel_action.setVisibility(View.VISIBLE);
                    break;
                case "6":
                case "7":

                default:
                    break;
            }
        }else if (MyDroid.getsInstance().haveCompanyAuth()
                && !TextUtils.isEmpty(superviseTaskInfo.getBranchAudit())
                && MyUtil.containsUserId(superviseTaskInfo.getBranchAudit(), MyDroid.getsInstance().getUserInfo().getOperateUserId())
                || MyDroid.getsInstance().haveCompanyAuth() //或者管理员是否在发起人的权限
                && !TextUtils.isEmpty(superviseTaskInfo.getPublishUser())
                && MyUtil.containsUserId(superviseTaskInfo.getPublishUser(), MyDroid.getsInstance().getUserInfo().getOperateUserId())){
            // In the company case, statuses 2 and 7 show the bar with cancel. Statuses 4, 5 and 6,
            // and every other value, leave it hidden.
            switch (taskStatus){
                case "2":
                case "7":
                    setBottomControlVisible();
                    tv_cancel_action.setVisibility(View.VISIBLE);
                    break;
                case "4":
                case "5":
                case "6":

                default:
                    break;
            }
        }else if (MyDroid.getsInstance().haveSchoolAuth()
                && !TextUtils.isEmpty(superviseTaskInfo.getReceiver())
                && MyUtil.containsUserId(superviseTaskInfo.getReceiver(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
            // School receivers get the bar without the cancel action at statuses 1, 4, 5 and 6.
            // The case falls through into the empty default.
            switch (taskStatus) {
                case "1":
                case "4":
                case "5":
                case "6":
                    setBottomControlVisible();
                    tv_cancel_action.setVisibility(View.GONE);
                default:
                    break;
            }

        }
    }

    /**
     * The popup is anchored to dtv_type_select and is 200dp wide. A tap takes the menu at that
     * position, shows its name and refilters the list by its id.
     */
    private void initMenusPopDialog(){
        msgManagePopup = new MsgManagePopup<>(this, dtv_type_select, DisplayUtil.dip2px(this, 200));
        msgManagePopup.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (superviseQuestionMenus != null){
                    currentSelectParentId = superviseQuestionMenus.get(position).getId();
                    dtv_type_select.setText(superviseQuestionMenus.get(position).getName());
                    updateSelectTypeData(currentSelectParentId);
                }
            }
        });
    }

    /**
     * Rebuilds the popup only if it is missing, filling it with the current menu list. Otherwise
     * it keeps the list the menus response gave it.
     */
    private void showQuestionMenusPop(){
        if (msgManagePopup == null){
            initMenusPopDialog();
            msgManagePopup.setMenuInfoList(superviseQuestionMenus);
        }
        msgManagePopup.showLeft(true);
    }

    /**
     * All three history controls toggle the same flag. Each bottom action runs checkData with its
     * operate type and commits only when that returns true.
     */
    private void setListener(){
        backTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlHistoryScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHistoryScoreStatus(!showHistoryScore);
            }
        });
        historyChoiceBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHistoryScoreStatus(!showHistoryScore);
            }
        });
        historyChoiceTextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHistoryScoreStatus(!showHistoryScore);
            }
        });
        dtv_type_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionMenusPop();
            }
        });
        dtvNeedChangeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNeedChange(!showNeedChange);
            }
        });

        // Operate type "1" is turned by commitQuestions into order status "5" or "4", depending on
        // the user's authority.
        tv_cancel_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData("1")){
                    commitQuestions("1");
                }

            }
        });

        tv_commit_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData("2")){
                    commitQuestions("2");
                }
            }
        });

        // For a save, checkData may open its own dialog that commits, and it then returns false so
        // this handler does not commit a second time.
        tv_save_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData("3")){
                    commitQuestions("3");
                }
            }
        });
    }

    /**
     * Returns true when the caller may commit. It first copies visible edits back, so every check
     * below sees the full question list.
     */
    private boolean checkData(String operateType){
        copyDataToAllQuestions();
        // An empty list blocks every operate type. Only the verb in the toast changes with the
        // type.
        if (allSuperviseQuestionList.isEmpty()){
            showToast("没有找到题目，无法" + ("2".equals(operateType) ? "提交" : "3".equals(operateType) ? "保存" : "驳回园校"));
            return false;
        }
        //是否全部回答完了
        boolean answeredAll = true, uploadAll = true, needRectify = false;
        // A question counts as answered when any of its options has isCheck "1". The loop stops at
        // the first unanswered question. Example: answers on questions 1 and 2 but not 3 make
        // answeredAll false at i = 2.
        for (int i = 0; i < allSuperviseQuestionList.size(); i++) {
            SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseTaskQuestionInfo = allSuperviseQuestionList.get(i);
            boolean oneQuestionAnswered = false;
            if (superviseTaskQuestionInfo != null && superviseTaskQuestionInfo.getOptions() != null){
                for (int j = 0; j < superviseTaskQuestionInfo.getOptions().size(); j++) {
                    SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem optionItem =
                            superviseTaskQuestionInfo.getOptions().get(j);
                    if (optionItem != null
                            && "1".equals(optionItem.getIsCheck())){
                        oneQuestionAnswered = true;
                        break;
                    }
                }
            }

            // The first question seeds the flag, and each later question is ANDed into it.
            if (i == 0){
                answeredAll = oneQuestionAnswered;
            }else {
                if (answeredAll && oneQuestionAnswered){
                    answeredAll = true;
                }else {
                    answeredAll = false;
                }
            }
            if (!answeredAll){
                break;
            }
        }

        // Only questions with isRequired "1" need attachments. A null or empty attachment list on
        // such a question clears uploadAll and stops the loop.
        for (int i = 0; i < allSuperviseQuestionList.size(); i++) {
            SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseTaskQuestionInfo = allSuperviseQuestionList.get(i);
            boolean oneQuestionUploadAll = true;
            if ("1".equals(superviseTaskQuestionInfo.getIsRequired())
                    && (superviseTaskQuestionInfo == null
                            || superviseTaskQuestionInfo.getAttachmentList() == null
                            || superviseTaskQuestionInfo.getAttachmentList().isEmpty())){
                oneQuestionUploadAll = false;
            }
            if (i == 0){
                uploadAll = oneQuestionUploadAll;
            }else {
                if (uploadAll && oneQuestionUploadAll){
                    uploadAll = true;
                }else {
                    uploadAll = false;
                }
            }
            if (!uploadAll){
                break;
            }
        }

        // A save with everything complete asks whether to submit instead. Both dialog buttons call
        // commitQuestions directly, and returning false keeps the caller from committing too. A
        // save with gaps is allowed and returns true.
        if ("3".equals(operateType)){
            if (answeredAll && uploadAll){
                AlertDialogUtils.show(this, "", "所有题目都已经完成，您可以点击提交，是否要继续保存？", "提交", "保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commitQuestions("2");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commitQuestions("3");
                    }
                });
                return false;
            }else {
                return true;
            }
        }else if (!answeredAll){
            // Reject and submit both require every answer, and unanswered questions are reported
            // before missing files.
            showToast("有未完成的题目，请先答完所有题目");
            return false;
        }else if (!uploadAll){
            showToast("有题目未上传文件，请上传文件");
            return false;
        }else {
            //判断是否有需要整改的项目 只要有一个需要整改的项目就不能点击提交
            boolean hasRectify = false;
            // Only reject, and submit by users without school authority, scan for a flagged
            // question. A submit by a school user skips the scan and passes.
            if ("1".equals(operateType) || (!MyDroid.getsInstance().haveSchoolAuth() && "2".equals(operateType))){
                boolean showChange = isNeedShowChange(superviseTaskEvaluateInfo);
                for (int i = 0; i < allSuperviseQuestionList.size(); i++) {
                    SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseTaskQuestionInfo = allSuperviseQuestionList.get(i);
                    // The saved flag is used unless three things hold: the adapter is not in
                    // reselect mode, a local tmp flag exists, and isNeedShowChange is true. In
                    // that case the unsaved tmp flag decides.
                    String rectifyStatus = superviseTaskQuestionInfo.getIsRectify();
                    //这里需要判断是否显示需要整改的内容之后 去获取实际的本地修改数据
                    if (!superviseQuestionAdapter.isReSelectRectify()
                            && superviseTaskQuestionInfo.getTmpIsRectify() != null
                            && showChange){
                        rectifyStatus = superviseTaskQuestionInfo.getTmpIsRectify();
                    }
                    if ("1".equals(rectifyStatus)){
                        hasRectify = true;
                        break;
                    }
                }
            }
            // A reject needs at least one flagged question.
            if ("1".equals(operateType)
                    && !hasRectify){
                showToast("请标记园校需要整改事项");
                return false;
            }

            // A submit by a non-school user must have no flagged question, so a task that has a
            // flag can only be rejected.
            if (!MyDroid.getsInstance().haveSchoolAuth() && "2".equals(operateType) && hasRectify){
                showToast("存在整改事项只能驳回操作");
                return false;
            }
        }
        return true;
    }

    /**
     * 提交评测结果
     * @param operateType 1取消 2提交 3保存
     */
    private void commitQuestions(String operateType){
        // Nothing is sent until a detail has loaded, because questionData is set only by
        // dealDataLocal.
        if (questionData == null){
            return;
        }
        ArrayList<SuperviseEvaluateCommitInfo> superviseEvaluateCommitInfos = new ArrayList<>();
        String orderStatus = "";
        // Order status by type: reject gives "5" with org authority, otherwise "4" with company
        // authority, otherwise it stays empty. Submit gives "1" and save gives "0". The same
        // status goes on every record.
        if ("1".equals(operateType)){
            if (MyDroid.getsInstance().haveOrgAuth()){
                orderStatus = "5";
            }else {
                if (MyDroid.getsInstance().haveCompanyAuth()){
                    orderStatus = "4";
                }
            }
        }else if ("2".equals(operateType)){
            orderStatus = "1";
        }else if ("3".equals(operateType)){
            orderStatus = "0";
        }

        // Builds one record per question in the full list, so callers must copy visible edits back
        // first, as checkData does.
        for (int i = 0; i < allSuperviseQuestionList.size(); i++) {
            SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseTaskQuestionInfo = allSuperviseQuestionList.get(i);
            SuperviseEvaluateCommitInfo superviseEvaluateCommitInfo = new SuperviseEvaluateCommitInfo();
            Integer projectId = superviseTaskQuestionInfo.getId();
            Integer scoreId = null;
            String scoreStr = "";
            // The first checked option supplies the score id and the score. With no checked option
            // the record carries a null id and an empty score.
            if (superviseTaskQuestionInfo != null && superviseTaskQuestionInfo.getOptions() != null){
                for (int j = 0; j < superviseTaskQuestionInfo.getOptions().size(); j++) {
                    SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem optionItem =
                            superviseTaskQuestionInfo.getOptions().get(j);
                    if (optionItem != null
                            && "1".equals(optionItem.getIsCheck())){
                        scoreId = optionItem.getId();
                        scoreStr = optionItem.getScore();
                        break;
                    }
                }
            }

            // A submit always sends rectify "0". Reject and save send the question's flag,
            // replaced by the tmp flag under the same conditions checkData uses.
            String rectifyStatus = "2".equals(operateType) ? "0" : "1".equals(superviseTaskQuestionInfo.getIsRectify()) ? "1" : "0";
            //这里需要判断是否显示需要整改的内容之后 去获取实际的本地修改数据
            if (!"2".equals(operateType)
                    && !superviseQuestionAdapter.isReSelectRectify()
                    && superviseTaskQuestionInfo.getTmpIsRectify() != null
                    && isNeedShowChange(superviseTaskEvaluateInfo)){
                rectifyStatus = "1".equals(superviseTaskQuestionInfo.getTmpIsRectify()) ? "1" : "0";
            }

            superviseEvaluateCommitInfo.setProjectId(projectId);
            superviseEvaluateCommitInfo.setScoreId(scoreId);
            superviseEvaluateCommitInfo.setScore(scoreStr);
            superviseEvaluateCommitInfo.setOrderId(superviseTaskQuestionInfo.getOrderId());
            superviseEvaluateCommitInfo.setTaskId(superviseTaskQuestionInfo.getTaskId());
            // The template id comes from the intent's task info, not from the loaded detail.
            superviseEvaluateCommitInfo.setTemplateId(superviseTaskInfo == null ? null : superviseTaskInfo.getTemplateId());
            superviseEvaluateCommitInfo.setComment(superviseTaskQuestionInfo.getComment());
            superviseEvaluateCommitInfo.setIsLibrary(superviseTaskQuestionInfo.getIsLibrary());

            // Node value is "3" for org, "2" for company and "1" for school authority, tried in
            // that order, else empty. Example: a user with both org and school authority sends
            // "3".
            String levelGrade = MyDroid.getsInstance().haveOrgAuth() ? "3" :
                    MyDroid.getsInstance().haveCompanyAuth() ? "2" :
                            MyDroid.getsInstance().haveSchoolAuth() ? "1" :
                                    "";
            String operateUserName = MyDroid.getsInstance().getUserInfo().getUserName();
            superviseEvaluateCommitInfo.setNodeName(levelGrade);
            superviseEvaluateCommitInfo.setOperate(operateUserName);
            superviseEvaluateCommitInfo.setIsRectify(rectifyStatus);
            superviseEvaluateCommitInfo.setStatus(orderStatus);
            superviseEvaluateCommitInfo.setAttachmentList(superviseTaskQuestionInfo.getAttachmentList());
            superviseEvaluateCommitInfos.add(superviseEvaluateCommitInfo);
        }
        // Stored before the request so onResponse can tell which action succeeded.
        commitType = operateType;
        showProgress(getResources().getString(R.string.loading_text));
        operateSuperviseLogic.saveSuperviseEvaluateInfo(superviseEvaluateCommitInfos);
    }

    /**
     * Rebuilds the visible list for one category. Id 0 or null shows every group; any other id
     * keeps only questions whose parentId equals it. With showNeedChange on, only questions whose
     * saved isRectify is "1" stay, and unlike updateNeedChange the tmp flag is ignored here.
     * Example: id 12 with the filter off lists every question dealDataLocal tagged with parent 12.
     */
    private void updateSelectTypeData(Integer selectItemId){
        currentSelectParentId = selectItemId;
        copyDataToAllQuestions();
        currentSuperviseQuestionList.clear();
        //刷新列表
        if (currentSelectParentId == null
                || currentSelectParentId == 0){
            if (allSuperviseQuestionList != null){
                if (showNeedChange){
                    for (int i = 0; i < allSuperviseQuestionList.size(); i++) {
                        SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseQuestionInfo = allSuperviseQuestionList.get(i);
                        if ("1".equals(superviseQuestionInfo.getIsRectify())){
                            currentSuperviseQuestionList.add(superviseQuestionInfo);
                        }
                    }
                }else {
                    currentSuperviseQuestionList.addAll(allSuperviseQuestionList);
                }
            }
        }else {
            for (int i = 0; i < allSuperviseQuestionList.size(); i++) {
                SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseQuestionInfo = allSuperviseQuestionList.get(i);
                Integer parentId = superviseQuestionInfo.getParentId();
                boolean isRectify = "1".equals(superviseQuestionInfo.getIsRectify());
                if (showNeedChange){
                    if (parentId.equals(currentSelectParentId) && isRectify){
                        currentSuperviseQuestionList.add(superviseQuestionInfo);
                    }
                }else {
                    if (parentId.equals(currentSelectParentId)){
                        currentSuperviseQuestionList.add(superviseQuestionInfo);
                    }
                }
            }
        }
        superviseQuestionAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the flag, updates the icon and rebuilds the visible list under the current category.
     * The rectify test uses the tmp flag when one exists, isNeedShowChange holds and the user
     * lacks school authority. updateQuestionUI and updateRectifyState also call it just to rebuild
     * the list with the current flag.
     */
    private void updateNeedChange(boolean needChange){
        showNeedChange = needChange;
        dtvNeedChangeSelect.setDrawableLeft(needChange ? R.drawable.chat_edit_selected : R.drawable.chat_edit_unselected);
        //将所有题目层级列表 将当前所有本地增加的数据都保存起来
        copyDataToAllQuestions();

        currentSuperviseQuestionList.clear();
        for (int i = 0; i < allSuperviseQuestionList.size(); i++) {
            SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseTaskQuestionInfo = allSuperviseQuestionList.get(i);
            Integer parentId = superviseTaskQuestionInfo.getParentId();
            String isRectifyStr = superviseTaskQuestionInfo.getIsRectify();
            //这里如果说有修改未保存的话 那么就显示本地的数据
            if (superviseTaskQuestionInfo.getTmpIsRectify() != null
                    && isNeedShowChange(superviseTaskEvaluateInfo)
                    && !MyDroid.getsInstance().haveSchoolAuth()){
                isRectifyStr = superviseTaskQuestionInfo.getTmpIsRectify();
            }

            boolean isRectify = "1".equals(isRectifyStr);
            if (showNeedChange){
                // Category 0 means every group; any other category requires a matching parentId.
                if (currentSelectParentId == 0 && isRectify){
                    currentSuperviseQuestionList.add(superviseTaskQuestionInfo);
                }else if (parentId.equals(currentSelectParentId)
                        && isRectify){
                    currentSuperviseQuestionList.add(superviseTaskQuestionInfo);
                }
            }else {
                if (currentSelectParentId == 0){
                    currentSuperviseQuestionList.add(superviseTaskQuestionInfo);
                }else if (parentId.equals(currentSelectParentId)){
                    currentSuperviseQuestionList.add(superviseTaskQuestionInfo);
                }
            }
        }
        superviseQuestionAdapter.notifyDataSetChanged();
    }

    /**
     * For each visible question, replaces the entry in the full list that has the same id and
     * parentId, so entries are matched by that pair rather than by id alone. Every matching entry
     * is replaced, and a visible item with no match changes nothing. The cost is the visible size
     * times the full size.
     */
    private void copyDataToAllQuestions(){
        for (int i = 0; i < currentSuperviseQuestionList.size(); i++) {
            SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseTaskQuestionInfo = currentSuperviseQuestionList.get(i);
            Integer id = superviseTaskQuestionInfo.getId();
            Integer id2 = superviseTaskQuestionInfo.getParentId();
            for (int j = 0; j < allSuperviseQuestionList.size(); j++) {
                SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseQuestionInfo = allSuperviseQuestionList.get(j);
                Integer id1 = superviseQuestionInfo.getId();
                Integer id3 = superviseQuestionInfo.getParentId();

                if (id.equals(id1) && id2.equals(id3)){
                    allSuperviseQuestionList.set(j, superviseTaskQuestionInfo);
                }
            }
        }
    }

    /**
     * Updates the icon and the adapter. Three controls call this with the flag inverted, and each
     * detail load resets it to false.
     */
    private void updateHistoryScoreStatus(boolean show){
        showHistoryScore = show;
        historyChoiceBt.setBackgroundResource(show ? R.drawable.chat_edit_selected : R.drawable.chat_edit_unselected);
        superviseQuestionAdapter.setShowHistoryScore(show);
        superviseQuestionAdapter.notifyDataSetChanged();
    }



    /**
     * The menus and detail are fetched together. This also runs again after a successful save, and
     * each run builds a new adapter over the same list. The item decoration is added only once.
     */
    @Override
    protected void initData() {
        // The progress shown here is hidden by the detail response; the menus response does not
        // hide it.
        showProgress(getResources().getString(R.string.loading_text));
        operateSuperviseLogic.getSuperviseEvaluateMenus(taskId);
        operateSuperviseLogic.getSuperviseEvaluateDetail(taskId);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rcvAllQuestion.setLayoutManager(layoutManager);
        ItemDecorationUtil itemDecoration = ItemDecorationUtil.createVertical(this, getResources().getColor(R.color.transparent), DisplayUtil.dip2px(this, 10));
        if (rcvAllQuestion.getItemDecorationCount() == 0){
            rcvAllQuestion.addItemDecoration(itemDecoration);
        }
        // The adapter holds currentSuperviseQuestionList itself, so that list must be changed in
        // place and followed by notifyDataSetChanged, never reassigned.
        superviseQuestionAdapter = new SuperviseQuestionAdapter(this, currentSuperviseQuestionList);
        superviseQuestionAdapter.setSuperviseTaskInfo(superviseTaskInfo);
        rcvAllQuestion.setAdapter(superviseQuestionAdapter);

        superviseQuestionAdapter.setQuestionOperateListener(new SuperviseQuestionAdapter.QuestionOperateListener() {
            @Override
            public void uploadFile(int position) {
                uploadLocalFile(position);
            }

            @Override
            public void viewUploadFiles(int position) {
                // Positions from the adapter index currentSuperviseQuestionList.
                List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem> fileItems = currentSuperviseQuestionList.get(position).getAttachmentList();
                showFileListDialog(fileItems);
            }

            @Override
            public void viewHistoryFiles(List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem> fileItems) {
                showFileListDialog(fileItems);
            }

            @Override
            public void inputEvaluate(int position) {
                showInputDialog(position);
            }

            @Override
            public void joinOrCancelLibrary(int position) {
                joinLibraryQuestionIndex = position;
                showJoinLibraryReasonInputDialog();
            }

            @Override
            public void updateRectifyState(int position) {
                // Marks the tapped question "1" and every other question "0", so afterwards only
                // the tapped question is flagged. Tmp flags are updated only where one already
                // exists. Matching uses id and parentId as copyDataToAllQuestions does, and the
                // list is rebuilt afterwards under the current filter.
                SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo questionInfo = currentSuperviseQuestionList.get(position);
                Integer id = questionInfo.getId();
                Integer parentId = questionInfo.getParentId();
                copyDataToAllQuestions();
                //整改问题 本来是否需要整改这个选项就是标识的题目的状态 什么意思呢？ 就是我把当前选中的问题标识为需要整改那么这个题目就是需要整改
                //就这里的逻辑来说，改变的选择的含义 就是标识这个题目是需要或者不需要。
                for (int i = 0; i < allSuperviseQuestionList.size(); i++) {
                    SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseQuestionInfo = allSuperviseQuestionList.get(i);
                    Integer id1 = superviseQuestionInfo.getId();
                    Integer parentId1 = superviseQuestionInfo.getParentId();

                    if (id.equals(id1) && parentId.equals(parentId1)){
                        superviseQuestionInfo.setIsRectify("1");
                        if (superviseQuestionInfo.getTmpIsRectify() != null){
                            superviseQuestionInfo.setTmpIsRectify("1");
                        }
                    }else {
                        superviseQuestionInfo.setIsRectify("0");
                        if (superviseQuestionInfo.getTmpIsRectify() != null){
                            superviseQuestionInfo.setTmpIsRectify("0");
                        }
                    }
                }
                updateNeedChange(showNeedChange);
            }
        });
    }

    /**
     * Default state before any data: both toggles off and category 0 labelled "All", which matches
     * the menu entry the menus response puts first.
     */
    private void initTopStatus(){
        historyChoiceBt.setBackgroundResource(showHistoryScore ? R.drawable.chat_edit_selected : R.drawable.chat_edit_unselected);
        dtvNeedChangeSelect.setDrawableLeft(showNeedChange ? R.drawable.chat_edit_selected : R.drawable.chat_edit_unselected);
        currentSelectParentId = 0;
        dtv_type_select.setText("全部");
    }

    //================================文件================
    private void uploadLocalFile(int position){
        // Remembers the visible index so the upload response can attach the file to that question
        // through addUploadFile.
        uploadPosition = position;
        selectFile();
    }

    /**
     * A null list opens nothing. The dialog is shown before its data is set, and the result of
     * canOperate is passed along with the items.
     */
    private void showFileListDialog(List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem> fileItems){
        if (fileItems != null){
            centerListDialog.show();
            centerListDialog.setData(fileItems, canOperate());
        }
    }

    private void initFileDialog(){
        centerListDialog = new CenterListDialog<>(this, R.style.MyDialogStyleBottom);
        centerListDialog.setTitle("附件列表");
        // Opening a file first asks for read storage permission, then opens the item's path under
        // its attachment name.
        centerListDialog.setPopupSelectSimpleDialogListener(new CenterListDialog.PopupSelectSimpleDialogListener<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem>() {
            @Override
            public void onClickListener(int position, SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem fileItem) {
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SuperviseTaskEvaluateActivity.this, permissions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        String fileUrl = fileItem.getPath();
                        FileOpenUtils.openFile(SuperviseTaskEvaluateActivity.this, fileUrl, fileItem.getAttachmentName());
                    }

                    @Override
                    public void onDenied(String permission) {
                        showToast("未获取到读写权限");
                    }
                });
            }

            // Only refreshes the question list after the dialog reports a removal; no list is
            // edited here.
            @Override
            public void onFileRemove(int itemPosition) {
                superviseQuestionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The dialog is prefilled with the question's current comment. Empty input shows a toast and
     * leaves the dialog open; otherwise the dialog closes and the text is stored on the visible
     * question.
     */
    private void showInputDialog(int position){
        AlertDialogUtils.showBottomSheetEditDialog(this, new AlertDialogUtils.CommonEditListener() {
            @Override
            public void editTextResult(String result, Dialog dialog) {
                if (TextUtils.isEmpty(result)){
                    showToast("评价内容不能为空");
                }else {
                    dialog.dismiss();
                    updateSuperviseEvaluateDetail(position, result);
                }
            }

            @Override
            public void editTextResultAndClose(String result) {
            }
        }, "写评语", "请输入评语", false, currentSuperviseQuestionList.get(position).getComment());
    }

    /**
     * Empty reasons are refused. A non-empty reason keeps the dialog in joinLibraryDialog and is
     * sent, and closing is left to the success response.
     */
    private void showJoinLibraryReasonInputDialog(){
        AlertDialogUtils.showBottomSheetEditDialog(this, new AlertDialogUtils.CommonEditListener() {
            @Override
            public void editTextResult(String result, Dialog dialog) {
                if (TextUtils.isEmpty(result)){
                    showToast("加入原因不能为空");
                }else {
                    joinLibraryDialog = dialog;
                    commitLibraryReason(result);
                }
            }

            @Override
            public void editTextResultAndClose(String result) {
            }
        }, "加入亮点库", "请输入加入原因", false, "");
    }


    /**
     * Sends a library record for the question at joinLibraryQuestionIndex, built from its first
     * checked option and the detail's template, org and park data. Without a checked option it
     * only shows a toast.
     */
    private void commitLibraryReason(String result){
        SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo question = currentSuperviseQuestionList.get(joinLibraryQuestionIndex);
        List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem> optionItemList = question.getOptions();
        SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem answerItem = null;
        for (int i = 0; i < optionItemList.size(); i++) {
            SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.OptionItem optionItem = optionItemList.get(i);
            if ("1".equals(optionItem.getIsCheck())){
                answerItem = optionItem;
                break;
            }
        }
        if (answerItem == null){
            showToast("未找到题目的答案");
            return;
        }
        SuperviseLibraryReasonInfo superviseLibraryReasonInfo = new SuperviseLibraryReasonInfo();
        String highlights = "";
        // Highlights is the text before the first space of the chosen option's project name, and
        // only when splitting gives more than one piece. Example: "A 5" gives "A", while "A "
        // splits into one piece and gives empty text.
        if (!TextUtils.isEmpty(answerItem.getProjectName()) &&
                answerItem.getProjectName().contains(" ")){
            String[] split = answerItem.getProjectName().split(" ");
            if (split.length > 1){
                highlights = split[0];
            }
        }
        // Level here is "1" for org and "2" for company authority, else empty. These differ from
        // the node values commitQuestions sends.
        String level = MyDroid.getsInstance().haveOrgAuth() ? "1" : MyDroid.getsInstance().haveCompanyAuth() ? "2" : "";
        superviseLibraryReasonInfo.setHighlights(highlights);
        superviseLibraryReasonInfo.setScore(answerItem.getScore());
        superviseLibraryReasonInfo.setScoreId(answerItem.getId());
        superviseLibraryReasonInfo.setLibraryType(question.getScoreType());
        superviseLibraryReasonInfo.setProjectName(question.getProjectName());
        superviseLibraryReasonInfo.setProjectId(question.getId());
        superviseLibraryReasonInfo.setOrderId(question.getOrderId());
        superviseLibraryReasonInfo.setJoinReason(result);
        superviseLibraryReasonInfo.setUserName(MyDroid.getsInstance().getUserInfo().getUserName());
        superviseLibraryReasonInfo.setTemplateId(questionData.getTemplateId());
        superviseLibraryReasonInfo.setTemplateName(questionData.getTemplateName());
        superviseLibraryReasonInfo.setOrgId(questionData.getOrgId());
        superviseLibraryReasonInfo.setOrgName(questionData.getOrgName());
        superviseLibraryReasonInfo.setParkId(questionData.getParkId());
        superviseLibraryReasonInfo.setParkName(questionData.getParkName());
        superviseLibraryReasonInfo.setLevel(level);
        showProgress("正在提交");
        operateSuperviseLogic.saveSuperviseLibraryReasonInfo(superviseLibraryReasonInfo);
    }

    /**
     * The loop only locates the index. An index outside the list changes no comment, but the list
     * is still refreshed.
     */
    private void updateSuperviseEvaluateDetail(int position, String comment){
        for (int i = 0; i < currentSuperviseQuestionList.size(); i++) {
            if (position == i){
                currentSuperviseQuestionList.get(i).setComment(comment);
                break;
            }
        }
        superviseQuestionAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the library code on the question at joinLibraryQuestionIndex after the server has
     * accepted the reason.
     */
    private void updateLibraryStatus(){
        for (int i = 0; i < currentSuperviseQuestionList.size(); i++) {
            if (joinLibraryQuestionIndex == i){
                SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseQuestionInfo = currentSuperviseQuestionList.get(i);
                superviseQuestionInfo.setIsLibrary(setInLibrary(superviseQuestionInfo.getIsLibrary()));
                break;
            }
        }
        superviseQuestionAdapter.notifyDataSetChanged();
    }

    //最终的是否加入或者移除亮点库
    private String setInLibrary(String keyCode){
        if (MyDroid.getsInstance().haveCompanyAuth()){
            if ("11".equals(keyCode)) {
                return "22";
            } else {
                return "12";
            }
        }
        if (MyDroid.getsInstance().haveOrgAuth()){
            if ("12".equals(keyCode)) {
                return "22";
            } else {
                return "11";
            }
        }
        return "";
    }

    @Override
    public void onResponse(Message msg) {
        super.onResponse(msg);
        // Dispatches each result by request id. Each case checks the response through MethodUtil
        // and ignores a failed one, apart from hiding progress where the case does so.
        switch (msg.what) {
            case R.id.getSuperviseEvaluateMenus:
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    InfoResult menuNameResult = (InfoResult) msg.obj;
                    List<SuperviseEvaluateMenu> menuList = new ArrayList<>();
                    // Puts a checked "All" entry with id 0 in front of the menus before handing
                    // the list to the popup. Missing or empty data leaves only "All".
                    SuperviseEvaluateMenu allMenu = new SuperviseEvaluateMenu();
                    allMenu.setId(0);
                    allMenu.setName("全部");
                    allMenu.setChecked(true);
                    menuList.add(allMenu);
                    if (menuNameResult.getData() == null
                            || ((List) menuNameResult.getData()).isEmpty()){
                    }else {
                        List<SuperviseEvaluateMenu> dataList = (List<SuperviseEvaluateMenu>) menuNameResult.getData();
                        menuList.addAll(dataList);
                    }
                    superviseQuestionMenus = menuList;
                    if (msgManagePopup != null){
                        msgManagePopup.setMenuInfoList(menuList);
                    }
                }
                break;
            case R.id.getSuperviseEvaluateDetail:
                hideProgress();
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    InfoResult result = (InfoResult) msg.obj;
                    if (result != null && result.getData() != null){
                        // The detail is flattened before the UI update. If it has no group list,
                        // dealDataLocal returns null, the stored info becomes null and
                        // updateQuestionUI does nothing.
                        superviseTaskEvaluateInfo = dealDataLocal((SuperviseTaskEvaluateInfo)result.getData());
                        updateQuestionUI(superviseTaskEvaluateInfo);
                    }
                }
                break;
            case R.id.operateTaskUploadFile:
                hideProgress();
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    // The returned path, together with the picked file's name and extension, forms
                    // the new attachment, which addUploadFile attaches to the question at
                    // uploadPosition.
                    OperateUploadFileBean uploadFileBean = (OperateUploadFileBean) ((InfoResult) msg.obj).getData();
                    mPath = uploadFileBean.getFilePath();
                    SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem tmpFileItem = new SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem();

                    String type = "";

                    String[] nameAndTypes;
                    // The type is the text after the last dot. "a.pdf" gives "pdf",
                    // and "a.b.pdf" gives "pdf". A name without a dot gets type "".
                    if (!TextUtils.isEmpty(mFile.getName()) && mFile.getName().contains(".")) {
                        nameAndTypes = mFile.getName().split("\\.");
                        if (nameAndTypes.length >= 2){
                            String name = nameAndTypes[0];
                            type = nameAndTypes[nameAndTypes.length - 1];
                        }
                    }
                    tmpFileItem.setAttachmentName(mFile.getName());
                    tmpFileItem.setAttachmentType(type);
                    tmpFileItem.setPath(mPath);
                    showToast("文件已上传！");
                    addUploadFile(tmpFileItem);
                }
                break;
            case R.id.saveSuperviseEvaluateInfo:
                hideProgress();
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    // Every successful commit posts UpdateSuperviseEvent. Reject and submit also
                    // post OperateNoticeUpdateEvent and close the screen; save stays open and
                    // reloads through initData, which rebuilds the adapter.
                    EventBus.getDefault().post(new UpdateSuperviseEvent(true));
                    if ("1".equals(commitType)){
                        showToast("操作成功");
                        EventBus.getDefault().post(new OperateNoticeUpdateEvent(true));
                        finish();
                    }else if ("2".equals(commitType)){
                        showToast("提交成功");
                        EventBus.getDefault().post(new OperateNoticeUpdateEvent(true));
                        finish();
                    }else if ("3".equals(commitType)){
                        showToast("保存成功");
                        saveOperate = true;
                        initData();
                    }
                }
                break;
            case R.id.saveSuperviseLibraryReasonInfo:
                hideProgress();
                if (MethodUtil.getInstance(this).checkResponse(msg)) {
                    showToast("加入成功");
                    // The reason dialog closes only here, on success.
                    if (joinLibraryDialog != null){
                        joinLibraryDialog.dismiss();
                        joinLibraryDialog = null;
                    }
                    updateLibraryStatus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the file's task, project, order and level from the question at uploadPosition and
     * appends it, creating the attachment list when it is absent. uploadPosition is read against
     * the visible list as it stands when the response arrives.
     */
    private void addUploadFile(SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem fileItem){
        for (int i = 0; i < currentSuperviseQuestionList.size(); i++) {
            if (uploadPosition == i){
                SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseTaskQuestionInfo = currentSuperviseQuestionList.get(i);
                fileItem.setTaskId(superviseTaskQuestionInfo.getTaskId());
                fileItem.setProjectId(superviseTaskQuestionInfo.getId());
                fileItem.setOrderId(superviseTaskQuestionInfo.getOrderId());
                fileItem.setLevel(MyDroid.getsInstance().getOperateLevel());
                if (superviseTaskQuestionInfo != null){
                    List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem> fileItemList = superviseTaskQuestionInfo.getAttachmentList();
                    if (fileItemList == null){
                        fileItemList = new ArrayList<>();
                        fileItemList.add(fileItem);
                        superviseTaskQuestionInfo.setAttachmentList(fileItemList);
                    }else {
                        fileItemList.add(fileItem);
                    }
                }
                break;
            }
        }
        superviseQuestionAdapter.notifyDataSetChanged();
    }


    /**
     * Refills both lists from the flattened questions. It then sets the rectify filter from
     * isNeedShowChange, passes the order status and flags to the adapter, and rebuilds the visible
     * list under the kept category. The category is not reset here, so a reload after a save keeps
     * the previous filter.
     */
    private void updateQuestionUI(SuperviseTaskEvaluateInfo dealedData){
        if (dealedData != null){
            currentSuperviseQuestionList.clear();
            allSuperviseQuestionList.clear();
            if (dealedData.getSuperviseQuestionList() != null
                    && !dealedData.getSuperviseQuestionList().isEmpty()){
                currentSuperviseQuestionList.addAll(dealedData.getSuperviseQuestionList());
                allSuperviseQuestionList.addAll(dealedData.getSuperviseQuestionList());
            }
            String orderStatus = dealedData.getOrderStatus();
            showNeedChange = isNeedShowChange(dealedData);
            superviseQuestionAdapter.setOrderStatus(orderStatus);
            superviseQuestionAdapter.setShowNeedChange(showNeedChange);
            updateNeedChange(showNeedChange);
            dtvNeedChangeSelect.setVisibility(showNeedChange ? View.VISIBLE : View.GONE);
            boolean showChange = false;
            // The adapter's change button shows for org authority at order status 3 or 8, and for
            // company authority at 2, 5 or 7. Org authority is checked first.
            if (MyDroid.getsInstance().haveOrgAuth()){
                if ("3".equals(orderStatus) || "8".equals(orderStatus)){
                    showChange = true;
                }
            }else if (MyDroid.getsInstance().haveCompanyAuth()){
                if ("2".equals(orderStatus) || "5".equals(orderStatus) || "7".equals(orderStatus)){
                    showChange = true;
                }
            }
            superviseQuestionAdapter.setShowChangeBt(showChange);
            // The history toggles are hidden only at order status "1", and the history display is
            // switched off on every load.
            boolean showHistoryBt = !"1".equals(orderStatus);

            historyChoiceTextBt.setVisibility(showHistoryBt ? View.VISIBLE : View.GONE);
            historyChoiceBt.setVisibility(showHistoryBt ? View.VISIBLE : View.GONE);


            updateHistoryScoreStatus(false);
        }
    }

    /**
     * Maps order status to the role that sees rectify items: 4 and 6 go to school, 5 and 7 to
     * company, and 8 to org. Any other or empty status gives false. The argument must be non-null.
     * Example: status "5" for a company user returns true.
     */
    private boolean isNeedShowChange(SuperviseTaskEvaluateInfo dealedData){
        String orderStatus = dealedData.getOrderStatus();
        boolean showChange = false;
        if (!TextUtils.isEmpty(orderStatus)){
            switch (orderStatus){
                case "4":
                    showChange = MyDroid.getsInstance().haveSchoolAuth();
                    break;
                case "5":
                    showChange = MyDroid.getsInstance().haveCompanyAuth();
                    break;
                case "6":
                    showChange = MyDroid.getsInstance().haveSchoolAuth();
                    break;
                case "7":
                    showChange = MyDroid.getsInstance().haveCompanyAuth();
                    break;
                case "8":
                    showChange = MyDroid.getsInstance().haveOrgAuth();
                    break;
                default:
                    break;
            }
        }
        return showChange;
    }

    /**
     * Flattens each group's fourLevelProject questions into one list. Each question gets taskId
     * and orderId from its group, parentId set to the group id, and a number counted from 1 across
     * all groups. Example: groups of 2 and 3 questions give indexes "1" to "5". The group menus
     * are stored on the same object, which also becomes questionData. Returns null when there is
     * no group list.
     */
    private SuperviseTaskEvaluateInfo dealDataLocal(SuperviseTaskEvaluateInfo originData){
        if (originData != null && originData.getOneLevelList() != null){
            ArrayList<SuperviseTaskEvaluateInfo.QuestionMenu> questionMenuList = new ArrayList<>();
            SuperviseTaskEvaluateInfo.QuestionMenu allMenuItem = new SuperviseTaskEvaluateInfo.QuestionMenu();
            allMenuItem.setId(0);
            allMenuItem.setProjectName("全部");
            ArrayList<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo> questionInfoList = new ArrayList<>();
            int questionIndex = 0;
            for (int i = 0; i < originData.getOneLevelList().size(); i++) {
                SuperviseTaskEvaluateInfo.OneLevelListDTO oneLevelListDTO = originData.getOneLevelList().get(i);
                SuperviseTaskEvaluateInfo.QuestionMenu questionMenu = new SuperviseTaskEvaluateInfo.QuestionMenu();
                questionMenu.setId(oneLevelListDTO.getId());
                questionMenu.setOrderId(oneLevelListDTO.getOrderId());
                questionMenu.setProjectName(oneLevelListDTO.getProjectName());
                questionMenu.setTaskId(oneLevelListDTO.getTaskId());
                questionMenuList.add(questionMenu);
                if (oneLevelListDTO.getFourLevelProject() != null){
                    for (int j = 0; j < oneLevelListDTO.getFourLevelProject().size(); j++) {
                        SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo superviseTaskQuestionInfo = oneLevelListDTO.getFourLevelProject().get(j);
                        superviseTaskQuestionInfo.setTaskId(oneLevelListDTO.getTaskId());
                        superviseTaskQuestionInfo.setOrderId(oneLevelListDTO.getOrderId());
                        superviseTaskQuestionInfo.setParentId(oneLevelListDTO.getId());
                        questionIndex += 1;
                        superviseTaskQuestionInfo.setQuestionIndex(questionIndex + "");
                        questionInfoList.add(superviseTaskQuestionInfo);
                    }
                }
            }

            originData.setSuperviseQuestionMenus(questionMenuList);
            originData.setSuperviseQuestionList(questionInfoList);

            this.questionData = originData;

            return originData;
        }
        return null;
    }


    /**
     * After read permission is granted, turns the question's comma-separated attachType codes into
     * extensions through fileType and fileTypeStr, in fileType order. Example: "9,3" gives mp4
     * then pdf. Codes not in fileType are dropped, and an empty attachType allows every extension.
     * At most one file is picked, and the request code must match the one onActivityResult checks.
     */
    protected void selectFile() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (currentSuperviseQuestionList == null){
                    showToast("未找到题目，无法上传文件");
                    return;
                }
                String fileTypes = currentSuperviseQuestionList.get(uploadPosition).getAttachType();
                String[] currentType = null;
                if (TextUtils.isEmpty(fileTypes)){
                    currentType = fileTypeStr;
                }else {
                    String[] currentTypeCode = fileTypes.split(",");
                    currentType = new String[currentTypeCode.length];
                    int index = 0;
                    for (int i = 0; i < fileType.length; i++) {
                        String type = fileType[i];
                        for (int j = 0; j < currentTypeCode.length; j++) {
                            if (type.equals(currentTypeCode[j])){
                                currentType[index] = fileTypeStr[i];
                                index += 1;
                                break;
                            }
                        }
                    }
                    // Trims the array to the codes that matched. If none matched it becomes empty,
                    // and the toast below stops the picker from opening.
                    currentType = Arrays.copyOf(currentType, index);
                }
                if (currentType == null || currentType.length < 1){
                    showToast("未找到需要的文件类型，暂时无法上传文件");
                    return;
                }
                FilePicker.from(SuperviseTaskEvaluateActivity.this)
                        .chooseForMimeType()
                        .setMaxCount(1)
                        .setFileTypes(currentType)
                        .requestCode(39321)
                        .start();
            }

            @Override
            public void onDenied(String permission) {
                showToast("未获取到读写权限");
            }
        });

    }

    //隐藏底部栏
    private void setBottomControlGone(){
        ll_bottom_control.setVisibility(View.GONE);
    }

    //显示底部栏
    private void setBottomControlVisible(){
        ll_bottom_control.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected file is used. Its existence is checked before the upload starts,
        // and progress stays shown until the upload response arrives.
        if (requestCode == 39321) { //选择文件
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<EssFile> list = data.getParcelableArrayListExtra("extra_result_selection");
                if (list.size() > 0) {
                    mFile = list.get(0).getFile();
                }
                if (mFile.exists()) {
                    showProgress(getString(R.string.loading_text));
                    mOperateTaskLogic.operateTaskUploadFile(mFile);
                }else {
                    showToast("文件不存在！");
                }
            }
        }
    }


    //判断是否可操作
    public boolean canOperate(){
        // Applies the same role and status rules as initBottomButtonStatus and returns true
        // exactly where that method shows the bottom bar. That is: org authority in group audit or
        // publisher at status 3 or 8, company authority in branch audit or publisher at 2 or 7,
        // and a school receiver at 1, 4, 5 or 6.
        if (superviseTaskInfo == null
                || TextUtils.isEmpty(taskStatus)){
            return false;
        }
        if (MyDroid.getsInstance().haveOrgAuth()
                && !TextUtils.isEmpty(superviseTaskInfo.getGroupAudit())
                && MyUtil.containsUserId(superviseTaskInfo.getGroupAudit(), MyDroid.getsInstance().getUserInfo().getOperateUserId()) //管理员是否在组长列表里面
                || MyDroid.getsInstance().haveOrgAuth() //或者管理员是否在发起人的权限
                && !TextUtils.isEmpty(superviseTaskInfo.getPublishUser())
                && MyUtil.containsUserId(superviseTaskInfo.getPublishUser(), MyDroid.getsInstance().getUserInfo().getOperateUserId())){
            switch (taskStatus){
                case "3":
                case "8":
                     return true;
                case "6":
                case "7":
                default:
                    break;
            }
        }else if (MyDroid.getsInstance().haveCompanyAuth()
                && !TextUtils.isEmpty(superviseTaskInfo.getBranchAudit())
                && MyUtil.containsUserId(superviseTaskInfo.getBranchAudit(), MyDroid.getsInstance().getUserInfo().getOperateUserId())
                || MyDroid.getsInstance().haveCompanyAuth() //或者管理员是否在发起人的权限
                && !TextUtils.isEmpty(superviseTaskInfo.getPublishUser())
                && MyUtil.containsUserId(superviseTaskInfo.getPublishUser(), MyDroid.getsInstance().getUserInfo().getOperateUserId())){
            switch (taskStatus){
                case "2":
                case "7":
                    return true;
                case "4":
                case "5":
                case "6":

                default:
                    break;
            }
        }else if (MyDroid.getsInstance().haveSchoolAuth()
                && !TextUtils.isEmpty(superviseTaskInfo.getReceiver())
                && MyUtil.containsUserId(superviseTaskInfo.getReceiver(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
            switch (taskStatus) {
                case "1":
                case "4":
                case "5":
                case "6":
                    return true;
                default:
                    break;
            }

        }
        return false;
    }
}
