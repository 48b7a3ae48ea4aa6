package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;

import com.rd.buildeducationteacher.model.home.HomeMenuInfo;

import java.util.List;

/**
 * The home page's menu tiles, then one "更多" tile after the last that opens more apps.
 */
public class HomeMenuAdapter extends MenuTileAdapter<HomeMenuInfo> {

    public HomeMenuAdapter(Context context, List<HomeMenuInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected String nameOf(int position) {
        return position == mData.size() ? "更多" : mData.get(position).getName();
    }

    @Override
    public int getItemCount() {
        return (mData == null ? 0 : mData.size()) + 1;
    }
}
