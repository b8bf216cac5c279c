/*
 * Backs a grid with one cell per image URL string. Each new cell inflates item_image_grid once and
 * keeps its ImageView in a holder stored as the view's tag. Every bind loads that cell's URL
 * through Glide.
 */
package com.obvovik.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助列表项中图片九宫格的适配器
 */
public class ImageAdapter extends BaseAdapter {
    /**
     * Shows one image per cell, loaded from the URL at the same index.
     */
    private Context mContext;
    private List<String> mList = new ArrayList<>();

    public ImageAdapter(Context context, List<String> list) {
        this.mContext = context;
        // Keeps the caller's list. A null list shows no cells.
        if (list != null) {
            this.mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new cell; a recycled cell reuses the holder
        // kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, parent, false);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.item_image_grid_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Loads on every bind, recycled cells included, so Glide replaces the earlier request on
        // that ImageView with this URL.
        Glide.with(mContext).load(getItem(position)).into(holder.img);
        return convertView;
    }

    /**
     * Caches the ImageView so findViewById runs once per cell view, not once per bind.
     */
    class ViewHolder {
        ImageView img;
    }
}
