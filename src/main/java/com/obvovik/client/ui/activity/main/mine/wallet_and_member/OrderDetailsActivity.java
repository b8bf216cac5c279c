/*
 * Shows one wallet record's type, time, transaction number, balance and amount. It reads the
 * record id from the launching intent's "bill_wallet_id" extra, which ParticularsActivity
 * supplies. It then fetches the record and copies its fields into the bound text views. On failure
 * the server's message is shown as a toast and the views keep their layout text.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.model.mine.WalletParticularsBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;

public class OrderDetailsActivity extends BaseActivityWithTitle {
    
    @BindView(R.id.activity_order_details_type)
    TextView mType;
    @BindView(R.id.activity_order_details_time)
    TextView mTime;
    @BindView(R.id.activity_order_details_trasaction_id)
    TextView mTrasactionId;
    @BindView(R.id.activity_order_details_residue_money)
    TextView mResidueMoney;
    @BindView(R.id.activity_order_details_mode_of_payment)
    TextView mPayPrder;
    
    @Override
    protected void loadContentView(ViewGroup container) {
        LayoutInflater.from(this).inflate(R.layout.activity_order_details, container, true);
        setTitleText("订单详情");
        ButterKnife.bind(this);
        getOrderDetails();
    }
    
    private void getOrderDetails() {
        // The id is null when the extra is absent, and it is passed on unchanged.
        String billWalletId = getIntent().getStringExtra("bill_wallet_id");
        Log.i("jx", "getOrderDetails:------ " + billWalletId);
        NetworkManager.getBillDetails(billWalletId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                succeedResult(result);
            }
            
            @Override
            public void onFailed(String code, String msg) {
                Toast.makeText(OrderDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    private void succeedResult(String result) {
        WalletParticularsBean bean = new Gson().fromJson(result, WalletParticularsBean.class);
        mType.setText(bean.getData().getMoneytype());
        mTime.setText(bean.getData().getMoneyaddtime());
        mTrasactionId.setText(bean.getData().getDealnumber());
        mResidueMoney.setText(bean.getData().getBalance());
        // mPayPrder, bound to the mode-of-payment view, shows the record's money value.
        mPayPrder.setText(bean.getData().getMoney());
    }
}
