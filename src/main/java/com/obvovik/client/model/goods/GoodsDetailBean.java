/*
 * Response for one product's detail view. Data holds image lists, name, price bounds, freight,
 * description, the owning store, a raw favourite flag and recommended goods as GoodsParam entries.
 * Only DataBean and StoreBean are Serializable, not the outer wrapper, so only data can go into a
 * Bundle. The favourite flag is read as a boolean through isCollect.
 */
package com.obvovik.client.model.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情。DataBean 由规格弹窗放进 Bundle 传给确认订单页，所以它和它里面的类都是 Serializable。
 */
public class GoodsDetailBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing this writes every field, including both image lists and the recommend list, so
     * the size grows with them. Every object it holds must be Serializable, or writing fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String goodsid;
        private List<String> goodslbimg; // 轮播图
        private String goodsname;
        /**
         * Both price bounds are text, so parse them before comparing; as strings, "9" sorts after
         * "10".
         */
        private String minmoney; // 最低价
        private String maxmoney; // 最高价
        private String goodsfreight; // 运费
        private String goodscontent; // 商品介绍
        private List<String> goodsxqimg; // 详情图
        /**
         * Must itself be Serializable because DataBean holds it.
         */
        private StoreBean store; // 所属店铺
        /**
         * setCollection writes this field and isCollect reads it; no getter returns the raw text.
         */
        private String collection; // 自己是否收藏过该商品? 收藏过true 没false
        private List<GoodsParam> recommend; // 推荐商品

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public List<String> getGoodslbimg() {
            return goodslbimg;
        }

        public void setGoodslbimg(List<String> goodslbimg) {
            this.goodslbimg = goodslbimg;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getMinmoney() {
            return minmoney;
        }

        public void setMinmoney(String minmoney) {
            this.minmoney = minmoney;
        }

        public String getMaxmoney() {
            return maxmoney;
        }

        public void setMaxmoney(String maxmoney) {
            this.maxmoney = maxmoney;
        }

        public String getGoodsfreight() {
            return goodsfreight;
        }

        public void setGoodsfreight(String goodsfreight) {
            this.goodsfreight = goodsfreight;
        }

        public String getGoodscontent() {
            return goodscontent;
        }

        public void setGoodscontent(String goodscontent) {
            this.goodscontent = goodscontent;
        }

        public List<String> getGoodsxqimg() {
            return goodsxqimg;
        }

        public void setGoodsxqimg(List<String> goodsxqimg) {
            this.goodsxqimg = goodsxqimg;
        }

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        /**
         * Only the exact string "true" counts as collected; null, "1" or "True" all give false.
         */
        public boolean isCollect() {
            return "true".equals(collection);
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public List<GoodsParam> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<GoodsParam> recommend) {
            this.recommend = recommend;
        }

        /**
         * The owning store's id, name and image address; it is serialized along with DataBean.
         */
        public static class StoreBean implements Serializable {

            private String goodsstroreid;
            private String storename;
            private String storeimg;

            public String getGoodsstroreid() {
                return goodsstroreid;
            }

            public void setGoodsstroreid(String goodsstroreid) {
                this.goodsstroreid = goodsstroreid;
            }

            public String getStorename() {
                return storename;
            }

            public void setStorename(String storename) {
                this.storename = storename;
            }

            public String getStoreimg() {
                return storeimg;
            }

            public void setStoreimg(String storeimg) {
                this.storeimg = storeimg;
            }
        }
    }
}
