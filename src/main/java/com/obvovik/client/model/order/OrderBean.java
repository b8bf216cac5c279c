/*
 * Holds one page of the user's orders: a status code, a message, a total page count and a list of
 * ListBean orders. Each order is a flat row for one goods item, with its spec, unit price,
 * quantity, total and tracking number. Only ListBean implements Serializable, so one order can be
 * passed on by itself; the outer response and DataBean are not serializable.
 */
package com.obvovik.client.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单（分页），按订单状态
 */
public class OrderBean {

    /**
     * The status code is kept as text.
     */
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

    public static class DataBean {

        private String count; // 总页数
        /**
         * The orders on this page; null until set.
         */
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 一个订单。经 Intent 传给订单详情、评价、退款页，所以是 Serializable
         */
        public static class ListBean implements Serializable {

            /**
             * Every field is a String, which keeps the class serializable as it is. A new field of
             * a non-serializable type would make serializing an order throw
             * NotSerializableException.
             */
            private String orderid;
            private String goodsid;
            private String goodsname;
            private String goodsdeimg; // 规格图
            private String goodsdetailsname; // 规格名称
            /**
             * Price, quantity and total are text. A price of "12.50" and a number of "2" give
             * 25.00 only after parsing, and this class stores ordermoney as given without
             * computing it.
             */
            private String goodsprice; // 单价
            private String goodsnumber; // 数量
            private String ordermoney; // 合计
            /**
             * The tracking number is stored as given; nothing here checks that it is present.
             */
            private String logisticsnumber; // 快递单号

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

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

            public String getGoodsdeimg() {
                return goodsdeimg;
            }

            public void setGoodsdeimg(String goodsdeimg) {
                this.goodsdeimg = goodsdeimg;
            }

            public String getGoodsdetailsname() {
                return goodsdetailsname;
            }

            public void setGoodsdetailsname(String goodsdetailsname) {
                this.goodsdetailsname = goodsdetailsname;
            }

            public String getGoodsprice() {
                return goodsprice;
            }

            public void setGoodsprice(String goodsprice) {
                this.goodsprice = goodsprice;
            }

            public String getGoodsnumber() {
                return goodsnumber;
            }

            public void setGoodsnumber(String goodsnumber) {
                this.goodsnumber = goodsnumber;
            }

            public String getOrdermoney() {
                return ordermoney;
            }

            public void setOrdermoney(String ordermoney) {
                this.ordermoney = ordermoney;
            }

            public String getLogisticsnumber() {
                return logisticsnumber;
            }

            public void setLogisticsnumber(String logisticsnumber) {
                this.logisticsnumber = logisticsnumber;
            }
        }
    }
}
