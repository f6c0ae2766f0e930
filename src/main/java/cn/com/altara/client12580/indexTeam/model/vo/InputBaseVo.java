/*
 * Request base holding two check values, CHECK_KW and CHECK_SID, with plain accessors.
 */
package cn.com.altara.client12580.indexTeam.model.vo;

public class InputBaseVo {
	public static final String TAG = "InputBaseVo";
	private String CHECK_KW;
	private String CHECK_SID;

	public String getCHECK_KW() {
		return CHECK_KW;
	}
	/**
	 * The parameter name differs from the field name, so the field is assigned without needing
	 * "this".
	 */
	public void setCHECK_KW(String cHECK_KW) {
		CHECK_KW = cHECK_KW;
	}
	public String getCHECK_SID() {
		return CHECK_SID;
	}
	public void setCHECK_SID(String cHECK_SID) {
		CHECK_SID = cHECK_SID;
	}
}
