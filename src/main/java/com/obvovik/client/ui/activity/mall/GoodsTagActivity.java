/*
 * Shows a paged grid of goods for one tag, taken from the launching intent, and opens a goods
 * detail screen when an item is tapped. Each page is fetched with getGoodsByTagList using the page
 * and tagId fields. parseGoodsInfoSuc appends the parsed list to mGoodsList, which the adapter and
 * the click listener share, and stores the response count in totalPage. Pull-to-refresh resets
 * page to 1 before fetching, and load-more moves page forward only while it is below totalPage. A
 * failed fetch steps page back, so the next load-more asks for the same page again.
 */
package com.obvovik.client.ui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvovik.client.R;
import com.obvovik.client.adapter.mall.MallGoodsAdapter;
import com.obvovik.client.model.goods.GoodsBean;
import com.obvovik.client.model.goods.GoodsParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsTagActivity extends BaseActivityWithTitle {

    @BindView(R.id.list_layout_no_data_img)
    RelativeLayout noDataImg;
    @BindView(R.id.grid_list_container)
    GridView mListContainer;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MallGoodsAdapter mGoodsAdapter;
    /**
     * Shared by the adapter, the click listener and the parse step; a click position indexes
     * straight into it, so it must hold the same items the grid shows.
     */
    private List<GoodsParam> mGoodsList = new ArrayList<>();
    private String tagId;
    /**
     * Parsed from the count field of each response and compared with page by load-more; a value of
     * 0 or 1 also decides the empty image and whether load-more stays on.
     */
    private int totalPage;
    /**
     * One-based page sent with each request; page 1 makes parseGoodsInfoSuc clear the list before
     * appending.
     */
    private int page = 1;

    @Override
    protected void loadContentView(ViewGroup viewGroup) {
        // tagId stays null if the extra is absent.
        tagId = getIntent().getStringExtra("goods_tagid");
        setTitleText(getIntent().getStringExtra("goods_tag_name"));
        LayoutInflater.from(this).inflate(R.layout.activity_parts_limit, viewGroup, true);
        // Binding must follow the inflate, because the views are looked up inside the inflated
        // layout; initUI and the first fetch both use the bound fields.
        ButterKnife.bind(this);
        initUI();
        getGoodsInfo();
    }

    private void initUI() {
        mGoodsAdapter = new MallGoodsAdapter(this, mGoodsList);
        mListContainer.setAdapter(mGoodsAdapter);
        mListContainer.setOnItemClickListener(onItemClickListener);

        // This setter is static on SmartRefreshLayout, not on mRefreshLayout, so it sets the
        // default footer creator for the class.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mRefreshLayout.setNoMoreData(false);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
            Intent intent = new Intent(GoodsTagActivity.this, GoodsDetailsActivity.class);
            intent.putExtra("goods_id", mGoodsList.get(i).getGoodsid());
            startActivity(intent);
        }
    };

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            page = 1;
            // Clearing and notifying before the fetch empties the grid at once; parseGoodsInfoSuc
            // clears again when page 1 arrives.
            mGoodsList.clear();
            mGoodsAdapter.notifyDataSetChanged();
            getGoodsInfo();
            // The refresh spinner closes right away, not when the response arrives.
            mRefreshLayout.finishRefresh();
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Example: with totalPage 3 and page 2, the next page 3 is fetched; at page 3 the
            // no-more-data state and a toast are shown instead of a fetch.
            if (page < totalPage) {
                page += 1;
                getGoodsInfo();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(GoodsTagActivity.this, "已经没有更多数据！！！");
            }
        }
    };

    private void getGoodsInfo() {
        NetworkManager.getGoodsByTagList(page, tagId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                parseGoodsInfoSuc(response);
            }

            @Override
            public void onFailed(String responseCode, String errorMsg) {
                // Undoes the load-more increment so that a retry requests the same page; page 1 is
                // never lowered.
                if (page > 1) {
                    page -= 1;
                }
                ToastUtil.showBelowToast(GoodsTagActivity.this, errorMsg);
            }
        });
    }

    private void parseGoodsInfoSuc(String response) {
        // A first page replaces the list rather than extending it, which covers both the first
        // load and pull-to-refresh.
        if (page == 1) {
            mGoodsList.clear();
            mGoodsAdapter.updateList(mGoodsList);
        }

        Gson gson = new Gson();
        GoodsBean bean = gson.fromJson(response, GoodsBean.class);
        // count arrives as a string and is taken as the number of pages; a non-numeric value
        // throws NumberFormatException here.
        totalPage = Integer.parseInt(bean.getData().getCount());
        mGoodsList.addAll(bean.getData().getList());
        mGoodsAdapter.updateList(mGoodsList);

        // Hidden first, then shown again when count is 0, or when count is 1 and the list is still
        // empty.
        noDataImg.setVisibility(View.GONE);
        if (totalPage == 0) {
            noDataImg.setVisibility(View.VISIBLE);
        }
        // A single page turns load-more off, and any other count turns it back on, because an
        // earlier response may have turned it off.
        if (totalPage == 1) {
            mRefreshLayout.setEnableLoadMore(false);
            if (mGoodsList.size() == 0)
                noDataImg.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }
}
