/*
 * Binds first-level replies to a help request into RecyclerView rows, each showing an avatar
 * loaded with Glide, the nickname, the content, the time, the reply count and the like count. When
 * a reply has children, the row also shows a nested list backed by SeekReplyTwoAdapter. A like tap
 * calls NetworkManager.likeSeek; on success it updates the model item and, if the holder still
 * shows that row, the label too. A reply tap goes to the listener set through
 * setOnItemRecyClickListener. A tap on the user area opens UserSeekInfoActivity with the user id
 * under USER_ID. The adapter keeps the caller's list reference rather than a copy, so changes to
 * that list appear after a notify.
 */
package com.obvovik.client.adapter.seek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.seek.SeekReplyParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.help.UserSeekInfoActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.OnItemRecyClickListener;
import com.obvovik.commonlib.ui.widget.NestedListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助列表一级评论列表适配器
 */

public class SeekReplyOneRecyAdapter extends RecyclerView.Adapter<SeekReplyOneRecyAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The empty list is replaced in the constructor, so the list passed there must not be null,
     * because getItemCount calls size() on it.
     */
    private List<SeekReplyParam> mList = new ArrayList<>();
    private OnItemRecyClickListener mListener; // 回复点击监听事件接口
    /**
     * Bundle key for the tapped user's id when opening UserSeekInfoActivity. It is public, so
     * other classes can read the extra with the same key.
     */
    public static final String USER_ID = "seek_detail_one_level_userid";

    /**
     * 构造方法
     *
     * @param context
     * @param list
     */
    public SeekReplyOneRecyAdapter(Context context, List<SeekReplyParam> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the item root's layout params are not resolved against
        // the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_seek_reply_one_level, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Glide.with(mContext).load(mList.get(position).getUserphoto()).into(holder.portraitImg); // 头像
        holder.nickNameTxt.setText(mList.get(position).getNickname()); // 昵称
        holder.contentTxt.setText(mList.get(position).getSeekreplycontent()); // 内容
        holder.timeTxt.setText(mList.get(position).getSeekreplaytime()); // 时间
        holder.replyNumTxt.setText("回复 " + mList.get(position).getReplaycount()); // 回复数量
        // The liked state sets both the label and whether it can be tapped. A liked reply shows
        // "已赞 n" and is disabled, so no further like request is sent from that row. Both branches
        // are needed because recycled holders keep the previous row's enabled state.
        if (mList.get(position).isLike()) {
            holder.agreeNumTxt.setText("已赞 " + mList.get(position).getSeekreplayagree()); // 点赞数量
            holder.agreeNumTxt.setEnabled(false);
        } else {
            holder.agreeNumTxt.setText("点赞 " + mList.get(position).getSeekreplayagree()); // 点赞数量
            holder.agreeNumTxt.setEnabled(true);
        }

        // The divider is hidden only under the last row. For example, with 3 replies the row at
        // position 2 has no divider, and positions 0 and 1 show it.
        if (position == getItemCount() - 1) { // 如果是最后一项
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // A null child list and an empty one are treated the same. The VISIBLE branch matters
        // because a recycled holder may have been hidden for an earlier row.
        if (mList.get(position).getChild() == null || mList.get(position).getChild().size() == 0) { // 加载二级回复列表
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            // A fresh second-level adapter is built on every bind that shows replies.
            SeekReplyTwoAdapter mAdapter = new SeekReplyTwoAdapter(mContext, mList.get(position).getChild());
            holder.replyLayout.setAdapter(mAdapter);
        }

        // Listeners are reattached on every bind and capture this bind's holder and position.
        holder.agreeNumTxt.setOnClickListener(new View.OnClickListener() { // 点赞操作
            @Override
            public void onClick(View v) {
                toLike(holder, position);
            }
        });

        holder.replyNumTxt.setOnClickListener(new View.OnClickListener() { // 回复按钮 点击监听
            @Override
            public void onClick(View v) {
                // Reply taps do nothing until a listener is set.
                if (mListener != null) {
                    mListener.onItemRecyClick(holder.itemView, position);
                }
            }
        });

        holder.userLayout.setOnClickListener(new View.OnClickListener() { // 用户布局点击监听
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserSeekInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 2);
                bundle.putString(USER_ID, mList.get(position).getUserid());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 设置ITEM 点击监听接口
     *
     * @param mListener
     */
    public void setOnItemRecyClickListener(OnItemRecyClickListener mListener) {
        this.mListener = mListener;
    }


    /**
     * 对回复留言进行点赞
     */
    private void toLike(final ViewHolder holder, final int position) {
        final SeekReplyParam reply = mList.get(position);
        NetworkManager.likeSeek(mList.get(position).getSeekreplyid(), new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                // The stored count must be a numeric string for parseInt. The reply keeps the like,
                // so a later rebind shows it too.
                int num = Integer.parseInt(reply.getSeekreplayagree()) + 1;
                reply.setSeekreplayagree(String.valueOf(num));
                reply.setGood("1");
                // The holder may be recycled for another row before the response arrives.
                // Comparing its current adapter position with the requested one keeps the new
                // count out of a different row's views.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                holder.agreeNumTxt.setText("已赞 " + num);
                holder.agreeNumTxt.setEnabled(false);
            }

            @Override
            public void onFailed(String errorType, String errorMessage) {
                // Only error type "y402" gives feedback, a toast saying the reply is already
                // liked. Every other failure is silent and leaves the row unchanged.
                if (errorType.equals("y402")) {
                    Toast.makeText(mContext, "已点赞", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so binds do not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout userLayout; // 用户布局
        private ImageView portraitImg; // 头像图片
        private TextView nickNameTxt; // 昵称
        private TextView contentTxt; // 留言内容
        private NestedListView replyLayout; // 回复布局
        private TextView timeTxt; // 发布时间
        private TextView replyNumTxt; // 回复数量
        private TextView agreeNumTxt; // 点赞数量
        private View divider; // 分隔线

        public ViewHolder(View itemView) {
            super(itemView);
            userLayout = itemView.findViewById(R.id.item_seek_reply_one_level_user_layout);
            portraitImg = itemView.findViewById(R.id.item_seek_reply_one_level_portrait);
            nickNameTxt = itemView.findViewById(R.id.item_seek_reply_one_level_name_txt);
            contentTxt = itemView.findViewById(R.id.item_seek_reply_one_level_content_txt);
            replyLayout = itemView.findViewById(R.id.item_seek_reply_one_level_2_two_level_reply_layout);
            timeTxt = itemView.findViewById(R.id.item_seek_reply_one_level_publish_time_txt);
            replyNumTxt = itemView.findViewById(R.id.item_seek_reply_one_level_reply_num_txt);
            agreeNumTxt = itemView.findViewById(R.id.item_seek_reply_one_level_agree_num_txt);
            divider = itemView.findViewById(R.id.item_seek_reply_one_level_divider);
        }
    }
}
