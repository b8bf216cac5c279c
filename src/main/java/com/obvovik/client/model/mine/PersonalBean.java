/*
 * Holds the response for the "mine" page: a status code, a message and a DataBean with the user's
 * nickname, photo, signature, follow and fan counts, and membership flag, each behind a plain
 * getter and setter.
 */
package com.obvovik.client.model.mine;

/**
 * "我的"页的个人信息。各项都是字符串，没有时为 ""，不为 null
 */
public class PersonalBean {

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

        private String nickname;
        private String userphoto;
        private String individuation; // 个性签名
        /**
         * The counts are text; they must be parsed before they can be compared or added, and an
         * empty value is not a number.
         */
        private String focusoncount; // 关注数
        private String fanscount; // 粉丝数
        /**
         * Test it with "1".equals(getVip()), so that an empty or null value reads as not a member
         * instead of throwing.
         */
        private String vip; // "1" 为会员

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserphoto() {
            return userphoto;
        }

        public void setUserphoto(String userphoto) {
            this.userphoto = userphoto;
        }

        public String getIndividuation() {
            return individuation;
        }

        public void setIndividuation(String individuation) {
            this.individuation = individuation;
        }

        public String getFocusoncount() {
            return focusoncount;
        }

        public void setFocusoncount(String focusoncount) {
            this.focusoncount = focusoncount;
        }

        public String getFanscount() {
            return fanscount;
        }

        public void setFanscount(String fanscount) {
            this.fanscount = fanscount;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }
    }
}
