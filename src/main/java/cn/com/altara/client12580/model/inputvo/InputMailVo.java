package cn.com.altara.client12580.model.inputvo;

public class InputMailVo {

	private String phone;

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
