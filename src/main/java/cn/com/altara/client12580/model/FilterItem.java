/*
 * Describes one cell of a filter menu and groups the resource ids the menus draw from. The static
 * int arrays list string-array, drawable and colour resource ids by category position. Instances
 * carry display state set by the six-argument constructor, which splits the text into a label and
 * an optional id that getFilterId reads back. FilterSortInfo.fillItem builds lists of these items,
 * one per label.
 */
package cn.com.altara.client12580.model;

import cn.com.altara.client12580.R;

import java.util.List;
import java.util.Map;

public class FilterItem {

	/** 排序的字段 **/

	public static final int CAR_SERVICE_LEFT = R.array.car_service_left;
	public static final int CAR_SERVICE_RIGHT = R.array.car_service_right;
	public static final int CATEMAIN = R.array.filter_top;
	public static final int ELECTRONICCARD = R.array.electronic_card_filter;
	public static final int TEAMCATEMAIN = R.array.team_filter_top;
	public static final int VOUCHER_CATEMAIN = R.array.voucher_cate_main;

	public static final int SHOP_SORT = R.array.shop_sort;
	public static final int TEAM_SORT = R.array.team_sort;
	public static final int ELECTRONIC_SORT = R.array.electronic_sort;
	public static final int VOUCHER_SORT = R.array.voucher_sort;
	public static final int COUPON_SORT = R.array.coupon_sort;
	public static final int SHOP_SORT_2 = R.array.shop_sort_2;
	public static final int NEAR_SHOP_SORT = R.array.near_shop_sort;
	/** 排序字段结束 **/

	/** 10多地区查询 **/
	public static int[] ADMIN_AREA = { R.array.area_025, R.array.area_0510,
			R.array.area_0511, R.array.area_0512, R.array.area_0513,
			R.array.area_0514, R.array.area_0515, R.array.area_0516,
			R.array.area_0517, R.array.area_0518, R.array.area_0519,
			R.array.area_0523, R.array.area_0527 };

	public static final int[] CATESEC = { R.array.filter_10, R.array.filter_11,
			R.array.filter_12, R.array.filter_13, R.array.filter_14,
			R.array.filter_15, R.array.filter_16 };
	/** 10多地区查询结束 **/

	public static final int[] VOUCHER_CATESEC = { R.array.voucher_cate_250001,
			R.array.voucher_cate_250066, R.array.voucher_cate_250103,
			R.array.voucher_cate_250119, R.array.voucher_cate_250171,
			R.array.voucher_cate_250183 };

	public static final int[] SERVE_IMG = { R.drawable.serve_food,
			R.drawable.serve_entertainment, R.drawable.serve_life,
			R.drawable.serve_hotel, R.drawable.serve_tour,
			R.drawable.serve_education, R.drawable.serve_shop };

	public static final int[] TEAMCATESEC = new int[] {
			R.array.team_filter_1, R.array.team_filter_2, R.array.team_filter_3,
			R.array.team_filter_16, R.array.team_filter_21,
			R.array.team_filter_27, R.array.team_filter_37,
			R.array.team_filter_45, R.array.team_filter_168,
			R.array.team_filter_300, R.array.team_filter_400,
			R.array.team_filter_12, R.array.team_filter_13,
			R.array.team_filter_14, R.array.team_filter_15,
			R.array.team_filter_17, R.array.team_filter_18,
			R.array.team_filter_88, R.array.team_filter_132,
			R.array.team_filter_4226, R.array.team_filter_1000,
			R.array.team_filter_1002, R.array.team_filter_1003,
			R.array.team_filter_1001 };

	public static int[] ITEMNORMAL = new int[] { R.drawable.alltype_normal,
			R.drawable.food_normal, R.drawable.recreation_normal,
			R.drawable.live_normal };

	/**
	 * ICONNORMAL and ICONCLICK have nine entries each, so a position that fits one is also in
	 * range for the other.
	 */
	public static int[] ICONNORMAL = new int[] { R.drawable.filter_all_normal,
			R.drawable.filter_food_normal,
			R.drawable.filter_recreation_normal, R.drawable.foot_home,
			R.drawable.filter_shop_normal, R.drawable.filter_lottery_normal,
			R.drawable.filter_integration_normal,
			R.drawable.filter_mall_normal, R.drawable.filter_newsingle_normal };

	public static int[] ICONCLICK = new int[] { R.drawable.filter_all_click,
			R.drawable.filter_food_click, R.drawable.filter_recreation_click,
			R.drawable.foot_home_pressed, R.drawable.filter_shop_click,
			R.drawable.filter_lottery_click,
			R.drawable.filter_integration_click,
			R.drawable.filter_mall_click, R.drawable.filter_newsingle_click, };

	/**
	 * Four entries, the same count as ITEMNORMAL, so one position fits both arrays.
	 */
	public static int[] TITLECOLOR = new int[] { R.color.filter_title_click1,
			R.color.filter_title_click2, R.color.filter_title_click3,
			R.color.filter_title_click4, };

	/** 图片显示变量 **/
	public static List<Map<String, Object>> bgImage;
	public static List<Map<String, Object>> bgCityImage;
	private static Map<String, Object> map;
	private static int label;
	/** 图片显示变量end **/

	public String nearbyAreaId;
	public String nearbyAreaIdP;
	public String nearbyIndustryId;
	public String nearbyIndustryLti;
	public String nearbyIndustryName;
	public String nearbyIndustryParentId;
	public String nearbyIndustryType;

	public boolean isShow = true;
	/** 一级分类 **/
	public boolean isMain;
	/** 选中 **/
	public boolean isSelected;
	/** 未选中颜色 **/
	public int textColor;
	/** 图标id **/
	public int iconResouce;
	/** 选中颜色 **/
	public int textSelected;
	/** 选中背景色 **/
	public int bgSelected;
	/** 内容区 **/
	public String filter;
	
	/**
	 * Static, so a single value is shared by every FilterItem instead of being held per item.
	 */
	public static int filter_id = 0;

	/** 菜地筛选字段 **/
	public int bgColor;

	/**
	 * Set only when the constructor's text contains a dash; otherwise it stays null and
	 * getFilterId returns null.
	 */
	private String id;

	/**
	 * Leaves every field at its default except isShow, which its initializer sets to true.
	 */
	public FilterItem() {
	}

	/**
	 * colors must have at least four entries, read as 0 normal background, 1 normal text, 2
	 * selected background and 3 selected text. A shorter array throws
	 * ArrayIndexOutOfBoundsException, and a null filter throws NullPointerException.
	 */
	public FilterItem(boolean isMain, boolean isSelected, int iconResourece,
			String filter, int[] colors, boolean show) {
		this.isMain = isMain;
		this.isSelected = isSelected;
		this.textColor = colors[1];
		this.iconResouce = iconResourece;
		this.textSelected = colors[3];
		this.bgSelected = colors[2];

		// Splits on the dash, so "Food-12" gives filter "Food" and id "12", and "a-b-c" keeps only
		// "a" and "b". The text after the first dash must not be empty, because split drops
		// trailing empty strings and "Food-" would leave strs with a single element.
		if (filter.contains("-")) {
			String[] strs = filter.split("-");
			this.filter = strs[0];
			id = strs[1];
		} else {
			this.filter = filter;
		}

		bgColor = colors[0];
		// Replaces the true from isShow's initializer with the caller's value.
		isShow = show;

	}
	
	public String getFilterId(){
		return id;
	}

}
