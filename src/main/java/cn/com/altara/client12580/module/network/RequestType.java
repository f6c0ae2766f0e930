package cn.com.altara.client12580.module.network;

/**
 * 请求返回的数据类型,决定 ActionProxy 默认用哪个数据解析类
 */
public enum RequestType {
	BEAN, LIST, JSON, GET_HTMLZ, GET_IMAGE
}
