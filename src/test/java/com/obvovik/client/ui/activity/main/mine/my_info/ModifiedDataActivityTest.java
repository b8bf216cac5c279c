/*
 * Tests the profile editing screen: loading the saved profile, editing text, gender and birth date
 * through dialogs, uploading an album avatar, saving, leaving unsaved, and the address row. me()
 * seeds known profile values, and each test waits for them to appear before typing. The avatar
 * runs twice, once with the upload failing and once held on a latch. That shows a failed upload
 * stores nothing and that a working one finishes after the result is delivered. MyFragment, hosted
 * in a plain FragmentActivity, then reads the saved values back.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belvotix.moreImageSelected.ui.ImageGridActivity;
import com.belvotix.provinceCitySelect.WheelView;
import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.ui.fragment.main.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import stubserver.Users;

import static com.obvovik.client.ui.activity.main.mine.MineSteps.address;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifiedDataActivityTest extends AppTest {

    private Users.User me() {
        Users.User me = loggedIn("13800000001");
        me.nickname = "老王";
        me.individuation = "认真生活";
        me.sex = "男";
        me.dateofbirth = "1990年01月02日";
        return me;
    }

    /**
     * Writes a 40 by 40 single-colour PNG to a temp file; its bytes are later compared with what
     * the server stored.
     */
    private File picture() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2796f0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void editsTheProfileAndAvatarAndMyPageShowsThem() throws Exception {
        Users.User me = me();
        // Storage permissions are granted before the screen starts, so the album choice below runs
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ModifiedDataActivity activity = start(ModifiedDataActivity.class);
        waitFor(() -> text(activity, R.id.nickname).equals("老王"));
        assertEquals("认真生活", text(activity, R.id.individuation));
        assertEquals("男", text(activity, R.id.activity_modified_gender));
        assertEquals("1990年01月02日", text(activity, R.id.activity_modified_birth));
        assertEquals(me.onlynumber(), text(activity, R.id.onlynumber));
        // With no address saved the hint is visible; the address test below sees it GONE once one
        // exists.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hint_txt).getVisibility());

        type(activity, R.id.nickname, "小王");
        type(activity, R.id.individuation, "天天向上");
        click(activity, R.id.activity_modified_gender_relative);
        tap(dialog(), "女");
        click(activity, R.id.activity_modified_birth_relative);
        // The wheel indexes are zero-based offsets: 1995 - 1900 for the year, 5 for June and 19
        // for the 20th, which the assertion after 确定 reads back as 1995年06月20日.
        View picker = dialog();
        ((WheelView) picker.findViewById(com.example.alltoollib.R.id.timepicker_year)).setCurrentItem(1995 - 1900);
        ((WheelView) picker.findViewById(com.example.alltoollib.R.id.timepicker_month)).setCurrentItem(5);
        ((WheelView) picker.findViewById(com.example.alltoollib.R.id.timepicker_day)).setCurrentItem(19);
        tap(picker, "确定");
        assertEquals("1995年06月20日", text(activity, R.id.activity_modified_birth));

        // The avatar: the album's picture goes to the object store, and its URL is saved with the rest.
        click(activity, R.id.activity_modified_img_relative);
        tap(dialog(), "从相册选择");
        Intent pick = nextStarted(activity);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        File file = picture();
        // The album result arrives with the path extra while the upload is made to fail, and the
        // server still holds no object afterwards.
        failUploadOf(file, () -> shadowOf(activity).receiveResult(pick, 21, new Intent().putExtra("path", file.getPath())));
        assertEquals(0, server.objects.size());
        CountDownLatch uploads = holdUploads();
        // Releasing the latch lets the held upload finish, and the closing dialog marks its end,
        // after which exactly one object is stored.
        shadowOf(activity).receiveResult(pick, 21, new Intent().putExtra("path", file.getPath()));
        assertEquals(0, server.objects.size()); // the picture uploads while the screen goes on
        uploads.countDown();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, server.objects.size());

        tap(activity, "保存");
        waitFor(activity::isFinishing);
        assertEquals("小王", me.nickname);
        assertEquals("天天向上", me.individuation);
        assertEquals("女", me.sex);
        assertEquals("1995年06月20日", me.dateofbirth);
        // The photo URL is the storage prefix plus an object key ending in the temp file's name;
        // that key's stored bytes must equal the file's.
        String key = me.userphoto.substring("https://media.storage.example/".length());
        assertTrue(me.userphoto.startsWith("https://media.storage.example/") && key.endsWith(file.getName()));
        assertArrayEquals(java.nio.file.Files.readAllBytes(file.toPath()), server.objects.get(key));

        // MyFragment's own call shows the saved profile.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its own profile request is already
        // under way when the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        waitFor(() -> "小王".equals(text(host, R.id.nickname)));
        assertEquals("天天向上", text(host, R.id.individuation));
    }

    @Test
    public void leavingUnsavedAsksWhetherToSave() {
        Users.User me = me();
        ModifiedDataActivity dropped = start(ModifiedDataActivity.class);
        // Waiting for the loaded nickname before typing keeps the load from overwriting the typed
        // text.
        waitFor(() -> text(dropped, R.id.nickname).equals("老王"));
        type(dropped, R.id.nickname, "不要了");
        dropped.onBackPressed();
        tap(dialog(), "不保存");
        assertTrue(dropped.isFinishing());

        // The second screen loading 老王 again shows that the dropped edit never reached the server.
        ModifiedDataActivity kept = start(ModifiedDataActivity.class);
        waitFor(() -> text(kept, R.id.nickname).equals("老王"));
        type(kept, R.id.nickname, "留下");
        kept.onBackPressed();
        tap(dialog(), "保存");
        waitFor(kept::isFinishing);
        assertEquals("留下", me.nickname);
    }

    @Test
    public void addressRowPicksTheAddressFromTheList() {
        // The literal is pinned to the resource id first, so the click by number below targets the
        // address row.
        assertEquals(2131296429, R.id.activity_modified_data_address);
        Users.User me = me();
        address(server, me, "王五", "科技园1号", true);

        ModifiedDataActivity activity = start(ModifiedDataActivity.class);
        waitFor(() -> text(activity, R.id.address).equals("广东省深圳市南山区科技园1号"));
        // On load the tel line has four spaces between name and number; after the list's result it
        // has the three AddressActivity puts in address_tel.
        assertEquals("王五    13900000009", text(activity, R.id.reciver_tel));
        assertEquals(View.GONE, activity.findViewById(R.id.hint_txt).getVisibility());

        click(activity, 2131296429);
        Intent open = nextStarted(activity);
        assertEquals(AddressActivity.class.getName(), open.getComponent().getClassName());
        AddressActivity list = start(AddressActivity.class, open);
        waitFor(() -> ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.activity_address_recycler_view)).getChildCount() == 1);
        tap(list, "确认");
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The list's result is fed back to the profile screen, which updates the row and stays
        // open.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("王五   13900000009", text(activity, R.id.reciver_tel));
        assertFalse(activity.isFinishing());
    }
}
