/*
 * Holds a response of a code, a message and a DataBean with lists of top and goods banner items,
 * stores, seek posts and forum posts. HomeTopImageLoader and HomeGoodsImageLoader read the
 * lunboimg value of the ToplunboBean and GoodslunboBean items to show banner pictures. Every field
 * is set through its setter and returned unchanged, with no validation or defaults, so any list
 * may be null until it is set.
 */
package com.obvovik.client.model;

import com.obvovik.client.model.forum.ForumParam;
import com.obvovik.client.model.nearby.ShopParam;
import com.obvovik.client.model.seek.SeekParam;

import java.util.List;

/**
 * 首页
 */
public class HomeBean {

    /**
     * code and message are kept as raw strings, and nothing here interprets them.
     */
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

    /**
     * Groups the five lists, and its getter names differ from the field and setter names, e.g.
     * getTopLunbo returns toplunbo and getSeekList returns seephelp.
     */
    public static class DataBean {
        private List<ToplunboBean> toplunbo;
        private List<GoodslunboBean> goodslunbo;
        /**
         * stores, seephelp and fourm reuse ShopParam, SeekParam and ForumParam from other model
         * packages.
         */
        private List<ShopParam> stores;
        private List<SeekParam> seephelp;
        private List<ForumParam> fourm;

        /**
         * Returns the stored list itself, so changes a caller makes to it are seen by later
         * callers.
         */
        public List<ToplunboBean> getTopLunbo() {
            return toplunbo;
        }

        public void setToplunbo(List<ToplunboBean> toplunbo) {
            this.toplunbo = toplunbo;
        }

        /**
         * Like the other getters, this returns null when setGoodslunbo was never called or was
         * given null.
         */
        public List<GoodslunboBean> getGoodsLunbo() {
            return goodslunbo;
        }

        public void setGoodslunbo(List<GoodslunboBean> goodslunbo) {
            this.goodslunbo = goodslunbo;
        }

        public List<SeekParam> getSeekList() {
            return seephelp;
        }

        public void setSeephelp(List<SeekParam> seephelp) {
            this.seephelp = seephelp;
        }

        public List<ShopParam> getStoreList() {
            return stores;
        }

        public void setStores(List<ShopParam> stores) {
            this.stores = stores;
        }

        public List<ForumParam> getForumList() {
            return fourm;
        }

        public void setFourm(List<ForumParam> fourm) {
            this.fourm = fourm;
        }

        /**
         * One top banner item in which every field is a String, including lunboid and addtime, so
         * any numeric or time meaning is left to callers.
         */
        public static class ToplunboBean {

            private String lunboid;
            private String lunboname;
            /**
             * HomeTopImageLoader passes this value to Glide as the image source.
             */
            private String lunboimg;
            private String lunbohref;
            private String hrefid;
            private String addtime;
            private String localhost;
            /**
             * del is stored as given, and nothing in this class acts on it.
             */
            private String del;

            public String getLunboid() {
                return lunboid;
            }

            public void setLunboid(String lunboid) {
                this.lunboid = lunboid;
            }

            public String getLunboname() {
                return lunboname;
            }

            public void setLunboname(String lunboname) {
                this.lunboname = lunboname;
            }

            public String getLunboimg() {
                return lunboimg;
            }

            public void setLunboimg(String lunboimg) {
                this.lunboimg = lunboimg;
            }

            public String getLunbohref() {
                return lunbohref;
            }

            public void setLunbohref(String lunbohref) {
                this.lunbohref = lunbohref;
            }

            public String getHrefid() {
                return hrefid;
            }

            public void setHrefid(String hrefid) {
                this.hrefid = hrefid;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getLocalhost() {
                return localhost;
            }

            public void setLocalhost(String localhost) {
                this.localhost = localhost;
            }

            public String getDel() {
                return del;
            }

            public void setDel(String del) {
                this.del = del;
            }
        }

        /**
         * One goods banner item, of which HomeGoodsImageLoader reads only lunboimg, while
         * lunbojump and jumpid are stored but not read in this class.
         */
        public static class GoodslunboBean {
            private String goodslunboid;
            private String lunboimg;
            private String lunbojump;
            private String jumpid;

            public String getGoodslunboid() {
                return goodslunboid;
            }

            public void setGoodslunboid(String goodslunboid) {
                this.goodslunboid = goodslunboid;
            }

            public String getLunboimg() {
                return lunboimg;
            }

            public void setLunboimg(String lunboimg) {
                this.lunboimg = lunboimg;
            }

            public String getLunbojump() {
                return lunbojump;
            }

            public void setLunbojump(String lunbojump) {
                this.lunbojump = lunbojump;
            }

            public String getJumpid() {
                return jumpid;
            }

            public void setJumpid(String jumpid) {
                this.jumpid = jumpid;
            }
        }
    }
}
