/*
 * Edits the user's profile. On creation it fills the form from the server; the title-bar save
 * text, or the back-press dialog, sends the edited fields. A picked avatar is decoded at reduced
 * size for preview, then uploaded to OSS on a worker thread, and its URL is stored under the
 * preference key "TITLE_HEAD", which modificationInfo reads when saving. Address and receiver
 * phone come back from AddressActivity through onActivityResult. Gender and birth are chosen
 * through a bottom sheet and a date popup.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belvotix.bottomDialog.BottomDialog;
import com.belvotix.moreImageSelected.BitmapUtils;
import com.belvotix.photo.PhotoSelect;
import com.belvotix.utils.PermissionUtils;
import com.obvovik.client.R;
import com.obvovik.client.model.mine.MineBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.dialog.ModificationInfoDialog;
import com.obvovik.commonlib.BillionCardConstants;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.YMDTimeShow;

public class ModifiedDataActivity extends BaseActivityWithTitle {

  /**
   * Request code for AddressActivity, matched again in onActivityResult.
   */
  public static final int ADDRESS = 0;

  @BindView(R.id.activity_modified_head_portrait)
  CCircleImageView mHead;
  @BindView(R.id.nickname)
  EditText mNickName;
  @BindView(R.id.activity_modified_gender) TextView mGender;
  @BindView(R.id.activity_modified_birth) TextView mBirth;
  @BindView(R.id.individuation) EditText mIndividuation;
  @BindView(R.id.onlynumber)
  TextView mOnlyNumber;
  @BindView(R.id.reciver_tel)
  TextView mReciverTel;
  @BindView(R.id.address)
  TextView mAddress;
  @BindView(R.id.hint_txt)
  TextView mHintTxt;

  private TextView mRightText;
  /**
   * Path of the last picked image; the upload thread reads it.
   */
  private String path;
  /**
   * Set only after a successful upload; written back to TITLE_HEAD once a save succeeds.
   */
  private String mTitleImg;

  @Override
  protected void loadContentView(ViewGroup baseContentView) {
    setTitleText("修改资料");
    LayoutInflater.from(this).inflate(R.layout.activity_modified_data, baseContentView, true);
    ButterKnife.bind(this);
    initView();
    // Comes after bind because the response handler writes into the bound views.
    getMineInfo();
  }

  private void initView() {
    mNickName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mNickName.setCursorVisible(true);
      }
    });

    addRightTxt();
  }

  /**
   * 保存按钮
   */
  private void addRightTxt() {
    //右边文字
    mRightText = new TextView(this);
    mRightText.setText("保存");
    mRightText.setTextSize(17);
    mRightText.setTextColor(getResources().getColor(R.color.color_blue_27));
    // The click reaches the onClick override below, which recognises this view by identity.
    mRightText.setOnClickListener(this);
    addRightView(mRightText, 0);
  }

  /** 返回键调动对话框 **/
  @Override
  public void onBackPressed() {
    // Back never finishes directly. The screen closes only through the dialog's dismiss branch or
    // after a successful save.
    setDialog();
  }

  /** 退出是否保存资料对话框 **/
  private void setDialog() {
    final ModificationInfoDialog dialog = new ModificationInfoDialog(this);
    dialog.setIModifcationInfo(new ModificationInfoDialog.IModificationInfoListener() {
      @Override
      public void OnModificationPhone() {
        // The dialog closes at once, but the activity finishes only if the save request succeeds.
        modificationInfo();
        dialog.dismiss();
      }
    });
    dialog.setIModifcationInfoDismiss(new ModificationInfoDialog.IModificationInfoListenerDismiss() {
      @Override
      public void OnModificationDismiss() {
        dialog.dismiss();
        finish();
      }
    });
    dialog.show();
  }

  /** 性别选择 **/
  @OnClick(R.id.activity_modified_gender)
  public void genderClick() {
    new BottomDialog(this).addItemSheet(R.string.man, new BottomDialog.SheetListener() {
      @Override
      public void setOnSheet(int id) {
        // Only the label changes, and modificationInfo sends the label text as shown.
        mGender.setText(R.string.man);
      }
    }).addItemSheet(R.string.woman, new BottomDialog.SheetListener() {
      @Override
      public void setOnSheet(int id) {
        mGender.setText(R.string.woman);
      }
    }).setCancel(new BottomDialog.SheetListener() {
      @Override
      public void setOnSheet(int id) {

      }
    }).show();
  }

  /** 时间选择 **/
  @OnClick(R.id.activity_modified_birth)
  public void birthClick() {
    YMDTimeShow.setTimePop(this, mBirth);
  }

  /** 头像选则 **/
  @OnClick(R.id.activity_modified_head_portrait)
  public void headPortraitClick() {
    setPopupPhoto();
  }

  /** 点击选择照片或拍照 **/
  private void setPopupPhoto() {
    // Both options ask for permissions with code 21 before opening PhotoSelect. The album needs
    // storage only; the camera also needs CAMERA.
    new BottomDialog(this).addItemSheet(R.string.photo_album_to_choose, new BottomDialog.SheetListener() {
      @Override
      public void setOnSheet(int id) {
        //申请权限
        permissionUtils.setPermissionUtils(ModifiedDataActivity.this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21, new PermissionUtils.RequestPermissionListener() {
          @Override
          public void permission(int requestCode) {
            //相册选择
            new PhotoSelect(ModifiedDataActivity.this, true, true);
          }
        });

      }
    }).addItemSheet(R.string.photo, new BottomDialog.SheetListener() {
      @Override
      public void setOnSheet(int id) {
        //申请权限
        permissionUtils.setPermissionUtils(ModifiedDataActivity.this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, 21, new PermissionUtils.RequestPermissionListener() {
          @Override
          public void permission(int requestCode) {
            //相机照相
            new PhotoSelect(ModifiedDataActivity.this, false, true);
          }
        });

      }
    }).setCancel(new BottomDialog.SheetListener() {
      @Override
      public void setOnSheet(int id) {

      }
    }).show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A picked photo is recognised by resultCode 21, whatever the requestCode.
    if (resultCode == 21) {
      if (data == null) {
        return;
      }
      // Any exception in reading the path or decoding is printed and otherwise ignored; the upload
      // runs off the UI thread under the loading dialog and prints its own failures.
      try {
        Bundle bundle = data.getExtras();
        path = bundle.getString("path");
        //处理图片压缩
        Bitmap bitmap = BitmapUtils.getBitmap(path, 800, 800);
        //压缩完显示
        mHead.setImageBitmap(bitmap);
        // The name after the last slash gets the current milliseconds as a prefix. For example,
        // a.jpg at 1234 becomes 1234a.jpg, so repeated uploads of one file get distinct keys.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        fileName = System.currentTimeMillis() + fileName;
        //上传OSS服务器
        final String contentName = fileName;
        // The loading dialog is closed on the UI thread after uploadOSSUrl returns, whether or not
        // the upload succeeded.
        showLoading();
        // putObject blocks on the network, so it runs on its own thread.
        new Thread(new Runnable() {
          @Override
          public void run() {
            uploadOSSUrl(path, contentName);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                dissmissLoading();
              }
            });
          }
        }).start();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Checked separately from the photo branch, so both blocks could run for one result.
    if (requestCode==ADDRESS && resultCode==RESULT_OK  && data != null) {
      mReciverTel.setText(data.getStringExtra("address_tel"));
      mAddress.setText(data.getStringExtra("address_details"));
      // The hint appears only when the returned address is empty.
      if(mAddress.getText().toString().equals("")){
        mHintTxt.setVisibility(View.VISIBLE);
      }else{
        mHintTxt.setVisibility(View.GONE);
      }

    }

  }

  /** 地址详细信息 **/
  @OnClick(2131296429)
  public void addressClick(){
    startActivityForResult(new Intent(ModifiedDataActivity.this,AddressActivity.class), ADDRESS);
  }

  /** 获取个人信息 **/
  private void getMineInfo() {
    // Loading stays visible until either callback runs.
    showLoading();
    NetworkManager.getMineInfo(new CommonHttpResponser() {
      @Override
      public void onSuccess(String response) {
        dissmissLoading();
        succeedResultInfo(response);
      }

      @Override
      public void onFailed(String errorCode, String errorMessage) {
        dissmissLoading();
      }
    });
  }

  /** 绑定个人信息 **/
  private void succeedResultInfo(String result) {
    // A null or empty response leaves the form blank.
    if (result != null && result.length() != 0) {
      MineBean mMineBean = new Gson().fromJson(result, MineBean.class);
      Glide.with(this).load(mMineBean.getData().getUserphoto()).into(mHead);
      // Storing the server's photo URL means a save without a new avatar resends the current one.
      PreferencesUtil.commit("TITLE_HEAD", mMineBean.getData().getUserphoto());
      mOnlyNumber.setText(mMineBean.getData().getOnlynumber());
      if(mMineBean.getData().getAddress().equals("")){
        mHintTxt.setVisibility(View.VISIBLE);
      }else{
        mHintTxt.setVisibility(View.GONE);
      }
      mIndividuation.setText(mMineBean.getData().getIndividuation());
      mNickName.setText(mMineBean.getData().getNickname());
      mGender.setText(mMineBean.getData().getSex());
      mBirth.setText(mMineBean.getData().getDateofbirth());
      mAddress.setText(mMineBean.getData().getAddress());
      // Receiver and phone are joined by four spaces. An address result later replaces this text
      // with address_tel.
      mReciverTel.setText(mMineBean.getData().getReceiver()+"    " + mMineBean.getData().getTel());

    } else {
      return;
    }
  }

  /** 右上角保存数据 **/
  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Only the save text triggers a save; every other click goes to the base class alone.
    if (v == mRightText) {
      modificationInfo();
    }
  }

  /** 阿里云上传图片 **/
  private void uploadOSSUrl(String uploadFilePath, String contentName) {
    // Uploads the file at uploadFilePath under key contentName in the configured bucket.
    PutObjectRequest put = new PutObjectRequest(BillionCardConstants.BACKET_NAME, contentName, uploadFilePath);
    OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
            BillionCardConstants.ACCESS_KEY_ID, BillionCardConstants.ACCESS_KEY_SECRET);
    OSS oss = new OSSClient(ModifiedDataActivity.this, BillionCardConstants.ENDPOINT, credentialProvider);
    try {
      oss.putObject(put);
      // Reached only when putObject returns; the stored URL ends with contentName.
      mTitleImg = "https://media.storage.example/" + contentName;
      PreferencesUtil.commit("TITLE_HEAD", mTitleImg);
    } catch (ClientException e) {
      e.printStackTrace();
      // On either exception TITLE_HEAD keeps its previous value, so a save resends the old avatar.
      showUploadFailed();
    } catch (ServiceException e) {
      showUploadFailed();
    }
  }

  /** 修改个人用户信息 **/
  private void modificationInfo() {
    // Sends nickname, signature, birth text, the TITLE_HEAD URL and gender text; address fields
    // are not part of this call.
    NetworkManager.modificationInfo(mNickName.getText().toString(),
            mIndividuation.getText().toString(),
            mBirth.getText().toString(),
            PreferencesUtil.getString("TITLE_HEAD", ""),
            mGender.getText().toString(),

            new CommonHttpResponser() {
              @Override
              public void onSuccess(String response) {
                finish();
                // TITLE_HEAD is then set to mTitleImg, which is still null unless an upload
                // succeeded on this screen.
                PreferencesUtil.commit("TITLE_HEAD", mTitleImg);
              }

              // On failure nothing happens and the screen stays open.
              @Override
              public void onFailed(String errorCode, String errorMessage) {

              }
            });
  }
}
