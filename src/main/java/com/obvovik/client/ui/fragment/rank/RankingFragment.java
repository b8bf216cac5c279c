/*
 * Shows a day, week or month ranking. The type comes from the fragment arguments in onCreate, the
 * layout is built and labelled once, and every onResume fetches the ranking again. A successful
 * reply refills the top-three and top-ten lists in place, switches between the no-data image and
 * the scroll view, and then writes the podium slots. The top-ten adapter holds the same list
 * object, so notifying it is enough to redraw. Failed requests change nothing on screen.
 */
package com.obvovik.client.ui.fragment.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.adapter.discovery.RankingAdapter;
import com.obvovik.client.model.discovery.RankParam;
import com.obvovik.client.model.discovery.RankingBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseFragment;
import com.obvovik.commonlib.ui.widget.NestedListView;
import com.obvovik.commonlib.utils.CCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends BaseFragment {

    @BindView(R.id.fragment_rank_no_data_img)           ImageView nodataImg;    //无数据
    @BindView(R.id.fragment_rank_scroll_view)           NestedScrollView mScrollView;
    @BindView(R.id.fragment_rank_top_three_container)   LinearLayout mThreeContainer;
    @BindView(R.id.fragment_rank_top_ten_container)     LinearLayout mTenContainer;
    @BindView(R.id.fragment_rank_name_txt)              TextView curRankNameTxt;    //排行榜
    @BindView(R.id.fragment_rank_yesterday_top_ten_title)   TextView yesRankNameTxt;    //排行榜
    @BindView(R.id.fragment_rank_top_one_photo)         CCircleImageView topOnePhotoImg;    //第一名头像
    @BindView(R.id.fragment_rank_top_two_photo)         CCircleImageView topTwoPhotoImg;    //第二名头像
    @BindView(R.id.fragment_rank_top_three_photo)       CCircleImageView topThreePhotoImg;  //第三名头像
    @BindView(R.id.fragment_rank_top_one_name)          TextView topOneNameTxt; //第一名姓名
    @BindView(R.id.fragment_rank_top_two_name)          TextView topTwoNameTxt; //第二名姓名
    @BindView(R.id.fragment_rank_top_three_name)        TextView topThreeNameTxt;   //第三名姓名
    @BindView(R.id.fragment_rank_yesterday_top_ten_list_layout)     NestedListView rankLayout;

    private View mView;
    private int rankType;   //排行榜类型 0:日，1：周，2：月
    /**
     * rankType indexes this array to pick the request value, so it must be 0, 1 or 2; any other
     * value throws when the request is built.
     */
    private String[] rankName = new String[]{"day", "week", "month"};

    private List<RankParam> mThreeList = new ArrayList<>(); //前三数据
    private List<RankParam> mTenList = new ArrayList<>();   //前十数据
    private RankingAdapter mAdapter;    //前十adapter

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // With no arguments, rankType stays 0, the daily ranking.
        if(bundle != null){
            rankType = bundle.getInt("ranking_type");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused. A reused view is removed from its previous parent
        // first, since a view cannot have two parents.
        if(mView == null){
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rank,
                    container, false);
            ButterKnife.bind(this, mView);
            initView();
        }

        ViewGroup mViewGroup = (ViewGroup) mView.getParent();
        if(mViewGroup!=null){
            mViewGroup.removeView(mView);
        }

        return mView;
    }

    private void initView(){
        // The no-data image is shown until a reply with entries arrives.
        mScrollView.setVisibility(View.GONE);
        nodataImg.setVisibility(View.VISIBLE);

        mAdapter = new RankingAdapter(getActivity(), mTenList);
        rankLayout.setAdapter(mAdapter);

        // A rankType outside 0 to 2 leaves both titles as set in the layout.
        if(rankType == 0){
            curRankNameTxt.setText("今日榜单");
            yesRankNameTxt.setText("昨日前十");
        }else if(rankType == 1){
            curRankNameTxt.setText("本周榜单");
            yesRankNameTxt.setText("上周前十");
        }else if(rankType == 2){
            curRankNameTxt.setText("本月榜单");
            yesRankNameTxt.setText("上月前十");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ranking is fetched on each resume, not only on first creation, so returning to the
        // screen shows fresh data.
        getRankingInfo();
    }

    private void getRankingInfo(){
        // Failures are ignored, and whatever was last shown stays.
        NetworkManager.getRankingDetail(rankName[rankType], new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                parseRankingInfoSuc(result);
            }

            @Override
            public void onFailed(String errMessage, String result) {

            }
        });
    }

    private void parseRankingInfoSuc(String obj){
        RankingBean bean = new Gson().fromJson(obj, RankingBean.class);
        // The lists are cleared and refilled rather than replaced, because mAdapter holds mTenList
        // itself.
        mThreeList.clear();
        mTenList.clear();
        mThreeList.addAll(bean.getData().getTopThreeList());
        mTenList.addAll(bean.getData().getTopTenList());

        // If both lists are empty, only the no-data image shows.
        if(mTenList.size() == 0 && mThreeList.size() == 0){
            // The adapter is notified here too so it drops the rows of the previous reply.
            mAdapter.notifyDataSetChanged();
            mScrollView.setVisibility(View.GONE);
            nodataImg.setVisibility(View.VISIBLE);
            return;
        }

        mScrollView.setVisibility(View.VISIBLE);
        nodataImg.setVisibility(View.GONE);

        // The containers are hidden when their list is empty and shown otherwise.
        if(mThreeList.size() == 0){
            mThreeContainer.setVisibility(View.GONE);
        }else{
            mThreeContainer.setVisibility(View.VISIBLE);
        }
        if(mTenList.size() == 0){
            mTenContainer.setVisibility(View.GONE);
        }else{
            mTenContainer.setVisibility(View.VISIBLE);
        }

        mAdapter.notifyDataSetChanged();

        // Podium slots are written only after visibility is settled. With an empty top three the
        // container is hidden, so whatever stays in slot one is not seen.
        stuffData();
    }

    /**
     * Fills one podium slot per entry. Only sizes 1 to 3 fill anything, and slots two and three
     * are cleared when they have no entry.
     */
    private void stuffData(){
        // Example: with two entries, slot three is blanked, then the size-2 branch fills slots one
        // and two. Loading a null model makes Glide clear the image, so no earlier photo remains.
        // With more than three entries none of these branches runs, and the slots keep their
        // earlier contents.
        if(mThreeList.size() < 2){
            topTwoNameTxt.setText("");
            Glide.with(getActivity()).load((String) null).into(topTwoPhotoImg);
        }
        if(mThreeList.size() < 3){
            topThreeNameTxt.setText("");
            Glide.with(getActivity()).load((String) null).into(topThreePhotoImg);
        }
        if(mThreeList.size() == 1){
            topOneNameTxt.setText(mThreeList.get(0).getNickname());
            Glide.with(getActivity()).load(mThreeList.get(0).getUserPhoto()).into(topOnePhotoImg);
        }
        if(mThreeList.size() == 2){
            topOneNameTxt.setText(mThreeList.get(0).getNickname());
            Glide.with(getActivity()).load(mThreeList.get(0).getUserPhoto()).into(topOnePhotoImg);

            topTwoNameTxt.setText(mThreeList.get(1).getNickname());
            Glide.with(getActivity()).load(mThreeList.get(1).getUserPhoto()).into(topTwoPhotoImg);
        }
        if(mThreeList.size() == 3){
            topOneNameTxt.setText(mThreeList.get(0).getNickname());
            Glide.with(getActivity()).load(mThreeList.get(0).getUserPhoto()).into(topOnePhotoImg);

            topTwoNameTxt.setText(mThreeList.get(1).getNickname());
            Glide.with(getActivity()).load(mThreeList.get(1).getUserPhoto()).into(topTwoPhotoImg);

            topThreeNameTxt.setText(mThreeList.get(2).getNickname());
            Glide.with(getActivity()).load(mThreeList.get(2).getUserPhoto()).into(topThreePhotoImg);
        }
    }
}
