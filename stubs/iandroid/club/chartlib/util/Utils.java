// Stand-in for the unpublished chart module's Utils: init keeps the application context.
package iandroid.club.chartlib.util;

import android.content.Context;

public class Utils {
    private static Context context;

    private Utils() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
