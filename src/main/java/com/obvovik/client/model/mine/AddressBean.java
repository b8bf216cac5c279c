/*
 * Response wrapper whose data is a plain list of DataBean, with no page count. DataBean combines
 * two record shapes, address fields and coupon fields, in one class. A response fills one set of
 * fields and leaves the other set null. Every value is a String, including state codes and money
 * amounts.
 */
package com.obvovik.client.model.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表，优惠券列表也用它：地址接口填 addressid 到 state，优惠券接口填 usercouponsid 到
 * usercouponsstate。选中的优惠券作为 Serializable 传回确认订单页。
 */
public class AddressBean {

    private String code;
    private String message;
    /**
     * A direct list with no count, unlike the paged wrappers, so one response carries every entry.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable so a chosen entry can travel in an Intent or Bundle; all of its fields are
     * Strings.
     */
    public static class DataBean implements Serializable {

        private String addressid;
        private String receiver; // 收件人
        private String tel;
        private String detailed; // 地址
        /**
         * Test it with "1".equals(state), so that a null state reads as not current instead of
         * throwing.
         */
        private String state; // "1" 为当前使用的地址

        private String usercouponsid;
        private String couponsname; // 优惠券名称
        /**
         * Text, so parse it first. With couponsachieve "100" and couponsmoney "10", an order of
         * 120 qualifies and drops to 110, while an order of 90 does not qualify.
         */
        private String couponsmoney; // 优惠金额
        private String couponsachieve; // 满多少元可用
        /**
         * Compare these codes as strings, for example "1".equals(getUsercouponsstate()); a null
         * value matches none of them.
         */
        private String usercouponsstate; // 1 可用，2 已使用，3 已过期

        public String getAddressid() {
            return addressid;
        }

        public void setAddressid(String addressid) {
            this.addressid = addressid;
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

        public String getDetailed() {
            return detailed;
        }

        public void setDetailed(String detailed) {
            this.detailed = detailed;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getUsercouponsid() {
            return usercouponsid;
        }

        public void setUsercouponsid(String usercouponsid) {
            this.usercouponsid = usercouponsid;
        }

        public String getCouponsname() {
            return couponsname;
        }

        public void setCouponsname(String couponsname) {
            this.couponsname = couponsname;
        }

        public String getCouponsmoney() {
            return couponsmoney;
        }

        public void setCouponsmoney(String couponsmoney) {
            this.couponsmoney = couponsmoney;
        }

        public String getCouponsachieve() {
            return couponsachieve;
        }

        public void setCouponsachieve(String couponsachieve) {
            this.couponsachieve = couponsachieve;
        }

        public String getUsercouponsstate() {
            return usercouponsstate;
        }

        public void setUsercouponsstate(String usercouponsstate) {
            this.usercouponsstate = usercouponsstate;
        }
    }
}
