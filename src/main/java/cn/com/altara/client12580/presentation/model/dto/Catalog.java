/*
 * Node of a category tree: id, keyword, current page and selection state, plus child categories in
 * c and three tab-id arrays.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;

/**
 * 作用：类别列表对象
 * 
 */
public class Catalog extends BaseDto {

	public static final long serialVersionUID = -5666215527181294056L;

	/**
	 * The three tab arrays stay null until assigned.
	 */
	public int[] peripherySearchTabs;

	public int[] couponSearchTabs;

	public int[] liveSearchTabs;

	public String id = "";
	// 关键字
	public String k = "";
	// 当前处于加载中的页面
	public int p = 1;
	public boolean isSelected = false;
	// 子类别
	public ArrayList<Catalog> c = new ArrayList<Catalog>();
}
