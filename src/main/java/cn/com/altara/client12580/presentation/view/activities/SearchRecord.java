package cn.com.altara.client12580.presentation.view.activities;

/**
 * 一条搜索记录
 */
public class SearchRecord {

	public String query;
}
