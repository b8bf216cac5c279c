/*
 * Response wrapper for one period's ranking, made of a code, a message and a data object with two
 * RankParam lists. The lists are stored and returned as given, with no copying or defaults.
 */
package com.obvovik.client.model.discovery;

import java.util.List;

/**
 * 一个周期（日、周、月）的榜单：topthreelist 是本期前三，toptenlist 是上期前十
 */
public class RankingBean {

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
     * Getters are named getTopThreeList/getTopTenList while fields and setters keep the JSON keys
     * topthreelist/toptenlist.
     */
    public static class DataBean {

        /**
         * Either list may be null when absent. The getters return the stored reference, so any
         * change made through it is seen by every later reader.
         */
        private List<RankParam> topthreelist;
        private List<RankParam> toptenlist;

        public List<RankParam> getTopThreeList() {
            return topthreelist;
        }

        public void setTopthreelist(List<RankParam> topthreelist) {
            this.topthreelist = topthreelist;
        }

        public List<RankParam> getTopTenList() {
            return toptenlist;
        }

        public void setToptenlist(List<RankParam> toptenlist) {
            this.toptenlist = toptenlist;
        }
    }
}
