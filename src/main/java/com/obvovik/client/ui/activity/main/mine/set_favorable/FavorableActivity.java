/*
 * Hosts the three coupon tabs: it builds one AvailableFragment per list type, swaps them into a
 * single container and highlights the tab that was picked. Only the first fragment receives the
 * order amount from the launching intent, so only it can return a coupon. Clicks on the three tab
 * views arrive in onClick, which maps each one to a list index for showFragment.
 */
package com.obvovik.client.ui.activity.main.mine.set_favorable;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;

import java.util.ArrayList;
import java.util.List;

public class FavorableActivity extends BaseActivityWithTitle {

    @BindView(R.id.activity_favorable_available)
    TextView mAvailable;
    @BindView(R.id.activity_favorable_have_been_used)
    TextView mHaveBeenUsed;
    @BindView(R.id.activity_favorable_have_expired)
    TextView mHaveExpired;
    /**
     * Indexes 0, 1 and 2 hold the fragments for types 1, 2 and 3, the order that showFragment and
     * onClick rely on.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void loadContentView(ViewGroup parent) {
        setTitleText("我的优惠卷");
        LayoutInflater.from(this).inflate(R.layout.activity_favorable, parent, true);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The activity itself is the listener, so these clicks reach onClick below.
        mAvailable.setOnClickListener(this);
        mHaveBeenUsed.setOnClickListener(this);
        mHaveExpired.setOnClickListener(this);
        PrepareFragment();
    }

    private void PrepareFragment() {
        AvailableFragment availableFragment = new AvailableFragment(1);
        //获取参数以实现不同需求判断
        if (getIntent() != null){
            Bundle bundle = new Bundle();
            bundle.putDouble("order_money",getIntent().getDoubleExtra("order_money",-0.01));
            availableFragment.setArguments(bundle);
        }
        // The used and expired lists get no arguments, so their money stays -1.
        AvailableFragment haveBeenUsedFragment = new AvailableFragment(2);
        AvailableFragment haveExpiredFragment = new AvailableFragment(3);
        mFragments.add(availableFragment);
        mFragments.add(haveBeenUsedFragment);
        mFragments.add(haveExpiredFragment);
        showFragment(0);
    }

    private void showFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes the fragment now in the container; the instances stay in mFragments, so
        // switching back reuses them.
        fragmentTransaction.replace(R.id.activity_favorable_framelayout, mFragments.get(position));
        fragmentTransaction.commit();
        // The selected tab gets white text on #2796f0 and the other two get #333333 text on
        // #DCDCDC; e.g. position 1 highlights mHaveBeenUsed.
        switch (position) {
            case 0:
                mAvailable.setTextColor(Color.parseColor("#ffffff"));
                mAvailable.setBackgroundColor(Color.parseColor("#2796f0"));
                mHaveBeenUsed.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mHaveBeenUsed.setTextColor(Color.parseColor("#333333"));
                mHaveExpired.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mHaveExpired.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                mAvailable.setTextColor(Color.parseColor("#333333"));
                mAvailable.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mHaveBeenUsed.setTextColor(Color.parseColor("#ffffff"));
                mHaveBeenUsed.setBackgroundColor(Color.parseColor("#2796f0"));
                mHaveExpired.setTextColor(Color.parseColor("#333333"));
                mHaveExpired.setBackgroundColor(Color.parseColor("#DCDCDC"));
                break;
            case 2:
                mAvailable.setTextColor(Color.parseColor("#333333"));
                mAvailable.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mHaveBeenUsed.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mHaveBeenUsed.setTextColor(Color.parseColor("#333333"));
                mHaveExpired.setBackgroundColor(Color.parseColor("#2796f0"));
                mHaveExpired.setTextColor(Color.parseColor("#ffffff"));
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // The base class handling runs first, then each tab view maps to its fragment index.
        super.onClick(view);
        if (view == mAvailable) {
            showFragment(0);
        }
        if (view == mHaveBeenUsed) {
            showFragment(1);
        }
        if (view == mHaveExpired) {
            showFragment(2);
        }
    }
}
