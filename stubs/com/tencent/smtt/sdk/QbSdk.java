// Stand-in for Tencent X5's QbSdk (an outside browser-core service): there is no X5 core here, so
// init reports that the core did not load and pages use the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void setDownloadWithoutWifi(boolean allowed) {
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    /** No core is ever downloaded here, so the listener is never called. */
    public static void setTbsListener(TbsListener tbsListener) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public static void reset(Context context) {
    }
}
