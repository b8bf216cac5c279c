/*
 * Holds one forum post: ids, title and highlighted text, video and cover, time, like and reply
 * counts, images, liker avatars, and the poster's name and photo. Most values are Strings kept as
 * given, isLike, isCollect and isAttention turn their flag Strings into booleans, and getBig
 * parses big into an int. Fields sit next to their accessor pairs, and several getters such as
 * getFourmReplayNum are named differently from their fields.
 */
package com.obvovik.client.model.forum;

import java.util.List;

/**
 * 动态
 */
public class ForumParam {

    private String forumid;

    public String getForumid() {
        return forumid;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    private String fourmtitle; // 动态的描述

    public String getFourmtitle() {
        return fourmtitle;
    }

    public void setFourmtitle(String fourmtitle) {
        this.fourmtitle = fourmtitle;
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String fourmvideo; // 视频

    public String getFourmvideo() {
        return fourmvideo;
    }

    public void setFourmvideo(String fourmvideo) {
        this.fourmvideo = fourmvideo;
    }

    private String videoimg; // 视频封面

    public void setVideoimg(String videoimg) {
        this.videoimg = videoimg;
    }

    public String getVideoimg() {
        return videoimg;
    }

    private String fourmhigh; // 高亮的描述

    public String getFourmhigh() {
        return fourmhigh;
    }

    public void setFourmhigh(String fourmhigh) {
        this.fourmhigh = fourmhigh;
    }

    private String fourmtime; // 发贴多久前

    public String getFourmtime() {
        return fourmtime;
    }

    public void setFourmtime(String fourmtime) {
        this.fourmtime = fourmtime;
    }

    private String fourmsum; // 喜欢这个贴子的用户数

    public String getFourmsum() {
        return fourmsum;
    }

    public void setFourmsum(String fourmsum) {
        this.fourmsum = fourmsum;
    }

    private String userid; // 发贴人的

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    private String fourmress;

    public String getFourmress() {
        return fourmress;
    }

    public void setFourmress(String fourmress) {
        this.fourmress = fourmress;
    }

    private String fourmgood; // 贴子点过赞没?有点过true 没false

    /**
     * Only the exact text "true" gives true, and null or any other value gives false with no
     * exception, since the literal is the receiver of equals.
     */
    public boolean isLike() {
        return "true".equals(fourmgood);
    }

    public void setFourmgood(String fourmgood) {
        this.fourmgood = fourmgood;
    }

    private String collection; // 是否收藏过帖子

    /**
     * Follows the same rule as isLike, true only for exactly "true", so a null collection reads as
     * false.
     */
    public boolean isCollect() {
        return "true".equals(collection);
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    private List<String> fourmimg; // 贴子的图片

    /**
     * Returns the stored list reference, which is null until setFourmimg is called.
     */
    public List<String> getFourmimg() {
        return fourmimg;
    }

    public void setFourmimg(List<String> fourmimg) {
        this.fourmimg = fourmimg;
    }

    private List<String> fourmgreeuser; // 点过赞的用户的头像

    public List<String> getFourmgreeuser() {
        return fourmgreeuser;
    }

    public void setFourmgreeuser(List<String> fourmgreeuser) {
        this.fourmgreeuser = fourmgreeuser;
    }

    private String nickname; // 发贴人的名字

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String userphoto; // 发贴人的图像

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    /**
     * big is kept as text and is only converted by getBig.
     */
    private String big;

    public void setBig(String big) {
        this.big = big;
    }

    /**
     * Parses big on each call, and Integer.parseInt throws NumberFormatException if big is null,
     * empty or not a decimal integer, e.g. "3" gives 3 but "3.0" throws.
     */
    public int getBig() {
        return Integer.parseInt(big);
    }

    private String focuson; // 自己是否关注次用户

    /**
     * Uses the same exact "true" test as isLike, so a null focuson gives false.
     */
    public boolean isAttention() {
        return "true".equals(focuson);
    }

    public void setFocuson(String focuson) {
        this.focuson = focuson;
    }

    private String fourmreplaysum; // 动态回复数

    /**
     * Returns fourmreplaysum unchanged as a String, so callers must parse it before doing
     * arithmetic.
     */
    public String getFourmReplayNum() {
        return fourmreplaysum;
    }

    public void setFourmreplaysum(String fourmreplaysum) {
        this.fourmreplaysum = fourmreplaysum;
    }
}
