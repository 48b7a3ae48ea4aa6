/*
 * Shows one operate task, loaded by id, in three parts: its details, a list of supervise records
 * and a completion history. It also shows one action button whose label and handler depend on the
 * task's custom flag, its status value, the user's role flags, and whether the user's id appears
 * among the task's responsible ids. onResume sends three requests through OperateTaskLogic. Their
 * replies arrive as Messages on the main thread in onDataEven, which routes each one by its what
 * value to setUI or to one of the two list adapters. The button leads to the handling, overdue
 * feedback or review screens, or to a supervise dialog whose reply reloads the whole screen.
 * Material and attachment files are opened only after a storage read permission request.
 */
package com.rd.buildeducationteacher.ui.operatetask;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.logic.InfoResult;
import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.OperateNoticeUpdateEvent;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.basic.adapter.CommonAdapter;
import com.rd.buildeducationteacher.basic.adapter.CommonHolder;
import com.rd.buildeducationteacher.basic.adapter.MultiItemAdapter;
import com.rd.buildeducationteacher.basic.adapter.MultiItemTypeSupport;
import com.rd.buildeducationteacher.logic.operatetask.OperateTaskLogic;
import com.rd.buildeducationteacher.ui.operatetask.bean.OperateHistory;
import com.rd.buildeducationteacher.ui.operatetask.bean.OperateTaskDetailsBean;
import com.rd.buildeducationteacher.ui.operatetask.bean.OperateTaskSuperviseRecordBean;
import com.rd.buildeducationteacher.util.AlertDialogUtils;
import com.rd.buildeducationteacher.util.FileOpenUtils;
import com.rd.buildeducationteacher.util.MyUtil;
import com.rd.buildeducationteacher.util.StringUtils;
import com.rd.buildeducationteacher.util.TimeUtil;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsManager;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsResultAction;
import com.rd.buildeducationteacher.widget.CenterListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运营任务详情
 */

public class OperateTaskDetailsActivity extends AppBasicActivity {
    /**
     * Supervise record list, driven by mAdapter and refilled from the operateTaskSupervisionRecord
     * reply.
     */
    @ViewInject(R.id.rc)
    RecyclerView mRecyclerView;
    /**
     * The single action button. initView hides it, and setUI sets its label, background, enabled
     * state, visibility and click handler on each details reply.
     */
    @ViewInject(R.id.btn)
    Button btn;
    /**
     * Completion history list, driven by mAdapter2, which picks one of three row layouts per
     * entry.
     */
    @ViewInject(R.id.rc2)
    RecyclerView mRecyclerView2;
    /**
     * Row for the task's material file. Tapping it opens the file after permission is granted. For
     * custom tasks setUI always leaves it hidden.
     */
    @ViewInject(R.id.ll_file)
    LinearLayout ll_file;
    /**
     * 任务名称
     */
    @ViewInject(R.id.tv_task_name)
    TextView tv_task_name;
    /**
     * 任务图片
     */
    @ViewInject(R.id.iv_task_image)
    ImageView iv_task_image;
    /**
     * 文件名
     */
    @ViewInject(R.id.tv_file_name)
    TextView tv_file_name;

    /**
     * Start date. Custom tasks show hours and minutes; other tasks show the date only.
     */
    @ViewInject(R.id.tv_task_start_time)
    TextView tv_task_start_time;

    /**
     * End date. Custom tasks use originalEndTime; other tasks use endTime, falling back to
     * originalEndTime when endTime is empty.
     */
    @ViewInject(R.id.tv_task_end_time)
    TextView tv_task_end_time;
    //倒计时控件
    @ViewInject(R.id.tv_countdown)
    TextView tv_countdown;

    /**
     * setUI makes the school, company, position and receiver rows visible only for non-custom
     * tasks. The role flags are checked in the order org, company, school master, and the first
     * one that holds decides which rows appear.
     */
    @ViewInject(R.id.tv_school_name)
    TextView tvSchoolName;
    @ViewInject(R.id.ll_school_name)
    LinearLayout llSchoolName;

    @ViewInject(R.id.tv_company_name)
    TextView tvCompanyName;
    @ViewInject(R.id.ll_company_name)
    LinearLayout llCompanyName;

    @ViewInject(R.id.tv_position)
    TextView tvPosition;
    @ViewInject(R.id.ll_position)
    LinearLayout llPosition;


    @ViewInject(R.id.tv_task_receiver_name)
    TextView tvTaskReceiverName;
    @ViewInject(R.id.ll_task_receiver_name)
    LinearLayout llTaskReceiverName;

    @ViewInject(R.id.tv_task_require)
    TextView tv_task_require;    //任务要求
    @ViewInject(R.id.tv_task_require_label)
    TextView tv_task_require_label;

    /**
     * Holds plain Objects. The row binder acts only on OperateTaskSuperviseRecordBean elements and
     * leaves any other row's views untouched.
     */
    List<Object> mList;
    CommonAdapter<Object> mAdapter;
    MultiItemAdapter<OperateHistory> mAdapter2;
    List<OperateHistory> mList2;

    /**
     * Turns each history entry into a view type and each view type into a layout. mAdapter2 relies
     * on both mappings.
     */
    MultiItemTypeSupport<OperateHistory> itemTypeSupport;

    OperateTaskLogic mOperateTaskLogic;
    /**
     * Task id from the launching intent. It stays -1 when no "id" extra was given, and that -1 is
     * then sent in all three requests.
     */
    int mId = -1;

    /**
     * Latest details reply. The click handlers built in setUI read the id from this field when
     * they fire, so they use the newest bean rather than the one they were built with.
     */
    OperateTaskDetailsBean mOperateTaskDetailsBean;

    /**
     * Launches this screen for a task. initData reads the id back under the same "id" key.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, OperateTaskDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    /**
     * Each time the screen resumes, this shows a progress dialog and sends the details, supervise
     * record and history requests. Coming back from the handling, feedback or review screens
     * therefore redraws fresh data. It is also called directly by the title click and after every
     * supervise reply. Only the details and supervise branches of onDataEven hide the progress.
     * mOperateTaskLogic and mId must already be set by initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgress(getString(R.string.loading_text));
        mOperateTaskLogic.operateTaskDetails(mId);//任务详情
        mOperateTaskLogic.operateTaskSupervisionRecord(mId);//督办记录
        mOperateTaskLogic.operateTaskHistory(mId);//完成历史
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operate_task_details;
    }

    /**
     * Sets the hidden defaults that setUI later overrides and builds the attachment dialog once
     * for reuse. It also creates both adapters around lists that onDataEven refills in place, so
     * the list objects must never be replaced.
     */
    @Override
    protected void initView() {
        setTitleBar(true, "任务详情", false);
        setTitleTextColor(R.color.insurance_title_color);
        // The countdown and button start hidden, so nothing is clickable before setUI has given
        // the button a label and handler.
        tv_countdown.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        initFileDialog();
        //默认隐藏任务要求
        tv_task_require_label.setVisibility(View.GONE);
        tv_task_require.setVisibility(View.GONE);


        //标题点击刷新数据
        tv_task_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResume();
            }
        });

        /*督办记录*/
        mList = new ArrayList<>();
        // Each supervise record row shows the level label, the comment and the creation time.
        mAdapter = new CommonAdapter<Object>(OperateTaskDetailsActivity.this, mList, R.layout.item_supervise_record) {

            @Override
            public void bindHolder(CommonHolder holder, Object o, int position) {
                if (o instanceof OperateTaskSuperviseRecordBean) {
                    OperateTaskSuperviseRecordBean operateTaskSuperviseRecordBean = (OperateTaskSuperviseRecordBean) o;
                    // The level text is chosen as follows: a missing level shows "未知Level", a
                    // level with an empty label shows a dictionary mapping error, and otherwise
                    // the label itself is shown.
                    if (operateTaskSuperviseRecordBean.getSuperviseLevel() != null) {
                        if (TextUtils.isEmpty(operateTaskSuperviseRecordBean.getSuperviseLevel().getLabel())) {
                            holder.setText(R.id.tv_type, "客户端与服务器字典映射错误！");
                        } else {
                            holder.setText(R.id.tv_type, operateTaskSuperviseRecordBean.getSuperviseLevel().getLabel());
                        }
                    } else {
                        holder.setText(R.id.tv_type, "未知Level");
                    }

                    holder.setText(R.id.tv_comment, operateTaskSuperviseRecordBean.getComment());
                    holder.setText(R.id.tv_time, operateTaskSuperviseRecordBean.getCreateTime());
                }

            }
        };
        mRecyclerView.setAdapter(mAdapter);

        /*完成历史*/
        mList2 = new ArrayList<>();

        // Used by mAdapter2 both to choose a layout and, inside bindHolder, to choose which fields
        // to fill.
        itemTypeSupport = new MultiItemTypeSupport<OperateHistory>() {
            @Override
            public int getItemViewType(int position, OperateHistory operateHistory) {

                // The type string must parse as an int; for example "2" gives type 2. Non-numeric
                // text makes parseInt throw NumberFormatException while the list is laid out.
                return Integer.parseInt(operateHistory.getType());
            }

            @Override
            public int getLayoutId(int itemType) {
                // Type 1 gets the overdue layout and type 2 the review layout. Every other value,
                // such as 0 or 3, gets the completion layout.
                if (1 == itemType) {
                    return R.layout.item_operate_overdue;
                } else if (2 == itemType) {
                    return R.layout.item_operate_review;
                } else {
                    return R.layout.item_operate_complete;
                }
            }
        };
        mAdapter2 = new MultiItemAdapter<OperateHistory>(OperateTaskDetailsActivity.this, mList2, itemTypeSupport) {


            @Override
            public void bindHolder(CommonHolder holder, OperateHistory o, int position) {
                // Rereads the view type for this position so that the fields filled always match
                // the layout chosen by itemTypeSupport.
                if (1 == getItemViewType(position)) {
                    holder.setText(R.id.tv_overdue, o.getComment());
                    holder.setText(R.id.tv_overdue_time, o.getCreateTime());
                } else if (2 == getItemViewType(position)) {
                    // A review result of exactly "废弃" hides the new end time. Any other result is
                    // shown as "重办", and its text with the prefix "重办时间：" removed becomes the new
                    // end time; for example "重办时间：X" displays "X".
                    if ("废弃".equals(o.getOperateResult())) {
                        holder.setVisible(R.id.tv_again_end_time_label, View.GONE);
                        holder.setVisible(R.id.cv_again_end_time, View.GONE);
                        holder.setText(R.id.tv_review_result, "废弃");
                    } else {
                        holder.setVisible(R.id.tv_again_end_time_label, View.VISIBLE);
                        holder.setVisible(R.id.cv_again_end_time, View.VISIBLE);
                        holder.setText(R.id.tv_review_result, "重办");
                        holder.setText(R.id.tv_again_end_time, o.getOperateResult().replace("重办时间：", ""));
                    }

                    // An empty review remark displays "无".
                    holder.setText(R.id.tv_again_remark, !TextUtils.isEmpty(o.getComment()) ? o.getComment() : "无");
                } else {
                    // A completion row shows its time and result text, with "无" when the result is
                    // empty, plus an optional file row.
                    holder.setText(R.id.tv_complete_time, o.getCreateTime());
                    holder.setText(R.id.tv_complete_situation,
                            !TextUtils.isEmpty(o.getOperateResult()) ? o.getOperateResult() : "无");

                    // Whether the file row shows depends only on the list being non-empty and its
                    // first entry having a name. The names of later entries play no part in this
                    // choice.
                    if (o.getAttachments() != null && o.getAttachments().size() > 0) {
                        if (TextUtils.isEmpty(o.getAttachments().get(0).getName())) {
                            holder.setVisible(R.id.ll_complete_file, View.GONE);
                        } else {
                            holder.setVisible(R.id.ll_complete_file, View.VISIBLE);

                            // Joins every attachment name with commas and no trailing separator;
                            // for example, names a, b and c give "a,b,c".
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < o.getAttachments().size(); i++) {
                                stringBuilder.append(StringUtils.getNotNULLStr(o.getAttachments().get(i).getName()));
                                stringBuilder.append(i == o.getAttachments().size() - 1 ? "" : ",");
                            }
                            holder.setText(R.id.tv_complete_file_name, stringBuilder.toString());
                            // Tapping the file row opens the shared dialog, filled with this
                            // entry's attachments.
                            holder.setClickListener(R.id.ll_complete_file, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showFileListDialog(o.getAttachments());
                                }
                            });
                        }


                    } else {
                        holder.setVisible(R.id.ll_complete_file, View.GONE);
                    }

                }
            }
        };
        mRecyclerView2.setAdapter(mAdapter2);
    }

    /**
     * Creates the task logic that sends every request made by this screen, registers it with the
     * base activity, and reads the task id from the intent.
     */
    @Override
    protected void initData() {
        mOperateTaskLogic = (OperateTaskLogic) registLogic(new OperateTaskLogic(OperateTaskDetailsActivity.this, OperateTaskDetailsActivity.this));
        mId = getIntent().getIntExtra("id", -1);
    }

    /**
     * Receives each reply as a Message on the main thread. what holds the request's resource id
     * and obj holds the InfoResult. Replies that arrive while the activity is finishing are
     * dropped, so no view of a closing screen is touched. When checkResult fails, the branch skips
     * its data step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEven(Message msg) {
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case R.id.operateTaskDetails://任务详情
                hideProgress();
                if (checkResult(msg)) {
                    // The bean is stored before setUI runs, so the handlers that setUI builds find
                    // it in mOperateTaskDetailsBean.
                    mOperateTaskDetailsBean = ((InfoResult<OperateTaskDetailsBean>) msg.obj).getData();
                    setUI(mOperateTaskDetailsBean);

                }
                break;
            case R.id.operateTaskSupervision://督办
                hideProgress();
                if (checkResult(msg)) {
                    // A successful supervise posts OperateNoticeUpdateEvent(true) for other
                    // subscribers and confirms with a toast.
                    EventBus.getDefault().post(new OperateNoticeUpdateEvent(true));
                    showToast("已督办！");

                }
                // Reloads whether the supervise succeeded or not, so setUI rebuilds the button
                // from the freshly returned isSupervise value.
                onResume();
                break;
            case R.id.operateTaskHistory://完成历史
                if (checkResult(msg)) {
                    List<OperateHistory> item = ((InfoResult<List<OperateHistory>>) msg.obj).getData();
                    // Cleared and refilled in place because mAdapter2 holds this same list object.
                    // The same applies to mList and mAdapter below.
                    mList2.clear();
                    mList2.addAll(item);
                    mAdapter2.notifyDataSetChanged();
                }
                break;
            case R.id.operateTaskSupervisionRecord://任务详情的督办记录
                if (checkResult(msg)) {
                    List<OperateTaskSuperviseRecordBean> item = ((InfoResult<List<OperateTaskSuperviseRecordBean>>) msg.obj).getData();
                    mList.clear();
                    mList.addAll(item);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Fills every detail view from one bean, then sets up the action button. Custom tasks are
     * handled first and only look at status "5". Other tasks fill the role rows and dates, then
     * branch on the status value "0", "1", "2", or "3"/"4". Within each status, the user's role
     * flags and whether their id is among the responsible ids decide the button.
     */
    private void setUI(final OperateTaskDetailsBean operateTaskDetailsBean) {
        // Logs the operator id before the null check, so it runs even when the reply carried no
        // bean.
        Log.e("slh", "用户ID:" + MyDroid.getsInstance().getUserInfo().getOperateUserId());
        if (operateTaskDetailsBean == null) {
            return;
        }
        tv_task_name.setText(operateTaskDetailsBean.getItemName());

        // Loads the task icon, showing the default image while loading and on error.
        Glide.with(this)
                .load(operateTaskDetailsBean.getIconName())
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .into(iv_task_image);

        // The requirement label and text are shown together, and only when the requirement is
        // non-empty.
        if (TextUtils.isEmpty(operateTaskDetailsBean.getItemRequire())) {

            tv_task_require_label.setVisibility(View.GONE);
            tv_task_require.setVisibility(View.GONE);
        } else {
            tv_task_require_label.setVisibility(View.VISIBLE);
            tv_task_require.setVisibility(View.VISIBLE);
            tv_task_require.setText(operateTaskDetailsBean.getItemRequire());
        }

        // The material row gets a click handler only when the id, name and path are all non-empty.
        // Otherwise it is hidden for custom tasks and left visible, with no new handler, for the
        // other tasks.
        if (!TextUtils.isEmpty(operateTaskDetailsBean.getMaterialId()) && !TextUtils.isEmpty(operateTaskDetailsBean.getMaterialName())
                && !TextUtils.isEmpty(operateTaskDetailsBean.getMaterialPath())) {
            ll_file.setVisibility(View.VISIBLE);
            tv_file_name.setText(operateTaskDetailsBean.getMaterialName());
            ll_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is checked again when tapped, because the handler is only attached
                    // while the row is bound to this bean.
                    if (TextUtils.isEmpty(operateTaskDetailsBean.getMaterialPath())) {
                        return;
                    }
                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(OperateTaskDetailsActivity.this, permissions, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            // The extension is taken from the path's last dot, dot included. For
                            // example, a path ending in "plan.pdf" with the material name "Plan"
                            // is opened as "Plan.pdf".
                            String extension = operateTaskDetailsBean.getMaterialPath().substring(operateTaskDetailsBean.getMaterialPath().lastIndexOf("."));
                            FileOpenUtils.openFile(OperateTaskDetailsActivity.this, operateTaskDetailsBean.getMaterialPath(), operateTaskDetailsBean.getMaterialName() + extension);
                        }

                        @Override
                        public void onDenied(String permission) {
                            showToast("未获取到读写权限");
                        }
                    });
                }
            });

        } else {
            if (operateTaskDetailsBean.getIsCustom() != null && "1".equals(operateTaskDetailsBean.getIsCustom().getValue()))
                ll_file.setVisibility(View.GONE);
            else
                ll_file.setVisibility(View.VISIBLE);
        }

        // True only when isCustom exists and its value is "1". It is passed to the handling screen
        // together with attachmentType.
        final boolean isCustomTask;
        if (operateTaskDetailsBean.getIsCustom() != null && "1".equals(operateTaskDetailsBean.getIsCustom().getValue()))
            isCustomTask = true;
        else
            isCustomTask = false;

        final String attachmentType = operateTaskDetailsBean.getAttachmentType();
        // Custom task branch. It hides the material row again, whatever the material check above
        // decided.
        if (operateTaskDetailsBean.getIsCustom() != null && "1".equals(operateTaskDetailsBean.getIsCustom().getValue())) {
            /*是自定义任务*/
            ll_file.setVisibility(View.GONE);
            tv_task_start_time.setText(DateUtils.formatDate(operateTaskDetailsBean.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            tv_task_end_time.setText(DateUtils.formatDate(operateTaskDetailsBean.getOriginalEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            // Only status "5" gives a custom task a button, labelled "办理" and always enabled.
            // getTaskStatus must be non-null here and in every status check below.
            if ("5".equals(operateTaskDetailsBean.getTaskStatus().getValue())) {
                btn.setText("办理");
                btn.setEnabled(true);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OperateTransactCompleteActivity.start(OperateTaskDetailsActivity.this, mOperateTaskDetailsBean.getId(), attachmentType, isCustomTask);
                    }
                });
                btn.setVisibility(View.VISIBLE);
            } else {
                /*其他状态下不可见*/
                btn.setVisibility(View.GONE);
            }
        } else {
            // The role rows are shown from the most to the least senior flag: org shows four rows,
            // company three, school master two. With no flag, this code shows none of them. Empty
            // values display as blank text.
            if (MyDroid.getsInstance().haveOrgAuth()) {
                llCompanyName.setVisibility(View.VISIBLE);
                llSchoolName.setVisibility(View.VISIBLE);
                llPosition.setVisibility(View.VISIBLE);
                llTaskReceiverName.setVisibility(View.VISIBLE);


                tvCompanyName.setText(TextUtils.isEmpty(operateTaskDetailsBean.getCompanyName()) ? "" : operateTaskDetailsBean.getCompanyName());
                tvSchoolName.setText(TextUtils.isEmpty(operateTaskDetailsBean.getCampusName()) ? "" : operateTaskDetailsBean.getCampusName());
                tvPosition.setText(TextUtils.isEmpty(operateTaskDetailsBean.getJobId()) ? "" : operateTaskDetailsBean.getJobId());
                tvTaskReceiverName.setText(!TextUtils.isEmpty(operateTaskDetailsBean.getUserName()) ? operateTaskDetailsBean.getUserName() : "");

            } else if (MyDroid.getsInstance().haveCompanyAuth()) {
                llSchoolName.setVisibility(View.VISIBLE);
                llPosition.setVisibility(View.VISIBLE);
                llTaskReceiverName.setVisibility(View.VISIBLE);
                tvSchoolName.setText(TextUtils.isEmpty(operateTaskDetailsBean.getCampusName()) ? "" : operateTaskDetailsBean.getCampusName());
                tvPosition.setText(TextUtils.isEmpty(operateTaskDetailsBean.getJobId()) ? "" : operateTaskDetailsBean.getJobId());
                tvTaskReceiverName.setText(!TextUtils.isEmpty(operateTaskDetailsBean.getUserName()) ? operateTaskDetailsBean.getUserName() : "");
            } else if (MyDroid.getsInstance().haveSchoolMasterAuth()) {
                llPosition.setVisibility(View.VISIBLE);
                llTaskReceiverName.setVisibility(View.VISIBLE);
                tvPosition.setText(TextUtils.isEmpty(operateTaskDetailsBean.getJobId()) ? "" : operateTaskDetailsBean.getJobId());
                tvTaskReceiverName.setText(!TextUtils.isEmpty(operateTaskDetailsBean.getUserName()) ? operateTaskDetailsBean.getUserName() : "");
            }

            // For non-custom tasks both dates drop the time of day. The end date prefers endTime
            // and falls back to originalEndTime.
            String startTime = operateTaskDetailsBean.getStartTime();
            String endTime = TextUtils.isEmpty(operateTaskDetailsBean.getEndTime()) ? operateTaskDetailsBean.getOriginalEndTime() : operateTaskDetailsBean.getEndTime();

            //日期格式化
            tv_task_start_time.setText(DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            tv_task_end_time.setText(DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));


            // Status "0" shows remaining days. beforeNow is true once the start time has passed.
            // Both the countdown and the enabled state of "办理" and "督办" depend on it, so before
            // the start the button is visible but disabled.
            if ("0".equals(operateTaskDetailsBean.getTaskStatus().getValue())) {
                btn.setBackgroundResource(R.drawable.shape_button_agree);
                btn.setVisibility(View.VISIBLE);
                boolean beforeNow = TimeUtil.isBeforeNow(operateTaskDetailsBean.getStartTime());
                if (beforeNow) {
                    tv_countdown.setVisibility(View.VISIBLE);
                    String days = TextUtils.isEmpty(operateTaskDetailsBean.getEndTime()) ? operateTaskDetailsBean.getOriginalEndTime() : operateTaskDetailsBean.getEndTime();
                    // The countdown is coloured from index 2 in task_hint_yellow_bg; for example,
                    // with 3 days left the text is "剩余3天结束" and "3" is coloured.
                    setSpannableStr("剩余%1$s天结束", TimeUtil.timeDifferenceDays(days), 2, tv_countdown, false);
                } else {
                    tv_countdown.setVisibility(View.GONE);
                }

                // For users who are not responsible, each role checks a different number of
                // leading characters of isSupervise: org checks index 0 only, company indexes 0
                // and 1, and school master indexes 0 to 2. A '1' in any checked position shows a
                // disabled "已督办". isSupervise must be at least that long, or charAt throws.
                if (MyDroid.getsInstance().haveOrgAuth()) {
                    // The responsible person is found by a whole-id match of the operator's id
                    // within userId, so userId can hold several ids. A responsible person gets "办理"
                    // instead of supervising, whatever their role.
                    if (!TextUtils.isEmpty(operateTaskDetailsBean.getUserId()) && MyUtil.containsUserId(operateTaskDetailsBean.getUserId(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
                        btn.setText("办理");//责任人身份
                        btn.setEnabled(beforeNow);                  //点击事件
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OperateTransactCompleteActivity.start(OperateTaskDetailsActivity.this, mOperateTaskDetailsBean.getId(), attachmentType, isCustomTask);
                            }
                        });
                    } else {
                        //不是负责人身份
                        if ('1' == operateTaskDetailsBean.getIsSupervise().charAt(0)) {
                            btn.setText("已督办");
                            btn.setEnabled(false);
                        } else {
                            btn.setText("督办");
                            btn.setEnabled(beforeNow);
                        }

                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The bottom sheet hands back the typed text. It is sent with the
                                // task id as the supervise request, whose reply goes to the
                                // operateTaskSupervision branch of onDataEven.
                                AlertDialogUtils.showBottomSheetEditDialog(OperateTaskDetailsActivity.this, new AlertDialogUtils.RefuseInfoPromptListener() {
                                    @Override
                                    public void onClick(final String event) {
                                        showProgress(getString(R.string.loading_text));
                                        mOperateTaskLogic.operateTaskSupervision(mOperateTaskDetailsBean.getId(), event);
                                    }
                                });
                            }
                        });

                    }
                } else if (MyDroid.getsInstance().haveCompanyAuth()) {
                    // Company role. It follows the same rules as org, but two isSupervise
                    // positions count toward "已督办".
                    if (!TextUtils.isEmpty(operateTaskDetailsBean.getUserId()) && MyUtil.containsUserId(operateTaskDetailsBean.getUserId(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
                        btn.setText("办理");//责任人身份
                        btn.setEnabled(beforeNow);                  //点击事件
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OperateTransactCompleteActivity.start(OperateTaskDetailsActivity.this, mOperateTaskDetailsBean.getId(), attachmentType, isCustomTask);
                            }
                        });
                    } else {
                        //不是负责人身份
                        if ('1' == operateTaskDetailsBean.getIsSupervise().charAt(0) || '1' == operateTaskDetailsBean.getIsSupervise().charAt(1)) {
                            btn.setText("已督办");
                            btn.setEnabled(false);
                        } else {
                            btn.setText("督办");
                            btn.setEnabled(beforeNow);
                        }

                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                AlertDialogUtils.showBottomSheetEditDialog(OperateTaskDetailsActivity.this, new AlertDialogUtils.RefuseInfoPromptListener() {
                                    @Override
                                    public void onClick(final String event) {
                                        showProgress(getString(R.string.loading_text));
                                        mOperateTaskLogic.operateTaskSupervision(mOperateTaskDetailsBean.getId(), event);
                                    }
                                });
                            }
                        });

                    }
                } else if (MyDroid.getsInstance().haveSchoolMasterAuth()) {
                    // School master role. It follows the same rules, but three isSupervise
                    // positions count toward "已督办".
                    if (!TextUtils.isEmpty(operateTaskDetailsBean.getUserId()) && MyUtil.containsUserId(operateTaskDetailsBean.getUserId(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
                        btn.setText("办理");//责任人身份
                        btn.setEnabled(beforeNow);                  //点击事件
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OperateTransactCompleteActivity.start(OperateTaskDetailsActivity.this, mOperateTaskDetailsBean.getId(), attachmentType, isCustomTask);
                            }
                        });
                    } else {
                        //不是负责人身份
                        if ('1' == operateTaskDetailsBean.getIsSupervise().charAt(0) || '1' == operateTaskDetailsBean.getIsSupervise().charAt(1) || '1' == operateTaskDetailsBean.getIsSupervise().charAt(2)) {
                            btn.setText("已督办");
                            btn.setEnabled(false);
                        } else {
                            btn.setText("督办");
                            btn.setEnabled(beforeNow);
                        }

                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                AlertDialogUtils.showBottomSheetEditDialog(OperateTaskDetailsActivity.this, new AlertDialogUtils.RefuseInfoPromptListener() {
                                    @Override
                                    public void onClick(final String event) {
                                        showProgress(getString(R.string.loading_text));
                                        mOperateTaskLogic.operateTaskSupervision(mOperateTaskDetailsBean.getId(), event);
                                    }
                                });
                            }
                        });

                    }
                } else {
                    /*无身份*/
                    if (!TextUtils.isEmpty(operateTaskDetailsBean.getUserId()) && MyUtil.containsUserId(operateTaskDetailsBean.getUserId(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
                        // With no role flag, a responsible person still gets "办理", enabled only
                        // after the start time as for the other roles.
                        btn.setText("办理");//责任人身份
                        btn.setEnabled(beforeNow);                  //点击事件
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OperateTransactCompleteActivity.start(OperateTaskDetailsActivity.this, mOperateTaskDetailsBean.getId(), attachmentType, isCustomTask);
                            }
                        });
                    } else {
                        //不是负责人身份
                        btn.setEnabled(false);
                        // A user with no role who is not responsible has no action, so the button
                        // is hidden.
                        btn.setVisibility(View.GONE);
                    }

                }

            } else if ("1".equals(operateTaskDetailsBean.getTaskStatus().getValue())) {

                // Status "1" shows overdue days in red from index 3; for example, "已逾期12天" colours
                // "12". Unlike status "0", the buttons here are enabled without checking the start
                // time.
                btn.setBackgroundResource(R.drawable.shape_button_agree);
                btn.setVisibility(View.VISIBLE);

                String days = TextUtils.isEmpty(operateTaskDetailsBean.getEndTime()) ? operateTaskDetailsBean.getOriginalEndTime() : operateTaskDetailsBean.getEndTime();
                setSpannableStr("已逾期%1$s天", TimeUtil.timeDifferenceDays(days), 3,
                        tv_countdown, true);

                // A responsible user gets a red "逾期反馈" button that opens the overdue feedback
                // screen for this task id. Other users get the supervise button, with the same
                // per-role isSupervise check as for status "0".
                if (MyDroid.getsInstance().haveOrgAuth()) {

                    //责任人还能看到“逾期反馈”按钮
                    if (!TextUtils.isEmpty(operateTaskDetailsBean.getUserId()) && MyUtil.containsUserId(operateTaskDetailsBean.getUserId(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
                        btn.setText("逾期反馈");
                        btn.setEnabled(true);
                        btn.setBackgroundResource(R.drawable.shape_button_agree_red);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OperateOverdueFeedbackActivity.start(OperateTaskDetailsActivity.this, mOperateTaskDetailsBean.getId());
                            }
                        });
                    } else {
                        if ('1' == operateTaskDetailsBean.getIsSupervise().charAt(0)) {
                            btn.setText("已督办");
                            btn.setEnabled(false);
                        } else {
                            btn.setText("督办");
                            btn.setEnabled(true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialogUtils.showBottomSheetEditDialog(OperateTaskDetailsActivity.this, new AlertDialogUtils.RefuseInfoPromptListener() {
                                        @Override
                                        public void onClick(final String event) {
                                            showProgress(getString(R.string.loading_text));
                                            mOperateTaskLogic.operateTaskSupervision(mOperateTaskDetailsBean.getId(), event);
                                        }
                                    });
                                }
                            });
                        }
                    }
                } else if (MyDroid.getsInstance().haveCompanyAuth()) {
                    //责任人还能看到“逾期反馈”按钮
                    if (!TextUtils.isEmpty(operateTaskDetailsBean.getUserId()) && MyUtil.containsUserId(operateTaskDetailsBean.getUserId(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
                        btn.setText("逾期反馈");
                        btn.setEnabled(true);
                        btn.setBackgroundResource(R.drawable.shape_button_agree_red);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OperateOverdueFeedbackActivity.start(OperateTaskDetailsActivity.this, mOperateTaskDetailsBean.getId());
                            }
                        });
                    } else {
                        // Company role: a '1' at isSupervise index 0 or 1 marks the task as
                        // already supervised.
                        if ('1' == operateTaskDetailsBean.getIsSupervise().charAt(0) || '1' == operateTaskDetailsBean.getIsSupervise().charAt(1)) {
                            btn.setText("已督办");
                            btn.setEnabled(false);
                        } else {
                            btn.setText("督办");
                            btn.setEnabled(true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialogUtils.showBottomSheetEditDialog(OperateTaskDetailsActivity.this, new AlertDialogUtils.RefuseInfoPromptListener() {
                                        @Override
                                        public void onClick(final String event) {
                                            showProgress(getString(R.string.loading_text));
                                            mOperateTaskLogic.operateTaskSupervision(mOperateTaskDetailsBean.getId(), event);
                                        }
                                    });
                                }
                            });
                        }
                    }
                } else if (MyDroid.getsInstance().haveSchoolMasterAuth()) {

                    //责任人还能看到“逾期反馈”按钮
                    if (!TextUtils.isEmpty(operateTaskDetailsBean.getUserId()) && MyUtil.containsUserId(operateTaskDetailsBean.getUserId(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
                        btn.setText("逾期反馈");
                        btn.setBackgroundResource(R.drawable.shape_button_agree_red);
                        btn.setEnabled(true);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OperateOverdueFeedbackActivity.start(OperateTaskDetailsActivity.this, mOperateTaskDetailsBean.getId());
                            }
                        });
                    } else {
                        // School master role: a '1' at any of isSupervise indexes 0 to 2 marks the
                        // task as already supervised.
                        if ('1' == operateTaskDetailsBean.getIsSupervise().charAt(0) || '1' == operateTaskDetailsBean.getIsSupervise().charAt(1) || '1' == operateTaskDetailsBean.getIsSupervise().charAt(2)) {
                            btn.setText("已督办");
                            btn.setEnabled(false);
                        } else {
                            btn.setText("督办");
                            btn.setEnabled(true);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialogUtils.showBottomSheetEditDialog(OperateTaskDetailsActivity.this, new AlertDialogUtils.RefuseInfoPromptListener() {
                                        @Override
                                        public void onClick(final String event) {
                                            showProgress(getString(R.string.loading_text));
                                            mOperateTaskLogic.operateTaskSupervision(mOperateTaskDetailsBean.getId(), event);
                                        }
                                    });
                                }
                            });
                        }
                    }
                } else {

                    //无身份，责任人身份才有的操作
                    if (!TextUtils.isEmpty(operateTaskDetailsBean.getUserId()) && MyUtil.containsUserId(operateTaskDetailsBean.getUserId(), MyDroid.getsInstance().getUserInfo().getOperateUserId())) {
                        btn.setText("逾期反馈");
                        btn.setBackgroundResource(R.drawable.shape_button_agree_red);
                        btn.setEnabled(true);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OperateOverdueFeedbackActivity.start(OperateTaskDetailsActivity.this, mOperateTaskDetailsBean.getId());
                            }
                        });
                    } else {
                        // In the overdue state, a user with no role who is not responsible has no
                        // action.
                        btn.setEnabled(false);
                        btn.setVisibility(View.GONE);
                    }
                }

            } else if ("2".equals(operateTaskDetailsBean.getTaskStatus().getValue())) {

                // Status "2" always labels the button "审批" and shows the overdue count. The button
                // remains only for a user whose id is among timeoutUserId and whose role matches
                // timeoutUserType: "1" for a school master, "2" for company or org. Everyone else
                // has it hidden.
                btn.setBackgroundResource(R.drawable.shape_button_agree);
                btn.setVisibility(View.VISIBLE);
                btn.setText("审批");
                String days = TextUtils.isEmpty(operateTaskDetailsBean.getEndTime()) ? operateTaskDetailsBean.getOriginalEndTime() : operateTaskDetailsBean.getEndTime();
                setSpannableStr("已逾期%1$s天", TimeUtil.timeDifferenceDays(days), 3,
                        tv_countdown, true);

                if (!TextUtils.isEmpty(operateTaskDetailsBean.getTimeoutUserId()) && MyUtil.containsUserId(operateTaskDetailsBean.getTimeoutUserId(), MyDroid.getsInstance().getUserInfo().getOperateUserId())
                        && operateTaskDetailsBean.getTimeoutUserType() != null) {
                    if ((MyDroid.getsInstance().haveSchoolMasterAuth() && "1".equals(operateTaskDetailsBean.getTimeoutUserType().getValue()))
                            || (MyDroid.getsInstance().haveCompanyAuth() && "2".equals(operateTaskDetailsBean.getTimeoutUserType().getValue()))
                            || (MyDroid.getsInstance().haveOrgAuth() && "2".equals(operateTaskDetailsBean.getTimeoutUserType().getValue()))) {
                        btn.setVisibility(View.VISIBLE);
                        btn.setEnabled(true);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the review screen for the latest timeout record's id. When
                                // that record is missing, the tap does nothing.
                                if (mOperateTaskDetailsBean.getLatestTimeoutRecord() != null)
                                    OperateReviewActivity.start(OperateTaskDetailsActivity.this, mOperateTaskDetailsBean.getLatestTimeoutRecord().getId());
                            }
                        });
                    } else {
                        btn.setVisibility(View.GONE);
                    }
                } else {
                    btn.setVisibility(View.GONE);
                }
            } else if ("3".equals(operateTaskDetailsBean.getTaskStatus().getValue()) || "4".equals(operateTaskDetailsBean.getTaskStatus().getValue())) {
                // Statuses "3" and "4" show neither the countdown nor the button. Any status value
                // not handled above leaves the button as initView or an earlier reply left it.
                tv_countdown.setVisibility(View.GONE);
                btn.setBackgroundResource(R.drawable.shape_button_agree);
                btn.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Built once in initFileDialog and reused by every history row's file click; each show call
     * replaces its data.
     */
    private CenterListDialog<OperateHistory.AttachmentsBean> centerListDialog;

    /**
     * Sets up the attachment dialog. Picking an entry asks for storage read permission, then opens
     * that entry's path under its own name.
     */
    private void initFileDialog() {
        centerListDialog = new CenterListDialog<>(this, R.style.MyDialogStyleBottom);
        centerListDialog.setTitle("附件列表");
        centerListDialog.setPopupSelectSimpleDialogListener(new CenterListDialog.PopupSelectSimpleDialogListener<OperateHistory.AttachmentsBean>() {
            @Override
            public void onClickListener(int position, final OperateHistory.AttachmentsBean fileItem) {

                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(OperateTaskDetailsActivity.this, permissions, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        String path = fileItem.getPath();
                        // Unlike the material file, the attachment's name is used as it is, with
                        // no extension taken from the path.
                        FileOpenUtils.openFile(OperateTaskDetailsActivity.this, path,fileItem.getName());
                    }

                    @Override
                    public void onDenied(String permission) {
                        showToast("未获取到读写权限");
                    }
                });

            }

            @Override
            public void onFileRemove(int position) {

            }
        });
    }


    /**
     * A null list is ignored. Otherwise the dialog is shown first and then given the list, with
     * false as the second argument to setData.
     */
    private void showFileListDialog(List<OperateHistory.AttachmentsBean> list) {
        if (list != null) {
            centerListDialog.show();
            centerListDialog.setData(list, false);
        }
    }


    /**
     * 按格式填入内容并给内容着色，内容为空时显示错误提示
     *
     * @param part     格式串
     * @param content  填入的内容
     * @param part2    着色起始位置
     * @param textView 目标控件
     * @param isOver   是否逾期（逾期为红色）
     */
    public void setSpannableStr(String part, String content, int part2, TextView textView, boolean isOver) {
        // An empty count shows "数据错误！" and returns before the visibility call, so this path never
        // makes the view visible itself.
        if (TextUtils.isEmpty(content)) {
            textView.setText("数据错误！");
            return;
        }
        String format = String.format(part, content);
        SpannableString spannableString = new SpannableString(format);
        // Overdue counts are red; remaining-day counts use task_hint_yellow_bg.
        ForegroundColorSpan visibleSpan = new ForegroundColorSpan(isOver ? Color.RED : getResources().getColor(R.color.task_hint_yellow_bg));
        // The span covers the content's length starting at part2, so part2 must equal the index of
        // %1$s in part: 2 in "剩余%1$s天结束" and 3 in "已逾期%1$s天". For example, "已逾期12天" spans indexes
        // 3 to 5.
        spannableString.setSpan(visibleSpan, part2, part2 + String.valueOf(content).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
        textView.setVisibility(View.VISIBLE);
    }
}
