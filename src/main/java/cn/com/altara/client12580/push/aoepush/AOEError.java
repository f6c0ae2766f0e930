/*
 * Integer result and state codes for the push channel: 0 means no error, -1 through -7 name
 * failures such as no network, a full send queue, a timeout or an overlong post, and 1 and 2 mark
 * initializing and initialized.
 */
package cn.com.altara.client12580.push.aoepush;

public class AOEError {

	/**
	 * 无错误
	 */
	public static final int AOE_ERROR_NONE = 0;
	/**
	 * AOE错误
	 */
	public static final int AOE_ERROR = -1;
	
	public static final int AOE_ERROR_NOT_SUPPORT = -2;       //不支持
	public static final int AOE_ERROR_NO_NETWORK = -3;       //无网络
	public static final int AOE_SERVICE_BIND_FAIL = -4;      //服务绑定失败
	/**
	 * 发送队列满
	 */
	public static final int AOE_ERROR_POST_OVERFLOW = -5;
	/**
	 * 超时
	 */
	public static final int AOE_ERROR_TIME_OUT = -6;
	/**
	 * 发送消息过长
	 */
	public static final int AOE_ERROR_POST_TOO_LONG = -7;
	
	public static final int AOE_INITALIZING =  1;   //初始化中
	public static final int AOE_INITALIZED =   2;   //已初始化
	
}
