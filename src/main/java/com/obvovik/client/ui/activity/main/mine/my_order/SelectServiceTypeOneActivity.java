/*
 * Shows the goods from the order passed in by OrderFragment and lets the user choose a refund or a
 * return of goods. Either choice opens SelectServiceTypeTwoActivity with the same order and a type
 * code.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.order.OrderBean;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;

public class SelectServiceTypeOneActivity extends BaseActivityWithTitle {

    /**
     * Extra keys read by SelectServiceTypeTwoActivity: the refund type code and the order.
     */
    public static final String REFUND_TYPE= "refund_type";
    public static final String ORDERPARM = "order_parm";
    @BindView(R.id.collect_shop_item_img)
    ImageView mGoodsImg;
    @BindView(R.id.collect_order_item_explain)
    TextView mGoodsExplain;
    @BindView(R.id.goodes_details_name)
    TextView mDetailsName;
    @BindView(R.id.goods_prices)
    TextView mGoodsPrices;
    private OrderBean.DataBean.ListBean orderParam;
    /**
     * Content is inflated into rootView before ButterKnife.bind, since binding looks up views that
     * must already exist.
     */
    @Override
    protected void loadContentView(ViewGroup rootView) {
        setTitleText("选择服务类型");
        LayoutInflater.from(this).inflate(R.layout.activity_select_service_type,rootView,true);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // The order must be in the intent under ORDER_INFO; without it this returns null and the
        // next line throws NullPointerException.
        orderParam = (OrderBean.DataBean.ListBean)getIntent().getSerializableExtra(OrderFragment.ORDER_INFO);
        Glide.with(this).load(orderParam.getGoodsdeimg()).into(mGoodsImg);
        mGoodsExplain.setText(orderParam.getGoodsname());
        mDetailsName.setText(orderParam.getGoodsdetailsname());
        mGoodsPrices.setText("¥  "+orderParam.getGoodsprice());
    }

    /**
     * Refund only: type code "1".
     */
    @OnClick(R.id.apply_for_refund)
    public void RefundClick(){
        Intent mIntent = new Intent(this, SelectServiceTypeTwoActivity.class);
        mIntent.putExtra(ORDERPARM, orderParam);
        mIntent.putExtra(REFUND_TYPE,"1");
        startActivity(mIntent);
    }

    /**
     * Return of goods: type code "2", with the same order extra.
     */
    @OnClick(R.id.apply_for_return_of_goods)
    public void TuiHuoClick(){
        Intent mIntent = new Intent(this, SelectServiceTypeTwoActivity.class);
        mIntent.putExtra(ORDERPARM, orderParam);
        mIntent.putExtra(REFUND_TYPE,"2");
        startActivity(mIntent);
    }

}
