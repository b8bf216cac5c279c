package com.obvovik.commonlib.ui.bean;

/**
 * Reply of the chat user lookup: {code, message, data:{onlynumber, nickname, userphoto}}. onlynumber is
 * the user's chat id.
 */
public class UserInfoBean {

    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String onlynumber;
        private String nickname;
        private String userphoto;

        public String getOnlynumber() {
            return onlynumber;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserphoto() {
            return userphoto;
        }
    }
}
