/*
 * Shows help requests matching a search keyword in a vertical list, fetched one page at a time
 * with load-more only. Each resume bumps listVersion, empties the list and asks for page 1.
 * getSeekData captures the version when it sends a request, and both callbacks drop any reply
 * whose version no longer matches. parseSeekInfoSuc then replaces or appends items in the shared
 * mSeekList, refreshes the adapter, and sets the empty image and load-more state from the page
 * limit. Tapping a row opens the detail screen with that request's id.
 */
package com.obvovik.client.ui.fragment.home_search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.obvovik.client.R;
import com.obvovik.client.adapter.ImageAdapter;
import com.obvovik.client.model.seek.SeekBean;
import com.obvovik.client.model.seek.SeekParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.help.HelpDetailActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.SpacesItemDecoration;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.widget.NestedGridView;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.ToastUtil;
import com.obvovik.commonlib.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  求助
 *
 *
 */
@SuppressLint("ValidFragment")
public class HelpFragment extends Fragment {
    /**
     * Cached root view, inflated and bound once and reused on later onCreateView calls.
     */
    private View mView;
    @BindView(R.id.common_recycler_view_empty_page)
    ImageView nodataImg;
    // RecyclerView
    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    //刷新布局
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    public static final String SEEK_ID = "fragment_help_seek_id";
    public static final String SEEK_IMG = "fragment_help_seek_img";

    /**
     * Raw-typed adapter built over mSeekList. The fragment edits that list and then only calls
     * notifyDataSetChanged, so it relies on the adapter reading this same list.
     */
    private AllPowerfulAdapter mHelpAdapter;
    private List<SeekParam> mSeekList = new ArrayList<>();
    private int page = 1;
    /** Goes up when the list starts again, so replies to older requests are dropped. */
    private int listVersion;
    /**
     * Page limit from the latest reply's count; while it is 0, load-more goes straight to the
     * no-more-data branch.
     */
    private int totalPage;
    private String mEditTxt;

    /**
     * With this constructor mEditTxt stays null unless onCreate reads it back from saved state.
     */
    public HelpFragment() {
    }

    public HelpFragment(String txt) {
        this.mEditTxt = txt;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keyword is kept because recreation goes through the no-argument constructor.
        outState.putString("mEditTxt", mEditTxt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) mEditTxt = savedInstanceState.getString("mEditTxt", mEditTxt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.common_recycler_view, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }
        ViewGroup mViewParent = (ViewGroup) mView.getParent();
        // Detach the cached root from a previous container, since a View can be added to only one
        // parent.
        if (mViewParent != null) {
            mViewParent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        // Example: a page-2 request is in flight with version 1. Resuming makes listVersion 2, so
        // that late reply is dropped instead of being appended to the fresh page 1. Load-more does
        // not change the version.
        listVersion++;
        mSeekList.clear();
        mHelpAdapter.notifyDataSetChanged();
        getSeekData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The 10dp item gap is converted to pixels.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), 1));
        setSeekAdapter(mSeekList);

        setDefaultRefreshCreators();
        // Only load-more is enabled here; the list restarts through onResume.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
    }

    /**
     * Static setters on SmartRefreshLayout, so these classic header and footer creators apply as
     * defaults outside this fragment too.
     */
    private static void setDefaultRefreshCreators() {
        //设置 Footer 为 经典 样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

        //设置 Header 为 经典 样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context).setDrawableSize(20);
            }
        });
    }

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // Example: with totalPage 4 and page 4 the else branch shows the no-more-data toast.
            // Loading is marked finished as soon as the request is sent.
            if (page < totalPage) {
                page++;
                getSeekData();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(getActivity(), "已经没有更多数据！！！");
            }
        }
    };

    private void getSeekData() {
        // Captured now so the callbacks can tell whether onResume started a new list while this
        // request was pending.
        final int version = listVersion;
        NetworkManager.getSeekList(page, mEditTxt, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                if (version != listVersion) {
                    return;
                }
                parseSeekInfoSuc(response);
            }

            @Override
            public void onFailed(String error, String msg) {
                if (version != listVersion) {
                    return;
                }
                // Rolls back the load-more increment so the same page is retried next time, and
                // shows the empty image when nothing has loaded at all.
                if (page > 1) {
                    page--;
                }
                if (mSeekList.isEmpty()) {
                    nodataImg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void parseSeekInfoSuc(String response) {
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            mSeekList.clear();
        }
        SeekBean seekBean = new Gson().fromJson(response, SeekBean.class);
        // parseInt throws NumberFormatException when count is not numeric.
        totalPage = Integer.parseInt(seekBean.getSeekData().getCount());
        mSeekList.addAll(seekBean.getSeekData().getList());
        mHelpAdapter.notifyDataSetChanged();
        nodataImg.setVisibility(View.GONE);
        // Example: count "0" shows the empty image. "1" turns load-more off and shows the image
        // only for an empty list. Larger values turn load-more on.
        if (totalPage == 0) {
            nodataImg.setVisibility(View.VISIBLE);
        } else if (totalPage == 1) {
            if (mSeekList.size() == 0) {
                nodataImg.setVisibility(View.VISIBLE);
            }
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    /* item */
    private void setSeekAdapter(List<SeekParam> list) {
        mHelpAdapter = new AllPowerfulAdapter<SeekParam>(R.layout.item_help, list, new AllPowerfulAdapter.OnClickListener<SeekParam>() {
            @Override
            public void setOnClick(BaseViewHolder holder, SeekParam seekParam, int position) {
                Intent intent = new Intent(getActivity(), HelpDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 20);
                // The detail screen gets the tapped request's id under SEEK_ID.
                bundle.putString(SEEK_ID, seekParam.getSeekid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, SeekParam item) {
                super.convert(helper, item);
                CCircleImageView portraitView = helper.getView(R.id.item_help_portrait);
                Glide.with(getActivity()).load(item.getUserphoto()).into(portraitView);
                helper.setText(R.id.item_help_helper_name_txt, item.getNickname());
                helper.setText(R.id.item_help_publish_time_txt, item.getSeektime() + "发布");

                ImageView solveStatusImg = helper.getView(R.id.item_help_solve_status_img);
                // parseInt throws on a non-numeric seekstate; 0 picks the unsolved icon and any
                // other number the solved one.
                if (Integer.parseInt(item.getSeekstate()) == 0) {
                    solveStatusImg.setImageResource(R.mipmap.icon_unsolved);
                } else {
                    solveStatusImg.setImageResource(R.mipmap.icon_solved);
                }
                helper.setText(R.id.item_help_content_txt, item.getSeektitle());
                helper.setText(R.id.item_help_solved_num_txt, "以帮助" + item.getSeeksum());
                helper.setText(R.id.item_help_type_label_txt, item.getSeephelpname());

                TextView locateTxt = helper.getView(R.id.item_help_locate_txt);
                // TextUtils.isEmpty treats null and "" alike, so a missing address hides the
                // location line.
                if (TextUtils.isEmpty(item.getSeekress())) {
                    locateTxt.setVisibility(View.GONE);
                } else {
                    locateTxt.setVisibility(View.VISIBLE);
                    locateTxt.setText(item.getSeekress());
                }

                NestedGridView imgListContainer = helper.getView(R.id.item_help_img_list_container);
                // Expects a non-null image list. The grid is hidden when the list is empty, but it
                // still gets an adapter.
                if (item.getSeekimg().size() > 0) {
                    imgListContainer.setVisibility(View.VISIBLE);
                } else {
                    imgListContainer.setVisibility(View.GONE);
                }
                imgListContainer.setAdapter(new ImageAdapter(mContext, item.getSeekimg()));
                // The image grid is made non-clickable, unpressed and disabled, so it does not act
                // on taps itself.
                imgListContainer.setClickable(false);
                imgListContainer.setPressed(false);
                imgListContainer.setEnabled(false);
            }
        };
        mRecyclerView.setAdapter(mHelpAdapter);
    }

}
