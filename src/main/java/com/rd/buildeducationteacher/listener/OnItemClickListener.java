package com.rd.buildeducationteacher.listener;

import android.view.View;

/**
 * Hears a tap on a list row: the row's view and its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
