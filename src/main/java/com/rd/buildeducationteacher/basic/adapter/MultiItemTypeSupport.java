package com.rd.buildeducationteacher.basic.adapter;

/** Tells MultiItemAdapter each row's view type and the layout of each type. */
public interface MultiItemTypeSupport<T> {
    int getItemViewType(int position, T t);

    int getLayoutId(int itemType);
}
