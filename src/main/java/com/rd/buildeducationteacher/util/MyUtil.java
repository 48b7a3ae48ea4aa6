package com.rd.buildeducationteacher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.rd.buildeducationteacher.model.SchoolHeadInfo;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 工具方法
 */
public class MyUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_@.\\-]");
    private static final Pattern EMOJI = Pattern.compile("[\\x{1F000}-\\x{1FFFF}\\x{2600}-\\x{27BF}]");
    private static long lastClickTime;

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

    /**
     * Drops emoji as they are typed and keeps the text at most maxLength long.
     */
    public static void disallowEmoji(EditText editText, int maxLength) {
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            String typed = source.subSequence(start, end).toString();
            String kept = EMOJI.matcher(typed).replaceAll("");
            return kept.equals(typed) ? null : kept;
        };
        editText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The current time in the given pattern, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String getSystemsTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * A time in milliseconds in the given pattern.
     */
    public static String longToString(Long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * A time in seconds (the media picker's DATE_ADDED) in the given pattern.
     */
    public static String longToStringNew(long time, String pattern) {
        return longToString(time * 1000, pattern);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True for a second tap within 500 ms of the last one.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < 500;
        lastClickTime = time;
        return fast;
    }

    /**
     * Downloads the image at url; null when it can't be had. Call it off the main thread.
     */
    public static Bitmap getBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.connect();
            try (InputStream is = connection.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the app with this package name is not installed.
     */
    public static boolean uninstallSoftware(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * Rounds to two decimals, half up.
     */
    public static double roundNuM(double number) {
        return BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhoneStartActivity(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The older all-apps grid's entries: a system-level user gets the group's website (官网) and
     * campus news, a school user the school's own site (掌上官网); then the class tools. For the
     * home page (isHome) only the first 7, as many as the home page holds.
     */
    public static List<SchoolHeadInfo> getSchoolHead(Context context, boolean isSystemLevel, boolean isHome) {
        List<SchoolHeadInfo> list = new ArrayList<>();
        if (isSystemLevel) {
            list.add(new SchoolHeadInfo("9", "官网"));
            list.add(new SchoolHeadInfo("22", "校园动态"));
        } else {
            list.add(new SchoolHeadInfo("1", "掌上官网"));
        }
        list.add(new SchoolHeadInfo("2", "班级考勤"));
        list.add(new SchoolHeadInfo("3", "成长档案"));
        list.add(new SchoolHeadInfo("4", "缴费"));
        list.add(new SchoolHeadInfo("5", "习惯培养"));
        list.add(new SchoolHeadInfo("6", "班级圈"));
        list.add(new SchoolHeadInfo("7", "审核"));
        list.add(new SchoolHeadInfo("8", "通知"));
        return isHome && list.size() > 7 ? new ArrayList<>(list.subList(0, 7)) : list;
    }

    /**
     * Whether userId stands in ids as a whole id, not as part of a longer one. For example "12"
     * is in "12,15" but not in "112,15".
     */
    public static boolean containsUserId(String ids, String userId) {
        return !TextUtils.isEmpty(ids) && !TextUtils.isEmpty(userId)
                && Pattern.compile("(?<![\\w-])" + Pattern.quote(userId) + "(?![\\w-])").matcher(ids).find();
    }
}
