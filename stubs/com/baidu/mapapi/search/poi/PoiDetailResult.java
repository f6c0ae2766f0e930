/* Stand-in for the Baidu SDK class PoiDetailResult: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
