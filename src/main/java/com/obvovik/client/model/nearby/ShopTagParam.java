/*
 * Holds one tag as five strings (name, colour, id, image and location) through getters with
 * camel-case names and setters with underscore names. It implements Serializable, so a tag can go
 * through Java serialization on its own.
 */
package com.obvovik.client.model.nearby;

import java.io.Serializable;

public class ShopTagParam implements Serializable{

    private String tag_name;
    /**
     * The colour is kept as text with no format check, so turning it into a usable colour value is
     * left to the caller.
     */
    private String tag_color;
    private String tag_id;
    private String tag_img;
    private String location;

    public String getTagName() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTagColor() {
        return tag_color;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public String getTagId() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTagImg() {
        return tag_img;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
