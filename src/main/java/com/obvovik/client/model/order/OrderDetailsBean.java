/*
 * Holds an order-details response as nested, mutable holders. The outer object carries a status
 * code and message beside a DataBean with the order's fields, and that DataBean owns one
 * GoodsstoreBean and one DetailBean. Every field is a String or one of these nested types, and
 * each accessor only reads or writes its field. Nothing is parsed, checked or defaulted, so any
 * field that is never set stays null.
 */
package com.obvovik.client.model.order;

/**
 * The code and message sit beside data rather than inside it, so a caller can read them even when
 * data is null.
 */
public class OrderDetailsBean {

    /**
     * Kept as a String, and the class never compares it to anything, so any success or error check
     * on it belongs to the caller.
     */
    private String code;
    private String message;
    /**
     * Null until setData is called. getData hands back the same object that was set, so changes
     * made through it show up in this bean.
     */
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
     * Static nested, so it needs no enclosing OrderDetailsBean to be constructed. It has only the
     * implicit no-argument constructor.
     */
    public static class DataBean {

        private String orderid;
        private String ordernumber;
        private String address;
        private String tel;
        private String ordername;
        private String orderstate;
        private String goodsstroreid;
        private String logisticsnumber;
        private String logisticstype;
        /**
         * Amounts such as ordermoney, goodsfreight and grossprice are held as text, and no sum or
         * check ties them together here. A caller that needs numbers must parse each one and
         * handle null or non-numeric values itself.
         */
        private String ordermoney;
        private String usercouponsid;
        private String goodsfreight;
        /**
         * Kept as an unparsed String, so its format is whatever was set.
         */
        private String orderaddtime;
        private String paytype;
        /**
         * A single nested holder that carries only storename.
         */
        private GoodsstoreBean goodsstore;
        private String grossprice;
        /**
         * One DetailBean, not a list, so each DataBean can hold only one set of goods fields.
         */
        private DetailBean detail;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getOrdername() {
            return ordername;
        }

        public void setOrdername(String ordername) {
            this.ordername = ordername;
        }

        public String getOrderstate() {
            return orderstate;
        }

        public void setOrderstate(String orderstate) {
            this.orderstate = orderstate;
        }

        public String getGoodsstroreid() {
            return goodsstroreid;
        }

        public void setGoodsstroreid(String goodsstroreid) {
            this.goodsstroreid = goodsstroreid;
        }

        public String getLogisticsnumber() {
            return logisticsnumber;
        }

        public void setLogisticsnumber(String logisticsnumber) {
            this.logisticsnumber = logisticsnumber;
        }

        public String getLogisticstype() {
            return logisticstype;
        }

        public void setLogisticstype(String logisticstype) {
            this.logisticstype = logisticstype;
        }

        public String getOrdermoney() {
            return ordermoney;
        }

        public void setOrdermoney(String ordermoney) {
            this.ordermoney = ordermoney;
        }

        public String getUsercouponsid() {
            return usercouponsid;
        }

        public void setUsercouponsid(String usercouponsid) {
            this.usercouponsid = usercouponsid;
        }

        public String getGoodsfreight() {
            return goodsfreight;
        }

        public void setGoodsfreight(String goodsfreight) {
            this.goodsfreight = goodsfreight;
        }

        public String getOrderaddtime() {
            return orderaddtime;
        }

        public void setOrderaddtime(String orderaddtime) {
            this.orderaddtime = orderaddtime;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public GoodsstoreBean getGoodsstore() {
            return goodsstore;
        }

        /**
         * Stores the reference as given, so a later change to the passed object is seen through
         * getGoodsstore.
         */
        public void setGoodsstore(GoodsstoreBean goodsstore) {
            this.goodsstore = goodsstore;
        }

        public String getGrossprice() {
            return grossprice;
        }

        public void setGrossprice(String grossprice) {
            this.grossprice = grossprice;
        }

        public DetailBean getDetail() {
            return detail;
        }

        /**
         * Stores the reference as given; passing null clears the detail and getDetail then returns
         * null.
         */
        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Static nested inside DataBean. It has one field with plain accessors, and that field is
         * null until setStorename is called.
         */
        public static class GoodsstoreBean {

            private String storename;

            public String getStorename() {
                return storename;
            }

            public void setStorename(String storename) {
                this.storename = storename;
            }
        }

        /**
         * Static nested inside DataBean. All seven fields are Strings with pass-through accessors
         * and no defaults.
         */
        public static class DetailBean {

            private String orderdetaileid;
            private String goodsid;
            /**
             * goodsnumber and goodsprice are text as well, so any arithmetic on them needs parsing
             * by the caller.
             */
            private String goodsnumber;
            private String goodsprice;
            /**
             * Holds the String as given; nothing here loads, resolves or checks it.
             */
            private String goodsdeimg;
            private String goodsdetailsname;
            private String goodsname;

            public String getOrderdetaileid() {
                return orderdetaileid;
            }

            public void setOrderdetaileid(String orderdetaileid) {
                this.orderdetaileid = orderdetaileid;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public String getGoodsnumber() {
                return goodsnumber;
            }

            public void setGoodsnumber(String goodsnumber) {
                this.goodsnumber = goodsnumber;
            }

            public String getGoodsprice() {
                return goodsprice;
            }

            public void setGoodsprice(String goodsprice) {
                this.goodsprice = goodsprice;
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

            public String getGoodsname() {
                return goodsname;
            }

            public void setGoodsname(String goodsname) {
                this.goodsname = goodsname;
            }
        }
    }
}
