/*
 * Tests the review screen reached from the order list's to-evaluate tab. evaluate() opens that
 * tab, taps 评价 and starts the screen with the intent the list sent; rate() taps one star inside a
 * rating bar. The first test submits text, two ratings and a picture, checking that a failed
 * upload leaves the screen open and a held upload finishes the submit. The second checks the
 * screen's required fields, then the server's comment rules through direct NetworkManager calls.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.view.ViewGroup;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.ui.activity.main.mine.my_order.MyOrderActivityTest.call;
import static com.obvovik.client.ui.activity.main.mine.my_order.MyOrderActivityTest.openTab;
import static com.obvovik.client.ui.activity.main.mine.my_order.MyOrderActivityTest.tab;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.goods;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.order;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.pickPicture;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EvaluateActivityTest extends AppTest {

    /** The to-evaluate tab's 评价 opens the review of its order. */
    private EvaluateActivity evaluate() {
        MyOrderActivity orders = openTab(start(MyOrderActivity.class), 3, 1);
        tap(tab(orders, 3), "评价");
        return start(EvaluateActivity.class, nextStarted(orders));
    }

    /** Taps the n-th star (from 1) of a rating bar. */
    private static void rate(EvaluateActivity activity, int bar, int stars) {
        // The bar's children are its stars, so child stars-1 is the n-th; a true result shows the
        // star has a click listener.
        assertTrue(((ViewGroup) activity.findViewById(bar)).getChildAt(stars - 1).performClick());
    }

    @Test
    public void reviewWithAPictureIsStoredAndTheOrderEvaluated() throws Exception {
        Users.User me = loggedIn("13800000001");
        Data.Goods goods = goods(server, "行车记录仪 高清夜视", 368);
        Data.Order order = order(server, me, goods, 1, 4);
        EvaluateActivity activity = evaluate();
        type(activity, R.id.evaluate_content, "画面清楚，夜里也看得见");
        rate(activity, R.id.evaluate_ratingbar, 4);
        // evaluate_ratingbar feeds attitudescore and store_evaluate feeds goodsscore, as the
        // asserts and the missing-rating toasts below show.
        rate(activity, R.id.store_evaluate, 5);
        assertEquals("4.0", text(activity, R.id.activity_evaluate_value));
        assertEquals("5.0", text(activity, R.id.store_evaluate_value));
        File photo = picture();
        pickPicture(activity, photo);
        // With the upload failing, 确定 stores nothing and the screen stays open.
        failUploadOf(photo, () -> tap(activity, "确定"));
        assertFalse(activity.isFinishing());

        CountDownLatch uploads = holdUploads();
        tap(activity, "确定");
        // The object key is the file's name, which is also the last part of the image URL stored
        // in the comment.
        assertNull(server.objects.get(photo.getName())); // the tap returns while the picture uploads
        uploads.countDown();
        waitFor(activity::isFinishing);

        assertEquals(8, order.state);
        assertEquals(1, server.data.comments.size());
        Data.Comment comment = server.data.comments.get(0);
        assertEquals("画面清楚，夜里也看得见", comment.title);
        assertEquals(goods.id, comment.goodsid);
        assertEquals(goods.storeId, comment.storeid);
        assertEquals(me.userid, comment.userid);
        assertEquals(order.id, comment.orderid);
        assertEquals(4f, comment.attitudescore, 0);
        assertEquals(5f, comment.goodsscore, 0);
        assertEquals(Collections.singletonList("https://images.oss.example/" + photo.getName()), comment.images);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.objects.get(photo.getName()));
        openTab(start(MyOrderActivity.class), 4, 1);
        // The goods' and the store's comment lists show it.
        assertTrue(call(a -> NetworkManager.getGoodsCommentList(1, goods.id, a)).body.contains("画面清楚，夜里也看得见"));
        assertTrue(call(a -> NetworkManager.getStoreCommentList(1, goods.storeId, a)).body.contains("画面清楚，夜里也看得见"));
    }

    @Test
    public void textAndBothRatingsAreRequiredAndAnOrderIsReviewedOnce() {
        Users.User me = loggedIn("13800000001");
        Data.Order order = order(server, me, goods(server, "行车记录仪 高清夜视", 368), 1, 4);
        EvaluateActivity activity = evaluate();
        tap(activity, "确定");
        // The checks run in a fixed order of text, then attitude, then goods, so each tap reports
        // only the first missing field.
        assertEquals("请填写评价内容", toast());
        type(activity, R.id.evaluate_content, "还行");
        tap(activity, "确定");
        assertEquals("请评价服务态度", toast());
        rate(activity, R.id.evaluate_ratingbar, 3);
        tap(activity, "确定");
        assertEquals("请评价商品", toast());
        // None of the three rejected taps stored a comment.
        assertTrue(server.data.comments.isEmpty());
        assertFalse(activity.isFinishing());

        String token = me.token;
        Data.Order received = order(server, me, goods(server, "车载充电器", 59), 1, 3);
        // With the user's token: the state-3 order and a score of 6 are both refused with y404,
        // the first valid call is stored, and repeating it gets y402, leaving one comment.
        assertEquals("y404", call(a -> NetworkManager.getSendComment(received.goodsid, token, "好", "", "5", "5", received.id, a)).code);
        assertEquals("y404", call(a -> NetworkManager.getSendComment(order.goodsid, token, "好", "", "6", "5", order.id, a)).code);
        assertTrue(call(a -> NetworkManager.getSendComment(order.goodsid, token, "好", "", "5", "5", order.id, a)).body != null);
        assertEquals("y402", call(a -> NetworkManager.getSendComment(order.goodsid, token, "好", "", "5", "5", order.id, a)).code);
        assertEquals(1, server.data.comments.size());
    }
}
