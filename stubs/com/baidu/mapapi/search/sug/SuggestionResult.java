/* Stand-in for the Baidu SDK class SuggestionResult: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class SuggestionResult extends SearchResult {
	List<SuggestionInfo> suggestions;

	public static class SuggestionInfo {
		public String key;
		public LatLng pt;
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
