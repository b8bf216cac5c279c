/*
 * Screen for reviewing an ordered item: the user writes text, sets two star ratings and may attach
 * pictures chosen through ImagePicker. The goods id and order id come from the order passed in the
 * intent. On confirm, once the text and both rating labels are checked, a review without pictures
 * is sent immediately. With pictures, a background thread uploads each one to OSS and, after the
 * last succeeds, sends the review with the joined picture addresses. A successful review then
 * triggers an order state change, and the success of that change closes the screen.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.belvotix.moreImageSelected.ImagePicker;
import com.belvotix.moreImageSelected.MoreImageMethod;
import com.belvotix.moreImageSelected.bean.ImageItem;
import com.obvovik.client.R;
import com.obvovik.client.adapter.seek.SelectedImgAdapter;
import com.obvovik.client.model.order.OrderBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.BillionCardConstants;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.ui.widget.ContainsEmojiEditText;
import com.obvovik.commonlib.ui.widget.RatingBar;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivityWithTitle implements
        AdapterView.OnItemClickListener, SelectedImgAdapter.IDeleteSelectedListener {

    @BindView(R.id.activity_select_grid_view)
    GridView mGridView;

    @BindView(R.id.evaluate_content)
    ContainsEmojiEditText mContent;        //评论内容

    private TextView mRightTxt;

    @BindView(R.id.activity_evaluate_value)
    TextView mValue;            //  评分评论

    @BindView(R.id.evaluate_ratingbar)
    RatingBar mRatingBar;

    @BindView(R.id.store_evaluate_value)          //  评论分
    TextView mStoreValue;

    @BindView(R.id.store_evaluate)               //商家评论
    RatingBar mStoreBar;

    private View mView;
    private SelectedImgAdapter mAdapter;
    private List<ImageItem> mList = new ArrayList<>();
    private MoreImageMethod moreImageMethod;
    private ImagePicker imagePicker;
    private String goodsId;      //商品 id
    private String orderId;      //订单 id

    @Override
    protected void loadContentView(ViewGroup container) {
        setTitleText("发表评论");
        mView = LayoutInflater.from(this).inflate(R.layout.activity_evaluate, container, true);
        ButterKnife.bind(this);
        addRightTxt();
        initView();
        moreImageMethod = new MoreImageMethod();
        imagePicker = ImagePicker.getInstance();
        //清空之前选择的图片
        imagePicker.clear();
    }

    private void addRightTxt() {
        mRightTxt = new TextView(this);
        mRightTxt.setText("确定");
        mRightTxt.setTextSize(15);
        mRightTxt.setTextColor(Color.parseColor("#2796f0"));
        mRightTxt.setOnClickListener(this);
        addRightView(mRightTxt, 0);
    }

    private void initView() {
        //接收 从订单页传来的数据  设置id
        OrderBean.DataBean.ListBean bean =
                (OrderBean.DataBean.ListBean) getIntent().getSerializableExtra("order info");
        // Precondition: the intent carries the order under "order info"; if that extra is absent,
        // bean is null and this call throws.
        goodsId = bean.getGoodsid();
        orderId = bean.getOrderid();
        Log.i("jx", "orderid = " + orderId + "    goodsId = " + goodsId);
        //获取用户评论分数
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The label text, not the bar itself, is what onClick checks and uploadSendComment
                // sends as the rating; for example, choosing 4 stars shows and sends "4.0".
                mValue.setText(String.valueOf(ratingCount));
            }
        });
        //获取用户对商家的评价
        mStoreBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                mStoreValue.setText(String.valueOf(ratingCount));
            }
        });
        mGridView.setOnItemClickListener(this);
        // The adapter is built on mList, and upDataList is called after every change to that list.
        mAdapter = new SelectedImgAdapter(mList);
        mGridView.setAdapter(mAdapter);
        // Deletes made in the grid come back to this activity through deleteImg.
        mAdapter.setIDeleteImg(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mRightTxt) {
            // A rating counts as given once its label holds any text, and the rating listeners
            // supply that text.
            if (TextUtils.isEmpty(mContent.getText().toString())) {
                ToastUtil.showToast(EvaluateActivity.this, "请填写评价内容");
            } else if (TextUtils.isEmpty(mValue.getText().toString())) {
                ToastUtil.showToast(EvaluateActivity.this, "请评价服务态度");
            } else if (TextUtils.isEmpty(mStoreValue.getText().toString())) {
                ToastUtil.showToast(EvaluateActivity.this, "请评价商品");
            } else {
                //评论没有图片
                if (mList.size() == 0) {
                    // With no pictures, the picture field is sent as an empty string.
                    uploadSendComment("");
                } else {
                    //有图片 ，上传图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadImg();
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * 点击事件    选择相片
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //请求所需权限
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        }, 1);
        // Hands the tap, along with mList and the picker, to MoreImageMethod; the result of
        // whatever it opens comes back in onActivityResult.
        moreImageMethod.itemClick(this, position, mList, imagePicker);

    }

    //回调  更新能适配器中的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mList is passed in together with the result, and the adapter is then refreshed from
        // mList.
        moreImageMethod.onActivityResult(requestCode, resultCode, data, imagePicker, mList, EvaluateActivity.this);
        mAdapter.upDataList(mList);
    }

    //上传评论
    private void uploadSendComment(String path) {
        // Both ratings go as their label text, the token comes from preferences (empty if none is
        // stored), and path is either a comma-separated list of picture addresses or empty.
        NetworkManager.getSendComment(goodsId, PreferencesUtil.getString("token", ""),
                mContent.getText().toString(), path, mValue.getText().toString(),
                mStoreValue.getText().toString(), orderId, new CommonHttpResponser() {
                    @Override
                    public void onSuccess(String result) {
                        //评价成功  改变 订单状态
                        getOrderState("8");
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                    }
                });
    }

    //上传图片的操作
    private void uploadImg() {
        // A failed upload ends the loop, so no review is sent without its pictures.
        for (int i = 0; i < mList.size(); i++) {
            // Each picture is uploaded under its own name; the index lets uploadOSSUrl tell when
            // it is handling the last one.
            if (!uploadOSSUrl(mList.get(i).getPaths(), mList.get(i).getName(), i)) {
                break;
            }
        }
    }

    /**
     * 上传图片到 OSS服务器
     *
     * @param urlString 本地图片路径
     * @param videoUrl  上传的对象名
     * @param video_id  图片序号
     */
    private boolean uploadOSSUrl(final String urlString, String videoUrl, final int video_id) {
        // The object key is the picture's name, and that same name forms its address in the list
        // built below, so the two must match.
        PutObjectRequest put = new PutObjectRequest(BillionCardConstants.BACKET_NAME,
                // 设置要上传的Object名
                videoUrl,
                // 设置要上传的本地文件路径或Uri
                urlString);
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(BillionCardConstants.ACCESS_KEY_ID, BillionCardConstants.ACCESS_KEY_SECRET);
        OSSClient ossClient = new OSSClient(this, BillionCardConstants.ENDPOINT, credentialProvider);
        try {
            //上传
            ossClient.putObject(put);
            // The review is sent only from the call for the last index, so an earlier failure
            // stops the loop before this point is reached. Example: with pictures a, b and c, the
            // call for index 2 builds the fixed prefix plus a, then b, then c, joined by commas.
            if (video_id == mList.size() - 1) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0; j < mList.size(); j++) {
                    //多张图片地址用逗号隔开再一并传给后台
                    stringBuilder.append("https://images.oss.example/" + mList.get(j).getName());
                    // Adds a comma between items but not after the last one.
                    if (j != mList.size() - 1) {
                        stringBuilder.append(",");
                    }
                }

                uploadSendComment(stringBuilder.toString());
            }
            // Returning true lets uploadImg move on to the next picture.
            return true;
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
        }
        // Either exception falls through to here, and returning false makes uploadImg stop.
        showUploadFailed();
        return false;
    }

    //网络请求改变订单状态
    private void getOrderState(String state) {
        // Called only after the review has been accepted; the screen closes only if this state
        // change also succeeds.
        NetworkManager.stateChange(PreferencesUtil.getString("token", ""),
                orderId, state, new CommonHttpResponser() {
                    @Override
                    public void onSuccess(String result) {
                        finish();
                        Log.i("jx", "onSuccess: 确认收货" + result);

                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Log.i("jx", "onFailed:--- " + code + msg);
                    }
                });
    }


    //删除图片  位置
    @Override
    public void deleteImg(int position) {
        // The same position is removed from mList and from moreImageMethod.images, so the two
        // lists stay in step for later picks.
        mList.remove(position);
        moreImageMethod.images.remove(position);
        mAdapter.upDataList(mList);
    }
}
