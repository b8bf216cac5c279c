/*
 * Shows a store's reviews: the header scores come from the store details passed in the fragment
 * arguments, and the list below pages through the store's reviews from the network. onCreateView
 * builds the view once and starts the first fetch. Pull-to-refresh resets to page 1 and load-more
 * advances the page, and both go through getCommentInfo. Its callback hands the JSON to
 * parseCommentInfoSuc, which appends to mList and redraws. The shared state is page, totalPage and
 * loadGeneration, and a response or failure is acted on only if no refresh has happened since its
 * request was sent.
 */
package com.obvovik.client.ui.fragment.mall.store;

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
import android.widget.TextView;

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
import com.obvovik.client.model.store.StoreDetailBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.mall.StoreActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseFragment;
import com.obvovik.commonlib.ui.widget.RatingBar;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺评论
 *
 * @desc StoreCommentsFragment
 */
public class StoreCommentsFragment extends BaseFragment {

    @BindView(R.id.comment_complex_score)
    TextView complexScore;
    @BindView(R.id.comment_service_score_star)
    RatingBar serviceStar;
    @BindView(R.id.comment_service_score_txt)
    TextView serviceScore;
    @BindView(R.id.comment_goods_score_star)
    RatingBar goodsStar;
    @BindView(R.id.comment_goods_score_txt)
    TextView goodsScore;
    @BindView(R.id.page_list_layout)
    RecyclerView mListLayout;
    @BindView(R.id.page_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.page_list_no_data_layout)
    RelativeLayout mNoDataImg;

    /**
     * Backing list shared with the adapter by reference, so it is cleared and appended in place
     * and the adapter is then notified; it is never replaced.
     */
    private List<CommentBean.DataBean.CommentParam> mList = new ArrayList<>();
    private AllPowerfulAdapter mAdapter;
    /**
     * One-based number of the most recently requested page; reset to 1 on refresh and rolled back
     * by one when a later page fails.
     */
    private int page = 1;
    /**
     * Bumped on each refresh; each request captures it so callbacks from before the refresh can be
     * told apart and dropped.
     */
    private int loadGeneration;
    /**
     * Page count from the last response's count field; load-more asks for another page only while
     * page is below it.
     */
    private int totalPage;
    /**
     * Cached root view kept across view re-creation, so inflation, binding and the first network
     * load happen only once per fragment instance.
     */
    private View mView;
    private String storeId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_store_comment, container, false);
            ButterKnife.bind(this, mView);
            initView();
            getCommentInfo();
        }

        // A reused view may still be attached to the container it was last returned to, and a view
        // can have only one parent, so it is detached before being handed back.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initView() {

        // Requires arguments holding an int "position" and a serializable store details object
        // under "merchant_info"; a missing bundle or store object fails with a
        // NullPointerException.
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");
        ((StoreActivity) getActivity()).mViewPager.setViewPosition(mView, position);
        StoreDetailBean.DataBean storeInfo = (StoreDetailBean.DataBean) bundle.getSerializable("merchant_info");
        // Store id used by every comment request, so it must be set before getCommentInfo runs,
        // which the order in onCreateView ensures.
        storeId = storeInfo.getGoodsstroreid();

        complexScore.setText(storeInfo.getAvg());

        // 服务评分
        serviceStar.setStar(Float.valueOf(storeInfo.getAttitudescore()));
        // Float.valueOf throws if the score string is null or not a number; the text shows the
        // parsed float, so "4" is displayed as "4.0".
        serviceScore.setText("" + Float.valueOf(storeInfo.getAttitudescore()));

        // 产品质量评分
        goodsStar.setStar(Float.valueOf(storeInfo.getGoodsscore()));
        goodsScore.setText("" + Float.valueOf(storeInfo.getGoodsscore()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListLayout.setLayoutManager(layoutManager);
        // Wraps mList itself, so later changes to the list appear after notifyDataSetChanged.
        setAdapter(mList);

        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Load-more starts open; the response parsing turns it off for a single page and onLoadMore
        // marks the end once the last page is in.
        mRefreshLayout.setNoMoreData(false);
    }

    private void setAdapter(List<CommentBean.DataBean.CommentParam> list) {
        mAdapter = new AllPowerfulAdapter<CommentBean.DataBean.CommentParam>(R.layout.item_goods_comment, list) {

            @Override
            protected void convert(BaseViewHolder helper, final CommentBean.DataBean.CommentParam item) {
                super.convert(helper, item);

                CCircleImageView portraitImg = helper.getView(R.id.item_comment_portrait_img);
                Glide.with(getActivity()).load(item.getUserphoto()).into(portraitImg);
                helper.setText(R.id.item_comment_name, item.getNickname());

                RatingBar scoreStar = helper.getView(R.id.item_comment_score);
                scoreStar.setStar(Float.valueOf(item.getDivide()));

                helper.setText(R.id.item_comment_content, item.getTitle());

                LinearLayout imgLayout = helper.getView(R.id.item_comment_img_layout);

                // With no photos the whole strip is removed from layout; otherwise it is shown and
                // its slots are set below.
                if (item.getImg().size() == 0) {
                    imgLayout.setVisibility(View.GONE);
                } else {
                    imgLayout.setVisibility(View.VISIBLE);
                }
                // Rows are recycled, so each slot is set on every bind, and photos beyond the
                // number of child ImageViews are not shown. With 2 photos and 3 slots, slots 0 and
                // 1 load the photos and slot 2 is hidden.
                for (int i = 0; i < item.getImg().size(); i++) {
                    if (i < imgLayout.getChildCount()) {
                        ImageView mImg = (ImageView) imgLayout.getChildAt(i);
                        mImg.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(item.getImg().get(i)).into(mImg);
                    }
                }
                // INVISIBLE rather than GONE keeps empty slots taking space, so the visible photos
                // keep the same size and position as in rows with more photos.
                for (int i = item.getImg().size(); i < imgLayout.getChildCount(); i++) {
                    imgLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                }

                helper.setText(R.id.item_comment_time, item.getGoodspingjiatime());

            }
        };

        mListLayout.setAdapter(mAdapter);
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Restarts at page 1 and bumps the generation first, so an in-flight load-more
            // response cannot append old rows to the fresh list.
            page = 1;
            loadGeneration++;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getCommentInfo();
            // The refresh spinner ends right away, not when the request returns.
            mRefreshLayout.finishRefresh();
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // With totalPage 3, page 1 becomes 2, page 2 becomes 3, and at page 3 the layout is
            // marked as having no more data.
            if (page < totalPage) {
                page++;
                getCommentInfo();
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    private void getCommentInfo() {
        // Page and generation are captured at request time so the callbacks can compare them with
        // the state when the response arrives.
        final int requestPage = page;
        final int generation = loadGeneration;
        NetworkManager.getStoreCommentList(page, storeId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                if (generation != loadGeneration) {
                    return;
                }
                parseCommentInfoSuc(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                ToastUtil.logError("店铺评价", errorCode, errorMessage);
                // Rolls back a page advanced by load-more so the next load-more requests it again;
                // for example, a failed page 2 leaves page at 1. Page 1 is never lowered, and
                // nothing is undone if a refresh or another load has moved on.
                if (generation == loadGeneration && page == requestPage && page > 1) {
                    page--;
                }
            }
        });
    }

    private void parseCommentInfoSuc(String response) {
        ToastUtil.logResult("店铺评价", response);

        // The first page replaces the list, which also covers the initial load, where no refresh
        // has cleared anything.
        if (page == 1) {
            mList.clear();
        }
        CommentBean comment = new Gson().fromJson(response, CommentBean.class);
        // Integer.parseInt throws on a null or non-numeric count; the value is used as the number
        // of pages.
        totalPage = Integer.parseInt(comment.getData().getCount());

        mList.addAll(comment.getData().getList());

        // With zero pages the empty-state view replaces the whole refreshable list, so neither
        // refresh nor load-more is reachable afterwards. With one page load-more is disabled, and
        // with more pages it is re-enabled.
        if (totalPage == 0) {
            mNoDataImg.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else if (totalPage == 1) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        mAdapter.notifyDataSetChanged();

    }
}
