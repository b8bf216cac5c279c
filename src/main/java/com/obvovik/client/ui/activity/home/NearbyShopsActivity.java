/*
 * Shows nearby shops in a paged list below a grid of shop categories, and the shop list is driven
 * by a location fix. Each resume resets paging, clears both lists, starts the location client and
 * requests the categories. The location listener stores latitude and longitude, requests the
 * current page of shops and stops the client. Shop responses from that request and from the
 * refresh and load-more gestures go through getNearbyShops into parseShopInfoSuc, which fills
 * mShopList and switches between the list and an empty-page image. Clicks open the detail,
 * per-category, search, recommendation and share screens, and sharing needs the stored
 * coordinates.
 */
package com.obvovik.client.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obvovik.client.R;
import com.obvovik.client.model.nearby.NearbyShopBean;
import com.obvovik.client.model.nearby.ShopParam;
import com.obvovik.client.model.nearby.ShopTagBean;
import com.obvovik.client.model.nearby.ShopTagParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.nearby.MyRecommendActivity;
import com.obvovik.client.ui.activity.nearby.NearbySearchActivity;
import com.obvovik.client.ui.activity.nearby.ShopByTagActivity;
import com.obvovik.client.ui.activity.nearby.ShopDetailActivity;
import com.obvovik.client.ui.activity.nearby.ShopRecomAddActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.SpacesItemDecoration;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

// 附近商家
public class NearbyShopsActivity extends BaseActivityWithTitle {

    /**
     * Used as a button: initUI registers this activity as its click listener, and a click opens
     * the search screen instead of editing text here.
     */
    @BindView(R.id.nearby_shops_search_btn)
    EditText mSearchBtn;
    @BindView(R.id.activity_nearby_shop_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.activity_nearby_shop_list_container)
    RecyclerView mShopContainer;
    @BindView(R.id. nearby_shops_tag_list_container)
    RecyclerView mTagContainer;
    /**
     * Shown in place of the shop list when there are no shops to show; parseShopInfoSuc and the
     * y400 failure path switch it against mShopContainer.
     */
    @BindView(R.id.activity_nearby_shops_empty_page)
    ImageView mEmptyPage;
    /**
     * Receives the province of each location fix.
     */
    @BindView(R.id.activity_nearby_shops_address)
    TextView mNearbyTxt;
    private View mView;

    // 跳转时传递商铺标签的参数标识
    public static final String SHOP_TAG = "shop_tag";

    /**
     * Both lists are passed to their adapters once in initUI and never reassigned, so every change
     * is made in place and followed by notifyDataSetChanged.
     */
    private List<ShopTagParam> mTagList = new ArrayList<>();
    private List<ShopParam> mShopList = new ArrayList<>();

    private AllPowerfulAdapter mTagAdapter, mShopAdapter;

    /**
     * 1-based page of shops most recently requested. onLoadMore increments it before a request,
     * and a failed request decrements it again, so it falls back to the last page that loaded.
     */
    private int page = 1;
    /**
     * Set from the count field of each shop response and used by onLoadMore as the upper bound for
     * page; it is 0 until the first response arrives, so load-more reports no more data before
     * then.
     */
    private int totalPage;

    @Override
    protected void loadContentView(ViewGroup rootView) {
        setTitleText("附近商家");
        // Inflated straight into rootView; ButterKnife.bind has to run after this so the bound
        // fields exist before initUI uses them.
        mView = LayoutInflater.from(this).inflate(R.layout.activity_nearby_shops, rootView, true);
        ButterKnife.bind(this);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets paging and both lists on every resume, so returning from another screen reloads
        // from page one instead of adding duplicate rows.
        page = 1;
        mShopList.clear();
        mTagList.clear();
        mShopAdapter.notifyDataSetChanged();
        mTagAdapter.notifyDataSetChanged();
        // The shop request waits for the location listener, which fetches and then stops the
        // client, so each resume normally leads to one shop fetch.
        mLocationClient.start();
        getShopTagInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while the screen is not in front.
        mLocationClient.stop();
    }

    /**
     * One-time setup called from loadContentView. It configures the location client, builds both
     * adapters over the member lists and wires the refresh gestures; onResume relies on
     * mLocationClient and both adapters already existing.
     */
    private void initUI() {
        // 百度定位
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Requests GCJ02 coordinates every 1000 ms with GPS on and address lookup enabled, so the
        // fix carries the province shown in mNearbyTxt.
        option.setCoorType("GCJ02");
        option.setScanSpan(1000);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);

        // 标签入口
        mTagContainer.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        mTagContainer.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(15), 2));
        setTagAdapter(mTagList);

        // 商家列表
        mShopContainer.setLayoutManager(new LinearLayoutManager(this));
        setShopAdapter(mShopList);

        setDefaultRefreshCreators();
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Load-more starts enabled; onLoadMore sets the no-more-data state once page reaches
        // totalPage.
        mRefreshLayout.setNoMoreData(false);

        mSearchBtn.setOnClickListener(this);
    }

    /**
     * Registers static defaults on SmartRefreshLayout itself: a classic header and a classic
     * footer with drawable size 20. These are not settings on mRefreshLayout alone.
     */
    private static void setDefaultRefreshCreators() {
        // 实现刷新加载
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsHeader header = new ClassicsHeader(context);
                return header;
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

    /**
     * Each row shows the image, name, city plus address, distance and one coloured label per tag.
     * A click opens ShopDetailActivity with the store id under nearby_storeId and a from value of
     * 7.
     */
    private void setShopAdapter(List<ShopParam> datas) {
        mShopAdapter = (new AllPowerfulAdapter<ShopParam>
                (R.layout.service_station_item, datas, new AllPowerfulAdapter.OnClickListener<ShopParam>() {
            @Override
            public void setOnClick(BaseViewHolder helper, ShopParam item, int pos) {
                Intent mIntent = new Intent(NearbyShopsActivity.this, ShopDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 7);
                bundle.putString("nearby_storeId", item.getStoreId());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, ShopParam item) {
                super.convert(helper, item);
                ImageView shopImage = helper.getView(R.id.service_station_item_img);
                Glide.with(NearbyShopsActivity.this).load(item.getStoreImageUrl()).into(shopImage);
                helper.setText(R.id.service_station_item_title, item.getStoreName());
                helper.setText(R.id.service_station_item_location, item.getStoreCity()+item.getStoreAddress());
                helper.setText(R.id.service_station_item_distance, item.getDistance());

                LinearLayout layout = helper.getView(R.id.service_station_item_tag_layout);
                // Row views are recycled, so labels left from the previous item are removed before
                // this item's labels are added.
                layout.removeAllViews();
                for (int i = 0; i < item.getTagList().size(); i++) {
                    TextView tv = new TextView(NearbyShopsActivity.this);
                    tv.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0);
                    // The tag colour string must be in a format Color.parseColor accepts, such as
                    // "#FF0000".
                    tv.setBackgroundColor(Color.parseColor(item.getTagList().get(i).getTagColor()));
                    tv.setText(item.getTagList().get(i).getTagName());
                    tv.setTextSize(11);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(Color.WHITE);
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(22));
                    // The first label sits flush left and each later one gets a 12 dp left margin,
                    // so three tags get margins of 0, 12 and 12 dp.
                    if (i == 0) {
                        mParams.setMargins(0, 0, 0, 0);
                    } else {
                        mParams.setMargins(UIUtils.dip2px(12), 0, 0, 0);
                    }
                    layout.addView(tv, mParams);
                }
            }
        });
        mShopContainer.setAdapter(mShopAdapter);
    }

    /**
     * A click passes the whole ShopTagParam under SHOP_TAG to ShopByTagActivity through
     * putSerializable, which requires ShopTagParam to be Serializable.
     */
    private void setTagAdapter(List<ShopTagParam> datas) {
        mTagAdapter = (new AllPowerfulAdapter<ShopTagParam>
                (R.layout.item_shop_tag, datas, new AllPowerfulAdapter.OnClickListener<ShopTagParam>() {
            @Override
            public void setOnClick(BaseViewHolder helper, ShopTagParam item, int pos) {
                Intent intent = new Intent(NearbyShopsActivity.this, ShopByTagActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(SHOP_TAG, item);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, ShopTagParam item) {
                super.convert(helper, item);
                CCircleImageView imageView = helper.getView(R.id.item_shop_tag_img);
                Glide.with(NearbyShopsActivity.this).load(item.getTagImg()).into(imageView);
                // Every category item shows its image layout and hides its name view.
                helper.getView(R.id.item_shop_tag_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_shop_tag_img_name).setVisibility(View.GONE);
            }
        });
        mTagContainer.setAdapter(mTagAdapter);
    }

    @Override
    public void onClick(View v) {
        // The @OnClick handlers are wired through ButterKnife; only mSearchBtn reaches this
        // method, through setOnClickListener(this) in initUI.
        super.onClick(v);
        if (v == mSearchBtn) {
            startActivity(new Intent(this, NearbySearchActivity.class));
        }
    }

    // 获取附近的所有商铺
    private void getNearbyShops() {
        // Sends page, lat and lng as they currently stand; only the location listener sets lat and
        // lng.
        showLoading();
        NetworkManager.getNearbyShopAllList(page, lat, lng, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                dissmissLoading();
                parseShopInfoSuc(result);
            }

            @Override
            public void onFailed(String returnCode, String msg) {
                dissmissLoading();
                // Undoes the increment from onLoadMore so that the next load-more asks for the
                // same page; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                // Only the y400 code with no shop loaded switches to the no-data state. Any other
                // failure leaves the current list and gestures unchanged.
                if (returnCode.equals("y400") && mShopList.size() == 0) {
                    mEmptyPage.setVisibility(View.VISIBLE);
                    mShopContainer.setVisibility(View.GONE);
                    mRefreshLayout.setEnableRefresh(false);
                    mRefreshLayout.setEnableLoadMore(false);
                    mEmptyPage.setImageResource(R.mipmap.no_data);
                }
            }
        });
    }

    private void parseShopInfoSuc(String result) {
        // Page 1 replaces the list and later pages add to it, so 10 shops on page 1 and 10 on page
        // 2 give 20 rows.
        if (page == 1) {
            mShopList.clear();
        }
        Gson gson = new Gson();
        NearbyShopBean bean = gson.fromJson(result, NearbyShopBean.class);
        // The count field is parsed as an int and becomes the load-more limit.
        totalPage = Integer.parseInt(bean.getData().getCount());
        mShopList.addAll(bean.getData().getList());
        // An empty result disables both gestures; a later successful fetch with shops, such as the
        // one after the next resume, enables them again.
        if(mShopList.size() == 0) {
            mEmptyPage.setVisibility(View.VISIBLE);
            mShopContainer.setVisibility(View.GONE);
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
            mEmptyPage.setImageResource(R.mipmap.no_data);
        } else {
            mEmptyPage.setVisibility(View.GONE);
            mShopContainer.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(true);
        }
        // One notify covers both the clear and the added rows.
        mShopAdapter.notifyDataSetChanged();
    }

    // 百度定位
    public LocationClient mLocationClient = null;
    /**
     * On a fix it shows the province, stores the coordinates as strings, requests shops for the
     * current page, which is 1 after a resume, and stops further updates.
     */
    private BDAbstractLocationListener myListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.i("nearbylog"
                    ,"经纬度  "
                            +"经度： "+location.getLongitude()
                            +"   纬度：  "+location.getLatitude()
                            +"   街道： "+location.getStreet()
                            +"   type = "+location.getLocType()
                            +"   省份 ： "+location.getProvince()
                            +"  城市： "+location.getCity()
                            +"  addstr : "+location.getAddrStr()
                            +"  描述："+location.getLocationDescribe()
            );
            mNearbyTxt.setText(location.getProvince());
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
            getNearbyShops();
            mLocationClient.stop();
        }
    };

    /**
     * Stay null until the first fix; shareClick refuses to share while either one is null.
     */
    private String lat, lng;

    /**
     * Clears the rows at once and ends the refresh animation without waiting for the reply; the
     * rows return when parseShopInfoSuc runs.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            page = 1;
            mShopList.clear();
            mShopAdapter.notifyDataSetChanged();
            getNearbyShops();
            mRefreshLayout.finishRefresh();
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // With totalPage 3, pulls request pages 2 and 3. At page 3 the next pull switches the
            // footer to no-more-data and shows a toast.
            if (page < totalPage) {
                page++;
                getNearbyShops();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(NearbyShopsActivity.this, "已经没有更多数据！！！");
            }
        }
    };

    // 获取商铺的类别
    private void getShopTagInfo() {
        // A failed category request only hides the loading indicator, and the grid stays empty
        // until the next resume.
        showLoading();
        NetworkManager.getShopTagList(new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                dissmissLoading();
                parseTagInfoSuc(result);
            }

            @Override
            public void onFailed(String returnCode, String msg) {
                dissmissLoading();
            }
        });
    }

    private void parseTagInfoSuc(String result) {
        ToastUtil.logResult("商铺类别", result);
        Gson gson = new Gson();
        ShopTagBean bean = gson.fromJson(result, ShopTagBean.class);
        // Adds to the list without clearing it; the clear in onResume before each request keeps
        // the categories from doubling.
        mTagList.addAll(bean.getData());
        mTagAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.my_recommend)
    public void myRecommedClick() {
        startActivity(new Intent(this, MyRecommendActivity.class));
    }

    @OnClick(R.id.recommend_to_stay_in)
    public void addRecomClick() {
        startActivity(new Intent(this, ShopRecomAddActivity.class));
    }

    @OnClick(R.id.share_img)
    public void shareClick() {
        // Sharing stops early when WEIXIN is not installed, even though the panel also lists other
        // platforms.
        boolean installed = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        if(!installed) {
            ToastUtil.showBelowToast(this, "您还未安装微信");
            return;
        }

        UMImage image = new UMImage(this, R.drawable.share_logo);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.compressFormat = Bitmap.CompressFormat.PNG;

        // The link carries the coordinates of the last location fix; without one there is
        // nothing to share yet.
        if (lat == null || lng == null) {
            ToastUtil.showBelowToast(this, "正在定位，请稍后");
            return;
        }
        // The query string carries the coordinates as the location listener stored them.
        UMWeb web = new UMWeb("http://app.example/index/fenxiang/storelist" + "?" + "lat=" + lat + "&lng=" + lng);
        web.setTitle("你身边的卡车之家");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("汽车、汽车配件、汽车用品的销售及网上销售，汽车配件的修理服务，车辆信息咨询服务，商务信息咨询服务，广告设计、制作、代理、发布。（依法须经批准的项目，经相关部门批");//描述


        // Opens a share panel with four platforms, and the outcome of each share is reported
        // through shareListener.
        new ShareAction(NearbyShopsActivity.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.SINA)
                .setCallback(shareListener).open();

    }

    /**
     * Shows a toast on success, failure and cancel, and also logs the throwable on failure;
     * onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showBelowToast(NearbyShopsActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.i("nearbylog", "分享失败" + "  原因：" + t.toString());
            ToastUtil.showBelowToast(NearbyShopsActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showBelowToast(NearbyShopsActivity.this, "取消了分享");
        }
    };

}
