/*
 * Builds the home screen: it inflates and binds its layout once, then wires up two image banners,
 * three recommendation lists (seek, store, forum), a search box, shortcut buttons and a share
 * menu. initView must run before onResume, because onResume starts the location client that
 * initView creates. Each fix from that client stores the latitude and longitude as strings, stops
 * the client and requests the home data. The JSON reply refills the banner image lists and the
 * three list fields that the adapters were built with. Clicks either switch tabs through
 * MainActivity.mTabHost or start detail, search or shop-list activities with Bundle extras.
 */
package com.obvovik.client.ui.fragment.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obvovik.client.R;
import com.obvovik.client.adapter.forum.ForumRecyAdapter;
import com.obvovik.client.adapter.seek.HelpRecyAdapter;
import com.obvovik.client.loader.banner.BannerImageLoader;
import com.obvovik.client.model.HomeBean;
import com.obvovik.client.model.forum.ForumParam;
import com.obvovik.client.model.nearby.ShopParam;
import com.obvovik.client.model.seek.SeekParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.forum.ForumDetailActivity;
import com.obvovik.client.ui.activity.help.HelpDetailActivity;
import com.obvovik.client.ui.activity.home.HomeSearchActivity;
import com.obvovik.client.ui.activity.home.NearbyShopsActivity;
import com.obvovik.client.ui.activity.nearby.ShopDetailActivity;
import com.obvovik.client.ui.dialog.SignShareMenuPow;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.OnItemRecyClickListener;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.UIUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the click listener, the share-menu callback and the search-key handler,
 * so each of those paths comes back into one of its own methods.
 */
public class HomeFragment extends Fragment
        implements View.OnClickListener, SignShareMenuPow.IShareListener, TextView.OnEditorActionListener {

    @BindView(R.id.fragment_home_scroll_layout)
    NestedScrollView mScrollView;

    @BindView(R.id.fragment_home_search_edit_layout)
    EditText mEditTxt;

    @BindView(R.id.fragment_home_signin_btn)
    ImageView mSignShare;

    @BindView(R.id.fragment_home_car_components_btn)
    RelativeLayout mCarAccessoriesBtn;

    @BindView(R.id.fragment_home_help_btn)
    RelativeLayout mHelpBtn;

    @BindView(R.id.fragment_home_nearby_merchant_btn)
    RelativeLayout mNearbyBtn;

    @BindView(R.id.fragment_home_top_banner)
    Banner mTopBanner;

    @BindView(R.id.fragment_home_midlle_banner)
    Banner mMiddleBanner;

    @BindView(R.id.fragment_home_seek_recom_more_btn)
    ImageView seekMoreBtn;

    @BindView(R.id.fragment_home_store_recom_more_btn)
    ImageView storeMoreBtn;

    @BindView(R.id.fragment_home_forum_recom_more_btn)
    ImageView forumMoreBtn;

    @BindView(R.id.fragment_home_seek_recom_list_container)
    RecyclerView mSeekListView;

    @BindView(R.id.fragment_home_store_recom_list_container)
    RecyclerView mStoreListView;

    @BindView(R.id.fragment_home_forum_recom_list_container)
    RecyclerView mForumListView;

    /**
     * Caches the root view across onCreateView calls, so inflating, binding and initView each
     * happen only once per fragment instance.
     */
    private View mView;

    /**
     * Created in initView, started in onResume, and stopped in onPause or as soon as a location
     * fix arrives.
     */
    private LocationClient mLocationClient = null;

    /**
     * These hold the coordinates of the latest fix as strings and stay null until the listener
     * receives one; getHomeInfo is only called from that listener.
     */
    private String lat;
    private String lng;

    /**
     * These list objects are the ones handed to the banners and adapters, so parseHomeInfoSuc
     * refills them in place with clear and addAll rather than replacing them.
     */
    private List<HomeBean.DataBean.ToplunboBean> mTopList = new ArrayList<>();
    private List<HomeBean.DataBean.GoodslunboBean> mMiddleList = new ArrayList<>();
    private List<SeekParam> mSeekList = new ArrayList<>();
    private List<ShopParam> mStoreList = new ArrayList<>();
    private List<ForumParam> mForumList = new ArrayList<>();

    private HelpRecyAdapter mSeekAdapter;
    private AllPowerfulAdapter<ShopParam> mStoreAdapter;
    private ForumRecyAdapter mForumAdapter;

    /**
     * Extra keys read by the activities started from here: SEEK_ID is set in the seek item's
     * Bundle, and HOME_SEARCH carries the search text.
     */
    public final static String SEEK_ID = "home_seek_id";
    public final static String HOME_SEARCH = "home_search";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate and bind only on the first call; later calls reuse the cached view and its
        // bindings.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }

        // The cached view may still be attached to the container it was given last time, and
        // adding a view that already has a parent throws IllegalStateException, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The client is started on every resume, so each return to this fragment can produce a new
        // fix and another home request.
        mLocationClient.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationClient.stop();
    }

    private void initView() {
        initBanner();
        initRecy();
        mCarAccessoriesBtn.setOnClickListener(this);
        mHelpBtn.setOnClickListener(this);
        mNearbyBtn.setOnClickListener(this);
        mSignShare.setOnClickListener(this);
        mEditTxt.setOnEditorActionListener(this);

        seekMoreBtn.setOnClickListener(this);
        storeMoreBtn.setOnClickListener(this);
        forumMoreBtn.setOnClickListener(this);

        //定位客户端
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        // myListener is a field initializer, so it is already assigned when initView registers it
        // here.
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Uses device sensors with GPS turned on, and reports coordinates in the GCJ02 system;
        // those values are sent to the server unchanged.
        option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        option.setCoorType("GCJ02");
        option.setOpenGps(true);

        mLocationClient.setLocOption(option);
    }

    /*
     * 自定义定位监听器
     * */
    public BDAbstractLocationListener myListener = new BDAbstractLocationListener() {

        // On a fix, the double coordinates become strings (39.9 gives "39.9"). The client is
        // stopped so one start leads to one home request, and the data is then loaded.
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            lat = String.valueOf(bdLocation.getLatitude());
            lng = String.valueOf(bdLocation.getLongitude());
            mLocationClient.stop();
            getHomeInfo();
        }
    };

    private void initBanner() {
        // Both banners get the same setup: style 1, indicator gravity 6, auto-play every 2000 ms,
        // swiping allowed and images loaded by BannerImageLoader. Their image URLs are supplied
        // later by parseHomeInfoSuc.
        mTopBanner.setBannerStyle(1);
        mTopBanner.setIndicatorGravity(6);
        mTopBanner.isAutoPlay(true);
        mTopBanner.setViewPagerIsScroll(true);
        mTopBanner.setDelayTime(2000);
        mTopBanner.setImageLoader(new BannerImageLoader());
        // Taps on either banner do nothing, because both handlers are empty.
        mTopBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        mMiddleBanner.setBannerStyle(1);
        mMiddleBanner.setIndicatorGravity(6);
        mMiddleBanner.isAutoPlay(true);
        mMiddleBanner.setViewPagerIsScroll(true);
        mMiddleBanner.setDelayTime(2000);
        mMiddleBanner.setImageLoader(new BannerImageLoader());
        mMiddleBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    private void initRecy() {
        // Only the seek list gets the gray divider drawable.
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_recy_gray));
        mSeekListView.addItemDecoration(decoration);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mSeekListView.setLayoutManager(manager);
        mSeekAdapter = new HelpRecyAdapter(getActivity(), mSeekList);
        mSeekListView.setAdapter(mSeekAdapter);
        mSeekAdapter.setOnItemRecyClickListener(onSeekItemListener);
        // With nested scrolling off, the seek list moves together with the outer NestedScrollView
        // instead of scrolling on its own.
        mSeekListView.setNestedScrollingEnabled(false);

        // The store list's adapter is built by setStoreAdapter over mStoreList.
        mStoreListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setStoreAdapter(mStoreList);

        // A RecyclerView needs a LayoutManager of its own, so the forum list gets a separate
        // instance.
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mForumListView.setLayoutManager(manager1);
        mForumAdapter = new ForumRecyAdapter(getActivity(), mForumList);
        mForumListView.setAdapter(mForumAdapter);
        mForumAdapter.setOnItemRecyClickListener(onForumItemListener);
    }

    /**
     * Opens HelpDetailActivity with "from" set to 19 and the seek id under SEEK_ID. The click
     * position indexes mSeekList, so this list must stay in step with what the seek adapter shows.
     */
    private OnItemRecyClickListener onSeekItemListener = new OnItemRecyClickListener() {
        @Override
        public void onItemRecyClick(View itemView, int position) {
            Intent intent = new Intent(getActivity(), HelpDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", 19);
            bundle.putString(SEEK_ID, mSeekList.get(position).getSeekid());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * Opens ForumDetailActivity and passes the clicked forum's id as "forum_id", looked up in
     * mForumList by position.
     */
    private OnItemRecyClickListener onForumItemListener = new OnItemRecyClickListener() {
        @Override
        public void onItemRecyClick(View itemView, int position) {
            Intent intent = new Intent(getActivity(), ForumDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("forum_id", mForumList.get(position).getForumid());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * Dispatches by view identity. Help and seek-more both select tab "3", car accessories selects
     * "1" and forum-more selects "2". Nearby and store-more both open NearbyShopsActivity, and the
     * sign button shows the share menu anchored to itself.
     */
    @Override
    public void onClick(View view) {
        if (view == mHelpBtn) {
            MainActivity.mTabHost.setCurrentTabByTag("3");
        } else if (view == mCarAccessoriesBtn) {
            MainActivity.mTabHost.setCurrentTabByTag("1");
        } else if (view == mNearbyBtn) {
            startActivity(new Intent(getActivity(), NearbyShopsActivity.class));
        } else if (view == mSignShare) {
            SignShareMenuPow signShareMenuPow = new SignShareMenuPow(getActivity());
            signShareMenuPow.setIShareListener(this);
            signShareMenuPow.show(view);
        } else if (view == seekMoreBtn) {
            MainActivity.mTabHost.setCurrentTabByTag("3");
        } else if (view == storeMoreBtn) {
            startActivity(new Intent(getActivity(), NearbyShopsActivity.class));
        } else if (view == forumMoreBtn) {
            MainActivity.mTabHost.setCurrentTabByTag("2");
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled. It sends the box text unchanged (possibly
        // empty) and returns true to consume the event; any other action returns false, so default
        // handling continues.
        if (actionID == EditorInfo.IME_ACTION_SEARCH) {
            Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
            intent.putExtra(HOME_SEARCH, mEditTxt.getText().toString());
            startActivity(intent);
            return true;
        }
        return false;
    }


    /**
     * Replaces the store adapter with one over the given list. A row click opens
     * ShopDetailActivity with "from" set to 7 and the row's id as "nearby_storeId", and convert
     * fills each row.
     */
    private void setStoreAdapter(List<ShopParam> list) {
        mStoreAdapter = new AllPowerfulAdapter<ShopParam>(R.layout.service_station_item, list, new AllPowerfulAdapter.OnClickListener<ShopParam>() {
            @Override
            public void setOnClick(BaseViewHolder helper, ShopParam item, int position) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 7);
                bundle.putString("nearby_storeId",item.getStoreId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, ShopParam shopParam) {
                super.convert(helper, shopParam);
                ImageView mImageView = (ImageView) helper.getView(R.id.service_station_item_img);
                Glide.with(getActivity())
                        .load(shopParam.getStoreImageUrl())
                        .into(mImageView);
                helper.setText(R.id.service_station_item_title, shopParam.getStoreName());
                // City and address are joined with no separator, so "CityA" and "Road 1" show as
                // "CityARoad 1".
                helper.setText(R.id.service_station_item_location, shopParam.getStoreCity() + shopParam.getStoreAddress());
                helper.setText(R.id.service_station_item_distance, shopParam.getDistance());

                LinearLayout tagLayout = (LinearLayout) helper.getView(R.id.service_station_item_tag_layout);
                // Rows are recycled, so the tag views left from the previously bound shop are
                // removed before this shop's tags are added.
                tagLayout.removeAllViews();
                for (int i = 0; i < shopParam.getTagList().size(); i++) {
                    TextView text = new TextView(getActivity());
                    text.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0);
                    // A tag's colour string must be a format Color.parseColor accepts, such as
                    // "#FF0000".
                    text.setBackgroundColor(Color.parseColor(shopParam.getTagList().get(i).getTagColor()));
                    text.setText(shopParam.getTagList().get(i).getTagName());
                    text.setTextSize(11);
                    text.setGravity(Gravity.CENTER);
                    text.setTextColor(Color.WHITE);
                    // Each tag is 22dp tall and as wide as its text. The first tag has no left
                    // margin and every later tag gets 12dp, so gaps appear only between tags.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(22));
                    if (i == 0) {
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.setMargins(UIUtils.dip2px(12), 0, 0, 0);
                    }
                    tagLayout.addView(text, params);
                }
            }
        };
        // Setting the adapter here swaps out whichever adapter the store list had before.
        mStoreListView.setAdapter(mStoreAdapter);
    }

    @Override
    public void OnShare() {
        // When WEIXIN is not installed, the user gets a toast and no share panel opens, not even
        // for the other listed platforms.
        if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showBelowToast(getActivity(), "您还未安装微信");
            return;
        }

        // The thumbnail comes from the share_logo drawable and is compressed as PNG.
        UMImage image = new UMImage(getActivity(), R.drawable.share_logo);//资源文件
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.compressFormat = Bitmap.CompressFormat.PNG;

        String webUrl = "http://share-host.example/index/fenxiang/fenxiangindex";
        // Shares a web link with a fixed title, thumbnail and description. The panel offers
        // WEIXIN, WEIXIN_CIRCLE, QQ and SINA, and the outcome is reported to shareListener.
        UMWeb umWeb = new UMWeb(webUrl);
        umWeb.setTitle("你身边的卡车之家");//标题
        umWeb.setThumb(image);  //缩略图
        umWeb.setDescription("汽车、汽车配件、汽车用品的销售及网上销售，汽车配件的修理服务，车辆信息咨询服务，商务信息咨询服务，广告设计、制作、代理、发布。（依法须经批准的项目，经相关部门批");//描述

        new ShareAction(getActivity()).withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(shareListener).open();
    }

    /**
     * Shows a toast for success, failure and cancel; a failure also logs the Throwable, and
     * onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showBelowToast(getActivity(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.i("xiaoyuu", "分享失败  原因：" + t.toString());
            ToastUtil.showBelowToast(getActivity(), "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showBelowToast(getActivity(), "取消了分享");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    private void getHomeInfo() {
        // Sends the latest coordinates as strings. A failure is only logged, so the lists and
        // banners keep whatever they showed before.
        NetworkManager.getHomeInfo(lat, lng, new CommonHttpResponser() {
            @Override
            public void onSuccess(String responseBody) {
                ToastUtil.logResult("首页", responseBody);
                parseHomeInfoSuc(responseBody);
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.logError("首页", code, msg);
            }
        });
    }

    private void parseHomeInfoSuc(String responseBody) {
        // Parses the whole reply into a HomeBean, and every step below assumes getData() and each
        // list it returns are non-null.
        HomeBean bannerBean = new Gson().fromJson(responseBody, HomeBean.class);

        mTopList.clear();
        mTopList.addAll(bannerBean.getData().getTopLunbo());
        List<String> topData = new ArrayList<>();
        // Collects banner image URLs in server order. Adding at index i while i equals the current
        // size just appends.
        for (int i = 0; i < mTopList.size(); i++) {
            topData.add(i, mTopList.get(i).getLunboimg());
        }
        // start() is called after setImages so the banner shows the new images.
        mTopBanner.setImages(topData);
        mTopBanner.start();

        mMiddleList.clear();
        mMiddleList.addAll(bannerBean.getData().getGoodsLunbo());
        List<String> middleData = new ArrayList<>();
        for (int i = 0; i < mMiddleList.size(); i++) {
            middleData.add(i, mMiddleList.get(i).getLunboimg());
        }
        mMiddleBanner.setImages(middleData);
        mMiddleBanner.start();

        mSeekList.clear();
        mSeekList.addAll(bannerBean.getData().getSeekList());
        // The seek adapter is given the refilled list through updateList.
        mSeekAdapter.updateList(mSeekList);

        mStoreList.clear();
        mStoreList.addAll(bannerBean.getData().getStoreList());
        // The store and forum adapters were built with these same list objects, so they are only
        // told to redraw after being refilled.
        mStoreAdapter.notifyDataSetChanged();

        mForumList.clear();
        mForumList.addAll(bannerBean.getData().getForumList());
        mForumAdapter.notifyDataSetChanged();
    }
}
