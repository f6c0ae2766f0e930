/*
 * Logs one team activity event on top of AbsInfo: the user, that user's team, the heDou and
 * vitality amounts, and a team status. The class adds only fields and their get/set pairs.
 */
package cn.com.altara.client12580.model;

public class TTeamsActivityLog extends AbsInfo{

	private static final long serialVersionUID = 3228020205205841416L;
	
	private long id;
	/**
	 * 用户id 
	 * 		邀请人
	 * 		被邀请人（如果不存在，则不取）TTeamRePeople查询活动名称或活动类型
	 * 			type:2 邀请人   type:3 用户登录
	 */
	private long userId;
	/**
	 * 用户所在军团id
	 * 		邀请人所在军团id
	 */
	private Long teamsId;
	/**
	 * 和豆值
	 * 		邀请人 type:7  被邀请人type:8
	 */
	private long hedou;
	/**
	 * 战斗力值
	 *	  邀请人 type:2  被邀请人type:3
	 */
	private long vitality;
	/**
	 * 军团状态
	 * teams_status 0-已解散
	 * teams_status 1-正常
	 */
	private Long status;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Long getTeamsId() {
        return teamsId;
    }

    public void setTeamsId(Long teamsId) {
        this.teamsId = teamsId;
    }

    public long getHedou() {
        return hedou;
    }

    public void setHedou(long hedou) {
        this.hedou = hedou;
    }

    public long getVitality() {
        return vitality;
    }

    public void setVitality(long vitality) {
        this.vitality = vitality;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }
}
