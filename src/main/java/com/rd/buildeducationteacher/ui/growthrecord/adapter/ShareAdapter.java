/*
 * Shows share channels as tiles and can drop the class-circle channel on demand. The caller's list
 * is kept as the full set, while the adapter displays its own copy, which setHideClass rebuilds
 * from that full set. Hiding and showing can therefore be toggled repeatedly without losing
 * entries.
 */
package com.rd.buildeducationteacher.ui.growthrecord.adapter;

import android.content.Context;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;

import java.util.List;

/**
 * The share sheet's channels, one tile each; a tap reports the tile and its position. With the
 * class circle hidden, a "班级圈" entry is left out.
 */
public class ShareAdapter extends CommonAdapter<String> {
    private static final String CLASS_CIRCLE = "班级圈";
    private final List<String> all;
    private OnItemClickListener itemClickListener;

    public ShareAdapter(Context context, List<String> data, int layoutId) {
        // Passing a copy means clearing the shown list in setHideClass never empties the caller's
        // list held in all.
        super(context, new java.util.ArrayList<>(data), layoutId);
        this.all = data;
    }

    public void setHideClass(boolean hideClass) {
        mData.clear();
        for (String channel : all) {
            // Example: all = [微信, 班级圈, QQ]; hideClass true shows [微信, QQ], and false restores all
            // three. Every matching entry is dropped, including duplicates.
            if (!hideClass || !CLASS_CIRCLE.equals(channel)) {
                mData.add(channel);
            }
        }
        notifyDataSetChanged();
    }

    public void setItemCliclkListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.item_school_head, getItem(position));
        holder.getView(R.id.item_school_head).setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Reads the holder's position at tap time rather than the bound one, so it matches
                // the rebuilt list.
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
