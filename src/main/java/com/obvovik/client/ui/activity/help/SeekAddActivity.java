/*
 * Collects a new help request (a title, optional details, a category, a location and selected
 * photos) and submits it. Category and location come back from child screens through
 * onActivityResult, and photo picking goes through MoreImageMethod, which works on the same mList
 * the grid adapter shows. Send checks the required fields, shows loading and starts a background
 * thread that uploads each photo to an OSS bucket in order. After the last upload, or at once with
 * no photos, uplaodData sends the form and the comma-separated image URLs through
 * NetworkManager.addSeek and finishes on success.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.baidu.location.Poi;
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

import java.util.ArrayList;
import java.util.List;

public class SeekAddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SelectedImgAdapter.IDeleteSelectedListener {

    @BindView(R.id.activity_seek_add_title_back_btn)
    ImageView backBtn;
    @BindView(R.id.activity_seek_add_title_send_btn)
    TextView sendBtn;
    @BindView(R.id.activity_seek_add_title_edit)
    ContainsEmojiEditText titleEdit;
    @BindView(R.id.activity_seek_add_title_world_count)
    TextView titleCountTxt;
    @BindView(R.id.activity_seek_add_content_addition_edit)
    ContainsEmojiEditText contentEdit;
    @BindView(R.id.activity_seek_add_content_addition_world_count)
    TextView contentCountTxt;
    @BindView(R.id.activity_seek_add_city_txt)
    TextView cityTxx;
    @BindView(R.id.activity_seek_add_city_layout)
    RelativeLayout cityBtn;
    @BindView(R.id.activity_seek_add_type_btn)
    TextView typeBtn;
    @BindView(R.id.activity_select_grid_view)
    GridView mGridView;// 求助照片显示

    /**
     * Runs the picker flow and keeps its own images collection, which deleteImg keeps aligned with
     * mList by position.
     */
    private MoreImageMethod moreImageMethod;
    private SelectedImgAdapter mAdapter;
    /**
     * Selected photos; the same list object goes to the adapter and to moreImageMethod, and
     * uploadImg reads it on the background thread.
     */
    private List<ImageItem> mList = new ArrayList<>();

    /**
     * Last place chosen in NearbyActivity; null until one is returned, and passed back to that
     * screen as the current selection.
     */
    private Poi mPoi;
    /**
     * Category id from SeekTypeActivity; send refuses to go on while it is empty, and uplaodData
     * turns it into an int.
     */
    private String typeId;

    private ImagePicker imagePicker;
    public static final int Locate_Code = 12; //位置选择请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_add);
        ButterKnife.bind(this);
        initView();
        moreImageMethod = new MoreImageMethod();
        imagePicker = ImagePicker.getInstance();
        // Clearing drops any selection state left in the instance returned by getInstance before
        // this screen adds photos.
        imagePicker.clear();
    }

    private void initView() {
        backBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        typeBtn.setOnClickListener(this);
        cityBtn.setOnClickListener(this); //位置选择

        mGridView.setOnItemClickListener(this);//求助照片显示
        mAdapter = new SelectedImgAdapter(mList);
        mGridView.setAdapter(mAdapter);
        mAdapter.setIDeleteImg(this);

        titleEdit.addTextChangedListener(onTitleWatcher);
        contentEdit.addTextChangedListener(onContentWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            onBackPressed();
        } else if (v == sendBtn) {
            // Checks run in this order and stop at the first failure: title, category, then
            // location text; details and photos are optional.
            if (TextUtils.isEmpty(titleEdit.getText().toString())) {
                ToastUtil.showToast(this, "请填写内容");
                return;
            }
            if (TextUtils.isEmpty(typeId)) {
                ToastUtil.showToast(this, "请选择问题分类");
                return;
            }
            if (TextUtils.isEmpty(cityTxx.getText().toString())) {
                ToastUtil.showToast(this, "请选择当前位置");
                return;
            }
            // Loading is dismissed in uplaodData's callbacks; the uploads run off the main thread
            // because putObject blocks until the object is stored.
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadImg();
                }
            }).start();
        } else if (v == typeBtn) {
            Intent toTypeIntent = new Intent(this, SeekTypeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("seek_type_id", typeId);
            toTypeIntent.putExtras(bundle);
            startActivityForResult(toTypeIntent, 100);
        } else if (v == cityBtn) {
            Intent intent = new Intent(this, NearbyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("select location", mPoi);
            intent.putExtras(bundle);
            startActivityForResult(intent, Locate_Code);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityCompat.requestPermissions(this, new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"}, 1);
        moreImageMethod.itemClick(SeekAddActivity.this, position, mList, imagePicker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location results use Locate_Code; every other request code, including the category
        // request 100, first goes through moreImageMethod and then the grid is refreshed.
        if (requestCode == Locate_Code) { //位置选择
            if (data != null) {
                mPoi = (Poi) data.getParcelableExtra("select location");
                cityTxx.setText(mPoi.getName());
            }
        } else {
            //调用MoreImageMethod类方法处理选图结果
            moreImageMethod.onActivityResult(requestCode, resultCode, data, imagePicker, mList, this);
            mAdapter.upDataList(mList);
            // The category result is read only when resultCode is 0 and the extra is present;
            // otherwise typeId and the button label keep their values.
            if (requestCode == 100 && resultCode == 0 && data != null && data.hasExtra("seek_type_id")) {
                typeId = data.getStringExtra("seek_type_id");
                typeBtn.setText(data.getStringExtra("seek_type_name"));
            }
        }
    }

    private TextWatcher onTitleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length against 50, e.g. 12 characters give "12/50"; the limit is
            // only displayed, not checked in this class.
            String wordCount = s.length() + "/50";
            titleCountTxt.setText(wordCount);
        }
    };

    private TextWatcher onContentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same counter as the title, against 1000.
            String wordCount = s.length() + "/1000";
            contentCountTxt.setText(wordCount);
        }
    };

    private void uploadImg() {
        // With no photos the form is sent at once with an empty URL string.
        if (mList.size() == 0) {
            uplaodData("");
        } else {
            // putObject blocks until it returns, so image i is uploaded before image i+1 starts.
            // A failed upload ends the loop, so no request is sent without its images.
            for (int i = 0; i < mList.size(); i++) {
                if (!uploadOSSUrl(mList.get(i).getPaths(), mList.get(i).getName(), i)) {
                    break;
                }
            }
        }
    }

    /**
     * Uploads one file with its name as the object key and returns whether the loop in uploadImg
     * should go on. Only the call for the last index builds the URL list and submits the form, so
     * the form is sent once after every photo is stored. Example: with names a.jpg and b.jpg, the
     * call for i = 1 yields the fixed prefix plus a.jpg, a comma, then the prefix plus b.jpg, with
     * no trailing comma.
     */
    private boolean uploadOSSUrl(final String path, final String fileName, final int i) {
        // 构造上传请求。
        final PutObjectRequest put = new PutObjectRequest(BillionCardConstants.BACKET_NAME, fileName, path);

        final OSSPlainTextAKSKCredentialProvider plainTextAKSKCredentialProvider =
                new OSSPlainTextAKSKCredentialProvider(BillionCardConstants.ACCESS_KEY_ID, BillionCardConstants.ACCESS_KEY_SECRET);

        try {
            // A new client is built for each file; putObject returns only after the object is
            // stored, or it throws.
            new OSSClient(this, BillionCardConstants.ENDPOINT, plainTextAKSKCredentialProvider).putObject(put);
            if (i != mList.size() - 1) {
                return true;
            }
            // 最后一张上传完成后拼接所有图片地址
            StringBuilder buffer = new StringBuilder();
            for (int k = 0; k < mList.size(); k++) {
                buffer.append("https://images.example/" + mList.get(k).getName());
                buffer.append(k == mList.size() - 1 ? "" : ",");
            }
            uplaodData(buffer.toString());
            return true;
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {

        }
        // Both exception types land here: the failure is reported and false is returned, which
        // breaks the upload loop and skips uplaodData.
        showUploadFailed();
        return false;
    }

    private void uplaodData(String urls) {

        // Runs on the upload thread; typeId was checked non-empty on send and must hold a number
        // for parseInt. The city label's text is sent as the location.
        NetworkManager.addSeek(titleEdit.getText().toString(), contentEdit.getText().toString(), urls, Integer.parseInt(typeId), cityTxx.getText().toString(), new CommonHttpResponser() {
            @Override
            public void onSuccess(String json) {
                dissmissLoading();
                finish();
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                // On failure the screen stays open with the form filled in, so send can be pressed
                // again.
                dissmissLoading();
            }
        });
    }

    //删除所选照片
    @Override
    public void deleteImg(int pos) {
        // Both lists lose the item at the same position so they stay aligned; pos must be a valid
        // index in each.
        mList.remove(pos);
        moreImageMethod.images.remove(pos);
        mAdapter.notifyDataSetChanged();
    }
}
