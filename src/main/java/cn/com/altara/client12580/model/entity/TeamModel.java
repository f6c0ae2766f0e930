/*
 * BaseRecyclerModel item for one team with public string fields only. Here isJoin and isTeamMember
 * are strings, unlike the int fields of the same names in TeamRemmendModel.
 */
package cn.com.altara.client12580.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class TeamModel extends BaseRecyclerModel{

    public String id;
    public String count;
    public String energyValue;
    public String img;
    public String isJoin;
    public String name;
    public String num;
    public String captainId;
    public String isTeamMember;
    public String sort;
}
