package com.zentezo.strangecallssdk.jsonrpc;

/**
 * json-rpc请求失败（网络错误、非200响应或响应不是json）
 */
public class JSONRPCException extends Exception {
	private static final long serialVersionUID = 1L;

	public JSONRPCException(String message, Throwable cause) {
		super(message, cause);
	}
}
