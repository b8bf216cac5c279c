/*
 * Holds one entry of a SeekData list as Strings, a List of seekimg values and a collection flag.
 * Plain accessors read and write each field. The flag is the exception: it has no getter and is
 * exposed only as a boolean through isCollect.
 */
package com.obvovik.client.model.seek;

import java.io.Serializable;
import java.util.List;

public class SeekParam implements Serializable {

    private String seekid;
    private String seektitle;
    private String seephelpid;
    private String seekcontent;
    private String seekstate;
    private String seekress;
    private String seektime;
    private String seeksum;
    private String userid;
    private String seephelpname;
    private String userphoto;
    private String nickname;
    /**
     * The list reference is stored and returned as is. For Java serialization, the list set here
     * must itself be serializable.
     */
    private List<String> seekimg;
    /**
     * Written only through setCollection and read only through isCollect.
     */
    private String collection;

    public String getSeekid() {
        return seekid;
    }

    public void setSeekid(String seekid) {
        this.seekid = seekid;
    }

    public String getSeektitle() {
        return seektitle;
    }

    public void setSeektitle(String seektitle) {
        this.seektitle = seektitle;
    }

    public String getSeephelpid() {
        return seephelpid;
    }

    public void setSeephelpid(String seephelpid) {
        this.seephelpid = seephelpid;
    }

    public String getSeekcontent() {
        return seekcontent;
    }

    public void setSeekcontent(String seekcontent) {
        this.seekcontent = seekcontent;
    }

    public String getSeekstate() {
        return seekstate;
    }

    public void setSeekstate(String seekstate) {
        this.seekstate = seekstate;
    }

    public String getSeekress() {
        return seekress;
    }

    public void setSeekress(String seekress) {
        this.seekress = seekress;
    }

    public String getSeektime() {
        return seektime;
    }

    public void setSeektime(String seektime) {
        this.seektime = seektime;
    }

    public String getSeeksum() {
        return seeksum;
    }

    public void setSeeksum(String seeksum) {
        this.seeksum = seeksum;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSeephelpname() {
        return seephelpname;
    }

    public void setSeephelpname(String seephelpname) {
        this.seephelpname = seephelpname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public List<String> getSeekimg() {
        return seekimg;
    }

    public void setSeekimg(List<String> seekimg) {
        this.seekimg = seekimg;
    }

    /**
     * Returns true only for the exact, case-sensitive text "true", so "True", "1" or "" give
     * false. It calls equals on the field, so it throws NullPointerException while collection is
     * null. setCollection must therefore have been called with a non-null value first.
     */
    public boolean isCollect() {
        return collection.equals("true");
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }
}
