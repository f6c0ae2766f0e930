package cn.com.altara.client12580.module.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 json 数组解析为 targetClass 实体的列表
 */
public class ListDataParser extends BaseDataParser {

	@Override
	public Object parse(byte[] data, Class<?> targetClass) throws Exception {
		Gson gson = new Gson();
		List<Object> list = new ArrayList<Object>();
		for (JsonElement element : new JsonParser().parse(text(data)).getAsJsonArray()) {
			list.add(gson.fromJson(element, targetClass));
		}
		return list;
	}
}
