/*
 * Lists replies to a help request so the user can pick whom to thank. Each row shows the replier's
 * avatar, nickname and reply text. A row's root is marked selected when the reply's user id is in
 * selectList. The selection is not changed here: the caller passes the id list through
 * setSelectList, which replaces the reference and rebinds all rows.
 */
package com.obvovik.client.adapter.seek;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.seek.SeekReplyParam;
import com.obvovik.commonlib.utils.CCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助 已解决 选择感谢对象 适配器
 */

public class ThankedAdapter extends BaseAdapter {
    private Context mContext;
    private List<SeekReplyParam> mList = new ArrayList<>();
    /**
     * Starts empty, so no row is selected until setSelectList is called. getView calls indexOf on
     * it, so a null list must not be passed.
     */
    private List<String> selectList = new ArrayList<>();

    /**
     * 构造方法
     *
     * @param context
     * @param list
     */
    public ThankedAdapter(Context context, List<SeekReplyParam> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SeekReplyParam getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attach set to false applies the root's layout
            // params from the list without adding the view twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seek_over_thanked, parent, false);
            holder = new ViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.item_seek_over_thanked_root);
            holder.photoImg = convertView.findViewById(R.id.item_seek_thanked_person_photo);
            holder.nameTxt = convertView.findViewById(R.id.item_seek_thanked_person_name);
            holder.suggestTxt = convertView.findViewById(R.id.item_seek_thanked_person_suggest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Matching is by user id, not by row, so two replies from the same user are both selected
        // when that id is listed. The else branch clears the selected state that a recycled row
        // may still carry.
        if (selectList.indexOf(getItem(position).getUserid()) != -1) { // 判断是否是被选中的感谢对象
            holder.rootLayout.setSelected(true);
        } else {
            holder.rootLayout.setSelected(false);
        }

        Glide.with(mContext).load(getItem(position).getUserphoto()).into(holder.photoImg); // 设置用户头像
        holder.nameTxt.setText(getItem(position).getNickname()); // 设置昵称
        String content = getItem(position).getSeekreplycontent();
        holder.suggestTxt.setText(content); // 设置留言内容
        return convertView;
    }

    /**
     * 设置选中的感谢对象
     *
     * @param selectList
     */
    public void setSelectList(List<String> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        RelativeLayout rootLayout;
        CCircleImageView photoImg;
        TextView nameTxt;
        TextView suggestTxt;
    }
}
