package cn.com.dravevio.service.usercenter.model.vo;

public class InputMessageVo {

	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
