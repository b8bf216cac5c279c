/*
 * Immutable pair of a page source and its kind, set once in the constructor and only read
 * afterwards.
 */
package com.obvovik.client.model;

/**
 * 推荐商家页轮播图的一页。type 0：path 是选好的照片的本地路径；type 1：path 是"拍照"图标的资源 id，
 * 点击后再去选图。
 */
public class StoreCreBanModel {

    /**
     * Declared as Object so it can hold either a String path or a boxed Integer resource id; check
     * type before casting.
     */
    private Object path;
    private int type;

    public StoreCreBanModel(Object path, int type) {
        this.path = path;
        this.type = type;
    }

    public Object getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
