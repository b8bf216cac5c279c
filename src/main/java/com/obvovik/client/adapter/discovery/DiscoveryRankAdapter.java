package com.obvovik.client.adapter.discovery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.discovery.RankParam;
import com.obvovik.client.ui.activity.help.RankingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页 排行榜（日榜、周榜、月榜）适配器
 */
public class DiscoveryRankAdapter extends BaseAdapter {
    /**
     * One row per period: key 0 is the day board, 1 the week board, 2 the month board. Each row
     * shows the first three users of its board, and tapping it opens RankingActivity on that board.
     */
    private Context mContext;
    private Map<Integer, List<RankParam>> mList = new HashMap<>();
    private String[] rankName = {"日榜", "周榜", "月榜"};

    public DiscoveryRankAdapter(Context context, Map<Integer, List<RankParam>> list) {
        this.mContext = context;
        // Keeps the caller's map, which the caller refills in place and then notifies.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public List<RankParam> getItem(int position) {
        // A board missing from the reply reads as an empty one.
        List<RankParam> list = mList.get(position);
        return list == null ? new ArrayList<RankParam>() : list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_rank, parent, false);
            holder = new ViewHolder();
            holder.nameTxt = convertView.findViewById(R.id.item_discovery_rank_name);
            holder.emptyTxt = convertView.findViewById(R.id.item_discovery_rank_empty);
            holder.userLayout[0] = convertView.findViewById(R.id.item_discovery_rank_one_layout);
            holder.userLayout[1] = convertView.findViewById(R.id.item_discovery_rank_two_layout);
            holder.userLayout[2] = convertView.findViewById(R.id.item_discovery_rank_three_layout);
            holder.photoImg[0] = convertView.findViewById(R.id.item_discovery_rank_one_photo);
            holder.photoImg[1] = convertView.findViewById(R.id.item_discovery_rank_two_photo);
            holder.photoImg[2] = convertView.findViewById(R.id.item_discovery_rank_three_photo);
            holder.userNameTxt[0] = convertView.findViewById(R.id.item_discovery_rank_one_name);
            holder.userNameTxt[1] = convertView.findViewById(R.id.item_discovery_rank_two_name);
            holder.userNameTxt[2] = convertView.findViewById(R.id.item_discovery_rank_three_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < rankName.length) {
            holder.nameTxt.setText(rankName[position]);
        }
        List<RankParam> list = getItem(position);
        holder.emptyTxt.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // Slots without a user are hidden, so a board of two shows two users.
        for (int i = 0; i < holder.userLayout.length; i++) {
            if (i < list.size()) {
                holder.userLayout[i].setVisibility(View.VISIBLE);
                holder.userNameTxt[i].setText(list.get(i).getNickname());
                Glide.with(mContext).load(list.get(i).getUserPhoto()).into(holder.photoImg[i]);
            } else {
                holder.userLayout[i].setVisibility(View.GONE);
            }
        }

        // The row's position is the ranking type RankingActivity opens on (0 day, 1 week, 2 month).
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RankingActivity.class);
                intent.putExtra(RankingActivity.RANKING_TYPE, position);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView nameTxt;
        TextView emptyTxt;
        LinearLayout[] userLayout = new LinearLayout[3];
        ImageView[] photoImg = new ImageView[3];
        TextView[] userNameTxt = new TextView[3];
    }
}
