package com.belvotix.moreImageSelected;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.belvotix.moreImageSelected.bean.ImageItem;
import com.belvotix.moreImageSelected.loader.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The one picture picker of the app: it keeps the pictures chosen last, takes photos with the camera app,
 * and names the extras and codes its screens (ImageGridActivity, ImagePreviewActivity) exchange with their
 * callers.
 */
public class ImagePicker {
    /** ArrayList of ImageItem a screen starts with: the pictures already chosen. */
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    /** ArrayList of ImageItem a screen hands back with RESULT_CODE_ITEMS: the pictures now chosen. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** Which of EXTRA_IMAGE_ITEMS the preview opens on. */
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    /** Whether the originals are wanted; passed through the screens and back. */
    public static final String EXTRA_IS_ORIGIN = "isOrigin";
    /** Result code of a screen whose choice was confirmed (完成). */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Request codes the picture screens use for the screens they start. */
    public static final int REQUEST_CODE_TAKE = 1001;
    public static final int REQUEST_CODE_PREVIEW = 1003;

    private static ImagePicker mInstance;

    private int selectLimit = 9;
    private File takeImageFile;
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (mInstance == null) {
            synchronized (ImagePicker.class) {
                if (mInstance == null) {
                    mInstance = new ImagePicker();
                }
            }
        }
        return mInstance;
    }

    /**
     * How many pictures one choice may hold.
     */
    public int getSelectLimit() {
        return selectLimit;
    }

    /**
     * Loads thumbnails with Universal Image Loader (set up on first use).
     */
    public ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            com.nostra13.universalimageloader.core.ImageLoader uil = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            if (!uil.isInited()) {
                uil.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
            }
            imageLoader = new UILImageLoader();
        }
        return imageLoader;
    }

    /**
     * The pictures chosen last (the list itself).
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    /**
     * Adds the picture to the chosen ones at this position (at the end if the position is past it), or
     * removes it when isAdd is false.
     */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            if (!mSelectedImages.contains(item)) {
                mSelectedImages.add(Math.max(0, Math.min(position, mSelectedImages.size())), item);
            }
        } else {
            mSelectedImages.remove(item);
        }
    }

    /**
     * Replaces the chosen pictures with these.
     */
    public void setSelectedImages(List<ImageItem> images) {
        mSelectedImages.clear();
        if (images != null) {
            mSelectedImages.addAll(images);
        }
    }

    public void clearSelectedImages() {
        mSelectedImages.clear();
    }

    /**
     * Forgets everything of an earlier screen: the chosen pictures and the last photo taken.
     */
    public void clear() {
        mSelectedImages.clear();
        takeImageFile = null;
    }

    /**
     * The file the last takePicture asked the camera to write.
     */
    public File getTakeImageFile() {
        return takeImageFile;
    }

    /**
     * Opens the camera app to take one photo into a new file of the app's pictures folder; the result
     * comes to activity.onActivityResult with this request code, and getTakeImageFile names the file.
     */
    public void takePicture(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "没有可以拍照的相机应用", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(activity, "无法创建照片文件", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        takeImageFile = new File(dir, name);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The camera app gets write access to this one file through the app's FileProvider.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", takeImageFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(takeImageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Tells the media scanner about a new picture, so galleries list it.
     */
    public static void galleryAddPic(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(mediaScanIntent);
    }
}
