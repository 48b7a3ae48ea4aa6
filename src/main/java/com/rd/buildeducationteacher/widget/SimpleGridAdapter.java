/*
 * Binds a list of either CalendarIconInfo items or image URL strings into a grid of image cells
 * loaded through GlideUtil, and reports taps with the item and its position. The list is held by
 * reference and read on each bind and count. update() replaces the list without notifying the
 * RecyclerView, so the caller must call a notify method afterwards for the grid to redraw.
 */
package com.rd.buildeducationteacher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.CalendarIconInfo;

import java.util.List;

public class SimpleGridAdapter<T> extends RecyclerView.Adapter<SimpleGridAdapter.ViewHolder> {
    private Context context;
    private List<T> data;
    private OnItemClickListener<T> onItemClickListener;

    public SimpleGridAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public void update(List<T> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_item_simple_grid, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Items of any other type load no image into the cell.
        final T content = data.get(position);
        if (content instanceof CalendarIconInfo) {
            CalendarIconInfo info = (CalendarIconInfo) content;
            // R.mipmap.image_default is passed for both drawable arguments of the loader.
            GlideUtil.glideLoader(context, info.getScheduleIcon(), R.mipmap.image_default, R.mipmap.image_default, holder.ivEventUrl);
        } else if (content instanceof String) {
            String imgUrl = (String) content;
            GlideUtil.glideLoader(context, imgUrl, R.mipmap.image_default, R.mipmap.image_default, holder.ivEventUrl);
        }

        // The listener field is read at tap time, so a listener set after binding still applies.
        // The position and content are the ones captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, content);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // data must not be null.
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivEventUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            ivEventUrl = itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
