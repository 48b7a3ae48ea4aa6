/*
 * Lists received notices. Each row shows the title, the reformatted push date, an icon for the
 * notice level, the content with an unread tag when unread, and a selection icon that appears only
 * in edit mode. Row clicks go to the listener with the bound position. setEditStatus redraws the
 * whole list so the selection icons appear or vanish together.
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

public class MessageReceiveAdapter extends CommonAdapter<NotifyInfo> {
    private   Context mContext;

    private boolean isEditStatus = false;
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public MessageReceiveAdapter(Context context, List<NotifyInfo> list, int layoutId) {
        super(context, list, layoutId);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            NotifyInfo item = getItem(position);
            holder.setText(R.id.tv_title,item.getNotifyTitle());
            // The push time is parsed as yyyy-MM-dd and shown in the Chinese year-month-day
            // format.
            holder.setText(R.id.tv_date, DateUtils.formatDate(item.getPushTime(),"yyyy-MM-dd","yyyy年MM月dd日"));

            // Levels "0", "1" and "2" pick the group, school and class icons. Any other level
            // leaves the image view unchanged.
            if("0".equals(item.getLevel())){
                holder.setImageResource(R.id.iv_notice_type, R.mipmap.icon_group);
            }else if("1".equals(item.getLevel())){
                holder.setImageResource(R.id.iv_notice_type, R.mipmap.icon_school);
            }else if("2".equals(item.getLevel())){
                holder.setImageResource(R.id.iv_notice_type, R.mipmap.icon_class);
            }

            //设置通知状态

            setNotifyStatus(holder, item);

            // The checked state lives on the item, so it survives scrolling and rebinds.
            holder.setSelected(R.id.iv_select,item.isChecked());
            holder.setVisible(R.id.iv_select, isEditStatus ? View.VISIBLE : View.GONE);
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
     * 设置通知阅读状态
     */
    private void setNotifyStatus(ViewHolder holder, NotifyInfo item) {

        // Status "0" means unread and gets a coloured tag. Read content still goes through
        // Html.fromHtml, so markup inside it renders either way.
        if (item.getNotifyStatus().equals("0")) {
            holder.setText(R.id.tv_content, Html.fromHtml("<font color=\"#5c8fd9\">[未读]</font>" + item.getNotifyContent()));
        } else {
            holder.setText(R.id.tv_content, Html.fromHtml( item.getNotifyContent()));
        }
    }

    public void setEditStatus(boolean editStatus) {
        isEditStatus = editStatus;
        notifyDataSetChanged();
    }
}
