/*
 * Shows help-request tags as a list of checkboxes. A box is checked only when the tag's id equals
 * selectId. Checking or unchecking a box is reported to OnItemTypeClickListener with the box, its
 * new state and the position. Taps do not change selectId here, so the caller decides the
 * selection and sends it back through setSelectId, which rebinds every row.
 */
package com.obvovik.client.adapter.seek;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obvovik.client.R;
import com.obvovik.client.model.seek.SeekTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助信息 标签选择适配器
 */

public class SeekTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<SeekTypeBean.SeekTypeParam> mList = new ArrayList<>();
    /**
     * Id of the tag to show as checked; null means no box is checked.
     */
    private String selectId;
    private OnItemTypeClickListener mListener;

    /**
     * 构造方法
     *
     * @param context
     * @param list
     */
    public SeekTypeAdapter(Context context, List<SeekTypeBean.SeekTypeParam> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SeekTypeBean.SeekTypeParam getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seek_type, null);
            holder = new ViewHolder();
            holder.typeTxt = convertView.findViewById(R.id.item_seek_type_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SeekTypeBean.SeekTypeParam seekInfoBean = getItem(position);
        holder.typeTxt.setText(seekInfoBean.getSeephelpname());

        // The listener is detached before setChecked. Otherwise, setting the state while binding,
        // including on a recycled view that still holds an earlier listener, would fire
        // onTypeClick as if the user had tapped.
        holder.typeTxt.setOnCheckedChangeListener(null);
        if (selectId != null && selectId.equals(getItem(position).getSeephelpid())) { // 设置选中状态，回填数据
            holder.typeTxt.setChecked(true);
        } else {
            holder.typeTxt.setChecked(false);
        }

        // The new listener captures this bind's holder and position, so the callback reports the
        // row currently shown.
        holder.typeTxt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { // 选中监听
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    mListener.onTypeClick(holder.typeTxt, isChecked, position);
                }
            }
        });
        return convertView;
    }

    /**
     * 设置选中标签的ID
     *
     * @param selectId
     */
    public void setSelectId(String selectId) {
        // Passing null unchecks every row. notifyDataSetChanged then rebinds all rows under the
        // new id.
        this.selectId = selectId;
        Log.i("SeekTypeAdapter", "list size = " + mList.size());
        notifyDataSetChanged();
    }

    class ViewHolder {
        CheckBox typeTxt;
    }

    /**
     * 设置item选中监听接口
     *
     * @param mListener
     */
    public void setOnItemTypeClickListener(OnItemTypeClickListener mListener) {
        this.mListener = mListener;
    }


    /**
     * ischeck is the box's state after the change, and position indexes the adapter's list.
     */
    public interface OnItemTypeClickListener {
        void onTypeClick(CheckBox view, boolean ischeck, int position);
    }
}
