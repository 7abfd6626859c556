package com.lanvezo.xjcrectgif.Util;

import android.content.Context;
import android.provider.Settings;

public class PhoneUtil {

    /**
     * The device id the platform gives an app.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
