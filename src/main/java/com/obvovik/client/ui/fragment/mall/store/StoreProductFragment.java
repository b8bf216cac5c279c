/*
 * Shows one store's products: a banner of the store's images, a list of goods tags, and a paged
 * list of goods for the selected tag. The view is built once, and then a tag request runs. Its
 * first tag becomes the selection and triggers the first goods page. Tag taps and load-more
 * gestures both lead into getGoodsInfo, which reads the shared tagId and page fields, so those
 * must be set before it is called. Goods replies that arrive for a tag that is no longer selected
 * are dropped.
 */
package com.obvovik.client.ui.fragment.mall.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.obvovik.client.loader.banner.BannerImageLoader;
import com.obvovik.client.model.goods.GoodsBean;
import com.obvovik.client.model.goods.GoodsParam;
import com.obvovik.client.model.goods.GoodsTagBean;
import com.obvovik.client.model.store.StoreDetailBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.PhotoViewActivity;
import com.obvovik.client.ui.activity.mall.GoodsDetailsActivity;
import com.obvovik.client.ui.activity.mall.StoreActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseFragment;
import com.obvovik.commonlib.ui.widget.NestedListView;
import com.obvovik.commonlib.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreProductFragment extends BaseFragment {

    @BindView(R.id.store_product_banner)    Banner mBanner;
    @BindView(R.id.activity_goods_more_tag_list_container)  NestedListView mTagContainer;
    @BindView(R.id.activity_goods_more_tag_name)            TextView mTagNameTxt;
    @BindView(R.id.item_goods_refresh_layout)               SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.item_goods_list_container)               NestedListView mGoodsContainer;

    private View mView;
    private GoodsTypeAdapter mTagAdapter;
    private GoodsForTagAdapter mGoodsAdapter;

    /**
     * tagId is the selected goods tag and stays null until the tag list arrives; storeId comes
     * from the fragment arguments and is sent with every goods request.
     */
    private String tagId, storeId;
    private List<GoodsTagBean.GoodsTagParam> mTagList = new ArrayList<>();
    private List<GoodsParam> mGoodsList = new ArrayList<>();
    private List<String> mBannerList = new ArrayList<>();

    /**
     * page is the 1-based page last requested for the current tag; totalPage is read from each
     * goods response and caps load-more.
     */
    private int page = 1, totalPage;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // The inflated view is kept in mView, so setup and the tag request run once per fragment
        // instance, even when the framework asks for the view again.
        if(mView == null){
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_store_product,
                    container, false);
            ButterKnife.bind(this, mView);
            initView();
            getTagInfo();
        }

        // A reused view may still be attached to its old parent, and a view cannot be added to a
        // second parent, so it is detached before being returned.
        ViewGroup mViewGroup = (ViewGroup) mView.getParent();
        if(mViewGroup!=null)
            mViewGroup.removeView(mView);

        return mView;
    }

    private void initView(){
        // The arguments must hold "position", "nearby_storeId" and a non-null "merchant_info", and
        // the host must be a StoreActivity; otherwise this setup throws. The view and its position
        // are handed to that activity's pager.
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");

        ((StoreActivity)getActivity()).mViewPager.setViewPosition(mView, position);

        storeId = bundle.getString("nearby_storeId");
        StoreDetailBean.DataBean merchantInfo =
                (StoreDetailBean.DataBean)bundle.getSerializable("merchant_info");

        // The banner images are copied into mBannerList, which both the banner and the photo
        // viewer read.
        mBannerList.clear();
        mBannerList.addAll(merchantInfo.getStorebanner());

        // Both adapters get the same list objects that the parse methods later clear and refill,
        // so updateList redraws from shared data.
        mTagAdapter = new GoodsTypeAdapter(getActivity(), mTagList);
        mTagContainer.setAdapter(mTagAdapter);
        mTagContainer.setOnItemClickListener(onTagClickListener);

        mGoodsAdapter = new GoodsForTagAdapter(getActivity(), mGoodsList);
        mGoodsContainer.setAdapter(mGoodsAdapter);
        mGoodsContainer.setOnItemClickListener(onGoodsClickListener);

        //设置默认 Footer 为经典样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull
                    RefreshLayout layout) {
                // setDefaultRefreshFooterCreator is a static call, so this factory becomes the
                // default for SmartRefreshLayout as a class, not only for mRefreshLayout.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
        // Pull-to-refresh is off, and only load-more at the bottom is used; it drives paging
        // through onLoadMoreListener.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mRefreshLayout.setNoMoreData(false);

        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.isAutoPlay(true);
        mBanner.setViewPagerIsScroll(true);
        // The banner advances by itself every 2000 ms.
        mBanner.setDelayTime(2000);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setImages(mBannerList);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The photo viewer gets the full banner list and the tapped index; the
                // Serializable cast holds because mBannerList is an ArrayList.
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                intent.putExtra("image list url", (Serializable) mBannerList);
                intent.putExtra("image click position", position);

                startActivity(intent);
            }
        });
        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();
        mBanner.start();
    }

    private void getTagInfo(){
        // A failed tag request is ignored, so the tag list stays empty and no goods request is
        // sent.
        NetworkManager.getGoodsTagList(new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                parseTagInfoSuc(result);
            }

            @Override
            public void onFailed(String errMessage, String result) {
            }
        });
    }

    private void parseTagInfoSuc(String obj){
        // At least one tag must be in the data, because the first tag is read by index. It becomes
        // the default selection and starts the goods request with page still at 1.
        GoodsTagBean bean = new Gson().fromJson(obj, GoodsTagBean.class);
        mTagList.clear();
        mTagList.addAll(bean.getData());
        mTagAdapter.updateList(mTagList);

        mTagNameTxt.setText(mTagList.get(0).getGoodstagname());
        tagId = mTagList.get(0).getGoodstagid();
        mTagAdapter.setSelectId(tagId);
        getGoodsInfo();
    }

    private void getGoodsInfo(){
        // The tag is captured at send time, and a reply is dropped if tagId has changed since. For
        // example, page 2 of tag A is in flight, tag B is tapped, and when A's reply arrives it is
        // ignored.
        final String requestTagId = tagId;
        NetworkManager.getGoodsByStoreList(page, tagId, storeId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                if(TextUtils.equals(requestTagId, tagId)){
                    parseGoodsInfoSuc(result);
                }
            }

            @Override
            public void onFailed(String errMessage, String result) {
                // On failure page steps back, so the next load-more asks for the same page again.
                // Page 1 is never lowered, and a failed reply for an old tag leaves the new tag's
                // page alone.
                if(TextUtils.equals(requestTagId, tagId) && page > 1){
                    page--;
                }
            }
        });
    }

    private void parseGoodsInfoSuc(String obj){
        ToastUtil.logResult("商家商品信息", obj);
        // Page 1 replaces the shown list, and later pages append to it.
        if(page == 1) {
            mGoodsList.clear();
            mGoodsAdapter.updateList(mGoodsList);
        }

        GoodsBean bean = new Gson().fromJson(obj, GoodsBean.class);
        // The count field is taken as the number of pages and must parse as an integer. Load-more
        // is switched off only when it equals 1. A value of 0, for example, leaves it on, and
        // onLoadMore then finds page 1 not below 0 and reports no more data.
        totalPage = Integer.parseInt(bean.getData().getCount());
        if(totalPage == 1){
            mRefreshLayout.setEnableLoadMore(false);
        }else{
            mRefreshLayout.setEnableLoadMore(true);
        }

        mGoodsList.addAll(bean.getData().getList());
        mGoodsAdapter.updateList(mGoodsList);
    }


    private AdapterView.OnItemClickListener onTagClickListener =
            new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Choosing a tag resets paging to page 1 and clears the shown goods at once, before
            // the new page arrives.
            tagId = mTagList.get(position).getGoodstagid();
            mTagAdapter.setSelectId(tagId);
            mTagNameTxt.setText(mTagList.get(position).getGoodstagname());

            mGoodsList.clear();
            mGoodsAdapter.updateList(mGoodsList);

            page = 1;
            mRefreshLayout.setNoMoreData(false);
            getGoodsInfo();
        }
    };

    private AdapterView.OnItemClickListener onGoodsClickListener =
            new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
            // position indexes mGoodsList directly, which matches the adapter's rows because both
            // use the same list.
            intent.putExtra("goods_id", mGoodsList.get(position).getGoodsid());
            startActivity(intent);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // Example with totalPage 3: the first pull takes page from 1 to 2, the next from 2 to
            // 3, and the third shows the no-more-data state and toast. The loading footer is
            // closed right after the request is sent, not when the reply arrives.
            if(page < totalPage){
                page++;
                getGoodsInfo();

                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.finishLoadMore();
            }else{
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(getActivity(), "已经没有更多数据！！！");
            }
        }
    };
}
