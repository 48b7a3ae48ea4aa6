/*
 * Binds one class row and, when the class is the one stored as open in MyDroid, fills a nested
 * list with ChildViewHolder rows through an inline CommonAdapter. The two levels share MyDroid
 * state: this row owns the open class, each child row owns the open child, and both are read again
 * on every bind. A class click rewrites the stored class and redraws the outer adapter. A child
 * click inside redraws only the nested adapter, so expanding a child stays within the open class.
 */
package com.rd.buildeducationteacher.ui.addressbook.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.listener.OnItemClickListener;
import com.rd.buildeducationteacher.model.ChildInfo;
import com.rd.buildeducationteacher.model.ClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录班级行. 班级列表(classList 非空)里点击展开/收起班上的孩子(同时只展开一个班, 记在 MyDroid),
 * 再告诉 onItemClickListener; 搜索结果里(classList 为空)只作标题.
 */
public class ParentsClassViewHolder extends ViewHolder {
    private final OnItemClickListener onItemClickListener;
    /**
     * Only whether it is null matters. Non-null marks the expandable class list; null marks search
     * results, where the row is only a header.
     */
    private final List<ClassInfo> classList;
    private final RecyclerView rvChildren;

    public ParentsClassViewHolder(Context context, ViewGroup parent, int chatType, OnItemClickListener onItemClickListener,
                                  List<ClassInfo> classList) {
        super(context, LayoutInflater.from(context).inflate(R.layout.item_address_class, parent, false));
        this.onItemClickListener = onItemClickListener;
        this.classList = classList;
        rvChildren = getView(R.id.rv_children);
        rvChildren.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setData(final ClassInfo classInfo, final int position, final int chatType) {
        setText(R.id.tv_class_name, classInfo.getClassName());
        // A missing child list becomes an empty one, so both the count and the nested adapter
        // work; e.g. null gives "0名学生".
        final List<ChildInfo> children = classInfo.getChildList() == null ? new ArrayList<ChildInfo>() : classInfo.getChildList();
        setText(R.id.tv_child_count, classList == null ? "" : children.size() + "名学生");
        ClassInfo open = MyDroid.getsInstance().getAddressBookClassInfo();
        // Compared by class ID, so the open state survives reloaded ClassInfo objects.
        final boolean isOpen = classList != null && open != null && open.getClassID().equals(classInfo.getClassID());
        rvChildren.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        if (isOpen) {
            // The layout ID is 0 because onCreateViewHolder is overridden and ChildViewHolder
            // inflates its own layout.
            rvChildren.setAdapter(new CommonAdapter<ChildInfo>(mContext, children, 0) {
                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Children here are neither forwarded nor searched (false, false). Their click
                    // callback redraws this nested adapter, so the tapped child and the one that
                    // was open before are both bound again.
                    return new ChildViewHolder(mContext, parent, classInfo.getClassID(), chatType, false, false,
                            (view, childPosition) -> notifyDataSetChanged());
                }

                @Override
                public void onBindViewHolder(ViewHolder holder, int childPosition) {
                    ((ChildViewHolder) holder).setData(getItem(childPosition), childPosition, chatType);
                }
            });
        }
        setOnClickListener(R.id.ll_class, v -> {
            if (classList != null) {
                // Same toggle as the child rows: it either clears the open class or replaces it
                // with this one. The whole outer list is redrawn because the row of the previously
                // open class has to collapse as well.
                MyDroid.getsInstance().setAddressBookClassInfo(isOpen ? null : classInfo);
                getBindingAdapter().notifyDataSetChanged();
            }
            // The listener is called in both modes, so a tap in search results still reaches the
            // owner.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }
}
