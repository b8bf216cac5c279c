/*
 * Shows a paged list of shops near the device's current position, filtered by a search text given
 * at construction. Each onResume resets to page 1 and starts Baidu location; the first fix stores
 * lat and lng, stops the client and calls getNearbyShops, whose success path hands the JSON to
 * parseShopInfoSuc to fill mShopList and decide whether load-more stays enabled. Scrolling to the
 * bottom then runs onLoadMoreListener, which advances page and fetches again while page is below
 * totalPage. page, totalPage, lat, lng and mShopList are shared by all these callbacks.
 */
package com.obvovik.client.ui.fragment.home_search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obvovik.client.model.nearby.NearbyShopBean;
import com.obvovik.client.model.nearby.ShopParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.nearby.ShopDetailActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseFragment;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：附近门店的fragment
 */
@SuppressLint("ValidFragment")
public class NearbyShopFragment extends BaseFragment {

    /**
     * These three views are null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.common_recycler_view_empty_page)
    ImageView nodataImg;
    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Inflated root kept across onCreateView calls, so the bindings, adapter and location client
     * are created once per fragment instance.
     */
    private View mView;
    private AllPowerfulAdapter mShopAdapter;
    /**
     * The same list object is passed to the adapter and is only ever cleared or appended to, never
     * reassigned.
     */
    private List<ShopParam> mShopList = new ArrayList<>();
    /**
     * 1-based page number sent with each request; reset on resume, advanced by load-more, stepped
     * back on failure.
     */
    private int page = 1;
    /**
     * Taken from the response's count field; load-more requests continue only while page is below
     * it.
     */
    private int totalPage;

    public LocationClient mLocationClient = null;
    /**
     * Handles a fix by storing the coordinates as strings, issuing the page request with them,
     * then stopping the client so no further fixes arrive until the next onResume.
     */
    private BDAbstractLocationListener myListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
            getNearbyShops();
            mLocationClient.stop();
        }
    };

    private String lat;
    private String lng;
    /**
     * Search text sent with every request; stays null when the no-arg constructor is used and
     * nothing was saved.
     */
    private String mEditTxt;

    public NearbyShopFragment() {
    }

    /**
     * Android recreates fragments through the no-arg constructor, so the text passed here survives
     * recreation only through onSaveInstanceState and onCreate.
     */
    @SuppressLint("ValidFragment")
    public NearbyShopFragment(String s) {
        mEditTxt = s;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mEditTxt", mEditTxt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the current value when the key is absent from the bundle.
        if (savedInstanceState != null) mEditTxt = savedInstanceState.getString("mEditTxt", mEditTxt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing mView keeps the bound views and list contents when the fragment's view is
        // created again, for example on return from the back stack.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.common_recycler_view, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }
        // A View can have only one parent; a reused mView may still be attached to its old
        // container, and the framework's addView would throw if it were returned still attached.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initView() {
        mLocationClient = new LocationClient(getActivity());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("GCJ02");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(1000);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        mLocationClient.setLocOption(option);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setShopAdapter(mShopList);

        // Static setters install default header and footer factories for SmartRefreshLayout as a
        // whole, not only for mRefreshLayout.
        setDefaultRefreshCreators();
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        // Pull-to-refresh is off, so loading more is the only gesture-driven request; page 1 is
        // fetched from onResume.
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
    }

    private static void setDefaultRefreshCreators() {
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground starts from an empty list on page 1 and makes no request
        // until the location listener receives a fix.
        page = 1;
        mShopList.clear();
        mShopAdapter.notifyDataSetChanged();
        mLocationClient.start();    //开始定位
    }

    @Override
    public void onPause() {
        super.onPause();
        // If a fix already arrived, the listener has stopped the client already.
        mLocationClient.stop();
    }


    /**
     * 适配器
     *
     * @param list 数据集合
     */
    private void setShopAdapter(List<ShopParam> list) {
        // Clicking a row opens ShopDetailActivity with that shop's store id under nearby_storeId
        // and a from value of 6.
        mShopAdapter = new AllPowerfulAdapter<ShopParam>(R.layout.service_station_item, list, new AllPowerfulAdapter.OnClickListener<ShopParam>() {
            @Override
            public void setOnClick(BaseViewHolder holder, ShopParam item, int position) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 6);
                bundle.putString("nearby_storeId", item.getStoreId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, ShopParam item) {
                super.convert(helper, item);
                ImageView img = helper.getView(R.id.service_station_item_img);
                Glide.with(mContext).load(item.getStoreImageUrl()).into(img);
                helper.setText(R.id.service_station_item_title, item.getStoreName());
                helper.setText(R.id.service_station_item_location, item.getStoreCity() + item.getStoreAddress());
                helper.setText(R.id.service_station_item_distance, item.getDistance());
                LinearLayout tagLayout = helper.getView(R.id.service_station_item_tag_layout);
                // Row views are recycled, so the tags of whichever shop this row showed before are
                // removed before this shop's tags are added.
                tagLayout.removeAllViews();
                for (int i = 0; i < item.getTagList().size(); i++) {
                    TextView tagTxt = new TextView(mContext);
                    tagTxt.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0);
                    // Color.parseColor throws IllegalArgumentException when tagColor is not a
                    // colour string it recognises, so every tag needs a valid colour.
                    tagTxt.setBackgroundColor(Color.parseColor(item.getTagList().get(i).getTagColor()));
                    tagTxt.setText(item.getTagList().get(i).getTagName());
                    tagTxt.setTextSize(11);
                    tagTxt.setGravity(Gravity.CENTER);
                    tagTxt.setTextColor(0xffffffff);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(22));
                    // The first tag sits flush left and later tags get a 12 dp gap; three tags get
                    // left margins of 0, 12 and 12 dp.
                    if (i == 0) {
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.setMargins(UIUtils.dip2px(12), 0, 0, 0);
                    }
                    tagLayout.addView(tagTxt, params);
                }
            }
        };
        mRecyclerView.setAdapter(mShopAdapter);
    }

    /**
     * 获取附近门店信息
     */
    private void getNearbyShops() {
        // Sends the current page, search text and last fix; both callbacks end the load-more
        // animation before handling the result.
        NetworkManager.getNearbyShopBySearchList(page, mEditTxt, lat, lng, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                mRefreshLayout.finishLoadMore();
                parseShopInfoSuc(response);
            }

            @Override
            public void onFailed(String errCode, String errMessage) {
                // On failure the list is left as it is, the page is stepped back so it can be
                // requested again, and a toast is shown.
                if (page > 1) {
                    page--;
                }
                mRefreshLayout.finishLoadMore();
                ToastUtil.showToast(getActivity(), "未搜索到结果");
            }
        });
    }

    private void parseShopInfoSuc(String response) {
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            mShopList.clear();
        }
        NearbyShopBean nearbyShopBean = new Gson().fromJson(response, NearbyShopBean.class);
        // Integer.parseInt throws NumberFormatException when count is missing or not numeric,
        // which aborts before any items are added.
        totalPage = Integer.parseInt(nearbyShopBean.getData().getCount());
        mShopList.addAll(nearbyShopBean.getData().getList());
        mShopAdapter.notifyDataSetChanged();

        // Trace: count 0 shows the empty image and leaves load-more as it was; count 1 disables
        // load-more and shows the image only if the list is empty; count 3 enables load-more so
        // pages 2 and 3 can be fetched.
        nodataImg.setVisibility(View.GONE);
        if (totalPage == 0) {
            nodataImg.setVisibility(View.VISIBLE);
        } else if (totalPage == 1) {
            if (mShopList.size() == 0) {
                nodataImg.setVisibility(View.VISIBLE);
            }
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * 加载更多数据
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // With totalPage 3, starting at page 1, two more requests go out for pages 2 and 3,
            // and the next pull reaches the else branch.
            if(page < totalPage) {
                page++;
                getNearbyShops();
                mRefreshLayout.setNoMoreData(false);
            }else{
                // Ends the footer animation, marks that there is no more data and tells the user;
                // page is unchanged, so later pulls land here again.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(getActivity(), "已经没有更多数据！！！");
            }
        }
    };
}
