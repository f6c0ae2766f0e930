/*
 * Builds the region and trade filter lists for the filter menus. It reads a trade table through a
 * static DBAdapter and city areas through a CityDbAdapter. One lazily created instance serves
 * every caller, while the selected positions and the cityMainItem and citySecItem lists are static
 * state shared with the code that sets them. Parallel methods build name arrays and code arrays,
 * which are then joined by position into FilterBean trees, with slot 0 standing for the whole
 * city. The item lists must be filled, for example through fillItem, before getTradeCode or
 * getTradeArray index into them.
 */
package cn.com.altara.client12580.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选结果信息 单例类
 */
public final class FilterSortInfo {

	public static final String TAG = "FilterSortInfo";
	private static final String FILTER_SORT_LOG = "FILTER_SORT_LOG";

	/**
	 * Created on the first getInstance call and never reset afterwards.
	 */
	private static FilterSortInfo instance;

	/**
	 * Overwritten by each getRegionNameArray and getNewRegionCodeArray call, so it holds only the
	 * latest query result.
	 */
	private List<CityModel> areaFromCityArray;
	public static List<FilterItem> cityMainItem;
	public static List<FilterItem> citySecItem;
	public static int spaceIndex = 4;
	/** 从filter获得的数据位置 **/
	public static int regionPos = 0;
	public static int slaveRegPos = 0;
	public static int mainCatePos = 0;
	public static int slaveCatePos = 0;
	/**
	 * Created once and shared; getInfoFromDB and getRegionInfoArray open it before each query and
	 * close it afterwards.
	 */
	private static DBAdapter adapter = null;
	/**
	 * Opened once in the constructor and left open, because both region array methods query it
	 * without opening it first.
	 */
	private CityDbAdapter cityDbAdapter = null;

	private FilterSortInfo(Context context) {
		if (cityMainItem == null)
			cityMainItem = new ArrayList<FilterItem>();
		if (citySecItem == null)
			citySecItem = new ArrayList<FilterItem>();
		if (adapter == null) {
			adapter = new DBAdapter(context);
		}
		if (cityDbAdapter == null) {
			cityDbAdapter = new CityDbAdapter(context);
			cityDbAdapter.open();
		}
	}

	/**
	 * Only the first caller's context reaches the adapters; contexts passed on later calls are
	 * ignored.
	 */
	public static FilterSortInfo getInstance(Context context) {
		if (instance == null)
			instance = new FilterSortInfo(context);
		return instance;
	}

	/**
	 * 当前选择的距离
	 * 
	 * @param i
	 */
	public static void recordDistance(int i) {
		spaceIndex = i;
	}

	/**
	 * 清楚选择位置信息
	 */
	public void cleanIndex() {
		/** 记录选择值 **/
		mainCatePos = 0;
		slaveCatePos = 0;

		regionPos = 0;
		slaveRegPos = 0;
	}

	/**
	 * 获得区域code return null 为获得失败
	 * 
	 * @param index
	 * @return
	 */
	public String[] getTradeCode(final int index, String areaCode) {
		String region;
		String trade;
		String[] codeArray = null;

		try {
			region = cityMainItem.get(regionPos).filter;
			trade = citySecItem.get(index).filter;
		} catch (IndexOutOfBoundsException e) {
			LogUtil.w(FILTER_SORT_LOG, "IndexOutOfBoundsException:", e);
			codeArray = new String[] { areaCode };
			return codeArray;
		}

		if (regionPos == 0 && index == 0) {
			codeArray = new String[] { areaCode };
			return codeArray;
		}

		ArrayList<String> list = null;

		if (index == 0) {
			list = getInfoFromDB(new String[] { "region_id" }, "city_code=? and region=?",
					new String[] { areaCode, region }, true);

		} else {
			list = getInfoFromDB(new String[] { "cate_num" }, "city_code=? and region=? and trade_pos=?",
					new String[] { areaCode, region, trade }, true);
		}

		if (list == null || list.size() == 0) {
			return codeArray;
		}
		codeArray = list.toArray(new String[0]);
		return codeArray;
	}

	/**
	 * 获得区域code return null 为获得失败
	 * 
	 * @param context
	 * @param areaCode
	 * @return
	 */
	public String[] getNewTradeCodeArray(Context context, String areaCode) {

		try {
			String[] newRegionArray = getNewRegionCodeArray(context, areaCode);
			// Takes the entry at the static regionPos, so position 0 yields "-1". When the code
			// array is a one-element fallback and regionPos is above 0, this lookup throws, and
			// the catch returns null.
			String newRegionCode = newRegionArray[regionPos];

			String[] newTradeArray = new String[] { newRegionCode };
			return newTradeArray;
		} catch (Exception e) {
			LogUtil.w("FilterSortInfo", "getNewTradeCodeArray()", e);
			return null;
		}
	}

	/**
	 * 获得市内区分结果
	 * 
	 * @param index
	 * @return
	 */
	public String[] getTradeArray(final int index, String areaCode) {

		// Unlike getTradeCode, this does not catch an index outside cityMainItem, so the exception
		// propagates to the caller.
		String region = cityMainItem.get(index).filter;
		LogUtil.e(TAG, "region=" + region + ",areaCode=" + areaCode);

		ArrayList<String> list = getInfoFromDB(new String[] { "trade_pos" },
				"city_code=? and region=?", new String[] { areaCode, region }, true);

		// The leading label is chosen by the static regionPos rather than by index. getInfoFromDB
		// always returns a list, so no null check is needed here.
		if (regionPos == 0) {
			list.add(0, "全城");
		} else {
			list.add(0, "全部区域");
		}

		return list.toArray(new String[0]);
	}

	/**
	 * 获得市内区分结果
	 * 
	 * @return
	 */
	public String[] getNewTradeNameArray(int regionPos, String regionCode) {
		// Both parameters are ignored, and the result is always the single all-areas label.
		String[] tradeNameArray = { "全部区域" };
		return tradeNameArray;
	}

	/**
	 * 获得区域名
	 */
	public String[] getRegionArray(String areaCode) {

		ArrayList<String> list = getInfoFromDB(new String[] { "region" },
				"city_code=?", new String[] { areaCode }, true);
		list.add(0, "全城");
		return list.toArray(new String[0]);
	}

	/**
	 * 获得区域ＩＤ
	 * 
	 * @param areaCode
	 * @return
	 */
	public String[] getCodeArray(String areaCode) {
		ArrayList<String> list = getInfoFromDB(new String[] { "region_id" }, "city_code=?", new String[] { areaCode }, true);
		// The null at position 0 lines up with the whole-city label that getRegionArray puts
		// first.
		list.add(0, null);

		return list.toArray(new String[0]);
	}

	/**
	 * 获得区域名
	 */
	public String[] getRegionNameArray(Context context, String areaCode) {

		String[] strings = null;
		try {
			/** 从City Model获取 **/
			areaFromCityArray = cityDbAdapter.getAreaFromCity(areaCode, 0);
			if (areaFromCityArray != null) {
				int size = areaFromCityArray.size();
				if (size != 0) {
					strings = new String[size];
					for (int i = 0; i < size; i++) {
						strings[i] = areaFromCityArray.get(i).getName();
					}
					strings[0] = "全城";
				} else {
					strings = new String[] { "全城" };
				}
			}else{
				strings = new String[] { "全城" };
			}
		} catch (Exception e) {
			LogUtil.w("FilterSortInfo", "getRegionNameArray()", e);
			strings = new String[] { "全城" };
		}
		return strings;
	}

	/**
	 * 获得区域ＩＤ
	 * 
	 * @param areaCode
	 * @return
	 */
	public String[] getNewRegionCodeArray(Context context, String areaCode) {

		String[] strings = null;
		try {
			/** 从City Model获取 **/
			areaFromCityArray = cityDbAdapter.getAreaFromCity(areaCode, 0);
			if (areaFromCityArray != null) {
				int size = areaFromCityArray.size();
				if (size != 0) {
					strings = new String[size];
					for (int i = 0; i < size; i++) {
						strings[i] = areaFromCityArray.get(i).getRegionCode();
					}
					strings[0] = "-1";
				} else {
					strings = new String[] { "-1" };
				}
			} else {
				strings = new String[] { null };
			}
		} catch (Exception e) {
			LogUtil.w("FilterSortInfo", "getNewRegionArray()", e);
			strings = new String[] { null };
		}
		return strings;
	}

	/**
	 * Collects the first column of each row from the trade table and skips null or empty values,
	 * so the list can be shorter than the row count. When there are no rows it returns an empty
	 * list, not null. The cursor and the shared adapter are closed on both branches.
	 */
	private static ArrayList<String> getInfoFromDB(String[] columns,
			String selection, String[] selectionArgs, boolean distinct) {

		adapter.open();
		Cursor c = adapter.findInfo("trade", columns, selection,
				selectionArgs, null, null, null, null, distinct);
		ArrayList<String> list = new ArrayList<String>();
		if (c != null && c.moveToFirst()) {
			do {
				String entry = c.getString(0);
				if (entry != null && entry.length() != 0)
					list.add(entry);
			} while (c.moveToNext());

			c.close();
			adapter.close();

		} else {
			if (c != null)
				c.close();
			adapter.close();
		}
		return list;
	}

	/**
	 * 填充Item数据到表格，是不是一级标题
	 * 
	 * @param item
	 * @param isMain
	 * @param clickIndex
	 * @param filter
	 * @param colors
	 *            0 bgNormal 1 textNormal 2 bgSelected 3textSelected
	 */
	public void fillItem(List<FilterItem> item, boolean isMain,
			int clickIndex, String[] filter, int[] colors) {
		item.clear();
		for (int i = 0; i < filter.length; i++) {
			boolean isSelected = (i == clickIndex);
			FilterItem filterItem = new FilterItem(isMain, isSelected, 0,
					filter[i], colors, true);
			item.add(filterItem);
		}
	}

	/**
	 * 
	 * 带有ID的筛选列表
	 * 
	 * @param arrayOne
	 * @return
	 */
	public List<FilterBean> getFiltersByArray(String[] arrayOne) {
		List<FilterBean> filters = new ArrayList<FilterBean>();
		for (int i = 0; i < arrayOne.length; i++) {
			FilterBean bean = new FilterBean();
			String filter = arrayOne[i];
			if (filter.contains("@")) {
				String[] strs = filter.split("@");
				bean.setId(strs[1]);
				bean.setName(strs[0]);
			} else {
				bean.setName(filter);
			}

			filters.add(bean);
		}
		return filters;
	}

	/**
	 * 
	 * 带有ID的筛选列表
	 * 
	 * @param arrayOne
	 * @return
	 */
	public List<FilterBean> getFiltersByArray(String[] arrayOne, int[] arrayTwo, Context context, String typeName) {
		List<FilterBean> filters = new ArrayList<FilterBean>();
		try {
			int twoPos = 0;
			for (int i = 0; i < arrayOne.length; i++) {
				FilterBean bean = new FilterBean();
				String filter = arrayOne[i];
				if (filter.contains("-")) {
					String[] strs = filter.split("-");
					bean.setId(strs[1]);
					bean.setName(strs[0]);
				} else {
					bean.setName(filter);
				}
				if (arrayTwo != null && arrayTwo.length > 0) {// 有子列
					List<FilterBean> filtersChild = new ArrayList<FilterBean>();
					if (i == 0) {
						FilterBean beanChild = new FilterBean();
						beanChild.setName(typeName);
						filtersChild.add(beanChild);
					} else {
						twoPos = arrayTwo[i - 1];
						String[] arrayTwoChild = context.getResources().getStringArray(twoPos);
						for (int j = 0; j < arrayTwoChild.length; j++) {
							FilterBean beanChild = new FilterBean();
							String filterChild = arrayTwoChild[j];
							if (filterChild.contains("-")) {
								String[] strsChild = filterChild.split("-");
								beanChild.setName(strsChild[0]);
								beanChild.setId(strsChild[1]);
							} else {
								beanChild.setName(filterChild);
							}
							filtersChild.add(beanChild);
						}
					}
					bean.setChildList(filtersChild);
				}

				filters.add(bean);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "FilterSortInfo", e);
		}
		return filters;
	}

	/**
	 * Reads the city code from the areacodeMall preference, defaulting to 320100. If either array
	 * is empty or the two lengths differ, it returns an empty list.
	 */
	public List<FilterBean> getAreaFilters(Context context) {
		List<FilterBean> filters = new ArrayList<FilterBean>();
		String areaCodeMall = PreferenceUtil.getValue(context,
				"store_alliance", "areacodeMall", "320100");
		String[] mainRegionList = FilterSortInfo.getInstance(context)
				.getRegionNameArray(context, areaCodeMall);
		String[] mainCodeList = FilterSortInfo.getInstance(context)
				.getNewRegionCodeArray(context, areaCodeMall);
		if (mainRegionList == null || mainRegionList.length == 0
				|| mainCodeList == null
				|| mainCodeList.length != mainRegionList.length) {

		} else {
			for (int i = 0; i < mainRegionList.length; i++) {
				FilterBean bean = new FilterBean();
				bean.setId(mainCodeList[i]);
				bean.setName(mainRegionList[i]);
				filters.add(bean);
			}
		}
		return filters;
	}

	/**
	 * 二级区域
	 */
	public String[] getRegionSecNameArray(int index, String region,
			String areaCode) {

		ArrayList<String> list = null;

		try {
			// 如果是代表全城
			if (index == 0) {
				list = new ArrayList<String>();
				list.add(0, "全城");
			} else {
				list = getInfoFromDB(new String[] { "trade_pos" },
						"city_code=? and region=?",
						new String[] { areaCode, region }, true);
				list.add(0, "全部区域");
			}

		} catch (Exception e) {
			list = new ArrayList<String>();
			list.add(0, "全部区域");
		}
		return list.toArray(new String[0]);
	}

	/**
	 * 获得二级分类ＩＤ
	 * 
	 * @param areaCode
	 * @return
	 */
	public String[] getRegionSecCodeArray(int index, String region,
			String areaCode) {
		ArrayList<String> list = null;
		try {
			if (index == 0) {
				list = new ArrayList<String>();
				list.add(0, null);

			} else {
				list = getInfoFromDB(new String[] { "cate_num" },
						"city_code=? and region=?",
						new String[] { areaCode, region }, false);
				list.add(0, null);
			}
		} catch (Exception e) {
			list = new ArrayList<String>();
			list.add(0, null);
		}
		return list.toArray(new String[0]);
	}

	/**
	 * 
	 * 带有ID的筛选列表
	 * 
	 * @param context
	 * @return
	 */
	public List<FilterBean> getSecAreaFilters(Context context) {
		List<FilterBean> filters = new ArrayList<FilterBean>();
		try {
			String areaCode = PreferenceUtil.getValue(context, "store_alliance", "areacode", "025");
			LogUtil.e(TAG, areaCode);

			String[] mainRegionList = getRegionArray(areaCode);
			String[] mainCodeList = getCodeArray(areaCode);

			if (mainRegionList == null || mainRegionList.length == 0) {

			} else {
				for (int i = 0; i < mainRegionList.length; i++) {
					FilterBean bean = new FilterBean();
					bean.setName(mainRegionList[i]);
					bean.setId(mainCodeList[i]);
					String[] trade_pos = FilterSortInfo.getInstance(context).getRegionSecNameArray(
							i, mainRegionList[i], areaCode);
					String[] trade_code = FilterSortInfo.getInstance(context).getRegionSecCodeArray(
							i, mainRegionList[i], areaCode);
					int trade_pos_size = trade_pos.length;
					// Trims the loop to the code array's length so that trade_code[j] stays in
					// range.
					if (trade_pos.length > trade_code.length)
						trade_pos_size = trade_code.length;
					List<FilterBean> filtersChild = new ArrayList<FilterBean>();
					for (int j = 0; j < trade_pos_size; j++) {
						FilterBean beanChild = new FilterBean();
						beanChild.setId(trade_code[j]);
						beanChild.setName(trade_pos[j]);
						filtersChild.add(beanChild);
					}
					bean.setChildList(filtersChild);
					filters.add(bean);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "getSecAreaFilters:", e);
		}
		return filters;
	}

	/**
	 * * 获取地区信息 *
	 */
	public List<FilterBean> getRegionInfoArray(Context context) {
		String areaCode = PreferenceUtil.getValue(context, "store_alliance", "areacode", "025");
		List<FilterBean> filterList = null;

		adapter.open();
		try {
			filterList = adapter.getAreaFromFilter(areaCode);
		} catch (Exception e) {
			Log.e(TAG, "FilterSortInfo", e);
			filterList = new ArrayList<FilterBean>();
			FilterBean fBean = new FilterBean();
			fBean.setName("全城");
			List<FilterBean> fBeanList = new ArrayList<FilterBean>();
			FilterBean fBeanChild = new FilterBean();
			fBeanChild.setName("全城");
			fBeanList.add(fBeanChild);
			fBean.setChildList(fBeanList);
			filterList.add(0, fBean);
		} finally {
			adapter.close();
		}
		return filterList;
	}

}
