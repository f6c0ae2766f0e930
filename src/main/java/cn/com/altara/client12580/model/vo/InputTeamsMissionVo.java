package cn.com.altara.client12580.model.vo;

public class InputTeamsMissionVo {

	private Long inviterUserId;
	private Long teamId;
	private long userId;

	public void setInviterUserId(Long inviterUserId) {
		this.inviterUserId = inviterUserId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
