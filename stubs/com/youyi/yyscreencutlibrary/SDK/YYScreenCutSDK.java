/*
 * Plain stand-in for the maker's screen-capture library: there is no device screen to read, so the
 * screen is a display-size bitmap whose pixels tell their place (red = x, green = y, modulo 256).
 * A selection is a drag on a full-screen overlay window, in screen coordinates.
 */
package com.youyi.yyscreencutlibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class YYScreenCutSDK {
    private static final YYScreenCutSDK sInstance = new YYScreenCutSDK();

    public static YYScreenCutSDK getInstance() {
        return sInstance;
    }

    public interface OnRectListener {
        void result(boolean success, Rect rect);
    }

    public interface OnCutListener {
        void result(boolean success, Bitmap bitmap);
    }

    /**
     * Shows the overlay; the drag from touch-down to touch-up is the rectangle. The second
     * parameter (null in the app) is not used.
     */
    public void getRectData(Context context, Object config, final OnRectListener listener) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        final View overlay = new View(context);
        overlay.setBackgroundColor(0x33000000);
        overlay.setOnTouchListener(new View.OnTouchListener() {
            private int mDownX, mDownY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX(), y = (int) event.getRawY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = x;
                    mDownY = y;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    wm.removeView(overlay);
                    Rect rect = new Rect(Math.min(mDownX, x), Math.min(mDownY, y),
                            Math.max(mDownX, x), Math.max(mDownY, y));
                    if (rect.isEmpty()) {
                        listener.result(false, null);
                    } else {
                        listener.result(true, rect);
                    }
                }
                return true;
            }
        });
        wm.addView(overlay, params);
    }

    public void cutRect(final Context context, Object config, final OnCutListener listener) {
        getRectData(context, config, new OnRectListener() {
            @Override
            public void result(boolean success, Rect rect) {
                if (success) {
                    listener.result(true, Bitmap.createBitmap(screen(context), rect.left, rect.top,
                            rect.width(), rect.height()));
                } else {
                    listener.result(false, null);
                }
            }
        });
    }

    public void cutFull(Context context, OnCutListener listener) {
        listener.result(true, screen(context));
    }

    private static Bitmap screen(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        int[] pixels = new int[size.x * size.y];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | (i % size.x & 0xff) << 16 | (i / size.x & 0xff) << 8;
        }
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size.x, 0, 0, size.x, size.y);
        return bitmap;
    }
}
