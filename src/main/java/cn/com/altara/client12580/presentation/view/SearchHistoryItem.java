package cn.com.altara.client12580.presentation.view;

/**
 * 一条要记进搜索历史的关键字
 */
public class SearchHistoryItem {

	public String keyword;
}
