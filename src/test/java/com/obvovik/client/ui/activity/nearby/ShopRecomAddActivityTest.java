/*
 * Drives ShopRecomAddActivity end to end. Photos are written into the device's MediaStore and
 * picked through the album grid, tags come back from ShopTypeActivity, and the form is filled in
 * before commit. One test covers a full recommendation: its failed first upload, its held uploads
 * and its listing in MyRecommendActivity. A second covers the screen's own checks and a commit the
 * server refuses, and a third calls NetworkManager directly to read the server's refusal codes.
 * photos must run before pickAll, because the album lists what is in the store, and pickAll needs
 * a started screen such as the one filledIn returns.
 */
package com.obvovik.client.ui.activity.nearby;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.belvotix.moreImageSelected.ui.ImageGridActivity;
import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopRecomAddActivityTest extends AppTest {

    /** Photos a camera put in the device's MediaStore (what the album lists): their bytes by name. */
    private Map<String, byte[]> photos(String... names) throws Exception {
        // A LinkedHashMap keeps the names in the order given, so the later loops over keySet visit
        // the photos in that order.
        Map<String, byte[]> photos = new LinkedHashMap<>();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String name : names) {
            // Each photo is a 40x30 bitmap whose colour comes from the name's hash with the top
            // byte forced to 0xff, so it is opaque and photos with different names usually differ.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff000000 | name.hashCode());
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // The bytes kept in the map are exactly the bytes written to the store, so the upload
            // can later be compared byte for byte.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
            // insert creates the row and returns its uri, the JPEG is written through
            // openOutputStream, and try-with-resources closes the stream before the next photo.
            try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
                out.write(jpeg.toByteArray());
            }
            photos.put(name, jpeg.toByteArray());
        }
        return photos;
    }

    /** The file that the album hands on for this photo. */
    private static File stored(String name) {
        // Finds the row by display name and reads its DATA column, which is the file path the
        // store assigned. The assertion fails the test if no row matches.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            assertTrue(row.moveToFirst());
            return new File(row.getString(0));
        }
    }

    /** Takes every photo the album shows: 拍照 area, 从相册中选择, tap each, 完成. */
    private void pickAll(ShopRecomAddActivity activity) {
        // The take-photo area opens a choice dialog, and choosing the album row makes the screen
        // start an intent.
        click(activity, R.id.activity_shop_recom_add_take_photo);
        Nearby.tapInDialog("从相册中选择");
        Intent pick = nextStarted(activity);
        // Robolectric records started activities without launching them, so the album is started
        // by hand with the same intent.
        ImageGridActivity album = start(ImageGridActivity.class, pick);
        GridView grid = album.findViewById(com.example.alltoollib.R.id.imagepicker_grid);
        // Waits until the adapter has loaded photos and every item is laid out, because the loop
        // below clicks laid-out children only.
        waitFor(() -> grid.getAdapter().getCount() > 0 && grid.getChildCount() == grid.getAdapter().getCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The index is passed as both position and id, and the assertion requires the grid to
            // have a click listener.
            assertTrue(grid.performItemClick(grid.getChildAt(i), i, i));
        }
        click(album, com.example.alltoollib.R.id.imagepicker_done);
        // Robolectric does not deliver activity results on its own, so the album's code and data
        // are handed to the screen here, and idle lets it handle them.
        shadowOf(activity).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        idle();
    }

    /** 所属类型: opens ShopTypeActivity with the choice so far, ticks these rows and confirms. */
    private void chooseTags(ShopRecomAddActivity activity, int... rows) {
        click(activity, R.id.store_type_item);
        Intent intent = nextStarted(activity);
        assertEquals(ShopTypeActivity.class.getName(), intent.getComponent().getClassName());
        // shown waits for all eight tag rows before any row is tapped.
        ShopTypeActivity types = ShopTypeActivityTest.shown(start(ShopTypeActivity.class, intent));
        for (int row : rows) {
            ShopTypeActivityTest.tap(types, row);
        }
        click(types, R.id.activity_shop_type_confirm);
        // The type screen's result is passed back to the screen in the same way as the album's
        // result in pickAll.
        shadowOf(activity).receiveResult(intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        idle();
    }

    private ShopRecomAddActivity filledIn(String phone1, String phone2) {
        ShopRecomAddActivity activity = start(ShopRecomAddActivity.class);
        // Rows 0 and 4 of the type list, which the first test expects to be 维修保养 and 洗车美容.
        chooseTags(activity, 0, 4);
        click(activity, R.id.store_place_item);
        // Accepting the region dialog as it opens fills in the location, which the first test
        // later expects as 北京市北京市东城区.
        Nearby.tapInDialog("确定");
        type(activity, R.id.activity_shop_add_recom_name_edit, "京通货运汽修厂");
        type(activity, R.id.activity_shop_add_recom_address_edit, "广渠门外大街12号");
        type(activity, R.id.activity_shop_add_recom_owner_name_edit, "陈永强");
        type(activity, R.id.activity_shop_add_recom_owner_phone1_edit, phone1);
        type(activity, R.id.activity_shop_add_recom_owner_phone2_edit, phone2);
        return activity;
    }

    @Test
    public void recommendsAShopWithPhotosTagsAndRegionAndListsItUnderReview() throws Exception {
        // A logged-in user is required, because the server answers y403 to a stranger, as the last
        // test shows.
        Users.User me = loggedIn("13800000001");
        Map<String, byte[]> photos = photos("IMG_20240501_101500.jpg", "IMG_20240501_101530.jpg");
        ShopRecomAddActivity activity = filledIn("13912345678", "15612345678");
        pickAll(activity);
        // Once photos are chosen, the take-photo area is hidden and the banner shows one page per
        // photo plus one more: 3 pages for 2 photos.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_shop_recom_add_take_photo).getVisibility());
        assertEquals(photos.size() + 1, Nearby.pages(activity.findViewById(R.id.activity_shop_recom_add_banner)));
        assertEquals("北京市北京市东城区", text(activity, R.id.activity_shop_add_recom_location_txt));
        // The tag names come back joined by commas, and only their count and membership are
        // checked, not their order.
        List<String> tagNames = Arrays.asList(text(activity, R.id.activity_shop_add_recom_tag_txt).split(","));
        assertEquals(2, tagNames.size());
        assertTrue(tagNames.contains("维修保养") && tagNames.contains("洗车美容"));

        // The first photo cannot be uploaded: the user is told, and nothing more is sent.
        failUploadOf(stored("IMG_20240501_101500.jpg"), () -> click(activity, R.id.activity_shop_add_recom_commit_btn));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.objects.size());

        // The latch holds the uploads until it is counted down, which lets the next assertion
        // observe the moment between the tap and the uploads.
        CountDownLatch uploads = holdUploads();
        click(activity, R.id.activity_shop_add_recom_commit_btn);
        assertEquals(0, server.objects.size()); // the tap returns while the photos upload
        uploads.countDown();
        // The screen finishes only after the server accepts the shop, so this wait covers both the
        // uploads and the submit call.
        waitFor(activity::isFinishing);
        assertEquals("提交成功！", toast());
        Data.Shop shop = Nearby.shop(server, "京通货运汽修厂");
        // The new shop is stored with state "1". The second test uses the same value to show that
        // no refused commit stored a shop.
        assertEquals("1", shop.state);
        assertEquals(me.userid, shop.userid);
        assertEquals("北京市北京市东城区", shop.city);
        assertEquals("广渠门外大街12号", shop.address);
        assertEquals("陈永强 13912345678 15612345678", shop.ownerName + " " + shop.tel + " " + shop.tel2);
        // Tag ids are strings, so they are sorted as integers to make the submission order
        // irrelevant: for example, "10" and "9" sort as 9, 10 rather than in text order.
        assertEquals(Arrays.asList(Nearby.tag(server, "维修保养").getTagId(), Nearby.tag(server, "洗车美容").getTagId()),
                shop.tagIds.stream().sorted((a, b) -> Integer.parseInt(a) - Integer.parseInt(b)).collect(java.util.stream.Collectors.toList()));
        assertEquals(photos.size(), shop.images.size());
        assertEquals(photos.size(), server.objects.size());
        for (String name : photos.keySet()) {
            // Each image URL is the images base plus the photo's display name, and the object
            // stored under that name must hold the photo's exact bytes.
            assertTrue(shop.images.contains("https://images.oss.example/" + name));
            assertArrayEquals(photos.get(name), server.objects.get(name));
        }

        Nearby.inZhengzhou();
        MyRecommendActivity mine = start(MyRecommendActivity.class);
        // The list must contain exactly this one title, so only this user's new recommendation may
        // appear.
        waitFor(() -> Arrays.asList("京通货运汽修厂").equals(Nearby.titles(mine.findViewById(R.id.common_recycler_view))));
    }

    @Test
    public void keepsItsChecksNoPhotoAMissingFieldOrABadPhone() throws Exception {
        loggedIn("13800000001");
        photos("IMG_20240501_101500.jpg");
        ShopRecomAddActivity activity = filledIn("13912345678", "15612345678");
        // Without a photo, the commit is refused without a toast, and nothing is uploaded.
        click(activity, R.id.activity_shop_add_recom_commit_btn);
        assertNull(toast());
        assertEquals(0, server.objects.size());

        pickAll(activity);
        // Clearing a single required field is enough to produce the missing-information toast.
        type(activity, R.id.activity_shop_add_recom_owner_name_edit, "");
        click(activity, R.id.activity_shop_add_recom_commit_btn);
        waitForToast("请输入信息");
        type(activity, R.id.activity_shop_add_recom_owner_name_edit, "陈永强");
        // A landline-style number in the second phone field is rejected as an invalid mobile
        // number.
        type(activity, R.id.activity_shop_add_recom_owner_phone2_edit, "010-6711234");
        click(activity, R.id.activity_shop_add_recom_commit_btn);
        waitForToast("手机号不合法");
        // A refusal by the server (here of a user who has logged out) is told.
        type(activity, R.id.activity_shop_add_recom_owner_phone2_edit, "15612345678");
        PreferencesUtil.commit(PreferencesUtil.TOKEN, "");
        click(activity, R.id.activity_shop_add_recom_commit_btn);
        waitForToast("提交失败");
        // After the refusal, the loading dialog is closed and the screen stays open for another
        // try. No shop reached state "1".
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(Nearby.names(server, shop -> shop.state.equals("1")).isEmpty());
    }

    /** What one call answered: the refusal's code, or null when it succeeded. */
    private static String answer(java.util.function.Consumer<CommonHttpResponser> call) {
        // One-element arrays let the anonymous callback write values that this method reads after
        // waitFor. done is set on both paths, so a failure does not leave the wait running.
        String[] code = new String[1];
        boolean[] done = new boolean[1];
        call.accept(new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                done[0] = true;
            }

            @Override
            public void onFailed(String returnCode, String msg) {
                code[0] = returnCode;
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // Returns null on success, because code is filled in only by onFailed.
        return code[0];
    }

    @Test
    public void serverRefusesAStrangerBadTagsAnUnknownShopAndAPageBeyondTheList() {
        String tag = Nearby.tag(server, "维修保养").getTagId();
        // No user is logged in yet, so the submit and the list of the user's own recommendations
        // are both refused with y403.
        assertEquals("y403", answer(r -> NetworkManager.sendAddRecommendShop("店", "https://images.oss.example/a.jpg", tag,
                "路1号", "北京市北京市东城区", "陈永强", "13912345678", "15612345678", r)));
        assertEquals("y403", answer(r -> NetworkManager.getMyRecommend(1, "", 1, null, null, r)));
        loggedIn("13800000001");
        // Four tag ids joined by commas, one more than the type screen allows, are refused with
        // y404, and so is an id the server does not know.
        String fourTags = String.join(",", server.data.shopTags.get(0).id, server.data.shopTags.get(1).id,
                server.data.shopTags.get(2).id, server.data.shopTags.get(3).id);
        assertEquals("y404", answer(r -> NetworkManager.sendAddRecommendShop("店", "https://images.oss.example/a.jpg", fourTags,
                "路1号", "北京市北京市东城区", "陈永强", "13912345678", "15612345678", r)));
        assertEquals("y404", answer(r -> NetworkManager.sendAddRecommendShop("店", "https://images.oss.example/a.jpg", "999",
                "路1号", "北京市北京市东城区", "陈永强", "13912345678", "15612345678", r)));
        // Neither refused submit stored a shop named 店.
        assertTrue(Nearby.names(server, shop -> shop.name.equals("店")).isEmpty());
        // An unknown shop id is answered with y400.
        assertEquals("y400", answer(r -> NetworkManager.getShopDetailInfo("999", r)));
        // The first argument is the page: page 4 lies past the list and is refused with y400,
        // while page 3 still succeeds.
        assertEquals("y400", answer(r -> NetworkManager.getNearbyShopAllList(4, "34.7", "113.6", r)));
        assertNull(answer(r -> NetworkManager.getNearbyShopAllList(3, "34.7", "113.6", r)));
    }
}
