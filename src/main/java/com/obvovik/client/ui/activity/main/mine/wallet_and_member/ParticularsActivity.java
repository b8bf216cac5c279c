/*
 * Lists wallet records and opens the details of a tapped one. loadContentView inflates and binds
 * the shared recycler layout, turns off pull-to-refresh and load-more, and requests the list once.
 * An empty list or a failed request hides the refresh layout and shows the no_data image instead.
 * Otherwise the records go into mList, and a new adapter renders each row's type, time and amount.
 * Tapping a row starts OrderDetailsActivity with that row's wallet id under BILL_WALLET_ID.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;
import com.obvovik.client.model.mine.WalletParticularsBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;

import java.util.ArrayList;
import java.util.List;

public class ParticularsActivity extends BaseActivityWithTitle {
    
    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.common_recycler_view_empty_page)
    ImageView mEmptyImg;
    private List<WalletParticularsBean.DataBean.ListBean> mList = new ArrayList<>();
    private AllPowerfulAdapter mAdapter;
    /**
     * OrderDetailsActivity reads its id using the literal "bill_wallet_id", so this value and that
     * literal must stay equal.
     */
    public static final String BILL_WALLET_ID = "bill_wallet_id";
    
    @Override
    protected void loadContentView(ViewGroup container) {
        setTitleText("明细");
        // The shared layout supplies the refresh layout, the recycler and the empty-page image
        // that ButterKnife binds next.
        LayoutInflater.from(this).inflate(R.layout.common_recycler_view, container, true);
        ButterKnife.bind(this);
        initView();
    }
    
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // setPadding takes raw pixels, so the 16 here is not scaled for screen density.
        mRecyclerView.setPadding(0, 16, 0, 0);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_gray_F3));
        // Both gestures are off, so the list is fetched only once, when the screen opens.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        getParticulsData();
    }
    
    private void getParticulsData() {
        NetworkManager.getParticularsList(new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                Log.i("xiaoyuu", "getParticulsData  == >  onsuccess   result: " + result);
                succeedResult(result);
            }
            
            @Override
            public void onFailed(String code, String msg) {
                Log.i("xiaoyuu", "getParticulsData  == >  onFailed   code: " + code + "  msg: " + msg);
                smartRefreshLayout.setVisibility(View.GONE);
                mEmptyImg.setVisibility(View.VISIBLE);
                mEmptyImg.setImageResource(R.mipmap.no_data);
            }
        });
    }
    
    private void succeedResult(String result) {
        WalletParticularsBean bean = new Gson().fromJson(result, WalletParticularsBean.class);
        // For example, a response with an empty list shows the placeholder and never builds an
        // adapter, so the recycler stays hidden.
        if (bean.getData().getList().size() == 0) {
            smartRefreshLayout.setVisibility(View.GONE);
            mEmptyImg.setVisibility(View.VISIBLE);
            mEmptyImg.setImageResource(R.mipmap.no_data);
        } else {
            // Records are appended to the field list, which is then handed to the new adapter.
            mList.addAll(bean.getData().getList());
            setAdapter(mList);
        }
    }
    
    private void setAdapter(List<WalletParticularsBean.DataBean.ListBean> mList) {
        // The click callback receives the tapped row's bean. Its wallet id becomes the extra that
        // OrderDetailsActivity reads.
        mAdapter = new AllPowerfulAdapter<WalletParticularsBean.DataBean.ListBean>(R.layout.particulars_item, mList, new AllPowerfulAdapter.OnClickListener<WalletParticularsBean.DataBean.ListBean>() {
            @Override
            public void setOnClick(BaseViewHolder helper, WalletParticularsBean.DataBean.ListBean listBean, int position) {
                Intent intent = new Intent(ParticularsActivity.this, OrderDetailsActivity.class);
                intent.putExtra(BILL_WALLET_ID, listBean.getWalletid());
                startActivity(intent);
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, WalletParticularsBean.DataBean.ListBean item) {
                super.convert(helper, item);
                // Each row shows the record's type, time and amount, which are the same fields
                // OrderDetailsActivity later fetches in full.
                helper.setText(R.id.particulars_order_name, item.getMoneytype());
                helper.setText(R.id.particulars_order_time, item.getMoneyaddtime());
                helper.setText(R.id.particulars_order_money, item.getMoney());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }
}
