package com.android.baseline.view.SelectYearMonthDateDialog;

/** Receives the date SelectYearMonthDateView holds, as unpadded year, month and day. */
public interface SelectYearMonthDateCallBack {
    void onResult(String sYear, String sMonth, String sDates);
}
