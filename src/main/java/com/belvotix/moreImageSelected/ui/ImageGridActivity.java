/*
 * Lists the device's JPEG, PNG and WebP pictures from MediaStore, newest first, in a four-column
 * grid of square cells. The list is queried on a worker thread and handed to the UI thread. In the
 * normal mode mSelected holds the choice: taps toggle it within the picker's limit, and the grid
 * and button texts redraw from it. 完成, or a confirmed preview, stores the choice in the
 * ImagePicker singleton and returns it to the caller. In single-photo mode a tapped picture or a
 * camera photo goes through returnPhoto, and through cropSquare first when cropping is asked for.
 * mSelected survives re-creation through the saved state.
 */
package com.belvotix.moreImageSelected.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotix.moreImageSelected.BitmapUtils;
import com.belvotix.moreImageSelected.ImagePicker;
import com.belvotix.moreImageSelected.bean.ImageItem;
import com.belvotix.moreImageSelected.loader.ImageLoader;
import com.belvotix.photo.PhotoSelect;
import com.example.alltoollib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures (MediaStore), newest first, in a grid.
 * <p>
 * Normally a tap chooses or unchooses a picture, up to the picker's limit; the pictures given in
 * EXTRA_IMAGE_ITEMS start chosen. 完成 hands the choice back (RESULT_CODE_ITEMS, EXTRA_RESULT_ITEMS);
 * 预览 shows it in ImagePreviewActivity, whose 完成 hands it back the same way. Back gives nothing back.
 * <p>
 * With EXTRA_SINGLE_PHOTO (PhotoSelect) a tap on a picture, or with EXTRA_TAKE_PICTURE a photo from the
 * camera, goes straight back as a file path (PhotoSelect.RESULT_CODE, PhotoSelect.EXTRA_PATH), cut to a
 * centred square first when EXTRA_CROP.
 */
public class ImageGridActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String EXTRA_SINGLE_PHOTO = "single_photo";
    public static final String EXTRA_TAKE_PICTURE = "take_picture";
    public static final String EXTRA_CROP = "crop";

    /**
     * Also fixes the cell size; see mCellSize.
     */
    private static final int COLUMNS = 4;
    /** Side of a cropped picture, in pixels. */
    private static final int CROP_SIZE = 800;
    /**
     * Columns queryImages reads; it finds each one by name, so their order here does not matter.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED};
    /**
     * Doubles as the query's selection arguments: queryImages writes one "=?" per entry, so adding
     * a type here needs no other change.
     */
    private static final String[] MIME_TYPES = {"image/jpeg", "image/png", "image/webp"};

    private ImagePicker imagePicker;
    private final List<ImageItem> mImages = new ArrayList<>();
    /**
     * Not final because a confirmed preview replaces it with a new list. ImageItem equality is by
     * path, so contains and remove still match items that came back through an Intent or the saved
     * state.
     */
    private ArrayList<ImageItem> mSelected = new ArrayList<>();
    private boolean isOrigin;
    private boolean singlePhoto;
    private boolean crop;

    private TextView mBackBtn;
    private TextView mDoneBtn;
    private TextView mPreviewBtn;
    private TextView mEmptyTxt;
    private View mBottomBar;
    private GridAdapter mAdapter;
    /**
     * Side of one grid cell in pixels; thumbnails are also requested at this size.
     */
    private int mCellSize;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_grid);
        imagePicker = ImagePicker.getInstance();

        Intent intent = getIntent();
        isOrigin = intent.getBooleanExtra(ImagePicker.EXTRA_IS_ORIGIN, false);
        singlePhoto = intent.getBooleanExtra(EXTRA_SINGLE_PHOTO, false);
        crop = intent.getBooleanExtra(EXTRA_CROP, false);
        // A saved choice wins over the one the caller gave, so picks made before re-creation are
        // kept.
        ArrayList<ImageItem> given = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (savedInstanceState != null) {
            given = (ArrayList<ImageItem>) savedInstanceState.getSerializable(ImagePicker.EXTRA_RESULT_ITEMS);
        }
        if (given != null) {
            mSelected.addAll(given);
        }

        mBackBtn = (TextView) findViewById(R.id.imagepicker_back);
        mDoneBtn = (TextView) findViewById(R.id.imagepicker_done);
        mPreviewBtn = (TextView) findViewById(R.id.imagepicker_preview);
        mEmptyTxt = (TextView) findViewById(R.id.imagepicker_empty);
        mBottomBar = findViewById(R.id.imagepicker_bottom_bar);
        GridView gridView = (GridView) findViewById(R.id.imagepicker_grid);

        int spacing = getResources().getDimensionPixelSize(R.dimen.imagepicker_grid_spacing);
        // Four cells share the width left after three gaps. For example, 1080 px wide with 4 px
        // spacing gives (1080 - 12) / 4 = 267 px; the remainder of the division is dropped.
        mCellSize = (getResources().getDisplayMetrics().widthPixels - spacing * (COLUMNS - 1)) / COLUMNS;
        gridView.setNumColumns(COLUMNS);
        mAdapter = new GridAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        mBackBtn.setOnClickListener(this);
        mDoneBtn.setOnClickListener(this);
        mPreviewBtn.setOnClickListener(this);

        if (singlePhoto) {
            // One tap picks, so there is nothing to confirm or preview.
            mDoneBtn.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.GONE);
        }
        updateButtons();

        // The camera starts only on first creation. After re-creation the photo still arrives in
        // onActivityResult, which reads the file from the picker singleton.
        if (singlePhoto && intent.getBooleanExtra(EXTRA_TAKE_PICTURE, false)) {
            if (savedInstanceState == null) {
                // Resets the remembered photo file to null, so the check below sees only what this
                // takePicture call did.
                imagePicker.clear();
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
                if (imagePicker.getTakeImageFile() == null) {
                    finish(); // no camera app, or no place for the photo (the picker said which)
                }
            }
        } else {
            // In camera mode the gallery is never queried and the grid stays empty.
            loadImages();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate in preference to the Intent's list.
        outState.putSerializable(ImagePicker.EXTRA_RESULT_ITEMS, mSelected);
    }

    /**
     * Reads the picture list off the main thread and shows it when done.
     */
    private void loadImages() {
        // The MediaStore query may be slow, so it runs off the main thread; only the UI thread
        // touches mImages and the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> images = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen already closing gets no update.
                        if (isFinishing()) {
                            return;
                        }
                        mImages.clear();
                        if (images != null) {
                            mImages.addAll(images);
                        }
                        mAdapter.notifyDataSetChanged();
                        mEmptyTxt.setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
                        // Null means reading was refused (SecurityException), as opposed to an
                        // empty list, which simply means there are no pictures.
                        if (images == null) {
                            Toast.makeText(ImageGridActivity.this, R.string.imagepicker_no_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }, "ImageGridActivity").start();
    }

    /**
     * The pictures of the shared storage, newest first; null when reading them is not allowed.
     */
    private List<ImageItem> queryImages() {
        List<ImageItem> images = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        for (int i = 0; i < MIME_TYPES.length; i++) {
            // With three types this builds "mime_type=? OR mime_type=? OR mime_type=?", one
            // placeholder per MIME_TYPES entry.
            selection.append(i == 0 ? "" : " OR ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");
        }
        Cursor cursor;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    selection.toString(), MIME_TYPES, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // Signals a refused read to loadImages, which then shows the permission message.
            return null;
        }
        // A null cursor counts as no pictures: an empty list and no message.
        if (cursor == null) {
            return images;
        }
        try {
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int mimeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
            int addedIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // A row without a file path is skipped, because the path is both the item's
                // identity and what the loaders read.
                if (path == null) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.path = path;
                item.name = cursor.getString(nameIndex);
                item.size = cursor.getLong(sizeIndex);
                item.mimeType = cursor.getString(mimeIndex);
                item.addTime = cursor.getLong(addedIndex);
                images.add(item);
            }
        } finally {
            // Closed even if a column lookup throws.
            cursor.close();
        }
        return images;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is backed by mImages, so the grid position indexes it directly.
        ImageItem item = mImages.get(position);
        if (singlePhoto) {
            returnPhoto(item.path);
            return;
        }
        // Matches by path, so a picture given in EXTRA_IMAGE_ITEMS shows as chosen although it is
        // a different object.
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, getString(R.string.imagepicker_limit, imagePicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(item);
        }
        // The whole grid is redrawn, since the chosen marks are derived from mSelected in getView.
        mAdapter.notifyDataSetChanged();
        updateButtons();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            onBackPressed();
        } else if (v == mDoneBtn) {
            returnSelection();
        } else if (v == mPreviewBtn) {
            // With nothing chosen, a message shows instead of an empty preview.
            if (mSelected.isEmpty()) {
                Toast.makeText(this, R.string.imagepicker_choose_first, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mSelected);
            // The preview always opens on the first chosen picture.
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
            intent.putExtra(ImagePicker.EXTRA_IS_ORIGIN, isOrigin);
            startActivityForResult(intent, ImagePicker.REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CODE_ITEMS counts. Back in the preview brings another code, and the choice
        // here stays as it was.
        if (requestCode == ImagePicker.REQUEST_CODE_PREVIEW) {
            // 完成 in the preview confirms the choice as the preview left it.
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // A copy of the returned list; a missing list becomes an empty choice.
                mSelected = items != null ? new ArrayList<>(items) : new ArrayList<ImageItem>();
                // Keeps the current value if the preview sent none.
                isOrigin = data.getBooleanExtra(ImagePicker.EXTRA_IS_ORIGIN, isOrigin);
                // Confirming in the preview also closes the grid, so the caller gets the answer at
                // once.
                returnSelection();
            }
        } else if (requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            File file = imagePicker.getTakeImageFile();
            // Needs RESULT_OK and a non-empty file. A cancelled or failed shot closes the screen
            // with no result, which PhotoSelect's caller sees as giving up.
            if (resultCode == RESULT_OK && file != null && file.length() > 0) {
                // The new photo is announced before its path goes back, so galleries can list it.
                ImagePicker.galleryAddPic(this, file);
                returnPhoto(file.getAbsolutePath());
            } else {
                finish();
            }
        }
    }

    private void returnSelection() {
        // setSelectedImages copies into the singleton's own list, so later taps here would not
        // change it; other code reading getSelectedImages sees the same choice as the caller.
        imagePicker.setSelectedImages(mSelected);
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, mSelected);
        data.putExtra(ImagePicker.EXTRA_IS_ORIGIN, isOrigin);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * Hands one picture's path back to PhotoSelect's activity.
     */
    private void returnPhoto(String path) {
        // If cropping fails, a message shows and the screen stays open with no result set.
        if (crop) {
            path = cropSquare(path);
            if (path == null) {
                Toast.makeText(this, R.string.imagepicker_read_failed, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent data = new Intent();
        data.putExtra(PhotoSelect.EXTRA_PATH, path);
        setResult(PhotoSelect.RESULT_CODE, data);
        finish();
    }

    /**
     * Writes the centred square of the picture, upright and at most CROP_SIZE pixels a side, to a new
     * JPEG in the app's cache; returns its path, or null if the picture cannot be read or written.
     */
    private String cropSquare(String path) {
        // Asks BitmapUtils for the picture with 1600 by 1600 (twice CROP_SIZE) as the target size;
        // null ends the crop.
        Bitmap source = BitmapUtils.getBitmap(path, CROP_SIZE * 2, CROP_SIZE * 2);
        if (source == null) {
            return null;
        }
        // The square is as large as the shorter side allows.
        int side = Math.min(source.getWidth(), source.getHeight());
        Matrix matrix = new Matrix();
        // Scales only down. For a 1200x1600 source the side is 1200, the scale 800/1200, and the
        // result 800x800; a 600 px side stays 600.
        if (side > CROP_SIZE) {
            matrix.postScale((float) CROP_SIZE / side, (float) CROP_SIZE / side);
        }
        // Turns the square upright. Rotating a square keeps its size.
        matrix.postRotate(exifRotation(path));
        // Offsets centre the square: for 1200x1600 the crop starts at x = 0, y = (1600 - 1200) / 2
        // = 200.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2,
                side, side, matrix, true);
        File dir = new File(getCacheDir(), "photo_select");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // A timestamped name gives each crop a new file.
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            // JPEG at quality 90; a failed compress returns null.
            if (!square.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path, and a failure to close does not change the
            // result.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * How far a camera turned the picture, as its EXIF data says (0 when it says nothing).
     */
    private static int exifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle. Mirrored or unknown orientations fall
            // to the default and stay unturned.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read is not turned.
            return 0;
        }
    }

    private void updateButtons() {
        int count = mSelected.size();
        // The done text shows the count and the limit, for example 3 and 9.
        mDoneBtn.setText(getString(R.string.imagepicker_done_count, count, imagePicker.getSelectLimit()));
        mPreviewBtn.setText(getString(R.string.imagepicker_preview_count, count));
        // The preview cannot be opened with nothing chosen.
        mPreviewBtn.setEnabled(count > 0);
    }

    /**
     * Reads mImages and mSelected live; callers call notifyDataSetChanged after changing either.
     */
    class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagepicker_grid_item, parent, false);
                // Every cell is mCellSize on both sides, so cells come out square.
                convertView.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize)); // square cells
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.imagepicker_item_img);
                holder.mask = convertView.findViewById(R.id.imagepicker_item_mask);
                holder.check = (ImageView) convertView.findViewById(R.id.imagepicker_item_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageItem item = getItem(position);
            // Recomputed on each bind because cells are recycled between pictures.
            boolean selected = mSelected.contains(item);
            holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
            // Single-photo mode shows no check boxes, since a tap returns at once.
            holder.check.setVisibility(singlePhoto ? View.GONE : View.VISIBLE);
            holder.check.setImageResource(selected ? R.drawable.imagepicker_check_on : R.drawable.imagepicker_check_off);
            // The picker builds its loader on first use.
            ImageLoader loader = imagePicker.getImageLoader(ImageGridActivity.this);
            loader.displayImage(ImageGridActivity.this, item.path, holder.image, mCellSize, mCellSize);
            return convertView;
        }
    }

    /**
     * Kept as the cell's tag, so a recycled cell skips the findViewById calls.
     */
    static class ViewHolder {
        ImageView image;
        View mask;
        ImageView check;
    }
}
