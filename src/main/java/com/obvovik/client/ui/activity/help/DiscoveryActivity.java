/*
 * Builds the discovery screen from three sections: a vertical list of notices, a horizontal list
 * of thanks and a ranking list. initView binds the views, and initAdapter wires each adapter to a
 * list or map field owned by the activity. Those collections are later refilled in place, so the
 * adapters keep the same backing objects. Every onResume issues two requests; their success
 * handlers parse JSON with Gson, replace the contents and notify the adapters. Tapping a notice
 * opens ForumDetailActivity with its forum id, and a failed request changes nothing, so earlier
 * content stays on screen.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.adapter.discovery.DiscoveryRankAdapter;
import com.obvovik.client.adapter.discovery.ThankRecyAdapter;
import com.obvovik.client.model.discovery.DiscoveryRankingBean;
import com.obvovik.client.model.discovery.NoticeThankBean;
import com.obvovik.client.model.discovery.RankParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.forum.ForumDetailActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.SpacesItemDecoration;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.ui.widget.NestedListView;
import com.obvovik.commonlib.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：发现（帮助中心）
 */
public class DiscoveryActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mNoticeLayout;//公告
    private RecyclerView thankLayout;//感谢
    private NestedListView rankLayout;//排名
    /**
     * 返回键
     */
    private ImageView backBtn;
    /**
     * 公告，感谢
     */
    private AllPowerfulAdapter<NoticeThankBean.DataBean.NoticeBean> mNoticeAdapter;
    private ThankRecyAdapter mThankAdapter;
    /**
     * 排名
     */
    private DiscoveryRankAdapter mRankAdapter;
    /**
     * 集合
     */
    private List<NoticeThankBean.DataBean.NoticeBean> mNoticeList = new ArrayList<NoticeThankBean.DataBean.NoticeBean>();
    private List<NoticeThankBean.DataBean.ThankBean> mThankList = new ArrayList<NoticeThankBean.DataBean.ThankBean>();
    /**
     * Ranking lists keyed by period (0 day, 1 week, 2 month), filled by parseRankingSuc and handed
     * whole to DiscoveryRankAdapter.
     */
    private Map<Integer, List<RankParam>> mList = new HashMap<Integer, List<RankParam>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNoticeThank();
        // Both requests run again on every resume, so coming back from a forum detail screen
        // refreshes all three sections.
        getRanking();
    }

    //初始所有组件
    private void initView() {
        backBtn = (ImageView) findViewById(R.id.activity_discovery_title_back_btn);
        mNoticeLayout = (RecyclerView) findViewById(R.id.activity_discovery_notice_container);
        thankLayout = (RecyclerView) findViewById(R.id.activity_discovery_thank_layout);
        rankLayout = (NestedListView) findViewById(R.id.activity_discovery_ranking_layout);
        // Adapters exist before onResume starts any request, so the response handlers always have
        // something to notify.
        initAdapter();

        backBtn.setOnClickListener(this);
    }

    //初始化adapter
    private void initAdapter() {
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(OrientationHelper.VERTICAL);
        mNoticeLayout.setLayoutManager(mManager);
        // Adds 15 dp of spacing between notice rows, converted to pixels.
        mNoticeLayout.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(15.0F), 1));
        // The adapter holds mNoticeList itself, so in-place updates appear after
        // notifyDataSetChanged; the click callback receives the bound item.
        mNoticeAdapter = new AllPowerfulAdapter<NoticeThankBean.DataBean.NoticeBean>(R.layout.item_notice, mNoticeList, new AllPowerfulAdapter.OnClickListener<NoticeThankBean.DataBean.NoticeBean>() {
            @Override
            public void setOnClick(BaseViewHolder helper, NoticeThankBean.DataBean.NoticeBean item, int position) {
                Intent toForum = new Intent(DiscoveryActivity.this, ForumDetailActivity.class);
                Bundle bundle = new Bundle();
                // The forum id travels under the key "forum_id" in the extras bundle.
                bundle.putString("forum_id", item.getForumid());
                toForum.putExtras(bundle);
                startActivity(toForum);
            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, NoticeThankBean.DataBean.NoticeBean item) {
                // Keeps AllPowerfulAdapter's default binding, then sets the notice title text.
                super.convert(helper, item);
                helper.setText(R.id.item_notice_content, item.getFourmtitle());
            }
        };
        mNoticeLayout.setAdapter(mNoticeAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Thanks scroll sideways; this list gets its own manager because a RecyclerView
        // LayoutManager can serve only one RecyclerView.
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        thankLayout.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(15.0F), 2));
        mThankAdapter = new ThankRecyAdapter(this, mThankList);
        thankLayout.setLayoutManager(manager);
        thankLayout.setAdapter(mThankAdapter);

        mRankAdapter = new DiscoveryRankAdapter(this, mList);
        rankLayout.setAdapter(mRankAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            // The back icon behaves the same as the system back key.
            onBackPressed();
        }
    }

    /** 网络请求（公告，感谢） */
    private void getNoticeThank() {
        NetworkManager.getNoticeThankInfo(new CommonHttpResponser() {
            @Override
            public void onSuccess(String responseInfo) {
                parseNoticeThankSuc(responseInfo);
            }

            // On failure the notice and thank lists keep whatever they last showed.
            @Override
            public void onFailed(String errCode, String errMsg) {

            }
        });
    }

    /**
     * 网络请求（解析）
     */
    private void parseNoticeThankSuc(String responseInfo) {
        NoticeThankBean mBean = new Gson().fromJson(responseInfo, NoticeThankBean.class);
        // The lists are cleared and refilled rather than reassigned, because both adapters hold
        // these exact list objects and would otherwise keep showing the old data.
        mNoticeList.clear();
        mThankList.clear();
        mNoticeList.addAll(mBean.getData().getNoticeList());
        mThankList.addAll(mBean.getData().getThankList());
        mNoticeAdapter.notifyDataSetChanged();
        mThankAdapter.notifyDataSetChanged();
    }

    /** 网络请求（排名） */
    private void getRanking() {
        NetworkManager.getRankingTopInfo(new CommonHttpResponser() {
            @Override
            public void onSuccess(String responseInfo) {
                parseRankingSuc(responseInfo);
            }

            // On failure the ranking map keeps whatever it last held.
            @Override
            public void onFailed(String errCode, String errMsg) {

            }
        });
    }

    /**
     * 网络请求（解析）
     */
    private void parseRankingSuc(String responseInfo) {
        DiscoveryRankingBean mBean = new Gson().fromJson(responseInfo, DiscoveryRankingBean.class);
        // Clearing first means the map holds exactly the three period keys written below.
        mList.clear();
        mList.put(0, mBean.getData().getDay());
        mList.put(1, mBean.getData().getWeek());
        mList.put(2, mBean.getData().getMonth());
        mRankAdapter.notifyDataSetChanged();
    }
}
