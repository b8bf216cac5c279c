/*
 * Shows one product's details: the image banner, name, price range, freight, store, description,
 * detail images and recommended goods, along with buttons for specifications, buying, the store
 * and collecting. The detail request starts in onCreate, once per fragment instance, while the
 * view is inflated and bound only on the first onCreateView and reused afterwards.
 * parseGoodsInfoSuc fills the views from the Gson-parsed response and stores goodsModel, storeId
 * and the collect flag, which the click handlers read later. Collecting sends one request and, on
 * success, flips the local flag and icon.
 */
package com.obvovik.client.ui.fragment.mall.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.adapter.mall.MallGoodsAdapter;
import com.obvovik.client.loader.banner.BannerImageLoader;
import com.obvovik.client.model.goods.GoodsDetailBean;
import com.obvovik.client.model.goods.GoodsParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.PhotoViewActivity;
import com.obvovik.client.ui.activity.mall.GoodsDetailsActivity;
import com.obvovik.client.ui.activity.mall.StoreActivity;
import com.obvovik.client.ui.dialog.SpecificationDialog;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseFragment;
import com.obvovik.commonlib.ui.widget.NestedGridView;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailFragment extends BaseFragment {
    @BindView(R.id.fragment_goods_detail_banner)
    Banner mBanner;
    @BindView(R.id.fragment_goods_detail_name)
    TextView goodsName;
    @BindView(R.id.fragment_goods_detail_price)
    TextView goodsPrice;
    @BindView(R.id.fragment_goods_detail_freight)
    TextView mFreight;
    @BindView(R.id.fragment_goods_detail_store_img)
    CCircleImageView mStoreImg;
    @BindView(R.id.fragment_goods_detail_store_name)
    TextView mStoreName;
    @BindView(R.id.detail_content_txt)
    TextView mContentTxt;
    @BindView(R.id.detail_img_layout)
    LinearLayout mImgLayout;
    @BindView(R.id.detail_goods_recom_list_container)
    NestedGridView mListContainer;
    @BindView(R.id.fragment_goods_details_collect_img)
    ImageView collectImg;

    /**
     * Cached root view, returned again when the view is recreated.
     */
    private View mView;
    private String goodsId;
    /**
     * Assigned at the end of parseGoodsInfoSuc and null until then.
     */
    private String storeId;

    /**
     * Parsed product data handed to the specification dialog; it stays null until the detail
     * answer has been handled.
     */
    private GoodsDetailBean.DataBean goodsModel;
    /**
     * Local collect state; it is set from the response, flipped after each successful collect
     * request, and decides which icon is shown.
     */
    private boolean isCollect;

    /**
     * Also sent whole to the photo viewer, which relies on it being an ArrayList for the
     * Serializable cast.
     */
    private List<String> mBannerList = new ArrayList<>();
    private List<String> mImgList = new ArrayList<>();
    private List<GoodsParam> mGoodsList = new ArrayList<>();
    private MallGoodsAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments with "goods_id". Starting the request here rather than in
        // onCreateView keeps it from repeating when the view is recreated.
        goodsId = getArguments().getString("goods_id");
        getGoodsInfo();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goods_detail, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }

        // A View can have only one parent, so the cached view leaves its old container before it
        // is returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        return mView;
    }

    private void initView() {
        //商品图片轮播初始化
        mBanner.setBannerStyle(1);  //设置指示器样式
        mBanner.setIndicatorGravity(6);  //设置指示器位置
        mBanner.isAutoPlay(true); //设置自动轮播
        mBanner.setViewPagerIsScroll(true); // 设置viewPager是否可以滚动
        mBanner.setDelayTime(2000); //设置轮播延时时间为2s
        mBanner.setImageLoader(new BannerImageLoader()); //设置图片加载器
        //设置图片点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                // The cast selects the Serializable overload of putExtra. The viewer receives the
                // full image list together with the tapped index.
                intent.putExtra("image list url", (Serializable) mBannerList);
                intent.putExtra("image click position", position);
                startActivity(intent);
            }
        });
        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();
    }

    //选择规格
    @OnClick(R.id.fragment_goods_detail_specification_id)
    public void specificationClick() {
        // goodsModel stays null until the detail response has been parsed; there is nothing to
        // choose from until then.
        if (goodsModel == null) {
            return;
        }
        SpecificationDialog sDialog = new SpecificationDialog(getActivity(), true, true);
        sDialog.initData(goodsModel);
        sDialog.show();
    }

    //去往店铺
    @OnClick({R.id.fragment_goods_detail_store_item, R.id.fragment_goods_detail_store_btn})
    public void itemStoreClick() {
        Intent intent = new Intent(getActivity(), StoreActivity.class);
        // Before the detail answer is handled, storeId is null, so the store page receives a null
        // id.
        intent.putExtra("nearby_storeId",storeId);
        startActivity(intent);
    }

    //是否收藏
    @OnClick(R.id.fragment_goods_detail_collect_btn)
    public void isCollectClick() {
        toCollect();
    }

    //立即购买
    @OnClick(R.id.fragment_goods_detail_buy_now_btn)
    public void buyNowClick() {
        if (goodsModel == null) {
            return;
        }
        // Buy now opens the same specification dialog, with the same arguments, as the
        // specification row.
        SpecificationDialog sDialog = new SpecificationDialog(getActivity(), true, true);
        sDialog.initData(goodsModel);
        sDialog.show();
    }

    /**
     * 获取商品详情
     */
    private void getGoodsInfo() {
        NetworkManager.getGoodsDetailInfo(goodsId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                parseGoodsInfoSuc(result);
            }

            @Override
            public void onFailed(String code, String msg) {
                // Failures are only logged, and the views keep whatever they showed before.
                ToastUtil.logError("商品详情",code,msg);
            }
        });
    }


    /**
     * 处理商品详情
     * @param result    商品详情
     */
    private void parseGoodsInfoSuc(String result) {
        ToastUtil.logResult("商品详情",result);
        // The page may have been closed before the answer came; its images cannot load any more.
        if (!isAdded()) {
            return;
        }

        // Every later step reads from getData() and its store object, so both must be present in
        // the response.
        GoodsDetailBean goodsInfo = new Gson().fromJson(result, GoodsDetailBean.class);
        goodsModel = goodsInfo.getData();
        mBannerList.clear();
        mBannerList.addAll(goodsInfo.getData().getGoodslbimg());
        mBanner.setImages(mBannerList);
        mBanner.start();

        goodsName.setText(goodsInfo.getData().getGoodsname());
        // Example: a minmoney of 12 and a maxmoney of 30 give "¥12-30"; the two values are joined
        // as they arrive, even when they are equal.
        goodsPrice.setText("¥" + goodsInfo.getData().getMinmoney() + "-" + goodsInfo.getData().getMaxmoney());

        mFreight.setText(goodsInfo.getData().getGoodsfreight());

        Glide.with(this).load(goodsInfo.getData().getStore().getStoreimg()).into(mStoreImg);
        mStoreName.setText(goodsInfo.getData().getStore().getStorename());
        // Kept for toCollect and also used right away to choose the icon.
        isCollect = goodsInfo.getData().isCollect();
        if (goodsInfo.getData().isCollect()) {
            collectImg.setImageResource(R.drawable.icon_shoucang_pressed);
        }else {
            collectImg.setImageResource(R.drawable.icon_shoucang_normal);
        }

        mContentTxt.setText(goodsInfo.getData().getGoodscontent());

        //详情图片列表
        mImgList.clear();
        mImgList.addAll(goodsInfo.getData().getGoodsxqimg());

        // Each URL gets a new full-width ImageView inserted at index i, so the detail images
        // appear in order ahead of any children the layout already had.
        for (int i = 0; i < mImgList.size(); i++){
            ImageView img = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            img.setLayoutParams(params);
            Glide.with(getActivity()).load(mImgList.get(i)).into(img);
            mImgLayout.addView(img,i);
        }

        //商品推荐
        mGoodsList.clear();
        mGoodsList.addAll(goodsInfo.getData().getRecommend());
        // A new adapter over mGoodsList is built on each parse, and the item listener is attached
        // to the grid.
        mAdapter = new MallGoodsAdapter(getActivity(), mGoodsList);
        mListContainer.setAdapter(mAdapter);
        mListContainer.setOnItemClickListener(onItemClickListener);

        // Set last; the store buttons send a null id until this point is reached.
        storeId = goodsInfo.getData().getStore().getGoodsstroreid();
    }


    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
            // position indexes mGoodsList, the list the adapter was built over.
            String itemId = mGoodsList.get(position).getGoodsid();
            intent.putExtra("goods_id", itemId);
            startActivity(intent);
            // Finishing the current activity means Back goes to the screen before it rather than
            // to this product.
            getActivity().finish();
        }
    };



    /**
     * 收藏/取消收藏
     */
    private void toCollect() {
        // The same request is sent to collect and to uncollect; the client sets the new state only
        // by flipping its own flag on success.
        NetworkManager.getGoodsCollect(goodsId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                if (isCollect) {
                    isCollect = false;
                    collectImg.setImageResource(R.drawable.icon_shoucang_normal);
                }else {
                    isCollect = true;
                    collectImg.setImageResource(R.drawable.icon_shoucang_pressed);
                }
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

}
