/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifImageView): the served aar decodes
 * GIFs in a native library that cannot load on a plain JVM. This one is an ordinary ImageView, so
 * it shows whatever image or drawable it is given (a GIF shows its first frame, or whatever Glide
 * loads into it).
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
