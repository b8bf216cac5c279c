/*
 * Drives adding and previewing images from an Activity. Bottom sheets offer camera capture or
 * album selection, one variant also offers delete, and tapping an existing item opens a preview
 * screen. The album and preview screens are started for a result and receive the current list plus
 * the isOrigin1 flag. The camera opens through ImagePicker only when CAMERA permission is already
 * granted. The host Activity must forward its results to onActivityResult here, which rebuilds the
 * caller's list and keeps the latest selection in images.
 */
package com.belvotix.moreImageSelected;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.example.alltoollib.R;
import com.belvotix.bottomDialog.BottomDialog;
import com.belvotix.moreImageSelected.bean.ImageItem;
import com.belvotix.moreImageSelected.ui.ImageGridActivity;
import com.belvotix.moreImageSelected.ui.ImagePreviewActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreImageMethod {
    /**
     * Request code for every album launch; onActivityResult never compares against it, because it
     * branches on the result code instead.
     */
    private final int IMAGE_PICKER = 100;
    /**
     * Latest selection. It is replaced by album or preview results and by captures, and appended
     * into the caller's list on every onActivityResult call.
     */
    public List<ImageItem> images = new ArrayList<>();
    public boolean isOrigin = false;
    /**
     * Sent with every album and preview launch, and updated only from results whose result code is
     * RESULT_CODE_ITEMS, so the choice carries over to the next screen.
     */
    private boolean isOrigin1 = false;
    public IDeleteBanner listener;

    /**
     * Position i is the tapped grid index: any index below mList.size() is an existing image,
     * which is previewed.
     */
    public void itemClick(final Activity activity, int i, List<ImageItem> mList, final ImagePicker imagePicker) {
        // A position equal to the list size is the slot after the last image. For example, with 3
        // images, i=3 opens the capture/album sheet.
        if (i == mList.size()) {
            new BottomDialog(activity)
                    .addItemSheet(R.string.photograph, new BottomDialog.SheetListener() {
                        @Override
                        public void setOnSheet(int which) {
                            // The permission request is asynchronous. The camera opens only on a
                            // later tap, once access has been granted.
                            boolean permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED;
                            if (!permission) {
                                // Request code 1 reaches the Activity's own permission callback,
                                // and the toast appears immediately whatever the user answers.
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                                Toast.makeText(activity, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
                            } else {
                                // REQUEST_CODE_TAKE is the one onActivityResult matches to add the
                                // captured file.
                                imagePicker.takePicture(activity, ImagePicker.REQUEST_CODE_TAKE);
                            }
                        }
                    })
                    .addItemSheet(R.string.select_in_photo_album, new BottomDialog.SheetListener() {
                        @Override
                        public void setOnSheet(int which) {
                            Intent intent = new Intent(activity, ImageGridActivity.class);
                            intent.putExtra("isOrigin", isOrigin1);
                            // The cast selects putExtra(String, Serializable). At runtime it
                            // succeeds only for list classes such as ArrayList that implement
                            // Serializable.
                            intent.putExtra("extra_image_items", (Serializable) mList);
                            activity.startActivityForResult(intent, IMAGE_PICKER);
                        }
                    })
                    .show();
        } else {
            // preview images
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            intent.putExtra("extra_image_items", (Serializable) mList);
            intent.putExtra("isOrigin", isOrigin1);
            intent.putExtra("selected_image_position", i);
            // onActivityResult checks the request code only for captures. A preview that returns
            // RESULT_CODE_ITEMS therefore replaces the selection just as an album result does.
            activity.startActivityForResult(intent, 1004);
        }
    }

    /**
     * Same sheet as the add tile in itemClick, for callers that open it directly without a
     * position.
     */
    public void setClick(final Activity activity, final List<ImageItem> mList, final ImagePicker imagePicker) {
        new BottomDialog(activity)
                .addItemSheet(R.string.photograph, new BottomDialog.SheetListener() {
                    @Override
                    public void setOnSheet(int which) {
                        // Only CAMERA decides whether the camera opens, although the request also
                        // asks for the two storage permissions.
                        boolean permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED;
                        if (!permission) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                            Toast.makeText(activity, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
                        } else {
                            imagePicker.takePicture(activity, ImagePicker.REQUEST_CODE_TAKE);
                        }
                    }
                })
                .addItemSheet(R.string.select_in_photo_album, new BottomDialog.SheetListener() {
                    @Override
                    public void setOnSheet(int which) {
                        Intent intent = new Intent(activity, ImageGridActivity.class);
                        intent.putExtra("isOrigin", isOrigin1);
                        intent.putExtra("extra_image_items", (Serializable) mList);
                        activity.startActivityForResult(intent, IMAGE_PICKER);
                    }
                })
                .show();
    }

    /**
     * Same as setClick plus a third delete entry. That entry leaves mList untouched and only
     * notifies the listener.
     */
    public void setClickCancel(final Activity activity, final List<ImageItem> mList, final ImagePicker imagePicker) {
        new BottomDialog(activity)
                .addItemSheet(R.string.photograph, new BottomDialog.SheetListener() {
                    @Override
                    public void setOnSheet(int which) {
                        boolean permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED;
                        if (!permission) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                            Toast.makeText(activity, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
                        } else {
                            imagePicker.takePicture(activity, ImagePicker.REQUEST_CODE_TAKE);
                        }
                    }
                })
                .addItemSheet(R.string.select_in_photo_album, new BottomDialog.SheetListener() {
                    @Override
                    public void setOnSheet(int which) {
                        Intent intent = new Intent(activity, ImageGridActivity.class);
                        intent.putExtra("isOrigin", isOrigin1);
                        intent.putExtra("extra_image_items", (Serializable) mList);
                        activity.startActivityForResult(intent, IMAGE_PICKER);
                    }
                })
                .addItemSheet(R.string.delete, new BottomDialog.SheetListener() {
                    @Override
                    public void setOnSheet(int which) {
                        // With no listener registered, the delete entry has no effect.
                        if (listener != null) {
                            listener.deleteClick();
                        }
                    }
                })
                .show();
    }

    /**
     * 点击相册
     *
     * @param activity
     * @param images
     */
    public void setGallery(Activity activity, List<ImageItem> images) {
        // Opens the album screen directly, skipping the sheet, with the same extras and request
        // code as the sheet's album entry.
        Intent intent1 = new Intent(activity, ImageGridActivity.class);
        intent1.putExtra("isOrigin", isOrigin1);
        intent1.putExtra("extra_image_items", (Serializable) images);
        activity.startActivityForResult(intent1, IMAGE_PICKER);
    }

    /**
     * 点击拍照
     *
     * @param activity
     * @param imagePicker
     */
    public void setPhoto(Activity activity, ImagePicker imagePicker) {
        // Camera path without a sheet, using the same permission check, request and toast as the
        // sheet entries.
        boolean permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        if (!permission) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            Toast.makeText(activity, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
        } else {
            imagePicker.takePicture(activity, ImagePicker.REQUEST_CODE_TAKE);
        }
    }

    /**
     * Mutates and returns the caller's list. For example, with images=[a,b], an album result of
     * [c] leaves [c]; a capture x leaves [a,b,x]; a cancelled result clears the list and refills
     * it from the previous selection.
     */
    public List<ImageItem> onActivityResult(int requestCode, int resultCode, Intent data, ImagePicker imagePicker, List<ImageItem> images, Activity activity) {
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            // Defaults to false when the result omits the flag.
            isOrigin1 = data.getBooleanExtra("isOrigin", false);
            //noinspection unchecked
            this.images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

        }

        // Only captures keep the caller's existing entries; every other result reaches the else
        // branch and the list is cleared.
        if (resultCode == Activity.RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            //将拍摄的图片加入相册
            ImagePicker.galleryAddPic(activity, imagePicker.getTakeImageFile());

            ImageItem imageItem = new ImageItem();
            // The captured file's path comes from the picker that launched the camera, so the same
            // ImagePicker instance must be passed here.
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            File file = new File(imageItem.path);
            // If the file is missing, name, addTime and size keep their defaults while the path is
            // still set.
            if (file.exists()) {
                imageItem.name = file.getName();
                // Milliseconds become seconds; for example, 12,345 ms gives 12.
                imageItem.addTime = file.lastModified() / 1000;
                imageItem.size = file.length();
            }
            // Clearing first means the following getSelectedImages call holds just the capture
            // added at position 0.
            imagePicker.clearSelectedImages();

            imagePicker.addSelectedImageItem(0, imageItem, true);
            this.images = imagePicker.getSelectedImages();
        } else {
            images.clear();
        }
        // The items come from this.images, not from the parameter, so after the clear above a
        // cancelled result restores the previous selection.
        for (ImageItem item : this.images) {
            // Each item gets setPaths with its own path before it joins the caller's list.
            item.setPaths(item.path);
            images.add(item);
        }
        return images;
    }

    /**
     * Equivalent to assigning the public listener field directly.
     */
    public void setIDeleteBanner(IDeleteBanner listener) {
        this.listener = listener;
    }

    /**
     * Callback fired by the delete entry of setClickCancel.
     */
    public interface IDeleteBanner {
        void deleteClick();
    }
}
