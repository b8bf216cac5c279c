package com.belvotix.photo;

import android.app.Activity;
import android.content.Intent;

import com.belvotix.moreImageSelected.ui.ImageGridActivity;

/**
 * Gets one picture for the activity, from the device's pictures (isAlbum) or from the camera, cut to a
 * centred square when isCrop (as an avatar wants). The picture's file path comes back to the activity's
 * onActivityResult with result code RESULT_CODE and the extra EXTRA_PATH; nothing comes back if the user
 * gives up.
 */
public class PhotoSelect {
    public static final int RESULT_CODE = 21;
    public static final String EXTRA_PATH = "path";

    public PhotoSelect(Activity activity, boolean isAlbum, boolean isCrop) {
        // The picture screen does the work in its one-picture mode and answers the activity itself.
        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRA_SINGLE_PHOTO, true);
        intent.putExtra(ImageGridActivity.EXTRA_TAKE_PICTURE, !isAlbum);
        intent.putExtra(ImageGridActivity.EXTRA_CROP, isCrop);
        activity.startActivityForResult(intent, RESULT_CODE);
    }
}
