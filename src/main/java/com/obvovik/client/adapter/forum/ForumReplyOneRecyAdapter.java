/*
 * Shows a post's first-level replies. Each row has an avatar, nickname, text, time, reply count,
 * like count, and a nested list of second-level replies drawn by ForumReplyTwoAdapter. Tapping the
 * user area opens UserSeekInfoActivity with the reply's user id, and tapping the reply count opens
 * ForumFloatEditorActivity with the forum and reply ids. Tapping the like count calls toLike,
 * which sends NetworkManager.likeForum and, on success, writes the new count back into the reply
 * bean so later binds show it.
 */
package com.obvovik.client.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.forum.ForumDetailBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.client.ui.activity.forum.ForumFloatEditorActivity;
import com.obvovik.client.ui.activity.help.UserSeekInfoActivity;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.widget.NestedListView;
import com.obvovik.commonlib.utils.CCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击帖子进入帖子详情，一级回复RecyclerView列表的适配器
 *
 */
public class ForumReplyOneRecyAdapter extends RecyclerView.Adapter<ForumReplyOneRecyAdapter.ViewHolder> {
    private Context mContext;
    private List<ForumDetailBean.DataBean.ForumReplayBean> mList = new ArrayList<>();
    /**
     * These Bundle keys carry the user id, forum id and reply id to the activities started from a
     * row.
     */
    public static final String USER_ID = "forum_reply_one_level_userid";
    public static final String FORUM_ID = "forum_reply_one_level_forumid";
    public static final String REPLY_ID = "forum_reply_one_level_replyid";

    public ForumReplyOneRecyAdapter(Context context, List<ForumDetailBean.DataBean.ForumReplayBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate is given no parent, so the root layout params in the XML are not applied
        // when the row is inflated.
        View view = View.inflate(mContext, R.layout.item_seek_reply_one_level, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Glide.with(mContext).load(mList.get(position).getUserphoto()).into(holder.portraitImg);
        holder.nickNameTxt.setText(mList.get(position).getNickname());
        holder.contentTxt.setText(mList.get(position).getFourmreplaytitle());
        holder.timeTxt.setText(mList.get(position).getFourmreplaytime());
        // A null count shows "回复0" with no space. Otherwise a space comes before the count, so 3
        // shows "回复 3".
        holder.replyNumTxt.setText(mList.get(position).getReplaycount() == null ? "回复0" : "回复 " + mList.get(position).getReplaycount());
        // A liked reply shows "已赞" and disables the view so it cannot be liked again from this
        // row. For example, five likes show "已赞 5". An unliked reply shows "点赞" and stays
        // clickable.
        if (mList.get(position).isLike()) {
            holder.agreeNumTxt.setText("已赞 " + mList.get(position).getFourmreplaygree());
            holder.agreeNumTxt.setEnabled(false);
        } else {
            holder.agreeNumTxt.setText("点赞 " + mList.get(position).getFourmreplaygree());
            holder.agreeNumTxt.setEnabled(true);
        }
        // Only the last row hides its divider. With 4 items, position 3 hides it and positions 0
        // to 2 show it.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // A null or empty child list hides the nested reply list. Hiding it is needed because a
        // reused holder may still hold another row's adapter.
        if (mList.get(position).getChild() == null || mList.get(position).getChild().size() == 0) {
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            // A new child adapter is created on every bind that shows replies, so it always shows
            // this row's children.
            ForumReplyTwoAdapter adapter = new ForumReplyTwoAdapter(mContext, mList.get(position).getChild());
            holder.replyLayout.setAdapter(adapter);
        }

        holder.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserSeekInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 4);
                bundle.putString(USER_ID, mList.get(position).getUserid());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.agreeNumTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed on, and toLike uses it both for the
                // request and for its staleness check.
                toLike(holder, position);
            }
        });
        holder.replyNumTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ForumFloatEditorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 3);
                bundle.putString(FORUM_ID, mList.get(position).getForumid());
                bundle.putString(REPLY_ID, mList.get(position).getFourmreplayid());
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
     * 一级回复点赞
     *
     * @param holder   ViewHolder
     * @param position 下标
     */
    private void toLike(final ViewHolder holder, final int position) {
        // The bean is captured before the request, so the callback updates this reply even if the
        // holder is rebound to another one meanwhile.
        final ForumDetailBean.DataBean.ForumReplayBean reply = mList.get(position);
        NetworkManager.likeForum(mList.get(position).getFourmreplayid(), false, new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                // The reply keeps the new count and like flag, so a later rebind shows them too.
                int num = reply.getFourmreplaygree() + 1;
                reply.setFourmreplaygree(num);
                reply.setFourmgood("true");
                // The label changes only if the holder still shows the liked position. For
                // example, if a holder bound at position 2 now shows position 7, it returns early,
                // and the updated bean appears at the next bind of position 2.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                holder.agreeNumTxt.setText("已赞 " + num);
            }

            @Override
            public void onFailed(String code, String errMsg) {
                // Only the "y402" code gives feedback, a "已点赞" toast. Other failure codes are
                // silent, and the code must not be null.
                if (code.equals("y402")) {
                    Toast.makeText(mContext, "已点赞", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Holds a row's view references, looked up once at creation for reuse across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout userLayout;
        private CCircleImageView portraitImg;
        private TextView nickNameTxt;
        private TextView contentTxt;
        private NestedListView replyLayout;
        private TextView timeTxt;
        private TextView replyNumTxt;
        private TextView agreeNumTxt;
        private View divider;

        public ViewHolder(View view) {
            super(view);
            userLayout = view.findViewById(R.id.item_seek_reply_one_level_user_layout);
            portraitImg = view.findViewById(R.id.item_seek_reply_one_level_portrait);
            nickNameTxt = view.findViewById(R.id.item_seek_reply_one_level_name_txt);
            contentTxt = view.findViewById(R.id.item_seek_reply_one_level_content_txt);
            replyLayout = view.findViewById(R.id.item_seek_reply_one_level_2_two_level_reply_layout);
            timeTxt = view.findViewById(R.id.item_seek_reply_one_level_publish_time_txt);
            replyNumTxt = view.findViewById(R.id.item_seek_reply_one_level_reply_num_txt);
            agreeNumTxt = view.findViewById(R.id.item_seek_reply_one_level_agree_num_txt);
            divider = view.findViewById(R.id.item_seek_reply_one_level_divider);
        }
    }
}
