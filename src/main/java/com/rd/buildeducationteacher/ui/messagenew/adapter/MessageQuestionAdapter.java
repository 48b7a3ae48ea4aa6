/*
 * Lists questionnaire notices. onBindViewHolder sets the title, a reformatted push date, a
 * status-tagged content line and the selection icon, then sends row clicks to the listener. Three
 * flags shape each row: isSend shows the bare content, showExpire adds an expired tag to items
 * whose expire flag is "1", and isEditStatus shows the selection icon. Of the three setters, only
 * setEditStatus redraws the list, so the caller must refresh the adapter after setSend or
 * setShowExpire.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.NotifyInfo;

import java.util.List;

public class MessageQuestionAdapter extends CommonAdapter<NotifyInfo> {
    private   Context mContext;
    private boolean isEditStatus = false;
    private boolean isSend = false;
    //显示已过期
    private boolean showExpire = false;
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public MessageQuestionAdapter(Context context, List<NotifyInfo> list, int layoutId) {
        super(context, list, layoutId);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            NotifyInfo item = getItem(position);
            holder.setText(R.id.tv_title,item.getNotifyTitle());
            // The push time is read as yyyy-MM-dd and shown in the Chinese year-month-day format.
            holder.setText(R.id.tv_date, DateUtils.formatDate(item.getPushTime(),"yyyy-MM-dd","yyyy年MM月dd日"));
            //设置通知状态
            setNotifyWriteStatus(holder, item);

            // The selection state is read from the item itself, so it survives scrolling; the icon
            // is shown only in edit mode.
            holder.setSelected(R.id.iv_select,item.isChecked());
            holder.setVisible(R.id.iv_select, isEditStatus ? View.VISIBLE : View.GONE);
            // The click captures the position of this bind and passes it with the clicked row
            // view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置通知填写状态
     */
    private void setNotifyWriteStatus(ViewHolder holder, NotifyInfo item) {
        String flag = "";
        // The expired tag needs both the item's expire flag "1" and showExpire on. It is built
        // even in send mode, but only the non-send branches use it.
        if("1".equals(item.getExpire()) && showExpire){
            flag = "<font color=\"#666666\">[已过期]</font>";
        }
        //已发送的通知直接显示内容
        if (isSend) {
            // Sent notices show the raw content with no read or fill tags and no HTML rendering.
            holder.setText(R.id.tv_content, item.getNotifyContent());
        } else {
            // Unread implies unfilled: status "0" shows both tags whatever the write status is.
            // Otherwise, write status "0" shows unfilled and any other value shows filled; for
            // example, status "1" with write "0" gives the unfilled tag followed by the content.
            if (item.getNotifyStatus().equals("0")) {
                //通知状态为未读，那么写作状态则为未填
                holder.setText(R.id.tv_content,
                        Html.fromHtml(flag+"<font color=\"#5c8fd9\">[未读]</font>" + "<font color=\"#f5a623\">[未填]</font>" + item.getNotifyContent()));
            } else {
                //通知状态不是未读，写作状态就要看实际是否已经填写
                if (item.getNotifyWriteStatus().equals("0")) {
                    holder.setText(R.id.tv_content, Html.fromHtml(flag+"<font color=\"#f5a623\">[未填]</font>" + item.getNotifyContent()));
                } else {
                    holder.setText(R.id.tv_content, Html.fromHtml(flag+"<font color=\"#5c8fd9\">[已填]</font>" + item.getNotifyContent()));
                }
            }
        }
    }

    /**
     * Redraws at once so every row shows or hides its selection icon together.
     */
    public void setEditStatus(boolean editStatus) {
        isEditStatus = editStatus;
        notifyDataSetChanged();
    }

    public void setSend(boolean send) {
        isSend = send;
    }
    public void setShowExpire(boolean showExpire){
        this.showExpire = showExpire;
    }
}
