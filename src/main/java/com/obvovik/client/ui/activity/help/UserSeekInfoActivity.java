/*
 * Shows the profile of another user from the help section. It resolves whose profile to show from
 * the launch intent and builds three tabs whose fragments all get that user id. On every resume it
 * fetches the profile to fill the avatar, nickname, follow and fan counts, VIP badge, signature
 * and follow label. The follow button calls the server and, on success, flips the local
 * isAttention flag and its label. The chat button registers a user info provider with the IM kit
 * and opens a private conversation keyed by onlyNum, which is set only after a profile response
 * has been parsed.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.obvovik.client.R;
import com.obvovik.client.model.seek.SeekUserBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.main.mine.my_info.FansActivity;
import com.obvovik.client.ui.activity.main.mine.my_info.FocusoncountActivity;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.MyCollectFragment;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.MyHelpsFragment;
import com.obvovik.client.ui.activity.main.mine.sign_and_help.MyReplyFragment;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.ui.bean.UserInfoBean;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.CommonFragmentPagerAdapter;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserSeekInfoActivity extends BaseActivity {
    public static final String USER_ID = "user_seek_info_userid";

    @BindView(R.id.activity_seek_user_info_photo)
    CCircleImageView photoImg;
    @BindView(R.id.activity_seek_user_info_nick_name)
    TextView nameTxt;
    @BindView(R.id.activity_seek_user_info_attention_num)
    TextView attentionNumTxt;
    @BindView(R.id.activity_seek_user_info_fans_num)
    TextView fansNumTxt;
    @BindView(R.id.activity_seek_user_info_signature)
    TextView signatureTxt;
    @BindView(R.id.follow)
    TextView mFollow;
    @BindView(R.id.is_vip)
    ImageView mIsVip;

    private SeekUserBean bean;
    private String userId;
    /**
     * The IM user id from the last profile response. It stays null until parseSeekUserSuc runs and
     * is the chat target in sendMessageClick.
     */
    private String onlyNum;
    /**
     * Local follow state. It is seeded from each profile load and toggled after every successful
     * follow request.
     */
    private boolean isAttention;

    /**
     * Tab titles, matched by index to the three fragments that setupViewPager adds.
     */
    private String[] mTitles = {"求助", "回复", "收藏"};
    private List<Fragment> mFragments;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_helps_info);
        // parseIntent must run before initView, because setupViewPager copies userId into the
        // fragments' arguments.
        parseIntent();
        setOccupyViewLinearGradient();
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getUserInfo();
    }

    private void parseIntent() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Only the values 1 to 4 select a key. Any other value, including the 0 that getInt
            // returns when "from" is absent, leaves userId null.
            if (bundle.getInt("from") == 1){
                this.userId = bundle.getString("seek_detail_user_id");
            }
            if (bundle.getInt("from") == 2){
                this.userId = bundle.getString("seek_detail_one_level_userid");
            }
            if (bundle.getInt("from") == 3){
                this.userId = bundle.getString("forum_detail_user_id");
            }
            if (bundle.getInt("from") == 4){
                this.userId = bundle.getString("forum_reply_one_level_userid");
            }
        }
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        // The defaults are installed before the pager creates fragment views, so any
        // SmartRefreshLayout built there afterwards picks them up.
        setDefaultRefreshCreators();
        setupViewPager();
    }

    /**
     * Sets static defaults on SmartRefreshLayout, so every refresh layout created after this call
     * gets a ClassicsHeader and a ClassicsFooter with drawable size 20.
     */
    private static void setDefaultRefreshCreators() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    private void setupViewPager() {
        mFragments = new ArrayList<>();
        // One Bundle holding userId under USER_ID is shared as the arguments of all three
        // fragments.
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        MyHelpsFragment helpsFragment = new MyHelpsFragment();
        helpsFragment.setArguments(bundle);
        MyReplyFragment replyFragment = new MyReplyFragment();
        replyFragment.setArguments(bundle);
        MyCollectFragment collectFragment = new MyCollectFragment();
        collectFragment.setArguments(bundle);
        mFragments.add(helpsFragment);
        mFragments.add(replyFragment);
        mFragments.add(collectFragment);
        CommonFragmentPagerAdapter mAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(),
                mFragments,mTitles);
        mViewPager.setAdapter(mAdapter);
        //init tabLayout
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.activity_seek_user_info_back)
    public void backClick() {
        onBackPressed();
    }

    private void getUserInfo() {
        // Sends the saved token, or an empty string when none is stored, together with the viewed
        // user's id.
        NetworkManager.getSeekUserInfo(userId, PreferencesUtil.getString("token", ""),
                new CommonHttpResponser() {
                    @Override
                    public void onSuccess(String response) {
                        parseSeekUserSuc(response);
                    }

                    @Override
                    public void onFailed(String errorCode, String msg) {

                    }
                });
    }

    private void parseSeekUserSuc(String response) {
        bean = new Gson().fromJson(response, SeekUserBean.class);
        Glide.with(this).load(bean.getData().getUserphoto()).into(photoImg);
        nameTxt.setText(bean.getData().getNickname());
        // Each count is joined to a label suffix; for example, a count of 12 shows as 12 followed
        // by the label.
        attentionNumTxt.setText(bean.getData().getFocusoncount() + "关注");
        fansNumTxt.setText(bean.getData().getFanscount() + "粉丝");
        // getVip() must be non-null here. Only the exact string "1" shows the badge; any other
        // value hides it.
        if (bean.getData().getVip().equals("1")) {
            mIsVip.setVisibility(View.VISIBLE);
        } else {
            mIsVip.setVisibility(View.GONE);
        }
        // A null or empty signature shows a placeholder prompt instead.
        if (TextUtils.isEmpty(bean.getData().getIndividuation())) {
            signatureTxt.setText("输入你的个性签名");
        } else {
            signatureTxt.setText(bean.getData().getIndividuation());
        }
        isAttention = bean.getData().isAttention();
        if (bean.getData().isAttention()) {
            mFollow.setText("已关注");
        } else {
            mFollow.setText("加关注");
        }

        // Kept for sendMessageClick, which passes it as the conversation target id.
        onlyNum = bean.getData().getOnlynumber();
    }

    @OnClick(R.id.activity_seek_user_info_attention_num)
    public void attentionNumClick() {
        Intent intent = new Intent(this, FocusoncountActivity.class);
        Bundle bundle = new Bundle();
        // Both count screens get from=9 and the viewed user's id under USER_ID.
        bundle.putInt("from", 9);
        bundle.putString(USER_ID, userId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.activity_seek_user_info_fans_num)
    public void fansNumClick() {
        Intent intent = new Intent(this, FansActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 9);
        bundle.putString(USER_ID, userId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.follow)
    public void followClick() {
        NetworkManager.sendAttentionUser(userId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showToast(UserSeekInfoActivity.this, "加关注成功");
                // The toggle follows local state, not the response body, which is never read:
                // following becomes not-following and the other way round, and the same toast
                // shows in both directions.
                if (isAttention) {
                    isAttention = false;
                    mFollow.setText("加关注");
                } else {
                    isAttention = true;
                    mFollow.setText("已关注");
                }
            }

            @Override
            public void onFailed(String errorCode, String msg) {

            }
        });
    }

    @OnClick(R.id.activity_seek_user_info_chat_send)
    public void sendMessageClick() {
        // The provider is registered before the conversation opens. If no profile has loaded yet,
        // onlyNum is still null when it is passed as the target id.
        saveChatUser();
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, onlyNum, "聊天");
    }

    /**
     * 自定义用户信息，作用为启动会话界面时，动态提供用户的信息
     */
    private static void saveChatUser() {
        // 通过该方法，主动向IMKit提供用户信息
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            /**
             * 获取用户信息。
             * @param s 用户 Id。
             * @return 用户信息。
             */
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                // Returns null at once and fetches in the background. The fetched info reaches the
                // IM kit later through refreshUserInfoCache. The true argument below asks RongIM
                // to cache provided user info.
                getUserInfos(s);
                return null;
            }
        }, true);
    }

    /**
     * Looks up a user by IM id and pushes a UserInfo with that id, nickname and avatar Uri into
     * RongIM's cache. Failed requests are dropped without any action.
     */
    public static void getUserInfos(final String id) {
        NetworkManager.messageUid(id, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                UserInfoBean bean = new Gson().fromJson(response, UserInfoBean.class);
                // The IM user id comes from the response's onlynumber, the same field that becomes
                // onlyNum, the conversation target.
                UserInfo userInfo = new UserInfo(bean.getData().getOnlynumber(),
                        bean.getData().getNickname(), Uri.parse(bean.getData().getUserphoto()));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }

            @Override
            public void onFailed(String errorCode, String msg) {

            }
        });
    }
}
