package cn.com.altara.client12580.presentation.view.mall.search;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.presentation.view.SearchHistoryItem;
import cn.com.altara.client12580.presentation.view.activities.SearchRecord;

import java.util.List;

/**
 * 商城搜索的历史记录:子程序的搜索记录(最近的在前),按商城搜索页的叫法取、删、加
 */
class SearchHistory extends cn.com.altara.client12580.presentation.presenter.search.SearchHistory {

	SearchHistory(Context context, Handler handler) {
		super(context, handler);
	}

	List<String> getSuggestions(String prefix) {
		return suggest(prefix);
	}

	void removeItem(String keyword) {
		remove(keyword);
	}

	void addItem(SearchHistoryItem item) {
		SearchRecord record = new SearchRecord();
		record.query = item.keyword;
		save(record);
	}
}
