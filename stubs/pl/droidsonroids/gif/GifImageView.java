// Plain stand-in for android-gif-drawable's view (its native decoder cannot load on this host):
// an ImageView usable from a layout.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
