package com.rd.buildeducationteacher.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.home.HomeMenuInfo;

import java.util.List;

/**
 * A grid of menus (apps that can still go on the home page, or those already there).
 */
public class MenuAddGridAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<HomeMenuInfo> data;

    public MenuAddGridAdapter(Context context, List<HomeMenuInfo> data) {
        this.context = context;
        this.data = data;
    }

    public List<HomeMenuInfo> getDataSource() {
        return data;
    }

    /** Takes the menu at position out of this grid. */
    public void menuReduce(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    /** Puts a menu at the end of this grid. */
    public void menuAdd(HomeMenuInfo homeMenuInfo) {
        data.add(homeMenuInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public HomeMenuInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school_head_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_school_head)).setText(data.get(position).getName());
        return convertView;
    }
}
