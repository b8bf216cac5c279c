/*
 * Feeds a ViewPager from a list of fragments, with a null list counting as no pages. updateList
 * swaps in a new list, bumps a generation counter and notifies the pager. getItemId folds that
 * counter into each id, so new fragments are created instead of cached ones being reused.
 * getItemPosition returns POSITION_NONE for fragments absent from the current list, so the pager
 * drops them.
 */
package com.obvovik.commonlib.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> mFragments;
    protected String[] mTitles;
    /** Counts updateList calls; it is part of each page's id, so new fragments get new tags. */
    private long mGeneration;

    public CommonFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.mFragments = fragments;
    }

    public CommonFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] Titles) {
        super(fragmentManager);
        // Only this constructor turns a null list into an empty one; otherwise add creates the
        // list on first use.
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
        return mTitles == null ? null : mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        // Generation goes in the high 32 bits and position in the low bits: generation 2, position
        // 3 gives 8589934595.
        return (mGeneration << 32) + position;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = isEmpty() ? -1 : mFragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    public void updateList(List<Fragment> mFragments) {
        mGeneration++;
        this.mFragments = mFragments;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mFragments == null;
    }
}
