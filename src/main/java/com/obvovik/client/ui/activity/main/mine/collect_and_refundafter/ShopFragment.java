/*
 * Shows the user's collected goods as one list inside a fragment, and opens the goods detail
 * screen when a row is tapped. The view is inflated and bound once and kept in mView, so later
 * onCreateView calls detach and reuse it instead of building a new one. Each onResume requests the
 * collect data again. On success, succeedResult parses the JSON, replaces the contents of
 * mListShop in place and tells the adapter, which was built over that same list, to redraw.
 * Refresh and load-more gestures are turned off, so onResume is the only place that starts a
 * reload.
 */
package com.obvovik.client.ui.activity.main.mine.collect_and_refundafter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.mall.GoodsDetailsActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends Fragment {
    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.common_recycler_view_empty_page)
    ImageView mEmptyImg;

    /**
     * Backing list shared with the adapter. It is cleared and refilled but never replaced, so the
     * adapter built in initView keeps seeing the current rows.
     */
    private List<CollectBean.DataBean.ListBean> mListShop = new ArrayList<>();
    private AllPowerfulAdapter mAllAdapter;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate, bind and build the adapter only on the first call; the bound fields and adapter
        // are then reused each time the view is requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.common_recycler_view, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }
        // A cached view may still be attached to an earlier container. Detaching it first avoids
        // the IllegalStateException Android throws when a view that already has a parent is added
        // again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first show and each return from
        // GoodsDetailsActivity.
        getCollectData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_white));
        setMyAdapter(mListShop);
        // Both pull gestures are disabled, so the SmartRefreshLayout only wraps the list here.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void setMyAdapter(List<CollectBean.DataBean.ListBean> list) {
        // The click listener passed to AllPowerfulAdapter receives the tapped row's bean and
        // position.
        mAllAdapter = new AllPowerfulAdapter<CollectBean.DataBean.ListBean>(R.layout.collect_shop_item, list, new AllPowerfulAdapter.OnClickListener<CollectBean.DataBean.ListBean>() {
            @Override
            public void setOnClick(BaseViewHolder viewHolder, CollectBean.DataBean.ListBean bean, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // The collection id is sent under goods_id, so GoodsDetailsActivity receives the
                // collected item's id.
                intent.putExtra("goods_id", bean.getCollectionid());
                startActivity(intent);
            }
        }) {
            @Override
            protected void convert(BaseViewHolder viewHolder, CollectBean.DataBean.ListBean bean) {
                super.convert(viewHolder, bean);
                ImageView mImg = viewHolder.getView(R.id.collect_shop_item_img);
                // Glide is given this fragment, so image loads follow the fragment's lifecycle.
                Glide.with(ShopFragment.this).load(bean.getCollectionimg()).into(mImg);
                viewHolder.setText(R.id.collect_shop_item_explain, bean.getCollectionname());
                // The price text is a fixed prefix and three spaces followed by getMinmoney().
                viewHolder.setText(R.id.collect_shop_item_money, "\u00A5" + "   " + bean.getMinmoney());
            }
        };
        mRecyclerView.setAdapter(mAllAdapter);
    }

    private void getCollectData() {
        NetworkManager.getCollectData("g", new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                succeedResult(response);
            }

            // Failures are ignored, and the list keeps whatever it last showed.
            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    private void succeedResult(String response) {
        // Logs the raw response under a fixed tag before parsing.
        ToastUtil.logResult("\u6536\u85cf\u5546\u54c1", response);
        CollectBean mCollectBean = new Gson().fromJson(response, CollectBean.class);
        // Clear and addAll act on the same list instance, so the adapter's reference stays valid.
        mListShop.clear();
        mListShop.addAll(mCollectBean.getData().getList());
        mAllAdapter.notifyDataSetChanged();
        // An empty result swaps the recycler view for the no-data image; a list with rows shows again.
        if (mCollectBean.getData().getList().size() == 0) {
            mEmptyImg.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mEmptyImg.setImageResource(R.mipmap.no_data);
        } else {
            mEmptyImg.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
