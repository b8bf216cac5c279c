/*
 * Lists the shops for one tag near the device, with pull-to-refresh and paged load-more. The tag
 * comes from the intent extras. onResume resets to page 1, starts the location client and requests
 * data, and when a fix arrives the listener stores lat and lng, requests the current page again
 * and stops the client. Responses pass through parseShopInfoSuc into mShopList, the list the
 * adapter renders, and switch the empty image and both gestures on or off. page and totalPage are
 * shared by the refresh, load-more and network callbacks, and tapping a row opens
 * ShopDetailActivity with that shop's id.
 */
package com.obvovik.client.ui.activity.nearby;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.obvovik.client.R;
import com.obvovik.client.model.nearby.NearbyShopBean;
import com.obvovik.client.model.nearby.ShopParam;
import com.obvovik.client.model.nearby.ShopTagParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

//附近==》根据标签显示维修铺
public class ShopByTagActivity extends BaseActivityWithTitle {
    private Context mContext;

    @BindView(R.id.common_recycler_view_empty_page)
    ImageView mEmptyPage;
    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private AllPowerfulAdapter mShopAdapter;
    private List<ShopParam> mShopList = new ArrayList<>();

    private int page = 1;//默认加载页数
    private int totalPage;//总页数

    /**
     * Its tag id selects the shops that are requested, and its name becomes the screen title.
     */
    private ShopTagParam mTagParam;
    private String lat;//纬度
    private String lng;//经度

    //定位
    public LocationClient mLocationClient = null;

    /**
     * The extras must hold a ShopTagParam under "shop_tag", because its name is read straight away
     * for the title.
     */
    @Override
    protected void loadContentView(ViewGroup container) {
        mContext = this;

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mTagParam = (ShopTagParam) bundle.getSerializable("shop_tag");
        }
        setTitleText(mTagParam.getTagName());
        // The bound views live in this layout, so it has to be attached to the container before
        // ButterKnife.bind looks them up, and initUI uses those views afterwards.
        LayoutInflater.from(this).inflate(R.layout.common_recycler_view, container, true);
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * Needs initUI to have run, since it uses mShopAdapter and mLocationClient. lat and lng may
     * still be null when this request goes out; the location callback sets them later and requests
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        mShopList.clear();
        mShopAdapter.notifyDataSetChanged();
        mLocationClient.start();
        getShopByTagInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while the screen is paused; onResume starts them again.
        mLocationClient.stop();
    }


    private void initUI() {
        //定位
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        //注册监听函数
        LocationClientOption option = new LocationClientOption();
        // Coordinates come back in the GCJ02 system, and they are sent to the server in that form.
        option.setCoorType("GCJ02");
        // A fix is requested every 1000 ms, but the listener stops the client after handling a
        // fix, so each start leads to a single location-driven request.
        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms，如果设置为0，则代表单次定位，即仅定位一次，默认为0
        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false,使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要
        mLocationClient.setLocOption(option);
        //主要LocationClient就是百度定位服务的客户端，也是提供给开发者主要使用的类，通过这个类可以发起定位，停止定位，注册定位监听等操作。

        mRecyclerView.setLayoutManager(new LinearLayoutManager(ShopByTagActivity.this));
        // The adapter is created here, before onResume first calls notifyDataSetChanged on it.
        setMyAdapter(mShopList);
        setDefaultRefreshCreators();
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        //默认加载更多
        mRefreshLayout.setNoMoreData(false);
    }

    /**
     * These creators are static and app-wide on SmartRefreshLayout, so they replace any set
     * earlier, such as the footer set by NearbySearchActivity.
     */
    private static void setDefaultRefreshCreators() {
        //下拉刷新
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
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    private void setMyAdapter(List<ShopParam> shopList) {
        mShopAdapter = new AllPowerfulAdapter<ShopParam>(R.layout.service_station_item, shopList, new AllPowerfulAdapter.OnClickListener<ShopParam>() {
            @Override
            public void setOnClick(BaseViewHolder helper, ShopParam shopParam, int position) {
                Intent intent = new Intent(ShopByTagActivity.this, ShopDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives this screen's source value under "from" and the shop
                // id under "nearby_storeId".
                bundle.putInt("from", 8);
                bundle.putString("nearby_storeId", shopParam.getStoreId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, ShopParam item) {
                super.convert(helper, item);
                ImageView imageView = (ImageView) helper.getView(R.id.service_station_item_img);
                Glide.with(mContext).load(item.getStoreImageUrl()).into(imageView);
                helper.setText(R.id.service_station_item_title, item.getStoreName());
                helper.setText(R.id.service_station_item_location, item.getStoreCity() + item.getStoreAddress());
                helper.setText(R.id.service_station_item_distance, item.getDistance());

                //动态标签
                LinearLayout linearLayout = helper.getView(R.id.service_station_item_tag_layout);
                // Rows are recycled, so the previous shop's tag views are removed before new ones
                // are added.
                linearLayout.removeAllViews();
                for (int i = 0; i < item.getTagList().size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0);
                    // Both lines log once for every tag of every row that binds.
                    Log.i("jx", "parseShopInfoSuc: 颜色===" + item.getTagList().get(i).getTagColor());
                    Log.i("jx", "parseShopInfoSuc: size===" + item.getTagList().size());
                    // The tag color must be a string Color.parseColor accepts or it throws
                    // IllegalArgumentException while the row binds.
                    textView.setBackgroundColor(Color.parseColor(item.getTagList().get(i).getTagColor()));
                    textView.setText(item.getTagList().get(i).getTagName());
                    textView.setTextSize((float) 11);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.WHITE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(22));
                    // Only tags after the first get a 12dp left margin; two tags, for example, get
                    // 0 and 12 dp.
                    if (i == 0) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        layoutParams.setMargins(UIUtils.dip2px(12), 0, 0, 0);
                    }
                    linearLayout.addView(textView, layoutParams);
                }
            }
        };
        mRecyclerView.setAdapter(mShopAdapter);
    }


    /**
     * Restarts at page 1 with an empty list; the header is finished as soon as the request is
     * sent, not when it returns.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            page = 1;
            mShopList.clear();
            mShopAdapter.notifyDataSetChanged();
            getShopByTagInfo();
            mRefreshLayout.finishRefresh();
        }
    };

    //上拉加载更多
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // With totalPage 2, the pull at page 1 requests page 2; the next pull goes to the else
            // branch, which ends load-more and shows the toast.
            if (page < totalPage) {
                page++;
                getShopByTagInfo();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                Toast.makeText(mContext, "已经没有更多数据！！！", Toast.LENGTH_LONG).show();
            }
        }
    };

    private void getShopByTagInfo() {
        // Each request shows the loading indicator, and both callbacks dismiss it, so every
        // request is paired with a dismissal.
        showLoading();
        // Sends the current page, the tag id and whatever coordinates are stored at this moment.
        NetworkManager.getNearbyShopByTypeList(page, mTagParam.getTagId(), lat, lng, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                dissmissLoading();
                parseShopInfoSuc(response);
            }

            @Override
            public void onFailed(String errCode, String errMessage) {
                dissmissLoading();
                // Only "y400" with nothing loaded switches to the empty page and turns off both
                // gestures. They stay off until a later response returns data. A failed later page
                // is requested again on the next pull.
                if (page > 1) {
                    // For example, a failure on page 2 sets page back to 1.
                    page--;
                }
                if (errCode.equals("y400") && mShopList.size() == 0) {
                    mEmptyPage.setVisibility(View.VISIBLE);
                    mRefreshLayout.setEnableRefresh(false);
                    mRefreshLayout.setEnableLoadMore(false);
                    mEmptyPage.setImageResource(R.mipmap.no_data);
                }
            }
        });
    }

    //解析数据
    private void parseShopInfoSuc(String response) {
        // Page 1 replaces the list, and later pages append to it; a refresh or resume therefore
        // drops the earlier rows before the new ones are added.
        if (page == 1) {
            mShopList.clear();
        }
        Gson gson = new Gson();
        NearbyShopBean searchBean = gson.fromJson(response, NearbyShopBean.class);
        mShopList.addAll(searchBean.getData().getList());
        // count must be numeric or Integer.parseInt throws; the value is used as the page total
        // for onLoadMore.
        totalPage = Integer.parseInt(searchBean.getData().getCount());
        // The check is on the whole list, so the empty image shows only when nothing has been
        // loaded.
        if (mShopList.size() == 0) {
            mEmptyPage.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
            mEmptyPage.setImageResource(R.mipmap.no_data);
        } else {
            // Any loaded rows turn both gestures back on, undoing an earlier empty-page state from
            // this method or from the y400 failure.
            mEmptyPage.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(true);
        }
        // The adapter is notified after the visibility changes, once for each response.
        mShopAdapter.notifyDataSetChanged();
    }

    //定位监听器
    private BDAbstractLocationListener myListener = new BDAbstractLocationListener() {
        // Each fix overwrites lat and lng and requests the current page again with them. The
        // client then stays stopped until the next onResume.
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.i("xiaoyuu", "经纬度  经度： " + location.getLongitude() + "   纬度：  " + location.getLatitude() + "   街道： " + location.getStreet() + "   type = " + location.getLocType()
                    + "   省份 ： " + location.getProvince() + "  城市： " + location.getCity() + "  addstr : " + location.getAddrStr()
                    + "  描述：" + location.getLocationDescribe());
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
            getShopByTagInfo();
            mLocationClient.stop();
        }

    };

}
