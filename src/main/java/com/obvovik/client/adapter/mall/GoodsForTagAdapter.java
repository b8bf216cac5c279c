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
 * 分类商品列表适配器（更多分类、店铺商品）
 */
public class GoodsForTagAdapter extends BaseAdapter {
    /**
     * One row per goods: its picture, name and lowest price. Taps are handled by the list's item
     * click listener, which reads the same list at the same position.
     */
    private Context mContext;
    private List<GoodsParam> mList = new ArrayList<>();

    public GoodsForTagAdapter(Context context, List<GoodsParam> list) {
        this.mContext = context;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_for_tag, parent, false);
            holder = new ViewHolder();
            holder.goodsImg = convertView.findViewById(R.id.item_goods_for_tag_img);
            holder.nameTxt = convertView.findViewById(R.id.item_goods_for_tag_name);
            holder.priceTxt = convertView.findViewById(R.id.item_goods_for_tag_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsParam item = getItem(position);
        Glide.with(mContext).load(item.getGoodslbimg()).into(holder.goodsImg);
        holder.nameTxt.setText(item.getGoodsname());
        holder.priceTxt.setText("¥" + item.getMinmoney());
        return convertView;
    }

    /**
     * 更新商品列表
     */
    public void updateList(List<GoodsParam> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView goodsImg;
        TextView nameTxt;
        TextView priceTxt;
    }
}
