/*
 * Lists the collected items of the user whose id arrives in the fragment arguments, loading page
 * by page through NetworkManager.getSeekUserCollect and parsing the replies with Gson into
 * UserSeekCollectBean. The fields page and totalPage are shared by onResume, the refresh and
 * load-more listeners, the request callback and the parser. onResume and refresh both restart at
 * page 1, load-more advances while page is below totalPage, and a failed request above page 1
 * steps page back. Each row is drawn in one of two layouts, chosen by the item's type string. The
 * root view is inflated once and kept in mView.
 */
package com.obvovik.client.ui.activity.main.mine.sign_and_help;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvovik.client.R;
import com.obvovik.client.model.seek.UserSeekCollectBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyCollectFragment extends Fragment{

    /**
     * Stays null when there are no arguments or the key is missing, and is passed to the request
     * unchanged.
     */
    private String userId;

    private View mView;

    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private AllPowerfulAdapter mAdapter;
    /**
     * The adapter wraps this instance, so it is only ever cleared and appended to, never
     * reassigned.
     */
    private List<UserSeekCollectBean.DataBean.CollectParam> mList = new ArrayList<>();
    private int page = 1;
    /**
     * Holds the last page number parsed from the reply's count string; it is 0 until the first
     * reply arrives.
     */
    private int totalPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onResume, so userId is set before the first
        // request goes out.
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("user_seek_info_userid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing mView means initView, and with it adapter creation and listener setup, runs only
        // once per fragment instance.
        if (mView == null){
            mView = inflater.inflate(R.layout.common_recycler_view,container,false);
            ButterKnife.bind(this, mView);
            initView();
        }

        return mView;
    }

    /**
     * Every resume reloads from page 1, so returning from another screen shows current
     * collections. The adapter is notified right after the clear and again when the response
     * arrives.
     */
    @Override
    public void onResume() {
        super.onResume();

        page = 1;
        mList.clear();
        // mAdapter is non-null here because onCreateView, which runs before onResume, created it
        // in initView.
        mAdapter.notifyDataSetChanged();
        getCollectInfo();
    }

    private void initView(){
        mSmartRefreshLayout.setOnRefreshListener(onRefreshListener);
        mSmartRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mSmartRefreshLayout.setNoMoreData(false);
        mRecyclerView.setBackgroundColor(Color.parseColor("#fffffe"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a vertical divider between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        setMyAdapter(mList);
    }

    /**
     * convert sets the visibility of all three layouts on every bind, because recycled rows would
     * otherwise keep the previous item's layout.
     */
    private void setMyAdapter(List<UserSeekCollectBean.DataBean.CollectParam> list){
        mAdapter = new AllPowerfulAdapter<UserSeekCollectBean.DataBean.CollectParam>(R.layout.item_seek_user_collect, list) {
            @Override
            protected void convert(BaseViewHolder helper, UserSeekCollectBean.DataBean.CollectParam item) {
                super.convert(helper, item);

                RelativeLayout seekUserInfoLayout = helper.getView(R.id.item_collect_seek_user_info_layout);
                RelativeLayout forumLayout = helper.getView(R.id.item_collect_forum_bottom_layout);
                LinearLayout seekUserBottomLayout = helper.getView(R.id.item_collect_seek_bottom_layout);

                helper.setText(R.id.item_collect_title_txt,item.getSeektitle());

                // Only an exact "t" selects the forum layout; any other string uses the seek-user
                // layout.
                if (item.getType().equals("t")){
                    seekUserInfoLayout.setVisibility(View.GONE);
                    forumLayout.setVisibility(View.VISIBLE);
                    seekUserBottomLayout.setVisibility(View.GONE);

                    // Each count is shown after a fixed label and a space.
                    helper.setText(R.id.item_collect_forum_scan_sum_txt,"浏览 "+item.getFourmsum());
                    helper.setText(R.id.item_collect_forum_reply_sum_txt,"回复 "+item.getFourmreplaysum());
                    helper.setText(R.id.item_collect_forum_time_txt,item.getCollectiontime());

                }else {
                    seekUserInfoLayout.setVisibility(View.VISIBLE);
                    forumLayout.setVisibility(View.GONE);
                    seekUserBottomLayout.setVisibility(View.VISIBLE);

                    CCircleImageView img = helper.getView(R.id.item_collect_seek_photo);
                    // Glide ties the image load to the hosting activity's lifecycle.
                    Glide.with(getActivity()).load(item.getUserphoto()).into(img);
                    helper.setText(R.id.item_collect_seek_name_txt,item.getNickname());
                    helper.setText(R.id.item_collect_seek_time_txt,item.getSeektime());
                    helper.setText(R.id.item_collect_seek_solved_num_txt,"以帮助 "+item.getFourmreplaysum());
                    helper.setText(R.id.item_collect_seek_locate_txt,item.getSeekress());
                    helper.setText(R.id.item_collect_seek_type_label_txt,item.getSeephelpname());
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getCollectInfo(){
        // page and userId are read at send time; success goes to the parser, and failure only
        // adjusts page.
        NetworkManager.getSeekUserCollect(page, userId,new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                parseCollectInfo(result);
            }

            @Override
            public void onFailed(String error, String failed) {
                // Undoes the load-more increment. For example, a failed page 4 sets page back to
                // 3, so the next load-more requests 4 again, while a failure on page 1 leaves it
                // unchanged.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void parseCollectInfo(String result){
        // The branch depends on page when the reply arrives, so a page-1 reply replaces whatever
        // is listed and any other page appends.
        if (page == 1){
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }

        UserSeekCollectBean bean = new Gson().fromJson(result,UserSeekCollectBean.class);
        mList.addAll(bean.getData().getCollectList());
        mAdapter.notifyDataSetChanged();

        // totalPage is parsed after the rows are added, so a count that is not an integer throws
        // only after the list has already grown.
        totalPage = Integer.parseInt(bean.getData().getCount());

    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            page = 1;
            // As in onResume, this clears and notifies right away, so the list is empty until the
            // reply comes.
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getCollectInfo();
            // Ends the spinner without waiting for the reply, then clears the end-of-list state a
            // previous load-more may have set.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.setNoMoreData(false);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // With totalPage 3: page 2 becomes 3 and is requested, and at page 3 the toast is
            // shown and no request is sent.
            if (page < totalPage) {
                page = page + 1;
                getCollectInfo();
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.setNoMoreData(false);
            } else {
                ToastUtil.showToast(getActivity(), "已经没有更多数据！");
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.setNoMoreData(false);
                // Leaves the footer in its no-more-data state until the next refresh calls
                // setNoMoreData(false).
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

}
