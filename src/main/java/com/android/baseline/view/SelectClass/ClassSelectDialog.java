/*
 * Shows a list of names in a RecyclerView bottom sheet. The adapter reads the dialog's own list,
 * and updateDataSource refills that list. Tapping a row dismisses the sheet and then reports the
 * name and index. Cancel dismisses it without reporting anything.
 */
package com.android.baseline.view.SelectClass;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.R;
import com.android.baseline.framework.ui.adapter.ViewHolder;
import com.android.baseline.framework.ui.adapter.recycler.CommonAdapter;
import com.android.baseline.framework.ui.view.PopupBottomCancelBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 选择班级 — a bottom list of names (classes, scopes); tapping one closes the list and reports
 * the name and its position.
 */
public class ClassSelectDialog extends PopupBottomCancelBase {
    /**
     * Owned by the dialog and read directly by the adapter, so it must change only through
     * updateDataSource, which also notifies the adapter.
     */
    private final List<String> data = new ArrayList<>();
    private final CommonAdapter<String> adapter;
    private DidSelectRowAtPositionListener didSelectRowAtPositionListener;

    public ClassSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        RecyclerView rvClass = findViewById(R.id.rv_class_select);
        rvClass.setLayoutManager(new LinearLayoutManager(context));
        // Binding sets the row text and a click handler that carries that row's name and index.
        adapter = new CommonAdapter<String>(context, data, R.layout.item_class_select) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final String word = getItem(position);
                holder.setText(R.id.tv_class_name, word);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is already closed when the listener runs.
                        dismiss();
                        if (didSelectRowAtPositionListener != null) {
                            // The position is the index into the list last passed to
                            // updateDataSource.
                            didSelectRowAtPositionListener.onCellClick(word, position);
                        }
                    }
                });
            }
        };
        rvClass.setAdapter(adapter);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet without calling the listener.
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_class_select_dialog;
    }

    /** Shows these names (a copy), in order. */
    public void updateDataSource(List<String> list) {
        // Clearing first and then copying means a later change to the caller's list does not show
        // here.
        data.clear();
        data.addAll(list);
        // Rebinds every row, so each click handler picks up its new name.
        adapter.notifyDataSetChanged();
    }

    public void setDidSelectRowAtPositionListener(DidSelectRowAtPositionListener didSelectRowAtPositionListener) {
        this.didSelectRowAtPositionListener = didSelectRowAtPositionListener;
    }

    public interface DidSelectRowAtPositionListener {
        void onCellClick(String word, int position);
    }
}
