/*
 * Holds one page of stores the user recommended: a status code and message, the total page count
 * and a list of store entries. Each ListBean store has an id, name, image, city, address, distance
 * and a list of TagListBean tags, and each tag has a name and a background color. The nesting runs
 * from the response to DataBean to ListBean to TagListBean, all plain holders with getters and
 * setters.
 */
package com.obvovik.client.model.nearby;

import java.util.List;

/**
 * 我推荐的商家（分页），按审核状态
 */
public class MyRecommendBean {

    /**
     * The status code is kept as text.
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
         * This is a number of pages, not of stores. With count "3", a caller that has loaded three
         * pages has reached the end.
         */
        private String count; // 总页数
        /**
         * The stores on this page; null until set.
         */
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * The store id is kept as text.
             */
            private String store_id;
            private String store_name;
            private String store_image; // 店铺图
            private String store_city;
            private String store_address;
            /**
             * The distance is preformatted text; this class states no unit for it.
             */
            private String distance; // 距离
            /**
             * The field starts null and may be empty, so check it before iterating.
             */
            private List<TagListBean> tag_list; // 分类标签

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getStore_image() {
                return store_image;
            }

            public void setStore_image(String store_image) {
                this.store_image = store_image;
            }

            public String getStore_city() {
                return store_city;
            }

            public void setStore_city(String store_city) {
                this.store_city = store_city;
            }

            public String getStore_address() {
                return store_address;
            }

            public void setStore_address(String store_address) {
                this.store_address = store_address;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public List<TagListBean> getTag_list() {
                return tag_list;
            }

            public void setTag_list(List<TagListBean> tag_list) {
                this.tag_list = tag_list;
            }

            public static class TagListBean {

                private String tag_name;
                /**
                 * The color is kept as text; the caller has to convert it into a color value
                 * before use.
                 */
                private String tag_color; // 标签底色，如 "#FF6600"

                public String getTag_name() {
                    return tag_name;
                }

                public void setTag_name(String tag_name) {
                    this.tag_name = tag_name;
                }

                public String getTag_color() {
                    return tag_color;
                }

                public void setTag_color(String tag_color) {
                    this.tag_color = tag_color;
                }
            }
        }
    }
}
