/*
 * Shows the mall's goods tags in a grid with one extra trailing cell, so getCount is the list size
 * plus one. Tag cells load the tag's icon and name. The extra cell gets a fixed icon and the "更多"
 * label. getItem returns null for that cell, so any caller reading it must handle null.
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
import com.obvovik.client.model.goods.MallHomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页 商品分类宫格适配器，最后一格为“更多”
 */
public class MallTypeAdapter extends BaseAdapter {
    /**
     * Cells 0 to size-1 are the tags in list order; the one cell after them is "更多", which the
     * caller opens as the full tag list.
     */
    private Context mContext;
    private List<MallHomeBean.DataBean.MallTagBean> mList = new ArrayList<>();

    public MallTypeAdapter(Context context, List<MallHomeBean.DataBean.MallTagBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // For example, eight tags give nine cells: positions 0 to 7 are tags and 8 is "更多". An
        // empty list still gives the single "更多" cell.
        return mList.size() + 1;
    }

    @Override
    public MallHomeBean.DataBean.MallTagBean getItem(int position) {
        // The "更多" cell has no tag.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mall_type, parent, false);
            holder = new ViewHolder();
            holder.iconImg = convertView.findViewById(R.id.item_mall_type_img);
            holder.nameTxt = convertView.findViewById(R.id.item_mall_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is the same test getItem uses, so the last cell never reads the list.
        if (position < mList.size()) {
            // Tags without an icon keep the plain placeholder.
            Glide.with(mContext).load(getItem(position).getGoodstagimg()).placeholder(R.mipmap.icon_mall_type).into(holder.iconImg);
            holder.nameTxt.setText(getItem(position).getGoodstagname());
        } else {
            // Cancels any Glide load still pending from the tag this recycled view showed before,
            // so it cannot later overwrite the "更多" icon.
            Glide.clear(holder.iconImg);
            holder.iconImg.setImageResource(R.mipmap.icon_mall_type_more);
            holder.nameTxt.setText("更多");
        }
        return convertView;
    }

    /**
     * 更新分类列表
     */
    public void updateList(List<MallHomeBean.DataBean.MallTagBean> list) {
        // After the redraw, the extra cell moves to the new end of the list.
        this.mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView iconImg;
        TextView nameTxt;
    }
}
