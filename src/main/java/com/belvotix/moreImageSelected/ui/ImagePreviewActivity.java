/*
 * Pages through a private copy of the given pictures, one ViewPager page per picture, each decoded
 * at screen size. The list is saved across re-creation. Deleting removes the shown entry, then
 * rebuilds the pages and the "n/m" title. 完成, or deleting the last picture, returns the remaining
 * list together with the unchanged isOrigin flag.
 */
package com.belvotix.moreImageSelected.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotix.moreImageSelected.BitmapUtils;
import com.belvotix.moreImageSelected.ImagePicker;
import com.belvotix.moreImageSelected.bean.ImageItem;
import com.example.alltoollib.R;

import java.util.ArrayList;

/**
 * Pages through the pictures given in EXTRA_IMAGE_ITEMS, starting at EXTRA_SELECTED_IMAGE_POSITION.
 * 删除 takes the shown picture out of the list; 完成 hands the list back (RESULT_CODE_ITEMS,
 * EXTRA_RESULT_ITEMS), as does deleting the last picture. Back gives nothing back, so deletions are
 * dropped.
 */
public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener {
    private ArrayList<ImageItem> mItems;
    private boolean isOrigin;

    private ViewPager mViewPager;
    private TextView mTitleTxt;
    private TextView mBackBtn;
    private TextView mDeleteBtn;
    private TextView mDoneBtn;
    private PreviewAdapter mAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_preview);

        Intent intent = getIntent();
        ArrayList<ImageItem> given = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        // The saved list wins, so deletions made before re-creation are kept.
        if (savedInstanceState != null) {
            given = (ArrayList<ImageItem>) savedInstanceState.getSerializable(ImagePicker.EXTRA_RESULT_ITEMS);
        }
        // A copy: deleting here must not touch the caller's list (an Intent within one process can
        // carry the caller's list itself).
        mItems = given != null ? new ArrayList<>(given) : new ArrayList<ImageItem>();
        isOrigin = intent.getBooleanExtra(ImagePicker.EXTRA_IS_ORIGIN, false);
        // Defaults to the first picture.
        int position = intent.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);

        mViewPager = (ViewPager) findViewById(R.id.imagepicker_preview_pager);
        mTitleTxt = (TextView) findViewById(R.id.imagepicker_preview_title);
        mBackBtn = (TextView) findViewById(R.id.imagepicker_preview_back);
        mDeleteBtn = (TextView) findViewById(R.id.imagepicker_preview_delete);
        mDoneBtn = (TextView) findViewById(R.id.imagepicker_preview_done);
        mBackBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mDoneBtn.setOnClickListener(this);

        mAdapter = new PreviewAdapter();
        mViewPager.setAdapter(mAdapter);
        // An out-of-range position is ignored and the pager stays on the first page; 0 needs no
        // call.
        if (position > 0 && position < mItems.size()) {
            mViewPager.setCurrentItem(position, false);
        }
        // Added after setCurrentItem, so the starting page fires no callback; updateTitle below
        // sets the first title.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        updateTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ImagePicker.EXTRA_RESULT_ITEMS, mItems);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            onBackPressed();
        } else if (v == mDoneBtn) {
            returnItems();
        } else if (v == mDeleteBtn) {
            // With an empty list, 删除 just returns it.
            if (mItems.isEmpty()) {
                returnItems();
                return;
            }
            // Removes by the shown page's index. For example, page 3 of 5 removes index 2 and
            // leaves 4.
            mItems.remove(mViewPager.getCurrentItem());
            // Deleting the only remaining picture returns an empty list at once.
            if (mItems.isEmpty()) {
                returnItems();
                return;
            }
            // The pager is updated before the title, which reads the pager's current page.
            mAdapter.notifyDataSetChanged();
            updateTitle();
        }
    }

    private void returnItems() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, mItems);
        data.putExtra(ImagePicker.EXTRA_IS_ORIGIN, isOrigin);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * "2/5": the shown picture's place, counted from 1, and how many there are.
     */
    private void updateTitle() {
        int count = mItems.size();
        // An empty list shows 0/0 rather than 1/0.
        int current = count == 0 ? 0 : mViewPager.getCurrentItem() + 1;
        mTitleTxt.setText(getString(R.string.imagepicker_preview_index, current, count));
    }

    class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its ImageView itself.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // After a deletion every page is built again, so no page shows a removed picture.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Decoded no larger than the screen, as the page can show no more.
            Bitmap bitmap = BitmapUtils.getBitmap(mItems.get(position).path, metrics.widthPixels, metrics.heightPixels);
            // A picture that cannot be decoded shows an empty page.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's ImageView from the container.
            container.removeView((View) object);
        }
    }
}
