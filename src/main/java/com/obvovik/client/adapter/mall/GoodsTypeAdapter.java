/*
 * Lists goods tags by name and marks the one whose id equals selectId. The selected row gets the
 * selected view state, the primary text color and a visible underline. Callers change the data
 * with updateList and the highlight with setSelectId, and both redraw the list at once.
 */
package com.obvovik.client.adapter.mall;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类（标签）列表适配器，选中的分类高亮显示
 */
public class GoodsTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsTagBean.GoodsTagParam> mList = new ArrayList<>();
    /**
     * Id of the highlighted tag. Null means none is highlighted.
     */
    private String selectId;

    public GoodsTypeAdapter(Context context, List<GoodsTagBean.GoodsTagParam> list) {
        this.mContext = context;
        // Keeps the caller's list reference rather than a copy, so getCount and getView read it as
        // it is now.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GoodsTagBean.GoodsTagParam getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_type, parent, false);
            holder = new ViewHolder();
            holder.nameTxt = convertView.findViewById(R.id.item_goods_type_name);
            holder.lineView = convertView.findViewById(R.id.item_goods_type_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTxt.setText(getItem(position).getGoodstagname());

        // Set both ways, because row views are recycled.
        boolean selected = selectId != null && selectId.equals(getItem(position).getGoodstagid());
        // Example: with selectId "3", only the row whose tag id equals "3" is selected. A null
        // selectId selects none, and a tag with a null id never matches.
        convertView.setSelected(selected);
        holder.nameTxt.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.colorPrimary : R.color.color_text));
        // INVISIBLE rather than GONE keeps the line's space in the layout, so selecting a row does
        // not shift its content.
        holder.lineView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * 更新分类列表
     */
    public void updateList(List<GoodsTagBean.GoodsTagParam> list) {
        // selectId is kept across the swap, so the same tag stays highlighted if its id is in the
        // new list.
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 设置选中分类的ID
     */
    public void setSelectId(String selectId) {
        // Only one tag can be highlighted at a time; passing null clears the highlight.
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView nameTxt;
        View lineView;
    }
}
