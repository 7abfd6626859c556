/*
 * Opens and closes the system notification shade by calling non-public methods on the status bar
 * service through reflection. Both methods pick the method name by SDK level, using the older name
 * on Jelly Bean (API 16) and below. Both catch any failure and only print its stack trace.
 */
package com.lanvezo.xjcrectgif.Notic;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class StabarUtils {


    public static void closeNotification(Context context) {


        try {
            Object service = context.getSystemService("statusbar");
            // Up to Jelly Bean the service exposes collapse; later levels use collapsePanels. If
            // the service is null, the getClass call throws, and the catch below turns that into a
            // logged no-op.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                Method collapse = service.getClass().getMethod("collapse");
                collapse.invoke(service);
            } else {
                Method collapse = service.getClass().getMethod("collapsePanels");
                collapse.invoke(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展开通知栏
     */
    public static void expandNotification(Context context) {


        // Unlike closeNotification, this returns early on a null service instead of relying on the
        // catch.
        Object service = context.getSystemService("statusbar");
        if (service == null) {
            return;
        }
        try {
            // Looks the method up on the StatusBarManager class by name, not on the service's
            // runtime class.
            Class  statusBarManager = Class.forName("android.app.StatusBarManager");
            Method expand;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                expand = statusBarManager.getMethod("expand");
            } else {
                expand = statusBarManager.getMethod("expandSettingsPanel");
            }
            // setAccessible lets invoke go ahead even when the resolved method is not public.
            expand.setAccessible(true);
            expand.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
