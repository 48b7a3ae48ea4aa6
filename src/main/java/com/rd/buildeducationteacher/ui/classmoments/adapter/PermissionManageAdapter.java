package com.rd.buildeducationteacher.ui.classmoments.adapter;

import android.content.Context;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.PermissionManageInfo;

import java.util.List;

/**
 * The class members and their posting permission: a row shows the name and a button that mutes
 * one who may post (status "1") or lets a muted one post again; a tap on it is reported.
 */
public class PermissionManageAdapter extends CommonAdapter<PermissionManageInfo> {
    private OnItemClickListener clickListener;

    public PermissionManageAdapter(Context context, List<PermissionManageInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PermissionManageInfo info = getItem(position);
        holder.setText(R.id.tv_name, info.getUser() == null ? "" : info.getUser().getUserName());
        holder.setText(R.id.tv_mute, mContext.getString("1".equals(info.getAuthorizationStatus()) ? R.string.mute : R.string.unmute));
        holder.setOnClickListener(R.id.tv_mute, v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
