package cn.com.altara.client12580.presentation.logic.traffic;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;

import cn.com.altara.client12580.module.databases.DatabaseUris;
import cn.com.altara.client12580.presentation.logic.collect.CollectLoader;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.ColLineDto;
import cn.com.altara.client12580.util.JsonBeanParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交的收藏与记录:线路收藏走会员收藏接口(结果以 MSG_DONE / MSG_FAILED 发给 handler,obj 为收藏种类),
 * 收藏的地点存在本机 fav_address 表,查询记录按城市与查询种类存在本机设置里(最近的在前,最多 10 条)
 */
public class CollectSender {

	public static final int MSG_DONE = 0x5001;
	public static final int MSG_FAILED = 0x5002;
	private static final int MAX_HISTORY = 10;

	private final Context context;
	private final Handler handler;
	private final CollectLoader loader = new CollectLoader();

	public CollectSender(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	private ICodeMsgHandler<Object> reply(final String type) {
		return new ICodeMsgHandler<Object>() {
			@Override
			public void handleResult(Object result) {
				if (handler != null) {
					handler.obtainMessage(result == null ? MSG_FAILED : MSG_DONE, type).sendToTarget();
				}
			}
		};
	}

	/** 收藏一条线路(其余参数留给其它种类,线路不用) */
	public void addCollect(String type, String cityId, String name, String lat, String lon, String desc) {
		List<CollectParam> params = new ArrayList<CollectParam>();
		params.add(new CollectParam(cityId + ":" + name, type));
		loader.collect(reply(type), params);
	}

	/** 删除收藏的线路:json 为 ColLineDto 列表 */
	public void deleteCollects(String type, String json) {
		List<CollectParam> params = new ArrayList<CollectParam>();
		for (ColLineDto line : JsonBeanParser.parseList(ColLineDto.class, json)) {
			params.add(new CollectParam(line.getCityid() + ":" + line.getName(), type));
		}
		loader.deleteCollections(reply(type), params);
	}

	/** 收藏一个地点(同城同名的已有时不重复收藏) */
	public void saveStation(String name, String lat, String lon, String cityId, String desc) {
		Cursor cursor = context.getContentResolver().query(DatabaseUris.FAV_ADDRESS_URI, new String[] { "_id" },
				"address = ? and city_id = ?", new String[] { name, cityId }, null);
		boolean exists = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		if (!exists) {
			ContentValues values = new ContentValues();
			values.put("address", name);
			values.put("lat", lat);
			values.put("lon", lon);
			values.put("city_id", cityId);
			values.put("description", desc);
			context.getContentResolver().insert(DatabaseUris.FAV_ADDRESS_URI, values);
		}
		if (handler != null) {
			handler.obtainMessage(MSG_DONE, "station").sendToTarget();
		}
	}

	private SharedPreferences history() {
		return context.getSharedPreferences("traffic_history", Context.MODE_PRIVATE);
	}

	/** 记下一次查询:换乘为"起点-终点",线路为线路名 */
	public void saveSearchHistory(Context context, String start, String end, String line, int searchType,
			String cityId) {
		String text = line != null && line.length() > 0 ? line : start + "-" + end;
		List<String> list = querySuggestions("", searchType, cityId);
		list.remove(text);
		list.add(0, text);
		while (list.size() > MAX_HISTORY) {
			list.remove(list.size() - 1);
		}
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			sb.append(sb.length() == 0 ? "" : "\n").append(s.replace('\n', ' '));
		}
		history().edit().putString(cityId + "_" + searchType, sb.toString()).commit();
	}

	/** 清空某城某种查询的记录 */
	public void clearHistory(int searchType, String cityId) {
		history().edit().remove(cityId + "_" + searchType).commit();
	}

	/** 以 prefix 开头的查询记录,最近的在前 */
	public List<String> querySuggestions(String prefix, int searchType, String cityId) {
		List<String> list = new ArrayList<String>();
		for (String s : history().getString(cityId + "_" + searchType, "").split("\n")) {
			if (s.length() > 0 && (prefix == null || s.startsWith(prefix))) {
				list.add(s);
			}
		}
		return list;
	}
}
