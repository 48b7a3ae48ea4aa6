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

    /**
     * A user's card (userRole as the card screen reads it), over whatever screen is on top.
     */
    public static void startUserCardActivity(String userId, int userRole) {
        Intent intent = new Intent().setClassName(MyDroid.getsInstance(), "com.rd.buildeducationteacher.ui.message.activity.UserCardNewActivity");
        intent.putExtra("userId", userId).putExtra("userRole", userRole).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyDroid.getsInstance().startActivity(intent);
    }
}
