/*
 * Hosts three MySeekFragment pages in a ViewPager under a tab bar whose children act as tabs.
 * ViewPagerUtils keeps the tab text colours and an underline in step with the pager: scrolling
 * moves the line by position plus offset, selection recolours the tabs, and a tab click does both
 * and switches the page. ButterKnife fills the view fields in loadContentView, and initView must
 * run after that.
 */
package com.obvovik.client.ui.activity.help;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvovik.client.R;
import com.obvovik.client.ui.fragment.help.MySeekFragment;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.CommonFragmentPagerAdapter;
import com.obvovik.commonlib.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHelpActivity extends BaseActivityWithTitle {
    @BindView(R.id.activity_help_linear)
    LinearLayout mBarLinear;
    @BindView(R.id.activity_help_line)
    View mBarline;
    @BindView(R.id.activity_help_viewpager)
    ViewPager mViewPager;
    private ViewPagerUtils mPagerUtils;
    private List<Fragment> fragments = new ArrayList<>();
    private CommonFragmentPagerAdapter mPageAdapter;


    @Override
    protected void loadContentView(ViewGroup parent) {
        LayoutInflater.from(this).inflate(R.layout.activity_my_help, parent, true);
        setTitleText("我的求助");
        // Binding must follow the inflate, because the annotated views exist only once the layout
        // is attached to parent; initView reads them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // Each tab child routes its clicks to this activity, and onClick matches children 0 to 2
        // by index.
        for (int i = 0; i < mBarLinear.getChildCount(); i++) {
            mBarLinear.getChildAt(i).setOnClickListener(this);
        }

        mPagerUtils = new ViewPagerUtils(this, mBarLinear, mBarline);
        mPagerUtils.initLine(90);
        mPagerUtils.setTextColor("#a2a3a3", "#2796f0");
        mPagerUtils.selectItem(0);

        // Three pages, tagged "help0" to "help2", to match the three tab children handled in
        // onClick.
        for (int i = 0; i < 3; i++) {
            fragments.add(new MySeekFragment().newInstance("help" + i));
        }

        mPageAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPageAdapter);

        mViewPager.setCurrentItem(0);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPagerUtils.scrollLineMove(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            mPagerUtils.selectItem(position);
            mViewPager.setCurrentItem(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    public void onClick(View view) {
        // The base class handles its own title views first; the tab checks below ignore any other
        // view.
        super.onClick(view);

        if (view == mBarLinear.getChildAt(0)) {
            mPagerUtils.selectItem(0);
            mPagerUtils.scrollLineMove(0, 0);
            mViewPager.setCurrentItem(0);

        }
        if (view == mBarLinear.getChildAt(1)) {
            mPagerUtils.selectItem(1);
            mPagerUtils.scrollLineMove(1, 0);
            mViewPager.setCurrentItem(1);

        }


        if (mBarLinear.getChildAt(2) == view) {
            mPagerUtils.selectItem(2);
            mPagerUtils.scrollLineMove(2, 0);
            mViewPager.setCurrentItem(2);

        }

    }
}
