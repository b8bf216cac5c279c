/*
 * Holds a code, a message and a single DataBean that groups the goods name, image, price and count
 * with the store, the delivery address, a coupon and three money strings. The store, address and
 * coupon types are nested inside DataBean, so outside code names them as
 * OrderConfirmBean.DataBean.AddressBean and so on. All values are strings or nested beans held by
 * reference, with no checks, conversion or arithmetic. Each starts as null until set, and none of
 * these types implements Serializable.
 */
package com.obvovik.client.model.goods;

public class OrderConfirmBean {

    private String code;
    private String message;
    /**
     * A single object, not a list. It is null until setData is called, so a caller reading
     * getData().getAddress() must check both levels for null.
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

    public static class DataBean {

        private String goodsname;

        private String goodsdeimg;

        private String goodsprice1;

        /**
         * The count is text like the prices, so it must be parsed before any arithmetic, and
         * parsing fails on null or non-numeric text.
         */
        private String goodsnumber;

        /**
         * Nested beans default to null and nothing here creates an empty one, so goodsstore,
         * address and coupons each need a null check before use.
         */
        private GoodsstoreBean goodsstore;

        private AddressBean address;

        private CouponsBean coupons;

        /**
         * ordermoney, goodsfreight and goodsmoney are stored separately. No code here derives one
         * from the others, so they agree only as far as whoever sets them keeps them in step.
         */
        private String ordermoney;

        private String goodsfreight;

        private String goodsmoney;

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getGoodsnumber() {
            return goodsnumber;
        }

        public void setGoodsnumber(String goodsnumber) {
            this.goodsnumber = goodsnumber;
        }

        public GoodsstoreBean getGoodsstore() {
            return goodsstore;
        }

        public void setGoodsstore(GoodsstoreBean goodsstore) {
            this.goodsstore = goodsstore;
        }

        public CouponsBean getCoupons() {
            return coupons;
        }

        public void setCoupons(CouponsBean coupons) {
            this.coupons = coupons;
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

        public String getGoodsprice1() {
            return goodsprice1;
        }

        public void setGoodsprice1(String goodsprice1) {
            this.goodsprice1 = goodsprice1;
        }

        public String getGoodsmoney() {
            return goodsmoney;
        }

        public void setGoodsmoney(String goodsmoney) {
            this.goodsmoney = goodsmoney;
        }

        public String getGoodsfreight() {
            return goodsfreight;
        }

        public void setGoodsfreight(String goodsfreight) {
            this.goodsfreight = goodsfreight;
        }

        public String getOrdermoney() {
            return ordermoney;
        }

        public void setOrdermoney(String ordermoney) {
            this.ordermoney = ordermoney;
        }

        /**
         * The id field and its accessors use the spelling goodsstroreid, so any lookup by property
         * name must use that exact form.
         */
        public static class GoodsstoreBean {

            private String goodsstroreid;

            private String storename;

            private String onlynumber;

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

            public String getOnlynumber() {
                return onlynumber;
            }

            public void setOnlynumber(String onlynumber) {
                this.onlynumber = onlynumber;
            }
        }

        /**
         * The address parts are kept as separate strings (provinces, city, county, detail) plus
         * receiver and tel. Nothing here joins them into one line, so display code must build that
         * itself.
         */
        public static class AddressBean {

            private String addressid;

            private String provinces;

            private String city;

            private String county;

            private String detail;

            private String receiver;

            private String tel;

            public String getAddressid() {
                return addressid;
            }

            public void setAddressid(String addressid) {
                this.addressid = addressid;
            }

            public String getProvinces() {
                return provinces;
            }

            public void setProvinces(String provinces) {
                this.provinces = provinces;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getReceiver() {
                return receiver;
            }

            public void setReceiver(String receiver) {
                this.receiver = receiver;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }

        /**
         * Holds only an id and a name; there is no amount field in this type.
         */
        public static class CouponsBean {

            private String usercouponsid;

            private String couponsname;

            public String getCouponsname() {
                return couponsname;
            }

            public void setCouponsname(String couponsname) {
                this.couponsname = couponsname;
            }

            public String getUsercouponsid() {
                return usercouponsid;
            }

            public void setUsercouponsid(String usercouponsid) {
                this.usercouponsid = usercouponsid;
            }
        }
    }
}
