/*
 * Lists the mall cities from CityRepository and passes the stored city name to MallCityAdapter so
 * it can mark the current one. onCreate runs initViews, loadCities, showCities and bindListeners
 * in that order, because showing needs the list view and the loaded cities. A click goes to
 * CitySelectListener, and returnSelectedCity saves the choice as "name@id", returns the name and
 * id as RESULT_OK extras and finishes.
 */
package cn.com.altara.client12580.presentation.view.mall.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.module.city.CityRepository;
import cn.com.altara.client12580.presentation.model.dto.mall.MallCityDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.adapter.MallCityAdapter;

import java.util.List;

public class MallSetCityActivity extends BaseActivity {

	private CityRepository cityRepository;
	List<MallCityDto> cities;

	private ListView cityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_set);
		initViews();
		loadCities();
		showCities();
		bindListeners();
	}

	protected void initViews() {
		cityList = (ListView) findViewById(R.id.listView_mall_set);
	}

	protected void bindListeners() {
		cityList.setOnItemClickListener(itemClickListener);
	}

	private void showCities() {
		String city = AppPreferences.getInstance().getString(this,
				"mall_city_data", "");
		// Index 0 always exists, so a stored value with no '@' passes the whole string as the
		// name.
		String cityName = city.split("@")[0];
		
		// With no city list the ListView keeps no adapter and shows nothing.
		if (cities != null) {
			cityList.setAdapter(new MallCityAdapter(this, cities,cityName));
		}
	}

	private void loadCities() {
		cityRepository = new CityRepository(this);
		cities = cityRepository.getMallCities();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// If "mall_city_select_item" is still at its -1 default, back launches
			// UmSlidingActivityGroup with 0, and then the default back handling runs as well.
			int sel = AppPreferences.getInstance().getInt(this,
					"mall_city_select_item", -1);
			if (-1 == sel) {
				UmSlidingActivityGroup.launch(this, 0);
			}
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new CitySelectListener(
			this);
	
	/**
	 * The same "name@id" pair is written to preferences and returned as extras, so
	 * MallMainFragment and later visits to this screen agree on the city.
	 */
	final void returnSelectedCity(String cityName,String cityId) {
		Intent data = new Intent();
		AppPreferences.getInstance().putString(
				MallSetCityActivity.this,
				"mall_city_data",
				cityName + "@" + cityId);
		data.putExtra("name", cityName);
		data.putExtra("id", cityId);
		setResult(Activity.RESULT_OK,
				data);
		finish();
	}
}
