/*
 * Hosts five forum list fragments in a ViewPager, driven by a row of tab views and an indicator
 * line, and opens the post-creation screen from a publish button. The root view is inflated once
 * and reused. initView finds the tab bar and line before initPager runs, because ViewPagerUtils is
 * built from them. Page swipes and tab taps both go through mPagerUtils, which keeps the
 * highlighted tab and the line in step with the pager. Video playback is released whenever the
 * page changes or the fragment pauses.
 */
package com.obvovik.client.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.obvovik.client.R;
import com.obvovik.client.ui.activity.forum.ForumAddActivity;
import com.obvovik.client.ui.fragment.forum.ForumHighFragment;
import com.obvovik.client.ui.fragment.forum.ForumImgFragment;
import com.obvovik.client.ui.fragment.forum.ForumLatelyFragment;
import com.obvovik.client.ui.fragment.forum.ForumTitleFragment;
import com.obvovik.client.ui.fragment.forum.ForumVideoFragment;
import com.obvovik.commonlib.ui.base.BaseFragment;
import com.obvovik.commonlib.utils.CommonFragmentPagerAdapter;
import com.obvovik.commonlib.utils.ViewPagerUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 亿人圈Fragment由5个子Fragment组成<Br>
 *
 * @see ForumHighFragment
 * @see ForumLatelyFragment
 * @see ForumVideoFragment
 * @see ForumTitleFragment
 * @see ForumImgFragment
 */

public class BillionCircleFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Root view kept across onCreateView calls, so the pager and its child fragments are built
	 * only once per fragment instance.
	 */
	private View mView;
	private ViewPager mViewPager;
	private ImageView publishBtn;
	private LinearLayout functionBar;
	private View mLine;
	private ViewPagerUtils mPagerUtils;
	private String[] categorys = {
			"high",
			"lately",
			"video",
			"title",
			"img"
	};
	/**
	 * Page fragments in tab order. Index i must match child i of functionBar, because onClick
	 * sends tab i to page i.
	 */
	private List<Fragment> mList = new ArrayList<>();
	private CommonFragmentPagerAdapter mPageAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// Inflate and wire up only on the first call; later calls hand back the same view.
		if(mView == null){
			mView = inflater.inflate(R.layout.fragment_billion_circle,container,false);
			initView();
		}
		// A view can have only one parent, so the cached view is detached from its previous
		// container before being returned; adding it to the new container while still attached
		// throws IllegalStateException.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if(parent != null){
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button finishes the host activity; the event is still passed on to
		// super.
		if(item.getItemId() == android.R.id.home){
			getActivity().finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void initView(){
		functionBar = (LinearLayout) mView.findViewById(R.id.fragment_billion_circle_function_bar);
		mLine = mView.findViewById(R.id.fragment_billion_circle_function_bar_line);
		mViewPager = (ViewPager)mView.findViewById(R.id.fragment_billion_circle_view_pager);
		publishBtn = (ImageView) mView.findViewById(R.id.fragment_billion_circle_publish_btn);
		initPager();
		setDefaultRefreshCreators();
		mViewPager.addOnPageChangeListener(pageChangeListener);
		for(int i = 0;i < functionBar.getChildCount();i ++){
			functionBar.getChildAt(i).setOnClickListener(this);
		}
		publishBtn.setOnClickListener(this);
	}

	/**
	 * Replaces SmartRefreshLayout's static default header and footer creators, so the setting is
	 * process-wide and affects every layout that falls back on the defaults, not only this
	 * fragment's pages.
	 */
	private static void setDefaultRefreshCreators() {
		SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
			@NonNull
			@Override
			public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
				return new ClassicsHeader(context);
			}
		});
		SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
			@NonNull
			@Override
			public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
				return new ClassicsFooter(context).setDrawableSize(20);
			}
		});
	}

	private void initPager(){
		mPagerUtils = new ViewPagerUtils(getActivity(),functionBar,mLine);
		mPagerUtils.initLine(45);
		mPagerUtils.setTextColor("#333333","#0c93e9");
		mPagerUtils.selectItem(0);
		// Clearing first keeps exactly five pages in the list, at indexes 0 to 4.
		mList.clear();
		mList.add(0,new ForumHighFragment());
		mList.add(1,new ForumLatelyFragment());
		mList.add(2,new ForumVideoFragment());
		mList.add(3,new ForumTitleFragment());
		mList.add(4,new ForumImgFragment());
		// The child fragment manager is used because the pages are nested inside this fragment and
		// follow its lifecycle.
		mPageAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(),mList);
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setCurrentItem(0);
	}

	/**
	 * Viewpager的page监听
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Passes the swipe position and fraction to mPagerUtils; halfway from page 1 to page 2
			// this is 1 and 0.5.
			mPagerUtils.scrollLineMove(position,positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			mPagerUtils.selectItem(position);
			mViewPager.setCurrentItem(position);
			// Stops any playing video, so playback from the page just left does not continue.
			JCVideoPlayer.releaseAllVideos();
		}

		@Override
		public void onPageScrollStateChanged(int state) {}
	};

	@Override
	public void onClick(View v) {
		// Tabs are matched by identity against the bar's children. Each tap sets the tab state and
		// the line at offset 0 directly, then switches the page, which also fires onPageSelected.
		if(v == functionBar.getChildAt(0)){
			mPagerUtils.selectItem(0);
			mPagerUtils.scrollLineMove(0,0.0f);
			mViewPager.setCurrentItem(0);
		}else if(v == functionBar.getChildAt(1)){
			mPagerUtils.selectItem(1);
			mPagerUtils.scrollLineMove(1,0.0f);
			mViewPager.setCurrentItem(1);
		}else if(v == functionBar.getChildAt(2)){
			mPagerUtils.selectItem(2);
			mPagerUtils.scrollLineMove(2,0.0f);
			mViewPager.setCurrentItem(2);
		}else if(v == functionBar.getChildAt(3)){
			mPagerUtils.selectItem(3);
			mPagerUtils.scrollLineMove(3,0.0f);
			mViewPager.setCurrentItem(3);
		}else if(v == functionBar.getChildAt(4)){
			mPagerUtils.selectItem(4);
			mPagerUtils.scrollLineMove(4,0.0f);
			mViewPager.setCurrentItem(4);
		}else if(v == publishBtn){
			Intent intent = new Intent(getActivity(),ForumAddActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Releases videos when the fragment leaves the foreground, so none keep playing behind
		// another screen.
		JCVideoPlayer.releaseAllVideos();
	}
}
