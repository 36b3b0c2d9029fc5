/*
 * Debounces clicks using one static timestamp shared by every caller.
 */
package com.nd.plane.util;

public class FastClickUtil {

    private static long lastClickTime;

    /**
     * 是否快速点击（默认两次点击间隔不超过800毫秒）
     *
     * @return true为快速点击，false为非快速点击
     */
    public static boolean isFastClick() {
        return isFastClick(800);
    }

    /**
     * 是否快速点击
     *
     * @param time 间隔（单位：毫秒）
     * @return true为快速点击，false为非快速点击
     */
    public static boolean isFastClick(long time) {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Example with 800: after a click accepted at 1000, a click at 1500 gives 500 and is fast,
        // and the base stays 1000. A click at 1900 gives 900, so it is accepted and becomes the
        // new base. A zero or negative gap is also accepted.
        if (0 < timeD && timeD < time) {
            return  true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }
}
