/*
 * Builds the region and category filter lists from the local city database. One shared instance
 * serves all callers, and its CityDbAdapter is created with the first Context passed to
 * getInstance. Both getters log a failed lookup and fall back to a built-in list, so a database
 * error does not reach the caller.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.FilterBean;

import java.util.ArrayList;
import java.util.List;

public class FilterDataUtil {	
	private static final String TAG = "FilterDataUtil";
	private List<FilterBean> filterRegionList;// 区域分类信息
	private List<FilterBean> filterCateList = null;// 分类信息
	private static FilterDataUtil filterData = null;// 单例模式中的实例
	private static CityDbAdapter dbAdapter;
	private FilterDataUtil(Context context){
		// The adapter is static and built only once, so every later Context is ignored.
		if(dbAdapter == null){
			dbAdapter = new CityDbAdapter(context);
		}
	}
	
    public static FilterDataUtil getInstance(Context context) {
		if (filterData == null) {
			filterData = new FilterDataUtil(context);
		}
		return filterData;
	}
	
	public List<FilterBean> getRegionInfoArray(Context context, String cityNo) {
		FilterBean cityModel = new FilterBean();
		try {
			filterRegionList = dbAdapter.getAreaFromFilter(cityNo);
			// 在列表首位加入全城
			cityModel.setName("全城");
			cityModel.setId("-1");
			filterRegionList.add(0,cityModel);
		} catch (Exception e) {
			LogUtil.e(TAG, "FilterDataUtil", e);
			// On failure the result still holds the whole-city entry with id "-1", so the returned
			// list is never empty.
			filterRegionList = new ArrayList<FilterBean>();
			cityModel.setName("全城");
			cityModel.setId("-1");
			filterRegionList.add(0,cityModel);
		}
		// The returned list is also kept in filterRegionList, which is replaced on each call.
		return filterRegionList;
	}
	
	public List<FilterBean> getCateInfoArray(Context context) {
		try {
			filterCateList = dbAdapter.getCateParentFromFilter();
		} catch (Exception e) {
			LogUtil.e(TAG, "FilterDataUtil", e);
			// A failed lookup yields an empty category list.
			filterCateList = new ArrayList<FilterBean>();
		}
		return filterCateList;
	}
	
	// 把电子卡卷的类别硬编码到列表中
	private void addVoucherToFilter(Context context,
			List<FilterBean> data) {
		FilterBean model = new FilterBean();
		model.setName("电子卡券");
		model.setId("-1100");
		
		String[] cates = context.getResources().getStringArray(R.array.voucher_cate_main);
		List<FilterBean> child = new ArrayList<FilterBean>();
		
		for (int i = 0; i < cates.length; i++) {
			// Each array entry is split on "-". The text before it becomes the name and the text
			// after it the id, so "Food - 12" gives name "Food" and id "12". Further parts are
			// ignored, and entries with no "-" are skipped.
			String[] item = cates[i].split("-");
			if (item != null && item.length >= 2) {
				FilterBean voucherModel = new FilterBean();
				voucherModel.setName(item[0].trim());
				voucherModel.setId(item[1].trim());
				child.add(voucherModel);
			}
		}
		
		model.setChildList(child);
		// The voucher entry is inserted at index 1, after the first element, so data must already
		// hold at least one element.
		data.add(1, model);
	}
}
