/*
 * Builds the home screen: onCreateView inflates layout_home, binds the annotated RecyclerView
 * through ButterKnife, then init wires two narrow ViewPagers, two click targets and the collapsing
 * app bar. Scrolling the app bar drives a three-state machine held in the state field. Each change
 * of state restyles the sqwz text view and sets the collapsing toolbar title, and this work runs
 * only when the state actually changes. The view field must be assigned before init runs, because
 * every child lookup goes through it. onDestroyView releases the ButterKnife binding.
 */
package com.obvovik.client.ui.fragment.main;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/*
 * 首页
 */

public class HomeFragments extends BaseFragment {
    private static final String SAVEAPKURL = "mnt/sdcard/zhsq" + System.currentTimeMillis() + ".apk";
    View view;
    List<String> mStrings;
    /**
     * Filled by ButterKnife.bind in onCreateView and released through unbinder in onDestroyView,
     * so it is only usable while the fragment's view exists.
     */
    @BindView(R.id.recycler_image)
    RecyclerView mRecyclerImage;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsing_toolbar;
    private Toolbar toolbar;
    private GridView mRecyclerView;
    /**
     * Last app-bar state seen by the offset listener; it starts as null, so the first offset
     * callback always counts as a change and applies its branch.
     */
    private CollapsingToolbarLayoutState state;
    private TextView sqwz;
    private String mTitle;
    private String sqname;
    private ViewPager viewPager;
    private ViewPager viewPager1;
    /**
     * Width given to both ViewPagers, computed in viewpager as three fifths of the screen width.
     */
    private int pagerWidth;
    private String updataCode = "updataCode";
    private Unbinder unbinder;

    /**
     * Creates a new HomeFragment; the title argument is not read.
     */
    public static HomeFragment getInstance(String title) {
        return new HomeFragment();
    }

    /**
     * States the offset listener in appBar moves between; INTERNEDIATE covers every offset
     * strictly between fully expanded and fully collapsed.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept in view because init and its helpers look up every child
        // through it.
        view = inflater.inflate(R.layout.layout_home, null);

        // Binding has to follow inflation, since ButterKnife finds mRecyclerImage inside view; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        mStrings = new ArrayList<>();
        init();
        return view;
    }


    private void init() {
        viewpager();

        view.findViewById(R.id.btn_12349).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        sqwz = (TextView) view.findViewById(R.id.home_sqwz_tv);
        sqwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // appBar runs after sqwz is assigned, because the offset listener it registers restyles
        // sqwz on every state change.
        appBar();

        mRecyclerView = (GridView) view.findViewById(R.id.rv_grid_view);
    }

    private void appBar() {
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbarlayout);
        collapsing_toolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the bar is fully expanded; scrolling up gives negative
                // offsets down to minus the total scroll range.
                if (0 == i) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        // Only leaving COLLAPSED needs the expanded look restored, because only
                        // the collapsed branch changes sqwz; coming from null or INTERNEDIATE it
                        // already has that look.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            sqwz.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_home_shequ));
                            sqwz.setTextColor(getResources().getColor(R.color.color_white));
                            sqwz.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap
                                    .icon_dingwei_blue), null, getResources().getDrawable(R.mipmap
                                    .icon_examine_order_relation), null);
                        }
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        collapsing_toolbar.setTitle("EXPANDED");
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed: with a total scroll range of 400, an offset of -400 lands
                    // here, while -150 falls through to the intermediate branch below.
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapsing_toolbar.setTitle("");
                        // Switches sqwz to its collapsed background, the gray_99 text color and
                        // the gray location and function icons; the other two branches undo this.
                        sqwz.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_home_shequ_zhedie));
                        sqwz.setTextColor(getResources().getColor(R.color.color_gray_99));
                        sqwz.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap
                                .icon_dingwei_gray), null, getResources().getDrawable(R.mipmap.icon_function), null);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    // Between the two ends; the same restore-from-COLLAPSED step as the expanded
                    // branch runs, so the intermediate look matches the expanded one.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            sqwz.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_home_shequ));
                            sqwz.setTextColor(getResources().getColor(R.color.color_white));
                            sqwz.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap
                                    .icon_dingwei_blue), null, getResources().getDrawable(R.mipmap
                                    .icon_examine_order_relation), null);
                        }
                        collapsing_toolbar.setTitle("INTERNEDIATE");
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
    }

    /**
     * 设置viewpager 大小
     * 设置viewPager 外部触摸事件转为内部触摸事件
     * 初始化当前viewpager item
     */
    private void viewpager() {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager1 = (ViewPager) view.findViewById(R.id.viewPager1);
        // Keeps three pages on each side of the current one attached, so the neighbors that show
        // through the negative margin stay laid out.
        viewPager.setOffscreenPageLimit(3);
        viewPager1.setOffscreenPageLimit(3);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a 1080-pixel-wide screen gives 1080 * 3 / 5 = 648 pixels per pager.
        pagerWidth = (int) (metrics.widthPixels * 3.0f / 5.0f);
        // 设置viewPager的宽
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        ViewGroup.LayoutParams params1 = viewPager1.getLayoutParams();
        // A pager with no layout params yet gets new ones with the computed width and full height;
        // otherwise only the width is overwritten, so its other values stay.
        if (null == params) {
            params = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = pagerWidth;
        }
        if (null == params1) {
            params1 = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params1.width = pagerWidth;
        }
        viewPager.setLayoutParams(params);
        // A negative page margin pulls adjacent pages 180 pixels inward, so parts of the
        // neighboring pages show beside the current one.
        viewPager.setPageMargin(-180);
        viewPager1.setLayoutParams(params1);
        viewPager1.setPageMargin(-180);

        // 将外部view的触摸事件交给viewpager
        View shfw_ll = view.findViewById(R.id.shfw_ll);
        // Touches on the wider container are replayed into the pager, so swipes outside the narrow
        // pager still turn its pages. The pager's return value tells the container whether the
        // event was consumed.
        shfw_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return viewPager.dispatchTouchEvent(motionEvent);
            }
        });
        View jzfw_ll = view.findViewById(R.id.jzfw_ll);
        jzfw_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return viewPager1.dispatchTouchEvent(motionEvent);
            }
        });
        // Starts each pager on index 1, so with at least three pages one neighbor shows on each
        // side.
        viewPager.setCurrentItem(1);
        viewPager1.setCurrentItem(1);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the views ButterKnife bound; resetting the field to null keeps a
        // repeated onDestroyView from unbinding the same binding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
