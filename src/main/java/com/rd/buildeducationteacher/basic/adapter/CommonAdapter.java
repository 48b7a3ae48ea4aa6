package com.rd.buildeducationteacher.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a caller's list: every row inflates layoutId and is filled by
 * bindHolder. The list is used as given, not copied, so the caller changes it and then calls the
 * notify methods. A null list shows no rows.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonHolder> {

    /** Hears taps and long presses on whole rows, once set through setOnItemClickListener. */
    public interface OnItemClickListener {
        void onItemClick(CommonHolder holder, int position);

        void onItemLongClick(CommonHolder holder, int position);
    }

    protected final Context mContext;
    protected final List<T> mData;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.layoutId = layoutId;
    }

    /** Fills the row at position with item. */
    public abstract void bindHolder(CommonHolder holder, T item, int position);

    /** The layout of rows of this view type; one layout for all rows unless overridden. */
    protected int getLayoutId(int viewType) {
        return layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final CommonHolder holder = new CommonHolder(itemView);
        // The position is read at tap time, so rows moved by inserts or removals report where
        // they are now. A click listener that bindHolder sets on itemView replaces this one.
        itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(holder, position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemLongClick(holder, position);
                return true;
            }
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        bindHolder(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
