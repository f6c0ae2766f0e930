package cn.com.altara.client12580.indexTeam.model.vo;

public class InputLotteryRecordModel {

	private long teamId;

	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}
}
