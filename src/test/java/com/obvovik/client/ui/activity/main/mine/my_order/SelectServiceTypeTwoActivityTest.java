/*
 * Walks the refund path from the order list's to-ship tab through the service-type choice to the
 * application form, then checks what the stub server stores. The apply helper taps 申请退款 on tab 1,
 * starts SelectServiceTypeOneActivity with the intent that tap started and clicks a row, whose
 * REFUND_TYPE extra reaches the form. The tests cover a refund-only application with a picture,
 * including a failed upload and an upload held in flight, and a return-and-refund that needs both
 * choices and is accepted once per order.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.content.Intent;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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

public class SelectServiceTypeTwoActivityTest extends AppTest {

    /** The to-ship tab's 申请退款 opens the service type; choosing one of its rows opens the application. */
    private SelectServiceTypeTwoActivity apply(int row, String refundType) {
        // Expects exactly one row on tab 1, so each test must seed a single order in state 2
        // before calling.
        MyOrderActivity orders = openTab(start(MyOrderActivity.class), 1, 1);
        tap(tab(orders, 1), "申请退款");
        SelectServiceTypeOneActivity type = start(SelectServiceTypeOneActivity.class, nextStarted(orders));
        // The clicked view id decides REFUND_TYPE: only_a_refund gives "1" and a_refund_return
        // gives "2".
        click(type, row);
        Intent next = nextStarted(type);
        assertEquals(SelectServiceTypeTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(refundType, next.getStringExtra(SelectServiceTypeOneActivity.REFUND_TYPE));
        return start(SelectServiceTypeTwoActivity.class, next);
    }

    @Test
    public void refundOnlyWithAPictureIsStored() throws Exception {
        Users.User me = loggedIn("13800000001");
        Data.Order order = order(server, me, goods(server, "行车记录仪 高清夜视", 368), 1, 2);
        SelectServiceTypeTwoActivity activity = apply(R.id.only_a_refund, "1");
        assertEquals("行车记录仪 高清夜视", text(activity, R.id.collect_order_item_explain));
        assertEquals("¥ 368", text(activity, R.id.ordermoney));

        click(activity, R.id.state_of_goods);
        tap(dialog(), "未收到货");
        click(activity, R.id.a_refund_reason);
        tap(dialog(), "快递一直未到");
        type(activity, R.id.supplement, "下单一周了还没发货");
        File photo = picture();
        pickPicture(activity, photo);
        // A failed picture upload stores no refund, and the loading dialog must be closed
        // afterwards so the form can be submitted again.
        failUploadOf(photo, () -> tap(activity, "提交"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // While the latch holds uploads back, the tap has already returned and nothing is stored;
        // counting it down lets the upload and then the refund go through.
        CountDownLatch uploads = holdUploads();
        tap(activity, "提交");
        assertNull(server.objects.get(photo.getName())); // the tap returns while the picture uploads
        uploads.countDown();
        waitForToast("提交成功");
        assertTrue(activity.isFinishing());

        // There is one refund despite two submits, because the failed one stored nothing; its
        // fields echo the choices made above.
        assertEquals(1, server.data.refunds.size());
        Data.Refund refund = server.data.refunds.get(0);
        assertEquals(order.id, refund.orderid);
        assertEquals(me.userid, refund.userid);
        assertEquals("1", refund.refundtype);
        assertEquals("未收到货", refund.orderstate);
        assertEquals("快递一直未到", refund.reason);
        assertEquals("下单一周了还没发货", refund.supplement);
        // The stored image is the storage URL built from the file name, and the uploaded bytes
        // equal the file's bytes.
        assertEquals(Collections.singletonList("https://oss-bucket.example/" + photo.getName()), refund.images);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.objects.get(photo.getName()));
    }

    @Test
    public void returnAndRefundNeedsTheChoicesAndIsTakenOncePerOrder() {
        Users.User me = loggedIn("13800000001");
        Data.Order order = order(server, me, goods(server, "行车记录仪 高清夜视", 368), 1, 2);
        SelectServiceTypeTwoActivity activity = apply(R.id.a_refund_return, "2");
        // Submitting with neither the goods state nor a reason chosen only shows and closes the
        // loading dialog: nothing is stored and the form stays open.
        tap(activity, "提交");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.data.refunds.isEmpty());
        assertFalse(activity.isFinishing());

        click(activity, R.id.state_of_goods);
        tap(dialog(), "已收到货");
        click(activity, R.id.a_refund_reason);
        tap(dialog(), "空包裹/少货");
        tap(activity, "提交");
        waitForToast("提交成功");
        assertEquals("2", server.data.refunds.get(0).refundtype);
        assertEquals("已收到货", server.data.refunds.get(0).orderstate);
        assertEquals("空包裹/少货", server.data.refunds.get(0).reason);

        String token = me.token;
        Data.Order unpaid = order(server, me, goods(server, "车载充电器", 59), 1, 1);
        // Through the API directly, a second refund for the same order is refused with y402 and
        // one for an unpaid order with y404, so only the first refund remains.
        assertEquals("y402", call(a -> NetworkManager.orderTuiKuan(token, order.id, "其他", "", "", "已收到货", "1", a)).code);
        assertEquals("y404", call(a -> NetworkManager.orderTuiKuan(token, unpaid.id, "其他", "", "", "未收到货", "1", a)).code);
        assertEquals(1, server.data.refunds.size());
    }
}
