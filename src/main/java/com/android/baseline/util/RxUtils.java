package com.android.baseline.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 描述: Rx 相关回调; 防重复点击
 */
public class RxUtils {
    private static final long CLICK_THROTTLE_MS = 1000;

    /**
     * Clicks reach listener at most once a second; the rest of a quick run of taps are dropped.
     */
    public static void clicks(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -CLICK_THROTTLE_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last >= CLICK_THROTTLE_MS) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }

    public interface OnRequestListener {
        Object doInBackground();

        void onCompleted();

        void onResultBack(Object result);
    }
}
