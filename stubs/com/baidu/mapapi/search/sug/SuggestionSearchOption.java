/* Stand-in for the Baidu SDK class SuggestionSearchOption: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
	String city, keyword;

	public SuggestionSearchOption city(String city) {
		this.city = city;
		return this;
	}

	public SuggestionSearchOption keyWord(String keyword) {
		this.keyword = keyword;
		return this;
	}
}
