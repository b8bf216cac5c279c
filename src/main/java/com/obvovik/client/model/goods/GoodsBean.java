/*
 * Response wrapper for one page of goods. Its data holds the page total, as a String, and a list
 * of GoodsParam entries.
 */
package com.obvovik.client.model.goods;

import java.util.List;

/**
 * 商品列表（分页）：商城更多商品、搜索、按分类、按店铺、配件升级/限时购买
 */
public class GoodsBean {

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
         * A String, so parse it before comparing; a missing key leaves it null, not "0".
         */
        private String count; // 总页数
        private List<GoodsParam> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<GoodsParam> getList() {
            return list;
        }

        public void setList(List<GoodsParam> list) {
            this.list = list;
        }
    }
}
