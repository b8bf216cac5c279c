/*
 * Shows a paged list of fans for a user and lets the viewer toggle an attention state from each
 * row. userId comes from the launching intent's extras. Each request sends the saved token, the
 * current page and that id. onResume and pull-to-refresh reset page to 1 and clear mFansList, and
 * load-more increments page while it is below totalPage. Each response appends its rows to
 * mFansList. After every response the screen shows either the empty image or the list, and refresh
 * and load-more are enabled only when rows exist.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class FansActivity extends BaseActivityWithTitle {
    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_recycler_view_empty_page)
    ImageView mEmptyPage;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private AllPowerfulAdapter mAdapter;
    private List<FocusoncountBean.DataBean.ListBean> mFansList = new ArrayList<>();
    /**
     * Empty until initView reads the extras; it stays empty if the from value matches neither
     * handled case.
     */
    private String userId = "";
    /**
     * Page number sent with each request, starting at 1; load-more raises it only while it is
     * below totalPage.
     */
    private int page = 1;
    /**
     * Set from getCount() on each response. For example, page 2 with totalPage 3 allows one more
     * load, and page 3 stops there.
     */
    private int totalPage;
    private boolean isAttention;

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Restart from the first page; clearing first keeps the next response from being
            // appended to old rows.
            page = 1;
            mFansList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            getFocusoncount();
            // finishRefresh is called as soon as the request is sent, not when the response
            // arrives.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.setNoMoreData(false);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // For example, page 1 with totalPage 1 takes the else branch and marks no more data,
            // while page 1 with totalPage 2 loads page 2.
            if (page < totalPage) {
                page++;
                getFocusoncount();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.setNoMoreData(false);
            } else {
                ToastUtil.showToast(FansActivity.this, "已经没有更多数据！");
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.setNoMoreData(false);
                // The footer stays in its no-more-data state until onRefresh clears it with
                // setNoMoreData(false).
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    @Override
    protected void loadContentView(ViewGroup parent) {
        setTitleText("我的粉丝");
        LayoutInflater.from(this).inflate(R.layout.common_recycler_view, parent, true);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setPadding(0, 20, 0, 0);
        smartRefreshLayout.setOnRefreshListener(onRefreshListener);
        smartRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);

        setDefaultRefreshCreators();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra that holds the user id depends on the int under from; only 9 and 16 are
            // read.
            if (bundle.getInt("from") == 9) {
                userId = bundle.getString("user_seek_info_userid");
            }
            if (bundle.getInt("from") == 16) {
                userId = bundle.getString("my_info_userid");
            }
        }
    }

    /**
     * These are static defaults on SmartRefreshLayout, so they apply to every layout that later
     * builds its header and footer, not only this screen's.
     */
    private static void setDefaultRefreshCreators() {
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {

            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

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
        // Same reset as a refresh, so returning to the screen reloads from page 1.
        page = 1;
        mFansList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        getFocusoncount();
    }

    private void getFocusoncount() {
        // Arguments are a fixed "u", the token saved under "token" (empty if none), the page as
        // text, and userId.
        NetworkManager.attention("u", PreferencesUtil.getString("token", ""), String.valueOf(page), userId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                succeedFocusonCount(response);
            }

            @Override
            public void onFailed(String code, String msg) {
                // A failure leaves the list, page and totalPage as they were.
                ToastUtil.showToast(FansActivity.this, "获取粉丝列表失败");
            }
        });
    }

    private void succeedFocusonCount(String response) {
        FocusoncountBean mFocusoncountBean = new Gson().fromJson(response, FocusoncountBean.class);
        // Rows are appended, not replaced. Each page reset clears the list beforehand, so every
        // response adds one page.
        mFansList.addAll(mFocusoncountBean.getData().getList());
        totalPage = mFocusoncountBean.getData().getCount();
        // The check uses the combined list, so an empty later page keeps the earlier rows on
        // screen.
        if (mFansList.size() == 0) {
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
        // A new adapter over mFansList is set after every page.
        setMyAdapter(mFansList);
    }

    private void setMyAdapter(List<FocusoncountBean.DataBean.ListBean> list) {
        mAdapter = new AllPowerfulAdapter<FocusoncountBean.DataBean.ListBean>(R.layout.focuson_item, list) {
            @Override
            protected void convert(BaseViewHolder holder, final FocusoncountBean.DataBean.ListBean listBean) {
                super.convert(holder, listBean);
                holder.setText(R.id.focuson_name, listBean.getNickname());
                ImageView mFocusonImg = holder.getView(R.id.focuson_url);
                Glide.with(FansActivity.this).load(listBean.getUserphoto()).into(mFocusonImg);
                final Button mBtn = holder.getView(R.id.focuson_btn);
                isAttention = listBean.isAttention();
                // The label comes from this row's own flag on each bind.
                if (listBean.isAttention()) {
                    mBtn.setText("已关注");
                } else {
                    mBtn.setText("关注");
                }
                mBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One request serves both directions. listBean's flag is not changed, so a
                        // rebind shows the label from the last load again.
                        NetworkManager.sendAttentionUser(listBean.getFocususerid(), new CommonHttpResponser() {
                            @Override
                            public void onSuccess(String response) {
                                // The label flips only after the server accepts the request. A
                                // failure leaves it as it was.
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
                            public void onFailed(String code, String msg) {

                            }
                        });
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }
}
