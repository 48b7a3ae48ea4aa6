/*
 * Lists activities with title, time and place, plus a selection marker shown only in edit mode.
 * setEditStatus toggles that mode for every row at once; each row's marker state comes from its
 * ActivityInfo, and clicks are only passed on as a position to the listener, so the caller changes
 * selection and re-binds.
 */
package com.rd.buildeducationteacher.ui.messagenew.adapter;

import android.content.Context;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.ActivityInfo;

import java.util.List;

//发送活动邀请的adapter
public class MessageActivityAdapter extends CommonAdapter<ActivityInfo> {

    private Context mContext;
    private OnItemClickListener itemClickListener;
    /**
     * Starts false, so markers are hidden until setEditStatus(true) is called.
     */
    private boolean isEditStatus = false;

    public MessageActivityAdapter(Context context, List<ActivityInfo> exampleList, int layoutResId) {
        super(context, exampleList, layoutResId);

        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // An exception while binding is printed and leaves the rest of the row, including its
        // click listener, unset.
        try {
            ActivityInfo activityInfo = getItem(position);
            holder.setText(R.id.tv_title, activityInfo.getTitle());
            holder.setText(R.id.tv_activity_date, activityInfo.getActivityTime());
            holder.setText(R.id.tv_activity_location, activityInfo.getActivityPlace());
            holder.setSelected(R.id.iv_select, activityInfo.getIsSelecteModel());
            // GONE rather than INVISIBLE, so the marker takes no space outside edit mode.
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

    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
        // Every visible row must re-bind because marker visibility is applied only in
        // onBindViewHolder.
        notifyDataSetChanged();
    }

}
