package com.rd.buildeducationteacher.basic.adapter;

import android.content.Context;

import java.util.List;

/**
 * CommonAdapter whose rows may use different layouts: the MultiItemTypeSupport gives each row's
 * view type and the layout inflated for that type.
 */
public abstract class MultiItemAdapter<T> extends CommonAdapter<T> {
    private final MultiItemTypeSupport<T> itemTypeSupport;

    public MultiItemAdapter(Context context, List<T> data, MultiItemTypeSupport<T> itemTypeSupport) {
        super(context, data, 0);
        this.itemTypeSupport = itemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypeSupport.getItemViewType(position, mData.get(position));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return itemTypeSupport.getLayoutId(viewType);
    }
}
