/*
 * Binds each archive entry to one row showing its school name and class name joined by a space,
 * and forwards taps on the row to an optional listener with the row's position. The listener may
 * be set after rows are bound, because the click handler reads the field only when the row is
 * tapped.
 */
package com.rd.buildeducationteacher.ui.growthrecord.adapter;

import android.content.Context;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.SchoolHistory;

import java.util.List;

/**
 * 档案库: 每份在园档案一行 (园所、班级)
 */
public class FileStoreAdapter extends CommonAdapter<SchoolHistory> {
    private OnItemClickListener onItemClickListener;

    public FileStoreAdapter(Context context, List<SchoolHistory> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        SchoolHistory item = getItem(position);
        holder.setText(R.id.tv_school, item.getSchoolName() + " " + item.getClassName());
        // The position is the one captured when the row was bound; with no listener set, taps are
        // ignored.
        holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
