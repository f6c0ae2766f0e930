package cn.com.altara.client12580.presentation.view.mall.home;

import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.mall.MallCityDto;
import cn.com.altara.client12580.util.AppPreferences;

/**
 * 选了一个商城城市:记下选的位置,把"名称+商城"与编号交回
 */
class CitySelectListener implements AdapterView.OnItemClickListener {

	private final MallSetCityActivity activity;

	CitySelectListener(MallSetCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MallCityDto city = activity.cities.get(position);
		AppPreferences.getInstance().putInt(activity, "mall_city_select_item", position);
		activity.returnSelectedCity(city.sn + activity.getString(R.string.mall_select_city_mall), city.sid);
	}
}
