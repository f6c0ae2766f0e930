/* Stand-in for the Baidu SDK class SuggestionSearch: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		if (option == null) {
			return false;
		}
		final SuggestionResult result = new SuggestionResult();
		List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (PoiInfo poi : PlaceTable.search(option.keyword, option.city)) {
			SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
			info.key = poi.name;
			info.pt = poi.location;
			list.add(info);
		}
		if (!list.isEmpty()) {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.suggestions = list;
		}
		PlaceTable.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
