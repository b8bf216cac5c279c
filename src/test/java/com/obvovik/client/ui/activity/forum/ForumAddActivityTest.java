/*
 * Runs ForumAddActivity end to end against the stub server. The Media provider stands in for
 * MediaStore and serves two real PNG files and one video file. Each test fills the device first,
 * then composes a post, picks media through the real picker or a returned pick result, and chooses
 * a place in NearbyActivity. One upload is failed before the send is retried with uploads held and
 * then released. The stored post, the uploaded bytes and the forum list tab that shows the new
 * post are then checked. The helpers tapSheet and answer drive bottom sheets and hand results from
 * screens started for a result back to the activity.
 */
package com.obvovik.client.ui.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.belvotix.moreImageSelected.ImagePicker;
import com.belvotix.moreImageSelected.ui.ImageGridActivity;
import com.obvovik.client.AppTest;
import com.obvovik.client.Device;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.NearbyActivity;
import com.obvovik.client.ui.fragment.forum.ForumFragmentsTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForumAddActivityTest extends AppTest {
    /** The device's media as MediaStore answers: photos (newest first) and videos, each a real file. */
    public static class Media extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates reads what fillTheDevice stored.
         * Both lists are cleared before each test.
         */
        static final List<ContentValues> photos = new ArrayList<>();
        static final List<File> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the caller's projection. Selection, arguments and sort order are
            // ignored, and rows come out in list order.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("/video/")) {
                // A video URI ends in an index into videos. For example, ".../video/media/0" gives
                // VID_0001.mp4's path. Only one value is added, so a video query must project
                // exactly one column.
                cursor.addRow(new Object[]{videos.get(Integer.parseInt(uri.getLastPathSegment())).getAbsolutePath()});
                return cursor;
            }
            for (ContentValues row : photos) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column the row does not hold gets null, not an error.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    private Users.User me;

    @Before
    public void fillTheDevice() throws IOException {
        Media.photos.clear();
        Media.videos.clear();
        // Registering under MediaStore.AUTHORITY sends every MediaStore query from the app and the
        // picker to Media.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 1; i <= 2; i++) {
            File file = new File(pictures, "IMG_0" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            // The two bitmaps get different colours, so their PNG bytes differ and each uploaded
            // object can be matched to its file.
            bitmap.eraseColor(i == 1 ? 0xFFCC3333 : 0xFF3366CC);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            row.put(MediaStore.Images.Media.SIZE, file.length());
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            row.put(MediaStore.Images.Media.DATE_ADDED, 1714500000L + i);
            // Adding at index 0 keeps the newest photo first: after i=1 the list is [IMG_01], and
            // after i=2 it is [IMG_02, IMG_01], matching DATE_ADDED order.
            Media.photos.add(0, row);
        }
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        File video = new File(movies, "VID_0001.mp4");
        Files.write(video.toPath(), "a short clip".getBytes("UTF-8"));
        Media.videos.add(video);
        // ImagePicker is a shared instance, so it is cleared to avoid carrying a selection from
        // another test.
        ImagePicker.getInstance().clear();
        me = loggedIn("13800000001");
    }

    /** Taps the item with this text on the bottom sheet that is showing. */
    private static void tapSheet(String item) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text case-insensitively by containment. get(0) throws if no
        // item on the sheet has the text.
        sheet.getWindow().getDecorView().findViewsWithText(views, item, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(views.get(0).performClick());
        idle();
    }

    /** Runs the screen this activity started for a result and hands the result back. */
    private static void answer(Activity activity, Activity started, Intent request) {
        assertTrue(started.isFinishing());
        // Passes the started screen's result code and intent back through the original request, as
        // the system would after it finishes.
        shadowOf(activity).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    @Test
    public void publishesTextImagesAndAPlaceAndThePostIsListed() {
        Device.at(34.7466, 113.6253, Device.place("河南省", "郑州市", "金水区", "花园路", "国贸360", 34.7466, 113.6253));
        ForumAddActivity activity = start(ForumAddActivity.class);
        type(activity, R.id.activity_forum_add_content_edit, "周末去郊外自驾");
        // The counter is characters typed over the limit: the seven-character text gives 7/50.
        assertEquals("7/50", text(activity, R.id.activity_forum_add_content_world_count));

        click(activity, R.id.activity_forum_add_upload_picture_btn);
        tapSheet("从相册中选择");
        Intent pick = nextStarted(activity);
        ImageGridActivity grid = start(ImageGridActivity.class, pick);
        GridView cells = grid.findViewById(R.id.imagepicker_grid);
        waitFor(() -> cells.getAdapter().getCount() == 2);
        cells.performItemClick(null, 0, 0);
        // Position 0 is IMG_02 (newest first), then IMG_01. That selection order becomes the order
        // of post.images below.
        cells.performItemClick(null, 1, 1);
        click(grid, R.id.imagepicker_done);
        answer(activity, grid, pick);
        GridView chosen = activity.findViewById(R.id.activity_forum_add_grid_view);
        // Two chosen photos plus one upload slot make three grid items.
        assertEquals(3, chosen.getAdapter().getCount()); // two photos and the upload slot

        click(activity, R.id.activity_forum_add_location_layout);
        Intent where = nextStarted(activity);
        assertEquals(NearbyActivity.class.getName(), where.getComponent().getClassName());
        NearbyActivity nearby = start(NearbyActivity.class, where);
        RecyclerView places = nearby.findViewById(R.id.page_list_layout);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        // The rows are counted in the adapter, but idle lets the layout pass create their views
        // before findViewByPosition.
        idle();
        assertTrue(places.getLayoutManager().findViewByPosition(0).performClick());
        answer(activity, nearby, where);
        String place = text(activity, R.id.activity_forum_add_location);
        assertFalse(place.isEmpty());

        // The first photo cannot be uploaded: the user is told, and nothing more is sent.
        failUploadOf(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_02.png"),
                () -> click(activity, R.id.activity_forum_add_title_send_btn));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.objects.size());

        CountDownLatch uploads = holdUploads();
        click(activity, R.id.activity_forum_add_title_send_btn);
        // While the latch is held, the send tap returns before any photo reaches the server.
        // Counting it down lets the uploads finish and the activity close.
        assertNull(server.objects.get("IMG_01.png")); // the tap returns while the photos upload
        uploads.countDown();
        waitFor(activity::isFinishing);
        Data.Post post = server.data.posts.get(0);
        assertEquals("周末去郊外自驾", post.title);
        assertEquals(me.userid, post.userid);
        assertEquals(place, post.ress);
        // Image URLs keep the selection order, with IMG_02 first.
        assertEquals(Arrays.asList("https://media-bucket.example/IMG_02.png", "https://media-bucket.example/IMG_01.png"), post.images);
        assertArrayEquals(readPhoto(1), server.objects.get("IMG_01.png"));
        assertArrayEquals(readPhoto(2), server.objects.get("IMG_02.png"));

        ForumFragmentsTest.Host lists = start(ForumFragmentsTest.Host.class);
        // List 4 of the forum host is the tab where a post with images and no video appears.
        waitFor(() -> lists.list(4).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("周末去郊外自驾"), lists.titles(4));
    }

    private static byte[] readPhoto(int i) {
        try {
            return Files.readAllBytes(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_0" + i + ".png").toPath());
        } catch (IOException e) {
            // Wraps the checked exception so this can be called inside assertion expressions.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void publishesOneVideo() throws IOException {
        ForumAddActivity activity = start(ForumAddActivity.class);
        type(activity, R.id.activity_forum_add_content_edit, "装货现场");
        click(activity, R.id.activity_forum_add_upload_video_btn);
        tapSheet("本地选择");
        Intent pick = nextStarted(activity);
        // The video sheet's local option must request a pick from the external video collection.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "0")));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_list_video).getVisibility());
        // Once a video is chosen, the player shows and the photo grid is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_forum_add_grid_view).getVisibility());

        // After the failed video upload, the progress dialog must be closed.
        failUploadOf(Media.videos.get(0), () -> click(activity, R.id.activity_forum_add_title_send_btn));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        CountDownLatch uploads = holdUploads();
        click(activity, R.id.activity_forum_add_title_send_btn);
        assertNull(server.objects.get("VID_0001.mp4"));
        uploads.countDown();
        waitFor(activity::isFinishing);
        Data.Post post = server.data.posts.get(0);
        assertEquals("http://media-bucket.example/VID_0001.mp4", post.video);
        assertTrue(post.images.isEmpty());
        assertArrayEquals(Files.readAllBytes(Media.videos.get(0).toPath()), server.objects.get("VID_0001.mp4"));

        ForumFragmentsTest.Host lists = start(ForumFragmentsTest.Host.class);
        // List 2 is the tab where a video post appears.
        waitFor(() -> lists.list(2).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("装货现场"), lists.titles(2));
    }

    @Test
    public void refusesAnEmptyPost() {
        ForumAddActivity activity = start(ForumAddActivity.class);
        click(activity, R.id.activity_forum_add_title_send_btn);
        // With no text entered, the send is refused with a toast, the screen stays open and
        // nothing is posted.
        assertEquals("请填写内容", toast());
        assertFalse(activity.isFinishing());
        assertTrue(server.data.posts.isEmpty());
    }
}
