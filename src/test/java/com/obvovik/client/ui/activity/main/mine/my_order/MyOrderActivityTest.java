/*
 * Drives the order list screen against the stub server: it seeds goods and orders in chosen
 * states, opens tabs whose pages are the ViewPager's fragments, and checks which orders each tab
 * lists, how pages of ten are loaded more, what each row button opens and how the server allows an
 * order to move between states. Rows are counted through the adapter of each page's RecyclerView.
 * Network results are awaited with waitFor before each check. openTab and tab are static and
 * package-visible, so the refund tests reuse them.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.order.OrderBean;
import com.obvovik.client.network.NetworkManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import stubserver.Data;
import stubserver.Users;

import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.goods;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.order;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.page;
import static com.obvovik.client.ui.activity.main.mine.my_order.OrderSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderActivityTest extends AppTest {
    /**
     * Tab labels in the order of the ViewPager's pages, so an index into this array is also a page
     * index.
     */
    private static final String[] TABS = {"待付款", "待发货", "待收货", "待评价", "已评价"};

    /** MyFragment opens the screen with no extras; this shows tab i once its list has arrived. */
    static MyOrderActivity openTab(MyOrderActivity activity, int i, int rows) {
        // The tab is chosen by tapping its label inside the tab bar, so the screen's own tab
        // handling runs rather than a direct pager change.
        tap(activity.findViewById(R.id.activity_order_linear), TABS[i]);
        // Returns only once the page holds exactly the expected number of rows.
        waitFor(() -> rows(page(activity, R.id.activity_order_viewpager, i)) == rows);
        return activity;
    }

    /**
     * Gives the page's view without waiting; the caller must first make sure its list has loaded.
     */
    static View tab(MyOrderActivity activity, int i) {
        return page(activity, R.id.activity_order_viewpager, i);
    }

    @Test
    public void tabsListMyOrdersByStateAndLoadMore() {
        Users.User me = loggedIn("13800000001");
        Users.User other = server.users.create("13800000002", "x", "别人");
        Data.Goods goods = goods(server, "行车记录仪 高清夜视", 368);
        // There are 25 unpaid single-piece orders; together with the newer two-piece one below,
        // tab 0 has 26 to page through.
        for (int i = 0; i < 25; i++) {
            order(server, me, goods, 1, 1);
        }
        Data.Order newest = order(server, me, goods, 2, 1);
        // The state-0 order, the deleted one and the other user's order must all stay out of the
        // unpaid tab.
        order(server, me, goods, 1, 0);
        order(server, me, goods, 1, 1).deleted = true;
        order(server, other, goods, 1, 1);
        for (int state : new int[]{2, 3, 4, 8}) {
            order(server, me, goods, 1, state);
        }

        MyOrderActivity activity = start(MyOrderActivity.class);
        View unpaid = tab(activity, 0);
        // Only my undeleted state-1 orders count, 26 in all, and the first page holds 10 of them.
        waitFor(() -> rows(unpaid) == 10);
        // The first match is the first row, which is the newest order, the two-piece one, so its
        // total is 2 × 368 = 736 while the unit price below stays 368.
        assertEquals("共2件商品       合计：¥  736", ((android.widget.TextView) unpaid.findViewById(R.id.collect_order_item_num)).getText().toString());
        assertEquals("¥   368", ((android.widget.TextView) unpaid.findViewById(R.id.collect_order_item_sprice)).getText().toString());
        assertTrue(!withText(unpaid, "取消订单").isEmpty() && !withText(unpaid, "付款").isEmpty());
        SmartRefreshLayout refresh = unpaid.findViewById(R.id.smart_refresh_layout);
        // Each autoLoadMore appends the next page: 10 becomes 20, then the last 6 make 26, and a
        // fourth request finds nothing and shows the no-more toast.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows(unpaid) == 20);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows(unpaid) == 26);
        assertTrue(refresh.autoLoadMore());
        waitForToast("已经没有更多数据！");

        // Expected left and right row buttons for tabs 1 to 4; each of those tabs holds the single
        // order seeded in state 2, 3, 4 or 8.
        String[][] buttons = {{"查看订单", "申请退款"}, {"查看物流", "确认收货"}, {"查看物流", "评价"}, {"查看物流", "已评价"}};
        for (int i = 1; i < 5; i++) {
            openTab(activity, i, 1);
            assertEquals("行车记录仪 高清夜视", ((android.widget.TextView) tab(activity, i).findViewById(R.id.collect_order_item_explain)).getText().toString());
            assertEquals(buttons[i - 1][0], ((android.widget.TextView) tab(activity, i).findViewById(R.id.my_order_item_txt)).getText().toString());
            assertEquals(buttons[i - 1][1], ((android.widget.TextView) tab(activity, i).findViewById(R.id.payment)).getText().toString());
        }
        // The awaiting-review tab hides the after-sale entry.
        assertEquals(View.GONE, tab(activity, 3).findViewById(R.id.apply_for_after_sale).getVisibility());
    }

    @Test
    public void cancelAsksFirstAndConfirmingReceiptMovesTheOrderOn() {
        Users.User me = loggedIn("13800000001");
        Data.Goods goods = goods(server, "行车记录仪 高清夜视", 368);
        Data.Order kept = order(server, me, goods, 1, 1);
        // Seeded after kept, this order is listed first, so the first 取消订单 button belongs to it.
        Data.Order cancelled = order(server, me, goods, 2, 1);
        Data.Order shipped = order(server, me, goods, 1, 3);
        MyOrderActivity activity = start(MyOrderActivity.class);
        waitFor(() -> rows(tab(activity, 0)) == 2);

        tap(tab(activity, 0), "取消订单");
        assertEquals(1, withText(dialog(), "是否取消订单？").size());
        // Dismissing with 取消 must change nothing; the same tap is then repeated and confirmed.
        tap(dialog(), "取消");
        tap(tab(activity, 0), "取消订单");
        tap(dialog(), "确定");
        waitFor(() -> rows(tab(activity, 0)) == 1);
        // Cancelling sets state 0, which drops the order from tab 0 and leaves the older order at
        // 1.
        assertEquals(0, cancelled.state);
        assertEquals(1, kept.state);

        openTab(activity, 2, 1);
        tap(tab(activity, 2), "确认收货");
        tap(dialog(), "确定");
        // Confirming receipt moves state 3 to 4, which empties the to-receive tab, so its empty
        // page shows.
        waitFor(() -> rows(tab(activity, 2)) == 0);
        assertEquals(4, shipped.state);
        assertEquals(View.VISIBLE, tab(activity, 2).findViewById(R.id.common_recycler_view_empty_page).getVisibility());
        // A freshly started screen finds that order on tab 3, the awaiting-review list.
        openTab(start(MyOrderActivity.class), 3, 1);
    }

    @Test
    public void cancellingAfterLoadMoreReloadsFromTheFirstPage() {
        Users.User me = loggedIn("13800000001");
        Data.Goods goods = goods(server, "行车记录仪 高清夜视", 368);
        for (int i = 0; i < 25; i++) {
            order(server, me, goods, 1, 1);
        }
        MyOrderActivity activity = start(MyOrderActivity.class);
        View unpaid = tab(activity, 0);
        waitFor(() -> rows(unpaid) == 10);
        assertTrue(((SmartRefreshLayout) unpaid.findViewById(R.id.smart_refresh_layout)).autoLoadMore());
        waitFor(() -> rows(unpaid) == 20);
        tap(unpaid, "取消订单");
        tap(dialog(), "确定");
        // Page 1 of the 24 left replaces the list, rather than page 2 appended to the 20 shown.
        waitFor(() -> rows(unpaid) == 10);
    }

    @Test
    public void payingAnUnpaidOrderWithoutThePaymentServiceLeavesItUnpaid() {
        Users.User me = loggedIn("13800000001");
        Data.Order order = order(server, me, goods(server, "行车记录仪 高清夜视", 368), 1, 1);
        // The order starts with a different paytype, so finding "ali" later shows the choice was
        // sent to the server.
        order.paytype = "wx";
        MyOrderActivity activity = start(MyOrderActivity.class);
        waitFor(() -> rows(tab(activity, 0)) == 1);
        tap(tab(activity, 0), "付款");
        tap(dialog(), "支付宝");
        // No payment service answers, so payment fails and the screen closes, yet the order
        // already carries the chosen paytype while its state stays 1.
        waitForToast("支付失败");
        assertTrue(activity.isFinishing());
        assertEquals(1, order.state);
        assertEquals("ali", order.paytype);
    }

    @Test
    public void rowButtonsOpenTheirScreensWithTheOrder() {
        Users.User me = loggedIn("13800000001");
        Data.Goods goods = goods(server, "行车记录仪 高清夜视", 368);
        Data.Order toShip = order(server, me, goods, 1, 2);
        Data.Order toReceive = order(server, me, goods, 1, 3);
        Data.Order toEvaluate = order(server, me, goods, 1, 4);
        MyOrderActivity activity = start(MyOrderActivity.class);

        openTab(activity, 1, 1);
        tap(tab(activity, 1), "申请退款");
        assertOpened(activity, SelectServiceTypeOneActivity.class, toShip);
        tap(tab(activity, 1), "查看订单");
        // 查看订单 also passes ORDER_DETAILS, here "order1" from tab 1; the row body on tab 3 gives
        // "order3".
        assertEquals("order1", assertOpened(activity, ExamineOrderActivity.class, toShip).getStringExtra(OrderFragment.ORDER_DETAILS));

        openTab(activity, 2, 1);
        tap(tab(activity, 2), "查看物流");
        // The logistics button passes only the logistics number, which orders in state 3 or above
        // are seeded with, and the logistics screen puts it into its tracking URL.
        Intent logistics = nextStarted(activity);
        assertEquals(LookLogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(toReceive.logisticsnumber, logistics.getStringExtra(OrderFragment.OREDER_NUMBER));
        WebView web = start(LookLogisticsActivity.class, logistics).findViewById(R.id.look_logistics_webview);
        assertEquals("http://m.kuaidi100.com/index_all.html?postid=" + toReceive.logisticsnumber + "#result", shadowOf(web).getLastLoadedUrl());

        openTab(activity, 3, 1);
        tap(tab(activity, 3), "评价");
        assertOpened(activity, EvaluateActivity.class, toEvaluate);
        // performClick returns true only when a click listener is set, so this checks the row body
        // is clickable and opens the detail screen.
        assertTrue(tab(activity, 3).findViewById(R.id.order_item_details).performClick());
        assertEquals("order3", assertOpened(activity, ExamineOrderActivity.class, toEvaluate).getStringExtra(OrderFragment.ORDER_DETAILS));
    }

    /**
     * Takes the activity's next started intent, checks the screen it targets and that the
     * serialized row under ORDER_INFO carries the order's id and goods id, and returns it for
     * further checks. Each call consumes one intent, so calls must follow the taps in order.
     */
    private Intent assertOpened(MyOrderActivity activity, Class<?> screen, Data.Order order) {
        Intent next = nextStarted(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        OrderBean.DataBean.ListBean row = (OrderBean.DataBean.ListBean) next.getSerializableExtra(OrderFragment.ORDER_INFO);
        assertEquals(order.id, row.getOrderid());
        assertEquals(order.goodsid, row.getGoodsid());
        return next;
    }

    @Test
    public void stateChangesOnlyFromTheStateBeforeAndOnlyOnMyOrders() {
        Users.User me = loggedIn("13800000001");
        Data.Goods goods = goods(server, "行车记录仪 高清夜视", 368);
        Data.Order toShip = order(server, me, goods, 1, 2);
        Data.Order toReceive = order(server, me, goods, 1, 3);
        Data.Order others = order(server, server.users.create("13800000002", "x", "别人"), goods, 1, 1);
        String token = me.token;
        // Only the next step from the current state is accepted: state 2 can go neither to 0 nor
        // to 4, and state 3 cannot go to 8, each answered with y402.
        assertEquals("y402", call(a -> NetworkManager.stateChange(token, toShip.id, "0", a)).code);
        assertEquals("y402", call(a -> NetworkManager.stateChange(token, toShip.id, "4", a)).code);
        assertEquals("y402", call(a -> NetworkManager.stateChange(token, toReceive.id, "8", a)).code);
        // Moving state 3 back to 2, or touching another user's order, is answered with y404
        // instead.
        assertEquals("y404", call(a -> NetworkManager.stateChange(token, toReceive.id, "2", a)).code);
        assertEquals("y404", call(a -> NetworkManager.stateChange(token, others.id, "0", a)).code);
        // An empty token is refused with y403, although moving 3 to 4 is otherwise allowed.
        assertEquals("y403", call(a -> NetworkManager.stateChange("", toReceive.id, "4", a)).code);
        // Paying is refused for an order already past unpaid, and deleting is refused for an order
        // in delivery.
        assertEquals("y402", call(a -> NetworkManager.toCommitUnpayOrder(toShip.id, "ali", a)).code);
        assertEquals("y404", call(a -> NetworkManager.delOrder(toReceive.id, token, a)).code);
        // None of the refused calls changed anything; the one valid move, 3 to 4, then returns a
        // body and takes effect.
        assertEquals(2, toShip.state);
        assertEquals(3, toReceive.state);
        assertTrue(!toReceive.deleted);
        assertTrue(call(a -> NetworkManager.stateChange(token, toReceive.id, "4", a)).body != null);
        assertEquals(4, toReceive.state);
    }

}
