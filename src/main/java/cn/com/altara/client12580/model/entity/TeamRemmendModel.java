/*
 * Team recommendation item built directly from a JSONObject, and also Serializable.
 */
package cn.com.altara.client12580.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.io.Serializable;

import org.json.JSONObject;

public class TeamRemmendModel extends BaseRecyclerModel implements Serializable {

    public String teamId;
    public String teamName;
    public String teamNum;
    public String captainId;
    public String teamVitality;
    public String teamAvatar;
    public String teamRanking;
    public String count;
    public int isJoin;
    public int isTeamMember;

    /**
     * Uses optString and optInt, so a missing key gives an empty string or 0 instead of throwing,
     * and a null jo throws NullPointerException at the first call. For example,
     * {"teamId":"7","isJoin":"1"} yields teamId "7", isJoin 1 and teamName "".
     */
    public TeamRemmendModel(JSONObject jo) {
        teamId = jo.optString("teamId");
        teamName = jo.optString("teamName");
        teamNum = jo.optString("teamNum");
        captainId = jo.optString("captainId");
        teamVitality = jo.optString("teamVitality");
        teamAvatar = jo.optString("teamAvatar");
        teamRanking = jo.optString("teamRanking");
        count = jo.optString("count");
        isJoin = jo.optInt("isJoin");
        isTeamMember = jo.optInt("isTeamMember");
    }
}
