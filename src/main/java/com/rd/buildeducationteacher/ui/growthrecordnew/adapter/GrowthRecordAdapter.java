/*
 * Binds ChildInfo items into a grid of avatar, name and a check mark shown for checked items, and
 * forwards taps to an optional OnItemClickListener. Selection lives in each ChildInfo's isChecked;
 * the adapter only shows it, so the owner changes that flag and refreshes.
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
import com.rd.buildeducationteacher.model.ChildInfo;

import java.util.List;

/**
 * 班级学生宫格: 头像、姓名, 选中的学生带勾
 */
public class GrowthRecordAdapter extends CommonAdapter<ChildInfo> {
    private OnItemClickListener itemCliclkListener;

    public GrowthRecordAdapter(Context context, List<ChildInfo> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setItemCliclkListener(OnItemClickListener itemCliclkListener) {
        this.itemCliclkListener = itemCliclkListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ChildInfo item = getItem(position);
        // Sex "0" picks the son avatar, and any other value, null included, picks the daughter
        // avatar. The chosen avatar is both the placeholder and the error image.
        int face = "0".equals(item.getChildSex()) ? R.mipmap.mine_pic_son : R.mipmap.mine_pic_daughter;
        Glide.with(getContext()).load(item.getHeadAddress()).placeholder(face).error(face).dontAnimate()
                .into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, item.getChildName());
        holder.setVisible(R.id.iv_check, item.isChecked());
        // The position is captured at bind time, and the listener field is read when the tap
        // happens.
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
