/*
 * Shows the order summary for buying one goods format, lets the user pick an address and a coupon,
 * and then takes payment through a bottom dialog. The format and count come from intent extras and
 * are sent by getConfirmDetails; succeedResult fills the screen and sets bean, price, orderMoney,
 * money, addressId and onlyNum. The address and coupon screens report back through
 * onActivityResult, which updates addressId, usercouponsid and price. commitOrder then sends these
 * values with the chosen pay type. An Alipay order runs PayTask on a new thread and posts the
 * result map to mHandler, which closes the screen on both success and failure.
 */
package com.obvovik.client.ui.activity.mall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.model.PayResult;
import com.obvovik.client.model.goods.GoodsFormatBean;
import com.obvovik.client.model.goods.OrderConfirmBean;
import com.obvovik.client.model.mine.AddressBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.main.mine.my_info.AddressActivity;
import com.obvovik.client.ui.activity.main.mine.set_favorable.FavorableActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.ui.bean.UserInfoBean;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderComfirmActivity extends BaseActivityWithTitle {

    /**
     * 选择收货地址
     */
    public static final int ORDER_ADDRESS = 0x00;
    /**
     * 选择优惠券
     */
    public static final int ORDER_COUPON = 0x01;


    @BindView(R.id.order_confirm_store_name)
    TextView mNameAndPhone;//收货名称与手机号
    @BindView(R.id.activity_examine_order_store)
    TextView mStoreNames;//所在店铺
    @BindView(R.id.order_comfirm_goods_img)
    ImageView goodsImg;//商品图片
    @BindView(R.id.order_comfirm_goods_name)
    TextView goodsName;//商品名称
    @BindView(R.id.order_comfirm_goods_price)
    TextView goodsPrice;//商品价格
    @BindView(R.id.order_comfirm_goods_buy_count)
    TextView goodsCount;//购买数量
    @BindView(R.id.order_comfirm_goods_freight)
    TextView mFreight;//运费
    @BindView(R.id.activity_order_comfim_address_txt)
    TextView mAddress;//收货地址
    @BindView(R.id.please_address)
    TextView mPleaseAddress;//请选择地址
    @BindView(R.id.order_comfirm_goods_total_price)
    TextView totalPrice;//总价
    @BindView(R.id.order_comfirm_goods_coupon_txt)
    TextView couponTxt;//优惠券
    @BindView(R.id.order_comfirm_goods_really_price)
    TextView reallyPrice;//实付款
    @BindView(R.id.order_comfirm_goods_bottom_price)
    TextView bottomPrice;//底部实付款

    /**
     * Extra key under which couponItemClick passes the goods amount to the coupon screen.
     */
    public static final String ORDER_MONEY = "order_money";

    /**
     * Read from the intent in parseIntent; both getConfirmDetails and commitOrder call
     * getGoodsdetailsid on it, so the extra must be present when this screen starts.
     */
    private GoodsFormatBean.FormatParam formatModel;
    /**
     * Count string from the intent, sent only with the summary request; commitOrder sends the
     * goodsnumber the server returned instead.
     */
    private String buyCount;
    /**
     * Null until the summary arrives; buyNowClick checks it, so the pay dialog and commitOrder run
     * only after it is set.
     */
    private OrderConfirmBean bean;//确认订单实体类
    /**
     * Empty until a coupon is picked, then the id of the last pick; it is sent as it stands with
     * the order.
     */
    private String usercouponsid = "";//选择优惠券的id
    /**
     * Starts as the server's address id and is replaced by whatever the address screen returns.
     */
    private String addressId;//收货地址id
    /**
     * Starts as the server's order amount and is lowered by the coupon picked. It is the amount
     * shown in the pay dialog.
     */
    private double price;//实付款
    /**
     * The server's order amount, which the coupon picked is taken from.
     */
    private double orderMoney;
    /**
     * Goods amount parsed from goodsmoney and passed to the coupon screen; it is a separate field
     * from orderMoney, which the coupon is subtracted from.
     */
    private double money;
    private Context mContext;
    /**
     * The store's onlynumber from the summary, used as the target id when opening the seller chat.
     */
    private String onlyNum;

    @Override
    protected void loadContentView(ViewGroup viewGroup) {
        mContext = this;
        setTitleText("确认订单");
        // The request does not block, so the layout and the summary fetch go ahead while the
        // prompt is open.
        requestPermission();//请求读取手机状态与存储权限
        LayoutInflater.from(this).inflate(R.layout.activity_order_comfirm, viewGroup, true);
        ButterKnife.bind(this);
        // Must run before getConfirmDetails, which reads formatModel and buyCount.
        parseIntent();
        getConfirmDetails();
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            formatModel = (GoodsFormatBean.FormatParam) bundle.getSerializable("to buy goods format info");
            buyCount = bundle.getString("to buy goods count");
        }
    }

    /**
     * 收货地址
     */
    @OnClick(R.id.activity_order_comfim_address_layout)
    public void addressClick() {
        Intent intent = new Intent(this, AddressActivity.class);
        // The ORDER_ADDRESS code lets onActivityResult tell the address pick from the coupon pick.
        startActivityForResult(intent, ORDER_ADDRESS);
    }

    @OnClick(R.id.order_comfirm_coupon_item)
    public void couponItemClick() {
        Intent intent = new Intent(this, FavorableActivity.class);
        // money is still 0 if the summary has not arrived yet.
        intent.putExtra(ORDER_MONEY, money);
        startActivityForResult(intent, ORDER_COUPON);
    }

    /**
     * 立即购买
     */
    @OnClick(R.id.order_confirm_buy_now)
    public void buyNowClick() {
        // Without the order summary there is nothing to pay for.
        if (bean == null) {
            return;
        }
        // An empty name-and-phone line is taken to mean no address is chosen; it is filled from
        // the summary's receiver or by the address screen.
        if (TextUtils.isEmpty(mNameAndPhone.getText().toString())) {
            ToastUtil.showToast(this, "请选择收货地址");
            return;
        }
        PayOrderDialog payOrderDialog = new PayOrderDialog(this);
        payOrderDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and non-null data are required, so a cancelled pick leaves the previous
        // address in place.
        if (requestCode == ORDER_ADDRESS && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mNameAndPhone.setVisibility(View.VISIBLE);
                mAddress.setVisibility(View.VISIBLE);
                mPleaseAddress.setVisibility(View.GONE);
                mNameAndPhone.setText(data.getStringExtra("address_tel"));
                mAddress.setText(data.getStringExtra("address_details"));
                addressId = data.getStringExtra("address_id");
            }
        }

        if (requestCode == ORDER_COUPON && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The coupon comes back as a serializable AddressBean.DataBean under "coupon
                // choose", and its couponsmoney must parse as a double below.
                AddressBean.DataBean dataBean = (AddressBean.DataBean) data.getExtras().getSerializable("coupon choose");
                String money = dataBean.getCouponsmoney();
                usercouponsid = dataBean.getUsercouponsid();
                couponTxt.setText("-" + money);
                couponTxt.setTextColor(Color.parseColor("#ff0000"));
                // The subtraction goes through sub, so the result is rounded to two decimals. It
                // starts from the order amount, as only the last coupon picked is sent.
                price = sub(orderMoney, Double.parseDouble(money));
                // Example: an order amount of 30.0 and a coupon of 50 give -20.0, so both labels
                // show ¥0; with a coupon of 5 the result is 25.0 and both show ¥25.0.
                if (price < 0) {
                    reallyPrice.setText("¥0");
                    bottomPrice.setText("¥0");
                } else {
                    reallyPrice.setText("¥" + price);
                    bottomPrice.setText("¥" + price);
                }
            }
        }
    }

    /**
     * Builds each BigDecimal from the Double's toString, so 0.3 minus 0.1 gives exactly 0.2 rather
     * than 0.19999999999999998. It then rounds half up to two decimals. A null argument throws
     * NullPointerException on toString.
     */
    public static Double sub(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        double sub = b1.subtract(b2).doubleValue();
        // new BigDecimal(double) keeps the exact binary value of the difference, and setScale then
        // rounds that value to two places.
        BigDecimal bb = new BigDecimal(sub);
        return bb.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取确认订单信息
     */
    private void getConfirmDetails() {
        // The empty fourth argument is sent as it stands. On failure only a toast is shown, and
        // bean stays null, so buyNowClick keeps refusing to open the pay dialog.
        NetworkManager.getConfirmOrder(PreferencesUtil.getString("token", ""), buyCount, formatModel.getGoodsdetailsid(), "", new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                succeedResult(response);
            }

            @Override
            public void onFailed(String responseCode, String errorMsg) {
                ToastUtil.showToast(OrderComfirmActivity.this, "获取订单信息失败");
            }
        });
    }

    /**
     * 成功返回的结果显示
     *
     * @param response
     */
    private void succeedResult(String response) {
        ToastUtil.logResult("订单信息", response);
        // The screen may have been closed before the answer came; Glide refuses to load for a
        // destroyed activity.
        if (isDestroyed()) {
            return;
        }
        Gson gson = new Gson();
        // bean is assigned only here; the lines below expect the response to contain data and
        // address objects.
        bean = gson.fromJson(response, OrderConfirmBean.class);
        // The address id is taken even when the address has no receiver or province, and the
        // address screen can still replace it.
        addressId = bean.getData().getAddress().getAddressid();
        if (bean.getData().getAddress().getReceiver() == null) {
            mNameAndPhone.setText("");
        } else {
            mNameAndPhone.setText(bean.getData().getAddress().getReceiver() + "  " + bean.getData().getAddress().getTel());
        }
        // A null province is treated as no saved address, so only the choose-address prompt is
        // shown.
        if (bean.getData().getAddress().getProvinces() == null) {
            mPleaseAddress.setVisibility(View.VISIBLE);
            mNameAndPhone.setVisibility(View.GONE);
            mAddress.setVisibility(View.GONE);
        } else {
            mPleaseAddress.setVisibility(View.GONE);
            mNameAndPhone.setVisibility(View.VISIBLE);
            mAddress.setVisibility(View.VISIBLE);
            mAddress.setText(bean.getData().getAddress().getProvinces() +
                    bean.getData().getAddress().getCity() + bean.getData().getAddress().getCounty() +
                    bean.getData().getAddress().getDetail());
        }
        mStoreNames.setText(bean.getData().getGoodsstore().getStorename());
        Glide.with(this).load(bean.getData().getGoodsdeimg()).into(goodsImg);
        goodsName.setText(bean.getData().getGoodsname());
        goodsCount.setText("数量： " + bean.getData().getGoodsnumber());
        goodsPrice.setText("¥" + bean.getData().getGoodsprice1());
        totalPrice.setText("¥" + bean.getData().getGoodsmoney());
        // goodsmoney must parse as a double; it feeds money for the coupon screen, while the
        // payable totals come from ordermoney.
        money = Double.parseDouble(bean.getData().getGoodsmoney());
        // Only the exact string "0" counts as free shipping; any other value is shown as a freight
        // amount.
        if (bean.getData().getGoodsfreight().equals("0")) {
            mFreight.setText("免邮");
        } else {
            mFreight.setText("运费：¥" + bean.getData().getGoodsfreight());
        }
        couponTxt.setText(bean.getData().getCoupons().getCouponsname());
        // The payable amount starts from ordermoney, and a picked coupon is later subtracted from
        // it.
        price = Double.parseDouble(bean.getData().getOrdermoney());
        orderMoney = price;
        reallyPrice.setText("¥" + bean.getData().getOrdermoney());
        bottomPrice.setText("¥" + bean.getData().getOrdermoney());
        onlyNum = bean.getData().getGoodsstore().getOnlynumber();
    }

    /**
     * 提交确认订单
     * <p>
     * paytype:wx（微信）  ali（支付宝）  wallet（钱包）
     * goodsdetailsid:商品详情id
     * goodsnumber:商品数量
     * usercouponsid:用户优惠券id
     * addressId:收货地址id
     */
    private void commitOrder(final String payWay) {
        // Sends the server's goodsnumber, the last coupon id (empty if none) and the current
        // addressId; bean must already be set, which buyNowClick checks before opening the dialog.
        NetworkManager.toCommitOrder(payWay, formatModel.getGoodsdetailsid(), bean.getData().getGoodsnumber(), usercouponsid, addressId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                // data stays null if the response lacks a data field; only the ali branch uses it,
                // by passing it to toAliPay.
                String data = null;
                try {
                    JSONObject object = new JSONObject(response);
                    data = object.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A wallet order needs no further step here, so success closes the screen; wx only
                // logs the response and leaves the screen open.
                if (payWay.equals("wallet")) {
                    ToastUtil.showToast(OrderComfirmActivity.this, "支付成功");
                    finish();
                }
                if (payWay.equals("wx")) {
                    ToastUtil.logResult("暂未开放", response);
                }
                if (payWay.equals("ali")) {
                    toAliPay(data);
                }
            }

            @Override
            public void onFailed(String responseCode, String errorMsg) {
                ToastUtil.showToast(OrderComfirmActivity.this, "支付失败");
            }
        });
    }


    /**
     * 选择支付方式  显示的dialog
     */
    class PayOrderDialog extends Dialog {

        private RadioGroup payGroup;
        private TextView priceTxt;
        private TextView payBtn;

        public PayOrderDialog(@NonNull Context context) {
            super(context, R.style.MyDialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_pay_three_way);
            initUI();

            // The window is set after setContentView so that the dialog sits at the bottom, spans
            // the full width and takes the height of its content.
            Window window = this.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        private void initUI() {
            payGroup = (RadioGroup) findViewById(R.id.dialog_pay_way_btn_group);
            priceTxt = (TextView) findViewById(R.id.dialog_pay_price);
            payBtn = (TextView) findViewById(R.id.dialog_pay_btn);

            ((RadioButton) payGroup.getChildAt(0)).setChecked(true);
            // Shows the payable amount as a plain double string, for example 25.0.
            priceTxt.setText(price + "");

            payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes on the tap, so one tap commits one order.
                    dismiss();
                    // An unmatched id commits nothing, and that includes -1, which RadioGroup
                    // returns when no button is checked.
                    int ss = payGroup.getCheckedRadioButtonId();
                    switch (ss) {
                        case R.id.dialog_pay_alipay_btn:
                            commitOrder("ali");
                            break;
                        case R.id.dialog_pay_wechat_btn:
                            commitOrder("wx");
                            break;
                        case R.id.dialog_pay_balance_btn:
                            commitOrder("wallet");
                            break;
                    }
                }
            });

            payGroup.setOnCheckedChangeListener(onCheckedChangeListener);

        }

        private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.dialog_pay_alipay_btn:
                        ((RadioButton) payGroup.getChildAt(1)).setChecked(true);
                        break;
                    case R.id.dialog_pay_wechat_btn:
                        ((RadioButton) payGroup.getChildAt(2)).setChecked(true);
                        break;
                    case R.id.dialog_pay_balance_btn:
                        ((RadioButton) payGroup.getChildAt(0)).setChecked(true);
                        break;
                }
            }
        };
    }


    /**
     * The what value that ties the Alipay thread's message to the handler's single case.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(OrderComfirmActivity.this, "支付成功");
                        finish();
                    } else {
                        ToastUtil.showToast(OrderComfirmActivity.this, "支付失败");
                        finish();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void toAliPay(final String orderInfo) {
        //orderInfo 后端返回的订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderComfirmActivity.this);
                // payV2 returns only when the payment flow ends, so its result map is posted to
                // mHandler instead of being used on this thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 请求读取手机状态与存储权限
     */
    private void requestPermission() {
        // If either permission is missing, both are requested; 123 is the request code that
        // onRequestPermissionsResult switches on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Returns early on an empty result or on any denial and otherwise breaks, so no branch
        // acts on the outcome.
        switch (requestCode) {
            case 123:
                if (grantResults.length == 0) {
                    return;
                }
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 联系卖家
     */
    @OnClick(R.id.order_comfirm_call_phone)
    public void mContactSellerClick() {
        //设置用户信息提供者。
        saveChatUser();
        //启动单聊
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, onlyNum, "聊天");
    }

    /**
     * Registers a provider that returns null at once and starts getUserInfos; the fetched user is
     * added to RongIM's cache later through refreshUserInfoCache.
     */
    private static void saveChatUser() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                getUserInfos(s);
                return null;
            }
        }, true);  // 是否缓存用户信息提供者所提供的用户信息
    }

    public static void getUserInfos(String s) {
        NetworkManager.messageUid(s, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                UserInfoBean bean = gson.fromJson(response, UserInfoBean.class);
                // The cached user is keyed by the response's onlynumber, with its nickname and
                // photo URI.
                UserInfo userInfo = new UserInfo(bean.getData().getOnlynumber(), bean.getData().getNickname(), Uri.parse(bean.getData().getUserphoto()));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }

            @Override
            public void onFailed(String responseCode, String errorMsg) {

            }
        });
    }

}
