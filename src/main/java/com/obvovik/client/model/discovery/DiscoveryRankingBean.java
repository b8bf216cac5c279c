/*
 * Response wrapper with a code, a message and a data object that holds three independent RankParam
 * lists, one per period. Every member is a plain bean property set through its setter, with no
 * defaults, so any list missing from the response stays null.
 */
package com.obvovik.client.model.discovery;

import java.util.List;

/**
 * 发现页的排行榜概览：日榜、周榜、月榜
 */
public class DiscoveryRankingBean {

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
     * Each list is filled separately; a missing key leaves that list null rather than empty, so
     * check each one before use.
     */
    public static class DataBean {

        private List<RankParam> day;
        private List<RankParam> week;
        private List<RankParam> month;

        public List<RankParam> getDay() {
            return day;
        }

        public void setDay(List<RankParam> day) {
            this.day = day;
        }

        public List<RankParam> getWeek() {
            return week;
        }

        public void setWeek(List<RankParam> week) {
            this.week = week;
        }

        public List<RankParam> getMonth() {
            return month;
        }

        public void setMonth(List<RankParam> month) {
            this.month = month;
        }
    }
}
