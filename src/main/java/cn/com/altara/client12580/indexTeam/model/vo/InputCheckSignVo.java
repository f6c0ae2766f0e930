/*
 * Request body carrying only the mall user id, as a String, for the sign-in check.
 */
package cn.com.altara.client12580.indexTeam.model.vo;

public class InputCheckSignVo{
	private String mallUserId;

	public String getMallUserId() {
		return mallUserId;
	}

	public void setMallUserId(String mallUserId) {
		this.mallUserId = mallUserId;
	}
	
}
