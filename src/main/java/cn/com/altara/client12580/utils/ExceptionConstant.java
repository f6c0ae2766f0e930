package cn.com.altara.client12580.utils;

/**
 * 应用内异常码
 */
public final class ExceptionConstant {
	/**
	 * 正确 
	 */
	public final static int SUCCESS = 1000;
	/**
	 * 系统错误
	 */
	public final static int SYSTEM_ERROR = 1001;
	/**
	 * 无网络
	 */
	public final static int NETWORK_ERROR = 1002;
	/**
	 * 操作过于频繁
	 */
	public final static int TOO_FAST = 1003;
	/**
	 * 用户未登陆
	 */
	public final static int NO_LOGIN = 1004;
	
	/**
	 * 用户名或密码错误
	 */
	public static final int PASSWORK_ERROR = 10029;
	
	/**
	 * 企业已注销
	 */
	public static final int QIYE_ZHUXIAO = 10086;
	
	/**
	 * IMSI变更
	 */
	public static final int IMSI_ERROR = 10090;
	
	/**
	 * SIP认证错误
	 */
	public static final int SIP_ERROR = 10099;

}
