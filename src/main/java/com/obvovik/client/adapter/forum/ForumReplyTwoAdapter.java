/*
 * Renders second-level replies as ListView rows, each showing the nickname, a full-width colon and
 * the reply text. When the ListView passes back a recycled row, the ViewHolder stored as its tag
 * is reused, so findViewById runs only when a row is first inflated. The child list is kept by
 * reference, and item ids are simply positions.
 */
package com.obvovik.client.adapter.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvovik.client.R;
import com.obvovik.client.model.forum.ForumDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击帖子进入帖子详情，二级回复ListView的适配器
 *
 */
public class ForumReplyTwoAdapter extends BaseAdapter {
    private Context mContext;
    private List<ForumDetailBean.DataBean.ForumReplayBean.ForumChildBean> mList = new ArrayList<>();

    public ForumReplyTwoAdapter(Context context, List<ForumDetailBean.DataBean.ForumReplayBean.ForumChildBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ForumDetailBean.DataBean.ForumReplayBean.ForumChildBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids do not stay fixed to a reply when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse. The row is then inflated and its
        // ViewHolder is attached as the tag, so later calls can skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_reply_two_level, null);
            holder = new ViewHolder();
            holder.nickName = convertView.findViewById(R.id.item_reply_two_level_nick_name);
            holder.contentTxt = convertView.findViewById(R.id.item_reply_two_level_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A full-width colon follows the nickname, so "abc" shows as "abc：".
        holder.nickName.setText(mList.get(position).getNickname() + "：");
        holder.contentTxt.setText(mList.get(position).getFourmreplaytitle());
        return convertView;
    }

    class ViewHolder {
        TextView nickName;
        TextView contentTxt;
    }
}
