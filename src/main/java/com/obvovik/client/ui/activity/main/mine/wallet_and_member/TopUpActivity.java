/*
 * Lets the user top up their balance: the typed amount and the chosen pay way are sent to the
 * server as an order, and for Alipay the order string returned in the response's data field is
 * handed to the Alipay SDK. The SDK call blocks, so it runs on a new thread and posts its result
 * map back through mHandler, which shows the outcome on the main thread and closes the screen.
 * Picking a pay way in the radio group starts the whole flow, and a failed order clears the choice
 * so the user can pick again.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.obvovik.client.R;
import com.obvovik.client.model.PayResult;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopUpActivity extends BaseActivityWithTitle implements RadioGroup.OnCheckedChangeListener {

    private View mView;

    /**
     * Tag for messages from the payment thread; mHandler acts only on messages with this what
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.activity_pay_way_group)
    RadioGroup radioGroup;
    @BindView(R.id.activity_top_up_money)
    EditText mMoney;

    @Override
    protected void loadContentView(ViewGroup frameLayout) {
        setTitleText("余额充值");
        // The request is asynchronous, so the screen is built and usable while the permission
        // prompt is still pending.
        requestPermission();
        mView = LayoutInflater.from(this).inflate(R.layout.activity_top_up, frameLayout, true);
        // Binding must follow inflation, because it looks the views up in the content that was
        // just attached to frameLayout.
        ButterKnife.bind(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current selection rather than checkedId; after onFailed calls
        // clearCheck this is -1, matches no case, and nothing is sent.
        int radioButtonId = group.getCheckedRadioButtonId();
        switch (radioButtonId) {
            case R.id.activity_pay_way_alipay_btn:
                // An empty amount only shows a prompt and leaves Alipay checked, so tapping Alipay
                // again does not fire this listener until the selection changes.
                if (TextUtils.isEmpty(mMoney.getText().toString()))
                    ToastUtil.showToast(this, "请输入金额");
                else
                    commitOrder("ali");
                break;
            case R.id.activity_pay_way_wechat_btn:
                ToastUtil.showToast(this, "暂未开通微信支付");
                commitOrder("wx");
                break;
        }

    }

    private void commitOrder(final String payWay) {
        // The token comes from preferences, with an empty string if it is absent, and the amount
        // is sent exactly as typed, without parsing.
        NetworkManager.balanceTopup(PreferencesUtil.getString("token", ""), mMoney.getText().toString(),
                payWay, new CommonHttpResponser() {
                    @Override
                    public void onSuccess(String response) {
                        String orderInfo = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The order string that the payment SDK needs sits in the response's
                            // data field.
                            orderInfo = jsonObject.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (payWay.equals("wx")) {

                        }
                        if (payWay.equals("ali")) {
                            toAliPay(orderInfo);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.showToast(TopUpActivity.this, "充值失败");
                        // Clearing the selection lets the user retry, because checking Alipay
                        // again fires onCheckedChanged; the clearCheck call itself reaches the
                        // listener with no checked id and is ignored.
                        radioGroup.clearCheck();
                    }
                });
    }

    /**
     * Runs the payment off the main thread because payV2 blocks until the user finishes or leaves
     * the payment UI; the true argument lets the SDK show its loading indicator.
     */
    private void toAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(TopUpActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map cannot touch views from this thread, so it is wrapped in a
                // message for mHandler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showToast(TopUpActivity.this, "支付成功");
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showToast(TopUpActivity.this, "支付失败");
                        // Both outcomes close the screen and return to the screen that opened it,
                        // such as the wallet, which reloads the balance in onResume.
                        finish();
                    }
                    break;
            }
        }
    };

    //---------------------------------------------------申请权限------------------------------------------------//

    private void requestPermission() {
        //    判断是否授权
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

            // Requests both permissions together whenever either one is missing; 123 is the
            // request code that onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions
                    (this, new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {

            // An empty result array means the request was cancelled before the user answered.
            if (grantResults.length == 0) {
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return;
                }
            }

        }
    }


}
