package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 战队任务
 */
public class TTeamsMission implements Serializable {

	/** 任务状态：已完成 */
	public static final int STATUS_COMPLETE = 1;

	private Integer eventId;
	private String jumpValue;
	private Integer missionExperie;
	private String missionName;
	private int status;

	public Integer getEventId() {
		return eventId;
	}

	public void setEventId(Integer eventId) {
		this.eventId = eventId;
	}

	public String getJumpValue() {
		return jumpValue;
	}

	public void setJumpValue(String jumpValue) {
		this.jumpValue = jumpValue;
	}

	public Integer getMissionExperie() {
		return missionExperie;
	}

	public void setMissionExperie(Integer missionExperie) {
		this.missionExperie = missionExperie;
	}

	public String getMissionName() {
		return missionName;
	}

	public void setMissionName(String missionName) {
		this.missionName = missionName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
