/*
 * Binds a grid of media items. Each cell loads the item's image path as a thumbnail, shows a
 * minutes:seconds length for videos and an empty label otherwise, and marks the check view from
 * the item's selected flag. updateDataList swaps the whole list, and setSelectedDataList flags
 * items whose path matches an already picked one. Taps on the thumbnail go to the listener with
 * the holder's current position.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.util.GlideUtil;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.constants.Constants;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.MediaBase;

import java.util.List;
import java.util.Locale;

/**
 * The media picker's grid: each picture or video of the device as a thumbnail, videos with their
 * length, picked ones checked. A tap on a thumbnail reports it with its position.
 */
public class PhotoAndVideoAdapter extends CommonAdapter<MediaBase> {
    private OnItemClickListener onItemClickListener;

    public PhotoAndVideoAdapter(Context context, List<MediaBase> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateDataList(List<MediaBase> data) {
        // The adapter now works on the caller's list itself, so later changes to that list show up
        // on the next notify.
        this.mData = data;
        notifyDataSetChanged();
    }

    /** Checks the items whose path is among the selected ones. */
    public void setSelectedDataList(List<MediaBase> selected) {
        // Matching is by path, so picked entries that are different objects still check the cell.
        // This pass only sets flags to true and never clears one, items with a null path are never
        // matched, and the cost is items times picked.
        for (MediaBase item : mData) {
            for (MediaBase picked : selected) {
                if (item.getImageUrl() != null && item.getImageUrl().equals(picked.getImageUrl())) {
                    item.setSelect(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MediaBase item = getItem(position);
        ImageView image = (ImageView) holder.getView(R.id.iv_default);
        GlideUtil.loadDefaultPic(mContext, item.getImageUrl(), image);
        boolean video = Constants.Type.VIDEO.equals(item.getType());
        // Duration is taken as milliseconds and cut to whole seconds, so 125400 gives 125 seconds,
        // shown as 2:05.
        long seconds = item.getDuration() / 1000;
        // Locale.ROOT keeps plain ASCII digits whatever the device locale is.
        holder.setText(R.id.tv_duration, video ? String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60) : "");
        // Set on every bind because cells are recycled and would otherwise keep another item's
        // checked state.
        holder.getView(R.id.iv_check).setSelected(item.isSelect());
        image.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
