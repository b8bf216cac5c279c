/*
 * Shows the pictures passed in the intent as a full-screen pager, opened at a given index, with a
 * "current/total" counter. getIntentData reads the start position and a serialized list of
 * PicParams.ContentBean and copies their picture URLs into mImgs. It sizes mImageViews to match,
 * attaches ViewPagerAdapter and jumps to the start page. A page-change listener keeps the counter
 * and url in step with the visible page. Each page is a TounChImageView filled by Glide, and
 * tapping any picture closes the activity.
 */
package com.obvovik.client.ui.activity.help;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.PicParams;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.utils.StatusBarUtil;
import com.obvovik.commonlib.utils.TounChImageView;

import java.util.ArrayList;
import java.util.List;

public class ChooseSchedulePicActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mCertain;

    private String[] mImgs = new String[]{};
    private ImageView[] mImageViews;
    private List<PicParams.ContentBean> iconContent;

    private String url;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_schedule_pic);
        StatusBarUtil.StatusBarLightMode(this);
        setOccupyViewLinearGradient();
        initView();
        // initView must come first, because getIntentData uses mViewPager and mCertain.
        getIntentData();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.activity_choose_schedule_pic_view_pager);
        mCertain = (TextView) findViewById(R.id.activity_choose_schedule_pic_certain);
    }

    private void getIntentData() {
        position = getIntent().getExtras().getInt("position");
        iconContent = (List<PicParams.ContentBean>) getIntent().getSerializableExtra("pic_icon");

        List<String> mImage = new ArrayList<>();
        for(int i = 0; i < iconContent.size(); i++){
            mImage.add(iconContent.get(i).getPicUrl());
        }

        // mImgs drives getCount, so it has to be filled before the adapter is set.
        mImgs = mImage.toArray(new String[mImage.size()]);
        // One slot per page, so destroyItem can find the view that was created for that position.
        mImageViews = new ImageView[mImgs.length];
        ViewPagerAdapter mAdapter = new ViewPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // Passing false skips the scroll animation, so the pager opens directly on the chosen
        // picture.
        mViewPager.setCurrentItem(position, false);

        // The counter is one-based: position 0 in a list of 5 shows "1/5".
        mCertain.setText((position + 1) + "/" + iconContent.size());
        url = iconContent.get(position).getPicUrl();

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                mCertain.setText((position + 1) + "/" + iconContent.size());
                url = iconContent.get(position).getPicUrl();
            }


        });

    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is the view itself, because instantiateItem returns the image
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TounChImageView imageView = new TounChImageView(ChooseSchedulePicActivity.this);
            // Load exceptions are swallowed, which leaves the page blank but still in the pager.
            try {
                Glide.with(ChooseSchedulePicActivity.this).load(mImgs[position]).into(imageView);
            } catch (Exception e) {

            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Stored by position for destroyItem; a later instantiate for the same position
            // overwrites the slot.
            mImageViews[position] = imageView;
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view rather than the object argument; both refer to the same
            // view, since instantiateItem returns the one it stores.
            container.removeView(mImageViews[position]);
        }
    }
}
