/*
 * Holds a result made of a code string, a message string and a list of FormatParam entries. Each
 * entry carries an id, a name, two price strings, a goods id, an inventory string and an image
 * string. Both classes are plain containers: setters store what they are given and getters return
 * the same reference, with no checks or conversion. Every field is null until its setter runs.
 */
package com.obvovik.client.model.goods;

import java.io.Serializable;
import java.util.List;

public class GoodsFormatBean {

    private String code;
    private String message;
    /**
     * Null until setData is called. The list is stored by reference, so changes made through the
     * object getData returns show up in this bean.
     */
    private List<FormatParam> data;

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

    public List<FormatParam> getData() {
        return data;
    }

    public void setData(List<FormatParam> data) {
        this.data = data;
    }

    /**
     * Implements Serializable while the outer class does not, so a single entry can go through
     * Java serialization on its own but the outer bean cannot.
     */
    public static class FormatParam implements Serializable{

        private String goodsdetailsid;

        private String goodsdetailsname;

        /**
         * Prices and inventory are kept as text, so any arithmetic needs the caller to parse them
         * and to handle null or non-numeric values.
         */
        private String goodsprice1;

        private String goodsprice2;

        private String goodsid;

        private String goodsinventory;
        private String goodsdeimg;

        public String getGoodsdetailsid() {
            return goodsdetailsid;
        }

        public void setGoodsdetailsid(String goodsdetailsid) {
            this.goodsdetailsid = goodsdetailsid;
        }

        public String getGoodsdetailsname() {
            return goodsdetailsname;
        }

        public void setGoodsdetailsname(String goodsdetailsname) {
            this.goodsdetailsname = goodsdetailsname;
        }

        public String getGoodsprice1() {
            return goodsprice1;
        }

        public void setGoodsprice1(String goodsprice1) {
            this.goodsprice1 = goodsprice1;
        }

        public String getGoodsprice2() {
            return goodsprice2;
        }

        public void setGoodsprice2(String goodsprice2) {
            this.goodsprice2 = goodsprice2;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getGoodsinventory() {
            return goodsinventory;
        }

        public void setGoodsinventory(String goodsinventory) {
            this.goodsinventory = goodsinventory;
        }

        public String getGoodsdeimg() {
            return goodsdeimg;
        }

        public void setGoodsdeimg(String goodsdeimg) {
            this.goodsdeimg = goodsdeimg;
        }
    }
}
