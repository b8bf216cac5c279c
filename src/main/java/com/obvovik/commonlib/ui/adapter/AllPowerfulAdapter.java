package com.obvovik.commonlib.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter for every single-layout list: each row is inflated from layoutRes and bound by convert,
 * which callers override (calling super first). The base convert makes the whole row report taps to the
 * OnClickListener given to the constructor, if any.
 * <p>
 * The adapter keeps the caller's list itself, not a copy, so changes the caller makes to that list show
 * after notifyDataSetChanged. A null list is taken as empty.
 */
public class AllPowerfulAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The context of the RecyclerView, set when the first row is created (so it is there in convert).
     */
    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData;
    private final OnClickListener<T> mOnClickListener;

    public AllPowerfulAdapter(int layoutResId, List<T> data) {
        this(layoutResId, data, null);
    }

    public AllPowerfulAdapter(int layoutResId, List<T> data, OnClickListener<T> onClickListener) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mOnClickListener = onClickListener;
    }

    /**
     * Shows these items instead of the current ones (the list itself is kept, as in the constructor).
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Shows these items after the current ones.
     */
    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Binds one row. Without a listener the row is left alone, so it takes no taps of its own.
     */
    protected void convert(final BaseViewHolder helper, T item) {
        if (mOnClickListener == null) {
            return;
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time: rows above may have been added or removed since
                // this row was bound.
                int position = helper.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && position < mData.size()) {
                    mOnClickListener.setOnClick(helper, mData.get(position), position);
                }
            }
        });
    }

    /**
     * A tap on a row: its holder, its item and its position in the list.
     */
    public interface OnClickListener<T> {
        void setOnClick(BaseViewHolder holder, T item, int position);
    }
}
