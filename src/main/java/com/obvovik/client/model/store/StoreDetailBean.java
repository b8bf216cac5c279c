/*
 * Holds a status code, a message and a nested DataBean of store details. Each accessor only reads
 * or replaces one field, with no checks, copies or defaults.
 */
package com.obvovik.client.model.store;

import java.io.Serializable;
import java.util.List;

/**
 * Unset fields stay null, so callers must check getData() for null before reading store details.
 */
public class StoreDetailBean {

    private String code;
    private DataBean data;
    private String message;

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

    /**
     * Only this nested class implements Serializable and the outer bean does not, so Java
     * serialization works on the DataBean alone. It also works only while the list held in
     * storebanner is itself serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * Every scalar field is a String, even scores, averages and sales. Any numeric use needs
         * parsing by the caller, which must handle null and non-numeric text.
         */
        private String storeaddresss;
        private String goodsscore;
        private String goodsstroreid;
        private String avg;
        private String storeackground;
        private String attitudescore;
        private String storeimg;
        private String storeintroduce;
        private String storename;
        private String storesales;
        /**
         * The getter returns this same list object, so changes made through it show in the bean.
         */
        private List<String> storebanner;

        public String getGoodsstroreid() {
            return goodsstroreid;
        }

        public void setGoodsstroreid(String goodsstroreid) {
            this.goodsstroreid = goodsstroreid;
        }

        public String getStorename() {
            return storename;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getStoresales() {
            return storesales;
        }

        public void setStoresales(String storesales) {
            this.storesales = storesales;
        }

        public String getStoreaddresss() {
            return storeaddresss;
        }

        public void setStoreaddresss(String storeaddresss) {
            this.storeaddresss = storeaddresss;
        }

        public String getStoreintroduce() {
            return storeintroduce;
        }

        public void setStoreintroduce(String storeintroduce) {
            this.storeintroduce = storeintroduce;
        }

        public String getStoreimg() {
            return storeimg;
        }

        public void setStoreimg(String storeimg) {
            this.storeimg = storeimg;
        }

        public String getStoreackground() {
            return storeackground;
        }

        public void setStoreackground(String storeackground) {
            this.storeackground = storeackground;
        }

        public String getAttitudescore() {
            return attitudescore;
        }

        public void setAttitudescore(String attitudescore) {
            this.attitudescore = attitudescore;
        }

        public String getGoodsscore() {
            return goodsscore;
        }

        public void setGoodsscore(String goodsscore) {
            this.goodsscore = goodsscore;
        }

        public String getAvg() {
            return avg;
        }

        public void setAvg(String avg) {
            this.avg = avg;
        }

        public List<String> getStorebanner() {
            return storebanner;
        }

        public void setStorebanner(List<String> storebanner) {
            // Keeps the passed reference as it is; null is accepted and later returned by
            // getStorebanner.
            this.storebanner = storebanner;
        }
    }
}
