/*
 * Shows a store page: a header with images, name, score and sales; a three-tab strip above an
 * AutofitHeightViewPager; and a title bar that fades in as the page scrolls. onCreate binds the
 * views, reads the store id from the "nearby_storeId" extra, sets up the tabs and pager, then
 * requests the store details. Tab clicks and pager swipes both drive ViewPagerUtils and the pager,
 * which keeps the indicator line, tab colours, current page and pager height in step. When the
 * details arrive, the header is filled and three fragments are built from the same data and handed
 * to the pager adapter.
 */
package com.obvovik.client.ui.activity.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.model.store.StoreDetailBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.fragment.mall.store.StoreCommentsFragment;
import com.obvovik.client.ui.fragment.mall.store.StoreIntroductionFragment;
import com.obvovik.client.ui.fragment.mall.store.StoreProductFragment;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.ui.widget.AutofitHeightViewPager;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.CommonFragmentPagerAdapter;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.UIUtils;
import com.obvovik.commonlib.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_store_background_img)
    ImageView backgroundImg;
    @BindView(R.id.activity_store_img)
    CCircleImageView storeImg;
    @BindView(R.id.activity_store_name)
    TextView storeName;
    @BindView(R.id.activity_store_score)
    TextView storeScore;
    @BindView(R.id.activity_store_sales)
    TextView storeSales;
    @BindView(R.id.activity_store_score_sales)
    LinearLayout mScoreSales;
    @BindView(R.id.activity_store_function_layout)
    LinearLayout functionLayout;
    @BindView(R.id.activity_store_line)
    View mLine;
    @BindView(R.id.activity_store_view_page)
    public AutofitHeightViewPager mViewPager;
    @BindView(R.id.activity_store_scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.top_title_bar)
    RelativeLayout mTitleBar;

    /**
     * Pixel height of backgroundImg, read after layout; it is the scroll distance over which the
     * title bar goes from transparent to opaque.
     */
    private float maxHeight;
    private ViewPagerUtils pagerUtils;
    private CommonFragmentPagerAdapter mPagerAdapter;
    /**
     * Shared with mPagerAdapter; it stays empty until the store details arrive and initFragment
     * fills it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Null if the extra was not supplied; it is passed unchanged to the request and to the product
     * fragment.
     */
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);

        storeId = getIntent().getStringExtra("nearby_storeId");

        initView();
        getStoreInfo();
    }

    @OnClick(R.id.activity_store_title_back_btn)
    public void backClick() {
        this.onBackPressed();
    }

    private void initView() {
        backgroundImg.setFocusable(true);
        backgroundImg.setFocusableInTouchMode(true);
        backgroundImg.requestFocus();

        pagerUtils = new ViewPagerUtils(this, functionLayout, mLine);
        pagerUtils.initLine(UIUtils.dip2px(50));
        pagerUtils.setTextColor("#333333", "#1772e5");
        pagerUtils.selectItem(0);
        // Every child of functionLayout gets this activity as its listener, but onClick only
        // reacts to the first three.
        for (int i = 0; i < functionLayout.getChildCount(); i++) {
            functionLayout.getChildAt(i).setOnClickListener(this);
        }
        // The adapter starts over the still-empty list and only gets pages later, through
        // updateList in initFragment.
        mPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        mViewPager.setCurrentItem(2);
        // Alpha runs from 0 (transparent) to 255 (opaque); the bar starts fully transparent.
        mTitleBar.getBackground().setAlpha(0);
        // This runs after layout, when backgroundImg has its real height. The listener is never
        // removed, so each later layout pass reads maxHeight again and replaces the scroll
        // listener.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                maxHeight = backgroundImg.getHeight();
                mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Alpha rises linearly with scroll. Example: with maxHeight 600, scrollY
                        // 150 gives 0.25 * 255, which truncates to 63, and scrollY 600 or more
                        // gives 255. When maxHeight is 0, any positive scroll reaches the opaque
                        // branch, so the division never runs with zero.
                        if (scrollY <= 0) {
                            mTitleBar.getBackground().setAlpha(0);//没有滑动，全透明
                        } else if (scrollY < maxHeight) {
                            float precent = (float) scrollY / maxHeight;
                            mTitleBar.getBackground().setAlpha((int) (precent * 255));
                        } else {
                            mTitleBar.getBackground().setAlpha(255);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the first three tabs. Each branch snaps
        // the line to the tab with offset 0, highlights the tab, switches the page and calls
        // updateHeight with the same index.
        if (v == functionLayout.getChildAt(0)) {
            pagerUtils.scrollLineMove(0, 0);
            pagerUtils.selectItem(0);
            mViewPager.setCurrentItem(0);
            mViewPager.updateHeight(0);
        } else if (v == functionLayout.getChildAt(1)) {
            pagerUtils.scrollLineMove(1, 0);
            pagerUtils.selectItem(1);
            mViewPager.setCurrentItem(1);
            mViewPager.updateHeight(1);
        } else if (v == functionLayout.getChildAt(2)) {
            pagerUtils.scrollLineMove(2, 0);
            pagerUtils.selectItem(2);
            mViewPager.setCurrentItem(2);
            mViewPager.updateHeight(2);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffset goes from 0 to 1 during a swipe, letting the line follow the finger
            // between two tabs.
            pagerUtils.scrollLineMove(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Once a page settles, the same steps as a tab click run, so swipes and clicks end in
            // the same state.
            mViewPager.updateHeight(position);
            pagerUtils.scrollLineMove(position, 0);
            pagerUtils.selectItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    /**************************************************网络数据**********************************************************/

    private void getStoreInfo() {
        NetworkManager.getStoreDetailInfo(storeId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                parseStoreInfoSuc(result);
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                // A failure is only logged, so the header stays unfilled and the pager stays
                // empty.
                ToastUtil.logError("商家详情", errorCode, errorInfo);
            }
        });
    }

    private void parseStoreInfoSuc(String result) {
        ToastUtil.logResult("商家详情", result);
        // The page may have been closed before the answer came; Glide refuses to load for a
        // destroyed activity.
        if (isDestroyed()) {
            return;
        }
        Gson gson = new Gson();
        StoreDetailBean bean = gson.fromJson(result, StoreDetailBean.class);
        // Both images load through Glide tied to this activity; the getter names are used as they
        // stand.
        Glide.with(this).load(bean.getData().getStoreackground()).into(backgroundImg);
        Glide.with(this).load(bean.getData().getStoreimg()).into(storeImg);
        storeName.setText(bean.getData().getStorename());
        // The score and sales are shown as their raw values after fixed text labels.
        storeScore.setText("评分：" + bean.getData().getAvg());
        storeSales.setText("销量：" + bean.getData().getStoresales());
        // Fragments are only built after a successful response, because each one needs dataBean.
        initFragment(bean.getData());
    }

    private void initFragment(StoreDetailBean.DataBean dataBean) {
        StoreProductFragment storeProductFragment = new StoreProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nearby_storeId", storeId);
        // All three fragments get the same DataBean, which must be Serializable for
        // putSerializable. position gives each fragment its tab index from 0 to 2, and only the
        // product fragment also receives the store id.
        bundle.putSerializable("merchant_info", dataBean);
        bundle.putInt("position", 0);
        storeProductFragment.setArguments(bundle);
        StoreCommentsFragment commentsFragment = new StoreCommentsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("merchant_info", dataBean);
        bundle1.putInt("position", 1);
        commentsFragment.setArguments(bundle1);
        StoreIntroductionFragment introductionFragment = new StoreIntroductionFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("merchant_info", dataBean);
        bundle2.putInt("position", 2);
        introductionFragment.setArguments(bundle2);
        // Clearing first means a repeated call still leaves exactly three fragments.
        mFragmentList.clear();
        mFragmentList.add(storeProductFragment);
        mFragmentList.add(commentsFragment);
        mFragmentList.add(introductionFragment);
        // The filled list is handed to the adapter so the pager can show the three pages.
        mPagerAdapter.updateList(mFragmentList);
    }
}
