/* Stand-in for the Baidu SDK class OnGetSuggestionResultListener: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
