/*
 * Lets a user compose a forum post from text, optional pictures or one video, and an optional
 * place, then publishes it. Clicks route through onClick to the picture picker, a record-or-pick
 * video dialog and a place screen. Their results return through onActivityResult and fill mList,
 * videoPath or mPoi. On send, issue either posts at once when there is no media, or starts a
 * background thread that uploads the pictures one by one, or else the video, to OSS. That thread
 * stores the resulting addresses in fourming or fourmvideo and only then calls issueForumData, and
 * a successful post closes the screen.
 */
package com.obvovik.client.ui.activity.forum;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.Poi;
import com.bumptech.glide.Glide;
import com.belvotix.bottomDialog.BottomDialog;
import com.belvotix.moreImageSelected.ImagePicker;
import com.belvotix.moreImageSelected.MoreImageMethod;
import com.belvotix.moreImageSelected.bean.ImageItem;
import com.obvovik.client.R;
import com.obvovik.client.adapter.seek.SelectedImgAdapter;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.NearbyActivity;
import com.obvovik.commonlib.BillionCardConstants;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.ui.widget.ContainsEmojiEditText;
import com.obvovik.commonlib.utils.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's delete callback so that removing a thumbnail also trims the picker
 * helper's own list.
 */
public class ForumAddActivity extends BaseActivity implements View.OnClickListener, SelectedImgAdapter.IDeleteSelectedListener
{

    @BindView(R.id.activity_forum_add_content_edit)
    ContainsEmojiEditText contentEdit;
    @BindView(R.id.activity_forum_add_content_world_count)
    TextView worldCount;
    @BindView(R.id.activity_forum_add_location_layout)
    RelativeLayout mCityLayout;//拿到地址的布局
    @BindView(R.id.activity_forum_add_location)
    TextView mLocation;//布局中的地址
    @BindView(R.id.activity_forum_add_upload_picture_btn)
    ImageView mUploadPictureBtn;//上传图片
    @BindView(R.id.activity_forum_add_upload_video_btn)
    ImageView mUploadVideoBtn;//上传视频
    @BindView(R.id.activity_forum_add_grid_view)
    GridView mGridView;

    private ImageView backBtn;//返回按钮
    private TextView sendBtn;//发布按钮
    private ImagePicker imagePicker;//图片选择器
    private MoreImageMethod moreImageMethod;
    /**
     * Pictures chosen so far, shared by the grid adapter, the picker helper and the upload loop;
     * its order sets the upload order and the order of addresses in fourming.
     */
    private List<ImageItem> mList = new ArrayList<>();
    private SelectedImgAdapter mAdapter;
    private Poi mPoi;
    /**
     * Local file path of the recorded or picked video; empty means no video, which issue checks
     * when choosing between posting directly and uploading.
     */
    private String videoPath="";
    private JCVideoPlayerStandard mPlayVideo;
    /**
     * Comma-joined addresses of the uploaded pictures, passed to issueForum; stays empty when no
     * picture was uploaded.
     */
    private String fourming="";
    /**
     * Address of the uploaded video, or empty when there is none.
     */
    private String fourmvideo="";
    //选择视频的Requestcode
    private static final int REQUEST_CODE_PICK = 0x01;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.activity_forum_add);
        ButterKnife.bind(this);
        initView();
        moreImageMethod = new MoreImageMethod();
        //初始化图片选择器的工具类
        imagePicker = ImagePicker.getInstance();
        // Clearing the picker obtained through getInstance starts this screen with no earlier
        // selection.
        imagePicker.clear();
    }

    private void initView() {
        backBtn = (ImageView)findViewById(R.id.activity_forum_add_title_back_btn);
        sendBtn = (TextView) findViewById(R.id.activity_forum_add_title_send_btn);
        mPlayVideo = (JCVideoPlayerStandard) findViewById(R.id.player_list_video);
        // The grid is fed from mList, and deletions come back through setIDeleteImg to deleteImg.
        mAdapter = new SelectedImgAdapter(mList);
        mGridView.setAdapter(mAdapter);
        mAdapter.setIDeleteImg(this);
        mCityLayout.setOnClickListener(this);
        mUploadPictureBtn.setOnClickListener(this);
        mUploadVideoBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        contentEdit.addTextChangedListener(onContentWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn){
            onBackPressed();
        }else if (v == sendBtn){
            // Text is the only required field, so a send with empty text is refused with a toast
            // even when media were chosen.
            if (TextUtils.isEmpty(contentEdit.getText().toString())){
                ToastUtil.showToast(this,"请填写内容");
            }else {
               issue();

            }
        }else if (v == mUploadPictureBtn){
            // The permission request does not block, so the picker is opened straight after it.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 1);
            moreImageMethod.setClick(this,mList,imagePicker);

        }
        else if (v == mUploadVideoBtn){
            VideoDialog();

        }else if (v == mCityLayout){
            Intent intent=new Intent(this, NearbyActivity.class);
            Bundle bundle=new Bundle();
            // The current place is passed along under the same key that onActivityResult reads
            // back; it is null until a place has been chosen once.
            bundle.putParcelable("select location",mPoi);
            intent.putExtras(bundle);
            // Request code 3 is how onActivityResult tells the place result apart from media
            // results.
            startActivityForResult(intent,3);
        }
    }

    private void VideoDialog() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, 1);

        BottomDialog my = new BottomDialog(this);
        my.addItemSheet(R.string.filming, new BottomDialog.SheetListener() {
            @Override
            public void setOnSheet(int witch) {
                //录制视频
                Intent intent= new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                //设置视频录制的最长时间
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,30);
                //设置视频录制的画质
                //0:最低画质
                //1:最好画质
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
                // Recording is capped at 30 seconds at quality 1, and the clip comes back under
                // request code 200.
                startActivityForResult(intent,200);
            }
        }).addItemSheet(R.string.local_selection, new BottomDialog.SheetListener() {
            @Override
            public void setOnSheet(int id) {
                choiceVideo();

            }
        }).show();
    }

    private void choiceVideo() {
        // ACTION_PICK on the external video store returns a content Uri, which onActivityResult
        // turns into a file path under REQUEST_CODE_PICK.
        Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent,REQUEST_CODE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 is the place screen; every other code, including picker results,
        // REQUEST_CODE_PICK (1) and recording (200), goes to the else branch.
        if (requestCode==3){
            if (data!=null) {
                mPoi = data.getParcelableExtra("select location");
                // The place name shown here is what gets posted, because issueForumData reads
                // mLocation's text.
                mLocation.setText(mPoi.getName());
            }
        }
        else {
            //显示九宫格
            mGridView.setVisibility(View.VISIBLE);
            // Every non-place result goes to the picker helper first, which may add to mList; the
            // grid is shown and refreshed even when the result was a video.
            moreImageMethod.onActivityResult(requestCode, resultCode, data, imagePicker, mList,ForumAddActivity.this);
            mAdapter.upDataList(mList);
            if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK) {
                if (data != null) {
                    //得到地址
                    Uri uri = data.getData();
                    // Querying the DATA column turns the content Uri into a file path, which both
                    // the player and the upload need.
                    String[] filePathColumns = {MediaStore.Video.Media.DATA};
                    Cursor c = this.getContentResolver().query(uri, filePathColumns, null, null, null);
                    c.moveToFirst();
                    // The last path segment later becomes the object name in uploadOSSVideo.
                    videoPath = c.getString(c.getColumnIndex(filePathColumns[0]));
                    mPlayVideo.setVisibility(View.VISIBLE);
                    //有视频 隐藏九宫格
                    mGridView.setVisibility(View.GONE);
                    // The thumbnail is loaded only when the player accepts the path.
                    if (mPlayVideo.setUp(videoPath, 1, "")) {
                        Glide.with(this).load(videoPath).into(mPlayVideo.thumbImageView);
                    }
                    c.close();
                }
            }

        // This block sits inside the else branch, so it runs for any code other than 3 and repeats
        // the gallery steps for a recorded clip.
        if (resultCode == RESULT_OK && requestCode == 200) {
            if (data != null) {
                //得到地址
                Uri uri = data.getData();
                String[] filePathColumns = {MediaStore.Video.Media.DATA};
                Cursor c = this.getContentResolver().query(uri, filePathColumns, null, null, null);
                c.moveToFirst();
                videoPath = c.getString(c.getColumnIndex(filePathColumns[0]));
                mPlayVideo.setVisibility(View.VISIBLE);
                //有视频 隐藏九宫格
                mGridView.setVisibility(View.GONE);
                if (mPlayVideo.setUp(videoPath, 1, "")) {
                    Glide.with(this).load(videoPath).into(mPlayVideo.thumbImageView);
                }
                c.close();
            }
        }}
    }
    //监听文字输入 EditText
    private TextWatcher onContentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Only shows the length after each edit; for example, 12 characters display as 12/50.
            int a=editable.length();
            worldCount.setText(a + "/50");
        }
    };

    private void issue() {

        // With no pictures and no video the text is posted right away on the calling thread.
        if (mList.size()==0&&videoPath.equals("")){
                issueForumData();
        }
        else {
        // When pictures are present the video upload is not started.
        if (mList.size()>0){
            showLoading();
            // A new thread is used because uploadImg calls the blocking putObject and
            // uploadOSSVideo waits for its task to finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadImg();
                }
            }).start();
        }else {
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadOSSVideo();
                }
            }).start();
        }}

    }

    private void issueForumData() {
        // Sends the text, picture addresses, video address and place text; the loading indicator
        // is dismissed either way, and the screen closes only on success.
        NetworkManager.issueForum(contentEdit.getText().toString(),fourming,fourmvideo, mLocation.getText().toString(), "", new CommonHttpResponser() {
            @Override
            public void onSuccess(String data) {
                dissmissLoading();
                finish();
            }

            @Override
            public void onFailed(String errorCode, String reason) {
                dissmissLoading();
            }
        });
    }


    /**
     * Uploads the pictures in list order with one blocking call each; the upload at the last index
     * is the one that triggers the post.
     */
    private void uploadImg() {
        // A failed upload ends the loop, so nothing is posted without its images.
        for (int i = 0; i < mList.size(); i++) {
            if (!uploadOSSUrl(mList.get(i).getPaths(),mList.get(i).getName(),i)) {
                break;
            }
        }
    }

    /**
     * Uploads one picture under its name and returns whether that worked. Only the call for the
     * last index builds fourming and posts; for three pictures named a, b and c, the third success
     * joins their three addresses with commas in that order. Either exception shows the failure
     * message and returns false.
     */
    private boolean uploadOSSUrl(String path,String name,int currentIndex){
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(BillionCardConstants.BACKET_NAME, name, path);
        OSSPlainTextAKSKCredentialProvider credentialProvider;
        credentialProvider = new OSSPlainTextAKSKCredentialProvider(BillionCardConstants.ACCESS_KEY_ID,BillionCardConstants.ACCESS_KEY_SECRET);
        try {
            // A fresh client is built for each picture.
            OSS oss = new OSSClient(this,BillionCardConstants.ENDPOINT,credentialProvider);

            oss.putObject(put);

            // Since uploadImg stops at the first failure, reaching the last index means every
            // earlier picture was uploaded.
            if (currentIndex == mList.size() -1){
                StringBuilder urlOSS = new StringBuilder();
                for (int i = 0;i < mList.size();i++){
                    urlOSS.append("https://media-bucket.example/" + mList.get(i).getName());
                    if (i != mList.size() - 1 ){
                       urlOSS.append(",");
                    }
                }
                //上传这几个地址
                fourming = urlOSS.toString();
                issueForumData();
            }
            return true;
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
        }
        // Both exception kinds fall through to this point, but only the client error is printed.
        showUploadFailed();
        return false;
    }

    //上传视频
    private void uploadOSSVideo() {
        // The object name is the file name after the last slash; a path ending in /DCIM/clip.mp4
        // is stored as clip.mp4, and onSuccess builds the address with the same expression.
        PutObjectRequest put = new PutObjectRequest(BillionCardConstants.BACKET_NAME, videoPath.substring(videoPath.lastIndexOf("/") + 1), videoPath);
        // The progress callback is empty, so no progress is shown.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
            }
        });

        OSSPlainTextAKSKCredentialProvider credentialProvider;
        credentialProvider = new OSSPlainTextAKSKCredentialProvider(BillionCardConstants.ACCESS_KEY_ID,BillionCardConstants.ACCESS_KEY_SECRET);
        OSS oss = new OSSClient(this,BillionCardConstants.ENDPOINT,credentialProvider);


        // The upload runs asynchronously, and its callbacks either post the forum entry or report
        // the failure.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
        {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                String videoOSSUrl = "http://media-bucket.example/" + videoPath.substring(videoPath.lastIndexOf("/") + 1);
                String url=videoOSSUrl;
                // The video address must be stored before issueForumData runs, because that call
                // reads it.
                fourmvideo=""+url;
                Log.i("jx", "uploadOSSUrl:上传视频是否成功==== " + fourmvideo);
                issueForumData();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                showUploadFailed();
            }

        });
        // Blocks the background thread until the upload task finishes.
        task.waitUntilFinished();

    }


    @Override
    public void deleteImg(int pos) {
        // Removing the same index from the helper's images keeps both lists aligned, so both must
        // hold an entry at pos.
        mList.remove(pos);
        moreImageMethod.images.remove(pos);
        mAdapter.notifyDataSetChanged();

    }
}
