/*
 * Tab listing the user's saved posts. The view is inflated and set up once and cached in mView, so
 * later onCreateView calls return the same view. Every onResume requests the list from
 * NetworkManager; a successful reply is parsed with Gson into CollectBean, copied into mPostList
 * and shown through the adapter, switching to an empty-page image when the list is empty. Tapping
 * a row opens ForumDetailActivity for that post.
 */
package com.obvovik.client.ui.activity.main.mine.collect_and_refundafter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.forum.ForumDetailActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 帖子收藏
 */

@SuppressLint("ValidFragment")
public class PostFragment extends Fragment {
    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.common_recycler_view_empty_page)
    ImageView mEmptyImg;

    /**
     * Cached root view; while it is non-null, onCreateView skips inflating and binding again.
     */
    private View mView;
    /**
     * 帖子列表数据源adapter
     */
    private AllPowerfulAdapter mPostAdapter;
    /***
     * 帖子列表数据源
     */
    private List<CollectBean.DataBean.ListBean> mPostList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.common_recycler_view, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreateView reloads the list each time the fragment
        // resumes, for example after returning from a detail screen.
        getCollectData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_white));

        setPostAdapter(mPostList);

        //不启用上拉加载更多和下拉刷新
        smartRefreshLayout.setEnableLoadMore(false);
        // Both gestures are turned off, so the list changes only through the onResume fetches.
        smartRefreshLayout.setEnableRefresh(false);
    }

    /**
     * 设置帖子数据适配器
     *
     * @param postList
     */
    private void setPostAdapter(List<CollectBean.DataBean.ListBean> postList) {
        //帖子列表数据源adapter
        mPostAdapter = new AllPowerfulAdapter<CollectBean.DataBean.ListBean>(R.layout.collect_post_item, postList,
                new AllPowerfulAdapter.OnClickListener<CollectBean.DataBean.ListBean>() {
                    @Override
                    public void setOnClick(BaseViewHolder helper, CollectBean.DataBean.ListBean item, int position) {
                        //帖子详情
                        Intent intent = new Intent(getActivity(), ForumDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the row's collection id under the key
                        // forum_id.
                        bundle.putString("forum_id", item.getCollectionid());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }) {
            @Override
            protected void convert(BaseViewHolder helper, CollectBean.DataBean.ListBean item) {
                super.convert(helper, item);
                //有图片的帖子内容布局
                RelativeLayout mPostImgLayout = helper.getView(R.id.collect_post_item_relative_img);
                //无图片的帖子内容布局
                LinearLayout mPostTxtLayout = helper.getView(R.id.collect_post_item_relative_txt);

                //判断有无图片
                if (item.getCollectionimg().equals("false")) {
                    // The literal string "false" in the image field marks a text-only post; any
                    // other value is passed to Glide as the image source.
                    mPostTxtLayout.setVisibility(View.VISIBLE);
                    mPostImgLayout.setVisibility(View.GONE);

                    //没图片
                    helper.setText(R.id.collect_post_item_explain_txt, item.getCollectionname());
                    helper.setText(R.id.collect_post_item_time_txt, item.getCollectiontime());

                } else {
                    //有图
                    mPostImgLayout.setVisibility(View.VISIBLE);
                    // Each branch shows one layout and hides the other, because recycled rows may
                    // still carry the previous item's visibility.
                    mPostTxtLayout.setVisibility(View.GONE);

                    helper.setText(R.id.collect_post_item_explain, item.getCollectionname());
                    helper.setText(R.id.collect_post_item_time, item.getCollectiontime());

                    ImageView img = helper.getView(R.id.collect_post_item_img);
                    // Glide is tied to this fragment, so loading follows the fragment's lifecycle.
                    Glide.with(PostFragment.this).load(item.getCollectionimg()).into(img);

                }
            }
        };
        mRecyclerView.setAdapter(mPostAdapter);
    }

    /***
     * 我的收藏
     */
    private void getCollectData() {
        NetworkManager.getCollectData("t", new CommonHttpResponser() {
            @Override
            public void onSuccess(String json) {
                succeedResult(json);
            }

            // Failures are ignored, so the list and empty-page state from the last success stay on
            // screen.
            @Override
            public void onFailed(String code, String errInfo) {

            }
        });
    }

    /***
     * 获取数据成功
     */
    private void succeedResult(String json) {
        CollectBean collectBean = new Gson().fromJson(json, CollectBean.class);
        // The list is cleared and refilled in place instead of replaced, keeping the same object
        // that setPostAdapter gave the adapter, then the adapter is told to redraw.
        mPostList.clear();
        mPostList.addAll(collectBean.getData().getList());

        mPostAdapter.notifyDataSetChanged();
        // An empty result hides the list and shows the no-data image; any other size does the
        // reverse, so a later non-empty reply restores the list.
        if (collectBean.getData().getList().size() == 0) {
            mEmptyImg.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mEmptyImg.setImageResource(R.mipmap.no_data);
        } else {
            mEmptyImg.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

}
