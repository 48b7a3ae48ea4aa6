/*
 * Shows a list of items four to a row in a RecyclerView inside a full-width dialog pinned to the
 * bottom of the screen. The constructor builds the whole view once with an empty list, and setData
 * later replaces what the grid shows. A tapped item's position and value go to the listener set
 * through setPopupSelectSimpleDialogListener, and then the dialog dismisses. The close area
 * dismisses without calling the listener.
 */
package com.rd.buildeducationteacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker showing images in a grid of four. Tapping one reports it with its position and
 * closes the dialog. It shows nothing until setData is called.
 */
public class SimpleGridDialog<T> extends Dialog {

    /**
     * Created in initView with an empty list, so setData can be called at any time after
     * construction.
     */
    private SimpleGridAdapter<T> simpleGridAdapter;
    /**
     * Stays null until set. A tap then only dismisses the dialog.
     */
    private PopupSelectSimpleDialogListener<T> popupSelectSimpleDialogListener;

    public SimpleGridDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * requestWindowFeature has to run before setContentView, or Android throws, so this order must
     * be kept.
     */
    private void initView(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_simple_grid_dialog);
        RelativeLayout rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        RecyclerView rcvList = (RecyclerView) findViewById(R.id.rcv_list);
        // Four columns: nine items, for example, fill two full rows and put one item in a third.
        rcvList.setLayoutManager(new GridLayoutManager(context, 4));
        simpleGridAdapter = new SimpleGridAdapter<>(context, new ArrayList<T>());
        simpleGridAdapter.setOnItemClickListener(new SimpleGridAdapter.OnItemClickListener<T>() {
            @Override
            public void onItemClick(int position, T data) {
                // The listener is read at tap time, so one set after the dialog is shown still
                // gets the choice.
                if (popupSelectSimpleDialogListener != null) {
                    popupSelectSimpleDialogListener.saveResultListener(position, data);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        rcvList.setAdapter(simpleGridAdapter);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Full screen width, height of the content, anchored to the bottom edge. This makes the
        // dialog a sheet along the bottom of the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    public void setData(List<T> data) {
        // The adapter is notified after update so the grid redraws with the new list.
        simpleGridAdapter.update(data);
        simpleGridAdapter.notifyDataSetChanged();
    }

    public void setPopupSelectSimpleDialogListener(PopupSelectSimpleDialogListener<T> popupSelectSimpleDialogListener) {
        this.popupSelectSimpleDialogListener = popupSelectSimpleDialogListener;
    }

    public interface PopupSelectSimpleDialogListener<T> {
        void saveResultListener(int position, T result);
    }
}
