/*
 * Pairs an icon's label text with an int identifying the icon.
 */
package cn.com.altara.client12580.model;

public class ShopIcon {
	
	//显示在图标的文字
	public String txt;
	
	//图标
	public int res;

}
