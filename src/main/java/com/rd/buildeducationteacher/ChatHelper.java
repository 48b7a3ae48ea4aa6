package com.rd.buildeducationteacher;

import android.os.Handler;
import android.os.Looper;

/**
 * Chat helper: holds the handler chat callbacks are posted on.
 */
public class ChatHelper {
    private static ChatHelper instance;
    private Handler handler;

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    public void initHandler(Looper looper) {
        handler = new Handler(looper);
    }
}
