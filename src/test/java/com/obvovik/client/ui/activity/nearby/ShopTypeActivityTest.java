/*
 * Tests ShopTypeActivity, the tag picker that ShopRecomAddActivity opens. It receives the tags
 * chosen so far as an id-to-name map under SHOP_TAG_LIST, ticks those rows, allows at most three
 * and hands the map back on confirm. ShopRecomAddActivityTest also uses the static helpers shown,
 * tap and checked. tap and checked read laid-out rows, so they need shown to have waited first.
 */
package com.obvovik.client.ui.activity.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTypeActivityTest extends AppTest {

    /** As ShopRecomAddActivity opens it: the tags chosen so far, id to name. */
    private ShopTypeActivity open(Map<String, String> chosen) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Copied into a HashMap so the extra is a serializable map whatever map the caller passes
        // in.
        bundle.putSerializable(ShopRecomAddActivity.SHOP_TAG_LIST, new HashMap<>(chosen));
        intent.putExtras(bundle);
        return shown(start(ShopTypeActivity.class, intent));
    }

    /** Waits until the screen lists the server's tags. */
    static ShopTypeActivity shown(ShopTypeActivity activity) {
        ListView list = activity.findViewById(R.id.activity_shop_type_list_container);
        // The screen counts as loaded once eight rows are both in the adapter and laid out, so
        // every row index that tap and checked use, 0 to 7, has a child view.
        waitFor(() -> list.getAdapter().getCount() == 8 && list.getChildCount() == 8);
        return activity;
    }

    static void tap(ShopTypeActivity activity, int row) {
        ListView list = activity.findViewById(R.id.activity_shop_type_list_container);
        // Clicking through the ListView runs its item click listener as a user's tap would, and
        // the assertion fails if there is no listener.
        assertTrue(list.performItemClick(list.getChildAt(row), row, row));
    }

    static boolean checked(ShopTypeActivity activity, int row) {
        ListView list = activity.findViewById(R.id.activity_shop_type_list_container);
        // Reads the row's own checkbox, so the test checks what the user sees rather than the
        // list's choice mode.
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.item_shop_type_choose_check)).isChecked();
    }

    @Test
    public void choosesAtMostThreeTagsAndReturnsThem() {
        Map<String, String> chosen = new HashMap<>();
        for (int i = 0; i < 3; i++) {
            chosen.put(server.data.shopTags.get(i).id, server.data.shopTags.get(i).name);
        }
        ShopTypeActivity activity = open(chosen);
        // The first three server tags passed in come back ticked.
        assertTrue(checked(activity, 0) && checked(activity, 1) && checked(activity, 2));
        tap(activity, 5);
        // A fourth tick is refused with a toast, and the row stays unchecked.
        assertEquals("最多选三项", toast());
        assertFalse(checked(activity, 5));
        tap(activity, 1);
        // Unticking row 1 frees a place, so row 5 can now be ticked, leaving rows 0, 2 and 5.
        tap(activity, 5);
        assertFalse(checked(activity, 1));
        assertTrue(checked(activity, 5));

        click(activity, R.id.activity_shop_type_confirm);
        assertTrue(activity.isFinishing());
        // RESULT_CANCELED is 0, the code ShopRecomAddActivity reads as a choice when data comes with it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Map<?, ?> result = (Map<?, ?>) shadowOf(activity).getResultIntent().getSerializableExtra(ShopRecomAddActivity.SHOP_TAG_LIST);
        Map<String, String> expected = new HashMap<>();
        // The expected map is built from the server's tags at rows 0, 2 and 5, id to name,
        // matching the screen's final ticks.
        for (int i : new int[]{0, 2, 5}) {
            Data.ShopTag tag = server.data.shopTags.get(i);
            expected.put(tag.id, tag.name);
        }
        assertEquals(expected, result);
    }

    @Test
    public void refusesToConfirmNoTagAndBackReturnsNothing() {
        ShopTypeActivity activity = open(new HashMap<>());
        click(activity, R.id.activity_shop_type_confirm);
        // With nothing ticked, confirm is refused with a toast and the screen stays open.
        assertEquals("请选择商铺类型", toast());
        assertFalse(activity.isFinishing());
        tap(activity, 0);
        click(activity, R.id.activity_shop_type_title_back_btn);
        assertTrue(activity.isFinishing());
        // Back finishes the screen without a result intent, even though a row was ticked.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
