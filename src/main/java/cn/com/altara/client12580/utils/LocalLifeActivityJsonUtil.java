package cn.com.altara.client12580.utils;

import android.content.Context;

import cn.com.altara.client12580.model.FloorModel;
import cn.com.altara.client12580.model.LocalLifeModel;

import org.json.JSONArray;

import java.util.List;

/**
 * 本地生活页的数据解析：与首页相同的格式，交给 MainActivityJsonUtil。
 */
public class LocalLifeActivityJsonUtil {
	private static final LocalLifeActivityJsonUtil INSTANCE = new LocalLifeActivityJsonUtil();
	private MainActivityJsonUtil jsonUtil;

	private LocalLifeActivityJsonUtil() {
	}

	public static LocalLifeActivityJsonUtil getInstance(Context context) {
		INSTANCE.jsonUtil = MainActivityJsonUtil.getInstance(context);
		return INSTANCE;
	}

	public String getJsonFromFile(String fileName) {
		return jsonUtil.getJsonFromFile(fileName);
	}

	public List<LocalLifeModel> getLocalLife(String type, String name, JSONArray temp) {
		return jsonUtil.getLocalLife(type, name, temp);
	}

	public FloorModel getFloor(String floor, String name, JSONArray temp) {
		return jsonUtil.getFloor(floor, name, temp);
	}
}
