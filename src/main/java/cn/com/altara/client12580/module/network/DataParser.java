package cn.com.altara.client12580.module.network;

/**
 * 把服务器返回的数据解析成请求需要的对象
 */
public interface DataParser {

	/**
	 * @param data 服务器返回的原始数据
	 * @param targetClass 目标 JAVA 实体类型(BEAN/LIST 时使用)
	 */
	Object parse(byte[] data, Class<?> targetClass) throws Exception;
}
