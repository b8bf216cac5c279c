package com.belvotix.provinceCitySelect;

import android.content.Context;

/**
 * Finds this app's resources by name (the library's screens name their views rather than use R).
 * getIdentifier gives 0 when no resource of that kind has the name.
 */
public class ResourceHelper {
    private static ResourceHelper mInstance;
    private Context mContext;

    private ResourceHelper() {
    }

    /**
     * The helper, looking in the given context's app (the latest context given is the one kept).
     */
    public static synchronized ResourceHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ResourceHelper();
        }
        mInstance.mContext = context.getApplicationContext();
        return mInstance;
    }

    /**
     * The id of the view named name (android:id="@+id/name").
     */
    public int getId(String name) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }
}
