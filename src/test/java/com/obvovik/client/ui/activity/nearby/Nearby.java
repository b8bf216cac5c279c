package com.obvovik.client.ui.activity.nearby;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovik.client.Device;
import com.obvovik.client.R;
import com.obvovik.client.model.nearby.ShopTagParam;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppServer;
import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the nearby-shop tests share: the device's place, the shops of the data file, the rows a list shows. */
public final class Nearby {
    private Nearby() {
    }

    /** Puts the device in Zhengzhou, about 80 m from 顺达货车维修中心 (the GCJ-02 fix the app sends). */
    public static void inZhengzhou() {
        Device.at(34.7170, 113.6880, Device.place("河南省", "郑州市", "管城回族区", "107国道", "南三环", 34.7170, 113.6880));
    }

    public static Data.Shop shop(AppServer server, String name) {
        for (Data.Shop shop : server.data.shops) {
            if (shop.name.equals(name)) {
                return shop;
            }
        }
        throw new AssertionError("no shop " + name);
    }

    /** The names of the server's shops that pass the test. */
    public static List<String> names(AppServer server, java.util.function.Predicate<Data.Shop> test) {
        List<String> names = new ArrayList<>();
        for (Data.Shop shop : server.data.shops) {
            if (test.test(shop)) {
                names.add(shop.name);
            }
        }
        return names;
    }

    /** A tag of the server as the tag grid hands it on (ShopTagParam, read from showTaglist). */
    public static ShopTagParam tag(AppServer server, String name) {
        for (Data.ShopTag tag : server.data.shopTags) {
            if (tag.name.equals(name)) {
                ShopTagParam param = new ShopTagParam();
                param.setTag_id(tag.id);
                param.setTag_name(tag.name);
                param.setTag_color(tag.color);
                param.setTag_img(tag.img);
                return param;
            }
        }
        throw new AssertionError("no tag " + name);
    }

    /** The list laid out now, tall enough to hold a view for each of its rows. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100000);
        return list;
    }

    /** The texts of this view in the list's rows, top to bottom (the list laid out tall enough to bind them all). */
    public static List<String> column(RecyclerView list, int id) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(rowText(list.getChildAt(i), id));
        }
        return texts;
    }

    /** The shop names the list's rows show, top to bottom. */
    public static List<String> titles(RecyclerView list) {
        return column(list, R.id.service_station_item_title);
    }

    /** The list shows exactly these shops, nearest first (the distances it shows never fall). */
    public static void assertNearestFirst(RecyclerView list, List<String> expectedNames) {
        List<String> titles = titles(list);
        assertEquals(new java.util.TreeSet<>(expectedNames), new java.util.TreeSet<>(titles));
        assertEquals(expectedNames.size(), titles.size());
        double last = 0;
        for (String distance : column(list, R.id.service_station_item_distance)) {
            assertTrue(distance, meters(distance) >= last);
            last = meters(distance);
        }
    }

    /** How many pages a banner holds. */
    public static int pages(View banner) {
        return ((android.support.v4.view.ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    public static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The names on the row's tag chips. */
    public static List<String> chips(View row) {
        ViewGroup layout = row.findViewById(R.id.service_station_item_tag_layout);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            chips.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return chips;
    }

    /** "850m" / "3.2km" in metres. */
    public static double meters(String distance) {
        return distance.endsWith("km") ? Double.parseDouble(distance.replace("km", "")) * 1000
                : Double.parseDouble(distance.replace("m", ""));
    }

    /** Taps the view showing exactly this text in the dialog shown last. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        View view = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no " + text, view != null && view.performClick());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
