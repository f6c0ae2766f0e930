/*
 * Describes one team in a ranking list: its identity, captain, avatar path, vitality and rank,
 * plus two 0/1 flags about the current user. It extends the recycler base so it can be a list row.
 * It is Serializable, so every field must stay serializable; all of them are primitives or
 * Strings.
 */
package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.io.Serializable;

public class GoldRankingModel extends BaseRecyclerModel implements Serializable {

//    "teamNum": "141", //群号
//    "isJoin": 0, //是否报名参加活动 0：未报名 1：已报名
//    "captainId": 100011, //队长id
//    "teamAvatar": "library/20xx/xxxx.jpg", //团队头像
//    "isTeamMember": 0 //是否是团队成员 0：不是 1：是
//    "teamVitality": "",	//团队活力值
//    "teamRanking": "",	//团队排名

    private long teamId;
    private String teamName;
    private String teamNum;
    private long captainId;
    /**
     * Vitality and ranking are held as longs, while the sample payload above quotes them as
     * strings.
     */
    private long teamVitality;
    private long teamRanking;
    private String teamAvatar;
    /**
     * The flags stay ints rather than booleans so they mirror the payload's 0/1 values. An unset
     * flag reads 0, which is the not-member or not-joined value.
     */
    private int isTeamMember;
    private int isJoin;


    /**
     * The accessors below do no conversion or checking; each one only reads or writes its field.
     */
    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public long getCaptainId() {
        return captainId;
    }

    public void setCaptainId(long captainId) {
        this.captainId = captainId;
    }

    public long getTeamVitality() {
        return teamVitality;
    }

    public void setTeamVitality(long teamVitality) {
        this.teamVitality = teamVitality;
    }

    public long getTeamRanking() {
        return teamRanking;
    }

    public void setTeamRanking(long teamRanking) {
        this.teamRanking = teamRanking;
    }

    public String getTeamAvatar() {
        return teamAvatar;
    }

    public void setTeamAvatar(String teamAvatar) {
        this.teamAvatar = teamAvatar;
    }

    public int getIsTeamMember() {
        return isTeamMember;
    }

    public void setIsTeamMember(int isTeamMember) {
        this.isTeamMember = isTeamMember;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }


}
