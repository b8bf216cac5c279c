package com.obvovik.client.ui.activity.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.Poi;
import com.belvotix.moreImageSelected.bean.ImageItem;
import com.belvotix.moreImageSelected.ui.ImageGridActivity;
import com.obvovik.client.AppTest;
import com.obvovik.client.R;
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

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeekAddActivityTest extends AppTest {

    /** As the help tab's publish button opens it. */
    private SeekAddActivity open() {
        return start(SeekAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeekAddActivity.class));
    }

    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A picture file of the gallery, as the album hands it back. */
    private static ImageItem picture(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.name = name;
        item.mimeType = "image/jpeg";
        return item;
    }

    /** A place as NearbyActivity hands it back (the Baidu stand-in makes them from the Geocoder's answers). */
    private static Poi poi(String name) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString("poi-1");
        parcel.writeString(name);
        parcel.setDataPosition(0);
        Poi poi = Poi.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return poi;
    }

    /** Taps 问题分类, picks the type named name on SeekTypeActivity (opened as the form opens it), and hands back its answer. */
    private void chooseType(SeekAddActivity form, String name) {
        click(form, R.id.activity_seek_add_type_btn);
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SeekTypeActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(100, asked.requestCode);
        SeekTypeActivity types = start(SeekTypeActivity.class, asked.intent);
        GridView grid = types.findViewById(R.id.activity_seek_type_list_layout);
        waitFor(() -> grid.getChildCount() == server.data.seekTypes.size());
        screenshot(types, "SeekTypeActivity");
        withText(grid, name).performClick();
        assertTrue(types.isFinishing());
        shadowOf(form).receiveResult(asked.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    @Test
    public void publishesARequestWithPicturesTypeAndPlace() throws IOException {
        Users.User me = loggedIn("13800000001");
        SeekAddActivity form = open();
        type(form, R.id.activity_seek_add_title_edit, "挂车气刹漏气，附近哪里能修？");
        type(form, R.id.activity_seek_add_content_addition_edit, "车停在物流园停车场，打气泵一停就漏");
        assertEquals("14/50", text(form, R.id.activity_seek_add_title_world_count));

        // Pictures: the empty slot offers the camera or the album; the album hands back two pictures.
        GridView pictures = form.findViewById(R.id.activity_select_grid_view);
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(withText(sheet.getWindow().getDecorView(), "从相册中选择").performClick());
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), album.intent.getComponent().getClassName());
        ImageItem first = picture("seek_1001.jpg", Color.RED);
        ImageItem second = picture("seek_1002.jpg", Color.BLUE);
        shadowOf(form).receiveResult(album.intent, 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(Arrays.asList(first, second))));
        assertEquals(3, pictures.getAdapter().getCount());

        chooseType(form, "道路救援");
        assertEquals("道路救援", text(form, R.id.activity_seek_add_type_btn));
        assertEquals(3, pictures.getAdapter().getCount());

        // The place: NearbyActivity (tested on its own) hands back the tapped place.
        click(form, R.id.activity_seek_add_city_layout);
        ShadowActivity.IntentForResult place = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(NearbyActivity.class.getName(), place.intent.getComponent().getClassName());
        assertEquals(12, place.requestCode);
        assertTrue(place.intent.getExtras().containsKey("select location"));
        shadowOf(form).receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtra("select location", poi("郑州圃田物流园")));
        assertEquals("郑州圃田物流园", text(form, R.id.activity_seek_add_city_txt));
        screenshot(form, "SeekAddActivity");

        click(form, R.id.activity_seek_add_title_send_btn);
        waitFor(form::isFinishing);
        assertEquals(1, server.data.seeks.size());
        Data.Seek seek = server.data.seeks.get(0);
        assertEquals(me.userid, seek.userid);
        assertEquals("挂车气刹漏气，附近哪里能修？", seek.title);
        assertEquals("车停在物流园停车场，打气泵一停就漏", seek.content);
        assertEquals("2", seek.typeid);
        assertEquals("郑州圃田物流园", seek.ress);
        assertEquals(Arrays.asList("https://images.example/seek_1001.jpg", "https://images.example/seek_1002.jpg"), seek.images);
        // The pictures went to the object store through the OSS SDK.
        assertArrayEquals(Files.readAllBytes(new File(first.path).toPath()), server.objects.get("seek_1001.jpg"));
        assertArrayEquals(Files.readAllBytes(new File(second.path).toPath()), server.objects.get("seek_1002.jpg"));
    }

    @Test
    public void aRequestNeedsATitleATypeAndAPlace() {
        loggedIn("13800000001");
        SeekAddActivity form = open();
        click(form, R.id.activity_seek_add_title_send_btn);
        assertEquals("请填写内容", toast());

        type(form, R.id.activity_seek_add_title_edit, "国五柴油车能进市区吗？");
        click(form, R.id.activity_seek_add_title_send_btn);
        assertEquals("请选择问题分类", toast());

        // A type chosen and then tapped again on the type page is no type.
        chooseType(form, "违章年检");
        chooseType(form, "违章年检");
        click(form, R.id.activity_seek_add_title_send_btn);
        assertEquals("请选择问题分类", toast());

        chooseType(form, "其他求助");
        click(form, R.id.activity_seek_add_title_send_btn);
        assertEquals("请选择当前位置", toast());
        assertFalse(form.isFinishing());
        assertTrue(server.data.seeks.isEmpty());
    }

    @Test
    public void theTypePageShowsTheChosenType() {
        loggedIn("13800000001");
        SeekAddActivity form = open();
        chooseType(form, "配件咨询");
        click(form, R.id.activity_seek_add_type_btn);
        Intent again = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("3", again.getStringExtra("seek_type_id"));
        SeekTypeActivity types = start(SeekTypeActivity.class, again);
        GridView grid = types.findViewById(R.id.activity_seek_type_list_layout);
        waitFor(() -> grid.getChildCount() == server.data.seekTypes.size());
        for (int i = 0; i < grid.getChildCount(); i++) {
            CheckBox label = grid.getChildAt(i).findViewById(R.id.item_seek_type_txt);
            assertEquals(label.getText().toString(), "配件咨询".equals(label.getText().toString()), label.isChecked());
        }
        click(types, R.id.activity_seek_type_title_back_btn);
        assertTrue(types.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(types).getResultCode());
        assertEquals(null, shadowOf(types).getResultIntent());
    }
}
