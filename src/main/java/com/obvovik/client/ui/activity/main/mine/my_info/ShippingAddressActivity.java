/*
 * Screen for entering a shipping address, either a new one or an existing one loaded for editing.
 * When the intent carries an address_id, the stored address is fetched and filled into the form.
 * The province, city and county come either from a bottom picker or from that fetched data, and
 * they are kept in fields alongside the text inputs. The title-bar confirm text validates the
 * form, then sends either an update that carries the id or a new address, and closes the screen
 * when the server reports success.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvotix.provinceCitySelect.ProvinceCitySelect;
import com.obvovik.client.R;
import com.obvovik.client.model.mine.MineBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.CheckFormatUtils;
import com.obvovik.commonlib.utils.ToastUtil;

public class ShippingAddressActivity extends BaseActivityWithTitle {
    private TextView mRightTxt;

    @BindView(R.id.activity_shipping_address_area_txt)
    TextView mAddressAreaTxt;          //地区显示

    @BindView(R.id.activity_ship_address_details)
    EditText mEditDetails;             //   具体地址

    @BindView(R.id.activity_ship_address_receiver)
    EditText mReceiver;              //收货人姓名

    @BindView(R.id.activity_ship_address_tel)
    EditText mTel;                 //电话

    /**
     * Area parts sent to the server; they stay null until the picker or succeedResult sets them.
     */
    private String provinces;
    private String city;
    private String county;
    //定义 addressId 便于回显
    private String addressId;

    @Override
    protected void loadContentView(ViewGroup container) {
        // ButterKnife.bind must follow the inflate so the annotated views exist, and initView must
        // follow bind because the load it may start fills those views.
        setTitleText("管理收货地址");
        LayoutInflater.from(this).inflate(R.layout.activity_shipping_address, container, true);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        addRightTxt();
        //有ID  是由 回显 地址 跳过来的     没有 是 添加新地址  流程一致
        if (getIntent().getStringExtra("address_id")!=null) {
            addressId = getIntent().getStringExtra("address_id");
            getAddressInfo();
        }
    }

    //选择地址
    @OnClick(R.id.activity_shipping_address_area)
    public void addressAreaClick() {
        ProvinceCitySelect seelctArea = new ProvinceCitySelect();
        seelctArea.createBottom(ShippingAddressActivity.this)
                .setSureListener(new ProvinceCitySelect.OnClickListener() {
                    @Override
                    public void sure(String province, String city, String county) {
                        provinces = province;
                        // The callback's city and county parameters shadow the fields, so the
                        // outer instance is named explicitly to store them.
                        ShippingAddressActivity.this.city = city;
                        ShippingAddressActivity.this.county = county;
                        //拼接选择的三级地址 显示 用户选择
                        mAddressAreaTxt.setText(provinces + city + county);
                    }
                }).show();
    }

    private void addRightTxt() {
        mRightTxt = new TextView(this);
        mRightTxt.setText("确定");
        mRightTxt.setTextColor(getResources().getColor(R.color.color_blue_27));
        mRightTxt.setTextSize(15);
        // The activity itself is the listener, and onClick tells this view apart from others by
        // identity.
        mRightTxt.setOnClickListener(this);
        addRightView(mRightTxt,0);
    }

    //添加保存地址信息
    private void addAddress() {
        // Text is read from the inputs at the moment of the call, after onClick has checked that
        // none is empty.
        NetworkManager.addAddress(provinces, city, county, mEditDetails.getText().toString(),
                mReceiver.getText().toString(), mTel.getText().toString(), new CommonHttpResponser() {
                    @Override
                    public void onSuccess(String result) {
                        // Success closes the screen; on failure only a toast is shown, so the form
                        // stays filled and the user can press confirm again.
                        finish();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.showToast(ShippingAddressActivity.this, "保存失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // super receives every click first; only a click on mRightTxt leads to a submission.
        super.onClick(v);
        if (v == mRightTxt) {
            // Checks run in order and stop at the first failure: any empty input shows one toast,
            // then a result of 2 from checkMobilePhone blocks submission, and only after both pass
            // is a request made. The area check reads the displayed text rather than the three
            // area fields.
            if (TextUtils.isEmpty(mReceiver.getText().toString())
                    || TextUtils.isEmpty(mTel.getText().toString())
                    || TextUtils.isEmpty(mAddressAreaTxt.getText().toString())
                    || TextUtils.isEmpty(mEditDetails.getText().toString())) {
                ToastUtil.showToast(ShippingAddressActivity.this, "请输入完整信息");
            } else if (CheckFormatUtils.checkMobilePhone(mTel.getText().toString()) == 2) {
                ToastUtil.showToast(ShippingAddressActivity.this, "手机号不合法");
            } else {
                //有ID  是由 回显 地址 跳过来的  没有是 添加新地址  流程一致
                if (getIntent().getStringExtra("address_id")!=null) {
                    confirmFinishAddress();
                }
                else {addAddress();}
            }
        }
    }

    //获取 用户填写过 的地址
    private void getAddressInfo() {
        // The saved address arrives asynchronously; a failed request leaves the form as it is.
        NetworkManager.confirmAddress(addressId,new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                succeedResult(result);
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

    //数据回调
    private void succeedResult(String result) {
        // Gson maps the JSON response onto MineBean, whose data part carries the receiver, phone,
        // the three area parts and the detail.
        MineBean bean = new Gson().fromJson(result, MineBean.class);
        //显示收件人
        mReceiver.setText(bean.getData().getReceiver());
        //显示 电话
        mTel.setText(bean.getData().getTel());
        //保存已有的省市区，未重新选择时提交原地址
        provinces = bean.getData().getProvinces();
        city = bean.getData().getCity();
        county = bean.getData().getCounty();
        //显示城市
        mAddressAreaTxt.setText(bean.getData().getProvinces() + bean.getData().getCity() + bean.getData().getCounty());
        //显示详情地址
        mEditDetails.setText(bean.getData().getDetail());
    }

    /**
     * 完成更新地址信息
     */
    private void confirmFinishAddress() {
        // Sends the same payload as addAddress plus addressId, which identifies the address being
        // edited.
        NetworkManager.confirmFinishAddress(provinces, city, county, mEditDetails.getText().toString(),
                mReceiver.getText().toString(), mTel.getText().toString(),
                addressId, new CommonHttpResponser() {
                    @Override
                    public void onSuccess(String result) {
                        finish();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.showToast(ShippingAddressActivity.this, "保存失败");
                    }
                });
    }


}
