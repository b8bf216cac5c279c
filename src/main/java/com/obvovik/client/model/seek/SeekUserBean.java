/*
 * Holds the data for a user's home page: a status code, a message and a DataBean. The DataBean has
 * the photo, nickname, follow and fan counts, membership flag, signature, user number and whether
 * the viewer follows this user. The follow state can only be read through isAttention(), which
 * turns the text field into a boolean; no getter returns the raw string.
 */
package com.obvovik.client.model.seek;

/**
 * 用户主页的用户信息
 */
public class SeekUserBean {

    private String code;
    private String message;
    private DataBean data;

    /**
     * The status code is kept as text.
     */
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

        private String userphoto;
        private String nickname;
        /**
         * The counts are text; parse them before comparing or changing them.
         */
        private String focusoncount; // 关注数
        private String fanscount; // 粉丝数
        private String vip; // "1" 为会员
        private String individuation; // 个性签名
        private String onlynumber; // 用户号，也是聊天的对方id
        private String focuson; // 自己是否关注此用户? 关注了true 没false

        public String getUserphoto() {
            return userphoto;
        }

        public void setUserphoto(String userphoto) {
            this.userphoto = userphoto;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public String getIndividuation() {
            return individuation;
        }

        public void setIndividuation(String individuation) {
            this.individuation = individuation;
        }

        public String getOnlynumber() {
            return onlynumber;
        }

        public void setOnlynumber(String onlynumber) {
            this.onlynumber = onlynumber;
        }

        /**
         * Returns true only for the exact string "true". "TRUE", "1", "" and null all give false,
         * and null does not throw because equals is called on the literal.
         */
        public boolean isAttention() {
            return "true".equals(focuson);
        }

        /**
         * Takes text; for example, setFocuson("true") makes isAttention() return true.
         */
        public void setFocuson(String focuson) {
            this.focuson = focuson;
        }
    }
}
