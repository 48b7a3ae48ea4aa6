/*
 * Binds a list of operation tasks into RecyclerView rows, all inflated from one layout. The
 * adapter-wide view type chosen at construction decides which binding branches run: which
 * organisation lines show, whether the progress block appears, and which deadline and label are
 * used. Edit mode and the display level are adapter state set from outside, and the current user's
 * authority is read from the MyDroid singleton on each bind. Row clicks go to an optional
 * listener, filtered by edit mode.
 */
package com.rd.buildeducationteacher.ui.operatetallask.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.util.GlideUtil;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.OperateTaskInfo;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OperateTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference and returned as-is by getDataSource, so changes a caller makes to it
     * appear after the next notify.
     */
    private List<OperateTaskInfo.TaskInfo> dataList;
    //是否是编辑状态
    private boolean isEditStatus = false;

    /**
     * One type for the whole adapter, returned for every position: 0 and 1 read the end time and
     * support one-key handling, 2 uses the park deadline, 3 and 4 use target-type labels, and only
     * 4 shows the progress block.
     */
    private int viewType = 0;
    /**
     * Read only by type 4 rows: "1", "2" and "3" show the department, branch company or campus
     * line; any other value shows none of them.
     */
    private String taskShowLevel = "0";

    public OperateTaskAdapter(Context ctx, List<OperateTaskInfo.TaskInfo> dataList, int viewType) {
        context = ctx;
        this.dataList = dataList;

        this.viewType = viewType;
    }

    /**
     * 更新数据
     */
    public void updateData(List<OperateTaskInfo.TaskInfo> dataList) {
        // Replaces the reference rather than copying, then redraws every row.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 获取数据源
     */
    public List<OperateTaskInfo.TaskInfo> getDataSource() {
        return this.dataList;
    }

    /**
     * Triggers no redraw, so the new level shows only on rows bound after this call.
     */
    public void setTaskShowLevel(String taskShowLevel) {
        this.taskShowLevel = taskShowLevel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Type1ViewHolder viewHolder = null;

        // All five types share one layout; the binding below, not the holder, makes them differ.
        if (viewType == 0 || viewType == 1 || viewType == 2 || viewType == 3 || viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_operate_task_all, parent, false);
            viewHolder = new Type1ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OperateTaskInfo.TaskInfo taskInfo = dataList.get(position);
        final int itemViewType = getItemViewType(position);

        Type1ViewHolder viewHolder = (Type1ViewHolder) holder;
        viewHolder.tvTaskRoleType.setVisibility(View.GONE);
        // The singleton decides from the task's supervise flag whether the role tag shows.
        viewHolder.tvTaskRoleType.setVisibility(MyDroid.getsInstance().showSupervise(taskInfo.getIsSupervise()) ? View.VISIBLE : View.GONE);

        //加载图片
        GlideUtil.glideLoader(context, taskInfo.getIconName(), R.mipmap.image_default, R.mipmap.image_default, viewHolder.ivTaskIcon);
        // Icon flag "1" dims the icon to 102 of 255 alpha, about 40%. The else branch resets full
        // alpha because recycled holders keep the last value.
        if ("1".equals(taskInfo.getIconFlag())) {
            viewHolder.ivTaskIcon.setImageAlpha(102);
        } else {
            viewHolder.ivTaskIcon.setImageAlpha(255);
        }

        viewHolder.tvTitle.setText(TextUtils.isEmpty(taskInfo.getItemName()) ? "" : taskInfo.getItemName());
        viewHolder.mTvTaskLabel.setVisibility(View.VISIBLE);

        //显示部门或园校
        viewHolder.mTvOrgName.setVisibility(View.GONE);
        viewHolder.mTvCompanyName.setVisibility(View.GONE);
        viewHolder.mTvSchoolName.setVisibility(View.GONE);
        viewHolder.mTvPositionName.setVisibility(View.GONE);
        // Every label starts hidden and the position block visible, so a recycled row never keeps
        // another task's choices; the branches below only turn lines on or off.
        viewHolder.mLlPositionRoot.setVisibility(View.VISIBLE);

        // All four texts are filled up front, whether or not they end up visible.
        viewHolder.mTvOrgName.setText("部门：    " + (TextUtils.isEmpty(taskInfo.getCompanyName()) ? "" : taskInfo.getCompanyName()));
        viewHolder.mTvCompanyName.setText("分公司：" + (TextUtils.isEmpty(taskInfo.getCompanyName()) ? "" : taskInfo.getCompanyName()));
        viewHolder.mTvSchoolName.setText("园校：    " + (TextUtils.isEmpty(taskInfo.getCampusName()) ? "" : taskInfo.getCampusName()));
        viewHolder.mTvPositionName.setText("岗位：    " + (TextUtils.isEmpty(taskInfo.getJobName()) ? "" : taskInfo.getJobName()));
        // For type 3 the task's scope type narrows what the user's authority allows; for example a
        // branch-authority user sees nothing for scope "1", company and position for "2", and
        // campus and position for any other scope.
        if (itemViewType == 3) {
            String scopeType = taskInfo.getType().getValue();
            if (MyDroid.getsInstance().haveOrgAuth()) {
                //总部权限：按范围类型显示部门、分公司、园校
                if ("1".equals(scopeType)) {
                    viewHolder.mTvOrgName.setVisibility(View.VISIBLE);
                    viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
                } else if ("2".equals(scopeType)) {
                    viewHolder.mTvCompanyName.setVisibility(View.VISIBLE);
                    viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTvCompanyName.setVisibility(View.VISIBLE);
                    viewHolder.mTvSchoolName.setVisibility(View.VISIBLE);
                    viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
                }
            } else if (MyDroid.getsInstance().haveCompanyAuth()) {
                //分公司权限
                if (!"1".equals(scopeType)) {
                    if ("2".equals(scopeType)) {
                        viewHolder.mTvCompanyName.setVisibility(View.VISIBLE);
                        viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mTvSchoolName.setVisibility(View.VISIBLE);
                        viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A campus-level user sees only the position line, and only for scopes other than
                // "1" and "2".
                if (!"1".equals(scopeType) && !"2".equals(scopeType)) {
                    //园校:岗位显示岗位名称
                    viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (MyDroid.getsInstance().haveOrgAuth()) {
                //总部：分公司、园校和岗位都展示
                viewHolder.mTvCompanyName.setVisibility(View.VISIBLE);
                viewHolder.mTvSchoolName.setVisibility(View.VISIBLE);
                viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
            } else if (MyDroid.getsInstance().haveCompanyAuth()) {
                //分公司：园校和岗位都展示
                viewHolder.mTvSchoolName.setVisibility(View.VISIBLE);
                viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
            } else {
                //园校:岗位显示岗位名称
                viewHolder.mTvPositionName.setVisibility(View.VISIBLE);
            }

            //是自定义任务
            if (taskInfo.getIsCustom() != null && "1".equals(taskInfo.getIsCustom().getValue())) {
                // Runs after the authority branch so that a custom task hides the whole position
                // block whatever was turned on above.
                viewHolder.mLlPositionRoot.setVisibility(View.GONE);
                viewHolder.mTvOrgName.setVisibility(View.GONE);
                viewHolder.mTvCompanyName.setVisibility(View.GONE);
                viewHolder.mTvSchoolName.setVisibility(View.GONE);
                viewHolder.mTvPositionName.setVisibility(View.GONE);
            }
        }

        //目标进度
        if (itemViewType == 4) {
            // Type 4 falls into the non-3 branch above, so the authority-based lines are hidden
            // again here and only taskShowLevel picks one.
            viewHolder.mLlTaskProgressress.setVisibility(View.VISIBLE);
            viewHolder.mTvOrgName.setVisibility(View.GONE);
            viewHolder.mTvCompanyName.setVisibility(View.GONE);
            viewHolder.mTvSchoolName.setVisibility(View.GONE);
            viewHolder.mTvPositionName.setVisibility(View.GONE);

            if ("1".equals(this.taskShowLevel)) {
                viewHolder.mTvOrgName.setVisibility(View.VISIBLE);
            }
            if ("2".equals(this.taskShowLevel)) {
                viewHolder.mTvCompanyName.setVisibility(View.VISIBLE);
            }
            if ("3".equals(this.taskShowLevel)) {
                viewHolder.mTvSchoolName.setVisibility(View.VISIBLE);
            }

            viewHolder.mTvTargetValue.setText(taskInfo.getTargetValue() + "");
            viewHolder.mTvDoneValue.setText(taskInfo.getDoneValue() + "");

            try {
                // Multiplying by 1.0 makes the division floating point. For example done 3 and
                // target 8 give 37.5, shown as "37.50%"; "0.00#" keeps two to three decimals, so 1
                // of 3 shows "33.333%". A zero target gives Infinity or NaN, which is reset to 0
                // and shows "0.00%".
                double p = taskInfo.getDoneValue() * 1.0 / taskInfo.getTargetValue() * 100.00;
                if (Double.isNaN(p) || Double.isInfinite(p)) {
                    p = 0;
                }
                DecimalFormat df = new DecimalFormat("0.00#");
                viewHolder.mTvDonePercentValue.setText(df.format(p) + "%");
            } catch (Exception ex) {
                // Any exception while computing or formatting falls back to the same zero text.
                viewHolder.mTvDonePercentValue.setText("0.00%");
            }

        } else {
            viewHolder.mLlTaskProgressress.setVisibility(View.GONE);
        }
        // Stays false except for types 0 and 1. It decides both whether the select icon shows in
        // edit mode and whether a click is passed on.
        boolean canOneKeyDealTask = false;

        String targetDateStr = "";

        //日常
        if (itemViewType == 1 || itemViewType == 0) {
            targetDateStr = TextUtils.isEmpty(taskInfo.getEndTime()) ? "" : taskInfo.getEndTime();
            if (taskInfo.getIsCustom() != null && "1".equals(taskInfo.getIsCustom().getValue())) {
                viewHolder.mTvTaskLabel.setBackgroundResource(R.mipmap.ic_task_label_operate2);
            } else {
                viewHolder.mTvTaskLabel.setBackgroundResource(R.mipmap.ic_task_label_operate);
            }

            // The selected state comes from the task itself, so selections survive rebinding.
            viewHolder.ivSelect.setSelected(taskInfo.isSelected());
            //开始日期
            Date startTime = DateUtils.stringToDate(taskInfo.getStartTime(), "yyyy-MM-dd");
            //状态为0或5、当前用户为任务所属用户、已过开始日期且非必做时，可一键处理
            if ((itemViewType == 1 || itemViewType == 0) && taskInfo.getTaskStatus() != null
                    && ("0".equals(taskInfo.getTaskStatus().getValue()) || "5".equals(taskInfo.getTaskStatus().getValue()))
                    && MyDroid.getsInstance().getUserInfo().getOperateUserId().equals(taskInfo.getUserId())
                    && new Date().getTime() > startTime.getTime()
                    && !"1".equals(taskInfo.getIsMust().getValue())) {
                // All five tests must pass: status "0" or "5", the operating user owns the task,
                // the start moment has passed, and the task is not must-do. The start date is
                // parsed without a time, so a task starting today qualifies once that day's
                // midnight has passed.
                canOneKeyDealTask = true;
            }
            //进入编辑模式
            if (this.isEditStatus) {
                // INVISIBLE keeps the icon's space so rows that can't be selected stay aligned
                // with those that can; outside edit mode the icon takes no space.
                viewHolder.ivSelect.setVisibility(canOneKeyDealTask ? View.VISIBLE : View.INVISIBLE);
            } else {
                viewHolder.ivSelect.setVisibility(View.GONE);
            }

        } else if (itemViewType == 2) {
            //园所任务
            targetDateStr = TextUtils.isEmpty(taskInfo.getParkDeadline()) ? "" : taskInfo.getParkDeadline() + " 23:59:59";
            // Park tasks have no type label.
            viewHolder.mTvTaskLabel.setVisibility(View.GONE);
        } else if (itemViewType == 3 || itemViewType == 4) {
            targetDateStr = TextUtils.isEmpty(taskInfo.getEndTime()) ? "" : taskInfo.getEndTime();

            //目标类型
            if (taskInfo.getTargetType() == null || TextUtils.isEmpty(taskInfo.getTargetType().getValue())) {
                viewHolder.mTvTaskLabel.setVisibility(View.GONE);
            } else {
                // Target types without a dedicated icon, such as "3", fall back to the generic
                // operate label.
                switch (taskInfo.getTargetType().getValue()) {
                    case "1":
                        viewHolder.mTvTaskLabel.setBackgroundResource(R.mipmap.ic_target_task_all_school);
                        break;
                    case "2":
                        viewHolder.mTvTaskLabel.setBackgroundResource(R.mipmap.ic_target_task_profit);
                        break;
                    case "4":
                        viewHolder.mTvTaskLabel.setBackgroundResource(R.mipmap.ic_target_task_new_school);
                        break;
                    case "5":
                        viewHolder.mTvTaskLabel.setBackgroundResource(R.mipmap.ic_target_task_continuation);
                        break;
                    case "6":
                        viewHolder.mTvTaskLabel.setBackgroundResource(R.mipmap.ic_target_task_student);
                        break;
                    default:
                        viewHolder.mTvTaskLabel.setBackgroundResource(R.mipmap.ic_task_label_operate2);
                        break;
                }
            }
        }
        // Every branch builds targetDateStr as yyyy-MM-dd HH:mm:ss. The park deadline is a bare
        // date, so it gets 23:59:59 appended to last through that day. Type 0 (the mixed list) reads
        // the end time as type 1 does.
        Date targetDate = DateUtils.stringToDate(targetDateStr, "yyyy-MM-dd HH:mm:ss");

        Calendar nowDate = Calendar.getInstance();
        long targetTime = targetDate.getTime();
        long nowTime = nowDate.getTimeInMillis();

        // The colour is reset on each bind because the holder is recycled.
        viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.main_hint_color));

        // Past and future deadlines render the same way: the prefix plus only the date part of the
        // deadline.
        if (targetTime < nowTime) {
            String dateStr = DateUtils.dateToString(targetDate, "yyyy-MM-dd");
            viewHolder.tvDate.setText("截至" + dateStr);
        } else {
            String dateStr = DateUtils.dateToString(targetDate, "yyyy-MM-dd");
            viewHolder.tvDate.setText("截至" + dateStr);
        }

        // canOneKeyDealTask is reassigned above, so it isn't effectively final; the anonymous
        // listener needs this final copy.
        final boolean finalCanOneKeyDealTask = canOneKeyDealTask;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // In edit mode only rows that can be one-key handled pass clicks on.
                    // canOneKeyDealTask is only set for types 0 and 1, so in edit mode other types ignore
                    // clicks.
                    if (isEditStatus) {
                        if (finalCanOneKeyDealTask) {
                            // position is the value captured at bind time, so it is current only
                            // as long as the rows are redrawn after the list changes.
                            onItemClickListener.onItemClick(position);
                        }
                    } else {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position and returns the constructor's type for every row.
        return viewType;
    }

    @Override
    public int getItemCount() {
        // dataList must not be null, since its size is read directly.
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; while it is null, clicks on rows do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置编辑状态
     */
    public void setEditStatus(boolean isEditStatus) {
        // A full redraw is needed so every row re-evaluates whether its select icon is visible,
        // invisible or gone.
        this.isEditStatus = isEditStatus;
        notifyDataSetChanged();
    }

    /**
     * Holds only the select icon, which onBindViewHolder toggles for types 0 and 1.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivSelect;

        public MyViewHolder(View view) {
            super(view);
            ivSelect = view.findViewById(R.id.iv_select);
        }
    }

    /**
     * Looks up every view once per inflated row, so binding only sets text, images and visibility.
     */
    class Type1ViewHolder extends MyViewHolder {
        private TextView mTvTaskLabel;
        private ImageView ivTaskIcon;
        private ImageView ivMsgReadStatus;
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvTaskRoleType;
        private TextView tv_event_role_type;

        /**
         * The parent of the organisation and position lines, hidden as a whole for custom tasks.
         */
        private LinearLayout mLlPositionRoot;
        private TextView mTvOrgName;
        private TextView mTvCompanyName;
        private TextView mTvSchoolName;
        private TextView mTvPositionName;

        /**
         * Holds the target, done and percent texts, and is shown only for type 4 rows.
         */
        private LinearLayout mLlTaskProgressress;
        private TextView mTvTargetValue;
        private TextView mTvDoneValue;
        private TextView mTvDonePercentValue;

        public Type1ViewHolder(View view) {
            super(view);

            mTvTaskLabel = view.findViewById(R.id.tv_task_label);
            ivTaskIcon = view.findViewById(R.id.iv_task_icon);
            ivMsgReadStatus = view.findViewById(R.id.iv_msg_read_status);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDate = view.findViewById(R.id.tv_date);
            tvTaskRoleType = view.findViewById(R.id.tv_task_role_type);

            mLlPositionRoot = view.findViewById(R.id.ll_position_root);
            mTvOrgName = view.findViewById(R.id.tv_org_name);
            mTvCompanyName = view.findViewById(R.id.tv_company_name);
            mTvSchoolName = view.findViewById(R.id.tv_school_name);
            mTvPositionName = view.findViewById(R.id.tv_position_name);

            mLlTaskProgressress = view.findViewById(R.id.ll_task_progress);
            mTvTargetValue = view.findViewById(R.id.tv_target_value);
            mTvDoneValue = view.findViewById(R.id.tv_done_value);
            mTvDonePercentValue = view.findViewById(R.id.tv_done_percent_value);
        }
    }
}
