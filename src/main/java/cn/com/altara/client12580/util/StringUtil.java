package cn.com.altara.client12580.util;

import android.content.Context;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.model.dto.SelectData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 非空且不是字符串 "null" */
	public static boolean isValid(String s) {
		return !isEmpty(s) && !"null".equalsIgnoreCase(s.trim());
	}

	public static boolean areNotEmpty(String... values) {
		for (String v : values) {
			if (isEmpty(v)) {
				return false;
			}
		}
		return true;
	}

	/** 分类表(每次给出一份新的列表,选中状态互不影响) */
	public static ArrayList<Catalog> parseCatalogs(List<Catalog> catalogs) {
		return new Gson().fromJson(new Gson().toJson(catalogs), new TypeToken<ArrayList<Catalog>>() {
		}.getType());
	}

	private static SelectData option(String name, String value) {
		SelectData d = new SelectData();
		d.name = name;
		d.vlaue = value;
		return d;
	}

	/**
	 * 排序方式:人气、好评;catalogIndex 不小于 0(按位置找)时加"距离";filterMode 为 1 时加"优惠"
	 */
	public static List<SelectData> getOrderOptions(int categoryIndex, int catalogIndex, int filterMode) {
		List<SelectData> list = new ArrayList<SelectData>();
		list.add(option("人气最高", "popular"));
		list.add(option("评价最好", "comment"));
		if (catalogIndex >= 0) {
			list.add(option("距离最近", "dis"));
		}
		if (filterMode == 1) {
			list.add(option("优惠最多", "coupon"));
		}
		return list;
	}

	/** 距离的选项:500 米到 5 公里,以及全城("-1") */
	public static List<SelectData> getDistanceOptions() {
		List<SelectData> list = toSelectList(new String[] { "500", "1000", "2000", "5000" });
		list.add(option("全城", "-1"));
		return list;
	}

	/** 酒店价格的选项,编号即查询的价格段 */
	public static List<String> getPriceOptions(Context context) {
		return Arrays.asList("不限价格", "150元以下", "150-300元", "300-600元", "600元以上");
	}

	/** 酒店星级的选项,编号即查询的星级 */
	public static List<String> getStarOptions(Context context) {
		return Arrays.asList("不限星级", "经济型", "二星级", "三星级", "四星级", "五星级");
	}

	/** 附近酒店的距离(公里):编号 0 到 3 对应 1、3、5、10 公里 */
	public static List<String> getDistanceOptions(Context context) {
		return Arrays.asList(context.getString(R.string.HOTEL_MAIN_1000_M), context.getString(R.string.HOTEL_MAIN_3000_M),
				context.getString(R.string.HOTEL_MAIN_5000_M), context.getString(R.string.HOTEL_MAIN_1000_KM));
	}

	/** 酒店的排序:按城市查(byCity 为 1)时没有按距离 */
	public static List<String> getOrderOptions(Context context, int byCity) {
		List<String> list = new ArrayList<String>(Arrays.asList("默认排序", "价格从低到高", "价格从高到低", "星级从高到低"));
		if (byCity == 0) {
			list.add("距离从近到远");
		}
		return list;
	}

	/** 服务器给出的距离段:名称如"0-500米(12)",取值为段的终点 */
	public static List<SelectData> buildDistanceOptions(List<cn.com.altara.client12580.presentation.model.dto.DistancerangeDto> ranges) {
		if (ranges == null || ranges.isEmpty()) {
			return getDistanceOptions();
		}
		List<SelectData> list = new ArrayList<SelectData>();
		for (cn.com.altara.client12580.presentation.model.dto.DistancerangeDto r : ranges) {
			String name = r.getDistancestart() + "-" + r.getDistanceend() + "米";
			if (!isEmpty(r.getQuantity())) {
				name += "(" + r.getQuantity() + ")";
			}
			list.add(option(name, r.getDistanceend()));
		}
		list.add(option("全城", "-1"));
		return list;
	}

	/** 当前城市的商圈:第一项"全部商圈"(取值为空) */
	public static List<SelectData> getDistrictOptions() {
		List<SelectData> list = new ArrayList<SelectData>();
		list.add(option("全部商圈", ""));
		android.app.Application app = cn.com.altara.client12580.presentation.view.application.AppState.getApplication();
		if (app != null) {
			cn.com.altara.client12580.presentation.view.application.AppState state =
					cn.com.altara.client12580.presentation.view.application.AppState.getInstance(app);
			for (String name : state.getDistrictData(state.getCityCode()).districtNames) {
				list.add(option(name, name));
			}
		}
		return list;
	}

	/** 分类的选项:第一项"全部分类"(取值为空),其后是各个大类 */
	public static List<SelectData> getCategoryOptions() {
		List<SelectData> list = new ArrayList<SelectData>();
		list.add(option("全部分类", ""));
		android.app.Application app = cn.com.altara.client12580.presentation.view.application.AppState.getApplication();
		if (app != null) {
			try {
				for (cn.com.altara.client12580.presentation.model.dto.Catalog c : CategoryUtil.loadCategories(app)) {
					list.add(option(c.k, c.id));
				}
			} catch (Exception e) {
				// 分类文件读不出时只有"全部分类"
			}
		}
		return list;
	}

	/** 距离(米)的选项:名称为"500米"、"1公里"这样的写法 */
	public static List<SelectData> toSelectList(String[] meters) {
		List<SelectData> list = new ArrayList<SelectData>();
		for (String m : meters) {
			int v = Integer.parseInt(m);
			list.add(option(v < 1000 ? v + "米" : (v / 1000) + "公里", m));
		}
		return list;
	}

	/** 地名太长时只留前 6 个字 */
	public static String getShortName(String name) {
		if (name == null) {
			return "";
		}
		return name.length() > 6 ? name.substring(0, 6) + "…" : name;
	}

	/** 区名去掉"全部"这样的前缀后显示 */
	public static String formatDistrict(String district) {
		return district == null ? "" : getShortName(district);
	}

	/** 页面链接的参数:去掉前 prefixLength 个字(如 "um://sub?")后按 & 与 = 拆开 */
	public static Map<String, String> parseParams(String prefix, String url, int prefixLength) {
		Map<String, String> params = new HashMap<String, String>();
		if (url == null || url.length() < prefixLength) {
			return params;
		}
		for (String pair : url.substring(prefixLength).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return params;
	}
}
