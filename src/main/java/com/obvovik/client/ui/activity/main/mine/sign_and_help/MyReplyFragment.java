/*
 * Shows one user's forum replies as a paged list, with pull-to-refresh and load-more on a
 * SmartRefreshLayout around a RecyclerView. The user id comes from the fragment arguments. The
 * page number lives in the page field. onResume and a pull refresh reset it to 1, and load-more
 * raises it by one. getReplyInfo then requests that page. A successful reply goes to
 * parseUserReplySuc, which parses it with Gson, appends the entries and stores the page count.
 * mList is handed to the adapter once and is then changed in place, and each change is followed by
 * notifyDataSetChanged so the rows match the list.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.obvovik.client.model.seek.SeekReplyParam;
import com.obvovik.client.model.seek.UserSeekReplyBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回复 fragment
 */
@SuppressLint("ValidFragment")
public class MyReplyFragment extends Fragment
{
    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    
    private View mView;

    /**
     * Backing list for the adapter. It is changed only on the main-thread paths shown here: clear
     * on reset, and addAll on a parsed reply.
     */
    private List<SeekReplyParam> mList = new ArrayList<>();
    private AllPowerfulAdapter mAdapter;
    
    /**
     * Page numbers start at 1. The value is set before getReplyInfo is called, and onFailed steps
     * it back.
     */
    private int page = 1;
    /**
     * Stays 0 until the first successful reply. A load-more before then takes the no-more branch,
     * since 1 < 0 is false.
     */
    private int totalPage;
    
    //用户的id
    private String userId;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments userId stays null and is passed to the request as it is.
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("user_seek_info_userid");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is cached. A later onCreateView returns the same view without binding
        // again or building a second adapter.
        if (mView == null){
            mView = inflater.inflate(R.layout.common_recycler_view,container,false);
            ButterKnife.bind(this,mView);
            initView();
        }
        return mView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume reloads from page 1, so returning to this screen refetches the whole list.
        page = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getReplyInfo();
    }

    private void initView()
    {
        mSmartRefreshLayout.setOnRefreshListener(onRefreshListener);
        mSmartRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        
        // Starts with load-more enabled. The no-more state is set only in the load-more else
        // branch.
        mSmartRefreshLayout.setNoMoreData(false);

        mRecyclerView.setBackgroundColor(Color.parseColor("#fffffe"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加Android自带的分割线
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(divider);

        setMyAdapter(mList);
    }

    private void setMyAdapter(List<SeekReplyParam> list)
    {
        // convert fills one row per SeekReplyParam. The two counts are shown after a text label,
        // so a reply sum of 3 becomes "回复 3".
        mAdapter = new AllPowerfulAdapter<SeekReplyParam>(R.layout.item_seek_user_reply,list) {
            @Override
            protected void convert(BaseViewHolder helper, SeekReplyParam item) {
                super.convert(helper, item);
                CCircleImageView portrait = helper.getView(R.id.item_seek_user_reply_portrait);
                Glide.with(MyReplyFragment.this.getActivity()).load(item.getUserphoto()).into(portrait);
                helper.setText(R.id.item_seek_user_reply_name, item.getNickname());
                helper.setText(R.id.item_seek_user_reply_content, item.getSeekreplycontent());
                helper.setText(R.id.item_seek_user_reply_forum_title, item.getSeektitle());
                helper.setText(R.id.item_seek_user_reply_time, item.getSeekreplaytime());
                helper.setText(R.id.item_seek_user_reply_num, "回复 " + item.getFourmreplaysum());
                helper.setText(R.id.item_seek_user_reply_agree_num, "点赞 " + item.getSeekreplayagree());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

     /**
     * 刷新data监听
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Same reset as onResume: back to page 1 with an empty list, then the first page is
            // fetched.
            page = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();

            getReplyInfo();

            mSmartRefreshLayout.finishRefresh();//传入false表示刷新失败
            // Clears any no-more state left by an earlier load-more, so load-more works again
            // after a refresh.
            mSmartRefreshLayout.setNoMoreData(false);//恢复上拉状态
        }
    };

    /**
     * 加载更多监听
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // Example: totalPage 3. From page 2 the page becomes 3 and is fetched. At page 3 the
            // else branch shows the toast instead.
            if (page < totalPage) {
                page++;
                getReplyInfo();
                mSmartRefreshLayout.finishLoadMore();//传入false表示加载失败
                mSmartRefreshLayout.setNoMoreData(false);

            } else {
                ToastUtil.showToast(getActivity(),"已经没有更多数据！");
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.setNoMoreData(false);
                // Leaves the footer in its no-more state until the next refresh calls
                // setNoMoreData(false).
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    /**
     * Requests whatever page currently holds together with userId. Callers must set page first.
     */
    private void getReplyInfo(){
        NetworkManager.getSeekUserReply(page, userId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                Log.i("ReplyLog","hiufu  result = " + result);
                parseUserReplySuc(result);
            }

            @Override
            public void onFailed(String errorCode, String errorDiscription) {
                // A failed request is logged and the page number is stepped back so the same page is
                // requested again. The list keeps whatever it already shows.
                Log.i("ReplyLog","hiufu  errorCode = " + errorCode + "   errorDiscription = " + errorDiscription);
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void parseUserReplySuc(String result){
        // Clearing again when the reply arrives keeps page 1 from being added twice when onResume
        // and a refresh both start a request for it.
        if (page == 1){
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // getData().getList() is appended after the existing rows. A body that does not parse, or
        // a count that is not a number, raises an exception here or at parseInt.
        UserSeekReplyBean userSeekReplyBean = new Gson().fromJson(result,UserSeekReplyBean.class);
        mList.addAll(userSeekReplyBean.getData().getList());
        mAdapter.notifyDataSetChanged();
        // The page count is what onLoadMore checks page against.
        totalPage = Integer.parseInt(userSeekReplyBean.getData().getCount());
    }
}
