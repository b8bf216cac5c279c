/*
 * Holds a code, a message and one ShopBean describing a single store. The store data covers its
 * id, name, city, address, a tag string, the owner name and two phone numbers, a user id, a state,
 * latitude and longitude as text, a list of image strings and a list of ShopTagParam tags.
 * getStoreId, getStoreName, getStoreCity, getStoreAddress, getStoreImage and getStoreTags use
 * camel-case names while their setters keep the underscore form, so the read name and write name
 * of one value differ. Values are stored and returned as given, and all start as null.
 */
package com.obvovik.client.model.nearby;

import java.util.List;

public class ShopDetailBean {

    private String code;
    private String message;
    private ShopBean data;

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

    public ShopBean getData() {
        return data;
    }

    public void setData(ShopBean data) {
        this.data = data;
    }

    public static class ShopBean {

        private String store_id;
        private String store_name;
        private String store_city;
        private String store_address;
        /**
         * store_tag is a single string kept alongside the store_tags list. The two are separate
         * fields, and nothing here derives either one from the other.
         */
        private String store_tag;
        private String store_owner_name;
        private String store_owner_tel;
        private String store_owner_tel2;
        private String userid;
        private String state;
        /**
         * Coordinates are strings, so using them as numbers needs parsing, which fails on null or
         * non-numeric text.
         */
        private String lat;
        private String lng;
        /**
         * Here the images are a list of strings, whereas ShopParam keeps a single store_image
         * string read through getStoreImageUrl.
         */
        private List<String> store_image;
        /**
         * ShopTagParam is in this same package, so no import is needed. The list is returned by
         * reference.
         */
        private List<ShopTagParam> store_tags;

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

        /**
         * This getter and the three owner getters below keep the underscore spelling, unlike
         * getStoreId and the other camel-case getters above.
         */
        public String getStore_tag() {
            return store_tag;
        }

        public void setStore_tag(String store_tag) {
            this.store_tag = store_tag;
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

        public List<String> getStoreImage() {
            return store_image;
        }

        public void setStore_image(List<String> store_image) {
            this.store_image = store_image;
        }

        public List<ShopTagParam> getStoreTags() {
            return store_tags;
        }

        public void setStore_tags(List<ShopTagParam> store_tags) {
            this.store_tags = store_tags;
        }
    }
}
