/*
 * Base for recycler grids of text tiles. Subclasses give each tile's name by position, and
 * onBindViewHolder writes that name into the tile. It also wires a tap on the tile to the listener
 * set through setItemCliclkListener, reporting the view and the holder's current position.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;

import java.util.List;

/**
 * A grid of named tiles; a tap reports the tile and its position.
 */
public abstract class MenuTileAdapter<T> extends CommonAdapter<T> {
    private OnItemClickListener itemClickListener;

    public MenuTileAdapter(Context context, List<T> data, int layoutId) {
        super(context, data, layoutId);
    }

    /** The tile's name. */
    protected abstract String nameOf(int position);

    public void setItemCliclkListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setText(R.id.item_school_head, nameOf(position));
        holder.getView(R.id.item_school_head).setOnClickListener(v -> {
            // Taps made before a listener is set are ignored.
            if (itemClickListener != null) {
                // getAdapterPosition is read at tap time, so the reported position stays right
                // after items move, and it is RecyclerView.NO_POSITION while the item is being
                // removed.
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
