/*
 * Holds a list response: a code and message beside a SeekData that carries a list of SeekParam
 * entries, a count and a list of SeephelpBean id-and-name pairs. The outer class and both nested
 * classes implement Serializable. The graph can therefore go through Java serialization, provided
 * the List instances set into it are serializable too.
 */
package com.obvovik.client.model.seek;

import java.io.Serializable;
import java.util.List;

public class SeekBean implements Serializable {

    private String code;
    private String message;
    private SeekData data;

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
     * The accessors are named getSeekData and setSeekData while the field is data, so under
     * JavaBeans naming the property is seekData.
     */
    public SeekData getSeekData() {
        return data;
    }

    public void setSeekData(SeekData data) {
        this.data = data;
    }

    public static class SeekData implements Serializable {

        private List<SeekParam> list;
        /**
         * Set separately from list, and nothing keeps it equal to list.size().
         */
        private String count;
        private List<SeephelpBean> seephelp;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<SeekParam> getList() {
            return list;
        }

        public void setList(List<SeekParam> list) {
            this.list = list;
        }

        public List<SeephelpBean> getSeephelp() {
            return seephelp;
        }

        public void setSeephelp(List<SeephelpBean> seephelp) {
            this.seephelp = seephelp;
        }

        public static class SeephelpBean implements Serializable {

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
}
