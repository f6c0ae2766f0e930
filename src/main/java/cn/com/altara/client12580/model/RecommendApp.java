package cn.com.altara.client12580.model;

public class RecommendApp{

	/**
	 * An int icon id that is 0 when unset; title, content and url start null.
	 */
	public int imgRes; // 图标ID
	public String title; // 应用名称
	public String content; // 应用描述
	public String url; // 应用URL
	
}
