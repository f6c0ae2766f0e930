/*
 * Holds one team's ranking row for a recycler list, filled either field by field through setters
 * or in one step from a JSON object. The JSON constructor copies nine keys into private fields
 * declared at the end of the class, and the getters and setters read and write those same fields.
 * teamJinbi is separate: the JSON constructor never sets it, so it stays null unless setTeamJinbi
 * is called.
 */
package cn.com.altara.client12580.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.io.Serializable;

import org.json.JSONObject;

public  class TeamRankingModel extends BaseRecyclerModel implements
        Serializable {

    private String teamJinbi;

    public String getTeamJinbi() {
        return teamJinbi;
    }

    public void setTeamJinbi(String teamJinbi) {
        this.teamJinbi = teamJinbi;
    }

    public TeamRankingModel(){

    }
    /**
     * Uses the opt accessors, so a missing key never throws. teamId and the two int flags fall
     * back to 0, and each string field falls back to an empty string; for example, an object
     * without "teamName" makes getTeamName() return "".
     */
    public TeamRankingModel(JSONObject jsonObject) {
        this.teamId = jsonObject.optLong("teamId");
        this.teamName = jsonObject.optString("teamName");
        this.teamNum = jsonObject.optString("teamNum");
        this.captainId = jsonObject.optString("captainId");
        this.teamVitality = jsonObject.optString("teamVitality");
        this.teamRanking = jsonObject.optString("teamRanking");
        this.teamAvatar = jsonObject.optString("teamAvatar");
        this.isTeamMember = jsonObject.optInt("isTeamMember");
        this.isJoin = jsonObject.optInt("isJoin");
    }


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
    public String getCaptainId() {
        return captainId;
    }
    public void setCaptainId(String captainId) {
        this.captainId = captainId;
    }
    public String getTeamVitality() {
        return teamVitality;
    }
    public void setTeamVitality(String teamVitality) {
        this.teamVitality = teamVitality;
    }
    public String getTeamRanking() {
        return teamRanking;
    }
    public void setTeamRanking(String teamRanking) {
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
    /**
     * teamNum, teamVitality and teamRanking are kept as strings exactly as the JSON gave them, so
     * callers must parse them before any numeric comparison or sort.
     */
    private long teamId;
    private String teamName;
    private String teamNum;
    private String captainId;
    private String teamVitality;
    private String teamRanking;
    private String teamAvatar;
    private int isTeamMember;
    private int isJoin;
}
