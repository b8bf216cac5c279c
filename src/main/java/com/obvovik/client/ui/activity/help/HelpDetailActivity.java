/*
 * Shows one help request with its paginated replies, and lets the user collect it, reply, add one
 * follow-up, close it, or share a link to it. parseIntent picks the request id from the launch
 * extras, and onResume resets to page 1 and calls getSeekDetail. Its success handler,
 * parseSeekDetailSuc, fills the header through stuffData and appends replies to mReplyList, which
 * the adapter draws. The fields page and count are shared by the load-more listener, the fetch
 * callbacks and toReply. isCollect is set on every fetch and flipped after each successful collect
 * toggle.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obvovik.client.adapter.seek.SeekReplyOneRecyAdapter;
import com.obvovik.client.model.seek.SeekDetailBean;
import com.obvovik.client.model.seek.SeekParam;
import com.obvovik.client.model.seek.SeekReplyParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.PhotoViewActivity;
import com.obvovik.client.ui.activity.forum.ForumFloatEditorActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.OnItemRecyClickListener;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.StatusBarUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves every tappable header and bottom view, matched by identity in onClick, and
 * the editor listener handles the keyboard send key of the reply box.
 */
public class HelpDetailActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Extra keys shared with the screens this one opens: REPLY_ID goes to the reply editor,
     * SEEK_ID to the editor, append and close screens, and USER_ID to the poster's profile.
     */
    public static final String REPLY_ID = "seek_detail_reply_id";
    public static final String SEEK_ID = "seek_detail_seek_id";
    public static final String USER_ID = "seek_detail_user_id";
    private ImageView backBtn;
    // 顶部分享按钮
    private ImageView shareBtn;
    private TextView collectBtn;
    private CCircleImageView helperPhoto;
    private TextView helperName;
    private TextView helperPublishTime;
    private ImageView problemStatus;
    private TextView problemContent;
    private LinearLayout problemImgs;
    private TextView helpNum;
    private TextView typeTxt;
    private TextView locateTxt;
    private TextView askCloselyTxt;
    private TextView mIssueTxt;
    private TextView appendBtn;
    private TextView overBtn;
    private EditText replyEdit;
    private RecyclerView replyLayout;
    private SeekReplyOneRecyAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The same list instance is handed to mAdapter, so changing it and then calling
     * notifyDataSetChanged redraws the replies; a page-1 response empties it first.
     */
    private List<SeekReplyParam> mReplyList = new ArrayList<>();
    private String seekId;
    private String userId;
    /**
     * Parsed from the response's count and compared against page in onLoadMore, so load-more
     * continues only while page is below it.
     */
    private int count;
    /**
     * 1-based index of the reply page last requested; lowered again when a fetch for a later page
     * fails.
     */
    private int page = 1;
    /**
     * Mirrors the server's collect flag so a successful toggle knows which label to switch to.
     */
    private boolean isCollect;
    public final static String PIC_ICON = "pic_icon";
    public final static String POSITION = "position";
    /**
     * Opens the reply editor for one reply. The position indexes mReplyList directly, so the
     * adapter must show the list in the same order.
     */
    private OnItemRecyClickListener itemReplyClickListener = new OnItemRecyClickListener() {
        @Override
        public void onItemRecyClick(View view, int position) {

            Intent intent = new Intent(HelpDetailActivity.this, ForumFloatEditorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", 1);
            bundle.putString(SEEK_ID, seekId);
            bundle.putString(REPLY_ID, mReplyList.get(position).getSeekreplyid());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detail);
        // The layout supplies its own title row with back and share buttons, so the framework bar
        // is hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        StatusBarUtil.StatusBarLightMode(this);

        // setStatusBarColor exists only from API 21, so older devices keep only the light-mode
        // call above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite));
        }

        // seekId must be set before onResume issues the first fetch, and initView must run first
        // because onResume touches mRefreshLayout.
        parseIntent();
        initView();
    }

    /**
     * Each "from" code reads its id under a different key; codes 17 and 20 share one key. getInt
     * yields 0 when "from" is absent, so an unknown code or missing extras leave seekId null.
     */
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getInt("from") == 17) {
                seekId = bundle.getString("fragment_help_seek_id");
            }

            // 我的求助的求助id
            if (bundle.getInt("from") == 18) {
                seekId = bundle.getString("my_seek_seek_id");

            }

            // 首页 求助id
            if (bundle.getInt("from") == 19) {
                seekId = bundle.getString("home_seek_id");

            }

            if (bundle.getInt("from") == 20) {
                seekId = bundle.getString("fragment_help_seek_id");

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs again whenever the screen returns, for example after the append or close screens,
        // so the request is reloaded from page 1 and the reply list is rebuilt.
        page = 1;
        mRefreshLayout.setNoMoreData(false);
        getSeekDetail();
    }

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // Example: with count 3 and page 1, the pull raises page to 2 and fetches. At page 3
            // the else branch runs. The spinner is closed at once; the replies arrive later
            // through parseSeekDetailSuc.
            if (page < (count)) {
                page++;
                getSeekDetail();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                Toast.makeText(HelpDetailActivity.this, "我是有底线的...", Toast.LENGTH_LONG).show();
            }
        }
    };
    private void initView() {
        backBtn = findViewById(R.id.activity_help_detail_title_back_btn);
        shareBtn = findViewById(R.id.activity_help_detail_title_share_btn);
        helperPhoto = findViewById(R.id.activity_help_detail_problem_portrait);
        helperName = findViewById(R.id.activity_help_detail_problem_name_txt);
        helperPublishTime = findViewById(R.id.activity_help_detail_problem_publish_time_txt);
        problemStatus = findViewById(R.id.activity_help_detail_problem_solve_status_img);
        problemContent = findViewById(R.id.activity_help_detail_problem_content_txt);
        problemImgs = findViewById(R.id.activity_help_detail_problem_img_container);
        collectBtn = findViewById(R.id.activity_help_detail_problem_collect_btn);
        helpNum = findViewById(R.id.activity_help_detail_problem_solved_num_txt);
        typeTxt = findViewById(R.id.activity_help_detail_problem_type_label_txt);
        locateTxt = findViewById(R.id.activity_help_detail_problem_locate_txt);
        askCloselyTxt = findViewById(R.id.activity_help_detail_problem_ask_closely_content_txt);
        mRefreshLayout = findViewById(R.id.activity_help_detail_reply_refresh_layout);
        replyLayout = findViewById(R.id.activity_help_detail_reply_list_container);
        appendBtn = findViewById(R.id.activity_help_detail_problem_append_btn);
        overBtn = findViewById(R.id.activity_help_detail_problem_over_btn);
        replyEdit = findViewById(R.id.activity_help_detail_bottom_reply_edit);
        mIssueTxt = findViewById(R.id.activity_help_details_issue);

        // A single-line text field with the SEND action makes the keyboard show a send key, which
        // reaches onEditorAction below.
        replyEdit.setSingleLine(true);
        replyEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        replyEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        replyEdit.setOnEditorActionListener(this);
        initRecy();
        // Pull-down refresh is off; reloading happens through onResume and after a reply, and only
        // bottom load-more is wired.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        appendBtn.setOnClickListener(this);
        overBtn.setOnClickListener(this);
        helperPhoto.setOnClickListener(this);
        helperName.setOnClickListener(this);
        mIssueTxt.setOnClickListener(this);
    }

    private void initRecy() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayout.VERTICAL);
        replyLayout.setLayoutManager(manager);
        mAdapter = new SeekReplyOneRecyAdapter(this, mReplyList);
        replyLayout.setAdapter(mAdapter);
        mAdapter.setOnItemRecyClickListener(itemReplyClickListener);
        replyLayout.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            onBackPressed();
        } else if (view == shareBtn) {
            // Sharing is blocked unless the WEIXIN client is installed, even though the share
            // panel also lists other platforms.
            if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                ToastUtil.showBelowToast(this, "您还未安装微信");
                return;
            }
            toShare();

        } else if (view == collectBtn) {
            collectOrcancle();
        } else if (view == appendBtn) {

            // askCloselyTxt holds the follow-up text set in stuffData, so the append screen opens
            // only while the request has none.
            if (TextUtils.isEmpty(askCloselyTxt.getText().toString())) {
                Intent intent = new Intent(this, SeekProblemAppendActivity.class);
                intent.putExtra(SEEK_ID, seekId);
                startActivity(intent);
            } else {
                ToastUtil.showToast(this, "只能追问一次哦");
            }

        } else if (view == overBtn) {

            Intent intent = new Intent(this, SeekOverActivity.class);
            intent.putExtra(SEEK_ID, seekId);
            startActivity(intent);
        } else if (view == helperPhoto) {
            Intent intent = new Intent(this, UserSeekInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", 1);
            bundle.putString(USER_ID, userId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view == helperName) {
            Intent intent = new Intent(this, UserSeekInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", 1);
            bundle.putString(USER_ID, userId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view == mIssueTxt) {
            // The on-screen send button follows the same path as the keyboard send key in
            // onEditorAction.
            if (TextUtils.isEmpty(replyEdit.getText().toString())) {
                ToastUtil.showToast(this, "请输入评论内容！");
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // 关闭软键盘后提交回复
                toReply();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the send action; any other action returns false and keeps
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (TextUtils.isEmpty(replyEdit.getText().toString())) {
                ToastUtil.showToast(this, "请输入评论内容！");
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // 关闭软键盘后提交回复
                toReply();
            }
            return true;
        }
        return false;
    }

    /**
     * Requests the current page for seekId. On failure, page is stepped back so the next pull asks
     * for the same page again; page 1 is never lowered.
     */
    private void getSeekDetail() {
        NetworkManager.getSeekDetail(page, seekId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String message) {
                parseSeekDetailSuc(message);
            }

            @Override
            public void onFailed(String code, String message) {
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * A page-1 response replaces the list instead of appending, so reloads from onResume or after
     * a reply don't duplicate replies. Later pages are appended.
     */
    private void parseSeekDetailSuc(String message) {
        if (page == 1) {
            mReplyList.clear();
            mAdapter.notifyDataSetChanged();
        }

        SeekDetailBean seekDetailBean = new Gson().fromJson(message, SeekDetailBean.class);

        //解析回复
        if (seekDetailBean.getData().getReplay().size() != 0) {
            mReplyList.addAll(seekDetailBean.getData().getReplay());
            mAdapter.notifyDataSetChanged();
        }
        // The header, owner id and page count are refreshed from every response, not only from
        // page 1.
        userId = seekDetailBean.getData().getSeekcontent().getUserid();
        count = Integer.parseInt(seekDetailBean.getData().getCount());

        //求助基本内容
        stuffData(seekDetailBean.getData().getSeekcontent());

        // When status is the string "true", the close and append buttons show and the reply box
        // hides; any other value shows the reply box instead.
        if (seekDetailBean.getData().getStatus().equals("true")) {
            findViewById(R.id.activity_help_detail_bottom_layout_problem_btn_group).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_help_detail_bottom_reply_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.activity_help_detail_bottom_layout_problem_btn_group).setVisibility(View.GONE);
            findViewById(R.id.activity_help_detail_bottom_reply_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the request fields into the header views and wires the image thumbnails to the photo
     * viewer.
     */
    private void stuffData(final SeekParam seekcontent) {
        helperName.setText(seekcontent.getNickname());
        Glide.with(this).load(seekcontent.getUserphoto()).into(helperPhoto);
        helperPublishTime.setText(seekcontent.getSeektime()+"发布");

        // State 0 shows the unsolved icon; any other number shows solved.
        if (Integer.parseInt(seekcontent.getSeekstate()) == 0) {
            problemStatus.setImageResource(R.mipmap.icon_unsolved);
        } else {
            problemStatus.setImageResource(R.mipmap.icon_solved);
        }
        if (seekcontent.isCollect()) {
            isCollect = true;
            collectBtn.setText("已收藏");
        } else {
            isCollect = false;
            collectBtn.setText("收藏问题");
        }

        problemContent.setText(seekcontent.getSeektitle());
        helpNum.setText("以帮助 " + seekcontent.getSeeksum());
        typeTxt.setText(seekcontent.getSeephelpname());

        // An empty address hides the location label; otherwise the address is shown in it.
        if (TextUtils.isEmpty(seekcontent.getSeekress())) {
            locateTxt.setVisibility(View.GONE);
        } else {
            locateTxt.setText(seekcontent.getSeekress());
        }
        askCloselyTxt.setText(seekcontent.getSeekcontent());

        // The image row is shown only when the first URL is non-empty.
        if (seekcontent.getSeekimg().size() > 0 && !seekcontent.getSeekimg().get(0).equals("")) {
            problemImgs.setVisibility(View.VISIBLE);
        }
        // Only as many URLs as the container has ImageView children are loaded. With 5 URLs and 3
        // children, the first 3 show, and a tap still passes the full list plus the tapped index
        // to the viewer.
        for (int i = 0; i < seekcontent.getSeekimg().size(); i++) {
            // Copied into a final local so the click listener created in this iteration keeps its
            // own index.
            final int finalIndex = i;
            if (i < problemImgs.getChildCount()) {
                ImageView imgView = (ImageView) problemImgs.getChildAt(i);
                Glide.with(this).load(seekcontent.getSeekimg().get(i)).into(imgView);
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HelpDetailActivity.this, PhotoViewActivity.class);
                        intent.putExtra("image list url", (Serializable) seekcontent.getSeekimg());
                        intent.putExtra("image click position", finalIndex);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 收藏与取消收藏
     */
    private void collectOrcancle() {
        // One request toggles the state. isCollect and the label flip only on success; a failure
        // leaves both unchanged.
        NetworkManager.collectOrCancleSeek(seekId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String message) {
                if (isCollect) {
                    isCollect = false;
                    collectBtn.setText("收藏问题");
                } else {
                    isCollect = true;
                    collectBtn.setText("已收藏");
                }
            }

            @Override
            public void onFailed(String code, String message) {

            }
        });
    }

    /**
     * 回复求助详情
     */
    private void toReply() {
        // On success the input is cleared and the detail is fetched again from page 1.
        NetworkManager.replySeek(seekId, "0", replyEdit.getText().toString(), new CommonHttpResponser() {
            @Override
            public void onSuccess(String message) {

                // After a successful reply, the box is cleared and the request is reloaded from
                // page 1 with no-more-data reset, so the new reply appears in the rebuilt list.
                replyEdit.getText().clear();
                page = 1;
                mRefreshLayout.setNoMoreData(false);
                getSeekDetail();
            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtil.showToast(HelpDetailActivity.this, "回复失败");
            }
        });

    }

    /**
     * Builds a web share card with the app logo as its thumbnail and opens the share panel.
     */
    private void toShare() {
        UMImage image = new UMImage(this, R.drawable.share_logo);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        // This assignment replaces the one above, so QUALITY is the style in effect.
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.compressFormat = Bitmap.CompressFormat.PNG;


        // The shared page address carries seekId as its query parameter.
        String url = "http://share.example/index/fenxiang/sleepindex?seekid=" + seekId;
        UMWeb web = new UMWeb(url);
        web.setTitle("你身边的卡车之家");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("汽车、汽车配件、汽车用品的销售及网上销售，汽车配件的修理服务，车辆信息咨询服务，商务信息咨询服务，广告设计、制作、代理、发布。（依法须经批准的项目，经相关部门批");//描述

        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setCallback(shareListener).open();

    }


    /**
     * Start and result callbacks do nothing, so a completed share gives no feedback; errors are
     * logged and both errors and cancels are shown as a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.i("xiaoyuu", "分享失败  原因：" + throwable.toString());
            ToastUtil.showBelowToast(HelpDetailActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showBelowToast(HelpDetailActivity.this, "取消了分享");
        }
    };
}
