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

import com.rd.buildeducationteacher.model.ClassInfo;

import java.util.List;

/**
 * A popup over the screen. Given a view, it shows that view (the bottom menu of choices such as
 * camera / album, or a corner menu); a tap outside closes it. Given a class list, it fills the
 * view's list with the class names (the one named by setName in blue) and drops down under an
 * anchor; the caller's list listener picks the class.
 */
public class PopupWindowCtrlView extends PopupWindow {
    private View bgHalfView;
    private String name;
    private ArrayAdapter<ClassInfo> adapter;

    public PopupWindowCtrlView(Context context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public PopupWindowCtrlView(Context context, View parentView, List<ClassInfo> classList) {
        this(context, parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        adapter = new ArrayAdapter<ClassInfo>(context, android.R.layout.simple_list_item_1, classList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                String className = getItem(position).getClassName();
                view.setText(className);
                view.setTextColor(className != null && className.equals(name) ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
                return view;
            }
        };
        ListView list = findList(parentView);
        if (list != null) {
            list.setAdapter(adapter);
        }
        setOnDismissListener(() -> {
            if (bgHalfView != null) {
                bgHalfView.setVisibility(View.GONE);
            }
        });
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The class shown as chosen. */
    public void setName(String name) {
        this.name = name;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** A view that dims the screen while the popup shows. */
    public void setBgHalfView(View bgHalfView) {
        this.bgHalfView = bgHalfView;
    }

    /** Drops down under the anchor, dimming the screen behind. */
    public void show(View anchor) {
        if (bgHalfView != null) {
            bgHalfView.setVisibility(View.VISIBLE);
        }
        showAsDropDown(anchor);
    }
}
