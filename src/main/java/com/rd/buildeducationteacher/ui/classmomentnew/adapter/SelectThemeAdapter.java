/*
 * Binds ThemeDetail items to rows that show the name in tv_theme, with the view's selected state
 * mirroring the item's flag so the layout can style picked entries. Taps are forwarded with the
 * row position to an optional OnItemClickListener. The adapter never changes selection itself, so
 * the owner must toggle the flag and refresh.
 */
package com.rd.buildeducationteacher.ui.classmomentnew.adapter;

import android.content.Context;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.widget.classmenu.model.ThemeDetail;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;

import java.util.List;

/**
 * description: 选择主题
 */
public class SelectThemeAdapter extends CommonAdapter<ThemeDetail> {

    private OnItemClickListener onItemClickListener;

    public SelectThemeAdapter(Context context, List<ThemeDetail> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Binding errors are printed rather than thrown, leaving that row partly bound.
        try {
            ThemeDetail item = getItem(position);
            holder.setText(R.id.tv_theme, item.getName());
            holder.setSelected(R.id.tv_theme,item.isSelected());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener set, taps do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
