/*
 * Shows one product across two swipeable pages, details and comments, and passes each page the
 * goods id from the launching intent. A row of tab labels and an indicator line sit above the
 * pager: swiping moves the line with the scroll offset and recolours the labels when a page
 * settles, while tapping a label does both at once and switches the page. The title bar offers
 * back and a share sheet linking to the product's web page, which opens only when WeChat is
 * installed.
 */
package com.obvovik.client.ui.activity.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obvovik.client.R;
import com.obvovik.client.ui.fragment.mall.goods.GoodsCommentFragment;
import com.obvovik.client.ui.fragment.mall.goods.GoodsDetailFragment;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.utils.CommonFragmentPagerAdapter;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {


    private List<Fragment> mFragmentList = new ArrayList<>();
    private CommonFragmentPagerAdapter mPagerAdapter;

    @BindView(R.id.activity_goods_detail_function_layout)
    LinearLayout functionLayout;
    @BindView(R.id.activity_goods_detail_function_line)
    View mLine;
    @BindView(R.id.activity_goods_detail_view_page)
    ViewPager mViewPager;
    @BindView(R.id.activity_goods_detail_title_back_btn)
    ImageView backBtn;
    @BindView(R.id.activity_goods_detail_title_share_btn)
    ImageView shareBtn;

    /**
     * Read once from the launching intent and null if the extra is absent; passed unchanged to
     * both fragments and to the share link.
     */
    private String goodsId;

    /**
     * Width of one tab in pixels; it stays 0 until initLine runs after layout.
     */
    private float buttonWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goods_id");
        initView();
    }

    private void initView() {

        GoodsDetailFragment detailFragment = new GoodsDetailFragment();
        Bundle detailBundle = new Bundle();
        detailBundle.putString("goods_id", goodsId);
        detailFragment.setArguments(detailBundle);
        GoodsCommentFragment commentFragment = new GoodsCommentFragment();
        Bundle commentBundle = new Bundle();
        commentBundle.putString("goods_id", goodsId);
        commentFragment.setArguments(commentBundle);

        // Cleared first so the adapter sees exactly two pages in this order, details at index 0
        // and comments at index 1; the tab indices in onClick rely on this order.
        mFragmentList.clear();
        mFragmentList.add(detailFragment);
        mFragmentList.add(commentFragment);
        mPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);

        // Posted, so that it runs once functionLayout has been laid out and has its width.
        functionLayout.post(new Runnable() {
            @Override
            public void run() {
                initLine();
            }
        });

        // Every child of the label row gets this activity as its click listener, and onClick tells
        // them apart by position.
        for (int i = 0; i < functionLayout.getChildCount(); i++) {
            View childAt = functionLayout.getChildAt(i);
            childAt.setOnClickListener(this);
        }
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Passing the fractional offset lets the line follow the finger, e.g. halfway from
            // page 0 to page 1 gives position 0 with offset 0.5.
            scrollLineMove(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClick(View view) {
        // A tab tap updates the colour and the line at once and then switches the page; when the
        // page actually changes, the pager's callbacks repeat these updates.
        if (view == functionLayout.getChildAt(0)) {
            selectItem(0);
            scrollLineMove(0, 0);
            mViewPager.setCurrentItem(0);
        } else if (view == functionLayout.getChildAt(1)) {
            selectItem(1);
            scrollLineMove(1, 0);
            mViewPager.setCurrentItem(1);
        } else if (view == backBtn) {
            onBackPressed();
        } else if (view == shareBtn) {
            // The share sheet opens only when WeChat is detected; otherwise a toast tells the user
            // it is not installed.
            if (!UMShareAPI.get(GoodsDetailsActivity.this).isInstall(GoodsDetailsActivity.this, SHARE_MEDIA.WEIXIN)) {
                ToastUtil.showBelowToast(GoodsDetailsActivity.this, "您还未安装微信");
            } else {
                toShare();
            }
        }

    }

    public void initLine() {
        // Both operands are ints, so the division truncates before widening to float: a 721 px row
        // with 2 tabs gives 360, not 360.5.
        buttonWidth = functionLayout.getWidth() / functionLayout.getChildCount();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLine.getLayoutParams();
        params.width = UIUtils.dip2px(50);
        // Centres the line under the first tab, offset by the row's left edge in its parent; e.g.
        // tab width 360, line width 150 and left 0 give a margin of (360 - 150) / 2 = 105.
        params.leftMargin = (int) ((buttonWidth - params.width) / 2 + functionLayout.getLeft());
        mLine.setLayoutParams(params);

        Log.i("jiangxue", "func = " + functionLayout.getWidth() + "   left = " + functionLayout.getLeft() + "   button = " + buttonWidth);
    }

    public void scrollLineMove(int position, float positionOffset) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLine.getLayoutParams();
        // Shifts the centred position by whole and fractional tab widths: with the numbers above,
        // position 0 and offset 0.5 give 360 * 0.5 + 105 = 285, and position 1 gives 465.
        params.leftMargin = (int) (buttonWidth * (position + positionOffset) + (buttonWidth - params.width) / 2 + functionLayout.getLeft());
        mLine.setLayoutParams(params);
    }

    public void selectItem(int position) {
        // Every child is cast to TextView, so the label row must contain only TextViews; the
        // selected label gets the highlight colour and all others the default one.
        for (int i = 0; i < functionLayout.getChildCount(); i++) {
            TextView button = (TextView) functionLayout.getChildAt(i);
            if (i == position) {
                button.setTextColor(Color.parseColor("#2796f0"));
            } else
                button.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Reports the share outcome to the user with a toast on success, failure and cancel; onStart
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showBelowToast(GoodsDetailsActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.i("xiaoyuu", "分享失败  原因：" + throwable.toString());
            ToastUtil.showBelowToast(GoodsDetailsActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showBelowToast(GoodsDetailsActivity.this, "取消了分享");
        }
    };

    /**
     * Builds a web link to the product page with the goods id appended, uses a bundled image as
     * its thumbnail, and opens a share sheet listing WeChat, WeChat Moments, QQ and Sina, with
     * results sent to shareListener.
     */
    private void toShare() {
        UMImage umImage = new UMImage(this, R.drawable.share_logo);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        umImage.compressStyle = UMImage.CompressStyle.QUALITY;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        UMWeb umWeb = new UMWeb("http://app.shop.example/index/fenxiang/goodsindex?goodsid=" + goodsId);
        umWeb.setTitle("你身边的卡车之家");
        umWeb.setThumb(umImage);
        umWeb.setDescription("汽车、汽车配件、汽车用品的销售及网上销售，汽车配件的修理服务，车辆信息咨询服务，商务信息咨询服务，广告设计、制作、代理、发布。（依法须经批准的项目，经相关部门批");
        new ShareAction(this).withMedia(umWeb).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(shareListener).open();
    }

}
