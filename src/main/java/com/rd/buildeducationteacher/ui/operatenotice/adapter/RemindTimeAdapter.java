/*
 * Shows reminder-time rules as RecyclerView rows, turning each rule's timing code into a coloured
 * phrase and its unit code into hours or days. A row click passes the rule to
 * OnTaskClickListener.onTaskClick. The delete icon removes the rule from the held list, redraws,
 * and then reports the position through onRemindTimeDelete. The list given to the constructor or
 * update is the one that changes, so getData returns it with deletions applied, and setCanDelete
 * can make the delete icon do nothing.
 */
package com.rd.buildeducationteacher.ui.operatenotice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.MsgRemindSettingInfo;

import java.util.List;

/**
 * 消息提醒时间适配器
 *
 */
public class RemindTimeAdapter extends RecyclerView.Adapter<RemindTimeAdapter.ViewHolder> {

    private Context context;
    private List<MsgRemindSettingInfo.RemindTime> data;
    private OnTaskClickListener onTaskClickListener;
    /**
     * This package-visible flag is read at click time, so changing it affects rows that are
     * already bound without a rebind.
     */
    boolean canDelete = true;

    public RemindTimeAdapter(Context context, List<MsgRemindSettingInfo.RemindTime> data) {
        this.context = context;
        this.data = data;
    }

    public void update(List<MsgRemindSettingInfo.RemindTime> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<MsgRemindSettingInfo.RemindTime> getData() {
        return this.data;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setOnTaskClickListener(OnTaskClickListener onTaskClickListener) {
        this.onTaskClickListener = onTaskClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(context).inflate(R.layout.layout_item_remind_time, parent, false);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        MsgRemindSettingInfo.RemindTime remindTime = data.get(position);
        String timeType = "";
        String timeUnit = "";
        // The colour is reset to green first because holders are reused; a timing code outside 1
        // to 4 keeps green with an empty phrase instead of the previous row's colour.
        holder.tvTaskTypeDesc.setTextColor(context.getResources().getColor(R.color.msg_remind_green));
        // Timing 1 is green "before start", 2 orange "after start", 3 blue "before end" and 4 red
        // "after overdue".
        if ("1".equals(remindTime.getTiming())) {
            holder.tvTaskTypeDesc.setTextColor(context.getResources().getColor(R.color.msg_remind_green));
            timeType = "任务开始前";
        } else if ("2".equals(remindTime.getTiming())) {
            holder.tvTaskTypeDesc.setTextColor(context.getResources().getColor(R.color.msg_remind_orange));
            timeType = "任务开始后";
        } else if ("3".equals(remindTime.getTiming())) {
            holder.tvTaskTypeDesc.setTextColor(context.getResources().getColor(R.color.msg_remind_blue));
            timeType = "任务结束前";
        } else if ("4".equals(remindTime.getTiming())) {
            holder.tvTaskTypeDesc.setTextColor(context.getResources().getColor(R.color.msg_remind_red));
            timeType = "任务逾期后";
        }

        holder.tvTaskTypeDesc.setText(timeType);

        // The amount is shown as the raw string; null or empty shows blank.
        holder.tvTaskTime.setText(TextUtils.isEmpty(remindTime.getTimingValue()) ? "" : remindTime.getTimingValue());

        // Unit 1 means hours and 2 means days; any other code leaves the unit blank.
        if ("1".equals(remindTime.getTimeUnit())) {
            timeUnit = "小时";
        } else if ("2".equals(remindTime.getTimeUnit())) {
            timeUnit = "天";
        }
        holder.tvTaskUnit.setText(timeUnit);

        // The item is removed before the listener is told, so the callback sees the shortened
        // list. For example, deleting position 1 of three rules leaves two and then reports 1. The
        // position used is the one captured when the row was bound.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!canDelete) {
                    return;
                }
                data.remove(position);
                notifyDataSetChanged();
                if (onTaskClickListener != null) {
                    onTaskClickListener.onRemindTimeDelete(position);
                }
            }
        });

        // Passes the bound RemindTime object itself rather than a position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTaskClickListener != null) {
                    onTaskClickListener.onTaskClick(remindTime);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTaskTypeDesc, tvTaskTime, tvTaskUnit;
        private ImageView ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTaskTypeDesc = itemView.findViewById(R.id.tv_task_type_desc);
            tvTaskTime = itemView.findViewById(R.id.tv_task_time);
            tvTaskUnit = itemView.findViewById(R.id.tv_task_unit);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnTaskClickListener {

        void onRemindTimeDelete(int position);

        void onTaskClick(MsgRemindSettingInfo.RemindTime remindTime);
    }
}
