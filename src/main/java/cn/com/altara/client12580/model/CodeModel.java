package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 验证码
 */
public class CodeModel implements Serializable {
	/**
	 * All fields are public strings, except state, and times are never parsed here.
	 */
	public String verifyCode;// 验证码
	public String verifyTime;// 验证时间
	public String endTime;// 到期时间
	public String platformId;// 策略id
	public String goodId;// 商品id
	public String type; // 返回类型
	public String remark; // 返回备注
	public int state;//1：未验证，2：已验证，3：已过期 
	public String title;//标题
}
