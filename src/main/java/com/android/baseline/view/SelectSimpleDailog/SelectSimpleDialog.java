/*
 * Bottom popup dialog that shows a single-column picker of list items and, when the finish button
 * is pressed, reports the chosen index to a registered listener. The constructor wires up the
 * buttons and the picker callback. Callers then call setData before setCurrentItem, because the
 * view searches that list. The picker writes each selection into mPosition, and saveCommit passes
 * that value to the listener and dismisses the dialog.
 */
package com.android.baseline.view.SelectSimpleDailog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.baseline.R;
import com.android.baseline.framework.ui.view.PopupBottomCancelBase;

import java.util.List;

public class SelectSimpleDialog extends PopupBottomCancelBase {
    private TextView tvCancel;
    private TextView tvFinish;
    private TextView tvDialogTitle;
    private SelectSimpleView selectSimpleView;
    /**
     * Holds the last index reported by the picker. It stays 0 if the user never moves the wheel,
     * so finishing straight away reports the first item.
     */
    private int mPosition = 0;
    
    public SelectSimpleDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.layout_select_simple_view_dialog;
    }
    
    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvFinish = findViewById(R.id.tv_finish);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        selectSimpleView = findViewById(R.id.select_simple_view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without calling the listener, so no result is reported.
                dismiss();
            }
        });
        selectSimpleView.setSelectSimpleCallBack(new SelectSimpleCallBack() {
            @Override
            public void onResult(int position) {
                mPosition = position;
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCommit();
            }
        });
    }
    
    public void setTitle(String title) {
        tvDialogTitle.setText(title);
    }
    
    public void setCurrentItem(String selectItem) {
        selectSimpleView.setCurrentItem(selectItem);
    }
    
    public void setData(List dataList) {
        selectSimpleView.setData(dataList);
    }
    
    /**
     * The listener is optional; the dialog dismisses either way.
     */
    public void saveCommit() {
        if (popupSelectSimpleDialogListener != null) {
            popupSelectSimpleDialogListener.saveResultListener(mPosition);
        }
        dismiss();
    }
    
    private PopupSelectSimpleDialogListener popupSelectSimpleDialogListener;
    
    public interface PopupSelectSimpleDialogListener {
        void saveResultListener(int position);
    }
    
    public void setPopupSeletSimpleDialogListener(PopupSelectSimpleDialogListener popupSelectSimpleDialogListener) {
        this.popupSelectSimpleDialogListener = popupSelectSimpleDialogListener;
    }
}
