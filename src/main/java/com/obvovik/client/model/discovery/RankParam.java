/*
 * Holds one ranking entry of user id, nickname, photo and two counts as Strings, plus a focuson
 * flag read as a boolean through isAttention.
 */
package com.obvovik.client.model.discovery;

public class RankParam {

    private String userid;
    private String nickname;
    private String userphoto;
    private String rankingcount;
    private String thinkcount;
    private String focuson;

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

    public String getUserPhoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    /**
     * The counts are returned as the stored Strings and are not parsed into numbers.
     */
    public String getRankingCount() {
        return rankingcount;
    }

    public void setRankingcount(String rankingcount) {
        this.rankingcount = rankingcount;
    }

    public String getThinkCount() {
        return thinkcount;
    }

    public void setThinkcount(String thinkcount) {
        this.thinkcount = thinkcount;
    }

    /**
     * Returns true only when focuson is exactly "true", while null, "false" and any other text
     * such as "TRUE" give false, the same result as ForumParam.isAttention.
     */
    public boolean isAttention() {
        if(focuson == null){
            return false;
        }else if(focuson.equals("true")){
            return true;
        }else if(focuson.equals("false")){
            return false;
        }
        return false;
    }

    public void setFocuson(String focuson) {
        this.focuson = focuson;
    }
}
