/*
 * Builds the shop home screen: two image banners, a category grid, a recommended-goods grid, two
 * accessory tiles and a paged goods list, each opening a goods screen when tapped. Each onResume
 * empties every list and sends two requests. One fills the banners, categories, recommendations
 * and tiles in a single parse; the other fills page one of the goods list. Scrolling to the bottom
 * raises page and requests the next page, which parseMoreInfoSuc appends, and totalPage from the
 * last response decides when to stop. The inflated view, adapters and listeners are built once and
 * reused, while the list fields are shared between the response parsers, the adapters and the
 * click listeners, which index them by position.
 */
package com.obvovik.client.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.obvovik.client.adapter.mall.MallRecomAdapter;
import com.obvovik.client.adapter.mall.MallTypeAdapter;
import com.obvovik.client.loader.banner.BannerImageLoader;
import com.obvovik.client.model.goods.GoodsBean;
import com.obvovik.client.model.goods.GoodsParam;
import com.obvovik.client.model.goods.MallHomeBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.mall.GoodsDetailsActivity;
import com.obvovik.client.ui.activity.mall.GoodsMoreTagActivity;
import com.obvovik.client.ui.activity.mall.GoodsSearchActivity;
import com.obvovik.client.ui.activity.mall.GoodsTagActivity;
import com.obvovik.client.ui.activity.mall.PartsLimitActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.OnItemRecyClickListener;
import com.obvovik.commonlib.ui.SpacesItemDecoration;
import com.obvovik.commonlib.ui.widget.NestedGridView;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.UIUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商城
 *
 */
public class MallFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.fragment_mall_top_banner)
    Banner mTopBanner;
    @BindView(R.id.fragment_mall_search_layout)
    EditText mSearchBtn;
    @BindView(R.id.fragment_mall_type_list_container)
    NestedGridView mTypeContainer;
    @BindView(R.id.fragment_mall_middle_banner)
    Banner mMidBanner;
    @BindView(R.id.fragment_mall_peijian_layout)
    LinearLayout peiLayout;
    @BindView(R.id.fragment_mall_peijian_one_img)
    ImageView peiOneImg;
    @BindView(R.id.fragment_mall_peijian_two_img)
    ImageView peiTwoImg;
    @BindView(R.id.fragment_mall_recom_list_container)
    RecyclerView mRecomContainer;
    @BindView(R.id.fragment_mall_more_list_container)
    NestedGridView mMoreContainer;
    @BindView(R.id.fragment_mall_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MallTypeAdapter mTagAdapter;
    private MallRecomAdapter mRecomAdapter;
    private MallGoodsAdapter mGoodsAdapter;

    /**
     * Banner source items; the banner click listeners read goods ids from these by the clicked
     * position, so they must stay in the same order as mTopList and mMidList.
     */
    private List<MallHomeBean.DataBean.LunboBean> mTopBannerList = new ArrayList<>();
    private List<MallHomeBean.DataBean.RelunboBean> mMidBannerList = new ArrayList<>();
    /**
     * Image URLs handed to the banners, one per entry of the matching bean list, so index i of
     * each pair refers to the same item.
     */
    private List<String> mTopList = new ArrayList<>();
    private List<String> mMidList = new ArrayList<>();
    private List<MallHomeBean.DataBean.PeixianBean> mPeiList = new ArrayList<>();
    private List<MallHomeBean.DataBean.MallTagBean> mTagList = new ArrayList<>();
    private List<MallHomeBean.DataBean.RelistBean> mRecomList = new ArrayList<>();
    private List<GoodsParam> mGoodsList = new ArrayList<>();
    /**
     * Goods-list page last requested: set to 1 on each onResume, raised by load-more and lowered
     * again if that request fails.
     */
    private int page = 1;
    /**
     * Page count from the last goods response; it stays 0 until one arrives, so a load-more before
     * then takes the no-more-data branch, since page 1 is not below 0.
     */
    private int totalPage;

    private View mView;

    /**
     * Extra key under which onClick passes 0 for the first accessory tile and 1 for the second.
     */
    public static final String GOODS_UPDATE_OR_LIMIT = "goods_update_limit";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and set up only once per fragment instance; later calls
        // return the same view, so adapters and listeners are not attached twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_mall, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }
        // A View can have only one parent, and the cached view may still sit in the container from
        // a previous call; returning it attached would make the framework's addView throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1 and reloads both requests, so the home data is refetched
        // each time the fragment becomes visible again. The lists, and the views that show them,
        // stay empty until the responses arrive.
        page=1;
        // Clears a no-more-data state left from the previous visit so load-more works again from
        // page 1.
        mRefreshLayout.setNoMoreData(false);
        mTopBannerList.clear();
        mMidBannerList.clear();
        mTopList.clear();
        mMidList.clear();
        mTagList.clear();
        mRecomList.clear();
        mGoodsList.clear();
        mTopBanner.setImages(mTopList).start();
        mMidBanner.setImages(mMidList).start();
        mTagAdapter.updateList(mTagList);
        mRecomAdapter.updateList(mRecomList);
        mGoodsAdapter.updateList(mGoodsList);
        getRecomBanner();
        getMoreProduct();
    }

    @OnClick(R.id.fragment_mall_search_layout)
    public void searchClick() {
        Intent searchIntent = new Intent(getActivity(), GoodsSearchActivity.class);
        startActivity(searchIntent);
    }

    private void initView() {
        mTopBanner.setBannerStyle(1);
        mTopBanner.setIndicatorGravity(6);
        mTopBanner.isAutoPlay(true);
        mTopBanner.setViewPagerIsScroll(true);
        mTopBanner.setDelayTime(2000);
        mTopBanner.setImageLoader(new BannerImageLoader());
        // position is the banner page index and indexes mTopBannerList directly, because mTopList
        // was built from it in the same order.
        mTopBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //跳商品详情
                Intent goodsIntent = new Intent(getActivity(), GoodsDetailsActivity.class);
                goodsIntent.putExtra("goods_id", mTopBannerList.get(position).getGoodsid());
                startActivity(goodsIntent);
            }
        });
        mTopBanner.setFocusable(true);
        mTopBanner.setFocusableInTouchMode(true);
        mTopBanner.requestFocus();

        mMidBanner.setBannerStyle(1);
        mMidBanner.setIndicatorGravity(6);
        mMidBanner.isAutoPlay(true);
        mMidBanner.setViewPagerIsScroll(true);
        mMidBanner.setDelayTime(2000);
        mMidBanner.setImageLoader(new BannerImageLoader());
        mMidBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //跳商品详情
                Intent goodsIntent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // Same pairing as the top banner: mMidList was built from mMidBannerList index by
                // index.
                goodsIntent.putExtra("goods_id", mMidBannerList.get(position).getGoodsid());
                startActivity(goodsIntent);
            }
        });

        mTagAdapter = new MallTypeAdapter(getActivity(), mTagList);
        mTypeContainer.setAdapter(mTagAdapter);
        mTypeContainer.setOnItemClickListener(onTagClickListener);

        mRecomAdapter = new MallRecomAdapter(getActivity(), mRecomList);
        // Three columns with the first recommended item spanning all of them, e.g. item 0 fills
        // row one, items 1 to 3 share row two, items 4 to 6 row three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        mRecomContainer.setLayoutManager(gridLayoutManager);
        mRecomContainer.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), 3));
        mRecomContainer.setAdapter(mRecomAdapter);
        mRecomAdapter.setOnItemRecyClickListener(onItemRecyClickListener);

        // Every child of the accessory row gets this fragment as listener; onClick acts only on
        // the first two children, so any further child does nothing when tapped.
        for (int i = 0; i < peiLayout.getChildCount(); i++) {
            peiLayout.getChildAt(i).setOnClickListener(this);
        }

        mGoodsAdapter = new MallGoodsAdapter(getActivity(), mGoodsList);
        mMoreContainer.setAdapter(mGoodsAdapter);
        mMoreContainer.setOnItemClickListener(onGoodsItemClickListener);

        // The creators are static, so they set defaults for every SmartRefreshLayout in the
        // process, not just this one.
        setDefaultRefreshCreators();

        mRefreshLayout.setOnLoadMoreListener(loadMoreListener);
        mRefreshLayout.setNoMoreData(false);
        // Pull-to-refresh is off; fresh data comes from onResume instead, and the layout serves
        // only bottom load-more.
        mRefreshLayout.setEnableRefresh(false);
    }

    private static void setDefaultRefreshCreators() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setDrawableSize(20);
                return footer;
            }
        });
    }

    private AdapterView.OnItemClickListener onTagClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The last cell of the grid opens the all-categories screen; every other position
            // reads the tag id and name from mTagList at that same position.
            if (position != parent.getAdapter().getCount() - 1) {
                String goodsTagId = mTagList.get(position).getGoodstagid();
                String tagName = mTagList.get(position).getGoodstagname();
                Intent tagIntent = new Intent(getActivity(), GoodsTagActivity.class);
                tagIntent.putExtra("goods_tagid", goodsTagId);
                tagIntent.putExtra("goods_tag_name", tagName);
                startActivity(tagIntent);
            } else {
                Intent tagMoreIntent = new Intent(getActivity(), GoodsMoreTagActivity.class);
                startActivity(tagMoreIntent);
            }
        }
    };

    private OnItemRecyClickListener onItemRecyClickListener = new OnItemRecyClickListener() {
        @Override
        public void onItemRecyClick(View view, int position) {
            Intent goodsIntent = new Intent(getActivity(), GoodsDetailsActivity.class);
            // The position from the recycler is used as-is as an index into mRecomList, the list
            // the adapter was given.
            goodsIntent.putExtra("goods_id", mRecomList.get(position).getGoodsid());
            startActivity(goodsIntent);
        }
    };

    private AdapterView.OnItemClickListener onGoodsItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent goodsIntent = new Intent(getActivity(), GoodsDetailsActivity.class);
            goodsIntent.putExtra("goods_id", mGoodsList.get(position).getGoodsid());
            startActivity(goodsIntent);
        }
    };

    @Override
    public void onClick(View v) {
        // Children are compared by identity: child 0 opens the parts screen with extra 0, child 1
        // with extra 1.
        if ((v == peiLayout.getChildAt(0))) {
            //配件升级
            Intent peijian5intent = new Intent(getActivity(), PartsLimitActivity.class);
            peijian5intent.putExtra(GOODS_UPDATE_OR_LIMIT, 0);
            startActivity(peijian5intent);
        } else if ((v == peiLayout.getChildAt(1))) {
            //配件限购
            Intent peijian6intent = new Intent(getActivity(), PartsLimitActivity.class);
            peijian6intent.putExtra(GOODS_UPDATE_OR_LIMIT, 1);
            startActivity(peijian6intent);
        }
    }

    /**
     * 请求商城首页轮播及推荐数据
     */
    private void getRecomBanner() {
        // A failure is ignored, so the banners, categories and recommendations stay as onResume
        // emptied them until the next resume.
        NetworkManager.getMallRecom(new CommonHttpResponser() {
            @Override
            public void onSuccess(String body) {
                ParseMallRecomInfo(body);
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

    /**
     * Replaces every list it fills with the parsed data rather than appending, so a late duplicate
     * response does not double the entries.
     */
    private void ParseMallRecomInfo(String body) {
        // The answer can come after the user has left the app; there is nothing left to show it in.
        if (getActivity() == null) {
            return;
        }
        ToastUtil.logResult("商城首页类别",body);
        MallHomeBean recomBean = new Gson().fromJson(body, MallHomeBean.class);
        mMidBannerList.clear();
        mTopBannerList.clear();
        mTopList.clear();
        mMidList.clear();
        mTopBannerList.addAll(recomBean.getData().getLunbo());
        mMidBannerList.addAll(recomBean.getData().getRelunbo());
        // Each banner item adds one URL at the same index, e.g. three lunbo entries give an
        // mTopList of three URLs in that order.
        for (int i = 0; i < mTopBannerList.size(); i++) {
            mTopList.add(i, mTopBannerList.get(i).getLunboimg());
        }
        for (int i = 0; i < mMidBannerList.size(); i++) {
            mMidList.add(i, mMidBannerList.get(i).getGoodslbimg());
        }
        // The new image lists are set before start() so the banners rebuild with them.
        mTopBanner.setImages(mTopList);
        mMidBanner.setImages(mMidList);
        mTopBanner.start();
        mMidBanner.start();

        mTagList.clear();
        mTagList.addAll(recomBean.getData().getTag());
        mTagAdapter.updateList(mTagList);

        mRecomList.clear();
        mRecomList.addAll(recomBean.getData().getRelist());
        mRecomAdapter.updateList(mRecomList);

        // Images load only for exactly one or two accessory entries: with one, only peiOneImg is
        // filled; with two, both; with none or three and more, neither view is loaded and both
        // keep what they showed before.
        mPeiList.clear();
        mPeiList.addAll(recomBean.getData().getPeixian());
        if (mPeiList.size() == 1) {
            // Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this).load(mPeiList.get(0).getImgurl()).into(peiOneImg);
        }
        if (mPeiList.size() == 2) {
            Glide.with(this).load(mPeiList.get(0).getImgurl()).into(peiOneImg);
            Glide.with(this).load(mPeiList.get(1).getImgurl()).into(peiTwoImg);
        }
    }

    /**
     * 商城首页更多商品列表请求
     */
    private void getMoreProduct() {
        // Sends the current page value, so load-more must raise page before calling this.
        NetworkManager.getMallMoreProduct(page, new CommonHttpResponser() {
            @Override
            public void onSuccess(String body) {
                parseMoreInfoSuc(body);
            }

            @Override
            public void onFailed(String code, String msg) {
                // Undoes the load-more increment so the same page is asked for again, e.g. page 3
                // failing sets page back to 2 and the next load-more asks for 3 again; page 1 is
                // never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void parseMoreInfoSuc(String body) {
        // Page 1 replaces the list; any later page is appended to it.
        if (page == 1) {
            mGoodsList.clear();
        }
        GoodsBean moreBean = new Gson().fromJson(body, GoodsBean.class);
        mGoodsList.addAll(moreBean.getData().getList());
        // count is taken as the number of pages and compared with page in load-more; a non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        totalPage = Integer.parseInt(moreBean.getData().getCount());
        mGoodsAdapter.updateList(mGoodsList);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play follows onStart and onStop, so the banners scroll only while the fragment is
        // started.
        mTopBanner.startAutoPlay();
        mMidBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mTopBanner.stopAutoPlay();
        mMidBanner.stopAutoPlay();
    }

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // With totalPage 3: page 1 goes to 2 and 2 to 3, each fetching that page; at page 3
            // the else branch ends loading with no more data.
            if (page < totalPage) {
                page++;
                getMoreProduct();
                // The footer is closed at once, not when the response arrives; the new items
                // appear when parseMoreInfoSuc updates the adapter.
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.finishLoadMore();
            } else {
                // Marks that there is no more data and shows a toast; onResume clears this flag
                // again.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
               ToastUtil.showBelowToast(getActivity(),"没有更多数据！");
            }
        }
    };
}
