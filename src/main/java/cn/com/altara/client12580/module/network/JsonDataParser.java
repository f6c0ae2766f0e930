package cn.com.altara.client12580.module.network;

import org.json.JSONObject;

/**
 * 解析为 JSONObject
 */
public class JsonDataParser extends BaseDataParser {

	@Override
	public Object parse(byte[] data, Class<?> targetClass) throws Exception {
		return new JSONObject(text(data));
	}
}
