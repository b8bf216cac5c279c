/*
 * Sign-in screen: it shows the points total, seven day icons for this week's sign-in state and a
 * two-page ViewPager with a tab bar. loadContentView inflates the layout, binds the views and
 * calls initView. initView wires the clicks and pager, then calls getSignInInfo, whose result sets
 * the total and each day's icon. Tapping the day that matches today starts addSignIn, but only if
 * the preference "IS_SIGN_IN" does not already hold today's date. A successful sign-in stores
 * today's date there and fetches the state again. A failed one restores the unsigned icon and also
 * refetches.
 */
package com.obvovik.client.ui.activity.main.mine.sign_and_help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.model.mine.SignInBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.CheckFormatUtils;
import com.obvovik.commonlib.utils.CommonFragmentPagerAdapter;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到 和 积分记录 界面
 */
public class SignActivity extends BaseActivityWithTitle implements ViewPager.OnPageChangeListener{

    @BindView(R.id.integral_shop)
    TextView mIntegralShop;
    @BindView(R.id.integral_record)
    TextView mIntegralRecord;
    @BindView(R.id.activity_sign_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.activity_sign_line)
    View mBarLine;
    @BindView(R.id.activity_sign_linear)
    LinearLayout mBarView;
    @BindView(R.id.integral_sum)
    TextView mIntegralSum;
    @BindView(R.id.monday)
    TextView monday;
    @BindView(R.id.tuesday)
    TextView tuesday;
    @BindView(R.id.wednesday)
    TextView wednesday;
    @BindView(R.id.thursday)
    TextView thursday;
    @BindView(R.id.friday)
    TextView friday;
    @BindView(R.id.saturday)
    TextView saturday;
    @BindView(R.id.weekday)
    TextView weekday;
    @BindView(R.id.activity_sign_usable_linear)
    LinearLayout mSignUsableLinear;
    
    /**
     * Pager pages in order: index 0 is selected by mIntegralShop and index 1 by mIntegralRecord.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonFragmentPagerAdapter managementAdapter;
    private ViewPagerUtils mPagerUtils;

    @Override
    protected void loadContentView(ViewGroup parent) {
        LayoutInflater.from(this).inflate(R.layout.activity_sign, parent, true);
        setTitleText("签到");
        ButterKnife.bind(this);
        initView();
    }
    
    private void initView()
    {
        mIntegralShop.setOnClickListener(this);
        mIntegralRecord.setOnClickListener(this);
        monday.setOnClickListener(this);
        tuesday.setOnClickListener(this);
        wednesday.setOnClickListener(this);
        thursday.setOnClickListener(this);
        friday.setOnClickListener(this);
        saturday.setOnClickListener(this);
        weekday.setOnClickListener(this);

        // Two IntegralRecordFragment instances that differ only in their int argument, one for
        // each pager page.
        fragments.add(new IntegralRecordFragment(0));
        fragments.add(new IntegralRecordFragment(1));

        managementAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(managementAdapter);
        // This activity receives page events, so a swipe moves the tab line and selection just as
        // a tab click does.
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);

        // mPagerUtils draws the tab text colours and the line under mBarView. onPageScrolled and
        // onPageSelected keep it updated.
        mPagerUtils = new ViewPagerUtils(SignActivity.this, mBarView, mBarLine,true);
        mPagerUtils.initLine(70,1);
        mPagerUtils.setTextColor("#333333","#0c93e9");
        mPagerUtils.selectItem(0);
        
        Bundle bundle = getIntent().getExtras();
        // When the extra "my_integral" has that same value, mSignUsableLinear is hidden, while the
        // points total and records pages stay visible.
        if (bundle != null){
            if (bundle.getString("my_integral").equals("my_integral")){
                mSignUsableLinear.setVisibility(View.GONE);
            }
        }
        
        // Loads the current week's sign-in state and points total as soon as the screen is built.
        getSignInInfo();
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles its own clicks first. The checks below then match the clicked
        // view against this screen's tabs and day views.
        super.onClick(v);
        // Tab clicks scroll the pager smoothly to the matching page and select that tab.
        if (v == mIntegralShop){
            mViewPager.setCurrentItem(0,true);
            mPagerUtils.selectItem(0);
        }
        
        if (v == mIntegralRecord){
            mViewPager.setCurrentItem(1,true);
            mPagerUtils.selectItem(1);
        }

        // A day view signs in only when getWeeks() names that day and the stored date differs from
        // today. For example, on a Wednesday with no sign-in yet today, tapping wednesday signs
        // in. Tapping monday that day takes the else branch, and the view then stops receiving
        // clicks for the rest of this activity's life.
        if (v == monday){
            // "IS_SIGN_IN" holds the date of the last successful sign-in. Its default "" never
            // equals a real date, so a first-ever tap passes this check.
            if (CheckFormatUtils.getWeeks().equals("星期一") && !CheckFormatUtils.getCurrentDate().equals(PreferencesUtil.getString("IS_SIGN_IN",""))) {
                monday.setClickable(true);
                // The signed icon is shown before the request returns. onFailed puts the unsigned
                // icon back.
                monday.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine_icon_yiqianao, 0, 0);
                addSignIn(monday);
            } else {
                monday.setClickable(false);
            }
        }

        // The same rule and steps repeat below for each remaining day, each checking against its
        // own weekday name.
        if (v == tuesday){
            if (CheckFormatUtils.getWeeks().equals("星期二") && !CheckFormatUtils.getCurrentDate().equals(PreferencesUtil.getString("IS_SIGN_IN",""))){
                tuesday.setClickable(true);
                tuesday.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine_icon_yiqianao, 0, 0);
                addSignIn(tuesday);
            } else {
                tuesday.setClickable(false);
            }
        }
        
        if (v == wednesday){
            if (CheckFormatUtils.getWeeks().equals("星期三") && !CheckFormatUtils.getCurrentDate().equals(PreferencesUtil.getString("IS_SIGN_IN",""))){
                wednesday.setClickable(true);
                wednesday.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine_icon_yiqianao, 0, 0);
                addSignIn(wednesday);
            } else {
                wednesday.setClickable(false);
            }
        }

        if (v == thursday){
            if (CheckFormatUtils.getWeeks().equals("星期四") && !CheckFormatUtils.getCurrentDate().equals(PreferencesUtil.getString("IS_SIGN_IN",""))){
                thursday.setClickable(true);
                thursday.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine_icon_yiqianao, 0, 0);
                addSignIn(thursday);
            } else {
                thursday.setClickable(false);
            }
        }
        
        if (v == friday){
            if (CheckFormatUtils.getWeeks().equals("星期五") && !CheckFormatUtils.getCurrentDate().equals(PreferencesUtil.getString("IS_SIGN_IN",""))){
                friday.setClickable(true);
                friday.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine_icon_yiqianao, 0, 0);
                addSignIn(friday);
            } else {
                friday.setClickable(false);
            }
        }
        
        if (v == saturday){
            if (CheckFormatUtils.getWeeks().equals("星期六") && !CheckFormatUtils.getCurrentDate().equals(PreferencesUtil.getString("IS_SIGN_IN",""))){
                saturday.setClickable(true);
                saturday.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine_icon_yiqianao, 0, 0);
                addSignIn(saturday);
            } else {
                saturday.setClickable(false);
            }
        }

        // Sunday's view is the field named weekday, checked against "星期日".
        if (v == weekday){
            if (CheckFormatUtils.getWeeks().equals("星期日") && !CheckFormatUtils.getCurrentDate().equals(PreferencesUtil.getString("IS_SIGN_IN",""))){
                weekday.setClickable(true);
                weekday.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine_icon_yiqianao, 0, 0);
                addSignIn(weekday);
            } else {
                weekday.setClickable(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Forwards the page index and scroll offset so the tab line follows the finger during a
        // swipe.
        mPagerUtils.scrollLineMove(i,v);
    }

    @Override
    public void onPageSelected(int i) {
        mPagerUtils.selectItem(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    
    /**获取签到信息**/
    private void getSignInInfo(){
        // A failed request is ignored. The icons and total keep whatever they showed before.
        NetworkManager.signIn(new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                succeedResultInfo(result);
            }

            @Override
            public void onFailed(String errorCode, String errorDiscription) {
                
            }
        });
    }
    
    private void succeedResultInfo(String result){
        SignInBean signInBean = new Gson().fromJson(result,SignInBean.class);
        // An empty points value is shown as "0".
        mIntegralSum.setText(signInBean.getData().getJifensum().equals("") ? "0" : signInBean.getData().getJifensum());
        // weeklist is read by position: 0 is monday through 6, which is weekday. Only the exact
        // string "true" counts as signed; any other timecode shows the unsigned icon. A list with
        // fewer than seven entries throws IndexOutOfBoundsException.
        if (signInBean.getData().getWeeklist().get(0).getTimecode().equals("true")){
            monday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_yiqianao,0,0 );
        } else {
            monday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_weiqiandao,0,0 );
        }

        if (signInBean.getData().getWeeklist().get(1).getTimecode().equals("true")){
            tuesday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_yiqianao,0,0 );
        } else {
            tuesday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_weiqiandao,0,0 );
        }

        if (signInBean.getData().getWeeklist().get(2).getTimecode().equals("true")){
            wednesday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_yiqianao,0,0 );
        } else {
            wednesday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_weiqiandao,0,0 );
        }

        if (signInBean.getData().getWeeklist().get(3).getTimecode().equals("true")){
            thursday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_yiqianao,0,0 );
        } else {
            thursday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_weiqiandao,0,0 );
        }

        if (signInBean.getData().getWeeklist().get(4).getTimecode().equals("true")){
            friday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_yiqianao,0,0 );
        } else {
            friday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_weiqiandao,0,0 );
        }

        if (signInBean.getData().getWeeklist().get(5).getTimecode().equals("true")){
            saturday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_yiqianao,0,0 );
        } else {
            saturday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_weiqiandao,0,0 );
        }

        if (signInBean.getData().getWeeklist().get(6).getTimecode().equals("true")){
            weekday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_yiqianao,0,0 );
        } else {
            weekday.setCompoundDrawablesWithIntrinsicBounds( 0,R.mipmap.mine_icon_weiqiandao,0,0 );
        }
    }
    
    /**签到操作**/
    private void addSignIn(final TextView day){
        NetworkManager.addSign(new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                // After success the icons are reloaded from the server. Today's date is also
                // stored, so further day taps today fall to the else branches.
                ToastUtil.showToast(SignActivity.this,"签到成功");
                getSignInInfo();
                PreferencesUtil.commit("IS_SIGN_IN",CheckFormatUtils.getCurrentDate());
            }

            @Override
            public void onFailed(String errorCode, String errorDiscription) {
                ToastUtil.showToast(SignActivity.this,"签到失败");
                // Restores the unsigned icon on the tapped day, which onClick set to signed before
                // the request.
                day.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.mine_icon_weiqiandao, 0, 0);
                getSignInInfo();
            }
        });
    }
}
