/*
 * Lists the user's shipping addresses, lets the user select, delete or edit one, and returns the
 * chosen address to the caller. Every onResume, and every successful select or delete, calls
 * getAddressInfo. That method empties the list, fetches the addresses from the server and builds a
 * new adapter. While parsing, the row whose state is "1" fills address, addressId and reciverTel.
 * Tapping the confirm text on the right puts those three values into the result intent under the
 * ADDRESS_* keys and finishes the activity.
 */
package com.obvovik.client.ui.activity.main.mine.my_info;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.model.mine.AddressBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivityWithTitle {
    /**
     * Extra keys the caller reads from the result intent after RESULT_OK.
     */
    public static final String ADDRESS_DETAILS = "address_details";
    public static final String ADDRESS_ID = "address_id";
    public static final String ADDRESS_TEL = "address_tel";
    @BindView(R.id.activity_address_recycler_view)
    RecyclerView mRecyclerView;

    private TextView mRightTxt;
    private List<AddressBean.DataBean> mAddressList = new ArrayList<>();
    private AllPowerfulAdapter mAdapter;
    /**
     * These stay null until a response contains a row with state "1". They are not reset between
     * loads, so a later load without such a row keeps the earlier values.
     */
    private String address;
    private String addressId;
    private String reciverTel;

    @Override
    protected void loadContentView(ViewGroup parent) {
        setTitleText("地址");
        LayoutInflater.from(this).inflate(R.layout.activity_address, parent, true);
        // Binding must come after inflating into parent, because ButterKnife looks the views up in
        // the activity's content.
        ButterKnife.bind(this);
        addRightTxt();
        initView();
    }

    private void addRightTxt() {
        mRightTxt = new TextView(this);
        mRightTxt.setText("确认");
        mRightTxt.setTextColor(Color.parseColor("#2796f0"));
        // The activity itself handles this click; onClick below compares the clicked view with
        // mRightTxt.
        mRightTxt.setOnClickListener(this);
        addRightView(mRightTxt, 0);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAddressList.clear();
        getAddressInfo();
    }

    private void getAddressInfo() {
        // Empty the list and redraw first, so old rows are not shown while the request runs.
        mAddressList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        showLoading();
        NetworkManager.getPersonalAddress(new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                // The loading indicator is hidden on both the success and the failure path.
                dissmissLoading();
                succeedResult(response);
            }

            @Override
            public void onFailed(String code, String msg) {
                dissmissLoading();
            }
        });
    }

    private void succeedResult(String response) {
        // An empty body returns early, leaving the list empty from the clear in getAddressInfo.
        if (response == null || response.length() == 0) {
            return;
        }
        AddressBean mAddressBean = new Gson().fromJson(response, AddressBean.class);
        mAddressList.addAll(mAddressBean.getData());
        // Remember the address whose state is "1" (the currently selected one)
        for (int i = 0; i < mAddressBean.getData().size(); i++) {
            if (mAddressBean.getData().get(i).getState().equals("1")) {
                address = mAddressBean.getData().get(i).getDetailed();
                reciverTel = mAddressBean.getData().get(i).getReceiver() + "   " + mAddressBean.getData().get(i).getTel();
                addressId = mAddressBean.getData().get(i).getAddressid();
            }
        }
        // A new adapter is built on every load over the same mAddressList, so mAdapter always
        // refers to the one attached to the list, which selectedAddress's failure path redraws.
        setMyAdapter(mAddressList);
    }

    private void setMyAdapter(List<AddressBean.DataBean> list) {
        mAdapter = new AllPowerfulAdapter<AddressBean.DataBean>(R.layout.address_recycler_view_item, list) {
            @Override
            protected void convert(BaseViewHolder holder, AddressBean.DataBean dataBean) {
                super.convert(holder, dataBean);
                holder.setText(R.id.activity_address_name, dataBean.getReceiver());
                holder.setText(R.id.activity_address_street, dataBean.getDetailed());
                holder.setText(R.id.activity_address_mobile, dataBean.getTel());
                // Declared final so the click listener below can change this row's icon.
                final ImageView mSelected = holder.getView(R.id.activity_address_selected_img);
                mSelected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon changes at once. A successful select reloads the list, and a
                        // failed one only redraws, so the icon goes back to what the row's state
                        // says.
                        mSelected.setImageResource(R.mipmap.icon_tuikuan_hong);
                        selectedAddress(dataBean.getAddressid());

                    }
                });
                // The icon follows the row's state on every bind, so recycled holders never keep
                // another row's image.
                if (dataBean.getState().equals("1")) {
                    mSelected.setImageResource(R.mipmap.icon_tuikuan_hong);
                } else {
                    mSelected.setImageResource(R.mipmap.icon_tuikuan_hui);
                }

                holder.setOnClickListener(R.id.activity_address_deleted, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(getApplicationContext(), "删除成功");
                        deleteAddress(dataBean.getAddressid());
                    }
                });

                holder.setOnClickListener(R.id.address_recycler_view_item_compile, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), ShippingAddressActivity.class);
                        // Opens the edit screen with this row's id under address_id; the add
                        // button below opens the same screen with no extra.
                        intent.putExtra("address_id", dataBean.getAddressid());
                        startActivity(intent);

                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Starts ShippingAddressActivity without an address_id, unlike the edit button in each row.
     */
    @OnClick(R.id.activity_address_shipping_address)
    public void shippingAddressClick() {
        startActivity(new Intent(this, ShippingAddressActivity.class));
    }

    private void deleteAddress(String addressId) {
        NetworkManager.deleteAddress(addressId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                // Reload after a delete so the removed row leaves the list.
                getAddressInfo();
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    private void selectedAddress(String addressId) {
        NetworkManager.selectedAddress(addressId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                getAddressInfo();
            }

            @Override
            public void onFailed(String code, String msg) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other views go only to the base class. If no load has found a row with state "1", the
        // three values are returned as null.
        if (v == mRightTxt) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(ADDRESS_DETAILS, address);
            bundle.putString(ADDRESS_ID, addressId);
            bundle.putString(ADDRESS_TEL, reciverTel);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            this.finish();
        }

    }


}
