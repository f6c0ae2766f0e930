package cn.com.altara.client12580.module.exception;

/**
 * 没有可用的网络连接
 */
public class NetworkUnavailableException extends Exception {

	public NetworkUnavailableException(String message) {
		super(message);
	}
}
