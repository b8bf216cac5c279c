/*
 * Shows the details of one order. When the content loads, it inflates the layout and binds the
 * views, then uses the "order_details" extra to decide which rows and buttons are visible. It
 * reads the order id from the "order info" extra and requests the order details; a successful
 * response is parsed with Gson and copied into the text and image views. The delete button sends
 * the id with the stored token and closes the screen on success. The after-sales button forwards
 * the order extra to SelectServiceTypeOneActivity.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.model.order.OrderBean;
import com.obvovik.client.model.order.OrderDetailsBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.ToastUtil;

public class ExamineOrderActivity extends BaseActivityWithTitle {


    /**
     * Shows the receiver name and phone on one line; succeedResult fills it.
     */
    @BindView(R.id.activity_examine_order_name)
    TextView mNameMobile;
    @BindView(R.id.activity_examine_order_address_txt)
    TextView mAddress;
    @BindView(R.id.activity_examine_order_store)
    TextView mStoreName;
    @BindView(R.id.activity_examine_order_store_img)
    ImageView mStoreImg;
    @BindView(R.id.activity_examine_order_goods_name)
    TextView mGoodsName;
    @BindView(R.id.activity_examine_order_goods_num)
    TextView mGoodsNum;
    @BindView(R.id.activity_examine_order_goods_price)
    TextView mGoodsPrice;

    @BindView(R.id.activity_examine_ordernumber)
    TextView mOrderNumber;    //订单编号
    @BindView(R.id.activity_examine_orderaddtime)
    TextView mOrderAddTime;  //下单时间
    @BindView(R.id.activity_examine_paytype)
    TextView mPayType;    //支付方式
    @BindView(R.id.activity_examine_logisticsnumber)
    TextView mLogisticsNumber;   //快递单号

    @BindView(R.id.activity_examine_wares_retal)
    TextView mGoodsAllPrice; //商品总价
    @BindView(R.id.activity_examine_goodsfreight)
    TextView mGoodsFreight;        //商品运费
    @BindView(R.id.activity_examine_order_money)
    TextView mOrderMoney;   //订单金额

    /**
     * Hidden only for the "order0" key; every other key leaves it as the layout defines it.
     */
    @BindView(R.id.activity_examine_order_linear)
    LinearLayout mOrderPayLinear;
    /**
     * Hidden only for "order1", together with the tracking number row.
     */
    @BindView(R.id.activity_examine_order_line)
    View mLine;

    @BindView(R.id.del_order)
    TextView mDelOrder;  //删除订单
    @BindView(R.id.examine_order_apply_for_after_sales)
    TextView mApplyAfter; //申请售后

    /**
     * Set in initView from the order extra before orderDetails runs; both the detail request and
     * the delete request send it.
     */
    private String orderId;



    @Override
    protected void loadContentView(ViewGroup viewGroup) {
        setTitleText("订单详情");
        LayoutInflater.from(this).inflate(R.layout.activity_examine_order, viewGroup, true);
        // Binding must follow the inflate, because it looks up the ids in the inflated hierarchy,
        // and initView reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
            // The keys "order0" to "order4" are the same strings MyOrderActivity gives its five
            // OrderFragment pages; any other value matches no branch, so the layout defaults stay.
            // Each branch only changes visibility.
            if (getIntent().getStringExtra("order_details").equals("order0")){
                mOrderPayLinear.setVisibility(View.GONE);
                mDelOrder.setVisibility(View.VISIBLE);
                mApplyAfter.setVisibility(View.GONE);
            }else
                if (getIntent().getStringExtra("order_details").equals("order1")){
                mLine.setVisibility(View.GONE);
                mLogisticsNumber.setVisibility(View.GONE);
                mDelOrder.setVisibility(View.GONE);
                mApplyAfter.setVisibility(View.VISIBLE);
            }else
                if (getIntent().getStringExtra("order_details").equals("order2")){
                mDelOrder.setVisibility(View.GONE);
                mApplyAfter.setVisibility(View.VISIBLE);
            }else
                if (getIntent().getStringExtra("order_details").equals("order3")){
                mDelOrder.setVisibility(View.VISIBLE);
                mApplyAfter.setVisibility(View.GONE);
            }
            else
                if (getIntent().getStringExtra("order_details").equals("order4")){
                mDelOrder.setVisibility(View.VISIBLE);
                mApplyAfter.setVisibility(View.GONE);
            }

        // Only the order id is taken from this serialized list item; the fields on screen come
        // from the network response.
        OrderBean.DataBean.ListBean orderData = (OrderBean.DataBean.ListBean) getIntent().getSerializableExtra("order info");
        orderId = orderData.getOrderid();
        // Runs last so that orderId is already set when the request is built.
        orderDetails();
    }

    @OnClick(R.id.examine_order_apply_for_after_sales)
    public void applyAfter() {
        // Passes the extra stored under OrderFragment.ORDER_INFO on to the next screen unchanged.
        startActivity(new Intent(this, SelectServiceTypeOneActivity.class).putExtra(OrderFragment.ORDER_INFO, getIntent().getSerializableExtra(OrderFragment.ORDER_INFO)));
    }

    @OnClick(R.id.del_order)
    public void delDorderClick() {
        // The token is read from preferences with an empty default; on success a toast is shown
        // and finish() closes the details screen.
        NetworkManager.delOrder(orderId, PreferencesUtil.getString("token", ""), new CommonHttpResponser() {
            @Override
            public void onSuccess(String body) {
                ToastUtil.showToast(ExamineOrderActivity.this, "订单删除成功");
                finish();
            }

            @Override
            public void onFailed(String resultCode, String message) {

            }
        });
    }


    private void orderDetails() {
        // The raw response body goes to succeedResult, which does all of the parsing.
        NetworkManager.orderDetails(orderId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String body) {
                succeedResult(body);
            }

            @Override
            public void onFailed(String resultCode, String message) {

            }
        });

    }

    private void succeedResult(String body) {
        // Every value below is read from getData() of this one parsed object.
        OrderDetailsBean orderDetailsBean = new Gson().fromJson(body, OrderDetailsBean.class);
        // Name and phone are joined by three spaces, e.g. "Li" and "138" give "Li   138".
        mNameMobile.setText(orderDetailsBean.getData().getOrdername() + "   " + orderDetailsBean.getData().getTel());
        mAddress.setText(orderDetailsBean.getData().getAddress());
        mStoreName.setText(orderDetailsBean.getData().getGoodsstore().getStorename());
        Glide.with(this).load(orderDetailsBean.getData().getDetail().getGoodsdeimg()).into(mStoreImg);
        mGoodsName.setText(orderDetailsBean.getData().getDetail().getGoodsname());
        mGoodsNum.setText("数量：" + orderDetailsBean.getData().getDetail().getGoodsnumber());
        mGoodsPrice.setText("￥ " + orderDetailsBean.getData().getDetail().getGoodsprice());

        mOrderNumber.setText("订单编号：" + orderDetailsBean.getData().getOrdernumber());
        mOrderAddTime.setText("下单时间：" + orderDetailsBean.getData().getOrderaddtime());
        mPayType.setText("支付方式：" + orderDetailsBean.getData().getPaytype());
        mLogisticsNumber.setText("快递单号：" + orderDetailsBean.getData().getLogisticsnumber());

        mGoodsAllPrice.setText("￥ " + orderDetailsBean.getData().getGrossprice());
        // Compared as text: exactly "0" shows the free-shipping label; any other string, e.g. "8",
        // is shown as "+ 8".
        if (orderDetailsBean.getData().getGoodsfreight().equals("0")) {
            mGoodsFreight.setText("包邮");
        } else {
            mGoodsFreight.setText("+ " + orderDetailsBean.getData().getGoodsfreight());
        }

        // Shown as received, without the currency prefix used for the item and total prices above.
        mOrderMoney.setText(orderDetailsBean.getData().getOrdermoney());

    }
}
