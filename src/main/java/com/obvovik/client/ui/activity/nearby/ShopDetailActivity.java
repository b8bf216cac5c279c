/*
 * Shows one store's details. A store id is read from the launching extras, and on every resume the
 * store's record is fetched over the network, parsed with Gson and shown as the name, address, two
 * phone numbers, a row of colored tags and an image carousel. The parsed record is kept in bean,
 * which the address click needs before it can open a map, while the phone clicks read back the
 * displayed texts and open the dialer. A share button builds a web link from the store id and
 * opens a social share panel, and carousel autoplay follows onStart and onStop.
 */
package com.obvovik.client.ui.activity.nearby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obvovik.client.R;
import com.obvovik.client.loader.banner.BannerImageLoader;
import com.obvovik.client.model.nearby.ShopDetailBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.UIUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情界面
 */

public class ShopDetailActivity extends BaseActivityWithTitle {

    @BindView(R.id.activity_shop_details_banner)
    Banner mBanner;//轮播界面
    @BindView(R.id.activity_shop_detail_store_name)
    TextView mStoreName;//商店名称
    @BindView(R.id.activity_shop_detail_address_txt)
    TextView mAddressTxt;//商店地址
    /**
     * Despite the names, mMobileTxt shows store_owner_tel and is dialed by the phone layout click,
     * while mPhoneTxt shows store_owner_tel2 and is dialed by the call button.
     */
    @BindView(R.id.activity_shop_detail_phone_txt)
    TextView mMobileTxt;//手机
    @BindView(R.id.activity_shop_details_mobile)
    TextView mPhoneTxt;//手机
    @BindView(R.id.activity_shop_detail_store_tag_layout)
    LinearLayout tagLayout;//类型标签
    @BindView(R.id.activity_shop_detail_phone_layout)
    RelativeLayout phoneLayout;//拨打手机电话
    /**
     * Image URLs for the carousel, cleared and refilled on each load so repeated resumes do not
     * stack old images.
     */
    private List<String> bannerImgs = new ArrayList<>();//轮播图片
    /**
     * Stays null unless the extras carry a from value of 6, 7 or 8; it is sent with the detail
     * request and appended to the share link.
     */
    private String storeId;//商家id
    /**
     * Null until the first successful response, which is why mapRelativeClick checks it before
     * use.
     */
    private ShopDetailBean bean;//商家详情的数据

    /**
     * Reads the id before inflating, then inflates into the base class's rootView, binds the
     * annotated views, and only then configures the banner, which needs mBanner bound.
     */
    @Override
    protected void loadContentView(ViewGroup rootView) {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all storeId stays null; every accepted from value reads the same
        // nearby_storeId key.
        if (bundle != null) {
            //按来源读取商家id
            if (bundle.getInt("from") == 7) {
                storeId = bundle.getString("nearby_storeId");
            }
            if (bundle.getInt("from") == 6) {
                storeId = bundle.getString("nearby_storeId");
            }

            if (bundle.getInt("from") == 8) {
                storeId = bundle.getString("nearby_storeId");
            }

            if (bundle.getInt("from") == 8) {
                storeId = bundle.getString("nearby_storeId");
            }


        }
        setTitleText("商家详情");
        LayoutInflater.from(this).inflate(R.layout.activity_shop_detail, rootView, true);
        ButterKnife.bind(this);
        initBanner();
    }

    private void initBanner() {
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //设置是否为自动轮播
        mBanner.isAutoPlay(true);
        mBanner.setViewPagerIsScroll(true);
        //设置轮播的时间间隔
        mBanner.setDelayTime(2000);
        //设置点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });

    }

    /**
     * Fetching here rather than once in loadContentView reloads the store each time the screen
     * returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bannerImgs.clear();
        getShopInfo();
    }

    /*
    * 获取商家详情信息
    * */
    private void getShopInfo() {
        // The loading indicator is dismissed on both success and failure; a failure keeps the
        // previous content and shows no message.
        showLoading();
        NetworkManager.getShopDetailInfo(storeId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String data) {
                dissmissLoading();
                parseShopInfoSuc(data);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                dissmissLoading();
            }
        });
    }

    /*
    * 解析  商家详情数据
    * */
    private void parseShopInfoSuc(String data) {
        // Expects data to hold a full record with a non-null data object and non-null tag and
        // image lists, since each is dereferenced below.
        bean = new Gson().fromJson(data, ShopDetailBean.class);
        mStoreName.setText(bean.getData().getStoreName());
        // City and street address are joined with no separator, and the same string is passed to
        // the map on click.
        mAddressTxt.setText((bean.getData().getStoreCity() + bean.getData().getStoreAddress()));
        mMobileTxt.setText((bean.getData().getStore_owner_tel()));
        mPhoneTxt.setText((bean.getData().getStore_owner_tel2()));
        // Old tags are removed first so a reload replaces the row instead of appending to it.
        tagLayout.removeAllViews();
        for (int i = 0; i < bean.getData().getStoreTags().size(); i++) {
            TextView tagTxt = new TextView(this);
            tagTxt.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0);
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // for a color string it cannot parse.
            tagTxt.setBackgroundColor(Color.parseColor((bean.getData().getStoreTags().get(i).getTagColor())));
            tagTxt.setText(bean.getData().getStoreTags().get(i).getTagName());
            tagTxt.setTextSize(11);
            tagTxt.setGravity(Gravity.CENTER);
            tagTxt.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(22));
            // Only the first tag starts flush; each later one gets a 12dp left margin, so three
            // tags show two 12dp gaps.
            if (i == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(UIUtils.dip2px(12), 0, 0, 0);
            }
            tagLayout.addView(tagTxt, layoutParams);
        }

        //商店图片
        bannerImgs.clear();
        // The list is replaced before it is handed to the banner, so start() sees only this load's
        // URLs.
        bannerImgs.addAll(bean.getData().getStoreImage());
        //设置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setImages(bannerImgs);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /*
    * 点击打电话
    * */
    @OnClick(R.id.activity_shop_detail_phone_layout)
    public void telItemClick() {
        // Dials whatever text the view currently shows, so before a load it uses the layout's own
        // text.
        String mobilePhoneTxt = mMobileTxt.getText().toString();
        diallPhone(mobilePhoneTxt);
    }

    @OnClick(R.id.activity_shop_detail_phone_call_btn)
    public void phoneBtnClick() {
        String phoneTxt = mPhoneTxt.getText().toString();
        diallPhone(phoneTxt);
    }

    @OnClick(R.id.activity_shop_detail_address_layout)
    public void mapRelativeClick() {
        // Before the first successful load there is no address, so the click does nothing.
        if (bean == null) {
            return;
        }
        new TransferMap(ShopDetailActivity.this, (bean.getData().getStoreCity() + bean.getData().getStoreAddress()));
    }

    @OnClick(R.id.activity_shop_detail_share_btn)
    public void shareClick() {
        //判断是否安装微信
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            // When WeChat is missing the share panel is not opened at all, so QQ and Sina are not
            // offered either.
            ToastUtil.showBelowToast(this, "您还未安装微信");
        } else {
            //本地图片作为缩略图
            UMImage thumb = new UMImage(this, R.drawable.share_logo);
            //压缩方法
            thumb.compressStyle = UMImage.CompressStyle.SCALE;
            //压缩格式
            thumb.compressStyle = UMImage.CompressStyle.QUALITY;
            thumb.compressFormat = Bitmap.CompressFormat.PNG;
            UMWeb web = new UMWeb("http://app.shop-share.example/index/fenxiang/storeDetail?store_id=" + storeId);
            web.setTitle("你身边的卡车之家");//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription("汽车、汽车配件、汽车用品的销售及网上销售，汽车配件的修理服务，车辆信息咨询服务，商务信息咨询服务，广告设计、制作、代理、发布。（依法须经批准的项目，经相关部门批");//描述
            // The panel lists four platforms, and the outcome for the chosen one arrives in
            // shareListener.
            new ShareAction(this)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                    .setCallback(shareListener)
                    .open();
        }
    }

    /**
     * Reports each share outcome as a toast; the error case also logs the throwable.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showBelowToast(ShopDetailActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.i("xiaoyuu", "分享失败  原因：" + t.toString());
            ToastUtil.showBelowToast(ShopDetailActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showBelowToast(ShopDetailActivity.this, "取消了分享");
        }
    };

    /*
    * 打电话
    * */
    public void diallPhone(String phone) {
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }


    /**
     * 开始自动轮播
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay runs while the screen is visible and is stopped in onStop, so the carousel does
        // not cycle while hidden.
        mBanner.startAutoPlay();
    }

    /**
     * 结束自动轮播
     */
    @Override
    protected void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }


}
