/*
 * Searches goods by a typed keyword and shows the results in a grid that loads further pages on
 * pull-up. Pressing the search button stores the keyword and requests page 1. Each pull-up then
 * requests the next page with the same keyword until the page total from the response is reached.
 * Returning to the screen or clearing the text empties the results and resets paging. Tapping a
 * result opens GoodsDetailsActivity with its goods id.
 */
package com.obvovik.client.ui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obvovik.client.R;
import com.obvovik.client.adapter.mall.MallGoodsAdapter;
import com.obvovik.client.model.goods.GoodsBean;
import com.obvovik.client.model.goods.GoodsParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  产品搜索
 */
public class GoodsSearchActivity extends BaseActivity {

    @BindView(R.id.activity_search_title_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.activity_search_title_search_edit)
    EditText mSearchEdit;
    @BindView(R.id.activity_search_title_search_btn)
    TextView mCommitBtn;
    @BindView(R.id.activity_search_no_data_img)
    ImageView nodataImg;
    @BindView(R.id.activity_search_grid_list_container)
    GridView mListContainer;
    @BindView(R.id.activity_search_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MallGoodsAdapter mGoodsAdapter;
    /**
     * The same list instance backs the grid adapter and is cleared or appended to in place.
     */
    private List<GoodsParam> mGoodsList = new ArrayList<>();
    /**
     * The page total from the last response's count field. It is 0 before any search, which keeps
     * onLoadMore from sending a request.
     */
    private int totalPage;
    private int page = 1;
    /**
     * Set only by searchClick, so text edited after a search does not change later load-more
     * requests.
     */
    private String mKeyword;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_search);

        ButterKnife.bind(this);

        // The listeners read mContext only when they fire, which is after this assignment.
        mContext = this;

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns. The adapter is notified right after the clear, so
        // the old rows disappear at once; with no pages counted, load-more waits for the next
        // search.
        page =1;
        totalPage = 0;
        mGoodsList.clear();
        mGoodsAdapter.updateList(mGoodsList);
    }

    private void initView() {
        mListContainer.setVisibility(View.VISIBLE);
        mGoodsAdapter = new MallGoodsAdapter(this, mGoodsList);
        mListContainer.setAdapter(mGoodsAdapter);
        mListContainer.setOnItemClickListener(onItemClickListener);

        // This is a static call, so it sets a default shared by SmartRefreshLayout instances
        // rather than configuring mRefreshLayout alone.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mRefreshLayout.setNoMoreData(false);

        // Typing never starts a search; the watcher only reacts when the field is emptied.
        mSearchEdit.addTextChangedListener(onTextWatcher);
    }

    private TextWatcher onTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Emptying the field clears the results and paging but leaves mKeyword as it was.
            if (editable.length() == 0) {
                page = 1;
                totalPage = 0;
                mGoodsList.clear();
                mGoodsAdapter.updateList(mGoodsList);
                nodataImg.setVisibility(View.GONE);
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
            intent.putExtra("goods_id", mGoodsList.get(i).getGoodsid());
            startActivity(intent);
        }
    };

    @OnClick(R.id.activity_search_title_back_btn)
    public void backClick() {
        onBackPressed();
    }

    @OnClick(R.id.activity_search_title_search_btn)
    public void searchClick() {
        // A blank keyword shows a toast and sends no request. Otherwise a new search starts
        // from page 1.
        if (TextUtils.isEmpty(mSearchEdit.getText().toString())) {
            ToastUtil.showToast(this, "请输入搜索内容");
            return;
        }
        page = 1;
        mKeyword = mSearchEdit.getText().toString();
        mRefreshLayout.setNoMoreData(false);
        getGoodsInfo();
    }

    private void getGoodsInfo() {
        showLoading();
        // The keyword is taken when the search button is pressed, so load-more pages use the same
        // text as the first page.
        NetworkManager.getGoodsByKeyList(page, mKeyword, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                parseGoodsInfoSuc(response);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                ToastUtil.logError("搜索产品", errCode, errMsg);
                // A failed later page rolls page back so the next pull retries it; for example, a
                // failed page 3 sets page to 2. A failed first page leaves page at 1.
                if (page > 1) {
                    page--;
                }
                dissmissLoading();
            }
        });
    }

    private void parseGoodsInfoSuc(String result) {
        dissmissLoading();

        ToastUtil.logResult("搜索产品", result);

        // Page 1 replaces the earlier results; later pages append to them.
        if (page == 1) {
            mGoodsList.clear();
            mGoodsAdapter.updateList(mGoodsList);
        }

        GoodsBean bean = new Gson().fromJson(result, GoodsBean.class);
        // The count field is treated as the page total. A non-numeric value makes Integer.parseInt
        // throw.
        totalPage = Integer.parseInt(bean.getData().getCount());

        mGoodsList.addAll(bean.getData().getList());
        mGoodsAdapter.updateList(mGoodsList);

        // Example: count 0 shows the no-data image. Count 1 with an empty list shows the image and
        // turns load-more off. Count 1 with rows only turns load-more off. Count 2 or more turns
        // load-more on.
        nodataImg.setVisibility(View.GONE);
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

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // The footer is finished right away, not when the response arrives. With page 2 of 2,
            // a pull shows the no-more-data toast instead of sending a request.
            if (page < totalPage) {
                page++;
                getGoodsInfo();

                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(mContext, "已经没有更多数据！！！");
            }
        }
    };
}
