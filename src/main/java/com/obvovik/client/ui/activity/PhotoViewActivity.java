/*
 * Shows the image URLs passed in the intent in a swipeable pager, opening at the tapped index,
 * with an "n/total" counter kept in step with the current page.
 */
package com.obvovik.client.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.adapter.ImagePagerAdapter;
import com.obvovik.commonlib.ui.base.BaseActivity;

import java.util.List;

/**
 * 放大查看图片页面
 */
public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.activity_photo_view_page)
    ViewPager mViewPager;
    @BindView(R.id.activity_photo_image_num)
    TextView mCountTxt;

    private ImagePagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        // Defaults to the first image when no position is passed; the "image list url" extra must
        // be present, because list.size() is read below.
        final int p = getIntent().getIntExtra("image click position",0);
        final List<String> list = (List<String>) getIntent().getSerializableExtra("image list url");
        mAdapter = new ImagePagerAdapter(list,this);

        mViewPager.setAdapter(mAdapter);
        // Passing false jumps straight to the starting page without a scroll animation.
        mViewPager.setCurrentItem(p,false);

        // The counter is 1-based, so index 2 of 5 images shows "3/5". It is set here because the
        // listener below is added after setCurrentItem and only fires for later page changes.
        mCountTxt.setText((p + 1) + "/" + list.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCountTxt.setText((position + 1) + "/" + list.size());
            }
        });

    }

    @OnClick(R.id.activity_photo_title_back_btn)
    public void backClick(){
        // Routes the on-screen back button through the same path as the system back key.
        onBackPressed();
    }
}
