package com.rd.buildeducationteacher.util;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 工具方法
 */
public class MyUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_@.\\-]");

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Drops special characters (keeps letters, digits, Chinese and _ @ . -) as they are typed.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        editText.setFilters(new InputFilter[]{specialCharFilter()});
    }

    public static void setEditTextInhibitInputSpeChat(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{specialCharFilter(), new InputFilter.LengthFilter(maxLength)});
    }

    private static InputFilter specialCharFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String typed = source.subSequence(start, end).toString();
            String kept = SPECIAL.matcher(typed).replaceAll("");
            return kept.equals(typed) ? null : kept;
        };
    }
}
