/*
 * Shows one forum post with its author, media and a paged list of replies, and lets the user like,
 * collect, follow the author, reply and share it. onCreate reads the post id from the intent and
 * binds the views, and initView must finish before onResume, which touches mRefreshLayout and
 * mAdapter. Each onResume resets paging and calls getForumInfo, whose response goes through
 * praseForumInfoSuc into the reply list and then into staffData for the post header. The fields
 * page, totalPage, mReplyList and the three flag booleans are shared by the load-more listener,
 * the reply path and the network callbacks.
 */
package com.obvovik.client.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obvovik.client.R;
import com.obvovik.client.adapter.forum.ForumReplyOneRecyAdapter;
import com.obvovik.client.model.forum.ForumDetailBean;
import com.obvovik.client.model.forum.ForumParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.PhotoViewActivity;
import com.obvovik.client.ui.activity.help.UserSeekInfoActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.MediaUtils;
import com.obvovik.commonlib.utils.StatusBarUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Extra key for the post author's id, sent to UserSeekInfoActivity together with "from" set to
     * 3.
     */
    public static final String USER_ID = "forum_detail_user_id";
    
    private ImageView backBtn;
    private ImageView shareBtn;
    private TextView attentedBtn;
    private LinearLayout userLayout;
    private CCircleImageView photoImg;
    private TextView nameTxt;
    private TextView timeTxt;
    private TextView contentTxt;
    private RelativeLayout videoImgLayout;
    private LinearLayout smallLayout;
    private ImageView bigImg;
    private JCVideoPlayerStandard videoPlayer;
    private TextView adressTxt;
    private TextView replyNumTxt;
    private EditText inputEdit;
    private LinearLayout likeBtn;
    private LinearLayout collectBtn;
    private TextView likeTxt;
    private ImageView likeImg;
    private ImageView collectImg;
    private RecyclerView mReplyLayout;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mIssueTxt;
    
    /**
     * Read from the "forum_id" extra; stays null when the intent has no extras, and every request
     * here sends it as it is.
     */
    private String forumId;
    /**
     * Author id from the latest detail response; it holds null until a load succeeds, and both
     * toAttention and the author-page click pass whatever it holds.
     */
    private String userId;
    /**
     * 1-based reply page to request; reset to 1 by onResume and after a sent reply, raised by
     * load-more, and lowered again when a later page fails.
     */
    private int page = 1;
    /**
     * Page count from the response; with totalPage 3, load-more fetches page 2, then page 3, and
     * the third pull finds 3 < 3 false and shows the end.
     */
    private int totalPage;
    
    private ForumReplyOneRecyAdapter mAdapter;
    /**
     * The adapter is built over this same list object, so each change here is followed by
     * notifyDataSetChanged to redraw it.
     */
    private List<ForumDetailBean.DataBean.ForumReplayBean> mReplyList = new ArrayList<>();
    
    /**
     * These three copies are set from the server in staffData; toCollect and toAttention flip
     * theirs on success to pick the next icon or label, while isLike only guards the like click.
     */
    private boolean isAttention;
    private boolean isCollect;
    private boolean isLike;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_detail);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        StatusBarUtil.StatusBarLightMode(this);
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21, hence the version check.
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite));
        }
        
        // Must run before the first onResume, because getForumInfo sends forumId.
        parseIntent();
        
        initView();
        
    }
    
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            forumId = bundle.getString("forum_id");
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume means returning from the photo viewer or the
        // author page drops any extra pages loaded before.
        page = 1;
        // Re-enables load-more in case an earlier pass reached the last page.
        mRefreshLayout.setNoMoreData(false);
        mReplyList.clear();
        mAdapter.notifyDataSetChanged();
        getForumInfo();
    }
    
    private void initView() {
        backBtn = findViewById(R.id.activity_forum_detail_title_back_btn);
        shareBtn = findViewById(R.id.activity_forum_detail_title_share_btn);
        attentedBtn = findViewById(R.id.activity_forum_detail_problem_attention_btn);
        userLayout = findViewById(R.id.activity_forum_detail_problem_user_info_layout);
        photoImg = findViewById(R.id.activity_forum_detail_problem_portrait);
        nameTxt = findViewById(R.id.activity_forum_detail_problem_name_txt);
        timeTxt = findViewById(R.id.activity_forum_detail_problem_publish_time_txt);
        contentTxt = findViewById(R.id.activity_forum_detail_problem_content_txt);
        videoImgLayout = findViewById(R.id.activity_forum_detail_video_img_layout);
        videoPlayer = findViewById(R.id.activity_forum_detail_video_player);
        smallLayout = findViewById(R.id.activity_forum_detail_small_picture);
        bigImg = findViewById(R.id.activity_forum_detail_big_picture);
        adressTxt = findViewById(R.id.activity_forum_detail_problem_locate_txt);
        replyNumTxt = findViewById(R.id.activity_forum_detail_problem_reply_num_txt);
        inputEdit = findViewById(R.id.activity_forum_detail_reply_edit_box);
        likeBtn = findViewById(R.id.activity_forum_detail_like_layout);
        collectBtn = findViewById(R.id.activity_forum_detail_collect_layout);
        likeTxt = findViewById(R.id.activity_forum_detail_like_txt);
        likeImg = findViewById(R.id.activity_forum_detail_like_img);
        collectImg = findViewById(R.id.activity_forum_detail_collect_img);
        mReplyLayout = findViewById(R.id.activity_forum_detail_reply_list_container);
        mRefreshLayout = findViewById(R.id.activity_forum_detail_reply_refresh_layout);
        mIssueTxt = findViewById(R.id.activity_forum_detail_issue_txt);
        mIssueTxt.setOnClickListener(this);
        initRecy();
        // Only the bottom load-more gesture is used; pull-down refresh is off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        
        // Single line, a Done action and plain text make the keyboard's action key reach
        // onEditorActionListener instead of inserting a newline.
        inputEdit.setSingleLine(true);
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEdit.setOnEditorActionListener(onEditorActionListener);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
    
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
    
            @Override
            public void afterTextChanged(Editable s) {
                // Typing swaps the collect button for the send label. The two swap back whenever
                // the box becomes empty.
                if(inputEdit.getText().length()>0){
                    collectBtn.setVisibility(View.GONE);
                    mIssueTxt.setVisibility(View.VISIBLE);
                } else {
                    collectBtn.setVisibility(View.VISIBLE);
                    mIssueTxt.setVisibility(View.GONE);
                }
            }
        });
        
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        attentedBtn.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
    }
    
    private void initRecy() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mReplyLayout.setLayoutManager(linearLayoutManager);
        mAdapter = new ForumReplyOneRecyAdapter(this,mReplyList);
        mReplyLayout.setAdapter(mAdapter);
        // Turns off nested scrolling for the reply list, so it does not take part in a scrolling
        // parent's nested scroll handling.
        mReplyLayout.setNestedScrollingEnabled(false);
    }
    
    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            onBackPressed();
        } else if (v == shareBtn) {
            // Sharing is offered only when UMShareAPI reports the WEIXIN client installed, even
            // though the share panel also lists other platforms.
            if (!UMShareAPI.get(ForumDetailActivity.this).isInstall(ForumDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
                ToastUtil.showBelowToast(ForumDetailActivity.this, "您还未安装微信");
                return;
            }
            toShare();
        } else if (v == attentedBtn) {
            toAttention();
        } else if (v == likeBtn) {
            // There is no unlike path; after a like succeeds the button is disabled rather than
            // isLike being set.
            if (!isLike) {
                toLike();
            }
        } else if (v == collectBtn) {
            toCollect();
        } else if (v == userLayout) {
            Intent intent = new Intent(ForumDetailActivity.this, UserSeekInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", 3);
            bundle.putString(USER_ID,userId);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(v == mIssueTxt){
            // The text watcher shows this label only while the box holds text, so the keyboard is
            // hidden and the current text is sent.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            toReply();
        }
    }
    
    /**
     * One request returns both the post body and one page of replies for the current page value.
     */
    private void getForumInfo() {
        // On failure the screen keeps whatever it showed before, and a later page is requested
        // again on the next load-more.
        NetworkManager.getForumDetail(page, forumId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                praseForumInfoSuc(result);
            }
            
            @Override
            public void onFailed(String errorCode, String errormsgString) {
                // Rolls back the increment made by load-more, e.g. a failed page 3 sets page back
                // to 2; a failed page 1 stays at 1.
                if (page > 1) {
                    page -= 1;
                }
            }
        });
    }
    
    /**
     * Parses the JSON into ForumDetailBean, merges its replies into the list, stores the author id
     * and page count, sets the reply-count label, then hands the post body to staffData.
     */
    private void praseForumInfoSuc(String result) {
        ToastUtil.logResult("论坛帖子详情",result);
        // A page-1 response replaces whatever the list holds rather than appending to it; later
        // pages append.
        if (page == 1) {
            mReplyList.clear();
            mAdapter.notifyDataSetChanged();
        }
        ForumDetailBean bean = new Gson().fromJson(result, ForumDetailBean.class);
        // An empty reply page leaves the list and adapter untouched.
        if (bean.getData().getReplay().size() != 0) {
            mReplyList.addAll(bean.getData().getReplay());
            mAdapter.notifyDataSetChanged();
        }
        userId = bean.getData().getFourmcontent().getUserid();
        
        totalPage = bean.getData().getCount();
        
        String replyNumString = bean.getData().getFourmcontent().getFourmReplayNum();
        // An empty count string shows "回复0"; any other value is shown after "回复 ".
        replyNumTxt.setText(replyNumString.equals("")?"回复0" : "回复 " + bean.getData().getFourmcontent().getFourmReplayNum());
        
        staffData(bean.getData().getFourmcontent());
    }
    
    /**
     * Runs after every successful page, so the header is redrawn and the image click listeners are
     * set again on each load.
     */
    private void staffData(final ForumParam fourmcontent) {
        Glide.with(ForumDetailActivity.this)
                .load(fourmcontent.getUserphoto())
                .into(photoImg);
        nameTxt.setText(fourmcontent.getNickname());
        
        // The server values overwrite any local toggles made since the last load.
        isAttention = fourmcontent.isAttention();
        isCollect = fourmcontent.isCollect();
        isLike = fourmcontent.isLike();
        if (fourmcontent.isAttention()) {
            attentedBtn.setText("已关注");
        } else {
            attentedBtn.setText("关注");
        }
        
        if (fourmcontent.isCollect()) {
            collectImg.setImageResource(R.drawable.icon_shoucang_pressed);
        } else {
            collectImg.setImageResource(R.drawable.icon_shoucang_normal);
        }
        if (fourmcontent.isLike()) {
            // Disabling the button stops its clicks, which is what keeps an already-liked post
            // from being liked again.
            likeBtn.setEnabled(false);
            likeTxt.setEnabled(false);
            likeImg.setImageResource(R.drawable.icon_dianzan_pressed);
            likeTxt.setText("已赞");
        } else {
            likeBtn.setEnabled(true);
            likeTxt.setEnabled(true);
            likeImg.setImageResource(R.drawable.icon_dianzan_normal);
            likeTxt.setText("点赞");
        }
        timeTxt.setText(fourmcontent.getFourmtime());
        contentTxt.setText(fourmcontent.getFourmtitle());
        // getBig selects the media layout; any value other than 1 to 4 leaves the media views as
        // they were.
        if(fourmcontent.getBig() == 1){//纯文字
            videoImgLayout.setVisibility(View.GONE);
        }else if(fourmcontent.getBig() == 2){//单图
            videoImgLayout.setVisibility(View.VISIBLE);
            bigImg.setVisibility(View.VISIBLE);
            smallLayout.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            Glide.with(ForumDetailActivity.this)
                    .load(fourmcontent.getFourmimg().get(0))
                    .into(bigImg);
            bigImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ForumDetailActivity.this, PhotoViewActivity.class);
                    // The whole image list goes to the viewer with position 0, so it can page
                    // through the others.
                    intent.putExtra("image list url",(Serializable) fourmcontent.getFourmimg());
                    intent.putExtra("image click position",0);
                    startActivity(intent);
                }
            });
        }else if(fourmcontent.getBig() == 3){//多图
            videoImgLayout.setVisibility(View.VISIBLE);
            smallLayout.setVisibility(View.VISIBLE);
            bigImg.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            for(int i = 0;i<fourmcontent.getFourmimg().size();i++){
                // Only as many images as smallLayout has children are bound: with 5 URLs and 3
                // children, children 0 to 2 show images while the viewer still gets all 5 URLs.
                if(i < smallLayout.getChildCount()){
                    Glide.with(ForumDetailActivity.this)
                            .load(fourmcontent.getFourmimg().get(i))
                            .into((ImageView) smallLayout.getChildAt(i));
                    // The anonymous listener needs an effectively final copy of the loop index.
                    final int finalI = i;
                    smallLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ForumDetailActivity.this, PhotoViewActivity.class);
                            intent.putExtra("image list url",(Serializable) fourmcontent.getFourmimg());
                            intent.putExtra("image click position", finalI);
                            startActivity(intent);
                        }
                    });
                }
            }
        }else if(fourmcontent.getBig() == 4){//视频
            videoImgLayout.setVisibility(View.VISIBLE);
            smallLayout.setVisibility(View.GONE);
            bigImg.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            String playUrl = fourmcontent.getFourmvideo();
            // Loads the post's video URL into the player before its thumbnail is requested.
            videoPlayer.setUp(playUrl, 0,"");
            // The frame MediaUtils returns for the video URL becomes the player's thumbnail when
            // the callback runs.
            MediaUtils.getImageForVideo(playUrl, new MediaUtils.OnLoadVideoImageListener() {
                @Override
                public void onLoadImage(Bitmap bitmap) {
                    videoPlayer.thumbImageView.setImageBitmap(bitmap);
                }
            });
            // INVISIBLE hides the player's back buttons but keeps their layout space.
            videoPlayer.backButton.setVisibility(View.INVISIBLE);
            videoPlayer.tinyBackImageView.setVisibility(View.INVISIBLE);
        }
        // The else branch sets only the text, so the view's visibility stays as set before.
        if(TextUtils.isEmpty(fourmcontent.getFourmress())){
            adressTxt.setVisibility(View.GONE);
        }else {
            adressTxt.setText(fourmcontent.getFourmress());
        }
        replyNumTxt.setText("回复 " + fourmcontent.getFourmReplayNum());
        
    }
    
    /**
     * Sends a like with true; success changes only the views, and failure code "y402" shows an
     * already-liked toast while other failures are silent.
     */
    private void toLike() {
        NetworkManager.likeForum(forumId, true, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(ForumDetailActivity.this, "点赞click", Toast.LENGTH_SHORT).show();
                likeBtn.setEnabled(false);
                likeTxt.setEnabled(false);
                likeImg.setImageResource(R.drawable.icon_dianzan_pressed);
                likeTxt.setText("已赞");
            }
            
            @Override
            public void onFailed(String errorCode, String errormsgString) {
                if (errorCode.equals("y402")) {
                    Toast.makeText(ForumDetailActivity.this, "已点赞", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    private void toCollect() {
        // The same call serves both collect and cancel, so success flips the local flag: isCollect
        // true becomes false with the normal icon, and the reverse; failure leaves both unchanged.
        NetworkManager.collectOrCancleForum(forumId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                if (isCollect) {
                    isCollect = false;
                    collectImg.setImageResource(R.drawable.icon_shoucang_normal);
                } else {
                    isCollect = true;
                    collectImg.setImageResource(R.drawable.icon_shoucang_pressed);
                }
            }
            
            @Override
            public void onFailed(String errorCode, String errormsgString) {
            
            }
        });
    }
    
    private void toAttention() {
        // Follow and unfollow share one call on userId, and success flips isAttention and the
        // label the same way as toCollect; failure changes nothing.
        NetworkManager.sendAttentionUser(userId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                if (isAttention) {
                    isAttention = false;
                    attentedBtn.setText("关注");
                } else {
                    isAttention = true;
                    attentedBtn.setText("已关注");
                }
            }
            
            @Override
            public void onFailed(String errorCode, String errormsgString) {
            
            }
        });
    }
    
    private void toReply() {
        // Sends the box text with "0" as the third argument.
        NetworkManager.sendForumReply(forumId,inputEdit.getText().toString(),String.valueOf(0), new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                // On success the box is emptied and paging restarts from page 1, so the new reply
                // shows up in a fresh first page.
                inputEdit.setText("");
                page = 1;
                mRefreshLayout.setNoMoreData(false);
                mReplyList.clear();
                mAdapter.notifyDataSetChanged();
                getForumInfo();
                collectBtn.setVisibility(View.VISIBLE);
                mIssueTxt.setVisibility(View.GONE);
            }
    
            @Override
            public void onFailed(String errorCode, String errormsgString) {
                // Failure keeps the typed text in the box, so the same reply can be sent again.
                Toast.makeText(ForumDetailActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Builds a link card from forumId with a fixed title, description and the app logo as
     * thumbnail, then opens a panel of four platforms that reports to shareListener.
     */
    private void toShare() {
        UMImage image = new UMImage(this, R.drawable.share_logo);//资源文件
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // Of the two compressStyle assignments, this later one is the value that remains.
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.compressFormat = Bitmap.CompressFormat.PNG;
        
        UMWeb web = new UMWeb("http://app.example/index/fenxiang/fourmindex?fourmid="+forumId);
        web.setTitle("你身边的卡车之家");
        web.setThumb(image);
        web.setDescription("汽车、汽车配件、汽车用品的销售及网上销售，汽车配件的修理服务，车辆信息咨询服务，商务信息咨询服务，广告设计、制作、代理、发布。（依法须经批准的项目，经相关部门批");
        
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(shareListener)
                .open();
    }
    
    /**
     * Serves both the keyboard's Done action and the Enter key.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The Enter key can report IME_ACTION_UNSPECIFIED, so it is treated like Done; its key up
            // is consumed, so a key press sends once. Empty text only shows a toast, and returning
            // true consumes the action either way.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    ToastUtil.showToast(ForumDetailActivity.this, "请输入评论内容！");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    toReply();
                }
                return true;
            }
            // Other actions return false and get the default handling.
            return false;
        }
    };
    
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // While pages remain, the next page is requested and the loading indicator closes at
            // once, without waiting for the response.
            if (page < totalPage) {
                page += 1;
                getForumInfo();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                // At the last page load-more is marked finished; onResume and a sent reply
                // re-enable it.
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                ToastUtil.showBelowToast(ForumDetailActivity.this,"我是有底线的...");
            }
        }
    };
    
    /**
     * Reports the share outcome as toasts; a start does nothing and an error also logs the
     * throwable.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            
        }
        
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showBelowToast(ForumDetailActivity.this, "分享成功");
        }
        
        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, final Throwable t) {
            Log.i("xiaoyuu", "分享失败  原因：" + t.toString());
            ToastUtil.showBelowToast(ForumDetailActivity.this, "分享失败");
        }
        
        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showBelowToast(ForumDetailActivity.this, "取消了分享");
        }
    };
    
    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        // Hides the action bar again, as onCreate does.
        JCUtils.getAppCompActivity(this).getSupportActionBar().hide();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity and still falls through to the superclass handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
