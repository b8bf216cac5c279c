package com.belvotix.moreImageSelected.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belvotix.moreImageSelected.ImagePicker;
import com.belvotix.moreImageSelected.MoreImageMethod;
import com.belvotix.moreImageSelected.bean.ImageItem;
import com.belvotix.photo.PhotoSelect;
import com.example.alltoollib.R;
import com.obvovik.client.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImageGridActivityTest extends AppTest {

    /** The device's picture gallery as MediaStore answers: the rows put in, filtered by MIME type, newest first. */
    public static class Gallery extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(0, values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                if (args == null || Arrays.asList(args).contains(row.getAsString(MediaStore.Images.Media.MIME_TYPE))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final List<String> pictures = new ArrayList<>();

    /** Three photos in the device's Pictures folder, known to MediaStore. */
    @Before
    public void fillTheGallery() throws IOException {
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            File file = new File(dir, "IMG_2024050" + (i + 1) + ".png");
            Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            row.put(MediaStore.Images.Media.SIZE, file.length());
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            row.put(MediaStore.Images.Media.DATE_ADDED, 1714500000L + i * 86400L);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            pictures.add(0, file.getAbsolutePath()); // newest first
        }
        ImagePicker.getInstance().clear();
    }

    private static GridView shownGrid(Activity grid) {
        GridView view = grid.findViewById(R.id.imagepicker_grid);
        waitFor(() -> view.getChildCount() == 3);
        return view;
    }

    private static void tapCell(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts what host asked for, as the system would. */
    private static <T extends Activity> T follow(Activity host, Class<T> type) {
        Intent intent = nextStarted(host);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void picksTwoPicturesRemovesOneAndTheCallersListFollows() {
        // The caller's part, as SeekAddActivity plays it: its list, MoreImageMethod and the picker.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ImageItem> mList = new ArrayList<>();
        MoreImageMethod moreImageMethod = new MoreImageMethod();
        ImagePicker imagePicker = ImagePicker.getInstance();

        moreImageMethod.itemClick(host, mList.size(), mList, imagePicker); // the add slot
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(withText(sheet.getWindow().getDecorView(), "从相册中选择").performClick());
        ImageGridActivity grid = follow(host, ImageGridActivity.class);
        GridView cells = shownGrid(grid);
        tapCell(cells, 0);
        tapCell(cells, 2);
        assertEquals(View.VISIBLE, cells.getChildAt(2).findViewById(R.id.imagepicker_item_mask).getVisibility());
        assertEquals(View.GONE, cells.getChildAt(1).findViewById(R.id.imagepicker_item_mask).getVisibility());
        assertEquals("完成(2/9)", text(grid, R.id.imagepicker_done));
        screenshot(grid, "ImageGridActivity");
        click(grid, R.id.imagepicker_done);
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        moreImageMethod.onActivityResult(100, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent(),
                imagePicker, mList, host);
        assertEquals(2, mList.size());
        assertEquals(pictures.get(0), mList.get(0).getPaths());
        assertEquals(pictures.get(2), mList.get(1).getPaths());

        // A tap on the first picture previews the list; 删除 takes it out, 完成 hands the rest back.
        moreImageMethod.itemClick(host, 0, mList, imagePicker);
        ImagePreviewActivity preview = follow(host, ImagePreviewActivity.class);
        assertEquals("1/2", text(preview, R.id.imagepicker_preview_title));
        click(preview, R.id.imagepicker_preview_delete);
        assertEquals("1/1", text(preview, R.id.imagepicker_preview_title));
        click(preview, R.id.imagepicker_preview_done);
        moreImageMethod.onActivityResult(1004, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent(),
                imagePicker, mList, host);
        assertEquals(1, mList.size());
        assertEquals(pictures.get(2), mList.get(0).getPaths());
    }

    @Test
    public void photoSelectReturnsOneSquarePictureUnderResultCode21() {
        // As ModifiedDataActivity asks for an avatar from the album.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PhotoSelect(host, true, true);
        assertEquals(PhotoSelect.RESULT_CODE, shadowOf(host).getNextStartedActivityForResult().requestCode);
        Intent asked = shadowOf(host).peekNextStartedActivity();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, asked).setup().get();
        tapCell(shownGrid(grid), 1);
        assertTrue(grid.isFinishing());
        assertEquals(21, shadowOf(grid).getResultCode());
        String path = shadowOf(grid).getResultIntent().getStringExtra("path");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(80, bounds.outWidth);
        assertEquals(80, bounds.outHeight);
    }

    @Test
    public void withoutACameraAppTheCameraChoiceSaysSo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PhotoSelect(host, false, true);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, nextStarted(host)).setup().get();
        assertEquals("没有可以拍照的相机应用", toast());
        assertTrue(grid.isFinishing());
    }
}
