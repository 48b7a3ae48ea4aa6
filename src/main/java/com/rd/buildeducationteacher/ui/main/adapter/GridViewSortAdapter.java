package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;

import com.rd.buildeducationteacher.model.home.HomeMenuInfo;
import com.rd.buildeducationteacher.widget.DragSortGridView;

import java.util.List;

/**
 * The apps on the home page, in their order; dragging a tile on the grid moves it.
 */
public class GridViewSortAdapter extends MenuAddGridAdapter implements DragSortGridView.DragSortAdapter {

    public GridViewSortAdapter(DragSortGridView gridView, Context context, List<HomeMenuInfo> data) {
        super(context, data);
    }

    @Override
    public void move(int from, int to) {
        data.add(to, data.remove(from));
        notifyDataSetChanged();
    }
}
