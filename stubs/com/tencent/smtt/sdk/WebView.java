// Stand-in for Tencent X5's WebView: only the crash-info call the app makes.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView {
    /** No X5 core runs here, so there is no X5 crash information. */
    public static String getCrashExtraMessage(Context context) {
        return "";
    }
}
