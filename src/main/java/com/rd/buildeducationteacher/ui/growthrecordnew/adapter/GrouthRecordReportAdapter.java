/*
 * Binds GrouthRecordInfo items to rows showing an icon loaded with Glide, the type name and the
 * report name. Row taps go, with their adapter position, to an optional OnItemClickListener set by
 * the owning screen.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.bumptech.glide.Glide;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.GrouthRecordInfo;

import java.util.List;

/**
 * 成长报告列表: 报告类型与报告名称
 */
public class GrouthRecordReportAdapter extends CommonAdapter<GrouthRecordInfo> {
    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnItemClickListener itemCliclkListener;

    public GrouthRecordReportAdapter(Context context, List<GrouthRecordInfo> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setItemCliclkListener(OnItemClickListener itemCliclkListener) {
        this.itemCliclkListener = itemCliclkListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        GrouthRecordInfo item = getItem(position);
        // growth_report1 is both the placeholder and the image shown when loading fails.
        Glide.with(getContext()).load(item.getIcon()).placeholder(R.mipmap.growth_report1).error(R.mipmap.growth_report1)
                .into((ImageView) holder.getView(R.id.ll_icon));
        holder.setText(R.id.ll_typename, item.getTypeName());
        holder.setText(R.id.tv_content, item.getReportName());
        // A new listener is attached on each bind, so the captured position is the current one.
        // The callback field is read at tap time, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCliclkListener != null) {
                    itemCliclkListener.onItemClick(v, position);
                }
            }
        });
    }
}
