/*
 * Carries one page of user rows and the page total. Each row holds the user's id, nickname, avatar
 * address and a raw follow flag. isAttention is the only way to read the flag, as a boolean.
 */
package com.obvovik.client.model.mine;

import java.util.List;

/**
 * 关注列表和粉丝列表
 */
public class FocusoncountBean {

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
         * An int here, as in ForumBean, while CommentBean and GoodsBean use a String; a missing
         * value gives 0.
         */
        private int count; // 总页数
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String focususerid; // 这一行的用户
            private String nickname;
            private String userphoto;
            /**
             * setFocuson writes this field and isAttention reads it; no getter returns the raw
             * text.
             */
            private String focuson; // 自己是否关注此用户? 关注了true 没false

            public String getFocususerid() {
                return focususerid;
            }

            public void setFocususerid(String focususerid) {
                this.focususerid = focususerid;
            }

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

            /**
             * Only the exact string "true" counts as followed; null, "false" or "TRUE" all give
             * false.
             */
            public boolean isAttention() {
                return "true".equals(focuson);
            }

            public void setFocuson(String focuson) {
                this.focuson = focuson;
            }
        }
    }
}
