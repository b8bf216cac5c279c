/*
 * Shows a paged forum list in a pull-to-refresh RecyclerView and fetches each page on a background
 * thread. onResume and pull-to-refresh clear the rows and start again at page 1. Load-more
 * advances the page while it is below totalPage. getForumInfo sends the current page and forumType
 * to NetworkManager.getForumList, and the replies come back as Messages to mHandler. The handler
 * either appends the parsed rows to mList, which the adapter also holds, or rolls the page back
 * and shows the error. mAdapter is set only by initView, which onCreateView runs before onResume
 * uses it.
 */
package com.obvovik.client.ui.fragment.forum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.obvovik.commonlib.network.CommonHttpResponser;

import java.util.ArrayList;
import java.util.List;

public class ForumFragment extends Fragment {
    /**
     * Forum type sent with every list request. It stays null until updateArguments sets it.
     */
    private String forumType;

    /**
     * 1-based number of the page most recently requested. onResume and refresh reset it, load-more
     * raises it, and a failed reply lowers it again.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply. It stays 0 until a reply arrives, so a load-more
     * before then goes straight to the no-more-data branch.
     */
    private int totalPage;
    /**
     * Rows shown by the list. The adapter is built on this list, so every clear or append here is
     * followed by notifyDataSetChanged.
     */
    private List<ForumParam> mList = new ArrayList<>();
    private ForumRecyAdapter mAdapter;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated and wired only on the first call. Later calls reuse it, together
        // with its listeners, adapter and loaded rows.
        if (null == mView) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_forum, container, false);
            initView();
        }

        // A reused view can still be attached to the container of an earlier view. Android refuses
        // to add a view that already has a parent, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (null != parent) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page and list are reset here, so the reply replaces the rows already shown.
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
        // Clears any earlier no-more-data state so the footer can trigger load-more again.
        mRefreshLayout.setNoMoreData(false);
    }

    private void initRecy() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given mList, which the fragment later fills and clears in place.
        mAdapter = new ForumRecyAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getForumInfo() {
        // The request runs on a new thread. Its callbacks only post Messages, so list and adapter
        // changes happen in mHandler rather than on the callback thread.
        Thread thread = new Thread()
        {
            public void run() {
                super.run();
                // page and forumType are read when the thread runs, not when getForumInfo is
                // called.
                NetworkManager.getForumList(page, forumType,
                        new CommonHttpResponser() {
                            @Override
                            public void onSuccess(String data) {
                                // what = 1 marks success; obj carries the
                                // raw JSON string.
                                Message msg = mHandler.obtainMessage();
                                msg.what = 1;
                                msg.obj = data;
                                mHandler.sendMessage(msg);
                            }

                            @Override
                            public void onFailed(String errCode, String errMessage) {
                                Message msg = mHandler.obtainMessage();
                                // what = 2 marks failure, and obj carries the error message shown
                                // in the toast.
                                msg.what = 2;
                                msg.obj = errMessage;
                                mHandler.sendMessage(msg);
                            }
                        });
            }
        };
        thread.start();
    }

    private void parseForumInfoSuc(String data) {
        if (page == 0) {
            mList.clear();
        }
        // Gson maps the JSON onto ForumBean, and the reply's rows are appended. A page-1 reply
        // therefore lands in the list that onResume or refresh has just emptied.
        ForumBean forumBean = new Gson().fromJson(data, ForumBean.class);
        mList.addAll(forumBean.getData().getList());
        // The value from getCount is used as the number of pages, because load-more compares page
        // against it.
        totalPage = forumBean.getData().getCount();
        mAdapter.notifyDataSetChanged();
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener()
    {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            page = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getForumInfo();
            // The refresh indicator is closed as soon as the request starts, before the reply
            // arrives.
            mRefreshLayout.finishRefresh();
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // Pages keep advancing while page < totalPage. With totalPage 3, a load-more at page
            // 3 shows the no-more-data state.
            if (page < totalPage){
                page++;
                getForumInfo();
                // The footer closes at once, and no-more-data is cleared in case an earlier call
                // set it.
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

    /**
     * The Handler is built with no Looper argument, so it handles messages on the looper of the
     * thread that constructs the fragment.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    parseForumInfoSuc(msg.obj.toString());
                    break;
                case 2:
                    // A failed page is rolled back. If load-more raised page from 2 to 3 and the
                    // request failed, page returns to 2 and the next load-more asks for page 3
                    // again. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    // The reply can arrive after the fragment has left its activity, when
                    // getActivity returns null.
                    if (null != getActivity()) {
                        Toast.makeText(getActivity(), String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 修改传入的参数
     * @param type 类型
     */
    public void updateArguments(String type) {
        // The new type takes effect only on the next request from onResume, refresh or load-more.
        // Nothing is refetched here.
        forumType = type;
    }

}
