package cn.com.altara.client12580.module.monitor;

import java.util.ArrayList;

/**
 * 接口监控:记下发出时参数为空的接口调用(ApiRequest 发出时登记),监控页列出它们;忽略时清空
 */
public final class InterfaceRegistry {

	private static final int MAX = 200;
	private static final ArrayList<InterfaceInfo> infos = new ArrayList<InterfaceInfo>();

	private InterfaceRegistry() {
	}

	public static synchronized void add(String interfaceName, String emptyParams) {
		if (infos.size() >= MAX) {
			infos.remove(0);
		}
		infos.add(new InterfaceInfo(interfaceName, emptyParams));
	}

	public static synchronized ArrayList<InterfaceInfo> getAll() {
		return new ArrayList<InterfaceInfo>(infos);
	}

	public static synchronized void clear() {
		infos.clear();
	}
}
