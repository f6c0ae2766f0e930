package cn.com.altara.client12580.presentation.logic.train;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.com.altara.client12580.presentation.view.application.AppState;

import java.util.ArrayList;

/**
 * 出行的搜索历史(UmProvider 的 travel_search_history 表):站点查询记为"起点-终点",车次或线路记车次号;
 * 新的在前,同一条只留最新的
 */
public class TrainHistoryQuery {

	public static final Uri URI = Uri.parse("content://umessage/travel_search_history");
	private final Context context;

	public TrainHistoryQuery(Context context) {
		this.context = context;
	}

	public ArrayList<String> getHistory(int type) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor c = context.getContentResolver().query(URI, new String[] { "start", "end", "num" }, "data_type = ?",
				new String[] { String.valueOf(type) }, "opt_time DESC");
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				String num = c.getString(2);
				String entry = num != null && num.length() > 0 ? num : c.getString(0) + "-" + c.getString(1);
				if (!list.contains(entry)) {
					list.add(entry);
				}
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void saveHistory(String start, String end, String num, int type) {
		ContentValues v = new ContentValues();
		v.put("data_type", String.valueOf(type));
		v.put("start", start);
		v.put("end", end);
		v.put("num", num);
		v.put("opt_time", String.valueOf(System.currentTimeMillis()));
		context.getContentResolver().insert(URI, v);
	}

	public void clearHistory(int type) {
		context.getContentResolver().delete(URI, "data_type = ?", new String[] { String.valueOf(type) });
	}

	/** 出发城市默认为当前城市 */
	public String getStartCity(Context context) {
		return AppState.getInstance(context).getCityName();
	}
}
