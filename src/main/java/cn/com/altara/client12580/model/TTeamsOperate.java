/*
 * Holds one operation on a team: the user who did it, which team, its type, its status, a remark
 * and a time. Every field is a boxed Long or a String and is null until set. Unlike the AbsInfo
 * models, this class neither extends AbsInfo nor implements Serializable.
 */
package cn.com.altara.client12580.model;

public class TTeamsOperate {
	private Long id;
	private Long teamsId;
	private Long userId;
	/**
	 * operateType and operateStatus are raw Long codes. This class defines no constants for them
	 * and checks no values.
	 */
	private Long operateType;
	private Long operateStatus;
	private String operateRemark;
	private String operateTime;
	public void setId(Long id) {
		this.id = id;
	}
	public Long getId() {
		return id;
	}
	public void setTeamsId(Long teamsId) {
		this.teamsId = teamsId;
	}
	public Long getTeamsId() {
		return teamsId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Long getUserId() {
		return userId;
	}
	public void setOperateType(Long operateType) {
		this.operateType = operateType;
	}
	public Long getOperateType() {
		return operateType;
	}
	public void setOperateStatus(Long operateStatus) {
		this.operateStatus = operateStatus;
	}
	public Long getOperateStatus() {
		return operateStatus;
	}
	public void setOperateRemark(String operateRemark) {
		this.operateRemark = operateRemark;
	}
	public String getOperateRemark() {
		return operateRemark;
	}
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
	public String getOperateTime() {
		return operateTime;
	}

}
