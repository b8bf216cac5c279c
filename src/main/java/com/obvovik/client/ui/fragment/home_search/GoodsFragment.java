/*
 * Shows goods matching a search keyword in a grid, loaded one page at a time with load-more and no
 * pull-to-refresh. Each resume clears the list and requests page 1 again. Load-more increments
 * page and requests the next one while the page limit from the last reply allows it. Replies land
 * in parseGoodsInfoSuc, which replaces the list on page 1 and appends otherwise, then sets the
 * empty image and whether load-more stays enabled. The keyword comes from the constructor and
 * survives recreation through the saved-state Bundle.
 */
package com.obvovik.client.ui.fragment.home_search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obvovik.client.R;
import com.obvovik.client.adapter.mall.MallGoodsAdapter;
import com.obvovik.client.model.goods.GoodsBean;
import com.obvovik.client.model.goods.GoodsParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.mall.GoodsDetailsActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseFragment;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 商品
 *
 *
 */
@SuppressLint("ValidFragment")
public class GoodsFragment extends BaseFragment {
    /**
     * The inflated root is kept across onCreateView calls, so the view and its bound fields are
     * built only once.
     */
    private View mView;
    @BindView(R.id.home_search_no_data_img)
    ImageView nodataImg;
    @BindView(R.id.home_search_grid_list_container)
    GridView mListContainer;
    @BindView(R.id.home_search_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MallGoodsAdapter mGoodsAdapter;
    /**
     * The data the grid shows. Item clicks index into it by position, so it must stay in the same
     * order the adapter displays.
     */
    private List<GoodsParam> mGoodsList = new ArrayList<>();
    private int page = 1;
    /**
     * Page limit from the latest reply's count; 0 until the first reply arrives.
     */
    private int totalPage;
    private String mEditText;

    /**
     * With this constructor mEditText stays null unless onCreate restores it from saved state.
     */
    public GoodsFragment() {
    }

    public GoodsFragment(String txt) {
        this.mEditText = txt;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keyword is stored because a system-recreated fragment is built with the no-argument
        // constructor.
        outState.putString("mEditText", mEditText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the current value when the key is absent.
        if (savedInstanceState != null) mEditText = savedInstanceState.getString("mEditText", mEditText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goods2, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }
        ViewGroup mViewParent = (ViewGroup) mView.getParent();
        // A View can have only one parent, so the cached root is detached from its old container
        // before it is returned for reuse.
        if (mViewParent != null) {
            mViewParent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts over from page 1, so coming back from the detail screen reloads the
        // first page.
        page = 1;
        mGoodsList.clear();
        mGoodsAdapter.updateList(mGoodsList);
        getGoodsInfo();
    }

    private void initView() {
        mListContainer.setVisibility(View.VISIBLE);
        mGoodsAdapter = new MallGoodsAdapter(getActivity(), mGoodsList);
        mListContainer.setAdapter(mGoodsAdapter);
        mListContainer.setOnItemClickListener(onItemClickListener);

        setDefaultRefreshCreators();
        // Refresh is off; the list restarts only through onResume.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mRefreshLayout.setNoMoreData(false);
    }

    /**
     * These setters are static on SmartRefreshLayout, so the classic header and footer become
     * defaults beyond this fragment.
     */
    private static void setDefaultRefreshCreators() {
        //设置 Footer 为 经典 样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

        //设置 Header 为 经典 样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context).setDrawableSize(20);
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
            intent.putExtra("goods_id", mGoodsList.get(position).getGoodsid());
            startActivity(intent);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // Example: with totalPage 3 and page 3 the else branch runs. finishLoadMore is called
            // right after the request is sent, not when its reply comes.
            if (page < totalPage) {
                page++;
                getGoodsInfo();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(getActivity(), "已经没有更多数据！！！");
            }
        }
    };

    /**
     * ---------------------------商品---------------------------------------------
     */
    private void getGoodsInfo() {
        NetworkManager.getGoodsByKeyList(page, mEditText, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                parseGoodsInfoSuc(response);
            }

            @Override
            public void onFailed(String error, String msg) {
                // Rolls back the load-more increment so the same page is asked for again; no
                // message is shown on failure here.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void parseGoodsInfoSuc(String response) {
        // Page 1 replaces the list, so two page-1 replies after quick resumes leave one copy of
        // the items, not two.
        if (page == 1) {
            mGoodsList.clear();
            mGoodsAdapter.updateList(mGoodsList);
        }
        GoodsBean goodsBean = new Gson().fromJson(response, GoodsBean.class);
        // parseInt throws NumberFormatException if count is not a number.
        totalPage = Integer.parseInt(goodsBean.getData().getCount());
        mGoodsList.addAll(goodsBean.getData().getList());
        mGoodsAdapter.updateList(mGoodsList);
        nodataImg.setVisibility(View.GONE);
        // Example: count "0" shows the empty image. "1" disables load-more and shows the image
        // only if the list is empty. "2" or more re-enables load-more.
        if (totalPage == 0) {
            nodataImg.setVisibility(View.VISIBLE);
        } else if (totalPage == 1) {
            if (mGoodsList.size() == 0) {
                nodataImg.setVisibility(View.VISIBLE);
            }
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }
}
