package com.lanvezo.xjcrectgif.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in one SharedPreferences file: saved positions of the ball and the pause view,
 * the ball's alpha and type, the first-open flag, record quality, show-ball and the
 * notification tool flag.
 */
public class DataUtil {
    private static final String NAME = "yy_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 悬浮球坐标，xy为"X"或"Y"
     */
    public static int getlocation(Context context, String xy) {
        return sp(context).getInt("location" + xy, 0);
    }

    public static void setlocation(Context context, int value, String xy) {
        sp(context).edit().putInt("location" + xy, value).apply();
    }

    /**
     * 暂停View坐标
     */
    public static int getlocationPause(Context context, String xy) {
        return sp(context).getInt("locationPause" + xy, 0);
    }

    public static void setlocationPause(Context context, int value, String xy) {
        sp(context).edit().putInt("locationPause" + xy, value).apply();
    }

    /**
     * Passed to View.setAlpha, so 1 is fully opaque.
     */
    public static int getAlpha(Context context) {
        return sp(context).getInt("alpha", 1);
    }

    /**
     * 0 Move, 1 Stop, 2 Slid
     */
    public static int getBallType(Context context) {
        return sp(context).getInt("ballType", 0);
    }

    /**
     * True only on the first call, which clears the flag.
     */
    public static boolean getFisrtData(Context context) {
        boolean first = sp(context).getBoolean("firstData", true);
        if (first) {
            sp(context).edit().putBoolean("firstData", false).apply();
        }
        return first;
    }

    /**
     * 0 to 3: HD480, HD720, HD1280, HD1920
     */
    public static int getRecordHD(Context context) {
        return sp(context).getInt("recordHD", 0);
    }

    public static boolean getShowBall(Context context) {
        return sp(context).getBoolean("showBall", true);
    }

    /**
     * 通知栏工具开关，用户关闭后为false
     */
    public static boolean getCutNotic(Context context) {
        return sp(context).getBoolean("cutNotic", true);
    }

    public static void setCutNotic(Context context, boolean show) {
        sp(context).edit().putBoolean("cutNotic", show).apply();
    }
}
