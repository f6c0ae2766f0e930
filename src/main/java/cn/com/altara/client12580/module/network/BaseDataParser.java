package cn.com.altara.client12580.module.network;

import java.io.UnsupportedEncodingException;

/**
 * 数据解析类的基类:提供按 UTF-8 取文本
 */
public abstract class BaseDataParser implements DataParser {

	protected static String text(byte[] data) throws UnsupportedEncodingException {
		return new String(data, "UTF-8");
	}
}
