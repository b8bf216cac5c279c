package com.obvovik.client.adapter.discovery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.discovery.RankParam;
import com.obvovik.commonlib.utils.CCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 前十名列表适配器
 */
public class RankingAdapter extends BaseAdapter {
    /**
     * One row per ranked user in list order, so row 0 is place 1. Each row shows the user's help
     * and thanks counts. The board is asked for without a token, so it cannot tell whom the viewer
     * follows, and the rows offer no follow button.
     */
    private Context mContext;
    private List<RankParam> mList = new ArrayList<>();

    public RankingAdapter(Context context, List<RankParam> list) {
        this.mContext = context;
        // Keeps the caller's list, which the caller refills and then notifies.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RankParam getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ranking, parent, false);
            holder = new ViewHolder();
            holder.numTxt = convertView.findViewById(R.id.item_ranking_num);
            holder.photoImg = convertView.findViewById(R.id.item_ranking_photo);
            holder.nameTxt = convertView.findViewById(R.id.item_ranking_name);
            holder.countTxt = convertView.findViewById(R.id.item_ranking_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankParam item = getItem(position);
        holder.numTxt.setText(String.valueOf(position + 1));
        Glide.with(mContext).load(item.getUserPhoto()).into(holder.photoImg);
        holder.nameTxt.setText(item.getNickname());
        holder.countTxt.setText("帮助 " + countOf(item.getRankingCount()) + " 次    获得感谢 " + countOf(item.getThinkCount()) + " 次");
        return convertView;
    }

    private String countOf(String count) {
        return TextUtils.isEmpty(count) ? "0" : count;
    }

    class ViewHolder {
        TextView numTxt;
        CCircleImageView photoImg;
        TextView nameTxt;
        TextView countTxt;
    }
}
