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
import com.rd.buildeducationteacher.model.SchoolInfo;

import java.util.List;

/**
 * A popup over the screen listing the roles (posts) the user may switch to, one line each with the
 * role's class (or post) and school, in the view's select_depart_list; the caller's list listener
 * picks one.
 */
public class PopupWindowSelectRoleView extends PopupWindow {
    private final ArrayAdapter<SchoolInfo> adapter;

    public PopupWindowSelectRoleView(Context context, View contentView, int width, int height, boolean focusable, List<SchoolInfo> list) {
        super(contentView, width, height, focusable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        adapter = new ArrayAdapter<SchoolInfo>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                SchoolInfo role = getItem(position);
                view.setText(role.getClassName() + "  " + role.getSchoolName());
                return view;
            }
        };
        ((ListView) contentView.findViewById(R.id.select_depart_list)).setAdapter(adapter);
        setmList(list);
    }

    /** The roles shown. */
    public void setmList(List<SchoolInfo> list) {
        adapter.clear();
        adapter.addAll(list);
    }
}
