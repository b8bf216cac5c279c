/*
 * Shows a list of goods tags beside the goods for the selected tag, with further pages loaded on
 * pull-up. When the content view loads, the tags are fetched, the first tag is selected and page 1
 * of its goods is requested. Tapping another tag empties the goods list, resets paging and
 * requests again. The fields page, totalPage, tagId and requestSeq are shared by the click,
 * load-more and network callbacks. requestSeq lets a goods response that belongs to an earlier tag
 * be dropped. Tapping a goods row opens GoodsDetailsActivity with that row's id.
 */
package com.obvovik.client.ui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obvovik.client.R;
import com.obvovik.client.adapter.mall.GoodsForTagAdapter;
import com.obvovik.client.adapter.mall.GoodsTypeAdapter;
import com.obvovik.client.model.goods.GoodsBean;
import com.obvovik.client.model.goods.GoodsParam;
import com.obvovik.client.model.goods.GoodsTagBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分類
 */
public class GoodsMoreTagActivity extends BaseActivityWithTitle {
    @BindView(R.id.activity_goods_more_tag_list_container)
    ListView mTagContainer;
    @BindView(R.id.activity_goods_more_tag_name)
    TextView mTagNameTxt;
    @BindView(R.id.item_goods_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.item_goods_list_container)
    ListView mGoodsContainer;

    private GoodsTypeAdapter mTagAdapter;
    /**
     * The same list instance backs the tag adapter. It is cleared and refilled in place, then
     * passed back through updateList, and never replaced.
     */
    private List<GoodsTagBean.GoodsTagParam> mTagList = new ArrayList<>();
    private GoodsForTagAdapter mGoodsAdapter;
    private List<GoodsParam> mGoodsList = new ArrayList<>();
    /**
     * Taken from the response's count field and compared with page. Load-more only sends a request
     * while page is below it.
     */
    private int totalPage;
    /**
     * The 1-based page for the next goods request. It is reset to 1 whenever a tag is tapped.
     */
    private int page = 1;
    private String tagId;
    /**
     * Incremented on each tag tap. getGoodsInfo captures it, so a response started for an earlier
     * tag can be recognised and ignored.
     */
    private int requestSeq;

    @Override
    protected void loadContentView(ViewGroup contentView) {
        setTitleText("更多分类");

        LayoutInflater.from(this).inflate(R.layout.activity_goods_more_tag, contentView, true);

        // Binding must come before initUI, which uses the bound views.
        ButterKnife.bind(this);

        initUI();

        mTagList.clear();
        // Tags are fetched once here. The first goods request follows from parseTagInfoSuc once
        // the tags arrive.
        getTagInfo();
    }

    private void initUI() {
        mTagAdapter = new GoodsTypeAdapter(this, mTagList);
        mTagContainer.setAdapter(mTagAdapter);
        mTagContainer.setOnItemClickListener(onTagClickListener);

        mGoodsAdapter = new GoodsForTagAdapter(this, mGoodsList);
        mGoodsContainer.setAdapter(mGoodsAdapter);
        mGoodsContainer.setOnItemClickListener(onGoodsClickListener);

        // This is a static call, so it sets a default shared by SmartRefreshLayout instances
        // rather than configuring mRefreshLayout alone.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

        // Only pull-up loading is used; pull-down refresh is turned off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mRefreshLayout.setNoMoreData(false);
    }

    private AdapterView.OnItemClickListener onTagClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            tagId = mTagList.get(i).getGoodstagid();
            mTagAdapter.setSelectId(tagId);
            mTagNameTxt.setText(mTagList.get(i).getGoodstagname());

            // The list is emptied and page reset before the request, so parseGoodsInfoSuc sees
            // page 1. requestSeq is incremented so that a late page from the previous tag is
            // discarded.
            mGoodsList.clear();
            mGoodsAdapter.updateList(mGoodsList);

            page = 1;
            requestSeq++;
            mRefreshLayout.setNoMoreData(false);
            getGoodsInfo();
        }
    };

    private AdapterView.OnItemClickListener onGoodsClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(GoodsMoreTagActivity.this, GoodsDetailsActivity.class);
            intent.putExtra("goods_id", mGoodsList.get(i).getGoodsid());
            startActivity(intent);
        }
    };

    private void getTagInfo() {
        NetworkManager.getGoodsTagList(new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                parseTagInfoSuc(response);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
            }
        });
    }

    private void parseTagInfoSuc(String result) {
        GoodsTagBean bean = new Gson().fromJson(result, GoodsTagBean.class);
        mTagList.clear();
        mTagList.addAll(bean.getData());
        mTagAdapter.updateList(mTagList);

        // With no tags, tagId stays unset and no goods request is sent.
        if (mTagList.isEmpty()) {
            return;
        }

        // The first tag is selected by default, so goods appear without a tap.
        tagId = mTagList.get(0).getGoodstagid();
        mTagNameTxt.setText(mTagList.get(0).getGoodstagname());
        mTagAdapter.setSelectId(tagId);

        getGoodsInfo();
    }

    private void getGoodsInfo() {
        // Both values are captured now because a tag tap or a load-more can change page and
        // requestSeq before the callback runs.
        final int seq = requestSeq;
        final int reqPage = page;
        NetworkManager.getGoodsByTagList(page, tagId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                if (seq != requestSeq) {
                    return;
                }
                parseGoodsInfoSuc(response);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                dissmissLoading();
                // Example: page 3 is requested and fails while seq is still current and page is
                // still 3. page drops to 2, so the next pull retries page 3. A page-1 failure, or
                // one made stale by a tag tap, leaves page alone.
                if (seq == requestSeq && reqPage > 1 && page == reqPage) {
                    page--;
                }
            }
        });
    }

    private void parseGoodsInfoSuc(String result) {
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            mGoodsList.clear();
            mGoodsAdapter.updateList(mGoodsList);
        }

        GoodsBean bean = new Gson().fromJson(result, GoodsBean.class);
        // The count field is treated as the page total. A non-numeric value makes Integer.parseInt
        // throw.
        totalPage = Integer.parseInt(bean.getData().getCount());

        // A single page switches load-more off. Any other value, including 0, keeps it on.
        if (totalPage == 1) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        mGoodsList.addAll(bean.getData().getList());
        mGoodsAdapter.updateList(mGoodsList);
    }

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Example: with totalPage 3 and page 1, two pulls request pages 2 and 3, and a third
            // pull shows the no-more-data toast. The footer is finished right away, not when the
            // response arrives.
            if (page < totalPage) {
                page++;
                getGoodsInfo();

                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(GoodsMoreTagActivity.this, "已经没有更多数据！！！");
            }
        }
    };
}
