/*
 * Binds a list of operation-reminder notices into a RecyclerView, using one row layout for every
 * item and choosing each row's category label, title and sender prefix from the notice's task-type
 * and reminder-type codes. getItemViewType returns 2 for every position, so onCreateViewHolder and
 * onBindViewHolder only run their case 2 branch and every row is a Type1ViewHolder. An edit flag,
 * toggled by setEditStatus, decides whether unread rows show a selection mark and which row clicks
 * reach the registered listener. The constructor and updateData store the caller's list reference,
 * and getDataSource returns that same list.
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
import com.rd.buildeducationteacher.model.OperateNoticeInfo;
import com.rd.buildeducationteacher.util.StringUtils;

import java.util.List;

/**
 * 经营提醒消息
 *
 */
public class OperateNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<OperateNoticeInfo.ListDTO.NoticeInfo> dataList;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, unread rows show the selection mark and only those rows forward clicks;
     * setEditStatus rebinds the rows so the change shows at once.
     */
    private boolean isEditStatus = false;

    public void updateData(List<OperateNoticeInfo.ListDTO.NoticeInfo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<OperateNoticeInfo.ListDTO.NoticeInfo> getDataSource() {
        return dataList;
    }

    public OperateNoticeAdapter(Context context, List<OperateNoticeInfo.ListDTO.NoticeInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Only view type 2 creates a holder, inflating the all-notices row layout into a
     * Type1ViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 2:
                View type2View = LayoutInflater.from(context).inflate(R.layout.adapter_operate_notice_all, parent, false);
                viewHolder = new Type1ViewHolder(type2View);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OperateNoticeInfo.ListDTO.NoticeInfo noticeInfo = dataList.get(position);
        boolean isShowCheckBox = false;
        switch (getItemViewType(position)) {
            case 2:
                Type1ViewHolder type1ViewHolder = (Type1ViewHolder) holder;
                // Both codes are read as strings through getValue: taskType picks the category
                // label, and type picks the sender prefix and may replace the title.
                String taskType = noticeInfo.getTaskType().getValue();
                String type = noticeInfo.getRemindMessageType().getValue();
                String sendPer = "发起人:";
                // The title defaults to the notice message, or a no-content placeholder when the
                // message is empty; later branches may overwrite it.
                String title = TextUtils.isEmpty(noticeInfo.getMessage()) ? "无内容" : noticeInfo.getMessage();
                String noticeType = "";
                //类型1、2不显示操作人
                if ("1".equals(type) || "2".equals(type)) {
                    type1ViewHolder.tvNoticeSendUser.setVisibility(View.GONE);
                } else {
                    type1ViewHolder.tvNoticeSendUser.setVisibility(View.VISIBLE);
                }
                // The sender prefix defaults to initiator; type 3 gives supervisor, 4 and 5
                // sharer, 6 feedback giver, and 7 and 8 reporter. For example, type "5" produces
                // "分享人:" followed by the mark text.
                if ("3".equals(type)) {
                    sendPer = "督办人:";
                } else if ("4".equals(type) || "5".equals(type)) {
                    sendPer = "分享人:";
                } else if ("6".equals(type)) {
                    sendPer = "反馈人:";
                } else if ("7".equals(type) || "8".equals(type)) {
                    sendPer = "上报人:";
                }
                // An empty taskType, or a code with no matching case, leaves the category label
                // blank.
                if (!TextUtils.isEmpty(taskType)) {
                    switch (taskType) {
                        case "1":
                            noticeType = "目标任务";
                            break;
                        case "2":
                            noticeType = "运营任务";
                            break;
                        case "3":
                            noticeType = "督导任务";
                            // Within supervision tasks, shared notices get fixed titles: type 4
                            // becomes highlight share and type 5 becomes task share.
                            if ("4".equals(type)) {
                                title = "亮点分享";
                            } else if ("5".equals(type)) {
                                title = "任务分享";
                            }
                            break;
                        case "4":
                            noticeType = "传染病";
                            break;
                    }
                }
                // This runs after the task-type switch, so for types 1, 3 and 6 the task name
                // replaces any earlier title, and types 7 and 8 get fixed infectious-disease
                // titles. For example, taskType "3" with type "3" ends up titled with the task
                // name, or blank if the name is empty.
                if ("1".equals(type) || "3".equals(type) || "6".equals(type)) {
                    title = TextUtils.isEmpty(noticeInfo.getTaskName()) ? "" : noticeInfo.getTaskName();
                } else if ("7".equals(type)) {
                    title = "传染病上报";
                } else if ("8".equals(type)) {
                    title = "传染病审核拒绝";
                }
                type1ViewHolder.tvNoticeType.setText(noticeType);
                // The unread indicator is hidden only when isRead is "1"; any other value shows
                // it.
                type1ViewHolder.ivMsgReadStatus.setVisibility("1".equals(noticeInfo.getIsRead().getValue()) ? View.GONE : View.VISIBLE);
                type1ViewHolder.tvNoticeTitle.setText(title);
                String createTime = StringUtils.getNotNULLStr(noticeInfo.getCreateTime());
                type1ViewHolder.tvNoticeTime.setText(createTime);
                // The sender line is the prefix plus the mark text, so an empty mark leaves only
                // the prefix.
                type1ViewHolder.tvNoticeSendUser.setText(sendPer + (TextUtils.isEmpty(noticeInfo.getMark()) ? "" : noticeInfo.getMark()));
                type1ViewHolder.ivSelect.setSelected(noticeInfo.isSelected());
                // The checkbox needs isRead to be exactly "0" and edit mode to be on, so a read
                // row never shows it, even in edit mode.
                isShowCheckBox = "0".equals(noticeInfo.getIsRead().getValue()) && isEditStatus;
                type1ViewHolder.ivSelect.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
                break;
        }
        //未读且处于编辑状态时显示选择框，编辑状态下只有显示选择框的条目可点击
        boolean finalIsShowCheckBox = isShowCheckBox;
        // The listener checks isEditStatus at click time but uses the checkbox visibility captured
        // at bind time. Both stay in step because setEditStatus calls notifyDataSetChanged, which
        // rebinds the rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    if (!isEditStatus) {
                        onItemClickListener.onItemClick(position);
                    } else {
                        if (isEditStatus && finalIsShowCheckBox) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 2, which matches the only case handled in onCreateViewHolder
        // and onBindViewHolder.
        return 2;
    }

    public void setEditStatus(boolean editable) {
        this.isEditStatus = editable;
        notifyDataSetChanged();
    }

    /**
     * 全部
     */
    class Type1ViewHolder extends MyViewHolder {
        private TextView tvNoticeType, tvNoticeTitle, tvNoticeTime, tvNoticeSendUser;
        private ImageView ivMsgReadStatus;

        /**
         * Looks up the type label, title, time, sender and unread-indicator views; the selection
         * mark comes from MyViewHolder.
         */
        public Type1ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNoticeType = itemView.findViewById(R.id.tv_notice_type);
            tvNoticeTitle = itemView.findViewById(R.id.tv_notice_title);
            tvNoticeTime = itemView.findViewById(R.id.tv_notice_time);
            tvNoticeSendUser = itemView.findViewById(R.id.tv_notice_send_user);
            ivMsgReadStatus = itemView.findViewById(R.id.iv_msg_read_status);
        }
    }

    /**
     * Base holder that finds the selection mark, so onBindViewHolder can set its selected state
     * and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivSelect;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
