/*
 * Shows search results for the query passed in the "home_search" intent extra as six swipeable
 * fragment pages. A row of tab views and a moving underline stay in step with the pager.
 * loadContentView inflates the layout, binds the fields with ButterKnife and then calls initView,
 * which must come after binding because it uses those fields. A tab tap goes through onClick and a
 * swipe goes through pageChangeListener; both use ViewPagerUtils to highlight the tab and move the
 * line. Three of the fragments receive the query string and the other three are created without
 * it.
 */
package com.obvovik.client.ui.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvovik.client.R;
import com.obvovik.client.ui.fragment.home_search.CommunityFragment;
import com.obvovik.client.ui.fragment.home_search.GoodsFragment;
import com.obvovik.client.ui.fragment.home_search.HelpFragment;
import com.obvovik.client.ui.fragment.home_search.MerchantsFragment;
import com.obvovik.client.ui.fragment.home_search.NearbyShopFragment;
import com.obvovik.client.ui.fragment.home_search.UserFragment;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.CommonFragmentPagerAdapter;
import com.obvovik.commonlib.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseActivityWithTitle {
    @BindView(R.id.home_search_linear)
    LinearLayout mBarLinear;//标签父布局
    @BindView(R.id.home_search_line)
    View mBarline;//游标
    @BindView(R.id.home_search_viewpager)
    ViewPager mViewPager;//viewpager

    private ViewPagerUtils mPagerUtils;//viewPagerUtils
    private View mView;//绑定界面
    /**
     * The order of this list is the page order: page i must match child i of mBarLinear for tabs
     * and pages to line up.
     */
    private List<Fragment> fragments = new ArrayList<>();//Fragment集合
    private CommonFragmentPagerAdapter mPageAdapter;//viewpager适配器

    @Override
    protected void loadContentView(ViewGroup parent) {
        setTitleText(getIntent().getStringExtra("home_search"));
        // With attachToRoot set to true, the layout is added to parent and inflate returns parent
        // itself, not the layout's root.
        mView = LayoutInflater.from(this).inflate(R.layout.activity_home_search, parent, true);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // Every child becomes a click target, but onClick only matches children 0 to 5.
        for (int i = 0; i < mBarLinear.getChildCount(); i++) {
            mBarLinear.getChildAt(i).setOnClickListener(this);
        }
        mPagerUtils = new ViewPagerUtils(this, mBarLinear, mBarline);
        mPagerUtils.initLine();
        mPagerUtils.setTextColor("#333333", "#0c93e9");
        // Highlights the first tab at start to match setCurrentItem(0) below.
        mPagerUtils.selectItem(0);
        // Emptying the list first keeps pages from being added twice if initView runs again.
        fragments.clear();
        fragments.add(new NearbyShopFragment(getIntent().getStringExtra("home_search")));
        fragments.add(new HelpFragment(getIntent().getStringExtra("home_search")));
        fragments.add(new MerchantsFragment());
        fragments.add(new GoodsFragment(getIntent().getStringExtra("home_search")));
        fragments.add(new UserFragment());
        fragments.add(new CommunityFragment());

        mPageAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each check compares identity with one tab child, so a view that is no tab leaves the
        // pager as it is. scrollLineMove(i, 0) moves the line straight onto tab i. For example,
        // tapping the third tab gives selectItem(2), the line at 2 and page 2.
        if (v == mBarLinear.getChildAt(0)) {
            mPagerUtils.selectItem(0);
            mPagerUtils.scrollLineMove(0, 0);
            mViewPager.setCurrentItem(0);
        }

        if (v == mBarLinear.getChildAt(1)) {
            mPagerUtils.selectItem(1);
            mPagerUtils.scrollLineMove(1, 0);
            mViewPager.setCurrentItem(1);
        }

        if (mBarLinear.getChildAt(2) == v) {
            mPagerUtils.selectItem(2);
            mPagerUtils.scrollLineMove(2, 0);
            mViewPager.setCurrentItem(2);
        }

        if (mBarLinear.getChildAt(3) == v) {
            mPagerUtils.selectItem(3);
            mPagerUtils.scrollLineMove(3, 0);
            mViewPager.setCurrentItem(3);
        }

        if (mBarLinear.getChildAt(4) == v) {
            mPagerUtils.selectItem(4);
            mPagerUtils.scrollLineMove(4, 0);
            mViewPager.setCurrentItem(4);
        }

        if (mBarLinear.getChildAt(5) == v) {
            mPagerUtils.selectItem(5);
            mPagerUtils.scrollLineMove(5, 0);
            mViewPager.setCurrentItem(5);
        }
    }

    /**
     * viewpager滑动监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left and positionOffset is the fraction scrolled toward
            // the next page. Halfway from page 1 to page 2 gives (1, 0.5), which puts the line
            // between tabs 1 and 2.
            mPagerUtils.scrollLineMove(position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs once a swipe settles on a new page, and also after onClick's setCurrentItem
            // changes the page, so the highlight always follows the shown page.
            mPagerUtils.selectItem(position);
            mViewPager.setCurrentItem(position);
        }
    };
}
