/*
 * Supplies a fixed list of fragments to a ViewPager and gives each page, as it is instantiated,
 * the category string that matches its position. Because getItemPosition always returns
 * POSITION_NONE, notifyDataSetChanged rebuilds every page. instantiateItem then runs again for
 * each page and reapplies its category.
 */
package com.obvovik.client.adapter.forum;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obvovik.client.ui.fragment.forum.ForumFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛ViewPager的适配器
 *
 */
public class ForumPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragList = new ArrayList<>();
    /**
     * Position i gets categorys[i], so position 2 gets "video". The fragment list must hold no
     * more than five entries, and each one must be a ForumFragment, or instantiateItem throws.
     */
    private String[] categorys = {"high", "lately", "video", "title", "img"}; //论坛列表分类属性

    public ForumPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mFragList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragList.get(position);
    }

    @Override
    public int getCount() {
        return mFragList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment it already holds for this position. updateArguments
        // therefore runs on every instantiation, not only when a fragment is first created.
        ForumFragment fragment = (ForumFragment) super.instantiateItem(container, position);
        fragment.updateArguments(categorys[position]); //将论坛列表分类的属性携带给ForumFragment
        return fragment;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        //数据刷新时重新创建所有页面
        return POSITION_NONE;
    }
}
