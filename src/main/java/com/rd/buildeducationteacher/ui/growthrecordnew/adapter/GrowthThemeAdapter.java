/*
 * Shows growth themes as list items whose text and selected state depend on the theme's news type.
 * A tap anywhere on an item goes to an optional OnItemClickListener, along with that item's
 * adapter position.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew.adapter;

import android.content.Context;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.growth.GrowthTheme;

import java.util.List;

/**
 * 成长主题适配器
 */
public class GrowthThemeAdapter extends CommonAdapter<GrowthTheme> {
    private Context context;
    /**
     * Optional; while it is null, item taps are ignored. It is read when a tap happens, so setting
     * it after rows are bound still takes effect.
     */
    private OnItemClickListener itemCliclkListener;

    public GrowthThemeAdapter(Context context, List<GrowthTheme> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    public void setItemCliclkListener(OnItemClickListener itemCliclkListener) {
        this.itemCliclkListener = itemCliclkListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        // Any exception while binding is only printed, for example a null news type reaching
        // equals. The row keeps whatever was set before the failure.
        try {
            GrowthTheme growthTheme = getItem(position);
            // Themes of news type "21" show the bare title and mirror the item's selected flag.
            // Every other type shows the title wrapped in "#" marks and clears the selected state.
            if (growthTheme.getNewsType().equals("21")) {
                viewHolder.setText(R.id.tv_theme, growthTheme.getTitleValue());
                viewHolder.setSelected(R.id.tv_theme, growthTheme.isSelected());
            } else {
                viewHolder.setText(R.id.tv_theme, "#" + growthTheme.getTitleValue() + "#");
                viewHolder.setSelected(R.id.tv_theme, false);
            }
            // The position is captured when the row is bound, so a tap reports the index the item
            // had at that bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemCliclkListener != null) {
                        itemCliclkListener.onItemClick(v, position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
