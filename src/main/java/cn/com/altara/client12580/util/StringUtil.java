package cn.com.altara.client12580.util;

import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.model.dto.SelectData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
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
