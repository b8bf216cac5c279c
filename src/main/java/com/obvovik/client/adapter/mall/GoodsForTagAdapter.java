/*
 * Reuses all of MallGoodsAdapter's binding and only swaps the inflated layout, which must carry
 * the same item_mall_goods_* view ids.
 */
package com.obvovik.client.adapter.mall;

import android.content.Context;

import com.obvovik.client.R;
import com.obvovik.client.model.goods.GoodsParam;

import java.util.List;

/**
 * 分类商品列表适配器（更多分类、店铺商品）: the goods of MallGoodsAdapter, one per list row.
 */
public class GoodsForTagAdapter extends MallGoodsAdapter {

    public GoodsForTagAdapter(Context context, List<GoodsParam> list) {
        super(context, list);
    }

    @Override
    protected int rowLayout() {
        return R.layout.item_goods_for_tag;
    }
}
