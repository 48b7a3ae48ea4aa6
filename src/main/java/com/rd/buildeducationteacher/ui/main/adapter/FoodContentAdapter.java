/*
 * Binds meal items into a recipe list, but only wires each row's click area to the listener from
 * setItemCliclkListener, passing the view and position; no item fields are written to the row
 * here. The try/catch prints any binding exception instead of letting it propagate.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.MealInfo;

import java.util.List;

/**
 * 食谱
 */
public class FoodContentAdapter extends CommonAdapter<MealInfo> {

    private OnItemClickListener itemCliclkListener;

    public FoodContentAdapter(Context context, List<MealInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setItemCliclkListener(OnItemClickListener onItemClickLis) {
        itemCliclkListener = onItemClickLis;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        try {
            final MealInfo mItem = mData.get(position);

            holder.setOnClickListener(R.id.item_food_content_view, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, outside the try, so a tap before
                    // setItemCliclkListener has been called throws from the click handler.
                    itemCliclkListener.onItemClick(view, position);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
