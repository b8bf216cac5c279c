/*
 * Feeds the second-level replies of one first-level reply into a list view. Each row shows the
 * replier's nickname followed by a colon, then the reply text. Rows reuse convertView, with the
 * looked-up text views kept in a ViewHolder stored as the view's tag.
 */
package com.obvovik.client.adapter.seek;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvovik.client.R;
import com.obvovik.client.model.seek.SeekReplyParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助二级回复适配器
 */

public class SeekReplyTwoAdapter extends BaseAdapter {
    private Context mContext;
    private List<SeekReplyParam.ChildBean> mList = new ArrayList<>();

    /**
     * 构造方法
     *
     * @param context
     * @param list
     */
    public SeekReplyTwoAdapter(Context context, List<SeekReplyParam.ChildBean> list) {
        this.mContext = context;
        // The list is kept by reference; getCount calls size() on it, so it must not be null.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SeekReplyParam.ChildBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the row positions and are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and tagged. A reused row gets its holder back from the tag,
        // so both text views are always overwritten below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_reply_two_level, null);
            holder = new ViewHolder();
            holder.nickName = convertView.findViewById(R.id.item_reply_two_level_nick_name);
            holder.contentTxt = convertView.findViewById(R.id.item_reply_two_level_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The colon is full-width. For example, a nickname "abc" is shown as "abc：".
        holder.nickName.setText(mList.get(position).getNickname() + "：");
        holder.contentTxt.setText(mList.get(position).getSeekreplycontent());
        return convertView;
    }

    class ViewHolder {
        TextView nickName;
        TextView contentTxt;
    }
}
