/*
 * Shows a paged list of help requests fetched through NetworkManager.getSeekList, filtered by the
 * page, status and typeStr fields that each request reads at call time. The cached view, refresh
 * layout, list adapter and location client are set up once in initView. onResume, pull-to-refresh
 * and the filter dialog's confirm button each reset page to 1, clear mHelpList and refetch;
 * load-more advances page while it is below count from the last response. The inner
 * SeekFilterDialog loads the type list into mTypeList, records selected type ids in mSelectList,
 * and writes status and typeStr back to the fragment. A location client shows the province in the
 * title bar.
 */
package com.obvovik.client.ui.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvovik.client.R;
import com.obvovik.client.adapter.seek.HelpRecyAdapter;
import com.obvovik.client.model.seek.SeekBean;
import com.obvovik.client.model.seek.SeekParam;
import com.obvovik.client.model.seek.SeekTypeBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.help.DiscoveryActivity;
import com.obvovik.client.ui.activity.help.HelpDetailActivity;
import com.obvovik.client.ui.activity.help.MyHelpActivity;
import com.obvovik.client.ui.activity.help.SeekAddActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.OnItemRecyClickListener;
import com.obvovik.commonlib.ui.widget.LabelsView;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends Fragment implements View.OnClickListener{
	/**
	 * Bundle key under which the tapped item's seek id is passed to HelpDetailActivity.
	 */
	public static final String SEEK_ID = "fragment_help_seek_id";
	private View mView;
	private TextView allBtn,locateBtn;		// 全部求助和定位区域
	private LinearLayout functionBar;		// 发现 我的
	private RelativeLayout titleLayout;	// 过滤弹窗需要用到头部的高度
	private SmartRefreshLayout mRefreshLayout;
	private RecyclerView listContainer;
	private HelpRecyAdapter mHelpAdapter;
	/**
	 * Backing list shared with mHelpAdapter. It is changed in place and pushed with updateList
	 * after each change, and item click positions index into it.
	 */
	private List<SeekParam> mHelpList = new ArrayList<>();
	private ImageView addBtn;

	/**
	 * Type options from the server, in the same order as the dialog's labels, so a label position
	 * is also an index here.
	 */
	private List<SeekTypeBean.SeekTypeParam> mTypeList = new ArrayList<>();

	/**
	 * 1-based page for the next request. It is lowered again if a request for a later page fails.
	 */
	private int page = 1;
	/**
	 * Bound taken from the response's count and compared with page in onLoadMore. It is 0 until a
	 * non-empty response arrives, and again after an empty page 1.
	 */
	private int count = 0;
	/**
	 * Status filter sent with each request: -1, 1 or 0, set by the dialog's all, solved and
	 * unsolved radio buttons.
	 */
	private int status = -1;
	/**
	 * Comma-joined selected type ids, or empty when none are selected.
	 */
	private String typeStr = "";
	private boolean hasType = false;

	private LocationClient mLocationClient = null;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		if(mView == null){
			mView = inflater.inflate(R.layout.fragment_help,container,false);
			initView();
		}
		ViewGroup parent = (ViewGroup) mView.getParent();
		if(parent != null){
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// mLocationClient is non-null here, because onCreateView, which calls initView on its
		// first call, runs before onResume.
		mLocationClient.start();
		// Each return to the foreground reloads from page 1, discarding whatever was loaded
		// before.
		page = 1;
		mHelpList.clear();
		mHelpAdapter.updateList(mHelpList);
		getSeekInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping the client while paused keeps it from delivering fixes to a fragment that is
		// not shown.
		mLocationClient.stop();
	}

	private void initView(){
		allBtn = (TextView)mView.findViewById(R.id.fragment_help_title_txt);
		locateBtn = (TextView) mView.findViewById(R.id.fragment_help_title_located_btn);
		functionBar = (LinearLayout) mView.findViewById(R.id.fragment_help_function_bar);
		titleLayout = (RelativeLayout) mView.findViewById(R.id.fragment_help_title_layout);
		mRefreshLayout = (SmartRefreshLayout)mView.findViewById(R.id.fragment_help_refresh_layout);
		listContainer = (RecyclerView) mView.findViewById(R.id.fragment_help_list_container);
		addBtn = (ImageView) mView.findViewById(R.id.fragment_help_publish_btn);

		initRecy();

		// Resets the static, process-wide SmartRefreshLayout header and footer defaults, the same
		// ones the forum tab host installs.
		setDefaultRefreshCreators();
		mLocationClient = new LocationClient(getActivity().getApplicationContext());
		mLocationClient.registerLocationListener(myListener);

		// Requests GCJ02 coordinates, a fix every 1000 ms with GPS allowed, and address details,
		// which getProvince in the listener relies on. The listener stops the client after the
		// first fix anyway.
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("GCJ02");
		option.setScanSpan(1000);
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);

		mRefreshLayout.setOnRefreshListener(onRefreshListener);
		mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
		mRefreshLayout.setNoMoreData(false);

		allBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);

		// Child 0 of the bar gets no listener, so onClick handles only children 1 and 2.
		for(int i = 0;i < functionBar.getChildCount();i ++){
			if(i != 0){
				functionBar.getChildAt(i).setOnClickListener(this);
			}
		}
	}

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

	private void initRecy(){
		DividerItemDecoration decoration = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
		decoration.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.divider_recy_gray));
		listContainer.addItemDecoration(decoration);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mHelpAdapter = new HelpRecyAdapter(getActivity(),mHelpList);
		listContainer.setAdapter(mHelpAdapter);
		listContainer.setLayoutManager(manager);
		mHelpAdapter.setOnItemRecyClickListener(onItemRecyClickListener);
	}

	private OnItemRecyClickListener onItemRecyClickListener = new OnItemRecyClickListener() {
		@Override
		public void onItemRecyClick(View v, int position) {
			Intent intent = new Intent(getActivity(),HelpDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("from",17);
			// position indexes mHelpList, the same list the adapter shows.
			bundle.putString(SEEK_ID,mHelpList.get(position).getSeekid());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	private OnRefreshListener onRefreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh(@NonNull RefreshLayout refreshlayout) {
			// finishRefresh runs right after the request is sent, so the spinner closes before the
			// data arrives; the list refills when parseSeekInfoSuc runs.
			page = 1;
			mHelpList.clear();
			mHelpAdapter.updateList(mHelpList);
			getSeekInfo();
			mRefreshLayout.finishRefresh();
		}
	};

	private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
		@Override
		public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
			// Example: with count 3, page 2 advances to 3 and requests it. The next pull finds 3
			// not below 3 and marks the list as having no more data.
			if(page < count){
				page++;
				getSeekInfo();
				mRefreshLayout.finishLoadMore();
				mRefreshLayout.setNoMoreData(false);
			}else{
				mRefreshLayout.finishLoadMore();
				mRefreshLayout.setNoMoreData(true);
				mRefreshLayout.finishLoadMoreWithNoMoreData();
				Toast.makeText(getActivity(),"已经没有更多数据！！！",Toast.LENGTH_LONG).show();
			}
		}
	};
	// 点击触发事件
	@Override
	public void onClick(View v) {
		if(v == functionBar.getChildAt(1)){
			Intent intent = new Intent(getActivity(), DiscoveryActivity.class);
			startActivity(intent);
		}else if(v == functionBar.getChildAt(2)){
			startActivity(new Intent(getActivity(),MyHelpActivity.class));
		}else if(v == allBtn){
			// The dialog is created once and reused, so the type list is requested on the first
			// tap and again on later taps while it is still empty. Later taps toggle it open or shut.
			if(filterDialog == null){
				filterDialog = new SeekFilterDialog(getActivity());
			}else if(mTypeList.isEmpty()){
				filterDialog.getTypeInfo();
			}
			if(!filterDialog.isShowing()){
				filterDialog.show();
			}else {
				filterDialog.dismiss();
			}
		}else if(v == addBtn){
			startActivity(new Intent(getActivity(),SeekAddActivity.class));
		}
	}


	private void getSeekInfo(){
		NetworkManager.getSeekList(page, status, typeStr, new CommonHttpResponser() {
			@Override
			public void onSuccess(String response) {
				parseSeekInfoSuc(response);
			}

			@Override
			public void onFailed(String code, String msg) {
				// Rolls back the page that load-more advanced, so the next pull asks for the same
				// page again; page 1 is never lowered.
				if(page > 1){
					page--;
				}
				// getActivity returns null once the fragment is detached, and the callback can
				// arrive after that.
				if(getActivity() != null){
					Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void parseSeekInfoSuc(String response){
		// Clearing again on page 1 means that when two page-1 requests overlap, such as onResume
		// and a pull-to-refresh, the later response replaces the earlier one instead of being
		// appended to it.
		if(page == 1){
			mHelpList.clear();
			mHelpAdapter.updateList(mHelpList);
		}
		SeekBean bean = new Gson().fromJson(response, SeekBean.class);
		// An empty page returns here and leaves the list as it was; an empty page 1 also resets
		// count to 0. On page 1 the
		// list has just been cleared, so the screen stays empty.
		if(bean.getSeekData().getList() == null || bean.getSeekData().getList().size() == 0){
			if(page == 1){
				count = 0;
			}
			return;
		}

		mHelpList.addAll(bean.getSeekData().getList());
		// Integer.parseInt throws NumberFormatException if count is not a plain integer.
		count = Integer.parseInt(bean.getSeekData().getCount());
		mHelpAdapter.updateList(mHelpList);
	}

	/**
	 * Created on the first tap of allBtn and reused afterwards, together with the selected ids in
	 * mSelectList.
	 */
	private SeekFilterDialog filterDialog;
	// 求助列表过滤弹窗
	class SeekFilterDialog extends Dialog implements View.OnClickListener{
		private RadioGroup statusGroup;
		private LabelsView labelsView;
		private TextView cancelBtn;
		private TextView confirmlBtn;
		private View blankView1,blankView2;

		public SeekFilterDialog(@NonNull Context context) {
			super(context, R.style.MyDialog);
			// Starts loading the types as soon as the dialog is built. The response is applied to
			// labelsView, which onCreate binds when the dialog is first shown.
			getTypeInfo();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.popup_help_filter);

			statusGroup = (RadioGroup) findViewById(R.id.popup_help_filter_status_layout);
			labelsView = (LabelsView) findViewById(R.id.popup_help_filter_type_list);
			cancelBtn = (TextView) findViewById(R.id.popup_help_filter_cancel_btn);
			confirmlBtn = (TextView) findViewById(R.id.popup_help_filter_confirm_btn);
			blankView1 = (View) findViewById(R.id.blank_view1);
			blankView2 = (View) findViewById(R.id.blank_view2);

			labelsView.setOnLabelSelectChangeListener(selectChangeListener);

			cancelBtn.setOnClickListener(this);
			confirmlBtn.setOnClickListener(this);
			blankView1.setOnClickListener(this);
			blankView2.setOnClickListener(this);
			statusGroup.setOnCheckedChangeListener(onCheckedChangeListener);

			setCancelable(true);
			setCanceledOnTouchOutside(true);

			// Top-aligned, full-size window shifted down by titleLayout's height so it opens below
			// the title bar. With no dim, the list behind stays visible, and the two blank views
			// fill the rest and dismiss on tap.
			Window window = getWindow();
			window.setGravity(Gravity.TOP);
			window.setWindowAnimations(R.style.dialogTopAnim);
			window.setDimAmount(0);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			params.x = 0;
			params.y = titleLayout.getHeight();
			window.setAttributes(params);
		}

		@Override
		public void onClick(View v) {
			if(v == cancelBtn){
				dismiss();
			}else if(v == confirmlBtn){
				// Example: selected ids 3 and 7 give typeStr 3,7. With none selected, the type
				// filter is cleared to empty.
				if(mSelectList.size() != 0){
					StringBuilder builder = new StringBuilder();
					for(int i = 0;i < mSelectList.size();i ++){
						builder.append(mSelectList.get(i));
						builder.append(i == (mSelectList.size()-1) ? "" : ",");
					}
					typeStr = builder.toString();
				}else {
					typeStr = "";
				}

				// status needs no handling here, because onCheckedChangeListener writes it on
				// every change, including changes made before a cancel.
				page = 1;
				mHelpList.clear();
				mHelpAdapter.updateList(mHelpList);
				getSeekInfo();

				dismiss();
			}else if(v == blankView1 || v == blankView2){
				dismiss();
			}
		}

		private LabelsView.OnLabelSelectChangeListener selectChangeListener = new LabelsView.OnLabelSelectChangeListener() {
			@Override
			public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
				// position indexes mTypeList, which matches the label order built in
				// parseTypeInfoSuc. Deselection removes the id by value.
				if(isSelect){
					mSelectList.add(mTypeList.get(position).getSeephelpid());
				}else {
					if(mSelectList.contains(mTypeList.get(position).getSeephelpid())){
						mSelectList.remove(mTypeList.get(position).getSeephelpid());
					}
				}
			}
		};
		// 请求状态选择listener
		private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other id leaves status unchanged.
				switch (checkedId){
					case R.id.popup_help_filter_status_all:
						status = -1;
						break;
					case R.id.popup_help_filter_status_solved:
						status = 1;
						break;
					case R.id.popup_help_filter_status_unsolved:
						status = 0;
						break;
				}
			}
		};

		private void getTypeInfo(){
			// Clearing first keeps mTypeList empty until a response arrives, and onFailed leaves
			// it empty, so the next tap on allBtn asks again.
			mTypeList.clear();
			NetworkManager.getSeekType(new CommonHttpResponser() {
				@Override
				public void onSuccess(String response) {
					parseTypeInfoSuc(response);
				}

				@Override
				public void onFailed(String code, String msg) {

				}
			});
		}

		private void parseTypeInfoSuc(String response){
			ToastUtil.logResult("求助类别",response);
			SeekTypeBean bean = new Gson().fromJson(response, SeekTypeBean.class);
			mTypeList.clear();
			mTypeList.addAll(bean.getType());
			ArrayList<String> names = new ArrayList<>();
			// Names are added in mTypeList order, so a label's position is its type's index.
			for(int i = 0;i < mTypeList.size();i ++){
				names.add(mTypeList.get(i).getSeephelpname());
			}
			labelsView.setLabels(names);
		}
	}

	// 保存选中filter的id
	private List<String> mSelectList = new ArrayList<>();

	private BDAbstractLocationListener myListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			Log.i("xiaoyuu","经纬度  " + "经度： "+bdLocation.getLongitude()+"   纬度：  "+bdLocation.getLatitude()+"   街道： "+bdLocation.getStreet()+"   type = "+bdLocation.getLocType()+"   省份 ： "+bdLocation.getProvince()+"  城市： "+bdLocation.getCity()+"  addstr : "+bdLocation.getAddrStr()+"  描述："+bdLocation.getLocationDescribe());
			// Shows the province from the fix; the address fields come from setIsNeedAddress(true)
			// in initView.
			locateBtn.setText(bdLocation.getProvince());
			// Stopping after the first fix limits updates to one per start; onResume starts the
			// client again.
			mLocationClient.stop();
		}
	};
}
