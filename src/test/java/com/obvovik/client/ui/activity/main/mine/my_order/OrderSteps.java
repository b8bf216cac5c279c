package com.obvovik.client.ui.activity.main.mine.my_order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.belvotix.moreImageSelected.bean.ImageItem;
import com.belvotix.moreImageSelected.ui.ImageGridActivity;
import com.obvovik.client.R;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.AppServer;
import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.AppTest.dialog;
import static com.obvovik.client.AppTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the order, refund and review tests share: seeded goods and orders, taps by text, pages, a picked picture. */
public final class OrderSteps {
    private OrderSteps() {
    }

    /** A store's goods with one format at this price (what the mall's catalogue holds; a setup step). */
    public static Data.Goods goods(AppServer server, String name, double price) {
        Data.GoodsStore store = new Data.GoodsStore();
        store.id = server.data.id();
        store.name = "车品优选旗舰店";
        server.data.stores.add(store);
        Data.Goods goods = new Data.Goods();
        goods.id = server.data.id();
        goods.name = name;
        goods.storeId = store.id;
        goods.images.add("http://img.mall.example/goods" + goods.id + ".jpg");
        Data.Spec spec = new Data.Spec();
        spec.id = server.data.id();
        spec.goodsid = goods.id;
        spec.name = "黑色 标准版";
        spec.img = "http://img.mall.example/spec" + spec.id + ".jpg";
        spec.price = price;
        spec.stock = 50;
        goods.specs.add(spec);
        server.data.goods.add(goods);
        return goods;
    }

    /**
     * The user's order of count pieces in this state, as orderPay makes it and the payment service's notice and
     * the seller's shipping (moves no app call makes) leave it. Later seeded orders are newer.
     */
    public static Data.Order order(AppServer server, Users.User user, Data.Goods goods, int count, int state) {
        Data.Spec spec = goods.specs.get(0);
        Data.Order order = new Data.Order();
        order.id = server.data.id();
        order.number = "2026061809300" + order.id;
        order.userid = user.userid;
        order.goodsid = goods.id;
        order.specid = spec.id;
        order.storeid = goods.storeId;
        order.count = count;
        order.price = spec.price;
        order.freight = goods.freight;
        order.money = spec.price * count + goods.freight;
        order.paytype = "ali";
        order.receiver = "张三";
        order.tel = "13900000000";
        order.address = "广东省深圳市南山区科技园1号";
        order.state = state;
        if (state >= 3) {
            order.logisticsnumber = "SF100" + order.id;
            order.logisticstype = "顺丰速运";
        }
        order.time = 1781746200000L + Integer.parseInt(order.id) * 1000L;
        server.data.orders.add(order);
        return order;
    }

    /** The view of page i of a screen's ViewPager (its fragment's view). */
    public static View page(Activity activity, int pagerId, int i) {
        ViewPager pager = activity.findViewById(pagerId);
        Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        assertNotNull("page " + i + " not made", fragment.getView());
        return fragment.getView();
    }

    /** Rows in the list of a page. */
    public static int rows(View page) {
        RecyclerView list = page.findViewById(R.id.common_recycler_view);
        return list.getAdapter().getItemCount();
    }

    /** A small PNG in a file, as the album holds one. */
    public static File picture() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2796f0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the grid's upload cell, chooses the album, and the album answers with this picture. */
    public static void pickPicture(Activity activity, File file) {
        GridView grid = activity.findViewById(R.id.activity_select_grid_view);
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        ShadowLooper.idleMainLooper();
        tap(dialog(), "从相册中选择");
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), album.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.name = file.getName();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(activity).receiveResult(album, 1004, new Intent().putExtra("extra_result_items", picked));
        ShadowLooper.idleMainLooper();
    }
}
