/*
 * Holds the list of people who can be thanked when a help request is closed: a status code, a
 * message and data as a bare list of SeekReplyParam, the same type the detail response uses for
 * replies.
 */
package com.obvovik.client.model.seek;

import java.util.List;

/**
 * 结束求助时可感谢的人：回复过这个求助的人
 */
public class SeekThankPersonBean {

    private String code;
    private String message;
    private List<SeekReplyParam> data;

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

    public List<SeekReplyParam> getData() {
        return data;
    }

    public void setData(List<SeekReplyParam> data) {
        this.data = data;
    }
}
