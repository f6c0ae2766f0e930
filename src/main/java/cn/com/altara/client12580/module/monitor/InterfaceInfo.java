package cn.com.altara.client12580.module.monitor;

/**
 * 一次带空参数的接口调用:接口名与空着的参数名
 */
public class InterfaceInfo {

	public final String interfaceName;
	public final String description;

	public InterfaceInfo(String interfaceName, String description) {
		this.interfaceName = interfaceName;
		this.description = description;
	}
}
