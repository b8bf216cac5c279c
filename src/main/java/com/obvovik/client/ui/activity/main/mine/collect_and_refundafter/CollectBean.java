/*
 * Holds a parsed server reply for the user's saved items: a code, a message, and a data part whose
 * list holds one ListBean per saved post or good. Each entry carries an id, a name, an image, a
 * save time and a lowest price, all kept as strings exactly as received, with no parsing or
 * checking.
 */
package com.obvovik.client.ui.activity.main.mine.collect_and_refundafter;

import java.util.List;

/**
 * 我的收藏：帖子（ctype "t"）或商品（ctype "g"）
 */
public class CollectBean {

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
         * Unlike the list in UserSeekReplyBean, this data part has no count, so paging can't be
         * read from it. The list is null when the reply lacks it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Posts and goods share the same fields, and the kind is not stored in the entry, so the
         * caller has to know which kind it asked for. Only then can it decide whether the lowest
         * price applies or the image value needs the "false" check.
         */
        public static class ListBean {

            private String collectionid; // 帖子id或商品id
            private String collectionname; // 帖子的描述或商品名称
            private String collectionimg; // 图片，帖子没有图片时为 "false"
            private String collectiontime; // 收藏时间
            private String minmoney; // 商品最低价

            public String getCollectionid() {
                return collectionid;
            }

            public void setCollectionid(String collectionid) {
                this.collectionid = collectionid;
            }

            public String getCollectionname() {
                return collectionname;
            }

            public void setCollectionname(String collectionname) {
                this.collectionname = collectionname;
            }

            public String getCollectionimg() {
                return collectionimg;
            }

            public void setCollectionimg(String collectionimg) {
                this.collectionimg = collectionimg;
            }

            public String getCollectiontime() {
                return collectiontime;
            }

            public void setCollectiontime(String collectiontime) {
                this.collectiontime = collectiontime;
            }

            public String getMinmoney() {
                return minmoney;
            }

            public void setMinmoney(String minmoney) {
                this.minmoney = minmoney;
            }
        }
    }
}
