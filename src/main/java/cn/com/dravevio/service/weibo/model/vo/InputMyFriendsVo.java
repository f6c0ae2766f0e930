package cn.com.dravevio.service.weibo.model.vo;

public class InputMyFriendsVo {

	private Long userId;

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
