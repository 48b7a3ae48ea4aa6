package com.rd.buildeducationteacher.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.ToobarRightInfo;

import java.util.List;

/**
 * A menu that drops down from the title bar: the given view, whose list (lv_add) shows each item's
 * icon and name. The caller's list listener handles the choice; a tap outside closes it.
 */
public class PopupWindowAddView extends PopupWindow {

    public PopupWindowAddView(Context context, View contentView, List<ToobarRightInfo> items) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView listView = contentView.findViewById(R.id.lv_add);
        listView.setAdapter(new ArrayAdapter<ToobarRightInfo>(context, R.layout.item_popup_add, R.id.tv_name, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView name = view.findViewById(R.id.tv_name);
                name.setText(getItem(position).getName());
                name.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getRes(), 0, 0, 0);
                return view;
            }
        });
    }
}
