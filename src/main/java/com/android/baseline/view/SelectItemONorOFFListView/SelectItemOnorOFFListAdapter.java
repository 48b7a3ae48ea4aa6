/*
 * Binds each DataDictInfo's name and checked state to a row and forwards row taps to an
 * OnItemCallBackListener. Checking and unchecking items is left to that listener.
 */
package com.android.baseline.view.SelectItemONorOFFListView;

import android.content.Context;
import android.view.View;

import com.android.baseline.R;
import com.android.baseline.framework.listener.OnItemCallBackListener;
import com.android.baseline.framework.model.DataDictInfo;
import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;

import java.util.List;

/**
 * Rows of SelectItemONorOFFListView: the item's name, shown selected while it is checked. A tap on
 * the row goes to the listener with the row view, whose tag is the item's name.
 */
public class SelectItemOnorOFFListAdapter extends CommonAdapter<DataDictInfo> {
    /**
     * While this is null, taps on rows are ignored.
     */
    private OnItemCallBackListener itemCallBackListener;

    public SelectItemOnorOFFListAdapter(Context context, List<DataDictInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setItemCallBackListener(OnItemCallBackListener itemCallBackListener) {
        this.itemCallBackListener = itemCallBackListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        DataDictInfo info = getItem(position);
        holder.setText(R.id.item_select_relation_tv, info.getDictName());
        // Both the text and the row get the selected state, so the selectors on each follow
        // isChecked.
        holder.setSelected(R.id.item_select_relation_tv, info.isChecked());
        holder.setSelected(R.id.item_select_relation_rl, info.isChecked());
        View row = holder.getView(R.id.item_select_relation_rl);
        // The tag lets the listener read the item's name from the tapped view.
        row.setTag(info.getDictName());
        // A new handler replaces the old one on every bind, so a recycled row always reports its
        // current position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCallBackListener != null) {
                    // The adapter itself never changes isChecked. The listener has to update the
                    // items and refresh the list for a row's look to change.
                    itemCallBackListener.onItemClick(v, position);
                }
            }
        });
    }
}
