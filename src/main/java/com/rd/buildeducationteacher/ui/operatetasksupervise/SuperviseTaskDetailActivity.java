/*
 * Shows one supervision task, loads its detail for the current taskId and lets the user act on it
 * through a two-button bottom bar. initView builds the two history lists and the click handlers.
 * initData asks OperateSuperviseLogic for the detail, and onResponse passes the result to updateUI
 * and the adapters. From the auth level (school, company or org), the task status and whether the
 * operator's id is found in the receiver, audit or publisher strings, updateUI sets the four can*
 * flags that the click handlers read. Recall, supervise and delay requests all return through
 * onResponse, which on success posts a notice-refresh event and reloads the detail, so the bar is
 * rebuilt from fresh data.
 */
package com.rd.buildeducationteacher.ui.operatetasksupervise;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.util.GlideUtil;
import com.android.baseline.view.SelectYearMonthDateDialog.SelectYearMonthDateDialog;
import com.android.baseline.widget.DrawableTextView;
import com.android.baseline.widget.LinearLayoutManager;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.api.even.UpdateSuperviseEvent;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.logic.operatesupervise.OperateSuperviseLogic;
import com.rd.buildeducationteacher.model.SuperviseDelayTimeInfo;
import com.rd.buildeducationteacher.model.SuperviseSuggestionInfo;
import com.rd.buildeducationteacher.model.SuperviseTaskInfo;
import com.rd.buildeducationteacher.ui.operatetasksupervise.adapter.ScoreHistoryAdapter;
import com.rd.buildeducationteacher.ui.operatetasksupervise.adapter.SuperviseHistoryAdapter;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.MethodUtil;
import com.rd.buildeducationteacher.util.MyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 督导任务详情
 */

public class SuperviseTaskDetailActivity extends AppBasicActivity {

    @ViewInject(R.id.tv_supervise_task_name)
    TextView tv_supervise_task_name;
    @ViewInject(R.id.dtv_supervise_location)
    DrawableTextView dtv_supervise_location;
    @ViewInject(R.id.ll_supervise_location)
    LinearLayout ll_supervise_location;
    @ViewInject(R.id.dtv_supervise_position)
    DrawableTextView dtv_supervise_position;
    @ViewInject(R.id.iv_supervise_task_icon)
    ImageView iv_supervise_task_icon;
    @ViewInject(R.id.dtv_supervise_supervise)
    DrawableTextView dtv_supervise_supervise;
    @ViewInject(R.id.dtv_supervise_question)
    DrawableTextView dtv_supervise_question;
    @ViewInject(R.id.dtv_supervise_score)
    DrawableTextView dtv_supervise_score;
    @ViewInject(R.id.tv_supervise_start_time)
    TextView tv_supervise_start_time;
    @ViewInject(R.id.tv_supervise_end_time)
    TextView tv_supervise_end_time;
    @ViewInject(R.id.tv_supervise_over)
    TextView tv_supervise_over;
    @ViewInject(R.id.tv_supervise_over_right)
    TextView tv_supervise_over_right;
    @ViewInject(R.id.rcv_all_score_history)
    RecyclerView rcvAllScoreHistory;
    @ViewInject(R.id.rcv_supervise_history)
    RecyclerView rcvSuperviseHistory;
    @ViewInject(R.id.ll_bottom_control)
    LinearLayout ll_bottom_control;
    @ViewInject(R.id.tv_left_action)
    TextView tv_left_action;
    @ViewInject(R.id.tv_right_action)
    TextView tv_right_action;
    @ViewInject(R.id.view_bottom_split)
    View view_bottom_split;
    @ViewInject(R.id.ll_label_left)
    LinearLayout ll_label_left;
    @ViewInject(R.id.tv_supervise_over_left)
    TextView tv_supervise_over_left;
    @ViewInject(R.id.ll_supervise_final_time)
    LinearLayout ll_supervise_final_time;
    @ViewInject(R.id.tv_supervise_final_time)
    TextView tv_supervise_final_time;

    /**
     * Order id sent with every request; read from the "taskId" extra in initData, and 0 when the
     * extra is missing.
     */
    private int taskId;
    /**
     * Last detail from the server, null until a load returns data; it is handed whole to the
     * evaluate screen.
     */
    private SuperviseTaskInfo superviseTaskInfo;
    private ScoreHistoryAdapter scoreHistoryAdapter;
    private SuperviseHistoryAdapter superviseHistoryAdapter;

    /**
     * Lists given to the adapters at construction; later loads pass new lists to the adapters'
     * update and never reassign these fields.
     */
    private List<SuperviseTaskInfo.SupOrTaskHistory> scoreHistoryList = new ArrayList<>();
    private ArrayList<SuperviseTaskInfo.SuperviseRecord> superviseHistoryList = new ArrayList<>();

    /**
     * Action flags, set only by updateUI after each load and read by the bottom-bar click
     * handlers. Within one load canRecall and canDelay never both end up true, nor do canEvaluate
     * and canSupervise, so each button runs at most one action.
     */
    private boolean canSupervise;
    private boolean canRecall;
    private boolean canDelay;
    private boolean canEvaluate;
    private OperateSuperviseLogic operateSuperviseLogic;

    @Override
    protected void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
    }

    @Override
    protected void initView() {
        // Registered first because initData and every click handler call through this logic
        // object, so initData depends on initView having run before it.
        operateSuperviseLogic = (OperateSuperviseLogic) registLogic(new OperateSuperviseLogic(this, this));
        // The park (location) row is hidden for school-auth users and shown for everyone else.
        ll_supervise_location.setVisibility(MyDroid.getsInstance().haveSchoolAuth() ? View.GONE : View.VISIBLE);
        //历史督办次数
        LinearLayoutManager rcvAllScoreHistoryManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvAllScoreHistory.setLayoutManager(rcvAllScoreHistoryManager);
        scoreHistoryAdapter = new ScoreHistoryAdapter(this, scoreHistoryList);
        scoreHistoryAdapter.setOnClickListener(new ScoreHistoryAdapter.OnClickListener() {
            @Override
            public void onScoreClick(int position) {

            }
        });
        rcvAllScoreHistory.setAdapter(scoreHistoryAdapter);
        //督办建议
        LinearLayoutManager superviseHistoryManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvSuperviseHistory.setLayoutManager(superviseHistoryManager);
        superviseHistoryAdapter = new SuperviseHistoryAdapter(this, superviseHistoryList);
        rcvSuperviseHistory.setAdapter(superviseHistoryAdapter);
        //任务title点击事件---刷新数据
        tv_supervise_task_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-requests the same detail with the current operate level; the answer comes
                // back through onResponse under getSuperviseDetail and redraws the whole screen.
                showProgress(getString(R.string.loading_text));
                operateSuperviseLogic.getSuperviseDetail(taskId, MyDroid.getsInstance().getOperateLevel());
            }
        });
        //底部操作栏左侧点击事件
        tv_left_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After updateUI at most one of canDelay and canRecall is true, so a tap either
                // opens the date picker or sends a recall. With neither set, the left button is
                // hidden anyway.
                if (canDelay) {
                    //选择时间
                    selectDelayDateDialog("");
                }
                if (canRecall) {
                    //撤回
                    reCallOperate();
                }
            }
        });
        //底部操作栏右侧点击事件
        tv_right_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canEvaluate and canSupervise are never both set, so this button either opens
                // scoring or the suggestion sheet. When the task is already supervised, the button
                // stays visible as "已督办" with both flags false, and a tap does nothing. taskStatus
                // falls back to an empty string if no detail has loaded.
                if (canEvaluate) {
                    //去评分
                    startActivity(new Intent(SuperviseTaskDetailActivity.this,
                            SuperviseTaskEvaluateActivity.class)
                            .putExtra("taskId", taskId)
                            .putExtra("taskInfo", superviseTaskInfo)
                            .putExtra("taskStatus", superviseTaskInfo != null ? superviseTaskInfo.getStatus() : "")
                            .putExtra("level", MyDroid.getsInstance().getOperateLevel()));
                }
                if (canSupervise) {
                    //去督办
                    AlertDialogUtils.showBottomSheetEditDialog(SuperviseTaskDetailActivity.this, new AlertDialogUtils.CommonEditListener() {
                        @Override
                        public void editTextResult(String text, Dialog dialog) {
                            // An empty suggestion only shows a toast and leaves the sheet open; a
                            // non-empty one closes the sheet before the request goes out.
                            if (TextUtils.isEmpty(text)) {
                                showToast("督办建议不能为空");
                            } else {
                                dialog.dismiss();
                                toSupervise(text);
                            }
                        }

                        @Override
                        public void editTextResultAndClose(String closeText) {
                        }
                    }, "督办建议", "请输入督办建议", false, "");
                }
            }
        });
    }

    /**
     * 选择日期弹框
     */
    public void selectDelayDateDialog(String dateStr) {
        // Date picker for the delay request; dateStr seeds the shown date, and the left-button
        // handler passes an empty string.
        SelectYearMonthDateDialog dialog = new SelectYearMonthDateDialog(this, R.style.MyDialogStyleBottom);
        dialog.setPopupSeletYearMonthDatesDialogListener(new SelectYearMonthDateDialog.PopupSeletYearMonthDatesDialogListener() {

            @Override
            public void SaveResultListener(String formatDateStr, String showDateStr) {
                // The picked day parses to its midnight, so any day up to and including today
                // gives a non-negative difference and is refused. For example, picking today while
                // it is 10:00 gives about ten hours, which is >= 0, so the earliest accepted date
                // is tomorrow.
                Date date = DateUtils.stringToDate(formatDateStr, "yyyy-MM-dd");
                if ((new Date()).getTime() - date.getTime() >= 0) {
                    showToast("延期时间不能小于当前时间");
                } else {
                    //调用接口
                    SuperviseDelayTimeInfo delayTimeInfo = new SuperviseDelayTimeInfo();
                    delayTimeInfo.setOrderId(taskId);
                    // The new park deadline sent is the dialog's own formatted selection, read
                    // back from the dialog, not the formatDateStr parameter.
                    delayTimeInfo.setParkDeadline(dialog.getSelectFormatDateStr());
                    showProgress(getString(R.string.loading_text));
                    operateSuperviseLogic.superviseDelayTime(delayTimeInfo);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        //默认日期，非必填
        dialog.setDate(dateStr);
        dialog.show();
    }


    private void reCallOperate() {
        // Recall needs only the task id; its result returns as reCallSuperviseOperate in
        // onResponse, which reloads the detail on success.
        showProgress(getString(R.string.loading_text));
        operateSuperviseLogic.reCallSuperviseOperate(taskId);
    }


    private void toSupervise(String s) {
        // Builds the suggestion payload from the task id, the operator's level and the text that
        // the sheet listener has already checked is non-empty.
        SuperviseSuggestionInfo info = new SuperviseSuggestionInfo();
        info.setOrderId(taskId);
        info.setLevel(MyDroid.getsInstance().getOperateLevel());
        info.setSuggestion(s);
        showProgress(getString(R.string.loading_text));
        operateSuperviseLogic.saveSuperviseInfo(info);
    }


    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        setTitleText("任务详情");
    }

    @Override
    protected void initData() {
        // Read here rather than in initView because this method is also the reload path after
        // actions and events, and it always re-reads the same extra.
        taskId = getIntent().getIntExtra("taskId", 0);
        showProgress(getString(R.string.loading_text));
        operateSuperviseLogic.getSuperviseDetail(taskId, MyDroid.getsInstance().getOperateLevel());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervise_task_detail;
    }

    @Override
    public void onResponse(Message message) {
        super.onResponse(message);
        // Progress is hidden for every response id before dispatch, matching the showProgress call
        // made before each request.
        hideProgress();
        switch (message.what) {
            case R.id.getSuperviseDetail:
                // When checkResponse fails or the data is null, updateUI is skipped, so the views
                // and flags from the previous load stay as they were.
                if (MethodUtil.getInstance(this).checkResponse(message)) {
                    superviseTaskInfo = ((InfoResult<SuperviseTaskInfo>) message.obj).getData();
                    if (superviseTaskInfo != null) {
                        updateUI(superviseTaskInfo);
                        // These locals shadow the fields of the same name; the server lists go
                        // straight to the adapters' update.
                        List<SuperviseTaskInfo.SupOrTaskHistory> scoreHistoryList = superviseTaskInfo.getSupOrTaskHistoryList();
                        scoreHistoryAdapter.update(scoreHistoryList);
                        List<SuperviseTaskInfo.SuperviseRecord> superviseHistoryList = superviseTaskInfo.getSuperviseRecordsList();
                        superviseHistoryAdapter.update(superviseHistoryList);
                    }
                }

                break;
            case R.id.reCallSuperviseOperate:
            case R.id.saveSuperviseInfo:
            case R.id.superviseDelayTime:
                // All three write requests share one success path. The notice list is told to
                // refresh, and initData reloads this task, which reruns updateUI and rebuilds the
                // flags from the new status.
                if (MethodUtil.getInstance(this).checkResponse(message)) {
                    //通知列表刷新
                    EventBus.getDefault().post(new OperateNoticeUpdateEvent(true));
                    initData();
                }
                break;
        }
    }

    /**
     * 更新UI
     */
    private void updateUI(SuperviseTaskInfo info) {
        GlideUtil.glideLoader(this, info.getIconName(), R.mipmap.image_default, R.mipmap.image_default, iv_supervise_task_icon);
        // Reset to hidden first, so a reload that no longer qualifies for a countdown does not
        // keep the previous one on screen.
        ll_label_left.setVisibility(View.GONE);
        // A set park deadline overrides the branch deadline. The appended " 23:59:59" makes the
        // whole deadline day count as remaining time.
        String deadline = TextUtils.isEmpty(info.getParkDeadline()) ? info.getBranchDeadline() : info.getParkDeadline();
        deadline = TextUtils.isEmpty(deadline) ? deadline : deadline + " 23:59:59";
        // Statuses "8" and "9" get no countdown, and neither does an empty deadline.
        if (!TextUtils.isEmpty(deadline) && !"8".equals(info.getStatus()) && !"9".equals(info.getStatus())) {
            //展示距离截止时间
            ll_label_left.setVisibility(View.VISIBLE);
            Date endDate = DateUtils.stringToDate(deadline, "yyyy-MM-dd HH:mm:ss");
            Date nowDate = new Date();
            if (endDate != null) {
                if (endDate.getTime() >= nowDate.getTime()) {
                    //距离结束
                    double time = (endDate.getTime() - nowDate.getTime()) / (double) (60 * 60 * 24 * 1000);
                    // ROUND_UP rounds away from zero, which for these non-negative values acts as
                    // a ceiling; a whole number such as 2.0 stays 2.
                    String timeStr = new BigDecimal(time) //向上取整，保留0位小数
                            .setScale(0, BigDecimal.ROUND_UP)
                            .toString();
                    tv_supervise_over_left.setText("剩余");
                    tv_supervise_over.setTextColor(getResources().getColor(R.color.task_hint_yellow_bg));
                    tv_supervise_over.setText(timeStr);
                    tv_supervise_over_right.setText("天结束");
                } else {
                    //已逾期
                    double time = (nowDate.getTime() - endDate.getTime()) / (double) (60 * 60 * 24 * 1000);
                    String timeStr = new BigDecimal(time) //向上取整，保留0位小数
                            .setScale(0, BigDecimal.ROUND_UP)
                            .toString();
                    tv_supervise_over_left.setText("已逾期");
                    tv_supervise_over.setTextColor(getResources().getColor(R.color.main_red_text));
                    tv_supervise_over.setText(timeStr);
                    tv_supervise_over_right.setText("天");
                }
            }

        }

        // Each empty field is shown as an empty string, so a missing value clears the text left
        // over from an earlier load.
        tv_supervise_task_name.setText(TextUtils.isEmpty(info.getSupervisionTopic()) ? "" : info.getSupervisionTopic());
        dtv_supervise_location.setText(TextUtils.isEmpty(info.getParkName()) ? "" : info.getParkName());
        dtv_supervise_position.setText(TextUtils.isEmpty(info.getJobName()) ? "" : info.getJobName());
        //督办
        dtv_supervise_supervise.setText("1".equals(info.getSupervisionMethod()) ? "远程督导" : "现场督导");
        //题量
        dtv_supervise_question.setText(TextUtils.isEmpty(info.getTotalQuestions()) ? "" : info.getTotalQuestions() + "道");
        //配分
        dtv_supervise_score.setText(TextUtils.isEmpty(info.getTotalScore()) ? "" : info.getTotalScore() + "分");

        //发布时间
        tv_supervise_start_time.setText(TextUtils.isEmpty(info.getSendTime()) ? "" : info.getSendTime());
        //集团截止时间
        tv_supervise_end_time.setText(TextUtils.isEmpty(info.getBranchDeadline()) ? "" : info.getBranchDeadline());
        //延期截止时间
        ll_supervise_final_time.setVisibility(TextUtils.isEmpty(info.getParkDeadline())
                || info.getParkDeadline().equals(info.getBranchDeadline()) ? View.GONE : View.VISIBLE);
        tv_supervise_final_time.setText(TextUtils.isEmpty(info.getParkDeadline()) ? "" : info.getParkDeadline());

        // All flags are cleared and the bar hidden before the role checks, so a branch that grants
        // nothing leaves no action from an earlier load. Each branch below shows the bar again
        // only where it grants a button.
        canEvaluate = false;
        canSupervise = false;
        canRecall = false;
        canDelay = false;
        setBottomControlGone();//默认隐藏底部控制器

        //学校权限
        if (MyDroid.getsInstance().haveSchoolAuth()) {
            // An empty status skips the switch and leaves the bar hidden.
            if (!TextUtils.isEmpty(info.getStatus())) {
                switch (info.getStatus()) {
                    case "1":
                    case "4":
                    case "5":
                    case "6":
                        // Receiver membership needs the operator's user id as a whole entry
                        // of the receiver string. Users who are not receivers can at most
                        // supervise, and only if they are school masters.
                        if (TextUtils.isEmpty(info.getReceiver())
                                || !MyUtil.containsUserId(info.getReceiver(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
                            // Non-receivers with school master auth get only the supervise button,
                            // which turns grey and inert once isSupervise is "1". The break inside
                            // this if leaves the switch, so the scoring setup below is skipped.
                            if (MyDroid.getsInstance().haveSchoolMasterAuth()) {
                                //校长才有督办
                                setBottomControlVisible();
                                tv_left_action.setVisibility(View.GONE);
                                view_bottom_split.setVisibility(View.GONE);
                                tv_right_action.setVisibility(View.VISIBLE);
                                canSupervise = !"1".equals(info.getIsSupervise());
                                tv_right_action.setText(canSupervise ? "督办" : "已督办");
                                tv_right_action.setBackgroundResource(canSupervise ? R.drawable.shape_theme_rectangle_22 : R.drawable.shape_grey_rectangle_22);
                            } else {
                                //没有权限的时候，隐藏
                                setBottomControlGone();
                            }
                            break;
                        }
                        //当前人为指定接收人时可评分
                        setBottomControlVisible();
                        // Reached only when the operator is found in the receiver string.
                        // Receivers get scoring for statuses 1, 4, 5 and 6 whatever isSupervise
                        // holds.
                        tv_left_action.setVisibility(View.GONE);
                        view_bottom_split.setVisibility(View.GONE);
                        tv_right_action.setVisibility(View.VISIBLE);
                        tv_right_action.setBackgroundResource(R.drawable.shape_theme_rectangle_22);
                        tv_right_action.setText("评分");
                        canEvaluate = true;
                        break;
                    default:
                        //其他状态，隐藏
                        setBottomControlGone();
                        break;
                }
            }
        } else if (MyDroid.getsInstance().haveCompanyAuth()) {
            if (!TextUtils.isEmpty(info.getStatus())) {
                switch (info.getStatus()) {
                    case "1":
                    case "4":
                    case "5":
                    case "6":
                        // Because && binds tighter than ||, this reads as (branch auditor) or
                        // (publisher), and each side needs its string to be non-empty first.
                        if (!TextUtils.isEmpty(info.getBranchAudit()) && MyUtil.containsUserId(info.getBranchAudit(), MyDroid.getsInstance().getUserInfo().getOperateUserId())
                                || !TextUtils.isEmpty(info.getPublishUser()) && MyUtil.containsUserId(info.getPublishUser(), MyDroid.getsInstance().getUserInfo().getOperateUserId())
                                ) {
                            //包含在当前集团待审核名单中，或者当前人为发布人
                            canSupervise = !"1".equals(info.getIsSupervise());
                            tv_right_action.setText(canSupervise ? "督办" : "已督办");
                            tv_right_action.setBackgroundResource(canSupervise ? R.drawable.shape_theme_rectangle_22 : R.drawable.shape_grey_rectangle_22);
                            // Status "4" adds recall for any matched user. Status "6" adds delay
                            // only when the user is the publisher, so a branch auditor who is not
                            // the publisher gets only the right button there.
                            if ("4".equals(info.getStatus())) {
                                //展示撤回按钮
                                canRecall = true;
                            } else if ("6".equals(info.getStatus())) {
                                //发布人展示延期按钮
                                if (!TextUtils.isEmpty(info.getPublishUser())
                                        && MyUtil.containsUserId(info.getPublishUser(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
                                    canDelay = true;
                                }
                            }
                            // The left button and its divider show only when a recall or delay is
                            // granted. The right button is visible in all three layouts and
                            // already carries its supervise text and background.
                            setBottomControlVisible();
                            //显示,根据权限展示
                            if (canRecall) {
                                tv_left_action.setVisibility(View.VISIBLE);
                                view_bottom_split.setVisibility(View.VISIBLE);
                                tv_right_action.setVisibility(View.VISIBLE);
                                tv_left_action.setText("撤回");
                            } else if (canDelay) {
                                tv_left_action.setVisibility(View.VISIBLE);
                                view_bottom_split.setVisibility(View.VISIBLE);
                                tv_right_action.setVisibility(View.VISIBLE);
                                tv_left_action.setText("延长时间");
                            } else {
                                tv_left_action.setVisibility(View.GONE);
                                view_bottom_split.setVisibility(View.GONE);
                                tv_right_action.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //没有权限的时候，隐藏
                            setBottomControlGone();
                        }
                        break;
                    // For statuses 2 and 7, matched users can score; unmatched users leave with
                    // the bar still hidden from the reset above.
                    case "2":
                    case "7":
                        if (!TextUtils.isEmpty(info.getBranchAudit()) && MyUtil.containsUserId(info.getBranchAudit(), MyDroid.getsInstance().getUserInfo().getOperateUserId())
                                || !TextUtils.isEmpty(info.getPublishUser()) && MyUtil.containsUserId(info.getPublishUser(), MyDroid.getsInstance().getUserInfo().getOperateUserId())
                                ) {
                            //包含在当前集团待审核名单中，或者当前人为发布人
                            setBottomControlVisible();
                            tv_left_action.setVisibility(View.GONE);
                            view_bottom_split.setVisibility(View.GONE);
                            tv_right_action.setVisibility(View.VISIBLE);
                            tv_right_action.setBackgroundResource(R.drawable.shape_theme_rectangle_22);
                            tv_right_action.setText("评分");
                            canEvaluate = true;
                        }
                        break;
                    default:
                        //其他状态，隐藏
                        setBottomControlGone();
                        break;
                }
            }
        } else if (MyDroid.getsInstance().haveOrgAuth()) {
            if (!TextUtils.isEmpty(info.getStatus())) {
                switch (info.getStatus()) {
                    case "1":
                    case "2":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                        // Org level checks the group audit string instead of the branch one, and
                        // also offers supervision for statuses 2 and 7.
                        if (!TextUtils.isEmpty(info.getGroupAudit())
                                && MyUtil.containsUserId(info.getGroupAudit(), MyDroid.getsInstance().getUserInfo().getOperateUserId())
                                || !TextUtils.isEmpty(info.getPublishUser()) && MyUtil.containsUserId(info.getPublishUser(), MyDroid.getsInstance().getUserInfo().getOperateUserId())
                                ) {
                            //包含在当前审核名单中，或者当前人为发布人
                            canSupervise = !"1".equals(info.getIsSupervise());
                            tv_right_action.setText(canSupervise ? "督办" : "已督办");
                            tv_right_action.setBackgroundResource(canSupervise ? R.drawable.shape_theme_rectangle_22 : R.drawable.shape_grey_rectangle_22);
                            // Recall here is tied to status "5", and delay is granted for "6" or
                            // "7" to any matched user, not only the publisher as in the company
                            // branch.
                            if ("5".equals(info.getStatus())) {
                                //展示撤回按钮
                                canRecall = true;
                            } else if ("6".equals(info.getStatus()) || "7".equals(info.getStatus())) {
                                //展示延期按钮
                                canDelay = true;
                            }
                            setBottomControlVisible();
                            //显示,根据权限展示
                            if (canRecall) {
                                tv_left_action.setVisibility(View.VISIBLE);
                                view_bottom_split.setVisibility(View.VISIBLE);
                                tv_right_action.setVisibility(View.VISIBLE);
                                tv_left_action.setText("撤回");
                            } else if (canDelay) {
                                tv_left_action.setVisibility(View.VISIBLE);
                                view_bottom_split.setVisibility(View.VISIBLE);
                                tv_right_action.setVisibility(View.VISIBLE);
                                tv_left_action.setText("延长时间");
                            } else {
                                tv_left_action.setVisibility(View.GONE);
                                view_bottom_split.setVisibility(View.GONE);
                                tv_right_action.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // Statuses 3 and 8 offer scoring, and only to matched users; others keep the
                    // hidden bar.
                    case "3":
                    case "8":
                        if (!TextUtils.isEmpty(info.getGroupAudit())
                                && MyUtil.containsUserId(info.getGroupAudit(), MyDroid.getsInstance().getUserInfo().getOperateUserId())
                                || !TextUtils.isEmpty(info.getPublishUser()) && MyUtil.containsUserId(info.getPublishUser(), MyDroid.getsInstance().getUserInfo().getOperateUserId())
                                ) {
                            //包含在当前审核名单中，或者当前人为发布人
                            setBottomControlVisible();
                            tv_left_action.setVisibility(View.GONE);
                            view_bottom_split.setVisibility(View.GONE);
                            tv_right_action.setVisibility(View.VISIBLE);
                            tv_right_action.setBackgroundResource(R.drawable.shape_theme_rectangle_22);
                            tv_right_action.setText("评分");
                            canEvaluate = true;
                        }
                        break;
                    default:
                        //其他状态，隐藏
                        setBottomControlGone();
                        break;
                }
            }
        } else {
            //没有权限的时候，隐藏
            setBottomControlGone();
        }
    }

    /**
     * Hides the whole bar, including both buttons and the divider, so callers need not reset the
     * children.
     */
    private void setBottomControlGone() {
        ll_bottom_control.setVisibility(View.GONE);
    }

    private void setBottomControlVisible() {
        ll_bottom_control.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread and reloads the detail when an UpdateSuperviseEvent arrives with
     * isUpdate true; an event with false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskDetail(UpdateSuperviseEvent event) {
        if (event.isUpdate()) {
            initData();
        }
    }
}
