/*
 * Mutable bean for one group member: id, nickname, avatar, a captain flag, terminal id, and level,
 * coin, contribution and experience values. Every field except the captain flag is a string, and
 * each is read and written through a plain getter and setter with no checks or conversion.
 */
package cn.com.altara.client12580.model;

public class CorpsModel {
	private String userId;// 用户id
	private String userName;// 用户昵称
	private String userAvatar;// 用户头像
	private boolean isCaptain;// 是否为长官 为长官时右下角有标志
	private String terminalId;// 领主地图id
	private String userLevel;// 用户等级 例如：2级声望
	/**
	 * Coin amount, contribution and experience are kept as strings, so any arithmetic on them
	 * needs parsing by the caller.
	 */
	private String userJinBiAmount;// 用户金币
	private String userContribution;// 用户贡献
	private String  userExperience; // 军团成员的经验

	public String getUserJinBiAmount() {
		return userJinBiAmount;
	}

	public void setUserJinBiAmount(String userJinBiAmount) {
		this.userJinBiAmount = userJinBiAmount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public boolean isCaptain() {
		return isCaptain;
	}

	/**
	 * The setter is named setIsCaptain while the getter is isCaptain, so code that matches
	 * accessors by name must use these exact names.
	 */
	public void setIsCaptain(boolean isCaptain) {
		this.isCaptain = isCaptain;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getUserContribution() {
		return userContribution;
	}

	public void setUserContribution(String userContribution) {
		this.userContribution = userContribution;
	}

	public String getUserExperience() {
		return userExperience;
	}

	public void setUserExperience(String userExperience) {
		this.userExperience = userExperience;
	}

}
