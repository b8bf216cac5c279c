/*
 * Supplies membership-tier cells for a grid. Each cell shows a tier's name, its price after a
 * currency sign, and its bonus amount. At most one cell is highlighted. The owner calls
 * setSelection with a position and then notifyDataSetChanged, and getView compares each position
 * against that stored index to choose the highlighted or gray background. The list is held by
 * reference, so changes the caller makes to it appear on the next redraw.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvovik.client.R;
import com.obvovik.client.model.mine.MemberVipBean;

import java.util.List;

public class MemberGridViewAdapter extends BaseAdapter {
    
    private List<MemberVipBean.DataBean.ViptypelsitBean> mMemberList;
    private Context context;
    /**
     * Index of the highlighted cell. Since -1 matches no position, every cell starts gray until
     * setSelection is called.
     */
    private int clickTemp = -1;
    
    public MemberGridViewAdapter(Context context, List<MemberVipBean.DataBean.ViptypelsitBean> list) {
        this.context = context;
        this.mMemberList = list;
    }
    
    @Override
    public int getCount() {
        return mMemberList.size();
    }
    
    @Override
    public Object getItem(int i) {
        return mMemberList.get(i);
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        
        GridViewHolder holder;
        
        // A recycled cell already carries its holder in the tag, so the findViewById lookups run
        // only once for each inflated view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.member_gridview_item, null);
            holder = new GridViewHolder();
            holder.mLinear = view.findViewById(R.id.member_gridview_item_linear);
            holder.mName = view.findViewById(R.id.viptypename);
            holder.mMoney = view.findViewById(R.id.member_gridview_money);
            holder.mAward = view.findViewById(R.id.member_gridview_award);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }
        
        // Item data is written on every call, whether the view is new or recycled, because a
        // recycled view still shows the text of whatever position it held before.
        MemberVipBean.DataBean.ViptypelsitBean itemBean = mMemberList.get(i);
        
        holder.mName.setText(itemBean.getViptypename());
        holder.mMoney.setText("¥ " + itemBean.getViptypemoney());
        holder.mAward.setText("+" + itemBean.getGivemoney() + "奖励");
        
        // The background is set in both branches because a recycled view may still carry the
        // highlight from a different position.
        if (clickTemp == i) {
            holder.mLinear.setBackgroundResource(R.mipmap.mine_bg_chongzhika);
        } else {
            holder.mLinear.setBackgroundResource(R.mipmap.mine_bg_chongzhika_gray);
        }
        
        return view;
    }
    
    /**
     * Only stores the index. The caller must call notifyDataSetChanged for the change to show.
     */
    public void setSelection(int position) {
        clickTemp = position;
    }
    
    private class GridViewHolder {
        
        private TextView mName;
        private TextView mMoney;
        private TextView mAward;
        private LinearLayout mLinear;
    }
    
}
