/*
 * Replacement of the maker's GIF library (yygiflibrary): one GIF frame and its delay in ms.
 */
package com.youyi.yygiflibrary.Core;

import android.graphics.Bitmap;

public class GifFrameBean {
    private Bitmap bitmap;
    private int delay;

    public GifFrameBean(Bitmap bitmap, int delay) {
        this.bitmap = bitmap;
        this.delay = delay;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getDelay() {
        return delay;
    }
}
