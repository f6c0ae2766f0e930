/*
 * Two sets of title, tag and time strings, plus a hot tag.
 */
package cn.com.altara.client12580.model;

public class HotModel {

	public String title1;
	public String tag1;
	public String time1;

	public String title2;
	public String tag2;
	public String time2;
	
	public String tag_hot;
}
