package com.android.baseline.util;

/**
 * 描述: Rx 相关回调
 */
public class RxUtils {
    public interface OnRequestListener {
        void onResultBack(Object result);
    }
}
