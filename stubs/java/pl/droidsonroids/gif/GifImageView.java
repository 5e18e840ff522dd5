// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable): the served library
// decodes GIFs in a native library built for Android, which does not load on the JVM. This one is
// a plain ImageView that shows its picture as any ImageView does.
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

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
