/*
 * Holds a code, a message and a DataBean with an int count and a list of JifenlistBean records.
 * Each record holds five strings: jifenid, jifen, jifentime, userid and jifentype. Every type in
 * this tree implements Serializable, so the whole result can go through Java serialization as long
 * as the list stored in jifenlist is itself of a serializable list class.
 */
package com.obvovik.client.model.mine;

import java.io.Serializable;
import java.util.List;

public class IntegralListBean implements Serializable {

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

    public static class DataBean implements Serializable{

        /**
         * A primitive int, so it reads 0 rather than null when never set. It is stored apart from
         * jifenlist, and nothing here keeps it equal to the size of that list.
         */
        private int count;
        private List<JifenlistBean> jifenlist;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<JifenlistBean> getJifenlist() {
            return jifenlist;
        }

        public void setJifenlist(List<JifenlistBean> jifenlist) {
            this.jifenlist = jifenlist;
        }

        public static class JifenlistBean implements Serializable{

            private String jifenid;
            private String jifen;
            /**
             * Time and amount are text, and nothing here parses or orders records by them, so any
             * sorting or summing must convert them first.
             */
            private String jifentime;
            private String userid;
            private String jifentype;

            public String getJifenid() {
                return jifenid;
            }

            public void setJifenid(String jifenid) {
                this.jifenid = jifenid;
            }

            public String getJifen() {
                return jifen;
            }

            public void setJifen(String jifen) {
                this.jifen = jifen;
            }

            public String getJifentime() {
                return jifentime;
            }

            public void setJifentime(String jifentime) {
                this.jifentime = jifentime;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getJifentype() {
                return jifentype;
            }

            public void setJifentype(String jifentype) {
                this.jifentype = jifentype;
            }
        }
    }
}
