/*
 * Names each tile of this grid after its entry's head name; unlike HomeMenuAdapter, it adds no
 * trailing "更多" tile.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;

import com.rd.buildeducationteacher.model.SchoolHeadInfo;

import java.util.List;

/**
 * The older all-apps grid, one tile per entry.
 */
public class SchoolHeadAdapter extends MenuTileAdapter<SchoolHeadInfo> {

    public SchoolHeadAdapter(Context context, List<SchoolHeadInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected String nameOf(int position) {
        // Position must be a valid index into mData.
        return mData.get(position).getHeadName();
    }
}
