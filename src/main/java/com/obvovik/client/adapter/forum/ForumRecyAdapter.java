/*
 * Binds forum posts into RecyclerView rows and picks the media area from each post's getBig()
 * code. Code 1 hides the area, 2 shows one large image, 3 fills a row of small images, and 4 sets
 * up a video player whose thumbnail arrives through a MediaUtils callback. Title, view count,
 * reply count and time are bound for every row. A click on a row is passed, with its position, to
 * the listener set through setOnItemRecyClickListener. The post list is kept by reference, so a
 * change to it needs a notify call before the rows update.
 */
package com.obvovik.client.adapter.forum;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.model.forum.ForumParam;
import com.obvovik.commonlib.ui.OnItemRecyClickListener;
import com.obvovik.commonlib.utils.MediaUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛RecyclerView列表项的适配器
 *
 */
public class ForumRecyAdapter extends RecyclerView.Adapter<ForumRecyAdapter.ViewHolder> {
    private Context mContext;
    private List<ForumParam> mList = new ArrayList<>();
    /**
     * Null until setOnItemRecyClickListener is called. Clicks are ignored while it is null.
     */
    private OnItemRecyClickListener mListener;

    public ForumRecyAdapter(Context context, List<ForumParam> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_forum, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // TextUtils.isEmpty is true for both null and "", so a post with no title hides the title
        // view instead of leaving a blank line.
        if (TextUtils.isEmpty(mList.get(position).getFourmtitle())) {
            holder.titleTxt.setVisibility(View.GONE);
        } else {
            holder.titleTxt.setVisibility(View.VISIBLE);
            holder.titleTxt.setText(mList.get(position).getFourmtitle());
        }
        // The count is appended after a space, so a view count of 12 shows "浏览 12".
        holder.scanTxt.setText("浏览 " + mList.get(position).getFourmsum());
        holder.replyTxt.setText("回帖 " + mList.get(position).getFourmReplayNum());
        String timeStr = mList.get(position).getFourmtime();
        holder.timeTxt.setText(timeStr);

        // Holders are reused, so one that last showed a text-only post would otherwise keep this
        // area hidden. For a code outside 1 to 4, the area stays visible with whatever children
        // the last bind left showing.
        holder.videoImgLayout.setVisibility(View.VISIBLE); //先显示外层图片框，然后再隐藏
        if (mList.get(position).getBig() == 1) { //文本
            holder.videoImgLayout.setVisibility(View.GONE);
        } else if (mList.get(position).getBig() == 2) { //大图
            holder.bigImg.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.GONE);
            holder.smallImgLayout.setVisibility(View.GONE);
            // Only the first URL is used, and the image list must hold at least one entry.
            Glide.with(mContext).load(mList.get(position).getFourmimg().get(0)).into(holder.bigImg);
        } else if (mList.get(position).getBig() == 3) { //小图
            holder.bigImg.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.GONE);
            holder.smallImgLayout.setVisibility(View.VISIBLE);
            // URLs beyond the number of child ImageViews are skipped. For example, 5 URLs and 3
            // children show the first 3 images.
            // Child ImageViews without a URL are cleared, so a recycled holder shows no old images.
            for (int i = 0; i < holder.smallImgLayout.getChildCount(); i++) {
                if (i < mList.get(position).getFourmimg().size()) {
                    Glide.with(mContext).load(mList.get(position).getFourmimg().get(i)).into((ImageView) holder.smallImgLayout.getChildAt(i));
                } else {
                    Glide.with(mContext).load((String) null).into((ImageView) holder.smallImgLayout.getChildAt(i));
                }
            }
        } else if (mList.get(position).getBig() == 4) { //视频
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.bigImg.setVisibility(View.GONE);
            holder.smallImgLayout.setVisibility(View.GONE);
            String url = mList.get(position).getFourmvideo();
            // The thumbnail is requested only when setUp returns true. MediaUtils hands the frame
            // to the callback, which sets it on this holder's player.
            if (holder.videoPlayer.setUp(url, 1, "")) {
                MediaUtils.getImageForVideo(url, new MediaUtils.OnLoadVideoImageListener() {
                    @Override
                    public void onLoadImage(Bitmap bitmap) {
                        holder.videoPlayer.thumbImageView.setImageBitmap(bitmap);
                    }
                });
            }
            // Every video bind hides the player's back button and its small-window back icon.
            holder.videoPlayer.tinyBackImageView.setVisibility(View.INVISIBLE);
            holder.videoPlayer.backButton.setVisibility(View.INVISIBLE);

        }
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. The position passed on is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemRecyClick(holder.itemView, position);
                }
            }
        });
    }

    /**
     * Sets or replaces the single row-click listener. Passing null turns clicks off.
     */
    public void setOnItemRecyClickListener(OnItemRecyClickListener listener) {
        mListener = listener;
    }

    /**
     * Looks up every child view once when the holder is created, so binds reuse the references
     * instead of searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTxt;
        private RelativeLayout videoImgLayout;
        private JCVideoPlayerStandard videoPlayer;
        private LinearLayout smallImgLayout;
        private ImageView bigImg;
        private TextView scanTxt;
        private TextView replyTxt;
        private TextView timeTxt;

        public ViewHolder(View view) {
            super(view);
            titleTxt = view.findViewById(R.id.item_forum_title_txt);
            videoImgLayout = view.findViewById(R.id.item_forum_video_img_layout);
            smallImgLayout = view.findViewById(R.id.item_forum_small_picture);
            bigImg = view.findViewById(R.id.item_forum_big_picture);
            scanTxt = view.findViewById(R.id.item_forum_scan_sum_txt);
            replyTxt = view.findViewById(R.id.item_forum_reply_sum_txt);
            timeTxt = view.findViewById(R.id.item_forum_publish_time_txt);
            videoPlayer = view.findViewById(R.id.item_forum_video_player);
        }
    }
}
