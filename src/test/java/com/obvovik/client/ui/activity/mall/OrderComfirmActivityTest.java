/*
 * Tests order confirmation against the stub server. The screen fetches a quote for the chosen spec
 * and count, lets the user change the address and coupon through pickers started for a result, and
 * pays by balance, Alipay or WeChat. The address and coupon helpers add stub rows for the field
 * me, so each test sets it through loggedIn first. spec finds a spec across all goods, intent
 * builds the extras SpecificationDialog passes, and pay drives the pay dialog. Robolectric only
 * records started activities, so each picker is started by hand and its result is fed back with
 * receiveResult.
 */
package com.obvovik.client.ui.activity.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvovik.client.AppTest;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsDetailBean;
import com.obvovik.client.model.goods.GoodsFormatBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.main.mine.my_info.AddressActivity;
import com.obvovik.client.ui.activity.main.mine.set_favorable.FavorableActivity;
import com.obvovik.client.ui.dialog.SpecificationDialog;
import com.obvovik.commonlib.network.CommonHttpResponser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderComfirmActivityTest extends AppTest {
    /**
     * Set by each test before any helper runs, because address and coupon take its userid.
     */
    private Users.User me;

    /**
     * Province, city and county are fixed, and the screen joins them with the detail into one
     * address line.
     */
    private Data.Address address(String receiver, String tel, String detail, boolean selected) {
        Data.Address address = new Data.Address();
        address.id = server.data.id();
        address.userid = me.userid;
        address.receiver = receiver;
        address.tel = tel;
        address.provinces = "山东省";
        address.city = "济南市";
        address.county = "历下区";
        address.detail = detail;
        address.selected = selected;
        server.data.addresses.add(address);
        return address;
    }

    /**
     * money is the discount and achieve the order total it needs, so coupon(100, 1000) gives 100
     * off orders of at least 1000; the name is built from both as integers.
     */
    private Data.Coupon coupon(double money, double achieve) {
        Data.Coupon coupon = new Data.Coupon();
        coupon.id = server.data.id();
        coupon.userid = me.userid;
        coupon.name = "满" + (int) achieve + "减" + (int) money;
        coupon.money = money;
        coupon.achieve = achieve;
        server.data.coupons.add(coupon);
        return coupon;
    }

    /**
     * Searches every goods' specs and throws an AssertionError naming the id when none matches, so
     * a wrong id fails loudly.
     */
    private Data.Spec spec(String id) {
        for (Data.Goods goods : server.data.goods) {
            for (Data.Spec spec : goods.specs) {
                if (spec.id.equals(id)) {
                    return spec;
                }
            }
        }
        throw new AssertionError(id);
    }

    /** As SpecificationDialog opens it, with the format the specifications call gave it. */
    private OrderComfirmActivity open(String specId, String count) {
        OrderComfirmActivity activity = start(OrderComfirmActivity.class, intent(specId, count));
        // The goods name stays empty until the quote arrives.
        waitFor(() -> !text(activity, R.id.order_comfirm_goods_name).isEmpty());
        return activity;
    }

    /**
     * Fills only the fields the confirm screen reads: the spec's id, name, goods id and stock as a
     * string, and a goods bean carrying just its id.
     */
    private Intent intent(String specId, String count) {
        Data.Spec spec = spec(specId);
        GoodsFormatBean.FormatParam format = new GoodsFormatBean.FormatParam();
        format.setGoodsdetailsid(spec.id);
        format.setGoodsdetailsname(spec.name);
        format.setGoodsid(spec.goodsid);
        format.setGoodsinventory(String.valueOf(spec.stock));
        GoodsDetailBean.DataBean goods = new GoodsDetailBean.DataBean();
        goods.setGoodsid(spec.goodsid);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SpecificationDialog.GOODS_BUY_INFO, goods);
        bundle.putString(SpecificationDialog.GOODS_BUY_COUNT, count);
        bundle.putSerializable(SpecificationDialog.GOODS_BUY_FORMAT, format);
        return new Intent().putExtras(bundle);
    }

    private static int selectedIcon(RecyclerView rows, int row) {
        // Reads which drawable the row's selected icon was loaded from, to tell the default
        // address apart.
        return shadowOf(((ImageView) rows.getChildAt(row).findViewById(R.id.activity_address_selected_img)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the pay dialog, picks a way and pays. */
    private static void pay(OrderComfirmActivity activity, int way) {
        click(activity, R.id.order_comfirm_goods_buy_now_btn);
        // The latest dialog is the pay dialog that the buy button just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(way).performClick();
        dialog.findViewById(R.id.dialog_pay_btn).performClick();
        // Paying closes the dialog before the order call returns.
        assertFalse(dialog.isShowing());
        idle();
    }

    @Test
    public void quotesTakesAnotherAddressAndACouponAndAlipayLeavesTheOrderUnpaid() {
        me = loggedIn("13800000010");
        address("张三", "13800001111", "经十路100号", true);
        Data.Address other = address("李四", "13900002222", "山大路8号", false);
        // Spec 81011 at 368 each, two of them: the total is 736.
        OrderComfirmActivity activity = open("81011", "2");
        assertEquals("重卡发动机水泵总成", text(activity, R.id.order_comfirm_goods_name));
        assertEquals("鲁运重卡配件专营店", text(activity, R.id.activity_examine_order_store));
        assertEquals("¥368", text(activity, R.id.order_comfirm_goods_price));
        assertEquals("数量： 2", text(activity, R.id.order_comfirm_goods_buy_count));
        assertEquals("¥736", text(activity, R.id.order_comfirm_goods_total_price));
        assertEquals("免邮", text(activity, R.id.order_comfirm_goods_freight));
        assertEquals("3张可用", text(activity, R.id.order_comfirm_goods_coupon_txt));
        assertEquals("¥736", text(activity, R.id.order_comfirm_goods_bottom_price));
        // The quote puts two spaces between name and phone, while the picker result below has
        // three, so both formats are pinned.
        assertEquals("张三  13800001111", text(activity, R.id.order_confirm_store_name));
        assertEquals("山东省济南市历下区经十路100号", text(activity, R.id.activity_order_comfim_address_txt));

        ShadowActivity shadow = shadowOf(activity);
        click(activity, R.id.activity_order_comfirm_address);
        // The request code ORDER_ADDRESS is how the screen tells an address result from a coupon
        // result.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(OrderComfirmActivity.ORDER_ADDRESS, picker.requestCode);
        AddressActivity addresses = start(AddressActivity.class, picker.intent);
        RecyclerView rows = addresses.findViewById(R.id.activity_address_recycler_view);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.activity_address_selected_img).performClick();
        // Waits until the server has made the second address the default: the first row's icon
        // turns grey and the second's red.
        waitFor(() -> rows.getChildCount() == 2 && selectedIcon(rows, 0) == R.mipmap.icon_tuikuan_hui && selectedIcon(rows, 1) == R.mipmap.icon_tuikuan_hong);
        ((ViewGroup) addresses.findViewById(com.obvovik.commonlib.R.id.common_title_right_layout)).getChildAt(0).performClick();
        // Hands the picker's result code and intent back to the confirm screen, as returning from
        // it would.
        shadow.receiveResult(picker.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四   13900002222", text(activity, R.id.order_confirm_store_name));
        assertEquals("山东省济南市历下区山大路8号", text(activity, R.id.activity_order_comfim_address_txt));

        click(activity, R.id.order_comfirm_goods_coupon_item);
        picker = shadow.getNextStartedActivityForResult();
        assertEquals(OrderComfirmActivity.ORDER_COUPON, picker.requestCode);
        // The order total goes to the coupon screen so that it can judge each coupon's threshold.
        assertEquals(736.0, picker.intent.getDoubleExtra(OrderComfirmActivity.ORDER_MONEY, 0), 0);
        FavorableActivity coupons = start(FavorableActivity.class, picker.intent);
        RecyclerView couponRows = coupons.findViewById(R.id.common_recycler_view);
        waitFor(() -> couponRows.getChildCount() == 3);
        // Row 2 is the 30-off coupon, so the price to pay becomes 736 - 30 = 706, shown with one
        // decimal.
        couponRows.getChildAt(2).performClick();
        shadow.receiveResult(picker.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("-30", text(activity, R.id.order_comfirm_goods_coupon_txt));
        assertEquals("¥706.0", text(activity, R.id.order_comfirm_goods_really_price));

        pay(activity, R.id.dialog_pay_alipay_btn);
        waitForToast("支付失败");
        assertTrue(activity.isFinishing());
        // Alipay places the order but leaves it in state 1, with the discounted 706, the count and
        // the picked receiver.
        assertEquals(1, server.data.orders.size());
        Data.Order order = server.data.orders.get(0);
        assertEquals(1, order.state);
        assertEquals("ali", order.paytype);
        assertEquals(706.0, order.money, 0);
        assertEquals(2, order.count);
        assertEquals("李四", order.receiver);
        Data.Coupon coupon = server.data.coupons.stream().filter(c -> c.id.equals(order.couponid)).findFirst().get();
        assertEquals(30.0, coupon.money, 0);
        assertEquals("1", coupon.state);
        assertEquals(15, spec("81011").stock);
    }

    @Test
    public void anotherCouponReplacesTheOneChosenBefore() {
        me = loggedIn("13800000010");
        address("张三", "13800001111", "经十路100号", true);
        OrderComfirmActivity activity = open("81011", "2");
        // Choosing row 1 after row 2 replaces the discount of 30 with 10, so the price is 726.0
        // and not 696.0.
        chooseCoupon(activity, 2);
        assertEquals("¥706.0", text(activity, R.id.order_comfirm_goods_really_price));
        chooseCoupon(activity, 1);
        assertEquals("-10", text(activity, R.id.order_comfirm_goods_coupon_txt));
        assertEquals("¥726.0", text(activity, R.id.order_comfirm_goods_really_price));
    }

    /**
     * Repeats the coupon picker round trip and picks the given row index.
     */
    private void chooseCoupon(OrderComfirmActivity activity, int row) {
        click(activity, R.id.order_comfirm_goods_coupon_item);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        FavorableActivity coupons = start(FavorableActivity.class, picker.intent);
        RecyclerView couponRows = coupons.findViewById(R.id.common_recycler_view);
        waitFor(() -> couponRows.getChildCount() == 3);
        couponRows.getChildAt(row).performClick();
        shadowOf(activity).receiveResult(picker.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    @Test
    public void theBalancePaysWhenItCoversTheOrder() {
        me = loggedIn("13800000010");
        me.money = 1000;
        address("张三", "13800001111", "经十路100号", true);
        OrderComfirmActivity activity = open("81031", "1");
        // Spec 81031 carries 10 freight and has no usable coupon; the test then reopens the screen
        // on 81011.
        assertEquals("运费：¥10", text(activity, R.id.order_comfirm_goods_freight));
        assertEquals("无可用优惠券", text(activity, R.id.order_comfirm_goods_coupon_txt));
        activity = open("81011", "1");
        // Sales are read before paying, so the assertion below can check that they rise by exactly
        // one.
        int sales = server.data.goods.stream().filter(g -> g.id.equals("8101")).findFirst().get().sales;

        pay(activity, R.id.dialog_pay_balance_btn);
        waitForToast("支付成功");
        // Copied into a local that never changes, because activity was reassigned and a method
        // reference needs an effectively final variable.
        OrderComfirmActivity paying = activity;
        waitFor(paying::isFinishing);
        Data.Order order = server.data.orders.get(0);
        assertEquals(2, order.state);
        assertEquals("wallet", order.paytype);
        // 1000 - 368 = 632: the wallet record holds -368, the new balance and the order's number.
        assertEquals(632.0, me.money, 0);
        Data.WalletRecord record = server.data.walletRecords.get(0);
        assertEquals(-368.0, record.money, 0);
        assertEquals(632.0, record.balance, 0);
        assertEquals(order.number, record.dealnumber);
        assertEquals(14, spec("81011").stock);
        assertEquals(sales + 1, server.data.goods.stream().filter(g -> g.id.equals("8101")).findFirst().get().sales);
    }

    @Test
    public void refusesWithoutAnAddressOrEnoughBalanceAndWeChatOnlyPlacesTheOrder() {
        me = loggedIn("13800000010");
        me.money = 100;
        OrderComfirmActivity activity = open("81011", "1");
        // With no address, the screen shows a prompt instead of the receiver, and buying is
        // refused with a toast before any dialog opens.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.please_address).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.order_confirm_store_name).getVisibility());
        click(activity, R.id.order_comfirm_goods_buy_now_btn);
        assertEquals("请选择收货地址", toast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        address("张三", "13800001111", "经十路100号", true);
        OrderComfirmActivity poor = open("81011", "1");
        // A balance of 100 cannot cover 368, so paying fails, no order is created and the screen
        // stays open.
        pay(poor, R.id.dialog_pay_balance_btn);
        waitForToast("支付失败");
        assertFalse(ShadowToast.showedCustomToast("支付成功", com.obvovik.commonlib.R.id.tv_toast_text));
        assertFalse(poor.isFinishing());
        assertTrue(server.data.orders.isEmpty());
        assertEquals(100.0, me.money, 0);

        // WeChat only places the order with state 1 and paytype wx, and the screen stays open.
        pay(poor, R.id.dialog_pay_wechat_btn);
        waitFor(() -> !server.data.orders.isEmpty());
        idle();
        assertFalse(poor.isFinishing());
        assertEquals("wx", server.data.orders.get(0).paytype);
        assertEquals(1, server.data.orders.get(0).state);
    }

    @Test
    public void aQuoteThatFailsIsToldAndBuysNothing() {
        me = loggedIn("13800000010");
        // More than the stock: the server refuses the quote.
        OrderComfirmActivity activity = start(OrderComfirmActivity.class, intent("81121", "2"));
        waitForToast("获取订单信息失败");
        click(activity, R.id.activity_order_comfirm_address);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The address result is built by hand with the extras the picker returns, so only the
        // failed quote can block buying.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("address_tel", "张三   13800001111").putExtra("address_details", "经十路100号"));
        click(activity, R.id.order_comfirm_goods_buy_now_btn);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closingBeforeTheQuoteArrivesIsQuiet() {
        me = loggedIn("13800000010");
        Intent intent = intent("81011", "1");
        // The server answers no call until the screen is closed.
        closeBeforeTheAnswer(OrderComfirmActivity.class, intent, "订单信息");
    }

    @Test
    public void contactingTheSellerOpensTheChatScreenThroughTheManifest() {
        me = loggedIn("13800000010");
        OrderComfirmActivity activity = open("81011", "1");
        click(activity, R.id.activity_examine_order_relation);
        Intent chat = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("s811", chat.getData().getQueryParameter("targetId"));
        ResolveInfo screen = activity.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), screen.activityInfo.name);

        ConversationActivity conversation = start(ConversationActivity.class, chat);
        assertEquals("聊天", text(conversation, com.obvovik.commonlib.R.id.common_title_text));
    }

    /** The code of the server's refusal of a call. */
    private static String refusal(java.util.function.Consumer<CommonHttpResponser> call) {
        // A success is recorded as y200, so callers can assert an acceptance and a refusal the
        // same way.
        String[] code = new String[1];
        call.accept(new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                code[0] = "y200";
            }

            @Override
            public void onFailed(String errorCode, String message) {
                code[0] = errorCode;
            }
        });
        waitFor(() -> code[0] != null);
        return code[0];
    }

    @Test
    public void theServerRefusesMoreThanTheStockAndCouponsNotReachedOrUsed() {
        me = loggedIn("13800000010");
        me.money = 5000;
        String address = address("张三", "13800001111", "经十路100号", true).id;
        Data.Coupon big = coupon(100, 1000);
        Data.Coupon used = coupon(10, 0);
        used.state = "2";
        String token = me.token;
        // Refused in turn: a quote over the stock, 16 items over the stock, a coupon needing 1000
        // on a 736 order, a used coupon and an empty address.
        assertEquals("y404", refusal(r -> NetworkManager.getConfirmOrder(token, "2", "81121", "", r)));
        assertEquals("y404", refusal(r -> NetworkManager.toCommitOrder("wallet", "81011", "16", "", address, r)));
        assertEquals("y404", refusal(r -> NetworkManager.toCommitOrder("wallet", "81011", "2", big.id, address, r)));
        assertEquals("y404", refusal(r -> NetworkManager.toCommitOrder("wallet", "81011", "1", used.id, address, r)));
        assertEquals("y404", refusal(r -> NetworkManager.toCommitOrder("wallet", "81011", "1", "", "", r)));
        assertTrue(server.data.orders.isEmpty());
        // Three items cost 1104, which reaches the 1000 threshold, so 100 comes off: 5000 - 1104 +
        // 100 = 3996, and the coupon is marked used.
        assertEquals("y200", refusal(r -> NetworkManager.toCommitOrder("wallet", "81011", "3", big.id, address, r)));
        assertEquals(5000 - 1104 + 100, me.money, 0);
        assertEquals("2", big.state);
    }
}
