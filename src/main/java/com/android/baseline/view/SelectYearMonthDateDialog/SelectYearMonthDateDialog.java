/*
 * Bottom popup dialog around a year/month/day picker that, on finish, passes the picked date to a
 * listener as both a dashed string and a 年/月/日 title. The finish path pulls the values: saveCommit
 * asks the view to fire its callback, which fills seletNum, seletNumTitle and selectFormatDateStr
 * synchronously before the listener reads them. Cancel only dismisses.
 */
package com.android.baseline.view.SelectYearMonthDateDialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.baseline.R;
import com.android.baseline.framework.ui.view.PopupBottomCancelBase;
import com.android.baseline.widget.calendar.util.DateUtils;

public class SelectYearMonthDateDialog extends PopupBottomCancelBase {
    private TextView tvCancel;
    private TextView tvFinish;
    private TextView tvDialogTitle;
    private SelectYearMonthDateView sdvDate;
    
    public SelectYearMonthDateDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.layout_select_year_month_dates_view_dialog;
    }
    
    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvFinish = findViewById(R.id.tv_finish);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        sdvDate = findViewById(R.id.select_year_month_dates_view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sdvDate.setSelectYearMonthDateCallBack(new SelectYearMonthDateCallBack() {
            @Override
            public void onResult(String sYear, String sMonth, String sDates) {
                // The values are not padded: year 2024, month 2, day 9 give "2024-2-9" and
                // "2024年2月9日".
                seletNum = sYear + "-" + sMonth + "-" + sDates;
                seletNumTitle = sYear + "年" + sMonth + "月" + sDates + "日";
                // Reformatted through DateUtils.formatDate, with yyyy-MM-dd as both the source and
                // the target pattern.
                selectFormatDateStr = DateUtils.formatDate(seletNum, "yyyy-MM-dd", "yyyy-MM-dd");
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCommit();
            }
        });
    }
    
    public void setDate(String date) {
        sdvDate.setDate(date);
    }
    
    private String seletNum;
    private String seletNumTitle;
    private String selectFormatDateStr;
    
    /**
     * Stays null until saveCommit has run with a listener set, because only that path triggers the
     * view callback.
     */
    public String getSelectFormatDateStr() {
        return selectFormatDateStr;
    }
    
    public void saveCommit() {
        if (popupSeletYearMonthDatesDialogListener != null) {
            // Must come before the listener call. It triggers the callback above, which is what
            // sets seletNum and seletNumTitle; without it they would be null or left over from an
            // earlier commit.
            sdvDate.getSelectedYearMonthDate();
            popupSeletYearMonthDatesDialogListener.SaveResultListener(seletNum, seletNumTitle);
        }
        dismiss();
    }
    
    private PopupSeletYearMonthDatesDialogListener popupSeletYearMonthDatesDialogListener;
    
    public interface PopupSeletYearMonthDatesDialogListener {
        void SaveResultListener(String num, String numTitle);
    }
    
    public void setPopupSeletYearMonthDatesDialogListener(PopupSeletYearMonthDatesDialogListener popupSeletYearMonthDatesDialogListener) {
        this.popupSeletYearMonthDatesDialogListener = popupSeletYearMonthDatesDialogListener;
    }
}
