/*
 * Holds one page of nearby stores for the full, keyword-search and category listings: a status
 * code, a message, the total page count and a list of ShopParam entries. Unlike the
 * recommended-store response, the entries use the shared ShopParam type rather than a nested
 * class.
 */
package com.obvovik.client.model.nearby;

import java.util.List;

/**
 * 附近商家列表（分页）：全部、按关键字搜索、按分类
 */
public class NearbyShopBean {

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

        private String count; // 总页数
        /**
         * The stores on this page; null until set.
         */
        private List<ShopParam> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<ShopParam> getList() {
            return list;
        }

        public void setList(List<ShopParam> list) {
            this.list = list;
        }
    }
}
