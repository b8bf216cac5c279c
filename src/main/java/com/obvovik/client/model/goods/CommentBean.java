/*
 * Response wrapper for one page of reviews. Its data holds the page count and a list of
 * CommentParam entries, each with the reviewer's photo and nickname, a score, text, images and a
 * time. Every value here, the score and page count included, arrives as a String and is stored
 * unchanged.
 */
package com.obvovik.client.model.goods;

import java.util.List;

/**
 * 评价列表（分页），商品评价和店铺评价共用
 */
public class CommentBean {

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
         * Unlike the int count in ForumBean.DataBean, this one is a String, so parse it before
         * comparing it with a page index; Integer.parseInt throws on null or non-numeric text.
         */
        private String count; // 总页数
        private List<CommentParam> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<CommentParam> getList() {
            return list;
        }

        public void setList(List<CommentParam> list) {
            this.list = list;
        }

        public static class CommentParam {

            private String userphoto;
            private String nickname;
            /**
             * Kept as text. Float.parseFloat("4.5") gives 4.5f, but a null or empty value throws,
             * so guard before parsing.
             */
            private String divide; // 评分，如 "4.5"
            private String title; // 评价内容
            /**
             * A list of image addresses, which is null when the key is absent.
             */
            private List<String> img; // 评价图片
            /**
             * Stored exactly as received; no date parsing happens here.
             */
            private String goodspingjiatime; // 评价时间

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

            public String getDivide() {
                return divide;
            }

            public void setDivide(String divide) {
                this.divide = divide;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<String> getImg() {
                return img;
            }

            public void setImg(List<String> img) {
                this.img = img;
            }

            public String getGoodspingjiatime() {
                return goodspingjiatime;
            }

            public void setGoodspingjiatime(String goodspingjiatime) {
                this.goodspingjiatime = goodspingjiatime;
            }
        }
    }
}
