/*
 * Loads help-request items, filtered by state and solveState, one page at a time from the server.
 * It builds an adapter for them but does not attach that adapter to any view; callers get it
 * through ISeekListListener after each successful reply. The constructor sends the page-1 request,
 * builds the adapter, then wires pull-to-refresh and load-more on the given layout. Both gestures
 * go through getMyInitiate, which reads the shared page field. The reply handler uses that same
 * field to decide whether to replace or append items. count holds the page limit from the last
 * reply, and load-more stops once page reaches it.
 */
package com.obvovik.client.ui.fragment.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.obvovik.client.ui.activity.help.HelpDetailActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.List;

public class SeekModel {
    private AllPowerfulAdapter<SeekParam> mSeekAdapter;
    /**
     * page is the 1-based page last requested. count is the page limit from the latest reply and
     * stays 0 until one arrives, so a load-more before then goes straight to the no-more-data
     * branch.
     */
    private int page = 1;
    private int count = 0;
    /**
     * Sent with every request, and also used in convert to decide whether the solved/unsolved
     * label appears: only state 0 shows it.
     */
    private int state;
    private Context mContext;
    private int solveState;

    public static final String SEEK_ID="my_seek_seek_id";

    private SmartRefreshLayout mRefreshLayout;
    private ImageView mEmptyImg;
    public SeekModel(int state,int solveState,SmartRefreshLayout mRefreshLayout,Context mContext,ImageView mEmptyImg){
        this.state=state;
        this.solveState=solveState;
        this.mRefreshLayout=mRefreshLayout;
        this.mContext=mContext;
        this.mEmptyImg=mEmptyImg;
        // The first request goes out before the adapter exists, so the reply handler depends on it
        // arriving after setObligationAdapter has run.
        getMyInitiate();
        setObligationAdapter(null);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        mRefreshLayout.setNoMoreData(false);
    }
    private OnRefreshListener onRefreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Resetting to 1 makes the reply replace the items instead of appending them;
            // finishRefresh below runs at once, not when the reply arrives.
            page=1;
            mSeekAdapter.notifyDataSetChanged();
            getMyInitiate();
            mRefreshLayout.finishRefresh();
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // Example: with count 3 and page 2, page 3 is requested; with page already 3, the else
            // branch ends loading and shows the no-more-data toast.
            if (page<count){
                page++;
                getMyInitiate();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);

            }else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(mContext,"已经没有更多数据！！！");

            }
        }
    };
    private void getMyInitiate(){
        NetworkManager.myInitiate(state, solveState, page, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                succeedMyInitiate(response);
            }

            @Override
            public void onFailed(String error, String msg) {
                // Undo the increment from onLoadMore so the next load-more asks for the same page
                // again. For example, a failed page 2 leaves page at 1; page 1 itself stays at 1.
                if (page>1){
                    page--;
                }
                ToastUtil.showBelowToast(mContext,"加载失败，请稍后重试");
            }
        });
    }
    private void succeedMyInitiate(String s) {
        Log.i("jx", "succeedMyInitiate: 我的求助===="+s);
        SeekBean bean =new Gson().fromJson(s,SeekBean.class);
        // An empty list hides the refresh layout and shows the empty image; this class never makes
        // the layout visible again.
        if (bean.getSeekData().getList().size()==0){
            mEmptyImg.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
        // The listener receives the adapter before this reply's items are put into it.
        if (listListener!=null){
            listListener.seekList(mSeekAdapter);
        }
        // The first page replaces the shown items and later pages are appended to them.
        if (page==1){
            mSeekAdapter.setNewData(bean.getSeekData().getList());
        }else {
            mSeekAdapter.addData(bean.getSeekData().getList());
        }
        // count arrives as a string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        count=Integer.parseInt(bean.getSeekData().getCount());
    }
    /**
     * Null until set; while null, the adapter is still filled but handed to nobody.
     */
    public  ISeekListListener listListener;
    public void setListListener(ISeekListListener listener){
         this.listListener=listener;
    }
    public  interface ISeekListListener {
        void seekList(AllPowerfulAdapter adapter);
    }

    private void setObligationAdapter(List<SeekParam> list) {
        mSeekAdapter = new AllPowerfulAdapter<SeekParam>(R.layout.my_seek_item, list, new AllPowerfulAdapter.OnClickListener<SeekParam>() {
            @Override
            public void setOnClick(BaseViewHolder holder, SeekParam SeekParam, int position) {

                Intent intent=new Intent(mContext, HelpDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("from",18);
                // The detail screen receives the tapped item's seek id under SEEK_ID.
                bundle.putString(SEEK_ID,SeekParam.getSeekid());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, SeekParam item) {
                super.convert(helper, item);
                helper.setText(R.id.my_seek_item_title, item.getSeektitle());
                // substring(5,10) takes the characters at indices 5 through 9 of the time text, so
                // a time shorter than 10 characters throws StringIndexOutOfBoundsException.
                helper.setText(R.id.my_seek_item_time, item.getSeektime().substring(5,10)+ " 发布" + "      回答 " + item.getSeeksum());
                TextView txt = helper.getView(R.id.my_seek_item_state);
                // Any state other than 0 hides the label. Under state 0, seekstate "0" shows
                // unsolved and every other value shows solved.
                if (state!=0){
                    txt.setVisibility(View.GONE);
                }else {
                    if (item.getSeekstate().equals("0")) {
                        txt.setText("未解决");
                    } else {
                        txt.setText("已解决");
                    }
                }

            }
        };

    }

}
