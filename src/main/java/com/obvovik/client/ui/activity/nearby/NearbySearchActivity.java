/*
 * Searches nearby shops by keyword and shows them in a paged list. Pressing the search button
 * takes the keyword, resets to page 1 and calls getNearbyShops. Its response is parsed by
 * parseShopInfoSuc into mShopList, the list the adapter renders. Pulling up loads the next page
 * while page is below totalPage. page, totalPage, mKeyword, lat and lng are shared state that the
 * click handler, load-more listener, text watcher and network callbacks read or change, and
 * tapping a row opens ShopDetailActivity with that shop's id.
 */
package com.obvovik.client.ui.activity.nearby;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obvovik.client.R;
import com.obvovik.client.model.nearby.NearbyShopBean;
import com.obvovik.client.model.nearby.ShopParam;
import com.obvovik.client.model.nearby.ShopTagParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.utils.LongitudeAndLatitude;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

//附近==》店铺搜索
public class NearbySearchActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set to this activity in onCreate and used by Glide, the tag views built in convert and the
     * failure toast.
     */
    private Context mContext;

    @BindView(R.id.activity_nearby_search_title_back_btn)
    ImageView backBtn;
    @BindView(R.id.activity_nearby_search_title_search_edit)
    EditText mSearchEdit;
    @BindView(R.id.activity_nearby_search_title_search_btn)
    TextView mSearchBtn;
    @BindView(R.id.common_recycler_view_empty_page)
    ImageView nodataImg;

    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Built once in setShopAdapter around mShopList; every change to mShopList below is followed
     * by notifyDataSetChanged on this adapter.
     */
    private AllPowerfulAdapter mShopAdapter;
    /**
     * The same list object the adapter holds, so it is cleared and appended in place and never
     * replaced.
     */
    private List<ShopParam> mShopList = new ArrayList<>();

    private String lat;//纬度
    private String lng;//经度

    private int page = 1;//默认加载页数
    /**
     * Filled from the response's count field in parseShopInfoSuc and 0 until a response arrives,
     * so a pull before any search goes straight to the no-more-data branch (page 1 < 0 is false).
     */
    private int totalPage;//总页数
    /**
     * Null until the first search; the text watcher never updates it.
     */
    private String mKeyword;//当前搜索内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_search);
        mContext = this;
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Each resume drops the shown results and resets to page 1 but sends no request, so results
     * come back only after the next search press.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        mShopList.clear();
        mShopAdapter.notifyDataSetChanged();
        // The location is read once per resume and kept as strings, which is the form
        // getNearbyShops passes to the request.
        lat = String.valueOf(LongitudeAndLatitude.getLngAndLat(this).getLatitude());
        lng = String.valueOf(LongitudeAndLatitude.getLngAndLat(this).getLongitude());
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(NearbySearchActivity.this));
        setShopAdapter(mShopList);
        // The footer creator is a static, app-wide setting on SmartRefreshLayout, so each call
        // replaces whatever creator was set before, including the one ShopByTagActivity sets.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
        // Pull-to-refresh stays off here; the list only grows through load-more or restarts
        // through a new search.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        //上拉加载监听
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        //默认加载更多
        mRefreshLayout.setNoMoreData(false);

        //搜索内容监听
        mSearchEdit.addTextChangedListener(onTextWatcher);
        //返回
        backBtn.setOnClickListener(this);
        //搜索
        mSearchBtn.setOnClickListener(this);
    }

    /**
     * Needs mRecyclerView, so it must run after ButterKnife.bind, and it must run before onResume,
     * which calls notifyDataSetChanged on mShopAdapter.
     */
    private void setShopAdapter(List<ShopParam> shopList) {
        mShopAdapter = new AllPowerfulAdapter<ShopParam>(R.layout.service_station_item, shopList, new AllPowerfulAdapter.OnClickListener<ShopParam>() {
            @Override
            public void setOnClick(BaseViewHolder helper, ShopParam shopParam, int position) {
                Intent intent = new Intent(NearbySearchActivity.this, ShopDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives this screen's source value under "from" and the shop
                // id under "nearby_storeId".
                bundle.putInt("from", 6);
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
                // City and address are joined with no separator between them.
                helper.setText(R.id.service_station_item_location, item.getStoreCity() + item.getStoreAddress());
                helper.setText(R.id.service_station_item_distance, item.getDistance());

                //动态标签
                LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.service_station_item_tag_layout);
                // Rows are recycled, so tag views left from the previously bound shop are removed
                // before this shop's tags are added.
                linearLayout.removeAllViews();
                for (int i = 0; i < item.getTagList().size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setPadding(UIUtils.dip2px(10), 0, UIUtils.dip2px(10), 0);
                    // Each tag color must be a string Color.parseColor accepts, such as #RRGGBB,
                    // or it throws IllegalArgumentException while the row binds.
                    textView.setBackgroundColor(Color.parseColor(item.getTagList().get(i).getTagColor()));
                    textView.setText(item.getTagList().get(i).getTagName());
                    textView.setTextSize((float) 11);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.WHITE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(22));
                    // Only tags after the first get a 12dp left margin; three tags, for example,
                    // get margins of 0, 12 and 12 dp.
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

    //监听搜索输入框
    private TextWatcher onTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the field clears the list and hides the empty image, but mKeyword and
            // totalPage keep their values.
            if (s.length() == 0) {
                page = 1;
                mShopList.clear();
                mShopAdapter.notifyDataSetChanged();
                nodataImg.setVisibility(View.GONE);
            }
        }
    };

    //上拉加载更多
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // With totalPage 3, pulls at page 1 and page 2 request pages 2 and 3; the pull at page
            // 3 takes the else branch, shows the toast and ends load-more.
            if (page < totalPage) {
                page++;
                getNearbyShops();
                // The footer is finished right away, before the response for the new page comes
                // back.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                ToastUtil.showBelowToast(NearbySearchActivity.this, "已经没有更多数据！！！");
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            onBackPressed();
        } else if (v == mSearchBtn) {
            //搜索为空,进行提示
            if (TextUtils.isEmpty(mSearchEdit.getText().toString())) {
                ToastUtil.showToast(NearbySearchActivity.this, "请输入搜索内容");
                return;
            }
            // page, the list and mKeyword are reset before getNearbyShops reads them, and
            // setNoMoreData(false) re-arms load-more after an earlier search reached its last
            // page.
            page = 1;
            mShopList.clear();
            mShopAdapter.notifyDataSetChanged();
            mKeyword = mSearchEdit.getText().toString();
            mRefreshLayout.setNoMoreData(false);
            getNearbyShops();
        }
    }

    private void getNearbyShops() {
        // The query is taken when the search button is pressed, so load-more pages use the same
        // text as the first page.
        NetworkManager.getNearbyShopBySearchList(page, mKeyword, lat, lng, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                parseShopInfoSuc(response);
            }

            @Override
            public void onFailed(String errCode, String errMessage) {
                // A failed later page rolls page back, so the next pull asks for it again; for
                // example, a failure on page 3 leaves page at 2, and the next pull requests 3
                // again.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(mContext, "未找到商铺");
            }
        });
    }

    //解析数据
    private void parseShopInfoSuc(String response) {
        ToastUtil.logResult("商铺搜索", response);
        // Page 1 replaces the list, and later pages append to it.
        if (page == 1) {
            mShopList.clear();
        }
        Gson gson = new Gson();
        NearbyShopBean searchBean = gson.fromJson(response, NearbyShopBean.class);
        // count must be a numeric string or Integer.parseInt throws; the parsed value is used
        // directly as the page total that onLoadMore compares page against.
        totalPage = Integer.parseInt(searchBean.getData().getCount());
        mShopList.addAll(searchBean.getData().getList());
        mShopAdapter.notifyDataSetChanged();
        nodataImg.setVisibility(View.GONE);
        // A count of 0 shows the empty image; a count of 1 shows it only when the list is empty
        // and turns load-more off; any larger count turns load-more on.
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

}
