/*
 * Holds the help-type list response: a status code, a message and a list of SeekTypeParam entries,
 * each made of an id and a name. The list is written through setData() and read through getType();
 * the class has no getData().
 */
package com.obvovik.client.model.seek;

import java.util.List;

/**
 * 求助类型。getType() 读的是 data
 */
public class SeekTypeBean {

    private String code;
    private String message;
    private List<SeekTypeParam> data;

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

    /**
     * Returns the same list object that setData stored, or null if setData was never called.
     */
    public List<SeekTypeParam> getType() {
        return data;
    }

    public void setData(List<SeekTypeParam> data) {
        this.data = data;
    }

    public static class SeekTypeParam {

        /**
         * The id and the name are kept as text.
         */
        private String seephelpid;
        private String seephelpname;

        public String getSeephelpid() {
            return seephelpid;
        }

        public void setSeephelpid(String seephelpid) {
            this.seephelpid = seephelpid;
        }

        public String getSeephelpname() {
            return seephelpname;
        }

        public void setSeephelpname(String seephelpname) {
            this.seephelpname = seephelpname;
        }
    }
}
