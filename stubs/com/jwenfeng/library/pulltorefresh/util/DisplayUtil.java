// Stand-in for DisplayUtil of the jwenfeng pull-to-refresh library (not served): dp to px only.
package com.jwenfeng.library.pulltorefresh.util;

import android.content.Context;

public class DisplayUtil {

    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
