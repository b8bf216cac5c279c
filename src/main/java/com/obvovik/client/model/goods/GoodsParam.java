/*
 * Plain bean for one product in a list: its id, name, one image address and lowest price, all kept
 * as Strings.
 */
package com.obvovik.client.model.goods;

import java.io.Serializable;

/**
 * 商品列表里的一件商品。Serializable：商品详情的推荐商品随 GoodsDetailBean.DataBean 一起放进 Bundle。
 */
public class GoodsParam implements Serializable {

    private String goodsid;
    private String goodsname;
    /**
     * Holds a single address here, while GoodsDetailBean.DataBean stores a list under the same
     * name goodslbimg.
     */
    private String goodslbimg; // 商品图（第一张轮播图）
    /**
     * Text, so parse it before any numeric use.
     */
    private String minmoney; // 最低价

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodslbimg() {
        return goodslbimg;
    }

    public void setGoodslbimg(String goodslbimg) {
        this.goodslbimg = goodslbimg;
    }

    public String getMinmoney() {
        return minmoney;
    }

    public void setMinmoney(String minmoney) {
        this.minmoney = minmoney;
    }
}
