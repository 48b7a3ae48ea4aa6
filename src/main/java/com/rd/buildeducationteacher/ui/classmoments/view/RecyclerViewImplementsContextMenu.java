/*
 * RecyclerView that supplies context-menu info for its rows, which the plain widget does not. When
 * a row asks to show a context menu, the row's view, adapter position and item ID are stored, and
 * getContextMenuInfo returns them while the menu is built.
 */
package com.rd.buildeducationteacher.ui.classmoments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows can open a context menu: the menu's info gives the long-pressed row's
 * adapter position.
 */
public class RecyclerViewImplementsContextMenu extends RecyclerView {
    private AdapterView.AdapterContextMenuInfo contextMenuInfo;

    public RecyclerViewImplementsContextMenu(Context context) {
        super(context);
    }

    public RecyclerViewImplementsContextMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        int position = getChildAdapterPosition(originalView);
        // A row without an adapter position opens no menu and leaves the previous info unchanged.
        if (position < 0) {
            return false;
        }
        // The info is stored before calling super so the menu built there can read it. getItemId
        // gives RecyclerView.NO_ID unless the adapter overrides it.
        contextMenuInfo = new AdapterView.AdapterContextMenuInfo(originalView, position, getAdapter().getItemId(position));
        return super.showContextMenuForChild(originalView);
    }
}
