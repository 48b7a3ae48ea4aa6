/*
 * Shows SelectRemindView in a bottom popup with cancel and finish buttons and hands the chosen
 * reminder to a PopupSelectRemindDialogListener. Cancel only dismisses the popup. Finish runs
 * saveCommit, which asks the embedded view for its values. The view answers synchronously through
 * the callback installed in initView, which fills remindType, time and unit, and saveCommit then
 * passes those fields to the listener.
 */
package com.android.baseline.view.SelectRemindDialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.baseline.R;
import com.android.baseline.framework.ui.view.PopupBottomCancelBase;

import java.util.List;

/**
 * @Description: 选择提醒
 */
public class SelectRemindViewDialog extends PopupBottomCancelBase {

    private TextView tvCancel, tvFinish,tvDialogTitle;
    private SelectRemindView selectRemindView;
    private PopupSelectRemindDialogListener popupSelectRemindDialogListener;
    /**
     * These fields are set only by the view callback during saveCommit and are null until then.
     */
    private String remindType,time,unit;
    
    public SelectRemindViewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_select_remind_view_dialog;
    }

    private void initView() {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);

        selectRemindView = findViewById(R.id.select_remind_view);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Copies the view's values into this dialog's fields, so saveCommit can read them right
        // after calling getAMSelectTime.
        selectRemindView.setSelectRemindCallBack(new SelectRemindCallBack() {
            @Override
            public void onResult(String remindTypes,String remindTimes,String remindUnits) {
                remindType = remindTypes;
                time = remindTimes;
                unit = remindUnits;
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCommit();
            }
        });
    }

    public void setDataResource(List<String> types,List<String> times,List<String> units){
        selectRemindView.setDataResource(types,times,units);
    }

    public void setSelectPosition(int index1,int index2,int index3){
        selectRemindView.setSelectPosition(index1, index2, index3);
    }
    
    public void saveCommit() {
        if (popupSelectRemindDialogListener != null) {
            // This call must come before SaveResultListener, because it refreshes the fields
            // passed on. Without a listener, the view is never queried.
            selectRemindView.getAMSelectTime();
            popupSelectRemindDialogListener.SaveResultListener(remindType, time, unit);
        }
        // Dismisses whether or not a listener was set.
        dismiss();
    }

    public interface PopupSelectRemindDialogListener {
        void SaveResultListener(String remindType,String time,String unit);
    }

    /**
     * Registers the listener that receives the result on finish; without one, finish only closes
     * the popup.
     */
    public void setPopupSeletDatesDialogListener(PopupSelectRemindDialogListener popupSelectRemindDialogListener) {
        this.popupSelectRemindDialogListener = popupSelectRemindDialogListener;
    }
}
