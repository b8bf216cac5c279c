/*
 * A bottom sheet for choosing one format of a goods item and a purchase count, then opening the
 * order confirmation screen with both. Callers pass the goods to initData, which fetches its
 * formats; parseInfoSuc fills mLableList, shows the format names as labels and selects the first
 * one. Views are looked up in onCreate, which runs on the first show, so response handling depends
 * on the dialog having been shown. index, lableId and invenNum track the selected format. countTxt
 * holds the count, which the plus and minus buttons keep between 1 and that format's stock.
 */
package com.obvovik.client.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsDetailBean;
import com.obvovik.client.model.goods.GoodsFormatBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.mall.OrderComfirmActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.widget.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class SpecificationDialog extends Dialog implements View.OnClickListener {

    /**
     * Bundle keys under which commit stores the count as a string and the goods and format as
     * Serializable values.
     */
    public static final String GOODS_BUY_COUNT = "to buy goods count";
    public static final String GOODS_BUY_INFO = "to buy goods info";
    public static final String GOODS_BUY_FORMAT = "to buy goods format info";

    private Context mContext;
    private LabelsView mLabelsView;
    private ImageView cancelBtn;
    private ImageView goodsImg;
    private TextView priceTxt;
    private TextView inventoryTxt;
    private TextView selectedTxt;
    private TextView lessBtn;
    private TextView plusBtn;
    private TextView countTxt;
    private TextView commitBtn;
    /**
     * Position of the selected format in mLableList; commit sends mLableList.get(index).
     */
    private int index;
    /**
     * Stock of the selected format, parsed from its inventory string; it is the upper bound for
     * the count.
     */
    private int invenNum;
    private int num;
    /**
     * Id of the selected format; a label click whose id matches this only updates the label
     * selection.
     */
    private String lableId;

    private List<GoodsFormatBean.FormatParam> mLableList = new ArrayList<>();
    private GoodsDetailBean.DataBean GoodsModel;

    /**
     * Passed to setCancelable and checked again in onBackPressed; isBackCancelable goes to
     * setCanceledOnTouchOutside.
     */
    private boolean iscancelable;
    private boolean isBackCancelable;


    public SpecificationDialog(@NonNull Context context, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.MyDialog);
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_format_of_goods);
        initView();

        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        Window window = getWindow(); //得到对话框
        window.setGravity(Gravity.BOTTOM); //设置对话框在屏幕下方
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog only when iscancelable is true; otherwise the press is consumed.
        if (iscancelable) {
            super.onBackPressed();
        }
    }

    private void initView() {
        mLabelsView = (LabelsView)findViewById(R.id.dialog_format_list);
        cancelBtn = (ImageView) findViewById(R.id.dialog_format_cancel_btn);
        goodsImg = (ImageView) findViewById(R.id.goods_img);
        priceTxt = (TextView) findViewById(R.id.goods_price);
        inventoryTxt = (TextView) findViewById(R.id.goods_inventory);
        selectedTxt = (TextView) findViewById(R.id.goods_format_selected_txt);

        lessBtn = (TextView) findViewById(R.id.dialog_format_less_btn);
        plusBtn = (TextView) findViewById(R.id.dialog_format_plus_btn);
        countTxt = (TextView) findViewById(R.id.dialog_format_count_txt);
        commitBtn = (TextView) findViewById(R.id.dialog_format_commit_btn);

        countTxt.setText("1");

        // The count starts at 1 with minus disabled; an alpha of 50 out of 255 dims the disabled
        // button.
        lessBtn.setEnabled(false);
        lessBtn.getBackground().setAlpha(50);

        mLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View view, String labelText, int position) {
                mLabelsView.setSelects(position);
                // Only choosing a different format refreshes the display and resets the count.
                if(!lableId.equals(mLableList.get(position).getGoodsdetailsid())){

                    selectedTxt.setText(mLableList.get(position).getGoodsdetailsname());
                    Glide.with(mContext).load(mLableList.get(position).getGoodsdeimg()).into(goodsImg);
                    priceTxt.setText("¥ " + mLableList.get(position).getGoodsprice1());
                    inventoryTxt.setText("库存" + mLableList.get(position).getGoodsinventory() + "件");
                    lableId = mLableList.get(position).getGoodsdetailsid();
                    index = position;
                    // A non-numeric inventory string makes parseInt throw NumberFormatException
                    // here.
                    invenNum = Integer.parseInt(mLableList.get(position).getGoodsinventory());
                    // A new format starts again from a count of 1, within its own stock.
                    countTxt.setText("1");
                    lessBtn.setEnabled(false);
                    lessBtn.getBackground().setAlpha(50);
                    // Plus stays enabled only when more than one item is in stock; with a stock of
                    // 1, the count is already at its limit.
                    plusBtn.setEnabled(invenNum > 1);
                    plusBtn.getBackground().setAlpha(invenNum > 1 ? 255 : 50);
                }
            }
        });

        cancelBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
        lessBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == cancelBtn){
            dismiss();
        }else if(view == commitBtn && !mLableList.isEmpty()){
            Intent intent = new Intent(mContext, OrderComfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(GOODS_BUY_INFO,GoodsModel);
            bundle.putString(GOODS_BUY_COUNT,countTxt.getText().toString());
            bundle.putSerializable(GOODS_BUY_FORMAT,mLableList.get(index));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            dismiss();
        }else if (view == lessBtn){
            lessCount();
        }else if(view == plusBtn){
            plusCount();
        }
    }

    private void plusCount(){
        // The count is read back from the text view, so the text is the only stored count; num is
        // scratch.
        num = Integer.parseInt(countTxt.getText().toString());
        // Example with a stock of 3: plus goes 1→2 and enables minus, then 2→3 and disables plus;
        // minus then goes 3→2 and enables plus again.
        if(num < invenNum){
            num += 1;
            countTxt.setText("" + num);
            lessBtn.setEnabled(true);
            lessBtn.getBackground().setAlpha(255);
            // Reaching the stock disables plus; with a stock of 0, the check above fails and the
            // count stays at 1.
            if(num == invenNum){
                plusBtn.setEnabled(false);
                plusBtn.getBackground().setAlpha(50);
            }
        }
    }

    private void lessCount(){
        num = Integer.parseInt(countTxt.getText().toString());
        // The count never drops below 1, and reaching 1 disables minus.
        if(num > 1){
            num -= 1;
            countTxt.setText("" + num);
            plusBtn.setEnabled(true);
            plusBtn.getBackground().setAlpha(255);
            if(num == 1){
                lessBtn.setEnabled(false);
                lessBtn.getBackground().setAlpha(50);
            }
        }
    }

    public void initData(GoodsDetailBean.DataBean listBean){
        GoodsModel = listBean;
        // GoodsModel is kept for commit; on failure the server message is shown as a toast and
        // mLableList is left as it was.
        NetworkManager.getGoodsFormatInfo(listBean.getGoodsid(), new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                parseInfoSuc(response);
            }

            @Override
            public void onFailed(String code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void parseInfoSuc(String response){
        Gson gson = new Gson();
        GoodsFormatBean result = gson.fromJson(response, GoodsFormatBean.class);
        List<GoodsFormatBean.FormatParam> formatList = result.getData();
        // Clearing before addAll lets initData run again without duplicating formats.
        mLableList.clear();
        mLableList.addAll(formatList);

        List<String> builder = new ArrayList<>();
        for (int i = 0; i < mLableList.size(); i++) {
            builder.add(mLableList.get(i).getGoodsdetailsname());
        }
        mLabelsView.setLabels(builder);

        // An empty list leaves the labels empty and the price, stock and selection texts
        // untouched.
        if(mLableList.size() != 0) {
            GoodsFormatBean.FormatParam model = mLableList.get(0);
            Glide.with(mContext).load(model.getGoodsdeimg()).into(goodsImg);
            priceTxt.setText("¥ " + model.getGoodsprice1());
            inventoryTxt.setText("库存" + model.getGoodsinventory() + "件");
            selectedTxt.setText(model.getGoodsdetailsname());
            mLabelsView.setSelects(0);
            index = 0;

            lableId =  model.getGoodsdetailsid();
            invenNum = Integer.parseInt(model.getGoodsinventory());
            // Plus starts enabled from initView, so on first load only a stock of 1 needs it
            // turned off here.
            if (invenNum == 1) {
                plusBtn.setEnabled(false);
                plusBtn.getBackground().setAlpha(50);
            }
        }

    }
}
