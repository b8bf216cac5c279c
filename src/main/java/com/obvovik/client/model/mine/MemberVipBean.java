/*
 * Holds one response for the membership page. It carries a status code and a message, plus a
 * payload with the membership types on offer and the current user's photo and nickname. The outer
 * class wraps a DataBean, which owns a list of ViptypelsitBean entries and one UserBean. Every
 * class is a plain holder whose fields start null and change only through their setters.
 */
package com.obvovik.client.model.mine;

import java.util.List;

/**
 * 会员页：会员类型和当前用户
 */
public class MemberVipBean {

    /**
     * The status code is kept as text; nothing here parses or checks it.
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
         * Membership types in the order they were given. The field is null until set, and the
         * setter stores the list it receives without copying it.
         */
        private List<ViptypelsitBean> viptypelsit;
        private UserBean user;

        public List<ViptypelsitBean> getViptypelsit() {
            return viptypelsit;
        }

        public void setViptypelsit(List<ViptypelsitBean> viptypelsit) {
            this.viptypelsit = viptypelsit;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class ViptypelsitBean {

            /**
             * The type identifier is kept as text.
             */
            private String viptypeid;
            private String viptypename; // 会员名称
            /**
             * Price and bonus amounts are strings, so any arithmetic on them, such as adding
             * givemoney to viptypemoney, needs parsing first.
             */
            private String viptypemoney; // 价格
            private String givemoney; // 赠送金额

            public String getViptypeid() {
                return viptypeid;
            }

            public void setViptypeid(String viptypeid) {
                this.viptypeid = viptypeid;
            }

            public String getViptypename() {
                return viptypename;
            }

            public void setViptypename(String viptypename) {
                this.viptypename = viptypename;
            }

            public String getViptypemoney() {
                return viptypemoney;
            }

            public void setViptypemoney(String viptypemoney) {
                this.viptypemoney = viptypemoney;
            }

            public String getGivemoney() {
                return givemoney;
            }

            public void setGivemoney(String givemoney) {
                this.givemoney = givemoney;
            }
        }

        /**
         * Carries only the current user's photo and nickname.
         */
        public static class UserBean {

            private String userphoto;
            private String nickname;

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
        }
    }
}
