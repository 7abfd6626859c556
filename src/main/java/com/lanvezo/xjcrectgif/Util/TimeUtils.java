package com.lanvezo.xjcrectgif.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    private static long mLastID;

    /**
     * Time-based id, unique for every call: a call in the same millisecond as the previous one
     * takes the next millisecond.
     */
    public static synchronized String createID() {
        long now = Math.max(System.currentTimeMillis(), mLastID + 1);
        mLastID = now;
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(now));
    }

    /**
     * 相册图片名
     */
    public static String createAutoID() {
        return "IMG_" + createID();
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
