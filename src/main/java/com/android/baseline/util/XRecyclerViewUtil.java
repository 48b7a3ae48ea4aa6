package com.android.baseline.util;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 描述: XRecyclerView 的通用设置 — lists page by loading more at their end; pull-down refresh is the
 * view's own.
 */
public class XRecyclerViewUtil {

    public static void setRecyclerView(XRecyclerView recyclerView) {
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setNoMore(false);
    }

    /** setRecyclerView, laid out as a vertical list. */
    public static void setRecyclerViewWithLinear(XRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        setRecyclerView(recyclerView);
    }
}
