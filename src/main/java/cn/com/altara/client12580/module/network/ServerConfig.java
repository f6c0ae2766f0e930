package cn.com.altara.client12580.module.network;

/**
 * 服务器地址配置;baseUrl 可在启动时由服务器下发的地址替换
 */
public class ServerConfig {

	/** 默认服务器地址 */
	public static final String DEFAULT_TYPE = "http://host-one.example/umessage/api";

	public static String baseUrl = DEFAULT_TYPE;
}
