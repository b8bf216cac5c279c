/*
 * Holds one reply record with author fields, agree data and a list of ChildBean replies beneath
 * it. Nearly every field is a String with pass-through accessors. The good field is the exception:
 * it is readable only as a boolean through isLike. ChildBean repeats a subset of the reply fields,
 * without the title, counts, agree-user list, good flag or its own child list, so the nesting this
 * type holds is one level deep.
 */
package com.obvovik.client.model.seek;

import java.util.List;

public class SeekReplyParam {
    private String type;
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String seektitle;
    /**
     * fourmreplaysum and replaycount are separate Strings. Neither is derived from child.size() or
     * kept in step with it.
     */
    private String fourmreplaysum;
    private String replaycount;
    private String nickname;
    private String userphoto;
    private String seekreplyid;
    private String seekid;
    private String seekreplycontent;
    private String seekreplaytime;
    /**
     * A String kept beside the seekreplayagreeuser list; nothing here keeps the two consistent.
     */
    private String seekreplayagree;
    /**
     * Stored only; the class does not use it to build or check the child list.
     */
    private String seekreplayparentid;
    /**
     * The list reference is stored and returned as given, with no copy.
     */
    private List<String> seekreplayagreeuser;
    private List<ChildBean> child;

    public String getSeektitle() {
        return seektitle;
    }

    public void setSeektitle(String seektitle) {
        this.seektitle = seektitle;
    }

    public String getFourmreplaysum() {
        return fourmreplaysum;
    }

    public void setFourmreplaysum(String fourmreplaysum) {
        this.fourmreplaysum = fourmreplaysum;
    }

    public String getReplaycount() {
        return replaycount;
    }

    public void setReplaycount(String replaycount) {
        this.replaycount = replaycount;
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

    /**
     * Has no getter; its only reader is isLike, which needs it to hold an integer string.
     */
    private String good;

    /**
     * Parses good with Integer.parseInt and compares the result with 1. For example, "1", "01" and
     * "+1" give true, while "0" or "2" give false. A null, empty, space-padded or non-numeric
     * value such as "true" throws NumberFormatException, so setGood must be called with digits
     * before this is read.
     */
    public boolean isLike() {
        return Integer.parseInt(good)==1;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public List<String> getSeekreplayagreeuser() {
        return seekreplayagreeuser;
    }

    public void setSeekreplayagreeuser(List<String> seekreplayagreeuser) {
        this.seekreplayagreeuser = seekreplayagreeuser;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * Static nested, with only the implicit no-argument constructor. Its fields are null until
     * set, and it holds no list of its own.
     */
    public static class ChildBean {

        private String seekreplyid;
        private String seekid;
        private String seekreplycontent;
        private String seekreplaytime;
        private String nickname;
        private String userphoto;
        private String seekreplayagree;
        private String seekreplayparentid;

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
}
