/*
 * Getter/setter holder pairing a verification code's text with its effective time, both kept as
 * unparsed Strings.
 */
package cn.com.altara.client12580.model;

/**
 * 实体封装，获取医疗订单的核销码
 */
public class MedicalBookingVerfyCode {
	/**
	 * Constant equal to the class's simple name.
	 */
	public static final String TAG = "MedicalBookingVerfyCode";
	
	private String verifyText;
	private String effectiveTime;
	
	
	public String getVerifyText() {
		return verifyText;
	}
	
	public void setVerifyText(String verifyText) {
		this.verifyText = verifyText;
	}
	
	public String getEffectiveTime() {
		return effectiveTime;
	}
	
	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}
	
}
