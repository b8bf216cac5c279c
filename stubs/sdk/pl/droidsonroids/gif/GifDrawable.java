/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose decoder is native code that
 * cannot load on the JVM. Only the members the app calls: it shows the image's first frame, decoded by
 * Android's BitmapFactory; loop count and speed are kept but nothing is animated.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    private int mLoopCount;
    private float mSpeed = 1f;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        if (getBitmap() == null) {
            throw new IOException("not an image: resource " + id);
        }
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public void setSpeed(float factor) {
        mSpeed = factor;
    }
}
