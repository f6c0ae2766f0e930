package cn.com.altara.client12580.presentation.view.activities.home;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.activities.SearchActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.activities.cityset.CitySetActivity;
import cn.com.altara.client12580.presentation.view.activities.map.MapSearchActivity;

/**
 * 首页顶部:菜单键拉出侧滑菜单,天气块展开/收起天气,城市键选城市(结果回到首页),
 * 搜索框与语音键打开搜索,地图键打开地图找店
 */
class EntryClickListener implements View.OnClickListener {

	private final HomeActivity activity;

	EntryClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.home_top_menu_ibt) {
			UmSlidingActivityGroup.slidingMenu.toggle();
		} else if (id == R.id.home_weather_layout_success) {
			activity.toggleWeatherPopup();
		} else if (id == R.id.home_weather_layout_fail) {
			activity.weatherFailLayout.setVisibility(View.GONE);
			activity.weatherProgress.setVisibility(View.VISIBLE);
			activity.weatherCache.requestWeather(
					cn.com.altara.client12580.presentation.view.application.AppState.getInstance(activity)
							.getCityCode());
		} else if (id == R.id.home_change_city_button) {
			Intent intent = new Intent(activity, CitySetActivity.class);
			intent.putExtra("key_from_which", 1);
			activity.startActivityForResult(intent, 1);
		} else if (id == R.id.home_search_edittext) {
			activity.startActivity(new Intent(activity, SearchActivity.class));
		} else if (id == R.id.voice_btn) {
			Intent intent = new Intent(activity, SearchActivity.class);
			intent.putExtra("voice_tag", 1139);
			activity.startActivity(intent);
		} else if (id == R.id.home_map_search_ibt) {
			activity.startActivity(new Intent(activity, MapSearchActivity.class));
		}
	}
}
