/*
 * A full-width dialog with no title bar that shows a vertical list of items of any type through a
 * FileInfoAdapter. Callers set the title, data and listener after construction. The whole view is
 * built in the constructor, so those setters work right away. Tapping a row passes its position
 * and item to the listener and then closes the dialog. A remove request only passes the position
 * and keeps the dialog open. The close area dismisses without telling the listener.
 */
package com.rd.buildeducationteacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.buildeducationteacher.R;

import java.util.ArrayList;
import java.util.List;

public class CenterListDialog<T> extends Dialog {


    private TextView tvDialogTitle;
    private RelativeLayout rl_close;
    private RecyclerView rcvList;
    private FileInfoAdapter<T> fileInfoAdapter;
    private Context mContext;
    private List<T> dataList = new ArrayList<>();
    private int mPosition = 0;
    private PopupSelectSimpleDialogListener<T> popupSelectSimpleDialogListener;

    public CenterListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Must run before setContentView, or Android throws when the feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_simple_grid_dialog);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        tvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        rcvList = (RecyclerView) findViewById(R.id.rcv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rcvList.setLayoutManager(layoutManager);
        // The adapter starts with an empty list and is filled only through setData.
        fileInfoAdapter = new FileInfoAdapter<>(mContext, new ArrayList<T>());
        fileInfoAdapter.setOnItemClickListener(new FileInfoAdapter.OnItemClickListener<T>() {
            @Override
            public void onItemClick(int pos, T t) {
                // The listener is optional, so a tap still closes the dialog when none is set.
                if (popupSelectSimpleDialogListener != null) {
                    popupSelectSimpleDialogListener.onClickListener(pos, t);
                }
                // Dismissing after the callback lets the listener handle the selection before the
                // dialog closes.
                dismiss();
            }

            @Override
            public void onFileRemove(int pos) {
                if (popupSelectSimpleDialogListener != null) {
                    popupSelectSimpleDialogListener.onFileRemove(pos);
                }
            }
        });
        rcvList.setAdapter(fileInfoAdapter);


        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Overrides the theme's size so the dialog spans the screen width and is only as tall as
        // its content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);


    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and writes into the layout's
     * own title view, because the window title bar is removed.
     */
    public void setTitle(String title) {
        tvDialogTitle.setText(title);
    }

    /**
     * Passes the list and the remove flag to the adapter, with the adapter's third argument always
     * false.
     */
    public void setData(List<T> data, boolean isShowRemove) {
        fileInfoAdapter.update(data, isShowRemove, false);
    }

    /**
     * May be called at any time; a null value turns off the callbacks but keeps tap-to-dismiss.
     */
    public void setPopupSelectSimpleDialogListener(PopupSelectSimpleDialogListener<T> popupSelectSimpleDialogListener) {
        this.popupSelectSimpleDialogListener = popupSelectSimpleDialogListener;
    }

    public interface PopupSelectSimpleDialogListener<T> {
        void onClickListener(int position, T t);

        void onFileRemove(int pos);
    }
}
