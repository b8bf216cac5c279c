package com.obvovik.client.adapter.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.nearby.ShopTagParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐入驻 选择商铺类型（标签）列表适配器
 */
public class ShopTagAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShopTagParam> mList = new ArrayList<>();
    /**
     * Chosen tags, tag id to tag name. A row is checked when its tag id is a key here.
     */
    private Map<String, String> selectList = new HashMap<>();

    public ShopTagAdapter(Context context, List<ShopTagParam> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ShopTagParam getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_type, parent, false);
            holder = new ViewHolder();
            holder.tagImg = convertView.findViewById(R.id.item_shop_type_img);
            holder.nameTxt = convertView.findViewById(R.id.item_shop_type_name);
            holder.chooseCheck = convertView.findViewById(R.id.item_shop_type_choose_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(getItem(position).getTagImg()).into(holder.tagImg);
        holder.nameTxt.setText(getItem(position).getTagName());
        // The check box only shows the state. Taps go to the list's item click listener, which
        // checks or unchecks it and updates the same map.
        holder.chooseCheck.setChecked(selectList != null && selectList.containsKey(getItem(position).getTagId()));
        return convertView;
    }

    /**
     * 更新商铺类型列表
     */
    public void updateList(List<ShopTagParam> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 设置已选中的商铺类型
     */
    public void setSelectList(Map<String, String> selectList) {
        // Keeps the caller's map, so later changes to it show on the next redraw.
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView tagImg;
        TextView nameTxt;
        CheckBox chooseCheck;
    }
}
