/*
 * A dialog that offers two buttons: one closes it, the other closes it and opens
 * ForgetPassWordActivity with the same context.
 */
package com.rd.buildeducationteacher.ui.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.ui.user.ForgetPassWordActivity;

/**
 * Shown after repeated wrong passwords: suggests resetting the password.
 */
public class LoginErrorDialog extends Dialog {
    public LoginErrorDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_login_error);
        findViewById(R.id.login_error_ok_btn).setOnClickListener(v -> dismiss());
        // The given context is used both to build the dialog and to start the reset screen.
        findViewById(R.id.login_error_forget_btn).setOnClickListener(v -> {
            dismiss();
            context.startActivity(new Intent(context, ForgetPassWordActivity.class));
        });
    }
}
