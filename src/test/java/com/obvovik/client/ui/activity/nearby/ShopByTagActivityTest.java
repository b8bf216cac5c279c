/*
 * Checks that ShopByTagActivity, opened with a ShopTagParam under the "shop_tag" extra, shows the
 * tag's name as its title and lists the server's shops that carry that tag. It then checks that
 * tapping the first row starts ShopDetailActivity for that shop, with from code 8.
 */
package com.obvovik.client.ui.activity.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.nearby.ShopTagParam;

import org.junit.Test;

import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopByTagActivityTest extends AppTest {

    @Test
    public void listsTheTagsShopsOnlyAndOpensOne() {
        Nearby.inZhengzhou();
        ShopTagParam tag = Nearby.tag(server, "救援拖车");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop_tag", tag);
        intent.putExtras(bundle);
        ShopByTagActivity activity = start(ShopByTagActivity.class, intent);
        assertEquals("救援拖车", text(activity, com.obvovik.commonlib.R.id.common_title_text));
        RecyclerView list = activity.findViewById(R.id.common_recycler_view);
        // Sent on resume without a position and again after the fix: either answer holds the tag's shops.
        List<String> expected = Nearby.names(server, shop -> shop.tagIds.contains(tag.getTagId()));
        waitFor(() -> list.getAdapter().getItemCount() == expected.size());
        // Both sides go into TreeSets, so the order of the rows is not checked, only the set of
        // names.
        assertEquals(new TreeSet<>(expected), new TreeSet<>(Nearby.titles(list)));
        // Only rows laid out as child views are checked here, not every adapter item, and each one
        // must show the tag among its chips.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(Nearby.chips(list.getChildAt(i)).contains("救援拖车"));
        }

        assertTrue(list.getChildAt(0).performClick());
        Intent detail = nextStarted(activity);
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8, detail.getIntExtra("from", 0));
        // The detail screen is keyed by the store id, which the server looks up from the first
        // row's title.
        assertEquals(Nearby.shop(server, Nearby.titles(list).get(0)).id, detail.getStringExtra("nearby_storeId"));
    }
}
