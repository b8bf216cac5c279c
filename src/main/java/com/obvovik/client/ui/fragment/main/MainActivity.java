/*
 * Hosts the app's five main tabs in a FragmentTabHost whose own tab widget is hidden; five
 * LinearLayouts act as the tab bar instead. A click on one of them applies a header style and
 * switches the host by tag. The host's change callback then recolors every tab icon and label, so
 * onTabChanged is the single place that paints the bar. onCreate also requests location
 * permissions, registers a JPush alias and tags from the stored uid, and listens for the
 * MSG_LOG_OUT broadcast to close the activity. The tab host sits in a static field, which
 * onDestroy clears only while it still belongs to this instance.
 */
package com.obvovik.client.ui.fragment.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obvovik.client.R;
import com.obvovik.commonlib.BillionCardConstants;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.utils.PreferencesUtil;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends BaseActivity
        implements
		View.OnClickListener,TabHost.OnTabChangeListener{
    /**
     * Code 0 is success, and 6002 is deliberately ignored. Other codes build a message that is
     * logged as an error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // The callback reports back the alias that was sent, so the success log shows the uid
            // passed in setTagAndAlias.
            switch (code) {
                case 0:
                    // 别名设置成功回调函数
                    Log.i("jx", "gotResult: 别名：===" + alias);
                    break;
                case 6002:
                    break;
                default:
                    String Logs = "极光推送设置失败，Failed with errorCode = " + code;
                    Log.e("jx", Logs);
            }

        }
    };

    /**
     * Bound by ButterKnife in onCreate through MainActivity_ViewBinding. Each of these fifteen
     * fields is required, so a layout missing one of the ids fails at bind time.
     */
    @BindView(R.id.main_tab_home)
    LinearLayout mTabHome;
    @BindView(R.id.main_tab_shop)
    LinearLayout mTabShop;
    @BindView(R.id.main_tab_help)
    LinearLayout mTabHelp;
    @BindView(R.id.main_tab_mine)
    LinearLayout mTabMine;
    @BindView(R.id.main_tab_billion_circle)
    LinearLayout mTabCircle;

    @BindView(R.id.main_tab_home_img)
    ImageView mHomeImg;
    @BindView(R.id.main_tab_shop_img)
    ImageView mShopImg;
    @BindView(R.id.main_tab_help_img)
    ImageView mHelpImg;
    @BindView(R.id.main_tab_mine_img)
    ImageView mMineImg;

    @BindView(R.id.main_tab_home_text)
    TextView mHomeTxt;
    @BindView(R.id.main_tab_shop_text)
    TextView mShopTxt;
    @BindView(R.id.main_tab_help_text)
    TextView mHelpTxt;
    @BindView(R.id.main_tab_mine_text)
    TextView mMineTxt;
    @BindView(R.id.main_tab_billion_circle_txt)
    TextView mCircleTxt;

    @BindView(R.id.main_tab_billion_circle_img)
    ImageView mCircleImg;

    /**
     * Static, so it is shared across instances; initTabHost assigns it and onDestroy guards its
     * reset.
     */
    protected static FragmentTabHost mTabHost;

    /**
     * The tags follow the order in which initTabHost adds the tabs, and onTabChanged compares
     * against them to decide which tab is highlighted.
     */
    protected static final String TAB_TAG_FOR_HOME = "0";

    protected static final String TAB_TAG_FOR_SHOP = "1";
    protected static final String TAB_TAG_FOR_BILLION = "2";
    protected static final String TAB_TAG_FOR_HELP = "3";
    protected static final String TAB_TAG_FOR_MINE = "4";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it,
        // and bind must precede initView, which attaches listeners to those fields.
        setContentView(R.layout.activity_main);

        requestPerssion();
        ButterKnife.bind(this);
        initView();
        setTagAndAlias();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(mLogOutReceiver, new IntentFilter(BillionCardConstants.MSG_LOG_OUT));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mLogOutReceiver);
        // Cleared only when the static still holds this activity's own host, so destroying an
        // older instance does not wipe the host a newer instance has already stored.
        if (mTabHost == findViewById(R.id.main_tabhost)) {
            mTabHost = null;
        }
        super.onDestroy();
    }

    /**
     * SetActivity announces a log out with MSG_LOG_OUT; the signed-out main screen closes.
     */
    private final BroadcastReceiver mLogOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void initView() {
        mTabHome.setOnClickListener(this);
        mTabShop.setOnClickListener(this);
        mTabHelp.setOnClickListener(this);
        mTabMine.setOnClickListener(this);
        mTabCircle.setOnClickListener(this);

        initTabHost();

    }

    private void initTabHost() {
        mTabHost = (FragmentTabHost) findViewById(R.id.main_tabhost);
        // setup has to come before any addTab; the tab fragments are placed into
        // tab_content_layout.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.tab_content_layout);
        // The built-in widget is hidden because the bound LinearLayouts serve as the visible tab
        // bar; addTab still needs an indicator, hence the short text labels.
        mTabHost.getTabWidget().setVisibility(View.GONE);
        mTabHost.getTabWidget().setDividerDrawable(null);
        // Set before the tabs are added, so the listener is in place from the first tab change on.
        mTabHost.setOnTabChangedListener(this);

        // Home is the first tab added and so the first shown, which matches the home header
        // variant applied here and again in onClick for mTabHome.
        setOccupyViewLinearTransparencyLogin();

        mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_FOR_HOME).setIndicator("home"), HomeFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_FOR_SHOP).setIndicator("shop"), MallFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_FOR_BILLION).setIndicator("billion"), BillionCircleFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_FOR_HELP).setIndicator("help"), HelpFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_TAG_FOR_MINE).setIndicator("mine"), MyFragment.class, null);
    }

	@Override
	public void onClick(View view){
    	// Each branch applies a header variant before switching: home uses the transparency
    	// variant, mine the plain gradient, and the other three the gradient login variant. Icons
    	// and labels are not recolored here but in onTabChanged, which the host calls only when
    	// the tab actually changes.
    	if (view == mTabHome) {
    		setOccupyViewLinearTransparencyLogin();
    		mTabHost.setCurrentTabByTag(TAB_TAG_FOR_HOME);
		} else if (view == mTabShop) {
    		setOccupyViewLinearGradientLogin();
    		mTabHost.setCurrentTabByTag(TAB_TAG_FOR_SHOP);
		} else if (view == mTabCircle) {
    		setOccupyViewLinearGradientLogin();
    		mTabHost.setCurrentTabByTag(TAB_TAG_FOR_BILLION);
		} else if (view == mTabHelp) {
    		setOccupyViewLinearGradientLogin();
    		mTabHost.setCurrentTabByTag(TAB_TAG_FOR_HELP);
		} else if (view == mTabMine) {
    		setOccupyViewLinearGradient();
    		mTabHost.setCurrentTabByTag(TAB_TAG_FOR_MINE);
		}
	}

	@Override
	public void onTabChanged(String tabId){
    	// Every branch sets all four icons and all five labels, so the bar never keeps the
    	// previous tab's highlight; the selected label gets the highlight color and the rest the
    	// muted one. An unknown tag matches no branch and leaves the bar as it was.
    	if (TAB_TAG_FOR_HOME.equals(tabId)) {
    		mHomeImg.setImageResource(R.drawable.tab_home_blue);
    		mShopImg.setImageResource(R.drawable.tab_shopping_gray);
    		mHelpImg.setImageResource(R.drawable.tab_help_gray);
    		mMineImg.setImageResource(R.drawable.tab_mine_gray);
			// The circle tab has no blue icon; its selected state is a running animation, so every
			// other tab stops it.
			mCircleImg.clearAnimation();

			mHomeTxt.setTextColor(Color.parseColor("#1772E5"));
			mShopTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mHelpTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mMineTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mCircleTxt.setTextColor(Color.parseColor("#A2AAB3"));
		} else if (TAB_TAG_FOR_SHOP.equals(tabId)) {
    		mHomeImg.setImageResource(R.drawable.tab_home_gray);
    		mShopImg.setImageResource(R.drawable.tab_shopping_blue);
    		mHelpImg.setImageResource(R.drawable.tab_help_gray);
    		mMineImg.setImageResource(R.drawable.tab_mine_gray);
			mCircleImg.clearAnimation();

			mHomeTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mShopTxt.setTextColor(Color.parseColor("#1772E5"));
			mHelpTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mMineTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mCircleTxt.setTextColor(Color.parseColor("#A2AAB3"));
		} else if (TAB_TAG_FOR_BILLION.equals(tabId)) {
    		mHomeImg.setImageResource(R.drawable.tab_home_gray);
    		mShopImg.setImageResource(R.drawable.tab_shopping_gray);
    		mHelpImg.setImageResource(R.drawable.tab_help_gray);
    		mMineImg.setImageResource(R.drawable.tab_mine_gray);
			// Loaded anew each time the circle tab is chosen; the linear interpolator keeps the
			// animation at a constant speed.
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
			animation.setInterpolator(new LinearInterpolator());
			mCircleImg.startAnimation(animation);

			mHomeTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mShopTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mHelpTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mMineTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mCircleTxt.setTextColor(Color.parseColor("#1772E5"));
		} else if (TAB_TAG_FOR_HELP.equals(tabId)) {
    		mHomeImg.setImageResource(R.drawable.tab_home_gray);
    		mShopImg.setImageResource(R.drawable.tab_shopping_gray);
    		mHelpImg.setImageResource(R.drawable.tab_help_blue);
    		mMineImg.setImageResource(R.drawable.tab_mine_gray);
			mCircleImg.clearAnimation();

			mHomeTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mShopTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mHelpTxt.setTextColor(Color.parseColor("#1772E5"));
			mMineTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mCircleTxt.setTextColor(Color.parseColor("#A2AAB3"));
		} else if (TAB_TAG_FOR_MINE.equals(tabId)) {
    		mHomeImg.setImageResource(R.drawable.tab_home_gray);
    		mShopImg.setImageResource(R.drawable.tab_shopping_gray);
    		mHelpImg.setImageResource(R.drawable.tab_help_gray);
    		mMineImg.setImageResource(R.drawable.tab_mine_blue);
			mCircleImg.clearAnimation();

			mHomeTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mShopTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mHelpTxt.setTextColor(Color.parseColor("#A2AAB3"));
			mMineTxt.setTextColor(Color.parseColor("#1772E5"));
			mCircleTxt.setTextColor(Color.parseColor("#A2AAB3"));
		}
	}
    private void requestPerssion() {
        // Runtime permission requests exist from API 23; on older versions the manifest grants
        // permissions at install and nothing is asked here.
        if (Build.VERSION.SDK_INT >= 23) {
            // Request code 123 identifies this request in onRequestPermissionsResult, which only
            // passes the result to the superclass, so nothing in this class reacts to a denial.
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setTagAndAlias() {
        Set<String> set = new HashSet<>();
        // The uid becomes a tag only when one is stored, so with no stored uid the tag set is
        // empty; the alias is sent either way.
        if (!TextUtils.isEmpty(PreferencesUtil.getString("uid", ""))) {

            set.add(PreferencesUtil.getString("uid", ""));
        }
        Log.i("jx", "setTagAndAlias:uid==== " + PreferencesUtil.getString("uid", ""));
        // The outcome is reported to mAliasCallback, which logs success or the error code.
        JPushInterface.setAliasAndTags(MainActivity.this, PreferencesUtil.getString("uid", ""),
                set, mAliasCallback);
    }
}
