/*
 * Lists ClassInfo rows, each shown in a ParentsClassViewHolder that gets the adapter's item click
 * listener and its data list mData. setChatType updates the chat type and rebinds all rows, so
 * setData sees the new value.
 */
package com.rd.buildeducationteacher.ui.addressbook.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.rd.buildeducationteacher.basic.adapter.AppCommonAdapter;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.ui.addressbook.adapter.viewholder.ParentsClassViewHolder;

public class ParentsClassAdapter extends AppCommonAdapter<ClassInfo> {
    private int chatType;//转发类型
    private boolean isTranspond;//是否转发
    public ParentsClassAdapter(Context mContext, int chatType,boolean isTranspond) {
        super(mContext);
        this.chatType = chatType;
        this.isTranspond = isTranspond;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is given the same mData list reference together with the click listener.
        return new ParentsClassViewHolder(mContext, parent, chatType,onItemClickListener, mData);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ((ParentsClassViewHolder) holder).setData(getItem(position), position, chatType);
    }
}
