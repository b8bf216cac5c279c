/*
 * Shows the same paged forum list as the title fragment, but requests the "video" type and also
 * stops video playback. JCVideoPlayer.releaseAllVideos runs on pull-to-refresh and on pause, so a
 * video does not keep playing after the list is replaced or the screen is left. requestGeneration
 * guards the asynchronous replies: each reset increments it, and a callback whose captured
 * generation no longer matches does nothing. Load-more raises page while it is below totalPage,
 * which each successful reply sets. The home button in the options menu finishes the hosting
 * activity.
 */
package com.obvovik.client.ui.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.obvovik.commonlib.ui.base.BaseFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ForumVideoFragment extends BaseFragment {

    private View mView;

    /**
     * 1-based page number of the most recent request. Load-more increments it, and a failed
     * request for a later page rolls it back.
     */
    private int page = 1;
    /**
     * Zero until the first successful reply, so a load-more before then reports no more data.
     */
    private int totalPage;
    /**
     * Incremented on each reset (resume or pull-down). A request captures the value when it
     * starts, and its reply is ignored unless the value is unchanged.
     */
    private int requestGeneration;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ForumRecyAdapter mAdapter;
    private List<ForumParam> mList = new ArrayList<>();
    private String forumType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null){
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_forum, container, false);
            initView();
        }

        // The view is inflated once and removed from any old parent, because a view cannot be
        // added to a second parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null){
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Bumping the generation first means replies still in flight from before the resume are
        // discarded rather than appended after the new page 1.
        requestGeneration++;
        page = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getForumInfo();
    }

    private void initView(){
        mRefreshLayout = (SmartRefreshLayout)mView.findViewById(R.id.fragment_forum_refresh_layout);
        mRecyclerView = (RecyclerView)mView.findViewById(R.id.fragment_forum_list_layout);
        initRecy();

        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mRefreshLayout.setNoMoreData(false);
    }

    private void initRecy(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ForumRecyAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemRecyClickListener(onItemRecyClickListener);
    }

    private OnItemRecyClickListener onItemRecyClickListener = new OnItemRecyClickListener() {
        @Override
        public void onItemRecyClick(View view, int position) {
            Intent intent = new Intent(getActivity(), ForumDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("forum_id", mList.get(position).getForumid());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            // Stops any playing video before its row is removed by clearing the list.
            JCVideoPlayer.releaseAllVideos();

            requestGeneration++;
            page = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getForumInfo();
            mRefreshLayout.finishRefresh();
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Example: with totalPage 3, a load-more at page 2 requests page 3. At page 3 the else
            // branch marks the list complete.
            if (page < totalPage) {
                page = page + 1;
                getForumInfo();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);//设置数据全部加载完成状态
                mRefreshLayout.finishLoadMoreWithNoMoreData();//完全加载完毕
                Toast.makeText(getActivity(), "已经没有更多数据！！！", Toast.LENGTH_LONG).show();
            }
        }
    };

    private void getForumInfo(){

        // Captured so the callbacks can tell whether a reset happened while this request was
        // running.
        final int generation = requestGeneration;
        NetworkManager.getForumList(page, "video", new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                if (generation != requestGeneration) {
                    return;
                }
                parseForumInfoSuc(result);
            }

            @Override
            public void onFailed(String code, String message) {
                if (generation != requestGeneration) {
                    return;
                }
                // Undoes the increment from onLoadMore, so the failed page is requested again on
                // the next load-more. Page 1 is never lowered.
                if (page > 1) {
                    page = page - 1;
                }
                // The reply may come after the fragment has been detached. At that point
                // getActivity returns null and no toast can be shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void parseForumInfoSuc(String result) {
        if (page == 0) {
            mList.clear();
        }
        Gson gson = new Gson();
        ForumBean bean = gson.fromJson(result, ForumBean.class);
        mList.addAll(bean.getData().getList());
        // Stored for the load-more check. Each reply replaces the previous value.
        totalPage = bean.getData().getCount();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen releases all videos, so playback does not continue in the background.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                // The home (up) button closes the whole hosting activity. The call still falls
                // through to the superclass, whose result is returned.
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
