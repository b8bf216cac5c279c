/*
 * Shows a list of nearby points of interest from the Baidu location SDK and returns the one the
 * user taps as this activity's result. onCreate first reads the previously chosen Poi from the
 * starting intent. It then attaches an adapter over a shared, initially empty list and starts a
 * location client. The location listener refills that same list, refreshes the adapter and stops
 * the client. A tap stores the row as the selection, puts it in a result intent under "select
 * location" and finishes, while rows whose id matches the selection show a tick image.
 */
package com.obvovik.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NearbyActivity extends BaseActivity{

    @BindView(R.id.page_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.page_list_layout)
    RecyclerView mRecyclerView;

    /***********************************  定位的类  ***********************************/
    public LocationClient mLocationClient = null;

    /***********************************  定位的类  ***********************************/


    private AllPowerfulAdapter mLocateAdapter;
    /**
     * The adapter is handed this exact list instance, so the listener updates the screen by
     * clearing and refilling it in place; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<Poi> mLocateList = new ArrayList<>();

    /**
     * Starts as the Poi passed in by the caller, which may be null, and is replaced on a tap;
     * convert compares row ids against it.
     */
    private Poi mSelectPoi;   // 选中的位置
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        ButterKnife.bind(this);

        // parseIntent must run before initView so the incoming selection is known before any row
        // is drawn.
        parseIntent();
        initView();
    }

    /**
     * 获得上个页面传过来的数据
     */
    private void parseIntent(){
        // Precondition: the starting intent must carry an extras bundle; if the Poi key is absent,
        // mSelectPoi stays null and no row is ticked.
        Bundle bundle = getIntent().getExtras();
        mSelectPoi = (Poi) bundle.getParcelable("select location");
    }

    private void initView(){
        // Pull-to-refresh and load-more are both off, so the list changes only when a location
        // result arrives.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before the client starts so the listener always finds a non-null
        // mLocateAdapter to notify.
        setLocationAdapter(mLocateList);

        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(locationListener);
        LocationClientOption locationClientOption = new LocationClientOption();
        // The POI list requested here is what fills the rows; the address flag adds street and
        // city data to each result.
        locationClientOption.setIsNeedLocationPoiList(true);
        locationClientOption.setCoorType("GCJ02");
        // A 1000 ms scan span asks for repeated fixes, but the listener stops the client after its
        // first result.
        locationClientOption.setScanSpan(1000);
        locationClientOption.setOpenGps(true);
        locationClientOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(locationClientOption);
        mLocationClient.start();
    }
    private void setLocationAdapter(List<Poi> list){
        mLocateAdapter = new AllPowerfulAdapter<Poi>(R.layout.item_nearby_locate, list, new AllPowerfulAdapter.OnClickListener<Poi>() {
            @Override
            public void setOnClick(BaseViewHolder holder, Poi poi, int position) {
                mSelectPoi = poi;
                // Redraws the tick on the tapped row just before the activity finishes.
                mLocateAdapter.notifyDataSetChanged();

                // The caller reads the chosen Poi back from the result under the same "select
                // location" key it used for input.
                Intent intent = new Intent();
                intent.putExtra("select location",mSelectPoi);
                setResult(RESULT_OK,intent);
                finish();
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, Poi item) {
                super.convert(helper, item);

                ImageView img = helper.getView(R.id.selected_locate_img);
                // Rows are recycled, so the tick is hidden first and shown again only on a match;
                // otherwise a reused row could keep a stale tick.
                img.setVisibility(View.INVISIBLE);
                if (mSelectPoi != null){
                    // Matching is by id rather than by reference, because the passed-in Poi is a
                    // different object from those in a fresh result list.
                    if (mSelectPoi.getId().equals(item.getId())){
                        img.setVisibility(View.VISIBLE);
                    }
                }

                helper.setText(R.id.location_name_txt,item.getName());
            }
        };

        mRecyclerView.setAdapter(mLocateAdapter);
    }

    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.i("xiaoyuu","经纬度  经度： " + bdLocation.getLongitude() + "   纬度：  " + bdLocation.getLatitude() + "   街道： " + bdLocation.getStreet()
                    + "   type = " + bdLocation.getLocType() + "   省份 ： " + bdLocation.getProvince() + "  城市： " + bdLocation.getCity() + "  addstr : " + bdLocation.getAddrStr()
                    + "  描述：" + bdLocation.getLocationDescribe() );
            // Clearing first keeps entries from piling up if more than one result arrives; a null
            // POI list leaves the screen empty.
            mLocateList.clear();
            if (bdLocation.getPoiList() != null) {
                mLocateList.addAll(bdLocation.getPoiList());
            }
            mLocateAdapter.notifyDataSetChanged();
            // Stopping here means the list is filled once per visit.
            mLocationClient.stop();
        }
    };

    @OnClick(R.id.activity_nearby_title_back_btn)
    public void onBackClick(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Also stops the client when the activity closes before any result has arrived.
        mLocationClient.stop();
    }

}
