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
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.obvovik.commonlib.utils.PreferencesUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 前十名列表适配器
 */
public class RankingAdapter extends BaseAdapter {
    /**
     * One row per ranked user in list order, so row 0 is place 1. Each row shows the user's help
     * and thanks counts and a follow button (hidden on the signed-in user's own row).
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
            holder.followTxt = convertView.findViewById(R.id.item_ranking_follow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RankParam item = getItem(position);
        holder.numTxt.setText(String.valueOf(position + 1));
        Glide.with(mContext).load(item.getUserPhoto()).into(holder.photoImg);
        holder.nameTxt.setText(item.getNickname());
        holder.countTxt.setText("帮助 " + countOf(item.getRankingCount()) + " 次    获得感谢 " + countOf(item.getThinkCount()) + " 次");

        // The signed-in user's own row has no follow button.
        if (TextUtils.equals(item.getUserid(), PreferencesUtil.getString(PreferencesUtil.UID, ""))) {
            holder.followTxt.setVisibility(View.GONE);
        } else {
            holder.followTxt.setVisibility(View.VISIBLE);
            holder.followTxt.setText(item.isAttention() ? "已关注" : "加关注");
            holder.followTxt.setSelected(item.isAttention());
            holder.followTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    follow(item);
                }
            });
        }
        return convertView;
    }

    /**
     * The server toggles the follow, so the row flips its own state when the request succeeds.
     */
    private void follow(final RankParam item) {
        NetworkManager.sendAttentionUser(item.getUserid(), new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                if (item.isAttention()) {
                    item.setFocuson("false");
                    ToastUtil.showToast(mContext, "已取消关注");
                } else {
                    item.setFocuson("true");
                    ToastUtil.showToast(mContext, "加关注成功");
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorCode, String msg) {

            }
        });
    }

    private String countOf(String count) {
        return TextUtils.isEmpty(count) ? "0" : count;
    }

    class ViewHolder {
        TextView numTxt;
        CCircleImageView photoImg;
        TextView nameTxt;
        TextView countTxt;
        TextView followTxt;
    }
}
