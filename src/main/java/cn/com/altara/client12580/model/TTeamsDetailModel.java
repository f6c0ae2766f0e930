package cn.com.altara.client12580.model;

public class TTeamsDetailModel {

	private int hasToDo;
	private int isCaptain;
	private String jinbiAmount;
	private String jinbiRanks;
	private int memberNum;
	private String teamAvatar;
	private String teamId;
	private String teamName;
	private String teamRank;

	public int getHasToDo() {
		return hasToDo;
	}

	public int getIsCaptain() {
		return isCaptain;
	}

	public String getJinbiAmount() {
		return jinbiAmount;
	}

	public String getJinbiRanks() {
		return jinbiRanks;
	}

	public int getMemberNum() {
		return memberNum;
	}

	public String getTeamAvatar() {
		return teamAvatar;
	}

	public String getTeamId() {
		return teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public String getTeamRank() {
		return teamRank;
	}
}
