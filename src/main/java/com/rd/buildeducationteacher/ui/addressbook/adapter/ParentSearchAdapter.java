/*
 * Shows one flat search-result list that mixes class, child and parent rows, choosing the row kind
 * from each item's type value: 1 for a class, 2 for a child, 3 for a parent. getItemViewType
 * returns that value, onCreateViewHolder builds the matching holder, and onBindViewHolder casts
 * the holder back and passes it the matching part of the AddressBookData. The chatType and
 * isTranspond values set at construction go into every holder.
 */
package com.rd.buildeducationteacher.ui.addressbook.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.rd.buildeducationteacher.basic.adapter.AppCommonAdapter;
import com.rd.buildeducationteacher.model.AddressBookData;
import com.rd.buildeducationteacher.ui.addressbook.adapter.viewholder.ChildViewHolder;
import com.rd.buildeducationteacher.ui.addressbook.adapter.viewholder.ParentViewHolder;
import com.rd.buildeducationteacher.ui.addressbook.adapter.viewholder.ParentsClassViewHolder;

/**
 * 家长Adapter数据
 */
public class ParentSearchAdapter extends AppCommonAdapter<AddressBookData> {

    private int chatType;
    private boolean isTranspond;

    public ParentSearchAdapter(Context mContext, int chatType,boolean isTranspond) {
        super(mContext);
        this.chatType = chatType;
        this.isTranspond = isTranspond;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type value is the view type, so getType() must stay within 1 to 3 to get a
        // holder.
        return getItem(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // Any type other than 1, 2 or 3 falls through and returns null.
        switch (viewType) {
            case 1:
                // Only the class holder gets the adapter's item click listener.
                viewHolder = new ParentsClassViewHolder(mContext, parent, chatType,onItemClickListener, null);
                break;
            case 2:
                viewHolder = new ChildViewHolder(mContext, parent, "", chatType, isTranspond,true, null);
                break;
            case 3:
                viewHolder = new ParentViewHolder(mContext, parent, chatType, isTranspond, "", "");
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        AddressBookData addressBookData = getItem(position);
        // This switch must use the same type values as getItemViewType, so each cast matches the
        // holder made for that type.
        switch (addressBookData.getType()) {
            case 1:
                ((ParentsClassViewHolder) holder).setData(addressBookData.getClassInfo(), position, chatType);
                break;
            case 2:
                ((ChildViewHolder) holder).setData(addressBookData.getChildInfo(), position, chatType);
                break;
            case 3:
                ((ParentViewHolder) holder).setData(addressBookData.getParentInfo(), position, chatType);
                break;
        }
    }
}
