/*
 * Lets the user file an after-sale refund request for one order item. It shows the item passed in
 * the launching intent, collects a goods-received state and a refund reason through two bottom
 * dialogs, and gathers pictures through a grid backed by mList. Tapping the added title-bar text
 * starts a background thread that uploads each picture to OSS in list order. After the last upload
 * succeeds, or straight away when there are no pictures, it sends the refund request with the
 * joined picture addresses. The dialogs store the choices in statusGood and refundReason, but the
 * request sends the texts shown in mStateGoodTxt and mRefundReasonTxt.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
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
import com.obvovik.commonlib.ui.dialog.ButtomDialogView;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后申请
 */
public class SelectServiceTypeTwoActivity extends BaseActivityWithTitle implements AdapterView.OnItemClickListener, SelectedImgAdapter.IDeleteSelectedListener {
    @BindView(R.id.state_good_txt)
    TextView mStateGoodTxt;
    @BindView(R.id.activity_select_service_type_txt_refund_reason)
    TextView mRefundReasonTxt;
    @BindView(R.id.collect_shop_item_img)
    ImageView mGoodsImg;
    @BindView(R.id.collect_order_item_explain)
    TextView mGoodsExplain;
    @BindView(R.id.goodes_details_name)
    TextView mDetailsName;
    @BindView(R.id.goods_prices)
    TextView mGoodsPrices;
    @BindView(R.id.ordermoney)
    TextView mOrderMoney;
    @BindView(R.id.activity_select_grid_view)
    GridView mGridView;
    @BindView(R.id.supplement)
    EditText mSupplement;


    /**
     * Read from the "order_parm" intent extra in initView; the displayed item and the request's
     * order id both come from it.
     */
    private OrderBean.DataBean.ListBean orderParam;
    private TextView mRightTxt;
    private SelectedImgAdapter mAdapter;

    /**
     * Pictures chosen through the picker helper; the adapter, the upload loop and the address
     * joining all read this same list, and an item's index decides when the request is sent.
     */
    private List<ImageItem> mList = new ArrayList<>();
    /**
     * 0 until a choice is made, then 1 for not received or 2 for received; the dialog treats 0
     * like 1 when pre-checking boxes.
     */
    private int statusGood = 0; //状态
    /**
     * 0 until chosen, then 1 to 4 in the order of the dialog rows; 0 and 1 both pre-check the
     * first box.
     */
    private int refundReason = 0;//退款原因
    /**
     * Taken from the "refund_type" intent extra and passed unchanged to the request.
     */
    private String refundType;

    private MoreImageMethod moreImageMethod;
    private ImagePicker imagePicker;

    /**
     * Order matters: the layout must be inflated into parent before ButterKnife.bind can find the
     * views, and initView reads the bound views. imagePicker.clear() is called once here, before
     * any picture is picked on this screen.
     */
    @Override
    protected void loadContentView(ViewGroup parent) {
        setTitleText("选择服务类型");
        LayoutInflater.from(this).inflate(R.layout.activity_select_service_type_two, parent, true);
        ButterKnife.bind(this);
        initView();
        addRightTxt();
        moreImageMethod = new MoreImageMethod();
        imagePicker = ImagePicker.getInstance();
        imagePicker.clear();

    }

    /**
     * The text registers this activity as its click listener, so taps reach onClick, which
     * compares the view against mRightTxt.
     */
    private void addRightTxt() {
        mRightTxt = new TextView(this);
        mRightTxt.setText("提交");
        mRightTxt.setTextColor(Color.parseColor("#2796f0"));
        mRightTxt.setTextSize(18);
        mRightTxt.setOnClickListener(this);
        addRightView(mRightTxt, 0);
    }

    private void initView() {
        // A missing extra leaves orderParam null, and the first getter below then throws
        // NullPointerException.
        orderParam = (OrderBean.DataBean.ListBean) getIntent().getSerializableExtra("order_parm");
        refundType = getIntent().getStringExtra("refund_type");    //退款类型

        Glide.with(this).load(orderParam.getGoodsdeimg()).into(mGoodsImg);
        mGoodsExplain.setText(orderParam.getGoodsname());
        mDetailsName.setText(orderParam.getGoodsdetailsname());
        mGoodsPrices.setText("¥  " + orderParam.getGoodsprice());
        mOrderMoney.setText("¥ " + orderParam.getOrdermoney());

        mGridView.setOnItemClickListener(this);
        // The adapter is built on mList itself, and the activity listens for both grid taps and
        // delete requests.
        mAdapter = new SelectedImgAdapter(mList);
        mGridView.setAdapter(mAdapter);
        mAdapter.setIDeleteImg(this);
    }

    /**
     * Each tap builds a new bottom dialog; the listener fills in its rows when the dialog calls
     * setOnClick with itself.
     */
    @OnClick(R.id.state_of_goods)
    public void stateGoodClick() {
        ButtomDialogView dialogView = new ButtomDialogView(SelectServiceTypeTwoActivity.this, R.layout.state_of_good_item, true, true);
        dialogView.setOnTxtClickListener(onGoodTxtClickListener);
        dialogView.show();
    }

    private ButtomDialogView.OnTxtClickListener onGoodTxtClickListener = new ButtomDialogView.OnTxtClickListener() {
        @Override
        public void setOnClick(final Dialog dialog) {
            RelativeLayout mStateOfGoodOne = (RelativeLayout) dialog.findViewById(R.id.not_yet_received_the_goods);
            RelativeLayout mStateOfGoodTwo = (RelativeLayout) dialog.findViewById(R.id.have_received_the_goods);
            CheckBox mCheckBoxOne = (CheckBox) dialog.findViewById(R.id.not_yet_received_the_goods_check_box);
            CheckBox mCheckBoxTwo = (CheckBox) dialog.findViewById(R.id.have_received_the_goods_check_box);

            // Pre-checks the box for the current state, so reopening the dialog shows the last
            // choice.
            if (statusGood == 2) {
                mCheckBoxTwo.setChecked(true);
                mCheckBoxOne.setChecked(false);
            } else {
                mCheckBoxTwo.setChecked(false);
                mCheckBoxOne.setChecked(true);
            }

            // Choosing a row updates both the shown text, which the request sends, and statusGood,
            // which only drives the pre-checked box.
            mStateOfGoodOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mStateGoodTxt.setText("未收到货");
                    statusGood = 1;
                }
            });


            mStateOfGoodTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateGoodTxt.setText("已收到货");
                    statusGood = 2;
                    dialog.dismiss();
                }
            });
        }
    };

    @OnClick(R.id.a_refund_reason)
    public void refundReasonClick() {
        ButtomDialogView dialogView = new ButtomDialogView(SelectServiceTypeTwoActivity.this, R.layout.a_refund_reason_item, true, true);
        dialogView.setOnTxtClickListener(onRefundTxtClickListener);
        dialogView.show();
    }

    private ButtomDialogView.OnTxtClickListener onRefundTxtClickListener = new ButtomDialogView.OnTxtClickListener() {
        @Override
        public void setOnClick(final Dialog dialog) {
            RelativeLayout mGoodTxtOne = (RelativeLayout) dialog.findViewById(R.id.not_yet_arrived_the_express);
            RelativeLayout mGoodTxtTwo = (RelativeLayout) dialog.findViewById(R.id.not_follow_time_contract);
            RelativeLayout mGoodTxtThree = (RelativeLayout) dialog.findViewById(R.id.empty_parcel_or_lose_goods);
            RelativeLayout mGoodTxtFour = (RelativeLayout) dialog.findViewById(R.id.other_refund_reason);
            CheckBox mCheckBoxOne = (CheckBox) dialog.findViewById(R.id.not_yet_arrived_the_express_check_box);
            CheckBox mCheckBoxTwo = (CheckBox) dialog.findViewById(R.id.not_follow_time_contract_check_box);
            CheckBox mCheckBoxThree = (CheckBox) dialog.findViewById(R.id.empty_parcel_or_lose_goods_check_box);
            CheckBox mCheckBoxFour = (CheckBox) dialog.findViewById(R.id.other_refund_reason_check_box);

            // For example, after "空包裹/少货" is chosen, refundReason is 3, so only the third box is
            // checked the next time the dialog opens.
            if (refundReason == 4) {
                mCheckBoxOne.setChecked(false);
                mCheckBoxTwo.setChecked(false);
                mCheckBoxThree.setChecked(false);
                mCheckBoxFour.setChecked(true);
            } else if (refundReason == 3) {
                mCheckBoxOne.setChecked(false);
                mCheckBoxTwo.setChecked(false);
                mCheckBoxThree.setChecked(true);
                mCheckBoxFour.setChecked(false);
            } else if (refundReason == 2) {
                mCheckBoxOne.setChecked(false);
                mCheckBoxTwo.setChecked(true);
                mCheckBoxThree.setChecked(false);
                mCheckBoxFour.setChecked(false);
            } else {
                mCheckBoxOne.setChecked(true);
                mCheckBoxTwo.setChecked(false);
                mCheckBoxThree.setChecked(false);
                mCheckBoxFour.setChecked(false);
            }

            // As with the goods state, the request later sends mRefundReasonTxt's text, not this
            // number.
            mGoodTxtOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mRefundReasonTxt.setText("快递一直未到");
                    refundReason = 1;
                }
            });

            mGoodTxtTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mRefundReasonTxt.setText("未按照时间约定");
                    refundReason = 2;
                }
            });

            mGoodTxtThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mRefundReasonTxt.setText("空包裹/少货");
                    refundReason = 3;
                }
            });

            mGoodTxtFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mRefundReasonTxt.setText("其他");
                    refundReason = 4;
                }
            });

        }
    };

    /**
     * Calls super first so the base class still handles its own clicks; only the submit text
     * starts the upload. The upload runs on a new thread because putObject is synchronous. The
     * loading view is shown before the thread starts and hidden by the request callbacks.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mRightTxt) {
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadImg();
                }
            }).start();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Asks for storage and camera permissions with request code 1, then passes the tapped
        // position and mList to the picker helper.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        moreImageMethod.itemClick(SelectServiceTypeTwoActivity.this, position, mList, imagePicker);    //多图选择器操作
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the picker helper handles the result with mList, the adapter is refreshed from the
        // same list.
        super.onActivityResult(requestCode, resultCode, data);
        moreImageMethod.onActivityResult(requestCode,resultCode,data,imagePicker,mList,SelectServiceTypeTwoActivity.this);
        mAdapter.upDataList(mList);
    }

    @Override
    public void deleteImg(int position) {
    }

    /**
     * Runs on the worker thread started in onClick. With no pictures, the request goes out at once
     * with an empty picture string. Otherwise uploads run in list order, and the last successful
     * one sends the request.
     */
    private void uploadImg() {
        if (mList.size() == 0){
            uplaodData("");
        }else {
            for (int i = 0; i < mList.size(); i++) {
                // A failed upload ends the loop, so no refund is sent without its pictures.
                if (!uploadOSSUrl(mList.get(i).getPaths(), mList.get(i).getName(), i)) {
                    break;
                }
            }
        }

    }


    /**
     * Uploads one file from its local path url under the key name; t is the file's index in mList,
     * and each call builds a new client. Only the call for the last index joins the addresses and
     * sends the request. With three pictures, calls 0 and 1 upload and return true, and call 2
     * uploads and then submits. Either OSS exception skips the submit, calls showUploadFailed and
     * returns false, which stops the loop in uploadImg.
     */
    private boolean uploadOSSUrl(String url, String name, final int t) {
        PutObjectRequest put = new PutObjectRequest(BillionCardConstants.BACKET_NAME, name, url);
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(BillionCardConstants.ACCESS_KEY_ID,
                BillionCardConstants.ACCESS_KEY_SECRET);
        try {
            OSS oss = new OSSClient(SelectServiceTypeTwoActivity.this, BillionCardConstants.ENDPOINT, credentialProvider);
            oss.putObject(put);
            if (t != mList.size() - 1) {
                return true;
            }
            //拼接图片地址
            StringBuilder orderStringBuilder = new StringBuilder();
            // Each address is a fixed prefix plus the item's name, joined with commas and no
            // trailing comma; names a.jpg and b.jpg give two addresses separated by one comma.
            for (int i = 0; i < mList.size(); i++) {
                orderStringBuilder.append("https://oss-bucket.example/" + mList.get(i).getName());
                if (i != mList.size() - 1) {
                    orderStringBuilder.append(",");
                }
            }
            uplaodData(orderStringBuilder.toString());
            return true;
        } catch (ClientException e) {
            // 本地异常，如网络异常等
            e.printStackTrace();
        } catch (ServiceException e) {
        }
        showUploadFailed();
        return false;
    }


    /**
     * Sends the refund with the saved token ("" when none is stored), the order id, the shown
     * reason and goods-state texts, the joined addresses, the supplement text and the refund type.
     * On success it hides the loading view, shows a toast and closes the screen. On failure it
     * only hides the loading view, so the form stays filled and a new tap re-uploads every
     * picture.
     */
    private void uplaodData(String struImg) {
        NetworkManager.orderTuiKuan(PreferencesUtil.getString("token", ""),
                orderParam.getOrderid(),
                mRefundReasonTxt.getText().toString(),
                struImg,
                mSupplement.getText().toString(), //补充描述
                mStateGoodTxt.getText().toString(),  //收货状态
                refundType,
                new CommonHttpResponser() {
                    @Override
                    public void onSuccess(String successMsg) {
                        dissmissLoading();
                        ToastUtil.showToast(SelectServiceTypeTwoActivity.this, "提交成功");
                        finish();
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        dissmissLoading();
                    }
                });
    }


}
