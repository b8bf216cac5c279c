/*
 * Fills a grid of goods cells from a list of GoodsParam, binding picture, name and price into the
 * views with the item_mall_goods_* ids. The layout comes from rowLayout, which subclasses override
 * to show the same data in another shape. updateList swaps the list and redraws every cell.
 */
package com.obvovik.client.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品宫格适配器（商城更多商品、搜索、分类、配件、推荐商品）
 */
public class MallGoodsAdapter extends BaseAdapter {
    /**
     * One cell per goods: its picture, name and lowest price. Taps are handled by the grid's item
     * click listener, which reads the same list at the same position.
     */
    private Context mContext;
    private List<GoodsParam> mList = new ArrayList<>();

    public MallGoodsAdapter(Context context, List<GoodsParam> list) {
        this.mContext = context;
        // Keeps the caller's list reference, not a copy.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GoodsParam getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // rowLayout is read only when a view is first inflated. Any layout it returns must
            // contain all three ids, because the holder fields are used without null checks.
            convertView = LayoutInflater.from(mContext).inflate(rowLayout(), parent, false);
            holder = new ViewHolder();
            holder.goodsImg = convertView.findViewById(R.id.item_mall_goods_img);
            holder.nameTxt = convertView.findViewById(R.id.item_mall_goods_name);
            holder.priceTxt = convertView.findViewById(R.id.item_mall_goods_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsParam item = getItem(position);
        Glide.with(mContext).load(item.getGoodslbimg()).into(holder.goodsImg);
        holder.nameTxt.setText(item.getGoodsname());
        // The price is the yen sign followed by the raw minmoney value, so "25" shows as "¥25".
        holder.priceTxt.setText("¥" + item.getMinmoney());
        return convertView;
    }

    /** The layout of one goods (its views carry the item_mall_goods_* ids). */
    protected int rowLayout() {
        return R.layout.item_mall_goods;
    }

    /**
     * 更新商品列表
     */
    public void updateList(List<GoodsParam> list) {
        // Replaces the held reference without copying and redraws every cell.
        this.mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView goodsImg;
        TextView nameTxt;
        TextView priceTxt;
    }
}
