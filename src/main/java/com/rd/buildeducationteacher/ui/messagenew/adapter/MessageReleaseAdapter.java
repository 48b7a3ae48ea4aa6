/*
 * Lists notices the teacher has released. Each row shows the title, the send-submit date, plain
 * content, a level icon and an edit-mode selection icon, and row clicks go to the listener. Unlike
 * the received list, it has no read tag and dates rows by send-submit time instead of push time.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.widget.calendar.util.DateUtils;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.NotifyInfo;

import java.util.List;

public class MessageReleaseAdapter extends CommonAdapter<NotifyInfo> {
    private   Context mContext;

    private boolean isEditStatus = false;
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public MessageReleaseAdapter(Context context, List<NotifyInfo> list, int layoutId) {
        super(context, list, layoutId);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            NotifyInfo item = getItem(position);
            holder.setText(R.id.tv_title,item.getNotifyTitle());
            // The send-submit time is read as yyyy-MM-dd and reformatted to the Chinese
            // year-month-day form.
            holder.setText(R.id.tv_date, DateUtils.formatDate(item.getSendSubmitTime(),"yyyy-MM-dd","yyyy年MM月dd日"));
            // The content is set as plain text, so any markup in it shows literally.
            holder.setText(R.id.tv_content, item.getNotifyContent());

            // Levels "0", "1" and "2" map to the group, school and class icons; other values leave
            // the icon as it was.
            if("0".equals(item.getLevel())){
                holder.setImageResource(R.id.iv_notice_type, R.mipmap.icon_group);
            }else if("1".equals(item.getLevel())){
                holder.setImageResource(R.id.iv_notice_type, R.mipmap.icon_school);
            }else if("2".equals(item.getLevel())){
                holder.setImageResource(R.id.iv_notice_type, R.mipmap.icon_class);
            }

            // The selection mark comes from the item's checked flag, and it is visible only while
            // edit mode is on.
            holder.setSelected(R.id.iv_select,item.isChecked());
            holder.setVisible(R.id.iv_select, isEditStatus ? View.VISIBLE : View.GONE);
            // Each bind replaces the row's click listener with one that holds this position.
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
     * Triggers a full redraw so every row picks up the new selection icon visibility.
     */
    public void setEditStatus(boolean editStatus) {
        isEditStatus = editStatus;
        notifyDataSetChanged();
    }
}
