/*
 * Lists the help requests of the user whose id arrives in the fragment arguments, loading page by
 * page through NetworkManager.getSeekUserHelp and parsing the replies with Gson into SeekBean. The
 * fields page and totalPage are shared by onResume, the refresh and load-more listeners, the
 * request callback and the parser. Page 1 replaces the list, later pages append, and a failed
 * request above page 1 steps page back. Each row shows the poster, a state icon, counts and
 * labels, with its edit controls hidden.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.obvovik.client.model.seek.SeekBean;
import com.obvovik.client.model.seek.SeekParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyHelpsFragment extends Fragment{

    /**
     * Stays null without arguments or the key, and is passed to getSeekUserHelp unchanged.
     */
    private String userId;

    private View mView;

    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private AllPowerfulAdapter mAdapter;
    /**
     * The adapter wraps this instance, so it is cleared and appended to but never reassigned.
     */
    private List<SeekParam> mList = new ArrayList<>();
    private int page = 1;
    /**
     * Holds the last page number from the reply's count string; it is 0 before the first reply, so
     * an early load-more finds no more data.
     */
    private int totalPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate so userId is set before onResume sends the first request.
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("user_seek_info_userid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView survives view destruction, so binding, adapter creation and listener setup happen
        // once per instance.
        if (mView == null){
            mView = inflater.inflate(R.layout.common_recycler_view,container,false);
            ButterKnife.bind(this, mView);
            initView();
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts over from page 1 with an empty list, so the screen reloads every time
        // it becomes visible.
        page = 1;
        mList.clear();
        // mAdapter already exists because initView ran from onCreateView before onResume.
        mAdapter.notifyDataSetChanged();
        getHelpInfo();
    }

    private void initView(){
        mSmartRefreshLayout.setOnRefreshListener(onRefreshListener);
        mSmartRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mSmartRefreshLayout.setNoMoreData(false);
        mRecyclerView.setBackgroundColor(Color.parseColor("#fffffe"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        setMyAdapter(mList);
    }

    /**
     * Rows use item_help; every bind sets the image, icon and texts, so recycled rows show the
     * current item's data.
     */
    private void setMyAdapter(List<SeekParam> list){
        mAdapter = new AllPowerfulAdapter<SeekParam>(R.layout.item_help, list) {
            @Override
            protected void convert(BaseViewHolder helper, SeekParam item) {
                super.convert(helper, item);
                CCircleImageView img = helper.getView(R.id.item_help_portrait);
                Glide.with(getActivity()).load(item.getUserphoto()).into(img);
                helper.setText(R.id.item_help_helper_name_txt,item.getNickname());
                ImageView status = helper.getView(R.id.item_help_solve_status_img);
                // The state string is parsed as an integer: "0" gives icon_unsolved and, for
                // example, "1" gives icon_solved; a non-numeric value throws.
                if (Integer.parseInt(item.getSeekstate()) == 0){
                    status.setImageResource(R.mipmap.icon_unsolved);
                }else {
                    status.setImageResource(R.mipmap.icon_solved);
                }
                // The time is shown followed by a fixed suffix.
                helper.setText(R.id.item_help_publish_time_txt,item.getSeektime()+"发布");
                helper.setText(R.id.item_help_content_txt,item.getSeektitle());
                helper.setText(R.id.item_help_solved_num_txt,"以帮助 "+item.getSeeksum());
                helper.setText(R.id.item_help_type_label_txt,item.getSeephelpname());
                helper.setText(R.id.item_help_locate_txt,item.getSeekress());

                LinearLayout editLayout = helper.getView(R.id.item_help_edit_layout);
                // The edit controls are hidden on every row, and setting this in convert keeps
                // recycled rows hidden as well.
                editLayout.setVisibility(View.GONE);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getHelpInfo(){
        NetworkManager.getSeekUserHelp(page, userId,new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                parseHelpSuc(result);
            }

            @Override
            public void onFailed(String error, String failed) {
                // Undoes a load-more step, so after a failed page 3 the next load-more asks for
                // page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void parseHelpSuc(String result){
        // page is read when the reply arrives, so a page-1 reply replaces the list and any later
        // page appends.
        if (page == 1){
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }

            SeekBean bean = new Gson().fromJson(result,SeekBean.class);
            mList.addAll(bean.getSeekData().getList());
            mAdapter.notifyDataSetChanged();

            // totalPage is parsed after the rows are appended, so a count that is not an integer
            // throws with the new rows already in the list.
            totalPage = Integer.parseInt(bean.getSeekData().getCount());
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            page = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            getHelpInfo();
            // The spinner stops before the reply arrives, and the end-of-list state from an
            // earlier load-more is cleared.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.setNoMoreData(false);
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // With totalPage 2: at page 1 it requests page 2, and at page 2 it shows the toast and
            // sends nothing.
            if (page < totalPage) {
                page = page + 1;
                getHelpInfo();
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.setNoMoreData(false);
            } else {
                ToastUtil.showToast(getActivity(), "已经没有更多数据！");
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.setNoMoreData(false);
                // The footer stays in its no-more-data state until a refresh resets it.
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

}
