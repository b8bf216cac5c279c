/*
 * Shows a titled screen with three tab labels above a frame, and swaps one of three list fragments
 * into that frame as a tab is tapped. loadContentView inflates the layout, binds the labels, adds
 * a share icon to the title bar and then builds the fragments, opening on the first one. Tab
 * clicks go through onClick to showFragment, which replaces the frame's fragment and recolours the
 * labels so only the chosen one is highlighted. The fragment list is built once, and its instances
 * are reused on every switch.
 */
package com.obvovik.client.ui.activity.nearby;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;

import java.util.ArrayList;
import java.util.List;

/*
  * 我的推荐页面
  */
public class MyRecommendActivity extends BaseActivityWithTitle {

    @BindView(R.id.wait_for_review)
    TextView mWaitReview;
    @BindView(R.id.already_passed)
    TextView mAlreadyPass;
    @BindView(R.id.has_been_rejected)
    TextView mHasRejected;


    private View mView;
    private ImageView mRightImg;
    /**
     * Holds the three fragments in tab order: index 0 is type 1, index 1 is type 2 and index 2 is
     * type 0, matching the positions used by onClick.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void loadContentView(ViewGroup container) {
        setTitleText("我的推荐");
        // Inflating with attachToRoot true adds the layout to container, so the label lookups that
        // follow can find their views.
        mView = LayoutInflater.from(this).inflate(R.layout.activity_my_recommend, container, true);

        // Binding must come before initView, which calls setOnClickListener on the bound labels.
        ButterKnife.bind(this);
        addRightImg();
        initView();
    }

    private void addRightImg() {
        mRightImg = new ImageView(this);
        mRightImg.setImageResource(R.mipmap.icon_share);
        // The icon shares the activity's onClick, but it matches none of the three tab checks
        // there, so only super.onClick receives it.
        mRightImg.setOnClickListener(this);
        addRightView(mRightImg, 0);
    }

    private void initView() {

        mWaitReview.setOnClickListener(this);
        mAlreadyPass.setOnClickListener(this);
        mHasRejected.setOnClickListener(this);
        PrepareFragment();
    }

    private void PrepareFragment() {
        // Clearing first keeps the list at exactly three entries if this runs again.
        mFragments.clear();
        //待审核
        mFragments.add(new MyRecommendationFragment(1));
        //已推荐
        mFragments.add(new MyRecommendationFragment(2));
        //未推荐
        mFragments.add(new MyRecommendationFragment(0));

        showFragment(0);
    }

    /**
     * position must be 0 to 2; any other value makes mFragments.get throw before any colour
     * changes.
     */
    private void showFragment(int position) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_favorable_framelayout, mFragments.get(position));
        fragmentTransaction.commit();

        // The selected label gets white text on #2796f0 and the other two get #333333 text on
        // #DCDCDC; for example, position 1 highlights mAlreadyPass only.
        switch (position) {
            case 0:
                mWaitReview.setTextColor(Color.parseColor("#ffffff"));
                mWaitReview.setBackgroundColor(Color.parseColor("#2796f0"));
                mAlreadyPass.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mAlreadyPass.setTextColor(Color.parseColor("#333333"));
                mHasRejected.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mHasRejected.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                mWaitReview.setTextColor(Color.parseColor("#333333"));
                mWaitReview.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mAlreadyPass.setTextColor(Color.parseColor("#ffffff"));
                mAlreadyPass.setBackgroundColor(Color.parseColor("#2796f0"));
                mHasRejected.setTextColor(Color.parseColor("#333333"));
                mHasRejected.setBackgroundColor(Color.parseColor("#DCDCDC"));
                break;

            case 2:
                mWaitReview.setTextColor(Color.parseColor("#333333"));
                mWaitReview.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mAlreadyPass.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mAlreadyPass.setTextColor(Color.parseColor("#333333"));
                mHasRejected.setBackgroundColor(Color.parseColor("#2796f0"));
                mHasRejected.setTextColor(Color.parseColor("#ffffff"));
                break;


        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == mWaitReview) {
            showFragment(0);
        }
        if (view == mAlreadyPass) {
            showFragment(1);
        }
        if (view == mHasRejected) {
            showFragment(2);

        }


    }
}
