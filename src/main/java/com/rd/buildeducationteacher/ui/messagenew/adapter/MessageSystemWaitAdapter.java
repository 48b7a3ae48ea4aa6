/*
 * Binds approval notifications to a list through CommonAdapter and its id-based ViewHolder
 * helpers, filling the same fields as the approval layout in MessageSystemAllAdapter.
 * onBindViewHolder runs the base binding first. setTitleContent then picks a filler by the
 * record's type code: 5 and 10 share one, and 9 has its own. Date, selection state and click
 * handling are set last. The edit flag, set through setEditStatus, decides whether every row shows
 * its selection icon.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.SystemNotifyInfo;

import java.util.List;

public class MessageSystemWaitAdapter extends CommonAdapter<SystemNotifyInfo> {
    private boolean isEditStatus = false;
    private Context mContext;
    private OnItemClickListener itemClickListener;

    public MessageSystemWaitAdapter(Context context, List<SystemNotifyInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Any exception, such as NumberFormatException from a non-numeric type code, is printed
        // and swallowed. The row then keeps only the fields set before the failure and gets no
        // fresh click listener.
        try {
            SystemNotifyInfo info = getItem(position);
            //审批消息独特
            setTitleContent(holder, info);
            holder.setText(R.id.tv_date, info.getNotifyTime());
            holder.setSelected(R.id.iv_select, info.isSelected());
            // Set on every bind so that recycled rows follow the current edit flag.
            holder.setVisible(R.id.iv_select, isEditStatus ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the clicked view together with the position captured at bind
                        // time.
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleContent(ViewHolder holder, SystemNotifyInfo info) {
        // Codes other than 5, 9 and 10 get no heading, person or content here, but still get date,
        // selection and click handling.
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
    private void setQuestionOrMessageApproval(ViewHolder holder, SystemNotifyInfo entity) {
        // The heading comes from the code again, and any value other than 5 or 10 gives an empty
        // heading.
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
        holder.setText(R.id.tv_title, title);
        String notifyUserName = "";
        String notifyUserPosition = "";

        holder.setText(R.id.tv_person, "发起人：");

        // Missing extension info leaves the name and position as empty strings, clearing text from
        // a reused row.
        if (entity.getExtInfor() != null) {
            notifyUserName = entity.getExtInfor().getNotifyUserName();
            notifyUserPosition = entity.getExtInfor().getNotifyUserPosition();
        }
        holder.setText(R.id.tv_person_name, notifyUserName);
        holder.setText(R.id.tv_role, notifyUserPosition);
        // Restored to visible because setLeaveApproval hides it on rows that may later be reused
        // here.
        holder.setVisible(R.id.tv_role, View.VISIBLE);

        if (entity.getExtInfor() != null) {
            String extStr = "<font color=" + "\"#999999\"" + ">提交内容：</font>" +
                    entity.getExtInfor().getNotifyTitle();
            holder.setText(R.id.tv_content, Html.fromHtml(extStr));
        } else {
            String extStr = "<font color=" + "\"#999999\"" + ">提交内容：</font>";
            holder.setText(R.id.tv_content, Html.fromHtml(extStr));
        }
    }

    /**
     * 请假审批 （9）
     */
    private void setLeaveApproval(ViewHolder holder, SystemNotifyInfo entity) {
        holder.setText(R.id.tv_title, "请假审批");
        String person = "";
        holder.setText(R.id.tv_person, "请假人：");
        if (entity.getExtInfor() != null) {
            person = entity.getExtInfor().getStudentName();
        }
        holder.setText(R.id.tv_person_name, person);
        // Leave rows have no role field, and setQuestionOrMessageApproval shows it again.
        holder.setVisible(R.id.tv_role, View.GONE);

        if (entity.getExtInfor() != null) {
            // A grey label rendered by Html.fromHtml is followed by the leave date in the normal
            // colour; without extension info only the label is shown.
            String extStr = "<font color=" + "\"#999999\"" + ">请假时间：</font>" + entity.getExtInfor().getLeaveDate();
            holder.setText(R.id.tv_content, Html.fromHtml(extStr));
        } else {
            String extStr = "<font color=" + "\"#999999\"" + ">请假时间：</font>";
            holder.setText(R.id.tv_content, Html.fromHtml(extStr));
        }
    }

    /**
     * Redraws every row so that all selection icons appear or disappear together.
     */
    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
        notifyDataSetChanged();
    }

}
