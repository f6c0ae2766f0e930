package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.module.location.CityManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.util.CityCodeUtil;

/**
 * 选中列表里的城市(或表头的当前城市):记入历史并带着它返回;
 * 定位行在还没定位到城市时重新定位
 */
class CitySetItemClickListener implements AdapterView.OnItemClickListener {

	private final CitySetActivity activity;

	CitySetItemClickListener(CitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int row = position - activity.cityListView.getHeaderViewsCount();
		String name;
		if (row < 0) {
			name = AppState.getInstance(activity).getCityName();
		} else {
			CityModel city = activity.cityModels.get(row);
			if ("@".equals(city.getLetter())) {
				LocationInfo info = AppState.getInstance(activity).getLocationInfo();
				if (info == null || info.status != 1) {
					CityManager.getInstance(activity).requestLocation(true);
					return;
				}
				name = info.cityName;
			} else {
				name = city.getName();
			}
		}
		activity.selectedCityName = name;
		activity.selectedCityId = CityCodeUtil.getCityId(name);
		CityCodeUtil.saveHistoryCity(activity.historyCities, name);
		activity.finishWithResult();
	}
}
