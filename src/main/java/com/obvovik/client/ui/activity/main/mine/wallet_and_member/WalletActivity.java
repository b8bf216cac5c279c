/*
 * Shows the user's wallet balance and links to the top-up and details screens. The balance is
 * fetched from the server in onResume, so it is refreshed on first display and again each time the
 * user returns, for example after a top-up.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.model.mine.MineBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;

public class WalletActivity extends BaseActivityWithTitle {

    private View mView;
    @BindView(R.id.wallet_money)
    TextView mWalletTxt;

    @Override
    protected void loadContentView(ViewGroup frameLayout) {
        mView = LayoutInflater.from(this).inflate(R.layout.activity_wallet, frameLayout, true);
        ButterKnife.bind(this);
        setTitleText("我的钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMyWalletInfo();
    }

    @OnClick(R.id.activity_wallet_top_up)
    public void topUpClick() {
        startActivity(new Intent(this, TopUpActivity.class));
    }

    @OnClick(R.id.activity_wallet_details)
    public void detailsClick() {
        startActivity(new Intent(this, ParticularsActivity.class));
    }

    /**
     * Parses the whole response into MineBean with Gson and shows its data's money string; an
     * empty string is shown as 0.00, and any other value is shown unformatted, e.g. "12.5" stays
     * "12.5".
     */
    private void getMyWalletInfo() {
        NetworkManager.getMyWallet(new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                MineBean mineBean = gson.fromJson(response, MineBean.class);
                if (mineBean.getData().getMoney().equals(""))
                    mWalletTxt.setText("0.00");
                else
                    mWalletTxt.setText(mineBean.getData().getMoney());
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });

    }

}
