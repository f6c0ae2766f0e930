package cn.com.altara.client12580.model.inputvo;

public class InputShareInfoVo {

	private String shareType;

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
}
