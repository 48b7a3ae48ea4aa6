package com.android.baseline.view.SelectDatesViewDialog;

/** Receives the number of days picked on SelectDatesView's two digit wheels, e.g. "15". */
public interface SelectDatesCallBack {
    void onResult(String dates);
}
