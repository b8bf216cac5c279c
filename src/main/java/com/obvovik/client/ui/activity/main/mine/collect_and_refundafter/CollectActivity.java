/*
 * Favourites screen with two tabs, posts and shops, shown in a ViewPager under a tab bar with a
 * moving underline. Taps on the tab labels and pager swipes both go through ViewPagerUtils, which
 * colours the selected label and moves the line, keeping the bar and the pages in step.
 * loadContentView inflates the layout into the container supplied by the base class and binds
 * views before initView builds the pages.
 */
package com.obvovik.client.ui.activity.main.mine.collect_and_refundafter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.CommonFragmentPagerAdapter;
import com.obvovik.commonlib.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 收藏
 */

public class CollectActivity extends BaseActivityWithTitle implements ViewPager.OnPageChangeListener {
    @BindView(R.id.post)
    TextView mPost;
    @BindView(R.id.shop)
    TextView mShop;
    @BindView(R.id.activity_collect_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.activity_sign_line)
    View mBarLine;
    @BindView(R.id.activity_collect_linear)
    LinearLayout mBarView;

    /**
     * Page order matters: index 0 is PostFragment and index 1 is ShopFragment, matching the
     * indexes used in onClick.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /***
     * viewpager菜单切换工具类
     */
    private ViewPagerUtils mPagerUtils;
    private CommonFragmentPagerAdapter managementAdapter;

    @Override
    protected void loadContentView(ViewGroup viewGroup) {
        LayoutInflater.from(this).inflate(R.layout.activity_collect, viewGroup, true);
        setTitleText("我的收藏");
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // The activity is the click listener, so taps arrive in onClick, which passes them to the
        // base class first.
        mPost.setOnClickListener(this);
        mShop.setOnClickListener(this);

        Fragment postFragment = new PostFragment();
        fragments.add(postFragment);

        Fragment shopFragment = new ShopFragment();
        fragments.add(shopFragment);

        managementAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(managementAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);

        // The bar starts with item 0 selected, matching the page set just above.
        mPagerUtils = new ViewPagerUtils(CollectActivity.this, mBarView, mBarLine);
        mPagerUtils.initLine(50);
        mPagerUtils.setTextColor("#333333", "#0c93e9");
        mPagerUtils.selectItem(0);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mPost) {
            mViewPager.setCurrentItem(0, true);
            mPagerUtils.selectItem(0);
        }
        if (v == mShop) {
            mViewPager.setCurrentItem(1, true);
            mPagerUtils.selectItem(1);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a swipe; position and offset let the underline slide between
        // tabs instead of jumping.
        mPagerUtils.scrollLineMove(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        mPagerUtils.selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
