/*
 * Mutable holder for a user's counters and messages, filled through setters with no validation.
 * The int counters read 0 until set, and msg, flag and gold read null; gold is kept as a string
 * although the other quantities are ints.
 */
package cn.com.altara.client12580.model;

public class PersonInfo {
	// 密码等级 前台
	private int grade;
	// 第一次打开客户端 前台
	private int firstLogin;
	// 第一次登录获得宝币 前台
	private int firstLoginNum;
	// 首次多少经验 前台
	private int experienceNum;
	private int firstGodNum;
	// 任务数 前台
	private int unfinishTaskNum;
	// 工会数 前台
	private int unionNum;
	/**
	 * Free-form strings with no format enforced, so callers interpret flag's values themselves.
	 */
	private String msg;
	private String flag;
	private String gold;

	/**
	 * A plain int like the labelled counters, with no range check, so a negative value is stored
	 * as given.
	 */
	private int medalNum;

	public void setExperienceNum(int experienceNum) {
		this.experienceNum = experienceNum;
	}

	public void setFirstGodNum(int firstGodNum) {
		this.firstGodNum = firstGodNum;
	}

	public void setFirstLogin(int firstLogin) {
		this.firstLogin = firstLogin;
	}

	public void setFirstLoginNum(int firstLoginNum) {
		this.firstLoginNum = firstLoginNum;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setUnfinishTaskNum(int unfinishTaskNum) {
		this.unfinishTaskNum = unfinishTaskNum;
	}

	public void setUnionNum(int unionNum) {
		this.unionNum = unionNum;
	}

	public int getExperienceNum() {
		return experienceNum;
	}

	public int getFirstGodNum() {
		return firstGodNum;
	}

	public int getFirstLogin() {
		return firstLogin;
	}

	public int getFirstLoginNum() {
		return firstLoginNum;
	}

	public String getFlag() {
		return flag;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public int getGrade() {
		return grade;
	}

	public String getMsg() {
		return msg;
	}

	public int getUnfinishTaskNum() {
		return unfinishTaskNum;
	}

	public int getUnionNum() {
		return unionNum;
	}

	public int getMedalNum() {
		return medalNum;
	}

	public void setMedalNum(int medalNum) {
		this.medalNum = medalNum;
	}

}
