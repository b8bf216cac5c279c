/*
 * Holds a response of a code, a message and a DataBean carrying two lists, notice items and thank
 * items. Each field is stored by its setter and returned unchanged by its getter, so the lists
 * stay null until they are set.
 */
package com.obvovik.client.model.discovery;

import java.util.List;

/**
 * 发现界面
 */
public class NoticeThankBean {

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

    /**
     * The accessors are named after the content rather than the fields: getNoticeList and
     * setNoticeList use notice, and getThankList and setThankList use thinklist.
     */
    public static class DataBean {

        private List<NoticeBean> notice;
        private List<ThankBean> thinklist;

        /**
         * Returns the list reference itself, and a null means setNoticeList was not called or was
         * given null.
         */
        public List<NoticeBean> getNoticeList() {
            return notice;
        }

        public void setNoticeList(List<NoticeBean> notice) {
            this.notice = notice;
        }

        public List<ThankBean> getThankList() {
            return thinklist;
        }

        public void setThankList(List<ThankBean> thinklist) {
            this.thinklist = thinklist;
        }

        /**
         * One notice item holding a forum id and title under the same forumid and fourmtitle names
         * that ForumParam uses.
         */
        public static class NoticeBean {

            private String forumid;
            private String fourmtitle;

            public String getForumid() {
                return forumid;
            }

            public void setForumid(String forumid) {
                this.forumid = forumid;
            }

            public String getFourmtitle() {
                return fourmtitle;
            }

            public void setFourmtitle(String fourmtitle) {
                this.fourmtitle = fourmtitle;
            }
        }

        /**
         * One thank item where thankuserid and userid are separate Strings, and thinknickname and
         * nickname are separate names, each with its own accessor pair.
         */
        public static class ThankBean {

            /**
             * All ids here are Strings and are neither parsed nor checked.
             */
            private String thankuserid;
            private String thanktitle;
            private String userid;
            private String thinknickname;
            private String nickname;

            public String getThankuserid() {
                return thankuserid;
            }

            public void setThankuserid(String thankuserid) {
                this.thankuserid = thankuserid;
            }

            public String getThanktitle() {
                return thanktitle;
            }

            public void setThanktitle(String thanktitle) {
                this.thanktitle = thanktitle;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getThinknickname() {
                return thinknickname;
            }

            public void setThinknickname(String thinknickname) {
                this.thinknickname = thinknickname;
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
