/*
 * Holds a parsed server reply for the replies shown on a user's page. It carries a code, a message
 * and a data part with a count and a list of SeekReplyParam entries, and every value is kept as
 * received.
 */
package com.obvovik.client.model.seek;

import java.util.List;

/**
 * 用户主页的"回复"：他回复过的求助
 */
public class UserSeekReplyBean {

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
     * Fields that the reply lacks stay null, so readers of count or list must allow for that;
     * count is a String and has to be parsed before any arithmetic.
     */
    public static class DataBean {

        private String count; // 总页数
        private List<SeekReplyParam> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<SeekReplyParam> getList() {
            return list;
        }

        public void setList(List<SeekReplyParam> list) {
            this.list = list;
        }
    }
}
