/*
 * Backs a view of images picked for a help post, with one extra trailing cell that shows the
 * upload icon. Image cells decode the file at the item's path through BitmapUtils.getBitmap with
 * 300 by 300, and show a delete button that reports the position to IDeleteSelectedListener. The
 * trailing cell hides that button. upDataList swaps in a new list reference and rebinds.
 */
package com.obvovik.client.adapter.seek;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvotix.moreImageSelected.BitmapUtils;
import com.belvotix.moreImageSelected.bean.ImageItem;
import com.obvovik.client.R;

import java.util.List;

/**
 * 发布求助信息已选择图片的适配器
 */

public class SelectedImgAdapter extends BaseAdapter {
    private List<ImageItem> mList;
    private IDeleteSelectedListener mListener;

    public SelectedImgAdapter(List<ImageItem> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The count is one more than the number of images. For example, 3 images give 4 cells:
        // positions 0 to 2 are images and 3 is the upload cell. An empty list gives only the
        // upload cell.
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imgs_delete, null);
            holder = new ViewHolder();
            holder.mImgView = convertView.findViewById(R.id.item_img);
            holder.mDeleteImg = convertView.findViewById(R.id.seleted_img_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the delete button's visibility, because a recycled view keeps whatever
        // state its last row left.
        if (mList != null && position < mList.size()) {
            holder.mDeleteImg.setVisibility(View.VISIBLE);
            ImageItem imageItem = mList.get(position);
            holder.mImgView.setImageBitmap(BitmapUtils.getBitmap(imageItem.getPaths(), 300, 300)); // 加载选中图片
            holder.mDeleteImg.setOnClickListener(new View.OnClickListener() { // 设置删除图片监听事件
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The adapter removes nothing itself. The listener must change the list
                        // and rebind, for example through upDataList.
                        mListener.deleteImg(position);
                    }
                }
            });
        } else {
            holder.mImgView.setImageResource(R.mipmap.icon_upload_pictrue);
            holder.mDeleteImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 更新适配器数据
     *
     * @param imageItemList
     */
    public void upDataList(List<ImageItem> imageItemList) {
        // Only the reference is replaced, so later changes the caller makes to the passed list
        // show on the next rebind.
        this.mList = imageItemList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView mImgView;
        private ImageView mDeleteImg;
    }

    /**
     * 设置删除事件监听
     *
     * @param mListener
     */
    public void setIDeleteImg(IDeleteSelectedListener mListener) {
        this.mListener = mListener;
    }

    public interface IDeleteSelectedListener {
        void deleteImg(int position);
    }
}
