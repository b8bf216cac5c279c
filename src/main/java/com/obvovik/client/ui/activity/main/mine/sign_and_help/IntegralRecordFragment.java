/*
 * Shows a paged list of point records in a RecyclerView wrapped in a SmartRefreshLayout, loading
 * each page through NetworkManager.integralList and parsing the JSON reply with Gson. The fields
 * page and count are shared by the pull-to-refresh listener, the load-more listener, the request
 * callback and the parser. Refresh resets page to 1, load-more advances it while it is below
 * count, and a failed request above page 1 steps it back. A successful reply for page 1 replaces
 * the list, while later pages append. The view is inflated once and kept in mView, so setup and
 * the first request run only on the first onCreateView.
 */
package com.obvovik.client.ui.activity.main.mine.sign_and_help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.obvovik.client.model.mine.IntegralListBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint check on fragment constructors that take arguments, which the one-argument
 * constructor below triggers.
 */
@SuppressLint("ValidFragment")
public class IntegralRecordFragment extends Fragment{

    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private View mView;

    private AllPowerfulAdapter mMyAdapter;
    /**
     * The adapter is built over this same instance, which is cleared and refilled in place and
     * never reassigned, so notifyDataSetChanged is enough to show changes.
     */
    private List<IntegralListBean.DataBean.JifenlistBean> mList = new ArrayList<>();
    private int page = 1;
    /**
     * Holds the server's count, used as the last page number; it stays 0 until the first reply, so
     * a load-more before any reply goes to the no-more-data branch (1 < 0 is false).
     */
    private int count = 0;

    /**
     * A value of 0, as left by the empty constructor, makes initView skip the first request; the
     * value is not sent with the request itself.
     */
    private int type;

    public IntegralRecordFragment() {
    }

    /**
     * When the system re-creates the fragment it uses the empty constructor, so type survives only
     * through onSaveInstanceState and onCreate.
     */
    public IntegralRecordFragment(int type) {
        this.type = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current field value is the fallback when the saved bundle lacks the key.
        if (savedInstanceState != null) type = savedInstanceState.getInt("type", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because mView outlives view destruction, returning from the back stack reuses the same
        // view without rebinding, rebuilding the adapter or sending a new request.
        if (mView == null){
            mView = inflater.inflate(R.layout.common_recycler_view,container,false);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    private void initView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setMyAdapter(mList);

        // These creators are process-wide static defaults, not settings of this layout alone.
        setDefaultRefreshCreators();

        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Clears any earlier end-of-list state so load-more is enabled again.
        mRefreshLayout.setNoMoreData(false);

        if (type != 0){
            getIntegralList();
        }

    }

    private static void setDefaultRefreshCreators() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });

        // 全局设置
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // The footer is built with its icon size set to 20.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * convert fills three text views with getJifentype, getJifentime and getJifen, in that order;
     * the view ids reuse address-item names.
     */
    private void setMyAdapter(List<IntegralListBean.DataBean.JifenlistBean> list){
        mMyAdapter = new AllPowerfulAdapter<IntegralListBean.DataBean.JifenlistBean>(R.layout.integral_record_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, IntegralListBean.DataBean.JifenlistBean item) {
                super.convert(helper, item);
                helper.setText(R.id.activity_address_name,item.getJifentype());
                helper.setText(R.id.activity_address_street,item.getJifentime());
                helper.setText(R.id.activity_address_mobile,item.getJifen());
            }
        };

        mRecyclerView.setAdapter(mMyAdapter);
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // The old rows stay until succeedResult clears them on the page-1 reply; finishRefresh
            // is called right after sending the request, so the spinner does not wait for the
            // callback.
            page = 1;
            mMyAdapter.notifyDataSetChanged();
            getIntegralList();
            mRefreshLayout.finishRefresh();
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // With count 3: page 2 becomes 3 and is requested, and at page 3 the else branch
            // reports that nothing is left.
            if (page < count){

                page = page + 1;

                getIntegralList();

                mRefreshLayout.finishLoadMore();

                mRefreshLayout.setNoMoreData(false);
            }else {
                mRefreshLayout.finishLoadMore();

                mRefreshLayout.setNoMoreData(true);

                mRefreshLayout.finishLoadMoreWithNoMoreData();

                ToastUtil.showBelowToast(getActivity(),"已经没有更多数据！！！");
            }
        }
    };

    /**
     * The request reads page when it is sent, and onFailed undoes a load-more step. For example,
     * if page 3 fails, page drops to 2, so the next load-more asks for 3 again.
     */
    private void getIntegralList(){

        NetworkManager.integralList(page, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                succeedResult(result);
            }

            @Override
            public void onFailed(String error, String failed) {
                if (page > 1){
                    page = page - 1;
                }
            }
        });

    }

    private void succeedResult(String result){
        // page is read when the reply arrives, so a page-1 reply replaces the list and any other
        // page appends to it.
        if (page == 1){
            mList.clear();
            mMyAdapter.notifyDataSetChanged();
        }

        IntegralListBean bean = new Gson().fromJson(result,IntegralListBean.class);
        // count is overwritten on every successful reply, so the last-page limit follows the
        // newest response.
        count = bean.getData().getCount();
        mList.addAll(bean.getData().getJifenlist());
        mMyAdapter.notifyDataSetChanged();

    }

}
