/*
 * Shows every entry of the data as a tile named by its getName value, with no extra trailing tile,
 * so positions map one to one onto mData.
 */
package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;

import com.rd.buildeducationteacher.model.home.HomeMenuInfo;

import java.util.List;

/**
 * Every app the account has, one tile each.
 */
public class MoreApplicationAdapter extends MenuTileAdapter<HomeMenuInfo> {

    public MoreApplicationAdapter(Context context, List<HomeMenuInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected String nameOf(int position) {
        return mData.get(position).getName();
    }
}
