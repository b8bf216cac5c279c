package com.obvovik.commonlib.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> mFragments;
    protected String[] mTitles;

    public CommonFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.mFragments = fragments;
    }

    public CommonFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] Titles) {
        super(fragmentManager);
        this.mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.mTitles = Titles;

    }

    public void add(Fragment fragment) {
        if (isEmpty()) {
            mFragments = new ArrayList<>();
        }
        mFragments.add(fragment);
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return isEmpty() ? null : mFragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    public void updateList(List<Fragment> mFragments) {
        this.mFragments = mFragments;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mFragments == null;
    }
}
