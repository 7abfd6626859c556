/*
 * Robolectric test of MyApp.cutRect on a 4 by 4 bitmap whose pixel values count 0 to 15 in row
 * order. A crop returns exactly the covered pixels. A null source gives null. A rectangle reaching
 * past the bitmap returns the source object unchanged.
 */
package com.lanvezo.xjcrectgif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lanvezo.xjcrectgif.AD.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CutRectTest {

    @Test
    public void cutRect() {
        Bitmap src = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        int[] px = new int[16];
        for (int i = 0; i < 16; i++) {
            // The opaque alpha keeps the values unchanged when stored, so each pixel's low bits
            // are its row-order index.
            px[i] = 0xFF000000 | i;
        }
        src.setPixels(px, 0, 4, 0, 0, 4, 4);

        // Rect(1, 2, 3, 4) covers columns 1 and 2 of rows 2 and 3, which are indices 2*4+1 = 9,
        // 10, 13 and 14.
        Bitmap cut = MyApp.cutRect(src, new Rect(1, 2, 3, 4));
        assertEquals(2, cut.getWidth());
        assertEquals(2, cut.getHeight());
        int[] got = new int[4];
        cut.getPixels(got, 0, 2, 0, 0, 2, 2);
        assertArrayEquals(new int[]{px[9], px[10], px[13], px[14]}, got);

        assertNull(MyApp.cutRect(null, new Rect(0, 0, 1, 1)));
        // Width 10 is wider than the 4-pixel source, so cutRect returns the source as is rather
        // than a copy.
        assertSame(src, MyApp.cutRect(src, new Rect(0, 0, 10, 2)));
    }
}
