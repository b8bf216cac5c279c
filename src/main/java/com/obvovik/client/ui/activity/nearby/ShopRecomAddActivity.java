/*
 * Collects a recommendation for a nearby shop (photos, tags, area, address, contact name and two
 * phone numbers), uploads the photos, then posts the form. Photo picking and tag picking both come
 * back through onActivityResult. That method either fills the tag text from the map
 * ShopTypeActivity returns or rebuilds the banner from the picked images in mList. On commit, a
 * background thread uploads the images one by one. When the last one succeeds, the joined image
 * URLs go to sendStoreAdd on the UI thread, which checks the fields and calls the server. mList,
 * mTagList and bannerImgs carry state between these steps.
 */
package com.obvovik.client.ui.activity.nearby;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.belvotix.moreImageSelected.ImagePicker;
import com.belvotix.moreImageSelected.MoreImageMethod;
import com.belvotix.moreImageSelected.bean.ImageItem;
import com.belvotix.provinceCitySelect.ProvinceCitySelect;
import com.obvovik.client.R;
import com.obvovik.client.loader.banner.StoreImageLoader;
import com.obvovik.client.model.StoreCreBanModel;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.BillionCardConstants;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.CheckFormatUtils;
import com.obvovik.commonlib.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShopRecomAddActivity extends BaseActivityWithTitle {
    @BindView(R.id.activity_shop_recom_add_banner)
    Banner mBanner;//选择图片
    @BindView(R.id.activity_shop_recom_add_take_photo)
    RelativeLayout mTakeLayout;//点击拍照
    @BindView(R.id.activity_shop_add_recom_name_edit)
    EditText mStoreNameEdit;//商家名称
    @BindView(R.id.activity_shop_add_recom_tag_txt)
    TextView mStoreTagTxt;//商家类型
    @BindView(R.id.activity_shop_add_recom_location_txt)
    TextView mStoreCityTxt;//区域位置
    @BindView(R.id.activity_shop_add_recom_address_edit)
    EditText mAddressEdit;//详细位置
    @BindView(R.id.activity_shop_add_recom_owner_name_edit)
    EditText mOwnerNameEdit;//姓名
    @BindView(R.id.activity_shop_add_recom_owner_phone1_edit)
    EditText mOwnerPhone1Edit;//电话1
    @BindView(R.id.activity_shop_add_recom_owner_phone2_edit)
    EditText mOwnerPhone2Edit;//电话2

    private ImageView mRightImg;
    /**
     * Picked images in pick order. Its size drives the banner slides, the upload loop and the
     * last-upload check, and an empty list blocks submission.
     */
    private List<ImageItem> mList = new ArrayList<>();
    private ImagePicker imagePicker;
    private Context mContext;
    private MoreImageMethod moreImageMethod;
    public static final String SHOP_TAG_LIST = "shop_tag_list";
    /**
     * Selected tags keyed by tag id, with the tag name as value. Keys are sent as tagIds and
     * values are shown in mStoreTagTxt. It is handed to ShopTypeActivity so earlier picks start
     * checked, and it is replaced whole by the map that comes back.
     */
    private Map<String, String> mTagList = new HashMap<>();
    /**
     * Request code for ShopTypeActivity. Any other request code, and a tag screen closed without
     * confirming (no data), goes to the image branch of onActivityResult.
     */
    private final int TYPE_CODE = 1;

    @Override
    protected void loadContentView(ViewGroup parent) {
        setTitleText("附近商家");
        mContext = this;
        LayoutInflater.from(this).inflate(R.layout.activity_shop_recom_add, parent, true);
        // Binding must follow inflation, and initBanner needs mBanner already bound.
        ButterKnife.bind(this);
        addRightImg();
        initBanner();
        moreImageMethod = new MoreImageMethod();
        imagePicker = ImagePicker.getInstance();
        // Clearing the picker here starts this screen with no picked images.
        imagePicker.clear();//清除图片
    }

    private void addRightImg() {
        mRightImg = new ImageView(this);
        mRightImg.setImageResource(R.mipmap.icon_share);
        mRightImg.setOnClickListener(this);
        addRightView(mRightImg, 0);
        mRightImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The share icon registers this activity as its click listener, so its taps arrive here;
        // for now it only shows a toast.
        if (v == mRightImg) {
            ToastUtil.showBelowToast(this, "分享点击");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ShopTypeActivity confirms with result code 0 and always attaches data, so this branch
        // handles only a confirmed tag pick.
        if (requestCode == TYPE_CODE && resultCode == 0 && data != null) {
            mTagList = (Map<String, String>) data.getExtras().getSerializable("shop_tag_list");
            StringBuilder listStr = new StringBuilder();
            Iterator iter = mTagList.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Each name is followed by a comma, e.g. names A and B build "A,B,".
                listStr.append(entry.getValue().toString() + ",");
            }
            // Removes the trailing comma, so "A,B," is shown as "A,B". ShopTypeActivity confirms
            // only with at least one tag, so the builder is not empty here.
            mStoreTagTxt.setText(listStr.toString().substring(0, listStr.toString().length() - 1));
            mStoreTagTxt.setTextColor(Color.parseColor("#333333"));
        } else {
            //相机 多图的回传
            moreImageMethod.onActivityResult(requestCode, resultCode, data, imagePicker, mList, this);
            // Slides are rebuilt from mList after the picker helper has handled the result.
            bannerImgs.clear();
            for (int i = 0; i < mList.size(); i++) {
                bannerImgs.add(i, new StoreCreBanModel(mList.get(i).getPaths(), 0));
            }
            // Each photo becomes a type 0 slide, and while fewer than three are picked a type 1
            // camera slide is added at the end. For example, two photos give three slides with the
            // camera last, and three photos give no camera slide.
            if (mList.size() < 3) {
                bannerImgs.add(mList.size(), new StoreCreBanModel(R.mipmap.paizhao, 1));
            }
            mBanner.setImages(bannerImgs);
            mBanner.start();
            // Once images exist, the banner takes the place of the take-photo layout.
            mTakeLayout.setVisibility(View.GONE);
            mBanner.setVisibility(View.VISIBLE);
        }
    }

    private void uploadImg() {
        // A failed upload ends the loop, so nothing is submitted without its photos.
        for (int i = 0; i < mList.size(); i++) {
            if (!uploadOSSUrl(mList.get(i).getPaths(), mList.get(i).getName(), i)) {
                break;
            }
        }
    }

    /**
     * Uploads one file with a blocking call, so it must run off the UI thread, as commitClick
     * arranges. Index i tells whether this is the last image. Only then are all object names
     * joined into the comma-separated URL list and sendStoreAdd is posted to the UI thread,
     * because it touches views. Any client or service error falls through to showUploadFailed and
     * returns false.
     */
    private boolean uploadOSSUrl(String objectPath, String objectName, int i) {
        PutObjectRequest put = new PutObjectRequest(BillionCardConstants.BACKET_NAME, objectName, objectPath);
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                BillionCardConstants.ACCESS_KEY_ID, BillionCardConstants.ACCESS_KEY_SECRET);
        OSSClient oss = new OSSClient(this, BillionCardConstants.ENDPOINT, credentialProvider);
        try {
            oss.putObject(put);
            // Reaching the last index means every earlier upload succeeded, since uploadImg stops
            // at the first false.
            if (i == mList.size() - 1) {
                StringBuilder listStr = new StringBuilder();
                for (int j = 0; j < mList.size(); j++) {
                    listStr.append("https://images.oss.example/" + mList.get(j).getName());
                    // Commas go between entries only, e.g. names a.jpg and b.jpg give the prefix
                    // plus a.jpg, a comma, then the prefix plus b.jpg.
                    listStr.append(j != mList.size() - 1 ? "," : "");
                }
                final String images = listStr.toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendStoreAdd(images);
                    }
                });
            }
            return true;
        } catch (ClientException clientExcepion) {
            clientExcepion.printStackTrace();
        } catch (ServiceException serviceException) {

        }
        // Both exception paths end here.
        showUploadFailed();
        return false;
    }

    /**
     * Slides shown by the banner. The click handler reads a slide's type by position, so this list
     * must match the images last given to mBanner.
     */
    private List<StoreCreBanModel> bannerImgs = new ArrayList<>();

    //轮播图
    private void initBanner() {
        mBanner.setBannerStyle(1);//设置banner样式
        mBanner.setIndicatorGravity(6);//设置指示器位置（当banner模式中有指示器时）
        mBanner.isAutoPlay(true);//设置是否自动轮播（不设置则默认自动）
        mBanner.setViewPagerIsScroll(true);//自动轮播开启时，滑动控制开关。true：可以滑动，false：不可以滑动
        mBanner.setDelayTime(2000);//自动轮播开启时，设置轮播间隔时间
        mBanner.setImageLoader(new StoreImageLoader());
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only the type 1 camera slide reopens the picker; clicks on photo slides do
                // nothing.
                if (bannerImgs.get(position).getType() == 1) {
                    moreImageMethod.setClick(ShopRecomAddActivity.this, mList, imagePicker);
                }
            }
        });
    }

    //拍照选择图片
    @OnClick(R.id.activity_shop_recom_add_take_photo)
    public void takePhotoClick() {
        moreImageMethod.setClick(ShopRecomAddActivity.this, mList, imagePicker);
    }

    //所属类型
    @OnClick(R.id.store_type_item)
    public void storeTypeClick() {
        Intent mIntent = new Intent(ShopRecomAddActivity.this, ShopTypeActivity.class);
        Bundle bundle = new Bundle();
        // The current selection goes along so the tag screen opens with those tags checked.
        bundle.putSerializable(SHOP_TAG_LIST, (Serializable) mTagList);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, TYPE_CODE);
    }

    //区域位置
    @OnClick(R.id.store_place_item)
    public void storeCityClick() {
        ProvinceCitySelect p = new ProvinceCitySelect();
        p.createBottom(this).setSureListener(new ProvinceCitySelect.OnClickListener() {
            @Override
            public void sure(String province, String city, String citysub) {
                // The three parts are joined with no separator.
                mStoreCityTxt.setText(province + city + citysub);
                mStoreCityTxt.setTextColor(Color.parseColor("#333333"));
            }
        }).show();
    }

    //提交
    @OnClick(R.id.activity_shop_add_recom_commit_btn)
    public void commitClick() {
        // uploadOSSUrl blocks on the network, so the uploads run on a new thread rather than the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadImg();
            }
        }).start();
    }

    //附近商家添加
    private void sendStoreAdd(String images) {
        // Runs on the UI thread after the last upload. Tag ids are joined with commas the same way
        // tag names are joined for display.
        StringBuilder tagsStr = new StringBuilder();
        String tagIds = "";
        if (mTagList.size() != 0) {
            Iterator iter = mTagList.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                tagsStr.append(entry.getKey().toString() + ",");
            }
            tagIds = tagsStr.toString().substring(0, tagsStr.toString().length() - 1);
        }
        String name = mStoreNameEdit.getText().toString();
        // The area text chosen in storeCityClick goes into type and is passed as the type argument
        // of the request.
        String type = mStoreCityTxt.getText().toString();
        String address = mAddressEdit.getText().toString();
        String recom = mOwnerNameEdit.getText().toString();//姓名
        String phone1 = mOwnerPhone1Edit.getText().toString();//电话1
        String phone2 = mOwnerPhone2Edit.getText().toString();//电话2
        // All seven text values and at least one image are required; otherwise a generic prompt is
        // shown.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(tagIds) && !TextUtils.isEmpty(type) &&
                !TextUtils.isEmpty(address) && !TextUtils.isEmpty(recom) && !TextUtils.isEmpty(phone1) &&
                !TextUtils.isEmpty(phone2) && mList.size() != 0) {
            // A result of 2 from checkMobilePhone is treated as invalid, and either phone being
            // invalid stops the request.
            if (CheckFormatUtils.checkMobilePhone(mOwnerPhone1Edit.getText().toString()) == 2 ||
                    CheckFormatUtils.checkMobilePhone(mOwnerPhone2Edit.getText().toString()) == 2) {
                ToastUtil.showToast(this, "手机号不合法");
            } else {
                // Both callbacks dismiss the loading state; only success closes the screen.
                showLoading();
                NetworkManager.sendAddRecommendShop(name, images, tagIds, address, type,
                        recom, phone1, phone2, new CommonHttpResponser() {
                            @Override
                            public void onSuccess(String responseData) {
                                dissmissLoading();
                                ToastUtil.showToast(mContext, "提交成功！");
                                finish();
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                                dissmissLoading();
                                ToastUtil.showToast(mContext, "提交失败");
                            }
                        });
            }
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.please_input_info));
        }
    }
}
