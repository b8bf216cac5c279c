/*
 * Binds help requests into a RecyclerView with one layout, filling each row from a SeekParam. A
 * row shows the asker's portrait and name, the post time, a solved or unsolved icon, the title,
 * the type, the answer count, an optional place line and an optional image grid. Rows with images
 * get a fresh ImageAdapter on every bind. Row taps go to an optional OnItemRecyClickListener with
 * the bound position. updateList swaps the list and redraws all rows.
 */
package com.obvovik.client.adapter.seek;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvovik.client.R;
import com.obvovik.client.adapter.ImageAdapter;
import com.obvovik.client.model.seek.SeekParam;
import com.obvovik.commonlib.ui.OnItemRecyClickListener;
import com.obvovik.commonlib.ui.widget.NestedGridView;
import com.obvovik.commonlib.utils.CCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助列表RecyclerView适配器（首页推荐求助、求助页列表）
 */
public class HelpRecyAdapter extends RecyclerView.Adapter<HelpRecyAdapter.ViewHolder> {
    /**
     * One row per help request: the asker, the time, solved or not, the title, the images, the
     * place, the type and the number of answers.
     */
    private Context mContext;
    private List<SeekParam> mList = new ArrayList<>();
    /**
     * Null until set. Each tap checks it, so it can be set after rows are bound.
     */
    private OnItemRecyClickListener mListener;

    public HelpRecyAdapter(Context context, List<SeekParam> list) {
        mContext = context;
        // Keeps the caller's list reference; updateList or a notify call shows later changes.
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so any holder can show any request.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_seek_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        SeekParam item = mList.get(position);
        Glide.with(mContext).load(item.getUserphoto()).into(holder.portraitImg);
        holder.nameTxt.setText(item.getNickname());
        // The time string is shown as received, followed by " 发布".
        holder.timeTxt.setText(item.getSeektime() + " 发布");
        // "0" is unsolved; any other state is solved.
        if ("0".equals(item.getSeekstate())) {
            holder.stateImg.setImageResource(R.mipmap.icon_unsolved);
        } else {
            holder.stateImg.setImageResource(R.mipmap.icon_solved);
        }
        holder.titleTxt.setText(item.getSeektitle());
        holder.typeTxt.setText(item.getSeephelpname());
        // An empty or null count shows as 0: null gives "回答 0" and "5" gives "回答 5".
        holder.answerTxt.setText("回答 " + (TextUtils.isEmpty(item.getSeeksum()) ? "0" : item.getSeeksum()));

        // The place line is hidden when the request has no place.
        if (TextUtils.isEmpty(item.getSeekress())) {
            holder.locateTxt.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again because a recycled row may have hidden the place line for an
            // earlier request.
            holder.locateTxt.setVisibility(View.VISIBLE);
            holder.locateTxt.setText(item.getSeekress());
        }

        // The grid shows only when there are images. It is disabled so a tap on it reaches the
        // row and opens the request.
        List<String> images = item.getSeekimg();
        // A null or empty image list hides the grid. The old adapter stays attached but is not
        // shown.
        if (images != null && images.size() > 0) {
            holder.imgGrid.setVisibility(View.VISIBLE);
            // A new adapter on each bind means a recycled grid never shows the previous request's
            // images.
            holder.imgGrid.setAdapter(new ImageAdapter(mContext, images));
        } else {
            holder.imgGrid.setVisibility(View.GONE);
        }
        holder.imgGrid.setClickable(false);
        holder.imgGrid.setPressed(false);
        holder.imgGrid.setEnabled(false);

        // Set on each bind, replacing the listener left from the request this holder showed
        // before.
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
     * 更新求助列表
     */
    public void updateList(List<SeekParam> list) {
        // Every row rebinds, so positions later passed to the listener index the new list.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * A null listener is allowed; clicks are then ignored.
     */
    public void setOnItemRecyClickListener(OnItemRecyClickListener listener) {
        mListener = listener;
    }

    /**
     * Looks up every view once per created row, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CCircleImageView portraitImg;
        private TextView nameTxt;
        private TextView timeTxt;
        private ImageView stateImg;
        private TextView titleTxt;
        private NestedGridView imgGrid;
        private TextView locateTxt;
        private TextView typeTxt;
        private TextView answerTxt;

        public ViewHolder(View view) {
            super(view);
            portraitImg = view.findViewById(R.id.item_seek_help_portrait);
            nameTxt = view.findViewById(R.id.item_seek_help_name_txt);
            timeTxt = view.findViewById(R.id.item_seek_help_time_txt);
            stateImg = view.findViewById(R.id.item_seek_help_state_img);
            titleTxt = view.findViewById(R.id.item_seek_help_title_txt);
            imgGrid = view.findViewById(R.id.item_seek_help_img_grid);
            locateTxt = view.findViewById(R.id.item_seek_help_locate_txt);
            typeTxt = view.findViewById(R.id.item_seek_help_type_txt);
            answerTxt = view.findViewById(R.id.item_seek_help_answer_txt);
        }
    }
}
