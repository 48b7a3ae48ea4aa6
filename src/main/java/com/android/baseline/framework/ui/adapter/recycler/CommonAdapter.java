package com.android.baseline.framework.ui.adapter.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.ui.adapter.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list: every row inflates the layout given to the constructor, and
 * subclasses fill it in their onBindViewHolder (after calling super). The list is used as given,
 * not copied; setDataSource replaces it and the caller then calls notifyDataSetChanged.
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    /** The rows are bound by the subclasses' overrides; the base binds nothing. */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getDataSource() {
        return mData;
    }

    public void setDataSource(List<T> data) {
        this.mData = data;
    }

    public Context getContext() {
        return mContext;
    }
}
