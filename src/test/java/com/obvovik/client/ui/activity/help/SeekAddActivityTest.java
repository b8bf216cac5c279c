/*
 * Robolectric tests for the form that publishes a help request. The helpers open the form with the
 * publish button's intent and write two solid-colour JPEGs to the cache directory as album picks.
 * They also build a place from a Parcel and run SeekTypeActivity through the form's request and
 * result exchange. The first test fills every field, checks that a failed picture upload stores
 * nothing, then holds uploads to show that the send tap returns before the pictures arrive. The
 * second test checks the order in which the form asks for missing fields: content, then type, then
 * place.
 */
package com.obvovik.client.ui.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.Poi;
import com.belvotix.moreImageSelected.bean.ImageItem;
import com.belvotix.moreImageSelected.ui.ImageGridActivity;
import com.obvovik.client.AppTest;
import com.obvovik.client.ui.activity.NearbyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.R.id.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeekAddActivityTest extends AppTest {

    /** As the help tab's publish button opens it. */
    private SeekAddActivity open() {
        return start(SeekAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeekAddActivity.class));
    }

    /** A picture file of the gallery, as the album hands it back. */
    private static ImageItem picture(String name, int color) throws IOException {
        // The file lives in the app's cache directory, and its path goes into the item, so the
        // test can later read the same bytes back and compare them with what reached the object
        // store.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40×30 bitmap filled with a single colour gives each picture distinct bytes once it is
        // compressed, because each call passes a different colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(file));
        // Only path and name are set on the item, and these two fields are all the album result
        // carries here.
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.name = name;
        return item;
    }

    /** A place as NearbyActivity hands it back (the Baidu stand-in makes them from the Geocoder's answers). */
    private static Poi poi(String name) {
        // The two strings are written in sequence, and the position is then rewound to 0. Without
        // the rewind, createFromParcel would start reading at the end of the written data.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("poi-1");
        parcel.writeString(name);
        parcel.setDataPosition(0);
        Poi poi = Poi.CREATOR.createFromParcel(parcel);
        // The Poi has already been read out, so the parcel can go back to the pool.
        parcel.recycle();
        return poi;
    }

    /** Taps 问题分类, picks the type at index on SeekTypeActivity (opened as the form opens it), and hands back its answer. */
    private void chooseType(SeekAddActivity form, int index) {
        // Tapping the type button must start a screen for a result. The request code is checked so
        // that the result delivered at the end of this helper is matched to the same request.
        click(form, activity_seek_add_type_btn);
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);
        // The type screen starts with the exact intent the form sent, so it receives the form's
        // extras, including the previously chosen type id.
        SeekTypeActivity types = start(SeekTypeActivity.class, asked.intent);
        GridView grid = types.findViewById(activity_seek_type_list_layout);
        // The grid fills asynchronously from the server, so the loop below must wait for one child
        // per seeded type.
        waitFor(() -> grid.getChildCount() == server.data.seekTypes.size());
        // The type chosen before (passed in) shows checked.
        String before = asked.intent.getStringExtra("seek_type_id");
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(server.data.seekTypes.get(i).id.equals(before), ((CheckBox) grid.getChildAt(i).findViewById(item_seek_type_txt)).isChecked());
        }
        // Tapping a type's check box is expected to close the type screen at once, with no confirm
        // step.
        grid.getChildAt(index).findViewById(item_seek_type_txt).performClick();
        assertTrue(types.isFinishing());
        // The type screen's result code and intent are handed back to the form under the original
        // request intent, as onActivityResult would receive them.
        shadowOf(form).receiveResult(asked.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    @Test
    public void publishesARequestWithPicturesTypeAndPlace() throws IOException {
        Users.User me = loggedIn("13800000001");
        SeekAddActivity form = open();
        type(form, activity_seek_add_title_edit, "挂车气刹漏气，附近哪里能修？");
        type(form, activity_seek_add_content_addition_edit, "打气泵一停就漏");
        // The counter shows the title's length out of 50. The title is six characters, a comma,
        // six more characters and a question mark, which makes 14.
        assertEquals("14/50", text(form, activity_seek_add_title_world_count));

        // Pictures: the empty slot offers the camera or the album; the album hands back two pictures.
        GridView pictures = form.findViewById(activity_select_grid_view);
        // With no pictures, position 0 of the grid is the empty slot, and tapping it opens the
        // bottom sheet read on the next line.
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(com.example.alltoollib.R.id.lLayout_content);
        assertEquals("从相册中选择", ((TextView) sheet.getChildAt(2)).getText().toString());
        // performClick returns true only if a click listener ran, so this fails if the album row
        // has no handler.
        assertTrue(sheet.getChildAt(2).performClick());
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), album.intent.getComponent().getClassName());
        ImageItem first = picture("seek_1001.jpg", Color.RED);
        ImageItem second = picture("seek_1002.jpg", Color.BLUE);
        // The album's answer is faked with result code 1004 and both items under
        // "extra_result_items", in the order picked.
        shadowOf(form).receiveResult(album.intent, 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(first, second))));
        // Two pictures plus the empty add slot make 3 grid entries.
        assertEquals(3, pictures.getAdapter().getCount());

        // Index 1 in the type grid is the type whose id the stored request later shows as "2".
        chooseType(form, 1);
        assertEquals("道路救援", text(form, activity_seek_add_type_btn));

        // The place: NearbyActivity (tested on its own) hands back the tapped place.
        click(form, activity_seek_add_city_layout);
        ShadowActivity.IntentForResult place = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(NearbyActivity.class.getName(), place.intent.getComponent().getClassName());
        // The chosen place travels under the "select location" key, and its name is what the form
        // shows and later stores as the request's address field.
        shadowOf(form).receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtra("select location", poi("郑州圃田物流园")));
        assertEquals("郑州圃田物流园", text(form, activity_seek_add_city_txt));

        // The first picture cannot be uploaded: the user is told, and nothing more is sent.
        failUploadOf(new File(first.path), () -> click(form, activity_seek_add_title_send_btn));
        // The progress dialog must be dismissed after the failure. An empty object store then
        // shows that the second picture was not uploaded either.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.objects.size());

        // The returned latch keeps uploads from completing until it is counted down, which makes
        // the intermediate state observable.
        CountDownLatch uploads = holdUploads();
        click(form, activity_seek_add_title_send_btn);
        assertNull(server.objects.get("seek_1001.jpg")); // the tap returns while the pictures upload
        uploads.countDown();
        // The form finishes only after the pictures are stored and the request is posted, so
        // waiting on this covers the whole send.
        waitFor(form::isFinishing);
        // The failed attempt stored nothing, so this request is at index 0.
        Data.Seek seek = server.data.seeks.get(0);
        assertEquals(Arrays.asList(me.userid, "挂车气刹漏气，附近哪里能修？", "打气泵一停就漏", "2", "郑州圃田物流园"),
                Arrays.asList(seek.userid, seek.title, seek.content, seek.typeid, seek.ress));
        // The stored image URLs follow the order in which the pictures were picked, not the order
        // of upload completion.
        assertEquals(Arrays.asList("https://images.example/seek_1001.jpg", "https://images.example/seek_1002.jpg"), seek.images);
        // The pictures went to the object store through the OSS SDK.
        assertArrayEquals(Files.readAllBytes(new File(first.path).toPath()), server.objects.get("seek_1001.jpg"));
        assertArrayEquals(Files.readAllBytes(new File(second.path).toPath()), server.objects.get("seek_1002.jpg"));
    }

    @Test
    public void aRequestNeedsATitleATypeAndAPlace() {
        loggedIn("13800000001");
        SeekAddActivity form = open();
        // With every field empty, the content check comes first.
        click(form, activity_seek_add_title_send_btn);
        assertEquals("请填写内容", toast());

        // Once there is a title, the type check is the next one the form applies.
        type(form, activity_seek_add_title_edit, "国五柴油车能进市区吗？");
        click(form, activity_seek_add_title_send_btn);
        assertEquals("请选择问题分类", toast());

        // A type chosen and then tapped again on the type page is no type.
        chooseType(form, 5);
        chooseType(form, 5);
        click(form, activity_seek_add_title_send_btn);
        assertEquals("请选择问题分类", toast());

        // With a valid type, only the place is missing, and that is the last check before sending.
        chooseType(form, 7);
        click(form, activity_seek_add_title_send_btn);
        assertEquals("请选择当前位置", toast());
        // Every refused send leaves the form open and stores no request on the server.
        assertFalse(form.isFinishing());
        assertTrue(server.data.seeks.isEmpty());
    }
}
