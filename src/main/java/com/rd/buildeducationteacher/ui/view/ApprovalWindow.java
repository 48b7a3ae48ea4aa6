/*
 * Fills a single-choice list from a list of type codes and reports the checked row through a
 * callback. setData rebuilds the parallel menus list and the adapter's labels in the same order,
 * so a list position indexes menus directly. The sure button reads the checked position, closes
 * the popup and then calls the listener.
 */
package com.rd.buildeducationteacher.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.model.ApprovalMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 审批类型筛选: "全部" (no filter) and one row per approval type the role may approve (the type
 * codes approveResource gives, named by the approval_type arrays). "确定" hands the chosen row to
 * the listener, or null when none is chosen.
 */
public class ApprovalWindow extends PopupWindow {
    /**
     * Kept to read the string arrays and build the adapter in setData.
     */
    private final Context context;
    private final ListView listView;
    /**
     * Row i of the list is menus.get(i); row 0 is the all-types entry with an empty key.
     */
    private final List<ApprovalMenu> menus = new ArrayList<>();
    private OnSureClickListener onSureClickListener;

    public interface OnSureClickListener {
        void onClick(ApprovalMenu approvalMenu);
    }

    /**
     * A focusable popup with a transparent background and outside touches enabled closes when the
     * user taps outside it.
     */
    public ApprovalWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_approval_window, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        listView = getContentView().findViewById(R.id.lv_approval_type);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getContentView().findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVALID_POSITION means no row is checked, which is reported as null.
                int checked = listView.getCheckedItemPosition();
                ApprovalMenu chosen = checked == ListView.INVALID_POSITION ? null : menus.get(checked);
                // Dismisses before the callback, so the listener runs with the popup already
                // closed.
                dismiss();
                if (onSureClickListener != null) {
                    onSureClickListener.onClick(chosen);
                }
            }
        });
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    /** The type codes the role may approve. */
    public void setData(List<String> resources) {
        // approval_type_keys and approval_type_names are read as parallel arrays, and a key's
        // index picks its name.
        List<String> keys = Arrays.asList(context.getResources().getStringArray(R.array.approval_type_keys));
        String[] names = context.getResources().getStringArray(R.array.approval_type_names);
        // Cleared first, so each call replaces the previous rows instead of adding to them.
        menus.clear();
        menus.add(menu("全部", ""));
        for (String key : resources) {
            // A code missing from the keys array still gets a row, labelled "审批", carrying that
            // code. Duplicate codes give duplicate rows.
            menus.add(menu(keys.contains(key) ? names[keys.indexOf(key)] : "审批", key));
        }
        List<String> labels = new ArrayList<>();
        for (ApprovalMenu menu : menus) {
            labels.add(menu.getKeyString());
        }
        // The labels are built from menus in order, keeping list positions and menus indexes
        // equal.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, labels));
    }

    /**
     * The display name goes into keyString, which the list shows, and the type code into secKey.
     */
    private static ApprovalMenu menu(String name, String key) {
        ApprovalMenu menu = new ApprovalMenu();
        menu.setKeyString(name);
        menu.setSecKey(key);
        return menu;
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
