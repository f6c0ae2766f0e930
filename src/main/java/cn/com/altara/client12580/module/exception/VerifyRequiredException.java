package cn.com.altara.client12580.module.exception;

/**
 * 服务器要求校验验证码
 */
public class VerifyRequiredException extends Exception {

	public VerifyRequiredException(String message) {
		super(message);
	}
}
