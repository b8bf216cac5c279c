/*
 * Holds one page of a user's favorites: a status code, a message, the total page count and a list
 * of CollectParam entries. One CollectParam type covers both kinds of favorite, so which fields
 * are meaningful depends on type. The view count belongs to posts, while the poster's photo,
 * nickname, time, place and help type belong to help requests. The list is written through
 * setList() but read through getCollectList().
 */
package com.obvovik.client.model.seek;

import java.util.List;

/**
 * 用户主页的"收藏"（分页）：收藏的动态（type "t"）和求助
 */
public class UserSeekCollectBean {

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

        private String count; // 总页数
        /**
         * The favorites on this page; null until set.
         */
        private List<CollectParam> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Returns the list stored by setList; the class has no getList().
         */
        public List<CollectParam> getCollectList() {
            return list;
        }

        public void setList(List<CollectParam> list) {
            this.list = list;
        }

        public static class CollectParam {

            /**
             * Test it with "t".equals(getType()); a null type then counts as a help request,
             * matching the rule that anything other than "t" is one.
             */
            private String type; // "t" 动态，其他为求助
            /**
             * Both kinds of favorite share this field.
             */
            private String seektitle; // 标题（动态的描述或求助标题）
            private String collectiontime; // 收藏时间
            /**
             * The view count is text; parse it before comparing.
             */
            private String fourmsum; // 动态的浏览数
            private String fourmreplaysum; // 回复数
            private String userphoto; // 求助人
            private String nickname;
            /**
             * The time of the help request, as text. It is separate from collectiontime, which
             * records when the item was saved.
             */
            private String seektime;
            private String seekress; // 求助的地点
            private String seephelpname; // 求助类型

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSeektitle() {
                return seektitle;
            }

            public void setSeektitle(String seektitle) {
                this.seektitle = seektitle;
            }

            public String getCollectiontime() {
                return collectiontime;
            }

            public void setCollectiontime(String collectiontime) {
                this.collectiontime = collectiontime;
            }

            public String getFourmsum() {
                return fourmsum;
            }

            public void setFourmsum(String fourmsum) {
                this.fourmsum = fourmsum;
            }

            public String getFourmreplaysum() {
                return fourmreplaysum;
            }

            public void setFourmreplaysum(String fourmreplaysum) {
                this.fourmreplaysum = fourmreplaysum;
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

            public String getSeektime() {
                return seektime;
            }

            public void setSeektime(String seektime) {
                this.seektime = seektime;
            }

            public String getSeekress() {
                return seekress;
            }

            public void setSeekress(String seekress) {
                this.seekress = seekress;
            }

            public String getSeephelpname() {
                return seephelpname;
            }

            public void setSeephelpname(String seephelpname) {
                this.seephelpname = seephelpname;
            }
        }
    }
}
