/*
 * Holds one reply author record as nine Strings, with pass-through get and set methods and no
 * validation or defaults. Its fields match ChildBean in SeekReplyParam plus userid. The two
 * classes share no type, so one cannot be used as the other, and moving values between them needs
 * field-by-field copying.
 */
package com.obvovik.client.model.seek;

public class ThankPerson {

    private String seekreplyid;
    private String seekid;
    private String seekreplycontent;
    private String seekreplaytime;
    private String nickname;
    private String userphoto;
    /**
     * Kept as a String, so comparing it as a number needs parsing by the caller.
     */
    private String seekreplayagree;
    private String seekreplayparentid;
    /**
     * The one field ChildBean lacks; it is null unless setUserid is called.
     */
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getSeekreplyid() {
        return seekreplyid;
    }

    public void setSeekreplyid(String seekreplyid) {
        this.seekreplyid = seekreplyid;
    }

    public String getSeekid() {
        return seekid;
    }

    public void setSeekid(String seekid) {
        this.seekid = seekid;
    }

    public String getSeekreplycontent() {
        return seekreplycontent;
    }

    public void setSeekreplycontent(String seekreplycontent) {
        this.seekreplycontent = seekreplycontent;
    }

    public String getSeekreplaytime() {
        return seekreplaytime;
    }

    public void setSeekreplaytime(String seekreplaytime) {
        this.seekreplaytime = seekreplaytime;
    }

    public String getSeekreplayagree() {
        return seekreplayagree;
    }

    public void setSeekreplayagree(String seekreplayagree) {
        this.seekreplayagree = seekreplayagree;
    }

    public String getSeekreplayparentid() {
        return seekreplayparentid;
    }

    public void setSeekreplayparentid(String seekreplayparentid) {
        this.seekreplayparentid = seekreplayparentid;
    }

}
