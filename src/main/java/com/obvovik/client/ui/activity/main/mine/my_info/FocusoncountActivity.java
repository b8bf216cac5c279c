/*
 * Shows a paged list of followed users, either for the signed-in user or for another user whose id
 * comes in the launch extras. Each onResume and each pull-to-refresh resets to page 1, clears the
 * shared list and requests it again. Every response is appended to mFocusoncountList, and a new
 * adapter is built over that same list. Load-more raises page only while it is below the count
 * from the last response. Follow buttons act only when userId is empty: a network call toggles the
 * follow state and flips the label on success.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.obvovik.client.model.mine.FocusoncountBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FocusoncountActivity extends BaseActivityWithTitle {
  /**
   * Single backing list reused by every adapter built in setMyAdapter; pages pile up here until
   * onResume or refresh clears it.
   */
  private List<FocusoncountBean.DataBean.ListBean> mFocusoncountList = new ArrayList<>();

  @BindView(R.id.common_recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.common_recycler_view_empty_page)
  ImageView mEmptyPage;
  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout smartRefreshLayout;
  private AllPowerfulAdapter mAdapter;
  /**
   * Empty means the caller's own list: an empty id is sent with the request, and row buttons get
   * click handlers. It is set from the extras in initView.
   */
  private String userId = "";
  /**
   * 1-based page number sent with each request.
   */
  private int page = 1;
  /**
   * Holds the count field of the latest response; load-more compares page against it.
   */
  private int totalPage;
  private boolean isAttention;


  @Override
  protected void loadContentView(ViewGroup baseContentView) {
    setTitleText("我的关注");
    LayoutInflater.from(this).inflate(R.layout.common_recycler_view, baseContentView, true);
    // Must follow the inflate so the three @BindView fields resolve, because initView uses them at
    // once.
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setPadding(0, 20, 0, 0);

    smartRefreshLayout.setOnRefreshListener(onRefreshListener);
    smartRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);

    // These static setters change the default header and footer creators for SmartRefreshLayout as
    // a whole, not only for this layout.
    setDefaultRefreshCreators();

    //判断从哪儿跳转进来
    Bundle mBundle = getIntent().getExtras();
    if (mBundle != null) {
      // from 9 reads user_seek_info_userid, and 16 reads my_info_userid. Any other value, or no
      // "from" key (getInt gives 0), leaves userId empty. A missing string key gives null, which
      // TextUtils.isEmpty also treats as empty.
      if (mBundle.getInt("from") == 9) {
        userId = mBundle.getString("user_seek_info_userid");
      }
      if (mBundle.getInt("from") == 16) {
        userId = mBundle.getString("my_info_userid");
      }
    }
  }

  private static void setDefaultRefreshCreators() {
    /** 设置底部样式 **/
    SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
      @NonNull
      @Override
      public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
        return new ClassicsFooter(context).setDrawableSize(20);
      }
    });

    /** 设置头部样式 **/
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
      @NonNull
      @Override
      public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
        return new ClassicsHeader(context).setDrawableSize(20);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on first display and on every return, so the list is always rebuilt from page 1.
    // Clearing and notifying first stops stale rows from showing while the request is pending.
    page = 1;
    mFocusoncountList.clear();
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
    getFocusoncount();
  }

  /** 拉取关注列表 **/
  private void getFocusoncount() {
    // Sends "i", the saved token (empty if none), the page as text and userId. A failure only
    // shows a toast and leaves the list as it was.
    NetworkManager.attention("i", PreferencesUtil.getString("token", "") ,String.valueOf(page),userId,  new CommonHttpResponser() {
      @Override
      public void onSuccess(String response) {
        succeedFocusonCount(response);
      }

      @Override
      public void onFailed(String errorCode, String errorMessage) {
        ToastUtil.showToast(FocusoncountActivity.this, "获取关注列表失败");
      }
    });
  }

  private void succeedFocusonCount(String response) {
    FocusoncountBean mFocusoncountBean = new Gson().fromJson(response, FocusoncountBean.class);
    mFocusoncountList.addAll(mFocusoncountBean.getData().getList());

    // Checks the accumulated list, not the page just received. Refresh and load-more gestures stay
    // disabled until a later response that has rows, which in practice comes from onResume.
    if (mFocusoncountList.size() == 0) {
      mEmptyPage.setVisibility(View.VISIBLE);
      mRecyclerView.setVisibility(View.GONE);
      mEmptyPage.setImageResource(R.mipmap.no_data);
      smartRefreshLayout.setEnableRefresh(false);
      smartRefreshLayout.setEnableLoadMore(false);
    } else {
      mEmptyPage.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
      smartRefreshLayout.setEnableRefresh(true);
      smartRefreshLayout.setEnableLoadMore(true);
    }
    totalPage = mFocusoncountBean.getData().getCount();

    // A new adapter over the same list replaces the previous one on every response, so the
    // RecyclerView rebinds all rows.
    setMyAdapter(mFocusoncountList);
  }


  /** 加载页面 **/
  private void setMyAdapter(List<FocusoncountBean.DataBean.ListBean> mList) {
    mAdapter = new AllPowerfulAdapter<FocusoncountBean.DataBean.ListBean>(R.layout.focuson_item, mList) {
      @Override
      protected void convert(BaseViewHolder helper, final FocusoncountBean.DataBean.ListBean item) {
        super.convert(helper, item);

        helper.setText(R.id.focuson_name, item.getNickname());

        final ImageView mUrl = helper.getView(R.id.focuson_url);
        Glide.with(FocusoncountActivity.this).load(item.getUserphoto()).into(mUrl);

        final Button mBtn = helper.getView(R.id.focuson_btn);
        isAttention = item.isAttention();
        if (item.isAttention()) {
          mBtn.setText("已关注");
        } else {
          mBtn.setText("关注");
        }

        //如果是我自己的关注、添加设置点击事件,否则不添加
        if (TextUtils.isEmpty(userId)) {
          mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The same call is used to follow and to unfollow, keyed by the row's followed user
              // id. On failure the label stays as it is.
              NetworkManager.sendAttentionUser(item.getFocususerid(), new CommonHttpResponser() {
                @Override
                public void onSuccess(String response) {
                  // This row's own label tells its state: isAttention is shared and holds the last bound row's.
                  if (mBtn.getText().toString().equals("已关注")) {
                    isAttention = false;
                    mBtn.setText("关注");
                  } else {
                    isAttention = true;
                    mBtn.setText("已关注");
                  }

                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {

                }
              });
            }
          });
        } else {
          // Rows for another user's list get no listener and are made non-clickable.
          mBtn.setClickable(false);
        }
      }
    };
    mRecyclerView.setAdapter(mAdapter);
  }

  private OnRefreshListener onRefreshListener = new OnRefreshListener() {
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
      // Same reset as onResume: page 1, empty list, fresh request.
      page = 1;
      mFocusoncountList.clear();
      if (mAdapter != null) {
        mAdapter.notifyDataSetChanged();
      }
      getFocusoncount();
      // The header closes right after the request is sent, without waiting for the response.
      // setNoMoreData(false) then re-arms load-more after an earlier no-more-data state.
      smartRefreshLayout.finishRefresh();
      //查询数据并刷新
      smartRefreshLayout.setNoMoreData(false);
    }
  };

  private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
      // Example: if count is 3, three swipes starting from page 1 load pages 2 and 3, then show
      // the toast. A count of 0 or 1 goes straight to the toast.
      if (page < totalPage) {
        page += 1;
        getFocusoncount();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.setNoMoreData(false);
      } else {
        ToastUtil.showToast(FocusoncountActivity.this, "已经没有更多数据！");
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.setNoMoreData(false);
        // Puts the footer into its no-more-data state; only a refresh clears that again.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
      }
    }
  };
}
