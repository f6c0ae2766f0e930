/*
 * Enumerates result codes, each pairing a dashed code string with a Chinese description.
 * getDescription(String) scans values() in declaration order and returns the first matching
 * description, or null when none matches. Code and description can be changed through setters and
 * setContent. Each constant is a single shared instance, so such a change is seen by every user
 * for the rest of the process.
 */
package cn.com.altara.client12580.model;

public enum ErrorCode {

	// 系统错误
	SUCCESS("00-00", "操作成功"), 
	FAIL("04-05", "操作失败"), 
	REDBAG_VOID("22-22", "红包已抢完"), 
	OVER_TIME("22-23", "红包已过期"), 
	LUCKYMONEY_RECEIVED("22-24", "用户已领取过"), 
	LUCKYMONEY_NOT_EXIST("22-25", "该红包不存在"), 
	REDBAG_HOT("88-88","当前活动太火爆，请稍后再试"),
	UNKNOWN_ERR("99-99", "未知错误"),
	
	PARAM_ERR("01-01", "参数错误"),  
	PARAM_FORMAT_ERR("01-02", "400：请求参数格式错误"),  
	PARAM_DECRYPT_ERR("01-03", "解密参数异常"), 
	
	RESULT_ERR("02-01", "返回结果错误"), 
	
	AUTH_ERR("03-01", "403:授权失败，无法访问该资源"), 
	AUTH_VALIDATE_FAIL("03-02", "非法请求"),
	
	RESOURCE_NOT_FOUND("04-01", "404：访问资源不存在"), 
	
	THIRD_INVOKE_ERR("05-01", "调用第三方接口异常"),
	THIRD_DOSIGN_ERR("05-02", "调用第三方接口签名错误"),
	SOLR_INVOKE_ERR("05-03", "调用搜索引擎异常"),
	
	ORDER_ERR("30-01", "订单错误"), 
	ORDER_AMOUNT_ERR("30-02", "订单金额错误"), 
	ORDER_CREATE_FAIL("30-03", "下单失败"), 
	
	GOODS_ERR("31-01", "商品错误"), 
	GOODS_NOT_FOUND("31-02", "商品不存在"), 
	
	USER_CUSTOM_ERR("10-00", "用户自定义错误"), 
	USER_DYNAMIC_CAPTCHA_ERR("61-00", "验证码不正确"),
	USER_DYNAMIC_PASS_ERR("61-01", "动态密码不正确"),
	USER_LOGIN_MORE_ERR("61-03", "登陆错误次数过多"),
	USER_IMAGE_CAPTCHA_ERR("61-04", "图形验证码不正确");
	
	
	private ErrorCode(String code, String description) {
		this.code = code;
		this.description = description;
	}

	private String code;

	private String description;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public static String getDescription(String code) {
		String description = null;
		ErrorCode[] errorCodes = ErrorCode.values();
		for (ErrorCode errorCode : errorCodes) {
			// equals is called on the argument, so a null code throws NullPointerException. For
			// example, "04-05" returns FAIL's description.
			if (code.equals(errorCode.getCode())) {
				description = errorCode.getDescription();
				break;
			}
		}
		return description;
	}

	/**
	 * Rewrites an existing constant in place. If the new code duplicates another constant's code,
	 * lookups return whichever constant is declared first.
	 */
	public static void setContent(ErrorCode errorCode, String code, String desc) {
		errorCode.setCode(code);
		errorCode.setDescription(desc);
	}
	
}
