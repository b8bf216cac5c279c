/*
 * Shows a store's introduction: a looping photo banner followed by the store's name, description
 * and address. All of it comes from the store details in the fragment arguments, with no network
 * request. The view is built and filled once and then reused on later onCreateView calls. Tapping
 * a banner image opens a full-screen photo viewer at that image, passing the same URL list the
 * banner shows.
 */
package com.obvovik.client.ui.fragment.mall.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvovik.client.R;
import com.obvovik.client.loader.banner.BannerImageLoader;
import com.obvovik.client.model.store.StoreDetailBean;
import com.obvovik.client.ui.activity.PhotoViewActivity;
import com.obvovik.client.ui.activity.mall.StoreActivity;
import com.obvovik.commonlib.ui.base.BaseFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺介绍
 *
 * @desc StoreIntroductionFragment
 */
public class StoreIntroductionFragment extends BaseFragment {


    @BindView(R.id.fragment_store_banner)
    Banner mBanner;
    @BindView(R.id.fragment_store_name)
    TextView nameTxt;
    @BindView(R.id.fragment_store_describe)
    TextView describeTxt;
    @BindView(R.id.fragment_store_address)
    TextView addressTxt;

    /**
     * The same list is handed to the banner and to the photo viewer, so the index given to the
     * click callback matches a position in it.
     */
    private List<String> mBannerList = new ArrayList<>();
    /**
     * Cached root view, so inflation, binding and banner setup run only once per fragment
     * instance.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_store_introduction, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }

        // The reused view may still belong to its previous container and must be detached before
        // it is returned again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initView() {
        // Needs "position" and a store details object under "merchant_info" in the arguments; a
        // missing bundle or store object fails with a NullPointerException.
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");
        ((StoreActivity) getActivity()).mViewPager.setViewPosition(mView, position);
        StoreDetailBean.DataBean storeInfo = (StoreDetailBean.DataBean) bundle.getSerializable("merchant_info");

        /**
         * 轮播图
         */
        mBannerList.clear();
        // Cleared first so the list holds only this store's banner URLs.
        mBannerList.addAll(storeInfo.getStorebanner());
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置小圆点显示位置
        mBanner.setIndicatorGravity(6);
        //设置是否可以滑动
        mBanner.setViewPagerIsScroll(true);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播间隔时间
        mBanner.setDelayTime(2000);
        mBanner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        mBanner.setImages(mBannerList);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                // The list goes in as a Serializable extra, which works because it is an
                // ArrayList; the viewer receives the URLs together with the tapped index.
                intent.putExtra("image list url", (Serializable) mBannerList);
                intent.putExtra("image click position", position);
                startActivity(intent);
            }
        });
        //开始轮播
        mBanner.start();


        nameTxt.setText(storeInfo.getStorename());
        describeTxt.setText(storeInfo.getStoreintroduce());
        addressTxt.setText(storeInfo.getStoreaddresss());

    }
}
