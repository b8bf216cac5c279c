/*
 * Binds a list of thank entries into RecyclerView rows inflated from item_thank, with one row per
 * entry. The constructor keeps the caller's list rather than a copy, so the row count and row text
 * follow that list's current contents. Each bind fills three text views from the entry at the
 * bound position: the thanked person's nickname, the publisher's nickname and the thank text.
 */
package com.obvovik.client.adapter.discovery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovik.client.R;
import com.obvovik.client.model.discovery.NoticeThankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 感谢RecyclerView适配器
 *
 */
public class ThankRecyAdapter extends RecyclerView.Adapter<ThankRecyAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The empty list is only a placeholder, because the constructor replaces it. The list passed
     * in must not be null, or getItemCount throws.
     */
    private List<NoticeThankBean.DataBean.ThankBean> mList = new ArrayList<>();

    public ThankRecyAdapter(Context context, List<NoticeThankBean.DataBean.ThankBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout params from the XML
        // without adding the row to the parent, which RecyclerView does itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_thank, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.nameThankedTxt.setText(mList.get(position).getThinknickname());
        // The publisher's nickname gets a "--" prefix, so "abc" shows as "--abc".
        holder.nameTxt.setText("--"+mList.get(position).getNickname());
        holder.contentTxt.setText(mList.get(position).getThanktitle());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameThankedTxt;
        private TextView contentTxt;
        private TextView nameTxt;

        public ViewHolder(View view) {
            super(view);
            nameThankedTxt = view.findViewById(R.id.item_thank_name_of_thanked_txt);
            contentTxt = view.findViewById(R.id.item_thank_content_txt);
            nameTxt = view.findViewById(R.id.item_thank_name_of_publish);
        }

    }
}
