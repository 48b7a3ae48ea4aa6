// Stand-in for Tencent Bugly's CrashReport (an outside crash-reporting service): nothing is
// reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

public class CrashReport {
    public abstract static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
        }
    }

    /**
     * No crash handler is installed here, so the strategy's callback never runs, unlike Bugly.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }
}
