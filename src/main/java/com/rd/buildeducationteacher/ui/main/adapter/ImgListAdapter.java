/*
 * Grid adapter for image paths where the add button is a list entry with the value "addPhoto"
 * rather than an extra cell, so the caller places that entry itself. Each cell is a square of
 * itemWidth. Picture and delete taps both go to one OnItemClickListener with the cell position,
 * and real entries load through GlideUtil.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.util.APKUtil;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;

import java.util.List;

/**
 * 功能:图片列表adapter
 */
public class ImgListAdapter extends CommonAdapter<String> {
    private OnItemClickListener onItemClickListener;
    private int itemWidth;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ImgListAdapter(Context context, List<String> mData, int layoutId) {
        super(context, mData, layoutId);
        itemWidth = APKUtil.getGridItemWidth(context, 4, 10, 10, 5);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        //每个Item就是一个图片
        try {
            RelativeLayout content = holder.getView(R.id.rl_content);
            content.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemWidth));
            ImageView imageview = holder.getView(R.id.iv_item);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) imageview.getLayoutParams();
            // The listener is called without a null check, so it must be set before a cell can be
            // tapped. It tells picture taps from delete taps by view id.
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, position);
                }
            });
            holder.setOnClickListener(R.id.iv_delete_pic, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, position);
                }
            });

            // An entry equal to "addPhoto" shows the add image and no delete mark; any other entry
            // is treated as an image path.
            if (getItem(position).equals("addPhoto")) {
                //最后一个显示加号图片
                holder.setImageResource(R.id.iv_item, R.mipmap.habit_icon_add);
                holder.setVisible(R.id.iv_delete_pic, View.GONE);
            } else {
                //每个Item就是一个图片
                holder.setVisible(R.id.iv_delete_pic, View.VISIBLE);
                GlideUtil.load(mData.get(position), imageview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
