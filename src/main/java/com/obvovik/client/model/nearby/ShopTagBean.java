/*
 * Holds the store-category response: a status code, a message and data as a bare list of
 * ShopTagParam, with no DataBean wrapper and no page count.
 */
package com.obvovik.client.model.nearby;

import java.util.List;

/**
 * 商家分类
 */
public class ShopTagBean {

    private String code;
    private String message;
    private List<ShopTagParam> data;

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

    public List<ShopTagParam> getData() {
        return data;
    }

    public void setData(List<ShopTagParam> data) {
        this.data = data;
    }
}
