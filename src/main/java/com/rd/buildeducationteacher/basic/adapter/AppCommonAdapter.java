package com.rd.buildeducationteacher.basic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the paged list screens (BaseRecyclerActivity / BaseRecyclerFragment). It owns
 * its list: clear, setData, addData and addDataToEnd change it and redraw. Rows inflate
 * getLayoutId(), or the holder a subclass builds in onCreateViewHolder; a tap or long press on a
 * row goes to the listeners set here.
 */
public class AppCommonAdapter<T> extends CommonAdapter<T> {
    public OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public AppCommonAdapter(Context context) {
        super(context, new ArrayList<T>(), 0);
    }

    /** The row layout; subclasses that don't build their own holders name it here. */
    public int getLayoutId() {
        return mLayoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, getLayoutId());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Subclasses call this first; a listener they set on itemView afterwards replaces these.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, position);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /** Replaces the rows with a copy of data's items. */
    public void setData(List<T> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addDataToEnd(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }
}
