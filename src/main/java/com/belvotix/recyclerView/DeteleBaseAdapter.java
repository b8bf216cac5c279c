/*
 * Base RecyclerView adapter for a two-level list of groups, each holding an optional list of
 * children. Every row is wrapped in a layout that carries a tv_delete view for swipe-to-delete.
 * groupItemStatus keeps one expanded flag per group, in the same order as data. getItemCount and
 * getItemStatusByPosition walk both lists to map a flat row position to a group index, a view type
 * (0 for a group, 1 for a child) and a child index. Clicking a group row flips its flag and
 * notifies the insertion or removal of its children. Subclasses supply the group layout and its
 * binding, and child rows get a layout only through setSub_layout_id.
 */
package com.belvotix.recyclerView;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.alltoollib.R;

import java.util.ArrayList;
import java.util.List;

/**
 *支持2级，滑动有删除功能。删除功能自带
 * 支持addData addLineData
 * 必填setGroup_layout_id() 或者 setSub_layout_id()
 */
public abstract class DeteleBaseAdapter<K,V>  extends RecyclerView.Adapter {
    /**
     * One flag per group, true when expanded. It must stay as long as data, because getItemCount
     * and getItemStatusByPosition index both lists with the same group index.
     */
    protected List<Boolean> groupItemStatus;
    private List<DateTree<K,V>> data;
    /**
     * Layout resource for child rows; while it is 0, onCreateViewHolder builds no holder for type
     * 1.
     */
    private int SubLayout=0;
    public DeteleBaseAdapter() {
    }
    /**
     * groupItemStatus stays null here, so getItemCount reports 0 until setData, setLineData or
     * addLineData builds the flags.
     */
    public DeteleBaseAdapter(List<DateTree<K,V>> value) {
        this.data=value;
        notifyDataSetChanged();
    }

    /**
     * Replaces every group and resets all of them to collapsed.
     */
    public void setData(List<DateTree<K,V>> value) {
        this.data=value;
        if (groupItemStatus==null){
            groupItemStatus = new ArrayList<>();
        }else{
            groupItemStatus.clear();
        }
        initGroupItemStatus(groupItemStatus,data);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setLineData(List<K> datas) {
        if (data==null){
            data=new ArrayList<>();
        }else{
            data.clear();
        }
        for (int i = 0; i < datas.size(); i++) {
            data.add(new DateTree<>(datas.get(i),null));
        }
        if (groupItemStatus==null){
            groupItemStatus = new ArrayList<>();
        }else{
            groupItemStatus.clear();
        }
        initGroupItemStatus(groupItemStatus,data);
        notifyDataSetChanged();
    }
    @SuppressWarnings("unchecked")
    public void addLineData(List<K> datas) {
        if (data==null){
            data=new ArrayList<>();
        }
        if (groupItemStatus==null){
            groupItemStatus = new ArrayList<>();
        }
        for (int i = 0; i < datas.size(); i++) {
            data.add(new DateTree<>(datas.get(i),null));
        }
        initGroupItemStatus(groupItemStatus,data.subList(groupItemStatus.size(), data.size()));
        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding only the group values, in order; children are left out.
     */
    public List<K> getData() {
        List<K> datas = new ArrayList<>();
        for (int i = 0; i <data.size() ; i++) {
            datas.add(data.get(i).getGroupItem());
        }
        return datas;
    }

    /**
     * Requires data and groupItemStatus to exist already, as after setData; the new groups start
     * collapsed.
     */
    public void addData(List<DateTree<K,V>> value) {
        data.addAll(value);
        initGroupItemStatus(groupItemStatus,value);
        notifyDataSetChanged();
    }

    /**
     * Only the size of mData matters: one false flag is added per entry.
     */
    private void initGroupItemStatus(List list,List<DateTree<K,V>> mData) {
        for (int i = 0; i < mData.size(); i++) {
            list.add(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row inflates a fixed wrapper that holds tv_delete and a relativeLayout. contentView
        // has no parent yet, so the second inflate gets a null root and returns the subclass's own
        // view, which is then added to the relativeLayout.
        RecyclerView.ViewHolder vh = null;
        if (viewType == 0) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_recyclerview, null, false);
            RelativeLayout relativeLayout=contentView.findViewById(R.id.relativeLayout);
            contentView.setLayoutParams(new ItemRemoveRecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View inflate = LayoutInflater.from(parent.getContext()).inflate(setGroup_layout_id(), (ViewGroup) contentView.getParent(), true);
            inflate.setLayoutParams(new ItemRemoveRecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            relativeLayout.addView(inflate);
            vh= new GroupViewHolder(contentView);
        }else if (viewType == 1) {
            if (SubLayout != 0){
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_recyclerview, null, false);
                RelativeLayout relativeLayout=contentView.findViewById(R.id.relativeLayout);
                contentView.setLayoutParams(new ItemRemoveRecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                View inflate = LayoutInflater.from(parent.getContext()).inflate(SubLayout, (ViewGroup) contentView.getParent(), true);
                inflate.setLayoutParams(new ItemRemoveRecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                relativeLayout.addView(inflate);
                vh= new SubViewHolder(contentView);
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The position is mapped on every bind, because expanding or collapsing a group shifts all
        // later rows.
        final ItemState itemStatus = getItemStatusByPosition(position);//根据数据位置获取Item状态
        final int viewType = itemStatus.getViewType();
        DateTree dt = (DateTree) data.get(itemStatus.getGroupItemIndex());
        if (viewType == 0) {//绑定Group Item数据
            final GroupViewHolder groupItemVh = (GroupViewHolder) viewHolder;
            setGroupItemBindHolder(itemStatus, groupItemVh);
            // Gives the wrapper's delete view and the flat position to an overridable hook, so a
            // subclass can wire up deletion.
            setGroupTextDelete(viewHolder.itemView.findViewById(R.id.tv_delete),position);
            groupItemVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int groupItemIndex = itemStatus.getGroupItemIndex();
                    // The flag is read at click time, so repeated clicks alternate. It is updated
                    // before notifying so that getItemCount already reflects the new count. The
                    // range starts right after the group row: a group at row 4 with 3 children
                    // inserts rows 5 to 7.
                    if (!groupItemStatus.get(groupItemIndex)) {//展开状态
                        groupClick(viewHolder,groupItemIndex,true);
                        groupItemStatus.set(groupItemIndex, true);
                        if (dt.getList() != null) {
                            notifyItemRangeInserted(groupItemVh.getAdapterPosition() + 1, dt.getList().size());
                        }
                    } else {//合并状态
                        groupClick(viewHolder,groupItemIndex,false);
                        groupItemStatus.set(groupItemIndex, false);
                        if (dt.getList() != null) {
                            notifyItemRangeRemoved(groupItemVh.getAdapterPosition() + 1, dt.getList().size());
                        }
                    }
                }
            });
        } else if (viewType == 1) {
              final SubViewHolder subViewHolder = (SubViewHolder) viewHolder;
                setSubTextDelete(viewHolder.itemView.findViewById(R.id.tv_delete),position);
                setSubItemBindHolder(itemStatus, subViewHolder);
                subViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        }
    }

    /**
     * Hook called before the flag changes, with isOpen true when the group is about to expand; it
     * does nothing by default.
     */
    public void groupClick(@NonNull RecyclerView.ViewHolder viewHolder,int groupItemIndex,boolean isOpen ){

    }

    /**
     * Stores the child layout and refreshes all rows so that it takes effect.
     */
    public void setSub_layout_id(int sub_layout_id) {
        SubLayout = sub_layout_id;
        notifyDataSetChanged();
    }

    public void setSubTextDelete(TextView textDelete,int position) {

    }

    public void setGroupTextDelete(TextView textDelete,int position) {

    }

    /**
     * The subclass returns the layout resource for group rows, which is inflated inside the
     * wrapper.
     */
    public abstract int setGroup_layout_id();
    public abstract void setGroupItemBindHolder(ItemState itemStatus, RecyclerView.ViewHolder viewHolder);
    public void setSubItemBindHolder(ItemState itemStatus, DeteleBaseAdapter<K,V>.SubViewHolder viewHolder){}

    @Override
    public int getItemCount() {
        // Counts one row per group, plus its child count when expanded. Groups with 2 and 3
        // children, with only the second expanded, give 1 + 1 + 3 = 5.
        int itemNum = 0;
        if (groupItemStatus == null || groupItemStatus.size()==0)
            return 0;
        for (int i = 0; i < data.size(); i++) {
            if (groupItemStatus.get(i)) {//展开
                int j=0;
                if (data.get(i).getList() !=null){
                    j = data.get(i).getList().size();
                }
                itemNum += 1 + j;
            } else {
                itemNum += 1;
            }
        }
        return itemNum;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemStatusByPosition(position).getViewType();
    }

    /*
     * 根据recycler显示数据的位置 确定其展开状态
     * */
    private ItemState getItemStatusByPosition(int position) {
        // rowCount holds the flat position of the current group's row. Take groups A (expanded, 2
        // children) and B: for position 2, A sits at 0 and rowCount moves to 3. At B, 3 > 2, so
        // the row is type 1 in group A with child index 2 - (3 - 2) = 1.
        ItemState itemState = new ItemState();
        int groupItemIndex = 0;//分组位置
        int rowCount = 0;//数据位置
        //rowCount=group Item size + 所有展开了的Group Item中Sub Item的size
        while (groupItemIndex < groupItemStatus.size()) {
            if (rowCount == position) {//如果是group Item
                itemState.setViewType(0);
                itemState.setGroupItemIndex(groupItemIndex);
                break;
            } else if (rowCount > position) {
                itemState.setViewType(1);
                groupItemIndex--;
                itemState.setGroupItemIndex(groupItemIndex);//设置当前item的group index
                //sub item index=当前遍历数据位置-前groupIndex-1个组group Item size+所有展开了的Group Item中Sub Item的size
                int subItemIndex = position - (rowCount - ((DateTree) data.get(groupItemIndex)).getList().size());
                itemState.setSubItemIndex(subItemIndex);
                break;
            }
            rowCount++;//累加当组Group Item
            if (groupItemStatus.get(groupItemIndex) && ((DateTree) data.get(groupItemIndex)).getList() != null) {//如果展开了
                rowCount = rowCount + ((DateTree) data.get(groupItemIndex)).getList().size();//累加展开的Sub Item个数
            }
            groupItemIndex++;//累加group size
        }
        // This is reached when the position lies among the last group's children, past every group
        // row, so no later group row can exceed it.
        if (groupItemIndex >= groupItemStatus.size()) {
            groupItemIndex--;
            itemState.setGroupItemIndex(groupItemIndex);//设置当前item的group index
            itemState.setViewType(1);
            int subItemIndex = position - (rowCount - ((DateTree) data.get(groupItemIndex)).getList().size());
            itemState.setSubItemIndex(subItemIndex);
        }
        return itemState;
    }

    /**
     * The holder class tells onBindViewHolder which binding path to take; both wrap the inflated
     * wrapper view.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    protected class SubViewHolder extends RecyclerView.ViewHolder {
        public SubViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
