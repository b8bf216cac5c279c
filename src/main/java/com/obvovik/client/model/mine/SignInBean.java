/*
 * Holds the sign-in response: a status code, a message, the total points and the sign-in state for
 * each day of the current week. DataBean wraps the points and a list of WeeklistBean items, one
 * item per day.
 */
package com.obvovik.client.model.mine;

import java.util.List;

/**
 * 签到：积分总数和本周七天（周一到周日）的签到情况
 */
public class SignInBean {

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
         * The points total is kept as text; parse it before doing arithmetic.
         */
        private String jifensum; // 积分总数
        /**
         * The index maps to the weekday: Monday is 0, Tuesday 1, Wednesday 2, so Thursday is index
         * 3.
         */
        private List<WeeklistBean> weeklist; // 7 项，下标 0 为周一

        public String getJifensum() {
            return jifensum;
        }

        public void setJifensum(String jifensum) {
            this.jifensum = jifensum;
        }

        public List<WeeklistBean> getWeeklist() {
            return weeklist;
        }

        public void setWeeklist(List<WeeklistBean> weeklist) {
            this.weeklist = weeklist;
        }

        public static class WeeklistBean {

            /**
             * The value is text, not a boolean. Compare it with "true".equals(...); any other
             * value, or null, means no sign-in that day.
             */
            private String timecode; // 这天签到了为 "true"

            public String getTimecode() {
                return timecode;
            }

            public void setTimecode(String timecode) {
                this.timecode = timecode;
            }
        }
    }
}
