/*
 * Base for replies that may carry a captcha, held in the verificationcode field.
 */
package cn.com.altara.client12580.presentation.model.dto;

/**
 * 作用：所有涉及验证码的返回，定义验证码对象
 * 
 */
public class BaseCaptchaDto extends BaseDto {
	private static final long serialVersionUID = 32417349718265132L;
	public CaptchaDto verificationcode;
	
}
