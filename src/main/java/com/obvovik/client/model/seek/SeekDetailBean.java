/*
 * Holds the help-request detail response: a status code, a message, the request itself as a
 * SeekParam, one page of SeekReplyParam replies, the total number of reply pages and a flag for
 * whether the viewer posted the request. The request and its page of replies come together in the
 * same DataBean.
 */
package com.obvovik.client.model.seek;

import java.util.List;

/**
 * 求助详情：求助本身和一页回复
 */
public class SeekDetailBean {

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

        private String count; // 回复的总页数
        private SeekParam seekcontent; // 求助
        /**
         * The field name replay is kept as it is, and its accessors follow it.
         */
        private List<SeekReplyParam> replay; // 回复
        /**
         * The flag is text, not a boolean. Compare it with "true".equals(getStatus()), which gives
         * false for null.
         */
        private String status; // 求助是自己发的为 "true"

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public SeekParam getSeekcontent() {
            return seekcontent;
        }

        public void setSeekcontent(SeekParam seekcontent) {
            this.seekcontent = seekcontent;
        }

        public List<SeekReplyParam> getReplay() {
            return replay;
        }

        public void setReplay(List<SeekReplyParam> replay) {
            this.replay = replay;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
