/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list, with the tab chosen by the
 * "param" argument and turned into a server state code. onResume, pull-to-refresh and load-more
 * all go through getOrderList, and parseOrderInfoSuc adds each page to mOrderList, the list the
 * adapter also reads, while page and totalPage track paging. Each row's buttons depend on the tab:
 * cancel and confirm-receipt send a state change and reload page 1, and other buttons open detail,
 * refund, logistics or evaluation screens. Paying fetches a pay string, runs the Alipay task on a
 * worker thread and posts the result to mHandler, which shows a toast and finishes the activity.
 * onCreate must set mParam and state before onCreateView builds the adapter, and onResume needs
 * that adapter.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvotix.bottomDialog.BottomDialog;
import com.obvovik.client.R;
import com.obvovik.client.model.PayResult;
import com.obvovik.client.model.order.OrderBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;
import com.obvovik.commonlib.ui.base.BaseFragment;
import com.obvovik.commonlib.ui.dialog.TitleDetailsDialog;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment{

    /**
     * Bundle key under which newInstance stores the tab key and onCreate reads it back.
     */
    private static final String ARG_PARAM = "param";
    /**
     * Tab key, one of "order0" to "order4" by the comparisons below; onCreate reads it once, and
     * setItem compares it again for every bound row.
     */
    private String mParam;
    /**
     * Cached root view, so a second onCreateView returns the same inflated view and skips binding,
     * initView and the permission request.
     */
    private View mView;
    /**
     * State code sent with every list request; it stays null when mParam matches none of the five
     * keys.
     */
    private String state;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_recycler_view_empty_page)
    ImageView mEmptyImg;
    private AllPowerfulAdapter mOrderAdapter;
    /**
     * Intent extra key under which the logistics number is passed to LookLogisticsActivity.
     */
    public static final String  OREDER_NUMBER= "logisticsnumber";
    /**
     * Backing list handed to the adapter; it is only changed in place and then followed by
     * notifyDataSetChanged, so replacing it with a new list would leave the adapter on the old
     * one.
     */
    private List<OrderBean.DataBean.ListBean> mOrderList = new ArrayList<>();
    /**
     * Page index starting at 1; refresh, resume and state changes reset it to 1, load-more raises
     * it, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Taken from data.count of each response and compared with page, so the code treats it as the
     * number of pages.
     */
    private int totalPage;
    public static final String ORDER_INFO = "order info";
    public static final String ORDER_DETAILS = "order_details";
    /**
     * Message.what value that marks an Alipay result posted from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The result can arrive after the fragment has left its activity, and the
                    // steps below need the activity both to show a toast and to finish it.
                    if (getActivity() == null) {
                        break;
                    }
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showToast(getActivity(),"支付成功");
                        getActivity().finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showToast(getActivity(),"支付失败");
                        getActivity().finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * An instance method that ignores its receiver and returns a separate new fragment, with param
     * stored under ARG_PARAM.
     */
    public OrderFragment newInstance(String param) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM,param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated, bound and set up only the first time; later calls return the
        // cached view.
        if (mView == null){
            mView = inflater.inflate(R.layout.common_recycler_view,container,false);

            ButterKnife.bind(this,mView);

            initView();

            // Runs only on that first inflation, after the views are bound.
            requestPermission();
        }
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam stays null, and the equals calls below need it set.
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
        // Maps tab key to server state: order0 to "1", order1 to "2", order2 to "3", order3 to
        // "4", order4 to "8"; for example, "order2" sends state "3" with every list request.
        if (mParam.equals("order0")){
            state = "1";
        }else if (mParam.equals("order1")){
            state = "2";
        }else if (mParam.equals("order2")){
            state = "3";
        }else if (mParam.equals("order3")){
            state = "4";
        }else if (mParam.equals("order4")){
            state = "8";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts again from page 1, so coming back from the detail, refund or pay
        // screens shows fresh data.
        page = 1;
        mOrderList.clear();
        // Notifies at once so the cleared list is shown while the request is still running.
        mOrderAdapter.notifyDataSetChanged();
        getOrderList();
    }
    @SuppressLint("ResourceAsColor")
    private void initView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_gray_F3));

        // Both listeners share page and mOrderList with onResume and getOrderList.
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);

        // The adapter wraps mOrderList itself, so later clear and addAll calls show through it.
        setObligationAdapter(mOrderList);
        setDefaultRefreshCreators();
    }

    /**
     * Static setters on SmartRefreshLayout, so the classic header and footer with 20-size
     * drawables become defaults for the whole process, not only this fragment.
     */
    private static void setDefaultRefreshCreators() {
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                return classicsFooter.setDrawableSize(20);
            }
        });

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {

            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                return classicsHeader.setDrawableSize(20);
            }
        });
    }

    private void setObligationAdapter(final List<OrderBean.DataBean.ListBean> list){
        // The row click callback is left empty; every row's buttons get their own listeners in
        // setItem.
        mOrderAdapter = new AllPowerfulAdapter<OrderBean.DataBean.ListBean>(R.layout.order_item, list,new AllPowerfulAdapter.OnClickListener<OrderBean.DataBean.ListBean>() {
            @Override
            public void setOnClick(BaseViewHolder helper, OrderBean.DataBean.ListBean s, int i) {

            }
        }) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderBean.DataBean.ListBean orderParam) {
                super.convert(helper, orderParam);
                ImageView img = (ImageView)helper.getView(R.id.collect_shop_item_img);
                // Loads the goods image with Glide, tied to the hosting activity.
                Glide.with(getActivity()).load(orderParam.getGoodsdeimg()).into(img);
                helper.setText(R.id.collect_order_item_explain,orderParam.getGoodsname());
                helper.setText(R.id.collect_order_item_model,orderParam.getGoodsdetailsname());
                helper.setText(R.id.collect_order_item_sprice,"¥   "+orderParam.getGoodsprice());
                // Combines goods count and order total into one line of text.
                helper.setText(R.id.collect_order_item_num,"共"+orderParam.getGoodsnumber()+"件商品" +
                        "       合计：¥  "+orderParam.getOrdermoney());
                TextView mTextView1 = helper.getView(R.id.my_order_item_txt);
                TextView mTextView2 = helper.getView(R.id.payment);
                TextView mTextView3 = helper.getView(R.id.apply_for_after_sale);
                RelativeLayout mImg = helper.getView(R.id.order_item_details);

                // Rows are recycled, so each bind sets labels and listeners again for the row's
                // own order.
                setItem(mTextView1,mTextView2,mImg,mTextView3,orderParam);
            }
        };
        mRecyclerView.setAdapter(mOrderAdapter);
    }

    /**
     * Sets the two button labels and the click targets for one row from the tab key; mTextView3 is
     * only changed in the order3 branch.
     */
    private void setItem(TextView mTextView1,TextView mTextView2,RelativeLayout mImg,
                         TextView mTextView3,final OrderBean.DataBean.ListBean orderParam){

        // order0 tab: cancel opens a confirm dialog, pay opens the pay-channel sheet, and the row
        // opens its detail page.
        if (mParam.equals("order0")){
            mTextView1.setText("取消订单");
            mTextView2.setText("付款");
            mTextView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setOrderDialog(orderParam.getOrderid());
                }
            });
            mTextView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPayDialog(orderParam.getOrderid());
                }
            });
            mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(), ExamineOrderActivity.class);
                    mIntent.putExtra(ORDER_INFO,orderParam);
                    mIntent.putExtra(ORDER_DETAILS,"order0");
                    startActivity(mIntent);
                }
            });
        }
        // order1 tab: view opens the detail page, and the refund button opens the service-type
        // screen with the order attached.
        if (mParam.equals("order1")){
            mTextView1.setText("查看订单");
            mTextView2.setText("申请退款");
            mTextView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(), ExamineOrderActivity.class);
                    mIntent.putExtra(ORDER_INFO,orderParam);
                    mIntent.putExtra(ORDER_DETAILS,"order1");
                    startActivity(mIntent);
                }
            });
            mTextView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   Intent mIntent = new Intent(getActivity(), SelectServiceTypeOneActivity.class);
                   mIntent.putExtra(ORDER_INFO,orderParam);
                   startActivity(mIntent);
                }
            });
            mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(), ExamineOrderActivity.class);
                    mIntent.putExtra(ORDER_INFO,orderParam);
                    mIntent.putExtra(ORDER_DETAILS,"order1");
                    startActivity(mIntent);
                }
            });

        }

        // order2 tab: opens logistics by its number, or asks to confirm receipt, which sends state
        // "4".
        if (mParam.equals("order2")){
            mTextView1.setText("查看物流");
            mTextView2.setText("确认收货");
            mTextView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(),LookLogisticsActivity.class);
                    mIntent.putExtra(OREDER_NUMBER,orderParam.getLogisticsnumber());
                    startActivity(mIntent);
                }
            });
            mTextView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmReceiptDialog(orderParam.getOrderid());
                }
            });
            mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(), ExamineOrderActivity.class);
                    mIntent.putExtra(ORDER_INFO,orderParam);
                    mIntent.putExtra(ORDER_DETAILS,"order2");
                    startActivity(mIntent);
                }
            });
        }
        // order3 tab: the third button is hidden, and the two visible buttons open logistics or
        // the evaluation screen.
        if (mParam.equals("order3")){
            mTextView3.setVisibility(View.GONE);
            mTextView1.setText("查看物流");
            mTextView2.setText("评价");
            mTextView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(),SelectServiceTypeOneActivity.class).putExtra(ORDER_INFO,orderParam));
                }
            });
            mTextView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(),LookLogisticsActivity.class);
                    mIntent.putExtra(OREDER_NUMBER,orderParam.getLogisticsnumber());
                    startActivity(mIntent);
                }
            });
            mTextView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   Intent mIntent = new Intent(getActivity(), EvaluateActivity.class);
                   mIntent.putExtra(ORDER_INFO,orderParam);
                   startActivity(mIntent);
                }
            });
            mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(), ExamineOrderActivity.class);
                    mIntent.putExtra(ORDER_INFO,orderParam);
                    mIntent.putExtra(ORDER_DETAILS,"order3");
                    startActivity(mIntent);
                }
            });
        }

        // order4 tab: only the first button and the row get listeners, and the second button just
        // shows its label.
        if (mParam.equals("order4")){
            mTextView1.setText("查看物流");
            mTextView2.setText("已评价");
            mTextView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(),LookLogisticsActivity.class);
                    mIntent.putExtra(OREDER_NUMBER,orderParam.getLogisticsnumber());
                    startActivity(mIntent);
                }
            });
            mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(), ExamineOrderActivity.class);
                    mIntent.putExtra(ORDER_INFO,orderParam);
                    mIntent.putExtra(ORDER_DETAILS,"order4");
                    startActivity(mIntent);
                }
            });
        }

    }


    //刷新
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Same reset as onResume, and it also clears the empty or no-more state of the layout.
            page = 1;
            mOrderList.clear();
            mOrderAdapter.notifyDataSetChanged();
            getOrderList();
            // The refresh animation is finished as soon as the request has been sent, not when it
            // completes.
            mRefreshLayout.finishRefresh();
            // Turns load-more back on after an earlier end-of-list state.
            mRefreshLayout.setNoMoreData(false);
        }
    };
    //加载
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // With page 2 and totalPage 3, page becomes 3 and is requested; with page 3 and
            // totalPage 3 the toast shows and the footer switches to its no-more-data state.
            if (page < totalPage){
                page++;
                getOrderList() ;
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
            }else {
                ToastUtil.showToast(getActivity(),"已经没有更多数据！");
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    };

    /**
     * After the user confirms, sends state "0" for this order, and on success the list reloads
     * from page 1.
     */
    private void setOrderDialog(final String orderid){
        new TitleDetailsDialog(getContext(), getResources().getString(R.string.whether_to_cancel_the_order), new TitleDetailsDialog.OnClickListener()
        {
            @Override
            public void setOnClick() {
                ToastUtil.showToast(getContext(),"取消订单");
                getOrderState("0",orderid);

            }
        }).show();
    }

    /**
     * After the user confirms, sends state "4" for this order, and the list then reloads the same
     * way.
     */
    private void confirmReceiptDialog(final String orderid){
        new TitleDetailsDialog(getContext(), getResources().getString(R.string.confirm_receipt), new TitleDetailsDialog.OnClickListener()
        {
            @Override
            public void setOnClick() {
                ToastUtil.showToast(getContext(),"确认收货");
                getOrderState("4",orderid);

            }
        }).show();
    }
    /**
     * 支付
     */
    private void setPayDialog(final String orderid){
        // Bottom sheet with two channels, "ali" and "wx", both passed to commitOrder; cancel just
        // closes the sheet.
        new BottomDialog(getContext())
                .addItemSheet(R.string.alipay, new BottomDialog.SheetListener()
                {
                    @Override
                    public void setOnSheet(int i) {
                        commitOrder(orderid, "ali");
                    }
                })
                .addItemSheet(R.string.wechat, new BottomDialog.SheetListener()
                {
                    @Override
                    public void setOnSheet(int i) {
                        commitOrder(orderid, "wx");
                    }
                })
                .setCancel(new BottomDialog.SheetListener()
                {
                    @Override
                    public void setOnSheet(int i) {

                    }
                })
                .show();
    }

    /**
     * Fetches the current page for the current state. A failure steps the page back, and the list
     * keeps what it showed before.
     */
    private void getOrderList() {
        // state can be null if mParam matched no tab key.
        NetworkManager.getOrderList(state, page, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                parseOrderInfoSuc(response);
            }

            @Override
            public void onFailed(String responseCode, String responseMsg) {
                // Steps back so the next load-more asks for the same page again; page 1 is never
                // lowered.
                if (page > 1){
                    page--;
                }
            }
        });
    }

    private void parseOrderInfoSuc(String response) {
        // Callers such as getOrderState reset page to 1 without clearing the list, so this clear
        // makes a page-1 result replace the list, not add to it.
        if (page == 1){
            mOrderList.clear();
        }
        OrderBean mOrderBean = new Gson().fromJson(response, OrderBean.class);
        // A count that is not a number makes parseInt throw NumberFormatException before the list
        // is touched.
        totalPage = Integer.parseInt(mOrderBean.getData().getCount());
        mOrderList.addAll(mOrderBean.getData().getList());
        // If the list is still empty after merging, the recycler is hidden and the empty-order
        // image is shown instead; a list with rows shows again.
        if (mOrderList.size() == 0){
            mRecyclerView.setVisibility(View.GONE);
            mEmptyImg.setVisibility(View.VISIBLE);
            mEmptyImg.setImageResource(R.mipmap.order_empty);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyImg.setVisibility(View.GONE);
        }
        mOrderAdapter.notifyDataSetChanged();
        // A count of 0 or 1 turns load-more off; 2 or more turns it on.
        if (totalPage <= 1){
            mRefreshLayout.setEnableLoadMore(false);
        }else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * The token comes from preferences and is "" when none is stored. On success the list is
     * fetched again from page 1 with the current state.
     */
    private void getOrderState(String orderState, String id) {
        // Sends the stored token, the order id and the target state; on failure the list is left
        // as it is.
        NetworkManager.stateChange(PreferencesUtil.getString("token", ""), id, orderState, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                // No clear is needed here because parseOrderInfoSuc clears the list when page is
                // 1.
                page = 1;
                getOrderList();
            }

            @Override
            public void onFailed(String responseCode, String responseMsg) {

            }
        });
    }

    /**
     * 支付
     */
    private void commitOrder(String id, final String payWay){
        // Asks the server to pay an unpaid order through the chosen channel, and on success takes
        // the string in the response's "data" field.
        NetworkManager.toCommitUnpayOrder(id, payWay, new CommonHttpResponser()
        {
            @Override
            public void onSuccess(String response) {
                ToastUtil.logResult("支付接口", response);
                // The "wallet" branch only logs; setPayDialog passes only "ali" or "wx".
                if (payWay.equals("wallet"))
                {
                    ToastUtil.logResult("订单支付", response);
                    return;
                }
                // Stays null when the response is not JSON or has no "data" field, and toAliPay
                // then gets null.
                String surePayinfo = null;
                try {
                    surePayinfo =  new JSONObject(response).getString("data");
                }catch (JSONException e){
                    e.printStackTrace();
                }

                if (payWay.equals("wx")) {
                    // WeChat pay is not handled here
                }
                if (payWay.equals("ali"))
                    toAliPay(surePayinfo);
            }

            @Override
            public void onFailed(String responseCode, String responseMsg) {
                ToastUtil.logError("支付接口", responseCode, responseMsg);
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void toAliPay(String finalOrderParam){
        // Kept in a final local so the anonymous Runnable can read it.
        final String orderInfo = finalOrderParam;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends and returns its result as a map; true
                // asks the SDK to show its loading view.
                PayTask alipay = new PayTask(getActivity());
                Map<String,String> result = alipay.payV2(orderInfo,true);

                // Wraps the result map under SDK_PAY_FLAG so mHandler can read it back as a
                // PayResult.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void requestPermission(){
        // If either permission is missing, both are requested together with code 123, which
        // onRequestPermissionsResult matches.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            },123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For code 123 it returns at the first denied entry; an empty result array, as when the
        // request is cancelled, skips the loop.
        switch (requestCode){
            case 123:
                if (grantResults.length != 0){
                    for (int result : grantResults){
                        if (result == PackageManager.PERMISSION_DENIED){
                            return;
                        }
                    }
                }
                break;
        }
    }
}
