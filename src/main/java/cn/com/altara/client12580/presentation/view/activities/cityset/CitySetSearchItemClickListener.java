package cn.com.altara.client12580.presentation.view.activities.cityset;

import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.LifeCityDto;
import cn.com.altara.client12580.util.CityCodeUtil;

/**
 * 选中搜索到的城市:记入历史并带着它返回
 */
class CitySetSearchItemClickListener implements AdapterView.OnItemClickListener {

	private final CitySetActivity activity;

	CitySetSearchItemClickListener(CitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LifeCityDto city = (LifeCityDto) parent.getItemAtPosition(position);
		activity.selectedCityName = city.na;
		activity.selectedCityId = city.id;
		CityCodeUtil.saveHistoryCity(activity.historyCities, city.na);
		activity.finishWithResult();
	}
}
