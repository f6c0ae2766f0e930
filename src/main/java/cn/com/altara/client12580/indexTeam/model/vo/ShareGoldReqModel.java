package cn.com.altara.client12580.indexTeam.model.vo;

public class ShareGoldReqModel {

	private String jbNum;
	private String jbRank;
	private String teamJBPool;
	private String teamName;
	private String teamRank;
	private String teamUrl;
	private long type;

	public void setJbNum(String jbNum) {
		this.jbNum = jbNum;
	}

	public void setJbRank(String jbRank) {
		this.jbRank = jbRank;
	}

	public void setTeamJBPool(String teamJBPool) {
		this.teamJBPool = teamJBPool;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public void setTeamRank(String teamRank) {
		this.teamRank = teamRank;
	}

	public void setTeamUrl(String teamUrl) {
		this.teamUrl = teamUrl;
	}

	public void setType(long type) {
		this.type = type;
	}
}
