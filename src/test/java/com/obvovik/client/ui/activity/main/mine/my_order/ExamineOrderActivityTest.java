/*
 * Tests the order detail screen opened from the order list, checking each shown field against the
 * seeded order and which buttons appear for the order's state. The first test deletes the order
 * from the detail, then drives the list's lifecycle so it reloads without it. The second follows
 * the after-sale button into the service-type screen, with the order passed as a serializable
 * extra.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.content.Intent;
import android.view.View;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.order.OrderBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.ui.activity.main.mine.my_order.MyOrderActivityTest.openTab;
import static com.obvovik.client.ui.activity.main.mine.my_order.MyOrderActivityTest.tab;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.goods;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.order;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExamineOrderActivityTest extends AppTest {

    @Test
    public void showsTheOrderAndDeletingItTakesItOffMyList() {
        Users.User me = loggedIn("13800000001");
        Data.Goods goods = goods(server, "行车记录仪 高清夜视", 368);
        // A freight of 10 makes the freight line and the total differ from the goods subtotal.
        goods.freight = 10;
        Data.Order order = order(server, me, goods, 2, 8);
        // The list is kept as a controller so its pause and resume can be driven after the detail
        // finishes.
        ActivityController<MyOrderActivity> list = Robolectric.buildActivity(MyOrderActivity.class).setup();
        MyOrderActivity orders = openTab(list.get(), 4, 1);
        assertTrue(tab(orders, 4).findViewById(R.id.order_item_details).performClick());
        ExamineOrderActivity detail = start(ExamineOrderActivity.class, nextStarted(orders));
        waitFor(() -> text(detail, R.id.activity_examine_order_name).equals("张三   13900000000"));
        assertEquals("广东省深圳市南山区科技园1号", text(detail, R.id.activity_examine_order_address_txt));
        assertEquals("车品优选旗舰店", text(detail, R.id.activity_examine_order_store));
        assertEquals("行车记录仪 高清夜视", text(detail, R.id.activity_examine_order_goods_name));
        assertEquals("数量：2", text(detail, R.id.activity_examine_order_goods_num));
        assertEquals("￥ 368", text(detail, R.id.activity_examine_order_goods_price));
        assertEquals("订单编号：" + order.number, text(detail, R.id.activity_examine_ordernumber));
        assertEquals("支付方式：支付宝", text(detail, R.id.activity_examine_paytype));
        assertEquals("快递单号：" + order.logisticsnumber, text(detail, R.id.activity_examine_logisticsnumber));
        // Quantity 2 at 368 gives 736 for the goods; adding the freight shown as + 10 makes 746.
        assertEquals("￥ 736", text(detail, R.id.activity_examine_wares_retal));
        assertEquals("+ 10", text(detail, R.id.activity_examine_goodsfreight));
        assertEquals("746", text(detail, R.id.activity_examine_order_money));
        // For this state-8 order the after-sales button is hidden, while deleting is available.
        assertEquals(View.GONE, detail.findViewById(R.id.examine_order_apply_for_after_sales).getVisibility());

        click(detail, R.id.del_order);
        waitForToast("订单删除成功");
        assertTrue(detail.isFinishing());
        assertTrue(order.deleted);
        // Pausing and resuming makes the list fetch again, so the deleted order drops out of tab
        // 4.
        list.pause().resume();
        waitFor(() -> rows(tab(orders, 4)) == 0);
    }

    @Test
    public void afterSaleOpensTheServiceTypeWithTheOrder() {
        Users.User me = loggedIn("13800000001");
        Data.Order order = order(server, me, goods(server, "行车记录仪 高清夜视", 368), 1, 2);
        MyOrderActivity orders = openTab(start(MyOrderActivity.class), 1, 1);
        tap(tab(orders, 1), "查看订单");
        ExamineOrderActivity detail = start(ExamineOrderActivity.class, nextStarted(orders));
        waitFor(() -> text(detail, R.id.activity_examine_order_goods_name).equals("行车记录仪 高清夜视"));
        // For this state-2 order, delete and the logistics number are hidden and after-sales is
        // offered.
        assertEquals(View.GONE, detail.findViewById(R.id.del_order).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.activity_examine_logisticsnumber).getVisibility());
        // No freight is set on these goods, so the freight line reads 包邮 instead of a + amount.
        assertEquals("包邮", text(detail, R.id.activity_examine_goodsfreight));

        click(detail, R.id.examine_order_apply_for_after_sales);
        Intent next = nextStarted(detail);
        assertEquals(SelectServiceTypeOneActivity.class.getName(), next.getComponent().getClassName());
        // The extra is the order list's row bean, stored under OrderFragment.ORDER_INFO and
        // carrying the order id.
        assertEquals(order.id, ((OrderBean.DataBean.ListBean) next.getSerializableExtra(OrderFragment.ORDER_INFO)).getOrderid());
        SelectServiceTypeOneActivity service = start(SelectServiceTypeOneActivity.class, next);
        assertEquals("行车记录仪 高清夜视", text(service, R.id.collect_order_item_explain));
        // The price shows two spaces after the ¥ sign, unlike the detail screen's single space
        // after ￥.
        assertEquals("¥  368", text(service, R.id.goods_prices));
    }
}
