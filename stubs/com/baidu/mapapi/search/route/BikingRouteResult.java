/* Stand-in for the Baidu SDK class BikingRouteResult: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
