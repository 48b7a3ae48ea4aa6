package com.android.baseline.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * androidx LinearLayoutManager for lists whose data is replaced while a layout pass runs (e.g. a
 * feed refreshed under a scroll): the "Inconsistency detected" IndexOutOfBoundsException of that
 * pass is dropped, and the next pass lays the new data out.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
