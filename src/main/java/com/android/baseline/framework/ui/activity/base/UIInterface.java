/*
 * Screen contract for a blocking progress dialog and short text prompts.
 */
package com.android.baseline.framework.ui.activity.base;

/**
 * 描述: 页面的加载提示
 */
public interface UIInterface {
    void showProgressDialog();

    void hideProgressDialog();

    void showToast(String msg);
}
