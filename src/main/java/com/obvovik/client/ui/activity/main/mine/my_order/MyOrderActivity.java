/*
 * Hosts the order lists: five OrderFragment pages in a ViewPager, with a tab bar made of
 * mBarLinear's children and an underline in mBarline, both driven by ViewPagerUtils. Swiping
 * passes scroll offsets to the underline and the selected page to the tab state. Tapping a tab
 * selects it, snaps the underline to it and moves the pager there. Pages are keyed "order0" to
 * "order4" by index, so tab index, page index and key index must all match.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.CommonFragmentPagerAdapter;
import com.obvovik.commonlib.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivityWithTitle  {


    @BindView(R.id.activity_order_linear)
    LinearLayout mBarLinear;
    @BindView(R.id.activity_order_line)
    View mBarline;
    @BindView(R.id.activity_order_viewpager)
    ViewPager mViewPager;
    /**
     * Filled once in initView; index i holds the page keyed "order" + i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonFragmentPagerAdapter mPageAdapter;
    private ViewPagerUtils mPagerUtils;


    @Override
    protected void loadContentView(ViewGroup viewGroup) {
        LayoutInflater.from(this).inflate(R.layout.activity_my_order, viewGroup, true);
        setTitleText("我的订单");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The listener is attached before the adapter, so page events go through
        // pageChangeListener from the start.
        mViewPager.addOnPageChangeListener(pageChangeListener);

        for (int i = 0; i < mBarLinear.getChildCount(); i++) {
            // Every child of the bar sends its clicks to this activity's onClick, which only acts
            // on children 0 to 4.
            mBarLinear.getChildAt(i).setOnClickListener(this);
        }
        mPagerUtils = new ViewPagerUtils(this, mBarLinear, mBarline);
        mPagerUtils.initLine(45);
        mPagerUtils.setTextColor("#333333", "#0c93e9");
        mPagerUtils.selectItem(0);

        // The page count is fixed at five and does not depend on how many children the bar has.
        for (int i = 0; i < 5; i++) {
            // The fragment added is the one newInstance returns, built with that page's key.
            fragments.add(new OrderFragment().newInstance("order" + i));
        }
        mPageAdapter =  new CommonFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Keeps the tab bar in step with swipes, where ViewPagerUtils has no other way to learn about
     * page changes.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //滑动的时候调用
            mPagerUtils.scrollLineMove(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            //然后viewPager滑动到某个条目，
            mPagerUtils.selectItem(position);
            //让ViewPager滚动到指定条目
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Calls super first, then compares the view by identity with the first five bar children; the
     * children are distinct views, so at most one branch runs, and a view that matches none is
     * handled only by super.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mBarLinear.getChildAt(0)){
            //告诉ViewPagerUtils，当前应该选中第一个条目
            mPagerUtils.selectItem(0);
            //告诉ViewPagerUtils,下划线应该滚动到第一个条目的位置
            mPagerUtils.scrollLineMove(0,0);
            //让ViewPager滚动到指定条目
            mViewPager.setCurrentItem(0);
        }
        if (view == mBarLinear.getChildAt(1)){
            //告诉ViewPagerUtils，当前应该选中第二个条目
            mPagerUtils.selectItem(1);
            //告诉ViewPagerUtils,下划线应该滚动到第二个条目的位置
            mPagerUtils.scrollLineMove(1,0);
            //让ViewPager滚动到指定条目
            mViewPager.setCurrentItem(1);
        }
        if (mBarLinear.getChildAt(2) == view){
            //告诉ViewPagerUtils，当前应该选中第三个条目
            mPagerUtils.selectItem(2);
            //告诉ViewPagerUtils,下划线应该滚动到第三个条目的位置
            mPagerUtils.scrollLineMove(2,0);
            //让ViewPager滚动到指定条目
            mViewPager.setCurrentItem(2);
        }
        if (mBarLinear.getChildAt(3) == view){
            //告诉ViewPagerUtils，当前应该选中第四个条目
            mPagerUtils.selectItem(3);
            //告诉ViewPagerUtils,下划线应该滚动到第四个条目的位置
            mPagerUtils.scrollLineMove(3,0);
            //让ViewPager滚动到指定条目
            mViewPager.setCurrentItem(3);
        }
        if (mBarLinear.getChildAt(4) == view){
            //告诉ViewPagerUtils，当前应该选中第五个条目
            mPagerUtils.selectItem(4);
            //告诉ViewPagerUtils,下划线应该滚动到第五个条目的位置
            mPagerUtils.scrollLineMove(4,0);
            //让ViewPager滚动到指定条目
            mViewPager.setCurrentItem(4);
        }

    }
}
