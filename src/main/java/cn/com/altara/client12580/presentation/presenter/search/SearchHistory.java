package cn.com.altara.client12580.presentation.presenter.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.com.altara.client12580.presentation.view.activities.SearchRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录:最近的在前,最多 20 条,存在 search_history 设置里。
 * suggestAsync 把以某段文字开头的记录以消息 MSG_SUGGEST(obj 为列表)发给 handler
 */
public class SearchHistory {

	public static final int MSG_SUGGEST = 1;
	private static final int MAX = 20;
	private static final String KEY = "records";

	private final SharedPreferences prefs;
	private final Handler handler;

	public SearchHistory(Context context, Handler handler) {
		this.prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
		this.handler = handler;
	}

	private List<String> all() {
		List<String> list = new ArrayList<String>();
		String stored = prefs.getString(KEY, "");
		for (String s : stored.split("\n")) {
			if (s.length() > 0) {
				list.add(s);
			}
		}
		return list;
	}

	private void store(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			sb.append(sb.length() == 0 ? "" : "\n").append(s.replace('\n', ' '));
		}
		prefs.edit().putString(KEY, sb.toString()).commit();
	}

	/** 以 prefix 开头的记录(空串时为全部) */
	public List<String> suggest(String prefix) {
		List<String> list = new ArrayList<String>();
		for (String s : all()) {
			if (prefix == null || s.startsWith(prefix)) {
				list.add(s);
			}
		}
		return list;
	}

	public void suggestAsync(String prefix) {
		handler.obtainMessage(MSG_SUGGEST, suggest(prefix)).sendToTarget();
	}

	public void save(SearchRecord record) {
		if (record == null || record.query == null || record.query.trim().length() == 0) {
			return;
		}
		List<String> list = all();
		list.remove(record.query);
		list.add(0, record.query);
		while (list.size() > MAX) {
			list.remove(list.size() - 1);
		}
		store(list);
	}

	public void remove(String query) {
		List<String> list = all();
		list.remove(query);
		store(list);
	}

	public void clear() {
		store(new ArrayList<String>());
	}
}
