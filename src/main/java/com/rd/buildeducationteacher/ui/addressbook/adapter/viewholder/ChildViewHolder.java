/*
 * Binds one child row of the address book and, when this child is the one stored as open in the
 * MyDroid singleton, fills a nested list of its parents through ParentsAdapter. The constructor
 * fixes the class ID and the forwarding and search flags once. setData must run on every bind
 * because the open state is read again from MyDroid each time. A click only rewrites the stored
 * open child and calls onChildClick, so redrawing is left to that listener;
 * ParentsClassViewHolder's listener calls notifyDataSetChanged, which makes every child row read
 * the state again.
 */
package com.rd.buildeducationteacher.ui.addressbook.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.ui.addressbook.adapter.ParentsAdapter;

/**
 * 通讯录孩子行. 通讯录里点击展开/收起其家长(同时只展开一个孩子, 记在 MyDroid), 再告诉 onChildClick;
 * 搜索结果里(isSearch)家长另成行, 孩子行只作标题.
 */
public class ChildViewHolder extends ViewHolder {
    private final String classId;
    private final boolean isTranspond;
    private final boolean isSearch;
    private final OnItemClickListener onChildClick;
    /**
     * Nested list for the parents. Its layout manager is set once in the constructor, but its
     * adapter is replaced on each bind that finds the row open.
     */
    private final RecyclerView rvParents;

    public ChildViewHolder(Context context, ViewGroup parent, String classId, int chatType, boolean isTranspond,
                           boolean isSearch, OnItemClickListener onChildClick) {
        super(context, LayoutInflater.from(context).inflate(R.layout.item_address_child, parent, false));
        this.classId = classId;
        this.isTranspond = isTranspond;
        this.isSearch = isSearch;
        this.onChildClick = onChildClick;
        rvParents = getView(R.id.rv_parents);
        rvParents.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setData(final ChildInfo child, final int position, int chatType) {
        setText(R.id.tv_child_name, child.getChildName());
        // A null parent list counts as zero, so the label reads "0位家长" instead of failing.
        int parents = child.getParentList() == null ? 0 : child.getParentList().size();
        setText(R.id.tv_parent_count, isSearch ? "" : parents + "位家长");
        ChildInfo open = MyDroid.getsInstance().getAddressBookChildInfo();
        // Matching is by child ID rather than object identity, so a reloaded ChildInfo for the
        // same child still shows as open. Rows in search results are never open.
        final boolean isOpen = !isSearch && open != null && open.getChildID().equals(child.getChildID());
        rvParents.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        if (isOpen) {
            // A new adapter is built on every open bind, using the chatType passed to this call.
            ParentsAdapter adapter = new ParentsAdapter(mContext, chatType, classId, child.getChildID(), isTranspond);
            adapter.setChildName(child.getChildName());
            if (child.getParentList() != null) {
                adapter.setData(child.getParentList());
            }
            rvParents.setAdapter(adapter);
        }
        setOnClickListener(R.id.ll_child, v -> {
            if (isSearch) {
                return;
            }
            // isOpen is captured at bind time, so a click toggles. Tapping the open child clears
            // the stored child and collapses it; tapping another child replaces it, which also
            // closes the one that was open before.
            MyDroid.getsInstance().setAddressBookChildInfo(isOpen ? null : child);
            if (onChildClick != null) {
                // position is the value captured when the row was bound.
                onChildClick.onItemClick(v, position);
            }
        });
    }
}
