/*
 * Response for the mall home page. Data holds five lists: top carousel, middle carousel,
 * categories, recommended goods and entry images. Every element is a small bean of Strings, and no
 * class in this file is Serializable. RelistBean has the same four fields as GoodsParam but is a
 * separate type, so code written for one does not accept the other.
 */
package com.obvovik.client.model.goods;

import java.util.List;

/**
 * 商城首页：顶部轮播、中部轮播、分类、推荐商品、配件升级/限时购买入口图
 */
public class MallHomeBean {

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
     * Each setter stores the list it is given; any list missing from the response stays null.
     */
    public static class DataBean {

        private List<LunboBean> lunbo; // 顶部轮播
        private List<RelunboBean> relunbo; // 中部轮播
        private List<MallTagBean> tag; // 分类
        private List<RelistBean> relist; // 推荐商品
        /**
         * Each element carries only an image address and no id, so list order alone tells the two
         * entries apart.
         */
        private List<PeixianBean> peixian; // 配件升级、限时购买两张入口图

        public List<LunboBean> getLunbo() {
            return lunbo;
        }

        public void setLunbo(List<LunboBean> lunbo) {
            this.lunbo = lunbo;
        }

        public List<RelunboBean> getRelunbo() {
            return relunbo;
        }

        public void setRelunbo(List<RelunboBean> relunbo) {
            this.relunbo = relunbo;
        }

        public List<MallTagBean> getTag() {
            return tag;
        }

        public void setTag(List<MallTagBean> tag) {
            this.tag = tag;
        }

        public List<RelistBean> getRelist() {
            return relist;
        }

        public void setRelist(List<RelistBean> relist) {
            this.relist = relist;
        }

        public List<PeixianBean> getPeixian() {
            return peixian;
        }

        public void setPeixian(List<PeixianBean> peixian) {
            this.peixian = peixian;
        }

        /**
         * A top carousel item that links one image to a product id.
         */
        public static class LunboBean {

            private String goodsid; // 轮播展示的商品
            private String lunboimg;

            public String getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public String getLunboimg() {
                return lunboimg;
            }

            public void setLunboimg(String lunboimg) {
                this.lunboimg = lunboimg;
            }
        }

        /**
         * A middle carousel item that pairs an image with a product id like LunboBean, but the
         * image key is goodslbimg instead of lunboimg, so the two classes cannot be merged without
         * a rename.
         */
        public static class RelunboBean {

            private String goodsid; // 轮播展示的商品
            private String goodslbimg;

            public String getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public String getGoodslbimg() {
                return goodslbimg;
            }

            public void setGoodslbimg(String goodslbimg) {
                this.goodslbimg = goodslbimg;
            }
        }

        /**
         * A category entry holding its id, display name and icon address.
         */
        public static class MallTagBean {

            private String goodstagid;
            private String goodstagname;
            private String goodstagimg; // 分类图标

            public String getGoodstagid() {
                return goodstagid;
            }

            public void setGoodstagid(String goodstagid) {
                this.goodstagid = goodstagid;
            }

            public String getGoodstagname() {
                return goodstagname;
            }

            public void setGoodstagname(String goodstagname) {
                this.goodstagname = goodstagname;
            }

            public String getGoodstagimg() {
                return goodstagimg;
            }

            public void setGoodstagimg(String goodstagimg) {
                this.goodstagimg = goodstagimg;
            }
        }

        /**
         * Has the same fields and types as GoodsParam but, unlike it, is not Serializable.
         */
        public static class RelistBean {

            private String goodsid;
            private String goodsname;
            private String goodslbimg; // 商品图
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

        /**
         * An entry image that holds only its address.
         */
        public static class PeixianBean {

            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }
    }
}
