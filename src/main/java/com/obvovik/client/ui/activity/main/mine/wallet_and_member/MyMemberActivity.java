/*
 * Lets the user pick a membership tier and pay for it. onCreate asks for permissions, binds views
 * and loads the tier list. The response fills both the grid adapter and the bean field, and
 * onItemClick reads that field to set the shown price and memberId. The confirm button sends
 * memberId and the chosen pay way to create an order. For "ali", the returned data string goes to
 * the Alipay SDK on a worker thread, and the result comes back through mHandler on the main
 * thread, which closes the screen. memberId stays null until a grid cell is tapped.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.obvovik.client.model.mine.MemberVipBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.StatusBarUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    
    @BindView(R.id.activity_my_member_gridView)
    GridView mGridView;
    @BindView(R.id.my_member_img)
    CCircleImageView mCircleImg;
    @BindView(R.id.my_member_name)
    TextView mMemberName;
    @BindView(R.id.activity_pay_way_group)
    RadioGroup radioGroup;
    @BindView(R.id.activity_pay_way_alipay_btn)
    RadioButton mAlipayBtn;
    @BindView(R.id.activity_pay_way_wechat_btn)
    RadioButton mWechatBtn;
    @BindView(R.id.activity_my_member_money)
    TextView mMoney;
    /**
     * onItemClick reads tiers from this parsed response by position. The grid has no adapter, and
     * so nothing to click, until this field is set.
     */
    private MemberVipBean bean;
    private MemberGridViewAdapter mMemberAdapter;
    private List<MemberVipBean.DataBean.ViptypelsitBean> mMembersList = new ArrayList<>();
    private String memberId;
    /**
     * Tags messages from the payment thread; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the map that payV2 returned in toAliPay.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResult();
                String resultInfo = payResult.getResultStatus();
                // Whichever way this check goes, the activity finishes after its toast.
                if (TextUtils.equals(resultInfo, "9000")) {
                    // 判断resultStatus 为9000则代表支付成功
                    ToastUtil.showToast(MyMemberActivity.this, "支付成功");
                    finish();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    ToastUtil.showToast(MyMemberActivity.this, "支付失败");
                    finish();
                }
            }
        };
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member);
        // The permission request is asynchronous, and setup continues without waiting for the
        // user's answer.
        requestPermission();
        StatusBarUtil.StatusBarLightMode(this);
        setOccupyViewLinearGradientBlue();
        // Binding must come before intiView, because intiView uses mGridView.
        ButterKnife.bind(this);
        intiView();
    }
    
    private void intiView() {
        mGridView.setOnItemClickListener(this);
        getMemberData();
    }
    
    @OnClick(R.id.title_return)
    public void returnBackClick() {
        onBackPressed();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The new selection is stored first, and then notifyDataSetChanged repaints every visible
        // cell, which moves the highlight.
        mMemberAdapter.setSelection(position);
        mMemberAdapter.notifyDataSetChanged();
        // The position indexes bean's own list. It lines up with the adapter because mMembersList
        // was filled from that same list in the same order.
        mMoney.setText(bean.getData().getViptypelsit().get(position).getViptypemoney());
        memberId = bean.getData().getViptypelsit().get(position).getViptypeid();
    }
    
    private void getMemberData() {
        // The token comes from preferences, or is an empty string if none is stored. On failure
        // the grid keeps no adapter and no message is shown.
        NetworkManager.memberVip(PreferencesUtil.getString("token", ""), new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                succeedMemberData(result);
            }
            
            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }
    
    private void succeedMemberData(String result) {
        bean = new Gson().fromJson(result, MemberVipBean.class);
        // Tiers are copied into mMembersList, which the adapter created next keeps by reference.
        mMembersList.addAll(bean.getData().getViptypelsit());
        mMemberAdapter = new MemberGridViewAdapter(this, mMembersList);
        mGridView.setAdapter(mMemberAdapter);
        Glide.with(this).load(bean.getData().getUser().getUserphoto()).into(mCircleImg);
        // Masks the middle of a run of eleven digits in the stored login name. For example,
        // "12345678901" becomes "123****8901". Names without such a run pass through unchanged.
        mMemberName.setText(bean.getData().getUser().getNickname() + "(" + PreferencesUtil.getString("login_username", "").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + ")");
    }
    
    @OnClick(R.id.my_member_confirm_payment)
    public void confirmPayClick() {
        // The two checks run independently. If neither button is checked, no order is sent.
        if (mAlipayBtn.isChecked()) {
            commitOrder("ali");
        }
        if (mWechatBtn.isChecked()) {
            ToastUtil.showToast(this, "暂未开通微信支付");
            commitOrder("wx");
        }
    }
    
    private void commitOrder(String payWay) {
        NetworkManager.vipTopup(PreferencesUtil.getString("token", ""), memberId, payWay, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                // orderInfo stays null if the response is not JSON or has no "data" string,
                // because the exception is only printed.
                String orderInfo = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    orderInfo = jsonObject.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (payWay.equals("wx")) {
                    //TODO微信
                }
                // Only the "ali" branch acts on the returned order string.
                if (payWay.equals("ali")) {
                    toAliPay(orderInfo);
                }
            }
            
            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.showToast(MyMemberActivity.this, "购买失败");
            }
        });
    }
    
    private void toAliPay(String orderInfo) {
        // payV2 blocks until the payment flow ends, so it runs on its own thread instead of the UI
        // thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(MyMemberActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The result map is posted back through mHandler so that all UI work happens on the
            // main thread.
            mHandler.sendMessage(msg);
        };
        
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request code 123 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 123);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers to this request code are examined. An empty grantResults array, which the
        // platform sends when a request is interrupted, returns at once, and the loop stops at the
        // first denial.
        if (requestCode == 123) {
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
