/*
 * Shows one coupon list (type 1, 2 or 3) fetched from the server and, for type 1, lets the user
 * pick a coupon to hand back to the calling activity. The type comes from the constructor and is
 * carried across recreation through the saved state, while the order amount arrives in the
 * fragment arguments. On the first onCreateView the layout is inflated and bound, then initView
 * requests the list and succeedResult either shows the empty image for the type or builds the
 * adapter. Picking a coupon compares the order amount with the coupon threshold through
 * compareDouble.
 */
package com.obvovik.client.ui.activity.main.mine.set_favorable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;
import com.obvovik.client.model.mine.AddressBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The suppression is needed because the fragment has a constructor with an argument; the
 * no-argument constructor leaves type at 0, so recreation depends on onSaveInstanceState and
 * onCreate to bring the value back.
 */
@SuppressLint("ValidFragment")
public class AvailableFragment extends Fragment {
    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    //空页面
    @BindView(R.id.common_recycler_view_empty_page)
    ImageView mEmptyPage;
    private View mView;
    /**
     * Collects every coupon received; succeedResult appends to it and the adapter is built over
     * this same list.
     */
    private List<AddressBean.DataBean> mAvailableList = new ArrayList<>();
    /**
     * List kind: 1, 2 or 3 chooses the status sent to the server, the empty image and whether
     * picking is allowed; any other value loads nothing.
     */
    private int type;
    /**
     * Order amount from the arguments; it stays -1 when no arguments are set, which fails the
     * threshold check for any coupon whose threshold is zero or more.
     */
    private double money = -1;
    private AllPowerfulAdapter mMyAdapter;
    //选中优惠券后返回结果所用的key
    public static final String COUPON_CHOOSE = "coupon choose";

    public AvailableFragment() {
    }

    public AvailableFragment(int type) {
        this.type = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putInt("type", type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the constructor value when the key is absent.
        if (savedInstanceState != null) type = savedInstanceState.getInt("type", type);
        //获取到参数，可用优惠券要以此为判断标准
        Bundle bundle = getArguments();
        if (bundle != null) money = bundle.getDouble("order_money");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and loaded only once per fragment instance; when the
        // activity replaces this fragment and later shows it again, the cached view is returned
        // and no new request is made.
        if (mView == null) {
            mView = inflater.inflate(R.layout.common_recycler_view, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }
        return mView;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        // The status sent to the server is the type as a string, e.g. type 2 requests "2".
        if (type == 1) getAvailbleList("1");
        if (type == 2) getAvailbleList("2");
        if (type == 3) getAvailbleList("3");
    }

    private void getAvailbleList(String status) {
        NetworkManager.myCoupons(status, new CommonHttpResponser() {
            @Override
            public void onSuccess(String result) {
                succeedResult(result);
            }

            @Override
            public void onFailed(String errorCode, String msg) {

            }
        });
    }

    private void succeedResult(String result) {
        // The response JSON is parsed into AddressBean and its data appended before the empty
        // check, which looks only at this response's items, not the accumulated total.
        AddressBean mAddressBean = new Gson().fromJson(result, AddressBean.class);
        mAvailableList.addAll(mAddressBean.getData());
        if (mAddressBean.getData().size() == 0) {
            mEmptyPage.setVisibility(View.VISIBLE);
            // Types 1 and 2 have their own empty images; any other type, including 3, takes the
            // last one.
            if (type == 1) {
                mEmptyPage.setImageResource(R.mipmap.mine_icon_wu);
            } else if (type == 2) {
                mEmptyPage.setImageResource(R.mipmap.mine_icon_yishiyong);
            } else {
                mEmptyPage.setImageResource(R.mipmap.mine_icon_guoqi);
            }
        } else {
            setMyAdapter(mAvailableList);
        }
    }

    /**
     * The parameter shadows the field, though when called from succeedResult both are the same
     * list.
     */
    private void setMyAdapter(final List<AddressBean.DataBean> mAvailableList) {
        mMyAdapter = new AllPowerfulAdapter<AddressBean.DataBean>(R.layout.fragment_available, mAvailableList,
                (holder, bean, position) -> {
                    // couponsachieve must be a numeric string, otherwise Double.parseDouble throws
                    // NumberFormatException.
                    double couponsAchieve = Double.parseDouble(mAvailableList.get(position).getCouponsachieve());
                    if (type == 1) {
                        // Only type 1 returns a coupon, and only when the order amount reaches the
                        // threshold: money 100 against "80" gives compareDouble 1, so the coupon
                        // is stored under COUPON_CHOOSE and the activity finishes with RESULT_OK;
                        // money -0.01 against "0" gives -1 and nothing happens.
                        if (compareDouble(money, couponsAchieve) >= 0) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The cast needs DataBean to implement Serializable, or it throws
                            // ClassCastException at run time.
                            bundle.putSerializable(COUPON_CHOOSE, (Serializable) mAvailableList.get(position));
                            intent.putExtras(bundle);
                            getActivity().setResult(Activity.RESULT_OK,intent);
                            getActivity().finish();
                        }
                    }
                }) {
            @Override
            protected void convert(BaseViewHolder helper, AddressBean.DataBean item) {
                super.convert(helper, item);
                helper.setText(R.id.fragment_available_money, item.getCouponsmoney());
                helper.setText(R.id.fragment_available_discount_coupon, item.getCouponsname());
                helper.setText(R.id.fragment_available_achieve, "满" + item.getCouponsachieve() + "元使用");
                ImageView imageView = helper.getView(R.id.fragment_available_img);
                // State "1", "2" or "3" picks the image; any other value leaves the ImageView as
                // it is.
                if (item.getUsercouponsstate().equals("1")) {
                    imageView.setImageResource(R.mipmap.mine_icon_youhuijuan);
                } else if (item.getUsercouponsstate().equals("2")) {
                    imageView.setImageResource(R.mipmap.mine_icon_youhuijuan_yishiyong);
                } else if (item.getUsercouponsstate().equals("3")) {
                    imageView.setImageResource(R.mipmap.mine_icon_youhuijuan_yiguoqi);
                }
            }
        };
        mRecyclerView.setAdapter(mMyAdapter);

    }

    /**
     * 精确比较两个double
     *
     * @param d1
     * @param d2
     * @return 若相等则返回0，若小于则返回-1，大于则返回1
     */
    private int compareDouble(double d1, double d2) {
        // Each double becomes a BigDecimal holding its exact binary value; compareTo ignores
        // scale, so 100.0 and 100 compare equal and give 0.
        BigDecimal bg1 = new BigDecimal(d1);
        BigDecimal bg2 = new BigDecimal(d2);
        if (bg1.compareTo(bg2) < 0) {
            return -1;
        } else if (bg1.compareTo(bg2) == 0) {
            return 0;
        }
        return 1;
    }
}
