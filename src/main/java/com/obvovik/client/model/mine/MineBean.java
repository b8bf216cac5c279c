/*
 * One response shape is reused for profile details, for the single delivery address being edited
 * and for the wallet balance. The profile group, the address group (receiver, tel, provinces,
 * city, county, detail) and the balance field money do not depend on each other. Fields a response
 * leaves out stay null unless a setter is called. The outer class holds the status code and
 * message and wraps one DataBean with plain getters and setters.
 */
package com.obvovik.client.model.mine;

/**
 * 个人资料、要修改的一个收货地址、钱包余额共用：各接口只填自己的那几项
 */
public class MineBean {

    /**
     * The status code is kept as text; callers compare it themselves.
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

        /**
         * The profile group runs from userphoto through address and is filled by the profile
         * response.
         */
        private String userphoto; // 头像
        private String onlynumber; // 用户号
        private String nickname;
        private String individuation; // 个性签名
        /**
         * The value is compared as text, so any other value, including null, matches neither
         * option.
         */
        private String sex; // "男" 或 "女"
        /**
         * The birthday is preformatted text, not a date type, so it has to be parsed before any
         * date arithmetic.
         */
        private String dateofbirth; // 生日，如 "1990年01月01日"
        /**
         * This combined address string is separate from the split fields below; setting one does
         * not update the other.
         */
        private String address; // 当前收货地址，没有时为 ""
        /**
         * The address group is used when editing one address: provinces, city and county hold the
         * region parts, and detail holds the rest of the address.
         */
        private String receiver; // 收件人
        private String tel;
        private String provinces; // 省
        private String city; // 市
        private String county; // 区县
        private String detail; // 详细地址
        /**
         * The balance is text; parse it before comparing or adding.
         */
        private String money; // 钱包余额

        public String getUserphoto() {
            return userphoto;
        }

        public void setUserphoto(String userphoto) {
            this.userphoto = userphoto;
        }

        public String getOnlynumber() {
            return onlynumber;
        }

        public void setOnlynumber(String onlynumber) {
            this.onlynumber = onlynumber;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIndividuation() {
            return individuation;
        }

        public void setIndividuation(String individuation) {
            this.individuation = individuation;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getDateofbirth() {
            return dateofbirth;
        }

        public void setDateofbirth(String dateofbirth) {
            this.dateofbirth = dateofbirth;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
