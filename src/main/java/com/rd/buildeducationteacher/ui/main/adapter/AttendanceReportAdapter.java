/*
 * Lists children with their name, a monthly attendance rate formatted as a percent string by
 * StringUtils, and a circular avatar loaded through GlideUtil. Tapping a row calls the listener
 * given to setItemCliclkListener with that row's position. An exception while binding is printed
 * and leaves the row only partly bound.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.util.StringUtils;

import java.util.List;

public class AttendanceReportAdapter extends CommonAdapter<ChildInfo> {

    private OnItemClickListener itemCliclkListener;

    public AttendanceReportAdapter(Context context, List<ChildInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setItemCliclkListener(OnItemClickListener onItemClickLis) {
        itemCliclkListener = onItemClickLis;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            final ChildInfo mItem = mData.get(position);
            // The cast requires child_iv in the row layout to be an ImageView; otherwise the catch
            // below prints the error and no text is set.
            ImageView imageView = (ImageView) holder.getView(R.id.child_iv);
            holder.setText(R.id.child_name_tv, mItem.getChildName());
            holder.setText(R.id.attendance_rate_tv, StringUtils.getPercentStr(mItem.getMonthAttendanceRate()));
            GlideUtil.loadChildAvatarCircle(mItem.getHeadAddress(), imageView);
            holder.setOnClickListener(R.id.item_attendance_report_view, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time, so the listener receives the index
                    // the row had when it was last bound.
                    itemCliclkListener.onItemClick(view, position);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
