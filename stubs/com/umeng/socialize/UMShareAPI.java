// Stand-in for Umeng share's UMShareAPI (not served): one shared instance; release does nothing.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /** The served umeng common SDK looks for this field to accept the share SDK beside it. */
    private static boolean isZyb;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void release() {
    }
}
