/*
 * Binds notification records to list rows through CommonAdapter, showing each record's title, push
 * time and checked state. The selection icon is visible only while edit mode is on, and each row
 * reports clicks to the registered listener.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.NotifyInfo;

import java.util.List;

/**
 * 问题回访
 */
public class QuestionFollowedAdapter extends CommonAdapter<NotifyInfo> {
    private boolean isEditStatus = false;
    private Context mContext;
    private OnItemClickListener itemClickListener;

    public QuestionFollowedAdapter(Context context, List<NotifyInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A failure anywhere in binding is printed and swallowed, so one bad record leaves its row
        // partly filled instead of stopping the list.
        try {
            NotifyInfo entity = getItem(position);
            holder.setText(R.id.tv_title, entity.getNotifyTitle());
            holder.setText(R.id.tv_date, entity.getPushTime());
            // The selection state comes from the record's checked flag, so toggling that flag and
            // refreshing updates the icon.
            holder.setSelected(R.id.iv_select, entity.isChecked());
            holder.setVisible(R.id.iv_select, isEditStatus ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Passes the clicked view and the position captured at bind time.
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws all rows so that each selection icon follows the new flag.
     */
    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
        notifyDataSetChanged();
    }

}
