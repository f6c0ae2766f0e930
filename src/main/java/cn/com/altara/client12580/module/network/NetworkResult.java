package cn.com.altara.client12580.module.network;

import java.io.Serializable;

/**
 * 一个接口请求的结果,可放进 Intent 交给结果页:成功与否、结果码、提示与数据
 */
public class NetworkResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final boolean success;
	private final int code;
	private final String message;
	private final Serializable data;

	public NetworkResult(boolean success, int code, String message, Serializable data) {
		this.success = success;
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Serializable getData() {
		return data;
	}
}
