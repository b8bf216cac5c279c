/*
 * Shows a swipeable intro of three pictures with captions and a row of dots marking the current
 * page, then moves on when the start button is tapped. initView inflates one page and one dot per
 * entry of pageImgs, gives the pages to GuidePagerAdapter, and a page-change listener keeps the
 * selected dot in step with the pager. The start button stores a preference flag and then goes to
 * login when no token is saved, or connects to the RongIM chat service and opens the main screen
 * on success. The connect happens only in the app's main process.
 */
package com.obvovik.client.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.client.R;
import com.obvovik.client.ui.fragment.main.MainActivity;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;

/**
 * 引导界面（首次启动时显示）
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private Button mStartBtn;

    /**
     * 引导页图片及文字
     */
    private int[] pageImgs = {R.mipmap.guide_page_one, R.mipmap.guide_page_two, R.mipmap.guide_page_three};
    /**
     * Indexed together with pageImgs, so both arrays need the same length; initView loops over
     * pageImgs and would throw ArrayIndexOutOfBoundsException if this array were shorter.
     */
    private String[] pageTexts = {"附近商铺 一键查找", "遇到难题 亿友帮忙", "卡车配件 放心选购"};
    /**
     * Filled once in initView and shared with the adapter, which hands out these same View objects
     * instead of creating new ones.
     */
    private List<View> mPageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        hideOccupyView();
        initView();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.activity_guide_viewpager);
        mIndicatorLayout = (LinearLayout) findViewById(R.id.activity_guide_indicator);
        mStartBtn = (Button) findViewById(R.id.activity_guide_start_btn);

        // One page and one indicator dot per picture.
        for (int i = 0; i < pageImgs.length; i++) {
            View page = LayoutInflater.from(this).inflate(R.layout.item_guide_page, mViewPager, false);
            ((ImageView) page.findViewById(R.id.item_guide_page_img)).setImageResource(pageImgs[i]);
            ((TextView) page.findViewById(R.id.item_guide_page_txt)).setText(pageTexts[i]);
            mPageList.add(page);

            // Each dot is a plain 8dp square view with 4dp margins on both sides. Its selected and
            // unselected look comes from the bg_guide_dot background, since selectDot only changes
            // the selected state.
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.bg_guide_dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(8), UIUtils.dip2px(8));
            lp.leftMargin = UIUtils.dip2px(4);
            lp.rightMargin = UIUtils.dip2px(4);
            mIndicatorLayout.addView(dot, lp);
        }
        mViewPager.setAdapter(new GuidePagerAdapter(mPageList));
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // The pager does not report the first page at start, so dot 0 is selected by hand.
        selectDot(0);

        mStartBtn.setOnClickListener(this);
    }

    /**
     * Selects the dot at position and clears every other, so exactly one dot is current. A
     * position outside the range leaves none selected.
     */
    private void selectDot(int position) {
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            mIndicatorLayout.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * The field is declared after initView, but instance field initializers run when the object is
     * built, so it is already set by the time onCreate uses it.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };

    /***
     * 立即体验 点击响应
     */
    @Override
    public void onClick(View v) {
        if (v == mStartBtn) {
            // The guide is shown once: SplashActivity reads this flag on every start.
            PreferencesUtil.commit(PreferencesUtil.KEY_HAS_GUIDED, true);
            goOn();
        }
    }

    /**
     * Goes on as SplashActivity does once the guide has been seen: to login without a saved
     * token, else to the main screen after the chat service accepts the token.
     */
    private void goOn() {
        // A missing token comes back as the default passed here, which leads to login; any other
        // value is tried with the chat service.
        String niuToken = PreferencesUtil.getString(PreferencesUtil.TOKEN, "");
        if (niuToken.equals("")) {
            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
            finish();
        } else {
            connect(niuToken);
        }
    }

    private void connect(String token) {
        // The connect runs only when the current process name equals the package name. In any
        // other process nothing happens and the guide stays open.
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                // A rejected token and a connection error both fall back to login. The guide is
                // finished in each case, so back does not return to it.
                @Override
                public void onTokenIncorrect() {
                    startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onSuccess(final String user) {
                    Log.i("jx", "onSuccess:融云获取的userid=== " + user);

                    //融云连接成功后进入到主界面
                    Intent mainIntent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                    finish();
                }
            });
        }
    }

    /**
     * 引导页ViewPager适配器
     */
    private static class GuidePagerAdapter extends PagerAdapter {
        /**
         * The same View objects are used each time. instantiateItem returns the view itself as the
         * page key, which is why isViewFromObject can compare by identity.
         */
        private List<View> mList;

        GuidePagerAdapter(List<View> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // destroyItem removes the page from the container, so the same view can be added again
            // when the pager comes back to this position.
            container.addView(mList.get(position));
            return mList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
