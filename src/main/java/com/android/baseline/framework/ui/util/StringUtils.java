package com.android.baseline.framework.ui.util;

/**
 * 描述: 字符串转换
 */
public class StringUtils {
    /**
     * Never null: null gives "".
     */
    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
