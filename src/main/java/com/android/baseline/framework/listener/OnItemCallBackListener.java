package com.android.baseline.framework.listener;

import android.view.View;

/** Hears a tap on a view of a list row: the view tapped and the row's position. */
public interface OnItemCallBackListener {
    void onItemClick(View view, int position);
}
