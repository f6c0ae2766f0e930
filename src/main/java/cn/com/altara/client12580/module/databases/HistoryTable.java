package cn.com.altara.client12580.module.databases;

import android.net.Uri;

/**
 * UmProvider 里的出行搜索历史(travel_search_history 表,data_type 见 DatabaseType)
 */
public final class HistoryTable {

	public static final Uri CONTENT_URI = Uri.parse("content://umessage/travel_search_history");

	private HistoryTable() {
	}
}
