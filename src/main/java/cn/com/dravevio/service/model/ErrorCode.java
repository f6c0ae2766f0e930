/*
 * Maps each error condition to a code string and a Chinese message, read by constant or looked up
 * by code string. The setters change the single shared enum instance, so a change is seen by every
 * user of that constant and by later lookups through getDescription.
 */
package cn.com.dravevio.service.model;

public enum ErrorCode {

	SUCCESS("00-00","操作成功"),
	FAIL("04-05","操作失败"),
	UNKNOWN_ERR("99-99","未知错误"),

	// 1.--
	PARAM_ERR("01-01","参数错误"),
	PARAM_FORMAT_ERR("01-02","400：请求参数格式错误"),
	PARAM_DECRYPT_ERR("01-03","解密参数异常"),

	// 2.--
	RESULT_ERR("02-01","返回结果错误"),

	// 3.--
	AUTH_ERR("03-01","403:授权失败，无法访问该资源"),
	AUTH_VALIDATE_FAIL("03-02","非法请求"),

	// 4.--
	RESOURCE_NOT_FOUND("04-01","404：访问资源不存在"),

	// 5.--
	THIRD_INVOKE_ERR("05-01","调用第三方接口异常"),
	THIRD_DOSIGN_ERR("05-02","调用第三方接口签名错误"),
	SOLR_INVOKE_ERR("05-03","调用搜索引擎异常"),

	ORDER_ERR("30-01","订单错误"),
	ORDER_AMOUNT_ERR("30-02","订单金额错误"),
	ORDER_CREATE_FAIL("30-03","下单失败"),

	GOODS_ERR("31-01","商品错误"),
	GOODS_NOT_FOUND("31-02","商品不存在"),

	// 10.--
	USER_CUSTOM_ERR("10-00","用户自定义错误"),

	// 61.--
	USER_DYNAMIC_CAPTCHA_ERR("61-00","验证码不正确"),
	USER_DYNAMIC_PASS_ERR("61-01","动态密码不正确"),
	USER_LOGIN_MORE_ERR("61-03","登陆错误次数过多"),
	USER_IMAGE_CAPTCHA_ERR("61-04","图形验证码不正确");

	// 成员变量
	private String code;
	private String description;
	
	// 构造方法
	private ErrorCode(String code, String description) {
		this.code = code;
		this.description = description;
	}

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

	/**
	 * Scans values() in declaration order and returns the description of the first constant whose
	 * code matches, or null when none does; for example "31-02" yields GOODS_NOT_FOUND's message.
	 * A null code throws NullPointerException, and after setContent gives two constants the same
	 * code, the one declared first wins.
	 */
	public static String getDescription(String code) {
		for (ErrorCode type : ErrorCode.values()) {
			if (code.equals(type.getCode())) {
				return type.getDescription();
			}
		}
		return null;
	}

	/**
	 * 设置code及描述
	 */
	public static void setContent(ErrorCode errorCode, String code,String desc){
		errorCode.setCode(code);
		errorCode.setDescription(desc);
	}
}
