/*
 * Holds one activity's details read from a reply: id, name, whole-number price, per-purchase limit
 * and expiry time, each behind a plain getter and setter.
 */
package cn.com.altara.client12580.presentation.model.dto;

/**
 * 活动详细信息 Dto
 * 
 * 
 */
public class AcActinfoDt extends BaseDto {
	/** 活动id **/
	private String activitesId;

	/** 活动 名称 **/
	private String actName;

	/** 价格 **/
	private int money;

	/** 每次最多购买数量 **/
	private int maxOneTime;

	/** 有效时间yyyymmddhh24miss **/
	private String avalidEtime;

	public String getActivitesId() {
		return activitesId;
	}

	public void setActivitesId(String activitesId) {
		this.activitesId = activitesId;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	/**
	 * No bound is enforced; any int from the reply is kept.
	 */
	public int getMaxOneTime() {
		return maxOneTime;
	}

	public void setMaxOneTime(int maxOneTime) {
		this.maxOneTime = maxOneTime;
	}

	/**
	 * Returns the raw yyyymmddhh24miss text; callers must parse it themselves.
	 */
	public String getAvalidEtime() {
		return avalidEtime;
	}

	public void setAvalidEtime(String avalidEtime) {
		this.avalidEtime = avalidEtime;
	}
}
