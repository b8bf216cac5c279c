/*
 * Walks the image picker the way its calling screens do: pick two pictures from the grid and
 * return them, then preview and delete one. It also checks that the camera asks for permission
 * first, and that a single avatar pick comes back cropped square. A ContentProvider registered
 * under MediaStore's authority answers every query with three PNGs written before each test. The
 * shared ImagePicker is cleared before each test as well. Helpers wait for the grid's cells, tap
 * them, and start whatever activity the host asked for.
 */
package com.belvotix.moreImageSelected.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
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
import android.widget.GridView;

import com.belvotix.moreImageSelected.ImagePicker;
import com.belvotix.moreImageSelected.MoreImageMethod;
import com.belvotix.moreImageSelected.bean.ImageItem;
import com.belvotix.photo.PhotoSelect;
import com.example.alltoollib.R;
import com.obvovik.client.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImageGridActivityTest extends AppTest {

    /** The device's gallery as MediaStore answers it: the pictures put in, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * The column order here must match the order of the values in each addRow call.
         */
        final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED});

        public boolean onCreate() { return true; }
        /**
         * Every query gets the same cursor, whatever the projection, selection or sort, so rows
         * come back in the order they were added.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return rows; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final List<String> pictures = new ArrayList<>();

    /** Three photos in the device's Pictures folder, known to MediaStore. */
    @Before
    public void fillTheGallery() throws IOException {
        // Registering under MediaStore.AUTHORITY makes the picker's MediaStore queries reach this
        // provider.
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY).get();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        int[] colors = {Color.BLUE, Color.GREEN, Color.RED};
        for (int i = 0; i < colors.length; i++) {
            // The names end in 3, 2, 1 and DATE_ADDED falls by 86400 seconds (one day) per
            // picture, so index 0 is the newest and matches the cursor's order.
            File file = new File(dir, "IMG_2024050" + (3 - i) + ".png");
            // The pictures are not square, which the avatar test relies on when it expects an 80
            // by 80 result.
            Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            gallery.rows.addRow(new Object[]{file.getAbsolutePath(), file.getName(), file.length(), "image/png", 1714700000L - i * 86400L});
            pictures.add(file.getAbsolutePath());
        }
        // ImagePicker is a singleton, so picks from one test would otherwise carry into the next.
        ImagePicker.getInstance().clear();
    }

    private static GridView shownGrid(Activity grid) {
        GridView view = grid.findViewById(R.id.imagepicker_grid);
        // The grid fills its cells only after reading the rows, so the test waits until there is
        // one cell per picture.
        waitFor(() -> view.getChildCount() == 3);
        return view;
    }

    private static void tapCell(GridView grid, int position) {
        // The position is also passed as the id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /** Starts what host asked for, as the system would. */
    private static <T extends Activity> T follow(Activity host, Class<T> type) {
        // The test checks that the requested class is the expected one, then builds that activity
        // from the same intent.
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
        tap(sheet.getWindow().getDecorView(), "从相册中选择");
        ImageGridActivity grid = follow(host, ImageGridActivity.class);
        GridView cells = shownGrid(grid);
        // The grid keeps the cursor's order, so cells 0 and 2 are pictures 0 and 2.
        tapCell(cells, 0);
        tapCell(cells, 2);
        // The label shows two picked out of a limit of nine.
        assertEquals("完成(2/9)", text(grid, R.id.imagepicker_done));
        click(grid, R.id.imagepicker_done);
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        // The grid's result code and data are handed to the caller's handler, as they would be on
        // return.
        moreImageMethod.onActivityResult(100, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent(),
                imagePicker, mList, host);
        assertEquals(2, mList.size());
        assertEquals(pictures.get(0), mList.get(0).getPaths());
        assertEquals(pictures.get(2), mList.get(1).getPaths());

        // A tap on the first picture previews the list; 删除 takes it out, 完成 hands the rest back.
        moreImageMethod.itemClick(host, 0, mList, imagePicker);
        ImagePreviewActivity preview = follow(host, ImagePreviewActivity.class);
        // The preview opens on the first of the two items.
        assertEquals("1/2", text(preview, R.id.imagepicker_preview_title));
        click(preview, R.id.imagepicker_preview_delete);
        // After the delete, the remaining item is shown as one of one.
        assertEquals("1/1", text(preview, R.id.imagepicker_preview_title));
        click(preview, R.id.imagepicker_preview_done);
        moreImageMethod.onActivityResult(1004, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent(),
                imagePicker, mList, host);
        assertEquals(1, mList.size());
        // The item left is the third picture, the one picked from cell 2.
        assertEquals(pictures.get(2), mList.get(0).getPaths());
    }

    @Test
    public void theCameraOpensOnlyOnceItIsAllowed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new MoreImageMethod().itemClick(host, 0, new ArrayList<ImageItem>(), ImagePicker.getInstance());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // Without CAMERA granted, the test expects a toast and a permission request with code 1.
        assertEquals("权限被禁止，无法打开相机", toast());
        assertEquals(1, shadowOf(host).getLastRequestedPermission().requestCode);

        // Once the permission is granted, the same tap gets past the check; Robolectric has no app
        // for the capture intent, so a different toast is expected.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new MoreImageMethod().itemClick(host, 0, new ArrayList<ImageItem>(), ImagePicker.getInstance());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        assertEquals("没有可以拍照的相机应用", toast());
    }

    @Test
    public void photoSelectReturnsOneSquarePictureUnderResultCode21() {
        // As ModifiedDataActivity asks for an avatar from the album.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PhotoSelect(host, true, true);
        // The album request is started for a result, under PhotoSelect.RESULT_CODE.
        assertEquals(PhotoSelect.RESULT_CODE, shadowOf(host).getNextStartedActivityForResult().requestCode);
        Intent asked = shadowOf(host).peekNextStartedActivity();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, asked).setup().get();
        // In this single-pick mode, one tap finishes the grid at once, with no done button.
        tapCell(shownGrid(grid), 1);
        assertTrue(grid.isFinishing());
        assertEquals(21, shadowOf(grid).getResultCode());
        String path = shadowOf(grid).getResultIntent().getStringExtra("path");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The 120 by 80 picture comes back 80 by 80, a square the size of its shorter side.
        assertEquals(80, bounds.outWidth);
        assertEquals(80, bounds.outHeight);

        // The camera choice, on a device without a camera app.
        new PhotoSelect(host, false, true);
        // The camera request is started on the same host, and the grid is built from it.
        grid = Robolectric.buildActivity(ImageGridActivity.class, nextStarted(host)).setup().get();
        assertEquals("没有可以拍照的相机应用", toast());
        // With no camera app, the grid shows the toast and finishes without a result being
        // checked.
        assertTrue(grid.isFinishing());
    }
}
