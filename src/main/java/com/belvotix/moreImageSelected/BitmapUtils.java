/*
 * Decodes an image file shrunk by a power-of-two sample size chosen from its bounds, so that it
 * roughly fits the requested width and height.
 */
package com.belvotix.moreImageSelected;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    public static Bitmap getBitmap(String path, int pw, int ph) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(path, options);

        int w = options.outWidth;
        int h = options.outHeight;

        int power = 1;
        // Doubles until both divided sides fit. For example, a 4000x3000 file with pw=ph=1000
        // stops at power 4, giving 1000x750.
        while ((h / power) > ph || (w / power) > pw) {
            power *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = power;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bm = BitmapFactory.decodeFile(path, options);

        return bm;
    }
}
