// Plain stand-in for the ad service: it shows no ad and calls its listener back at once.
package com.lanvezo.xjcrectgif.AD;

import android.content.Context;

public class ADSDK {
    public static String nowCheckVersion = "1.0";
    public static boolean mIsGDT = false;
    private static final ADSDK ourInstance = new ADSDK();
    private Context mContext;

    public interface OnADFinishListener {
        void result(boolean success);
    }

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * No ad is shown, so the listener hears at once that none was.
     */
    public void showAD(Context context, boolean flag, OnADFinishListener onADFinishListener) {
        onADFinishListener.result(false);
    }
}
