/*
 * Shows the signed-in user's profile page. The layout is inflated and bound once and then reused.
 * Each resume asks NetworkManager for personal info, and on success Gson parses the reply into
 * PersonalBean. The result fills the nickname, photo, signature, follow and fan counts and the VIP
 * badge. Click handlers bound through ButterKnife each open another screen, and the message entry
 * opens the RongIM conversation list. The bound view fields are the state shared between
 * onCreateView, which creates them, and the network callback, which fills them later.
 */
package com.obvovik.client.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.model.mine.PersonalBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.main.mine.collect_and_refundafter.CollectActivity;
import com.obvovik.client.ui.activity.main.mine.my_info.FansActivity;
import com.obvovik.client.ui.activity.main.mine.my_info.FocusoncountActivity;
import com.obvovik.client.ui.activity.main.mine.my_info.ModifiedDataActivity;
import com.obvovik.client.ui.activity.main.mine.my_order.MyOrderActivity;
import com.obvovik.client.ui.activity.main.mine.set_favorable.FavorableActivity;
import com.obvovik.client.ui.activity.main.mine.set_favorable.SetActivity;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.SignActivity;
import com.obvovik.client.ui.activity.main.mine.wallet_and_member.MyMemberActivity;
import com.obvovik.client.ui.activity.main.mine.wallet_and_member.WalletActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.utils.CCircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;

/**
 * 我的主页
 */

public class MyFragment extends Fragment {

    @BindView(R.id.nickname)
    TextView nickName;
    @BindView(R.id.userphoto)
    CCircleImageView mUserPhoto;
    @BindView(R.id.individuation)
    TextView individuation;

    /**
     * Kept across view destruction so the same inflated layout and its bindings are returned again
     * when the fragment view is recreated.
     */
    private View mView;
    @BindView(R.id.focusoncount)
    TextView focusoncount;
    @BindView(R.id.fanscount)
    TextView fanscount;
    @BindView(R.id.isVip)
    ImageView mIsVip;

    /**
     * Used as both the extra key and its value when the integral entry opens SignActivity; the
     * plain sign entry opens the same activity without this extra.
     */
    public final static String MY_INTEGRAL = "my_integral";
    /**
     * Extra key for the user id passed to the follow and fans screens; this fragment passes an
     * empty string in both cases.
     */
    public final static String USER_ID = "my_info_userid";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflation and ButterKnife.bind run only on the first call, so later calls reuse the same
        // views and bind no second layout.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my, container, false);
            ButterKnife.bind(this, mView);
        }

        // A reused view may still be attached to the container from the previous creation. A View
        // can have only one parent, so it is detached here before being returned to be added
        // again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, not just once, so the page is reloaded each time the user comes
        // back from any screen opened by the click handlers.
        getInfo();
    }

    /**
     * 获取个人信息
     */
    private void getInfo(){
        NetworkManager.getPersonalInfo(new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                succeedResultInfo(response);
            }

            // Failures are ignored, so the views keep whatever they last showed.
            @Override
            public void onFailed(String code, String message) {

            }
        });
    }

    /**
     * 请求成功后显示个人信息
     */
    private void succeedResultInfo(String response) {
        // The answer can come after the user has left the app; there is nothing left to show it in.
        if (getActivity() == null) {
            return;
        }
        // Each text field falls back to fixed text when the server sends an empty string. For
        // example, a fanscount of "" shows 0 plus the fans suffix, while "12" shows 12 followed by
        // the same suffix.
        PersonalBean personalBean = new Gson().fromJson(response, PersonalBean.class);
        nickName.setText(personalBean.getData().getNickname().equals("") ? "追忆似水年华" : personalBean.getData().getNickname());
        Glide.with(getActivity()).load(personalBean.getData().getUserphoto()).into(mUserPhoto);
        individuation.setText(personalBean.getData().getIndividuation().equals("") ? "输入你的个性签名" : personalBean.getData().getIndividuation());
        focusoncount.setText(personalBean.getData().getFocusoncount().equals("") ? "0关注" : personalBean.getData().getFocusoncount() + "关注");
        fanscount.setText(personalBean.getData().getFanscount().equals("") ? "0粉丝" : personalBean.getData().getFanscount() + "粉丝");
        // "1" 表示会员
        if (personalBean.getData().getVip().equals("1")) {
            mIsVip.setVisibility(View.VISIBLE);
        } else {
            // Any value other than "1", including an empty one, hides the badge with GONE, so it
            // also takes no layout space.
            mIsVip.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.userphoto)
    public void modifiedDataClick(){
        startActivity(new Intent(getActivity(), ModifiedDataActivity.class));
    }

    @OnClick(R.id.fragment_my_sign)
    public void signClick() {
        startActivity(new Intent(getActivity(), SignActivity.class));
    }

    @OnClick(R.id.my_relative_set)
    public void setClick() {
        startActivity(new Intent(getActivity(), SetActivity.class));
    }

    @OnClick(R.id.fragment_my_wallet)
    public void walletClick() {
        startActivity(new Intent(getActivity(), WalletActivity.class));
    }

    @OnClick(R.id.fragment_my_member)
    public void memberClick() {
        startActivity(new Intent(getActivity(), MyMemberActivity.class));
    }

    @OnClick(R.id.fragment_my_favorable)
    public void favorableClick() {
        startActivity(new Intent(getActivity(), FavorableActivity.class));
    }

    @OnClick(R.id.fragment_my_integral)
    public void myIntegralClick() {
        // Same target as signClick, but with the MY_INTEGRAL extra added.
        Intent intent = new Intent(getActivity(), SignActivity.class);
        intent.putExtra(MY_INTEGRAL, MY_INTEGRAL);
        startActivity(intent);
    }

    @OnClick(R.id.mine_collect)
    public void mineCollectClick() {
        startActivity(new Intent(getActivity(), CollectActivity.class));
    }

    @OnClick(R.id.mine_order)
    public void mineOrderClick() {
        startActivity(new Intent(getActivity(), MyOrderActivity.class));
    }


    @OnClick(R.id.focusoncount)
    public void focusoncountClick(){
        Intent intent = new Intent(getActivity(), FocusoncountActivity.class);
        Bundle bundle = new Bundle();
        // Sends 16 under the "from" key and an empty USER_ID; fanscountClick sends the same pair
        // to FansActivity.
        bundle.putInt("from",16);
        bundle.putString(USER_ID,"");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.fanscount)
    public void fanscountClick(){
        Intent intent = new Intent(getActivity(), FansActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from",16);
        bundle.putString(USER_ID,"");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.fragment_my_message)
    public void myMessage() {
        initConversationList();
    }

    /**
     * Builds the map RongIM.startConversationList takes. Its keys are the type names from
     * getName() and its values say whether that type is aggregated.
     */
    private void initConversationList() {

        //会话列表
        HashMap<String, Boolean> map = new HashMap<>();
        //私聊不聚合，推送消息和系统消息聚合显示
        map.put(Conversation.ConversationType.PRIVATE.getName(), false);
        map.put(Conversation.ConversationType.PUSH_SERVICE.getName(), true);
        map.put(Conversation.ConversationType.SYSTEM.getName(), true);
        // Started from the host activity returned by getActivity().
        RongIM.getInstance().startConversationList(getActivity(), map);
    }
}
