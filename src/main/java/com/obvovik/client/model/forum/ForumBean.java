/*
 * Response wrapper for one page of posts. Its data holds that page's ForumParam entries together
 * with the total page count.
 */
package com.obvovik.client.model.forum;

import java.util.List;

/**
 * 动态列表（分页）
 */
public class ForumBean {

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
         * Compare a requested page index with count, not with the list size; a missing value
         * leaves it 0, which reads as no pages.
         */
        private int count; // 总页数
        private List<ForumParam> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ForumParam> getList() {
            return list;
        }

        public void setList(List<ForumParam> list) {
            this.list = list;
        }
    }
}
