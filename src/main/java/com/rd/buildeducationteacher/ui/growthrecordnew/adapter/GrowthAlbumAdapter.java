/*
 * Binds each AlbumChildInfo as a row labeled with its year. Inside the row it builds one TextView
 * per entry in getPhotoListData, labeled with that entry's media count. A tap reports both the row
 * position and the entry index to an optional OnMonthClickListener.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.model.AlbumChildInfo;
import com.rd.buildeducationteacher.R;

import java.util.List;

/**
 * 历史相册: 每年一行, 行内每组照片一个入口 (显示张数)
 */
public class GrowthAlbumAdapter extends CommonAdapter<AlbumChildInfo> {
    private OnMonthClickListener onMonthClickListener;

    public GrowthAlbumAdapter(Context context, List<AlbumChildInfo> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setOnMonthClickListener(OnMonthClickListener onMonthClickListener) {
        this.onMonthClickListener = onMonthClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        AlbumChildInfo item = getItem(position);
        holder.setText(R.id.tv_year, item.getPhotoListYear() + "年");
        LinearLayout months = (LinearLayout) holder.getView(R.id.ll_months);
        // A recycled row still holds the previous item's entries, so they are cleared first;
        // without this, entries would pile up on each bind.
        months.removeAllViews();
        for (int i = 0; i < item.getPhotoListData().size(); i++) {
            final int clickPosition = i;
            TextView month = new TextView(getContext());
            // These padding values are raw pixels, not dp.
            month.setPadding(0, 8, 24, 8);
            // For example, an entry with 5 media shows "共5个".
            month.setText("共" + item.getPhotoListData().get(i).getMediaList().size() + "个");
            month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMonthClickListener != null) {
                        // position is the adapter row, and clickPosition is the index into that
                        // row's getPhotoListData.
                        onMonthClickListener.onClick(position, clickPosition);
                    }
                }
            });
            months.addView(month);
        }
    }

    /**
     * Callback for an entry tap: position is the adapter row, and clickPosition is the entry's
     * index within that row.
     */
    public interface OnMonthClickListener {
        void onClick(int position, int clickPosition);
    }
}
