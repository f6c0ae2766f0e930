/*
 * Describes one team record on top of AbsInfo: its id, name, status, captain, creation time,
 * avatar, weekly ranking and captain flag, plus a member's id and name. Every value is a boxed
 * Long except the teamName and createTime Strings, so each reads null until set. The class adds
 * only get/set pairs, and none of them checks its input.
 */
package cn.com.altara.client12580.model;

public class TTeams extends AbsInfo {

	private static final long serialVersionUID = 1L;
	/**
	 * 队伍id
	 */
	private Long id;
	/**
	 * 队伍名称
	 */
	private String teamName;
	/**
	 * 军团状态
	 * teams_status 0-已解散
	 * teams_status 1-正常
	 */
	private Long teamStatus;
	/**
	 * 团长id
	 */
	private Long captainId;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 头像id,默认为1
	 */
	private Long avaterId;

	/**
	 * '军团排名（周榜）
	 */
	private Long corpsRanking;
	/**
	 * 邀请好友时，判断是否军团长  1：是 2：不是
	 */
	private Long isCaptain;
	/**
	 * 团长昵称
	 * 
	 */
	private Long captainName;

	/**
	 * 团成员对象
	 */
	private Long userId;
	/**
	 * 用户昵称
	 */
	private Long userName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Long getTeamStatus() {
        return teamStatus;
    }

    public void setTeamStatus(Long teamStatus) {
        this.teamStatus = teamStatus;
    }

    public Long getCaptainId() {
        return captainId;
    }

    public void setCaptainId(Long captainId) {
        this.captainId = captainId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getAvaterId() {
        return avaterId;
    }

    public void setAvaterId(Long avaterId) {
        this.avaterId = avaterId;
    }

    public Long getCorpsRanking() {
        return corpsRanking;
    }

    public void setCorpsRanking(Long corpsRanking) {
        this.corpsRanking = corpsRanking;
    }

    public Long getIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(Long isCaptain) {
        this.isCaptain = isCaptain;
    }

    public Long getCaptainName() {
        return captainName;
    }

    public void setCaptainName(Long captainName) {
        this.captainName = captainName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserName() {
        return userName;
    }

    public void setUserName(Long userName) {
        this.userName = userName;
    }
}
