/*
 * Shows a paged grid of goods fetched from the network in one of two modes, picked by the
 * "goods_update_limit" intent extra. loadContentView inflates and binds the views, reads the mode,
 * sets up the grid adapter and refresh layout, then requests page 1. Pull-to-refresh resets to
 * page 1 and fetches again; load-more advances page while it is below totalPage. Each successful
 * response is parsed with Gson, updates totalPage, and is added to mGoodsList, the list shared
 * with MallGoodsAdapter. Tapping an item opens GoodsDetailsActivity with that item's goods id.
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

public class PartsLimitActivity extends BaseActivityWithTitle{

    @BindView(R.id.grid_list_container)
    GridView mListContainer;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MallGoodsAdapter mGoodsAdapter;
    /**
     * Mode read from the intent, defaulting to 0; 0 picks the first title and any other value the
     * second. Because it indexes sells, only 0 or 1 can be sent, and other values throw
     * ArrayIndexOutOfBoundsException in getGoodsInfo.
     */
    private int type;
    /**
     * One-based number of the page last requested; it is rolled back when a load-more request
     * fails.
     */
    private int page = 1;
    /**
     * Page count taken from the latest response and compared with page to decide whether load-more
     * fetches anything.
     */
    private int totalPage;
    /**
     * Request value sent for each mode, indexed by type.
     */
    private String[] sells = new String[]{"p", "x"};
    /**
     * The adapter is built on this same instance, so clearing or appending here changes what the
     * grid shows once the adapter is updated.
     */
    private List<GoodsParam> mGoodsList = new ArrayList<>();

    @Override
    protected void loadContentView(ViewGroup parent) {
        LayoutInflater.from(this).inflate(R.layout.activity_parts_limit, parent, true);
        // bind must follow inflate so that the bound ids already exist in the activity's view
        // tree.
        ButterKnife.bind(this);

        type=getIntent().getIntExtra("goods_update_limit",0);

        // initUI must run before getGoodsInfo, because the response handler uses mGoodsAdapter and
        // mRefreshLayout.
        initUI();
        getGoodsInfo();
    }

    private void initUI() {
        if (type==0){
            setTitleText("配件升级");
        }else {
            setTitleText("限时购买");
        }
        mGoodsAdapter = new MallGoodsAdapter(this, mGoodsList);
        mListContainer.setAdapter(mGoodsAdapter);
        mListContainer.setOnItemClickListener(onItemClickListener);

        // The footer creator is registered statically on SmartRefreshLayout, not on
        // mRefreshLayout.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mRefreshLayout.setNoMoreData(false);
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // The grid is emptied right away and refilled when the page 1 response arrives.
            // finishRefresh ends the spinner without waiting for the request, because getGoodsInfo
            // returns before the response arrives.
            page = 1;
            mGoodsList.clear();
            mGoodsAdapter.notifyDataSetChanged();
            getGoodsInfo();
            mRefreshLayout.finishRefresh();
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Example with totalPage 3: pulls at page 1 and page 2 fetch pages 2 and 3. A pull at
            // page 3 takes the else branch, marks no more data and shows a toast.
            if (page < totalPage) {
                page++;
                getGoodsInfo();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(PartsLimitActivity.this, "已经没有更多数据！！！");
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent=new Intent(PartsLimitActivity.this,GoodsDetailsActivity.class);
            // position can index mGoodsList directly because the adapter shows that same list in
            // the same order.
            intent.putExtra("goods_id",mGoodsList.get(position).getGoodsid());
            startActivity(intent);
        }
    };

    /****************************************************网络数据******************************************************/

    private void getGoodsInfo() {
        NetworkManager.getGoodsUpdateList(page, sells[type], new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                parseGoodsInfoSuc(result);
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                // Undoes the page++ from load-more so the next attempt asks for the same page
                // again; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showBelowToast(PartsLimitActivity.this, "加载失败");
            }
        });
    }

    private void parseGoodsInfoSuc(String result) {
        ToastUtil.logResult("搜索产品", result);
        // A page 1 response replaces the list instead of appending to it, so a refresh does not
        // show items twice.
        if (page == 1) {
            mGoodsList.clear();
            mGoodsAdapter.updateList(mGoodsList);
        }
        Gson gson =new Gson();
        GoodsBean goodsBean=gson.fromJson(result, GoodsBean.class);
        // getData returning null throws before parsing, and a count that is not a decimal integer
        // makes parseInt throw NumberFormatException.
        totalPage=Integer.parseInt(goodsBean.getData().getCount());
        // A single page turns load-more off; any other count turns it on.
        if (totalPage==1){
            mRefreshLayout.setEnableLoadMore(false);
        }else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        // Appends this page's items after the ones already shown.
        mGoodsList.addAll(goodsBean.getData().getList());
        mGoodsAdapter.updateList(mGoodsList);
    }
}
