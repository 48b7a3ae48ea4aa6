/*
 * Binds system notification records to a RecyclerView list, choosing one of two row layouts from
 * each record's numeric type code. getItemViewType parses the code and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then fills the row, sending approval codes 5, 9 and 10
 * through setTitleContent and every other code through setTitle. Both holder types share
 * MyViewHolder's selection icon, whose visibility follows the adapter-wide edit flag. The list
 * reference, edit flag and click listener are shared by all rows, and changing the list or the
 * flag through updateData or setEditStatus redraws every row.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;

import java.util.List;

public class MessageSystemAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, and getDataSource hands the same list back, so selection
     * flags a caller changes on its items show up on the next bind.
     */
    private List<SystemNotifyInfo> dataList;
    private Context context;
    /**
     * When true, every row shows its selection icon. It is read only while binding, so change it
     * through setEditStatus for rows already on screen to update.
     */
    private boolean isEditStatus = false;
    private OnItemClickListener onItemClickListener;

    public MessageSystemAllAdapter(Context context, List<SystemNotifyInfo> list) {
        this.context = context;
        this.dataList = list;
    }

    /**
     * Swaps in the new list and redraws all rows; the previous list is not read after this call.
     */
    public void updateData(List<SystemNotifyInfo> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public List<SystemNotifyInfo> getDataSource() {
        return dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns 1 or 2, so the default branch, which would return
        // null, is not reached from this adapter.
        MyViewHolder holder = null;
        switch (viewType) {
            case 1:
                View view_more = LayoutInflater.from(context).inflate(R.layout.adapter_message_system_all, parent, false);
                holder = new Type1ViewHolder(view_more);
                break;
            case 2:
                View view_like = LayoutInflater.from(context).inflate(R.layout.adapter_message_system_wait, parent, false);
                holder = new Type2ViewHolder(view_like);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The casts below rely on RecyclerView pairing holders with records by view type, so a
        // type-1 holder is only bound to a record whose code maps to type 1.
        SystemNotifyInfo info = dataList.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                Type1ViewHolder holder_more = (Type1ViewHolder) holder;
                setTitle(holder_more, info);
                holder_more.tvDate.setText(info.getNotifyTime());
                holder_more.tvContent.setText(info.getSystemNotifyTitle());
                holder_more.ivSelect.setSelected(info.isSelected());
                // Set on every bind because holders are recycled, and a row drawn before edit mode
                // was toggled would otherwise keep its old visibility.
                holder_more.ivSelect.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
                break;
            case 2:
                Type2ViewHolder holder_like = (Type2ViewHolder) holder;
                setTitleContent(holder_like, info);
                holder_like.tvDate.setText(info.getNotifyTime());
                holder_like.ivSelect.setSelected(info.isSelected());
                holder_like.ivSelect.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
                // The wait layout contains a header image, but this list always hides it.
                holder_like.ivHeader.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The callback reports the position captured at this bind, not one looked up at click
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric code, and
        // nothing here catches it. For example, code "9" gives type 2 and the wait layout, while
        // "16" or "3" gives type 1.
        int type = Integer.parseInt(dataList.get(position).getSystemNotiftyType());
        int result = 1;
        switch (type) {
            // Case 16 yields the same result as the default, so only 5, 9 and 10 change the
            // layout.
            case 16:
                result = 1;
                break;
            case 5://问卷调查审批
            case 9://请假审批
            case 10://通知审批
                result = 2;
                break;
            default:
                result = 1;
        }
        return result;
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

    /**
     * Redraws every row so that each selection icon matches the new flag.
     */
    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
        notifyDataSetChanged();
    }

    /**
     * Holder for the general layout: a heading chosen by setTitle, the notify time, and the
     * notification title in the content field.
     */
    class Type1ViewHolder extends MyViewHolder {
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvContent;

        public Type1ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holder for the approval layout. setQuestionOrMessageApproval or setLeaveApproval fills every
     * field except the header image, which onBindViewHolder hides.
     */
    class Type2ViewHolder extends MyViewHolder {
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvPerson;
        private TextView tvPersonName;
        private TextView tvRole;
        private TextView tvContent;
        private ImageView ivHeader;

        public Type2ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvPerson = (TextView) view.findViewById(R.id.tv_person);
            tvPersonName = (TextView) view.findViewById(R.id.tv_person_name);
            tvRole = (TextView) view.findViewById(R.id.tv_role);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            ivHeader = (ImageView) view.findViewById(R.id.iv_header);
        }
    }

    /**
     * Base holder that gives both layouts the selection icon. onBindViewHolder uses ivSelect
     * without a null check, so each layout needs a view with id iv_select.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivSelect;

        public MyViewHolder(View view) {
            super(view);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
        }
    }

    /**
     * Maps the type code to a fixed heading; codes with no case, such as 12, leave the heading
     * empty. Codes 5, 9 and 10 never arrive here because they are bound as type 2.
     */
    private void setTitle(Type1ViewHolder holder, SystemNotifyInfo info) {
        int type = Integer.parseInt(info.getSystemNotiftyType());
        String title = "";
        switch (type) {
            case 0:
                title = "班级圈消息";
                break;
            case 1:
                title = "通知消息";
                break;
            case 2:
                title = "问卷消息";
                break;
            case 3:
                title = "订单消息";
                break;
            case 4:
                title = "缴费消息";
                break;
            case 6:
                title = "我的通知消息";
                break;
            case 7:
                title = "习惯养成消息";
                break;
            case 8:
                title = "活动消息";
                break;
            case 11:
                title = "广告消息";
                break;
            case 16:
                title = "校长信箱";
                break;
            case 18:
                title = "探校预约";
                break;
            case 22:
                title = "安全通知";
                break;
            default:
                title = "";
                break;
        }
        holder.tvTitle.setText(title);
    }

    /**
     * Dispatches type-2 rows by code. Codes 5 and 10 share one filler because they differ only in
     * the heading, while 9 shows a leave requester and date instead.
     */
    private void setTitleContent(Type2ViewHolder holder, SystemNotifyInfo info) {
        int type = Integer.parseInt(info.getSystemNotiftyType());
        switch (type) {
            case 5://问卷调查审批
                setQuestionOrMessageApproval(holder, info);
                break;
            case 9://请假审批
                setLeaveApproval(holder, info);
                break;
            case 10:
                setQuestionOrMessageApproval(holder, info);
                break;
            default:
                break;
        }
    }

    /**
     * 问卷调查审批 （5）  通知审批 （10）
     */
    private void setQuestionOrMessageApproval(Type2ViewHolder holder, SystemNotifyInfo entity) {
        // The code is parsed again rather than passed in, and any code other than 5 or 10 yields
        // an empty heading.
        int type = Integer.parseInt(entity.getSystemNotiftyType());
        String title = "";
        switch (type) {
            case 5:
                title = "问卷调查审批";
                break;
            case 10:
                title = "通知审批";
                break;
            default:
                title = "";
                break;
        }
        holder.tvTitle.setText(title);
        String notifyUserName = "";
        String notifyUserPosition = "";

        holder.tvPerson.setText("发起人：");

        // Without extension info, the name and position stay as empty strings, which still clears
        // text left by a recycled row.
        if (entity.getExtInfor() != null) {
            notifyUserName = entity.getExtInfor().getNotifyUserName();
            notifyUserPosition = entity.getExtInfor().getNotifyUserPosition();
        }
        holder.tvPersonName.setText(notifyUserName);
        // Made visible explicitly because setLeaveApproval hides this view, and the same type-2
        // holder can be reused between leave rows and other approval rows.
        holder.tvRole.setVisibility(View.VISIBLE);
        holder.tvRole.setText(notifyUserPosition);

        if (entity.getExtInfor() != null) {
            // The label is wrapped in a font tag so that Html.fromHtml greys only the prefix; the
            // submitted title follows in the default text colour.
            String extStr = "<font color=" + "\"#999999\"" + ">提交内容：</font>" +
                    entity.getExtInfor().getNotifyTitle();
            holder.tvContent.setText(Html.fromHtml(extStr));
        } else {
            // Still sets the label alone, so a reused holder does not keep another record's
            // content.
            String extStr = "<font color=" + "\"#999999\"" + ">提交内容：</font>";
            holder.tvContent.setText(Html.fromHtml(extStr));
        }
    }

    /**
     * 请假审批 （9）
     */
    private void setLeaveApproval(Type2ViewHolder holder, SystemNotifyInfo entity) {
        holder.tvTitle.setText("请假审批");
        String person = "";
        holder.tvPerson.setText("请假人：");
        if (entity.getExtInfor() != null) {
            person = entity.getExtInfor().getStudentName();
        }
        holder.tvPersonName.setText(person);
        // Hidden because leave rows have no role; setQuestionOrMessageApproval makes it visible
        // again when the holder is reused.
        holder.tvRole.setVisibility(View.GONE);

        if (entity.getExtInfor() != null) {
            // Uses the same grey-label pattern as the other approval rows, with the leave date as
            // the value.
            String extStr = "<font color=" + "\"#999999\"" + ">请假时间：</font>" + entity.getExtInfor().getLeaveDate();
            holder.tvContent.setText(Html.fromHtml(extStr));
        } else {
            String extStr = "<font color=" + "\"#999999\"" + ">请假时间：</font>";
            holder.tvContent.setText(Html.fromHtml(extStr));
        }
    }

}
