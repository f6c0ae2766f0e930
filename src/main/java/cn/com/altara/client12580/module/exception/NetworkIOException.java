package cn.com.altara.client12580.module.exception;

/**
 * 网络读写失败
 */
public class NetworkIOException extends Exception {

	public NetworkIOException(String message) {
		super(message);
	}
}
