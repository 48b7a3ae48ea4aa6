package com.rd.buildeducationteacher;

import android.content.Context;
import android.content.Intent;

import com.rd.buildeducationteacher.ui.main.activity.MainActivity;

/**
 * Opens the app's screens that are reached from several places.
 */
public class ActivityHelper {
    /**
     * The main screen replaces every screen open before it (login among them).
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
