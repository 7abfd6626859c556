// Plain stand-in for android-gif-drawable, whose native decoder is built only for Android devices
// and cannot load on this host: shows the GIF's (first) picture.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.FileInputStream;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    private int mLoopCount;

    public GifDrawable(String filePath) throws IOException {
        super((Resources) null, decode(filePath));
    }

    private static Bitmap decode(String filePath) throws IOException {
        try (FileInputStream in = new FileInputStream(filePath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + filePath);
            }
            return bitmap;
        }
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }
}
