/*
 * Wraps a list of picture entries, each holding a single image address, with a getter and setter
 * at each level. No constructor fills anything, so content and picUrl stay null until their
 * setters run.
 */
package com.obvovik.client.model;

import java.io.Serializable;
import java.util.List;

/**
 * 图片组，content 为各张图片。ContentBean 经 Intent 传给大图浏览页（"pic_icon"），所以要 Serializable。
 */
public class PicParams implements Serializable {

    /**
     * May be null if never set, so check it before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {

        private String picUrl; // 图片地址

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
