/*
 * Response for one post's detail view. Data pairs the post, as a ForumParam, with one page of
 * first-level replies and the total number of reply pages. Each first-level reply carries its
 * author, text, time, counts and an embedded list of second-level replies. Whether the viewer
 * liked a reply is stored as the raw response string and read as a boolean only through isLike.
 */
package com.obvovik.client.model.forum;

import java.util.List;

/**
 * 动态详情：动态本身和一页一级回复（每条带二级回复）
 */
public class ForumDetailBean {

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

        private int count; // 回复的总页数
        /**
         * The same ForumParam type that ForumBean uses for each row of the list.
         */
        private ForumParam fourmcontent; // 动态
        private List<ForumReplayBean> replay; // 一级回复

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ForumParam getFourmcontent() {
            return fourmcontent;
        }

        public void setFourmcontent(ForumParam fourmcontent) {
            this.fourmcontent = fourmcontent;
        }

        public List<ForumReplayBean> getReplay() {
            return replay;
        }

        public void setReplay(List<ForumReplayBean> replay) {
            this.replay = replay;
        }

        /**
         * One first-level reply. Its ids are Strings, while its like count is an int.
         */
        public static class ForumReplayBean {

            private String forumid;
            private String fourmreplayid; // 回复id
            private String userid; // 回复人
            private String userphoto;
            private String nickname;
            private String fourmreplaytitle; // 回复内容
            private String fourmreplaytime;
            /**
             * A String, unlike the int like count below, so parse it before any arithmetic; a
             * missing value stays null.
             */
            private String replaycount; // 二级回复数
            /**
             * An int, so a missing value reads as 0.
             */
            private int fourmreplaygree; // 点赞数
            /**
             * setFourmgood writes this field and isLike reads it; no getter returns the raw text.
             */
            private String fourmgood; // 自己点过赞没?有点过true 没false
            /**
             * May be null when the response has no second-level replies.
             */
            private List<ForumChildBean> child; // 二级回复

            public String getForumid() {
                return forumid;
            }

            public void setForumid(String forumid) {
                this.forumid = forumid;
            }

            public String getFourmreplayid() {
                return fourmreplayid;
            }

            public void setFourmreplayid(String fourmreplayid) {
                this.fourmreplayid = fourmreplayid;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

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

            public String getFourmreplaytitle() {
                return fourmreplaytitle;
            }

            public void setFourmreplaytitle(String fourmreplaytitle) {
                this.fourmreplaytitle = fourmreplaytitle;
            }

            public String getFourmreplaytime() {
                return fourmreplaytime;
            }

            public void setFourmreplaytime(String fourmreplaytime) {
                this.fourmreplaytime = fourmreplaytime;
            }

            public String getReplaycount() {
                return replaycount;
            }

            public void setReplaycount(String replaycount) {
                this.replaycount = replaycount;
            }

            public int getFourmreplaygree() {
                return fourmreplaygree;
            }

            public void setFourmreplaygree(int fourmreplaygree) {
                this.fourmreplaygree = fourmreplaygree;
            }

            /**
             * Only the exact lowercase string "true" counts as liked. For example, after
             * setFourmgood("True"), or with null or "1", this returns false.
             */
            public boolean isLike() {
                return "true".equals(fourmgood);
            }

            public void setFourmgood(String fourmgood) {
                this.fourmgood = fourmgood;
            }

            public List<ForumChildBean> getChild() {
                return child;
            }

            public void setChild(List<ForumChildBean> child) {
                this.child = child;
            }

            /**
             * A second-level reply holds only a nickname and text, with no id, user id or time.
             */
            public static class ForumChildBean {

                private String nickname; // 二级回复人
                private String fourmreplaytitle; // 二级回复内容

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getFourmreplaytitle() {
                    return fourmreplaytitle;
                }

                public void setFourmreplaytitle(String fourmreplaytitle) {
                    this.fourmreplaytitle = fourmreplaytitle;
                }
            }
        }
    }
}
