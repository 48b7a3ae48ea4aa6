/*
 * Binds clock-in records into a list. Each row shows the clock time cut down to hours and minutes,
 * a fixed label from the string resources and the cardholder. Row clicks go to the listener given
 * to setItemCliclkListener, with their position. Any exception during binding is caught and
 * printed, so a bad row does not stop the list.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.ClockInfo;
import com.rd.buildeducationteacher.util.StringUtils;

import java.util.List;

public class AttendanceAdapter extends CommonAdapter<ClockInfo> {

    private OnItemClickListener itemCliclkListener;

    public AttendanceAdapter(Context context, List<ClockInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setItemCliclkListener(OnItemClickListener onItemClickLis) {
        itemCliclkListener = onItemClickLis;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            final ClockInfo mItem = mData.get(position);
            holder.setOnClickListener(R.id.item_attendance_view, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must be set before a row is tapped; this call runs at click
                    // time, outside the try of onBindViewHolder.
                    itemCliclkListener.onItemClick(view, position);
                }
            });
            String clockTime = mItem.getClockTime();
            if (!TextUtils.isEmpty(clockTime)) {
                // A full timestamp whose time part is 08:30:15 is shown as 08:30; an empty or null
                // value goes to the view unchanged.
                holder.setText(R.id.time_tv, StringUtils.getTime(clockTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            } else {
                holder.setText(R.id.time_tv, clockTime);
            }

            holder.setText(R.id.attend_school, mContext.getResources().getString(R.string.attendance_error_go_to_school_text));
            holder.setText(R.id.content, mItem.getCardholder());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
