/*
 * Shows a paged list of product reviews for the goods id in the fragment arguments, with
 * pull-to-refresh and pull-up loading. The view is inflated and bound, and the first request is
 * sent, only once per instance; later onCreateView calls reuse that view. Each request records the
 * page and a load generation. A refresh bumps the generation so that answers from older requests
 * are dropped, and a failed page request rolls the page counter back. Successful answers are
 * parsed with Gson and added to mList, and then the whole adapter is refreshed.
 */
package com.obvovik.client.ui.fragment.mall.goods;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.CommentBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseFragment;
import com.obvovik.commonlib.ui.widget.RatingBar;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentFragment extends BaseFragment {
    @BindView(R.id.page_list_layout)
    RecyclerView mListLayout;
    @BindView(R.id.page_list_no_data_layout)
    RelativeLayout mNoDataImg;
    @BindView(R.id.page_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Cached root view, so a recreated view returns the same hierarchy with the rows it has
     * already loaded.
     */
    private View mView;
    private String goodsId;

    /**
     * Rows for the adapter; the list is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<CommentBean.DataBean.CommentParam>  mList = new ArrayList<>();
    /**
     * Taken from the response's count and compared with page, so it acts as the number of pages; 0
     * means there are no reviews.
     */
    private int totalPage;
    /**
     * One-based page of the latest request; load-more raises it before fetching, and a failed
     * request may lower it again.
     */
    private int page = 1;
    /**
     * Bumped on each refresh; a response whose captured value differs belongs to a load started
     * before that refresh.
     */
    private int loadGeneration;

    private AllPowerfulAdapter mAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds and starts loading; later calls would otherwise
        // rebuild the list and request it again.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.page_recycler_list, container, false);
            ButterKnife.bind(this, mView);
            initView();
            getCommentInfo();
        }

        // A View can have only one parent, so the cached view is detached from its old container
        // before it is returned; adding it again while attached throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        return mView;
    }


    private void initView() {
        // Requires arguments that hold "goods_id"; if getArguments() returns null, this throws.
        goodsId = getArguments().getString("goods_id");

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mListLayout.setLayoutManager(manager);
        setAdapter(mList);

        mRefreshLayout.setOnRefreshListener(onRefreshListener);  //设置下拉刷新监听
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener); // 设置上拉加载更多
        mRefreshLayout.setNoMoreData(false);
    }


    private void setAdapter(List<CommentBean.DataBean.CommentParam> list) {
        mAdapter = new AllPowerfulAdapter<CommentBean.DataBean.CommentParam>(R.layout.item_goods_comment, list) {
            @Override
            protected void convert(BaseViewHolder helper, CommentBean.DataBean.CommentParam item) {
                super.convert(helper, item);
                CCircleImageView itemImg = helper.getView(R.id.item_comment_portrait_img);
                Glide.with(getActivity()).load(item.getUserphoto()).into(itemImg);

                helper.setText(R.id.item_comment_name, item.getNickname());

                RatingBar itemScore = helper.getView(R.id.item_comment_score);
                // Converts the item's divide value with Float.valueOf for the star bar.
                itemScore.setStar(Float.valueOf(item.getDivide()));

                helper.setText(R.id.item_comment_content, item.getTitle());

                // Visibility is set in both branches because rows are recycled; a row that showed
                // images for an earlier item must be hidden again when the new item has none.
                final LinearLayout layout = helper.getView(R.id.item_comment_img_layout);
                if (item.getImg().size() == 0) {
                    layout.setVisibility(View.GONE);
                }else {
                    layout.setVisibility(View.VISIBLE);
                }

                // The layout's children are fixed image slots, and each one is cast to ImageView.
                // Slot i shows image i: with two URLs, slots 0 and 1 load them and every later
                // slot is hidden. URLs beyond the number of slots are not shown.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    ImageView img = (ImageView) layout.getChildAt(i);
                    if (i < item.getImg().size()) {
                        img.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(item.getImg().get(i)).into(img);
                    } else {
                        img.setVisibility(View.GONE);
                    }
                }

                helper.setText(R.id.item_comment_time, item.getGoodspingjiatime());
            }
        };

        mListLayout.setAdapter(mAdapter);
    }


    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Resets to the first page and bumps the generation before clearing, so a load-more
            // answer still in flight is discarded instead of being appended to the new list.
            page = 1;
            loadGeneration++;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getCommentInfo();

            // The refresh indicator closes as soon as the request is sent, not when its answer
            // arrives.
            mRefreshLayout.finishRefresh();
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Example: with totalPage 3, pages 1 and 2 lead to a fetch of the next page, while
            // page 3 takes the else branch and marks the list as complete.
            if (page < totalPage) {
                page++;
                getCommentInfo();

                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.finishLoadMore();
            }else {
                mRefreshLayout.finishLoadMore();

                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };


    /**
     * 获取商品评价信息
     */
    private void getCommentInfo() {
        // page and loadGeneration are copied before the call, so the callbacks can compare them
        // with the values current when the answer arrives.
        final int requestPage = page;
        final int generation = loadGeneration;
        NetworkManager.getGoodsCommentList(page, goodsId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
               // The answer is from a load started before a refresh; appending it would mix old
               // rows into the reloaded list.
               if (generation != loadGeneration) {
                   return;
               }
               parseCommentInfoSuc(result);
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.logError("商品评价",code,msg);
                // Undoes the increment made by load-more so the same page is asked for again.
                // Example: page 3 fails while page is still 3 and no refresh happened, so page
                // returns to 2 and the next load-more requests 3 again. Page 1 is never lowered.
                if (generation == loadGeneration && page == requestPage && page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 处理评价信息
     * @param result  评价结果
     */
    private void parseCommentInfoSuc(String result) {
        ToastUtil.logResult("商品评价",result);

        // Page 1 replaces the list instead of extending it; the check uses the current page field,
        // not the page the request was made for.
        if (page == 1) {
            mList.clear();
        }

        CommentBean commentBean = new Gson().fromJson(result, CommentBean.class);
        // Integer.parseInt throws NumberFormatException if count is not a decimal integer.
        totalPage = Integer.parseInt(commentBean.getData().getCount());
        mList.addAll(commentBean.getData().getList());

        // With no pages, the refresh layout is swapped for the empty-state layout. With one page,
        // pull-up loading is turned off; with more pages it is turned on again.
        if (totalPage == 0) {
            mNoDataImg.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }else if (totalPage == 1) {
            mRefreshLayout.setEnableLoadMore(false);
        }else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        mAdapter.notifyDataSetChanged();

    }

}
