/*
 * Lists ParentInfo rows using a single ParentViewHolder kind. Each holder is built with this
 * adapter's chat type, forward flag, class id, child id and child name. The chat type is also
 * passed again on every bind.
 */
package com.rd.buildeducationteacher.ui.addressbook.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.rd.buildeducationteacher.basic.adapter.AppCommonAdapter;
import com.rd.buildeducationteacher.model.ParentInfo;
import com.rd.buildeducationteacher.ui.addressbook.adapter.viewholder.ParentViewHolder;

public class ParentsAdapter extends AppCommonAdapter<ParentInfo> {
    private int chatType;
    private String classId;
    private String childName;
    private boolean isTranspond;
    private String childId;

    public ParentsAdapter(Context mContext, int chatType, String classId, String childId, boolean isTranspond) {
        super(mContext);
        this.chatType = chatType;
        this.classId = classId;
        this.childId = childId;
        this.isTranspond = isTranspond;
    }

    /**
     * The name is read only in onCreateViewHolder and nothing is refreshed here, so holders that
     * already exist keep the old name; call this before rows are created.
     */
    public void setChildName(String childName) {
        this.childName = childName;
    }

    /**
     * The refresh rebinds every row, so setData receives the new value. Holders keep the chatType
     * they were built with.
     */
    public void setChatType(int chatType) {
        this.chatType = chatType;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Values are taken from the adapter's fields at creation time, so later changes to classId
        // or childId would not reach holders that already exist.
        ParentViewHolder parentViewHolder = new ParentViewHolder(mContext, parent, chatType, isTranspond, classId, childId);
        parentViewHolder.setChildName(childName);
        return parentViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ((ParentViewHolder) holder).setData(getItem(position), position, chatType);
    }
}
