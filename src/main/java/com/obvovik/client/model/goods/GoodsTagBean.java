/*
 * Holds a code, a message and a list of GoodsTagParam entries, each with an id, a name and an
 * image string. All values are text, stored and returned as given by plain getters and setters,
 * and each starts as null.
 */
package com.obvovik.client.model.goods;

import java.util.List;

public class GoodsTagBean {

    private String code;
    private String message;
    /**
     * Null until setData runs; getData hands back the stored list itself, not a copy.
     */
    private List<GoodsTagParam> data;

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

    public List<GoodsTagParam> getData() {
        return data;
    }

    public void setData(List<GoodsTagParam> data) {
        this.data = data;
    }

    /**
     * Unlike FormatParam in this same package, this nested type does not implement Serializable.
     */
    public static class GoodsTagParam {

        private String goodstagid;

        private String goodstagname;

        private String goodstagimg;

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
}
