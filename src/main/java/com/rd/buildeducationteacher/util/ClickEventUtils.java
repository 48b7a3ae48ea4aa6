/*
 * Detects repeated clicks with static state shared by all callers: needRaiseClickEvent returns
 * true when the previous call was less than 800 ms earlier, and false otherwise.
 */
package com.rd.buildeducationteacher.util;

public class ClickEventUtils {

    private static long lastClickTime;
    private static int spaceTime = 800;
    private static boolean flag = true;

    public static boolean needRaiseClickEvent() {
        return isFastDoubleClick();
    }


    private static boolean isFastDoubleClick() {

        if (flag) {
            flag = false;
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            // Each call stores its own time even when it returns true, so with calls at 1000, 1500
            // and 2400 ms the second returns true (500 ms) and the third false (900 ms); taps
            // every 500 ms keep returning true.
            if (timeD < spaceTime) {
                flag = true;
                lastClickTime = time;
                return true;
            }
            lastClickTime = time;
            flag = true;
            return false;

        } else {
            return true;
        }

    }

}
