/*
 * Shows one paged list of recommended stores for a single review state, fetched from the server
 * with the user's token and location and refreshed by pull-down and load-more gestures. The type
 * passed in picks the state sent with every request, and both survive recreation through the
 * saved-instance bundle. Each onResume resets to page 1, starts a location client and requests the
 * list; the first location fix stores latitude and longitude, requests again and stops the client.
 * Responses go through succeedResult, which appends rows, records totalPage for load-more and
 * toggles the empty image.
 */
package com.obvovik.client.ui.activity.nearby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import com.obvovik.client.model.nearby.MyRecommendBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 附近页面推荐服务站类，待审核与已推荐
 */
@SuppressLint("ValidFragment")
public class MyRecommendationFragment extends Fragment {


    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.common_recycler_view_empty_page)
    ImageView mEmptyPage;

    /**
     * Backs the adapter directly, so every change to it must be followed by a notify call on
     * mMyAdapter.
     */
    private List<MyRecommendBean.DataBean.ListBean> mAvailableList = new ArrayList<>();
    private AllPowerfulAdapter mMyAdapter;

    /**
     * Cached root view: onCreateView inflates and initialises it only once per fragment instance,
     * so later calls reuse the same list, adapter and location client.
     */
    private View mView;

    /**
     * Page limit taken from the response's count and compared with page in the load-more listener;
     * it is 0 until a non-empty response arrives.
     */
    private int totalPage;
    /**
     * 1-based number of the page to request next; reset to 1 on resume and on pull-down refresh.
     */
    private int page = 1;
    private int type;
    /**
     * Review state sent to the server; it stays 1 when the no-argument constructor is used and no
     * bundle is restored.
     */
    private int state = 1;
    /**
     * Coordinates as strings, null until the first location fix; requests made before then send
     * them as they are.
     */
    private String lat;
    private String lng;

    public MyRecommendationFragment() {
    }

    /**
     * Each of 0, 1 and 2 sets state to the same number; any other type leaves state at 1.
     */
    public MyRecommendationFragment(int type) {
        this.type = type;

        switch (type) {
            case 0:
                state = 0;
                break;
            case 1:
                state = 1;
                break;
            case 2:
                state = 2;
                break;

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putInt("state", state);
    }

    /**
     * When the system recreates the fragment it uses the no-argument constructor, so type and
     * state come back only from this bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            state = savedInstanceState.getInt("state", state);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mView == null) {
            mView = inflater.inflate(R.layout.common_recycler_view, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }
        // The cached view may still belong to the container from an earlier replace, and a view
        // that has a parent cannot be returned again, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resetting here means each return to the tab reloads from page 1 rather than keeping
        // earlier pages.
        page = 1;
        mAvailableList.clear();
        mMyAdapter.notifyDataSetChanged();
        mRefreshLayout.setNoMoreData(false);
        ToastUtil.log(state + "");

        // The location request and the list request run side by side: the next call fetches with
        // the current lat and lng, and the listener fetches again once a fix arrives.
        mLocationClient.start();

        getRecommendList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here halts location updates while the tab is hidden.
        mLocationClient.stop();
    }


    public LocationClient mLocationClient = null;
    private BDAbstractLocationListener myListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            Log.i("xiaoyuu", "经纬度  " + "经度： " + location.getLongitude() + "   纬度：  " + location.getLatitude() + "   街道： " + location.getStreet() + "   type = " + location.getLocType() + "   省份 ： "
                    + location.getProvince() + "  城市： " + location.getCity() + "  addstr : " + location.getAddrStr() + "  描述："
                    + location.getLocationDescribe());

            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());

            getRecommendList();
            // Stopping after the first fix ends the periodic updates that setScanSpan(1000) would
            // otherwise keep delivering.
            mLocationClient.stop();
        }

    };

    private void initView() {
        // The client must exist before onResume calls start, which is why it is created in this
        // once-only setup.
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setCoorType("GCJ02");
        locationClientOption.setScanSpan(1000);
        locationClientOption.setOpenGps(true);
        locationClientOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(locationClientOption);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setMyAdapter(mAvailableList);

        setDefaultRefreshCreators();

        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mRefreshLayout.setNoMoreData(false);


    }

    /**
     * These are static defaults on SmartRefreshLayout, so they apply to layouts created afterwards
     * anywhere in the app, not just this one.
     */
    private static void setDefaultRefreshCreators() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public
            @NonNull
            RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {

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

    private void setMyAdapter(List<MyRecommendBean.DataBean.ListBean> list) {
        mMyAdapter = new AllPowerfulAdapter<MyRecommendBean.DataBean.ListBean>(R.layout.service_station_item, list, new AllPowerfulAdapter.OnClickListener<MyRecommendBean.DataBean.ListBean>() {
            @Override
            public void setOnClick(BaseViewHolder holder, MyRecommendBean.DataBean.ListBean data, int position) {

                // Tapping a row opens ShopDetailActivity with the row's store_id under
                // nearby_storeId and from set to 8.
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 8);
                bundle.putString("nearby_storeId", data.getStore_id());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }) {

            @Override
            protected void convert(BaseViewHolder helper, MyRecommendBean.DataBean.ListBean item) {
                super.convert(helper, item);

                ImageView storeIcon = helper.getView(R.id.service_station_item_img);
                Glide.with(MyRecommendationFragment.this).load(item.getStore_image()).into(storeIcon);

                helper.setText(R.id.service_station_item_title, item.getStore_name());

                // City and address are joined with no separator.
                helper.setText(R.id.service_station_item_location, item.getStore_city() + item.getStore_address());
                helper.setText(R.id.service_station_item_distance, item.getDistance());

                LinearLayout tagLayout = helper.getView(R.id.service_station_item_tag_layout);
                // Rows are recycled, so the old tag views are removed before the current item's
                // tags are added.
                tagLayout.removeAllViews();
                for (int i = 0; i < item.getTag_list().size(); i++) {
                    TextView textView = new TextView(getActivity());
                    textView.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0);
                    // getTag_color must be a string Color.parseColor accepts, such as #FF8800, or
                    // it throws IllegalArgumentException.
                    textView.setBackgroundColor(Color.parseColor(item.getTag_list().get(i).getTag_color()));
                    textView.setText(item.getTag_list().get(i).getTag_name());
                    textView.setTextSize(11);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.WHITE);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(22));
                    // The first tag sits flush left and each later one gets a 12dp left margin, so
                    // three tags show two 12dp gaps.
                    if (i == 0) {
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.setMargins(UIUtils.dip2px(12), 0, 0, 0);
                    }
                    tagLayout.addView(textView, params);

                }

            }
        };
        mRecyclerView.setAdapter(mMyAdapter);

    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            page = 1;
            mAvailableList.clear();
            mMyAdapter.notifyDataSetChanged();
            getRecommendList();

            // finishRefresh is called right after the request is sent, so the header closes
            // without waiting for the response.
            mRefreshLayout.finishRefresh();

        }
    };


    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // With totalPage 3, two load-mores from page 1 fetch pages 2 and 3, and the next one
            // shows the no-more-data footer and the toast.
            if (page < totalPage) {
                page++;

                getRecommendList();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(getActivity(), "已经没有更多数据！！！");
            }
        }
    };

    private void getRecommendList() {
        NetworkManager.getMyRecommend(page, PreferencesUtil.getString("token", ""), state, lat, lng, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                succeedResult(result);
            }

            @Override
            public void onFailed(String errorMsg, String error) {
                // Rolling page back on failure lets the next load-more retry the same page; for
                // example, a failed page 3 leaves page at 2. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    private void succeedResult(String result) {
        // A page-1 response replaces the list, so when page-1 responses overlap, such as the
        // resume fetch and the location fetch, the one handled last supplies the rows.
        if (page == 1) {
            mAvailableList.clear();
            mMyAdapter.notifyDataSetChanged();
        }
        MyRecommendBean myRecommendBean = new Gson().fromJson(result, MyRecommendBean.class);

        mAvailableList.addAll(myRecommendBean.getData().getList());

        // An empty page disables both pull gestures and shows the empty image. totalPage keeps its
        // previous value. A page with rows turns them back on and hides the image.
        if (myRecommendBean.getData().getList().size() == 0) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableRefresh(false);
            mEmptyPage.setVisibility(View.VISIBLE);
            if (type == 1 || type == 2 || type == 0) {
                mEmptyPage.setImageResource(R.mipmap.no_data);
            }
            return;
        }
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mEmptyPage.setVisibility(View.GONE);
        // count must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        totalPage = Integer.parseInt(myRecommendBean.getData().getCount());
        mMyAdapter.notifyDataSetChanged();
    }


}
