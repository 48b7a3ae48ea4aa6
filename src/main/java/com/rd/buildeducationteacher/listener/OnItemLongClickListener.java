package com.rd.buildeducationteacher.listener;

import android.view.View;

/**
 * Hears a long press on a list row: the row's view and its position.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
