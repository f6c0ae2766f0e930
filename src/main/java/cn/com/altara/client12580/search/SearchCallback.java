/*
 * Callback that receives search results as maps, with the query word and search id.
 */
package cn.com.altara.client12580.search;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果回调
 */
public interface SearchCallback {
    void onSearchResult(String word, long searchId, List<Map<String, Object>> resultList);
}
