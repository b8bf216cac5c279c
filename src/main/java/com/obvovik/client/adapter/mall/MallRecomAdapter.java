/*
 * Feeds a RecyclerView of recommended goods. getItemViewType gives position 0 the wide layout and
 * every other position the small cell, so each type recycles only among its own holders. Both
 * layouts share the item_mall_recom_* ids, so one ViewHolder and one bind path serve them. Clicks
 * go to an optional OnItemRecyClickListener with the bound position.
 */
package com.obvovik.client.adapter.mall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.goods.MallHomeBean;
import com.obvovik.commonlib.ui.OnItemRecyClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页 推荐商品RecyclerView适配器
 */
public class MallRecomAdapter extends RecyclerView.Adapter<MallRecomAdapter.ViewHolder> {
    /**
     * The caller's grid gives position 0 the full width, so the first goods gets a wide card
     * (picture beside name and price) and every other goods a small cell.
     */
    private static final int TYPE_BIG = 0;
    /**
     * The two type values only need to differ; onCreateViewHolder maps each one to its layout.
     */
    private static final int TYPE_SMALL = 1;

    private Context mContext;
    private List<MallHomeBean.DataBean.RelistBean> mList = new ArrayList<>();
    private OnItemRecyClickListener mListener;

    public MallRecomAdapter(Context context, List<MallHomeBean.DataBean.RelistBean> list) {
        mContext = context;
        // Keeps the caller's list reference, not a copy.
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is big; with five goods the types run 0, 1, 1, 1, 1. An empty list
        // creates no holders at all.
        return position == 0 ? TYPE_BIG : TYPE_SMALL;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_BIG ? R.layout.item_mall_recom_big : R.layout.item_mall_recom;
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        MallHomeBean.DataBean.RelistBean item = mList.get(position);
        // Every bound field is overwritten, so a recycled holder shows nothing left from its
        // earlier goods.
        Glide.with(mContext).load(item.getGoodslbimg()).into(holder.goodsImg);
        holder.nameTxt.setText(item.getGoodsname());
        holder.priceTxt.setText("¥" + item.getMinmoney());
        // A new listener is set on each bind, replacing the one a recycled holder carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // This is the position captured at bind time; updateList rebinds every row, so
                    // it matches the new list after each update.
                    mListener.onItemRecyClick(holder.itemView, position);
                }
            }
        });
    }

    /**
     * 更新推荐商品列表
     */
    public void updateList(List<MallHomeBean.DataBean.RelistBean> list) {
        // notifyDataSetChanged rebinds every row and asks for view types again, so a new first
        // goods gets the wide layout.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * A null listener is allowed; clicks are then ignored.
     */
    public void setOnItemRecyClickListener(OnItemRecyClickListener listener) {
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodsImg;
        private TextView nameTxt;
        private TextView priceTxt;

        public ViewHolder(View view) {
            super(view);
            // Both layouts use the same ids.
            goodsImg = view.findViewById(R.id.item_mall_recom_img);
            nameTxt = view.findViewById(R.id.item_mall_recom_name);
            priceTxt = view.findViewById(R.id.item_mall_recom_price);
        }
    }
}
