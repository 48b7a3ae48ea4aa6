package com.android.baseline.view.SelectSimpleDailog;

/** Hears the position SelectSimpleView's wheel is moved to. */
public interface SelectSimpleCallBack {
    void onResult(int position);
}
