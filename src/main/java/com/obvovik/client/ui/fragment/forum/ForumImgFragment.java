/*
 * Shows the forum list of type "img" in a pull-to-refresh RecyclerView and opens a detail screen
 * when an item is tapped. onResume and pull-to-refresh raise requestGen, reset page to 1 and clear
 * mList, then request the first page. Load-more moves to the next page while it is below
 * totalPage. Each reply from NetworkManager.getForumList is checked against the generation
 * captured when its request was sent. A stale reply is dropped, and any other reply is appended
 * or, on failure, rolls the page back. The adapter and the click listener both read mList by
 * position.
 */
package com.obvovik.client.ui.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvovik.client.R;
import com.obvovik.client.adapter.forum.ForumRecyAdapter;
import com.obvovik.client.model.forum.ForumBean;
import com.obvovik.client.model.forum.ForumParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.forum.ForumDetailActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.OnItemRecyClickListener;

import java.util.ArrayList;
import java.util.List;

public class ForumImgFragment extends Fragment {

    private String forumType;

    private int page = 1;
    /**
     * Raised on every reset, never on load-more. Replies to requests made before the latest reset
     * are thrown away.
     */
    private int requestGen;
    /**
     * Number of pages taken from the last accepted reply. Until one arrives it is 0, and load-more
     * reports no more data.
     */
    private int totalPage;
    /**
     * Rows behind the adapter. Each change here is followed by notifyDataSetChanged.
     */
    private List<ForumParam> mList = new ArrayList<>();
    private ForumRecyAdapter mAdapter;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The first call inflates and wires the view, and later calls return the same view with
        // its rows kept.
        if (null == mView) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_forum, container, false);
            initView();
        }

        // The cached view must leave any previous parent before it is returned, or adding it again
        // would fail.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (null != parent) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Raising the generation before the reset keeps late replies from earlier requests out of
        // the cleared list.
        requestGen++;
        page = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getForumInfo();
    }

    private void initView() {
        mRefreshLayout = mView.findViewById(R.id.fragment_forum_refresh_layout);
        mRecyclerView = mView.findViewById(R.id.fragment_forum_list_layout);

        initRecy();

        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mRefreshLayout.setNoMoreData(false);
    }

    private void initRecy() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ForumRecyAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        // Item taps are handled by onItemRecyClickListener below.
        mAdapter.setOnItemRecyClickListener(onItemRecyClickListener);
    }

    private void getForumInfo() {
        // For example, a load-more for page 2 is sent with gen 1. The user pulls to refresh, which
        // raises requestGen to 2, so the page-2 reply is ignored and only the fresh page 1 fills
        // the list.
        final int gen = requestGen;
        // Every request uses the fixed type "img".
        NetworkManager.getForumList(page, "img",
                new CommonHttpResponser() {
                    @Override
                    public void onSuccess(String data) {
                        if (gen != requestGen) {
                            return;
                        }
                        parseForumInfoSuc(data);
                    }

                    @Override
                    public void onFailed(String errCode, String errMessage) {
                        if (gen != requestGen) {
                            return;
                        }
                        // Undoes the page step of a failed load-more. After 2 to 3 fails, page is
                        // 2 again and the next load-more retries 3.
                        if (page > 1) {
                            page--;
                        }
                        // The fragment can be detached by the time the failure arrives.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void parseForumInfoSuc(String data) {
        if (page == 0) {
            mList.clear();
        }
        // The page's rows are added after those already loaded. The count becomes the limit that
        // load-more compares against.
        ForumBean forumBean = new Gson().fromJson(data, ForumBean.class);
        mList.addAll(forumBean.getData().getList());
        totalPage = forumBean.getData().getCount();
        mAdapter.notifyDataSetChanged();
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener()
    {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Raised first, so a reply still in flight from before the refresh cannot append to
            // the emptied list.
            requestGen++;
            page = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getForumInfo();
            // The indicator closes as soon as the request is sent.
            mRefreshLayout.finishRefresh();
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // With totalPage 3, a load-more at page 2 requests page 3, and one at page 3 shows the
            // no-more-data state.
            if (page < totalPage){
                page++;
                getForumInfo();
                // The footer closes immediately, and no-more-data is cleared in case an earlier
                // call set it.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                Toast.makeText(getActivity(), "已经没有更多数据！！！", Toast.LENGTH_LONG).show();
            }
        }
    };

    //recyclerview里面Item的点击事件
    private OnItemRecyClickListener onItemRecyClickListener = new OnItemRecyClickListener() {
        @Override
        public void onItemRecyClick(View v, int position) {
            // The tapped position indexes mList, and its forum id is sent to the detail screen as
            // "forum_id".
            Intent intent = new Intent(getActivity(), ForumDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("forum_id", mList.get(position).getForumid());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };
}
