/*
 * Shows and hides one loading dialog for the given context. It is built on first use and dropped
 * on hide.
 */
package com.rd.buildeducationteacher.util;

import android.content.Context;

import com.android.baseline.widget.dialog.LoadingDialog;

/**
 * The loading dialog of a view that is not a screen (popups, dialogs).
 */
public class ProgressDialogUtil {
    private final Context context;
    private LoadingDialog loadingDialog;

    public ProgressDialogUtil(Context context) {
        this.context = context;
    }

    public void showProgress() {
        // Built lazily, so a fresh one is made after each hideProgress.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context).builder();
        }
        // Back press or an outside tap cannot close it; only hideProgress does.
        loadingDialog.setCancelable(false);
        loadingDialog.showDialog();
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a repeated hide do nothing.
            loadingDialog = null;
        }
    }
}
