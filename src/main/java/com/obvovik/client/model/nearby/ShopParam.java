/*
 * Holds one store entry as flat strings: id, name, one image string, city, address, owner name and
 * two phones, user id, state, latitude, longitude and a distance, plus a list of ShopTagParam
 * tags. The getters for id, name, image, city, address and tags use camel-case names while their
 * setters use the underscore form. The remaining accessors keep the field names for both reading
 * and writing. Nothing is checked or converted, and every field starts as null.
 */
package com.obvovik.client.model.nearby;

import java.util.List;

public class ShopParam {

    private String store_id;
    private String store_name;
    /**
     * A single string here, read through getStoreImageUrl, unlike ShopDetailBean where store_image
     * is a list.
     */
    private String store_image;
    private String store_city;
    private String store_address;
    private String store_owner_name;
    private String store_owner_tel;
    private String store_owner_tel2;
    private String userid;
    private String state;
    private String lat;
    private String lng;
    /**
     * Distance is text supplied from outside. No code here computes it from lat and lng, so it
     * holds whatever the setter was given, or null.
     */
    private String distance;
    /**
     * Named tag_list here but store_tags in ShopDetailBean. Both hold ShopTagParam items and are
     * returned by reference.
     */
    private List<ShopTagParam> tag_list;

    public String getStoreId() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStoreName() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStoreImageUrl() {
        return store_image;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    public String getStoreCity() {
        return store_city;
    }

    public void setStore_city(String store_city) {
        this.store_city = store_city;
    }

    public String getStoreAddress() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getStore_owner_name() {
        return store_owner_name;
    }

    public void setStore_owner_name(String store_owner_name) {
        this.store_owner_name = store_owner_name;
    }

    public String getStore_owner_tel() {
        return store_owner_tel;
    }

    public void setStore_owner_tel(String store_owner_tel) {
        this.store_owner_tel = store_owner_tel;
    }

    public String getStore_owner_tel2() {
        return store_owner_tel2;
    }

    public void setStore_owner_tel2(String store_owner_tel2) {
        this.store_owner_tel2 = store_owner_tel2;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<ShopTagParam> getTagList() {
        return tag_list;
    }

    public void setTag_list(List<ShopTagParam> tag_list) {
        this.tag_list = tag_list;
    }
}
