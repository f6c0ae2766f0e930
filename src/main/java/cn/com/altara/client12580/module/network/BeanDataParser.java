package cn.com.altara.client12580.module.network;

import com.google.gson.Gson;

/**
 * 按 targetClass 把 json 解析为一个实体对象
 */
public class BeanDataParser extends BaseDataParser {

	@Override
	public Object parse(byte[] data, Class<?> targetClass) throws Exception {
		return new Gson().fromJson(text(data), targetClass);
	}
}
