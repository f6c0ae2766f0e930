package cn.com.dravevio.service.login.model.vo;

public class RequestLoginVo {

	private String IMEI;
	private String password;
	private String username;

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
