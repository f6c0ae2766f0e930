/*
 * Lets the user type a place, runs a Baidu POI search limited to the given city, and shows the
 * matches in a suggestion list above a history list kept in preferences. Picking an entry stores
 * it in `selectSuggestInfo` and starts a reverse geocode of its coordinates. The geocode callback
 * compares the place's city id with the one the screen was opened with: if they differ it shows a
 * toast and stays, otherwise it opens the station list for that location. History is saved as one
 * serialized string under a single preference key and reloaded on create.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.BicycleSearchListAdapter;
import cn.com.altara.client12580.model.BicycleSuggestionInfo;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SerializableUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.InScrollListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchBicycleActivity extends BaseActivity implements OnGetSuggestionResultListener, OnGetGeoCoderResultListener ,OnGetPoiSearchResultListener, TextView.OnEditorActionListener {
	
	private BicycleSearchListAdapter suggestAdapter, hisAdapter;
	private GeoCoder geoCoder;
	private PoiSearch poiSearch;
	private EditText et_input;
	private InScrollListView lv_suggest, lv_his;
	private View icon_clear, view_his;
	private List<BicycleSuggestionInfo> suggestionInfoList = new ArrayList<BicycleSuggestionInfo>();
	private List<BicycleSuggestionInfo> hisList = new ArrayList<BicycleSuggestionInfo>();

	private LatLng myLocation;
	/**
	 * `city` is the name used for searching and for filtering POIs; `localCityId` is the id passed
	 * in and the only one a selection may resolve to; `cityId` starts equal to it and is replaced
	 * after a successful reverse geocode.
	 */
	private String city, localCityId, searchKey, cityId;
	/**
	 * Holds the picked entry between the `reverseGeoCode` request and its callback, which fills in
	 * its city fields.
	 */
	private BicycleSuggestionInfo selectSuggestInfo;
	private CityDbAdapter cityDbAdapter = null;
	/**
	 * Preference key, inside the "store_alliance" file, for the serialized history list.
	 */
	private final String HISTORY_DATA = "HistoryForBicycle";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_bicycle);
		setHeadTitle("输入位置");

		city = getIntent().getStringExtra("CITY");
		searchKey = getIntent().getStringExtra("searchKey");
		localCityId = getIntent().getStringExtra("cityId");
		cityId = localCityId;
		// `finish()` does not return, so `initView()` still runs after the toast.
		if (Util.isEmpty(city)) {
			Util.showToast(this, "数据异常");
			finish();
		}

		initView();
	}

	private void initView() {
		et_input = (EditText) findViewById(R.id.et_input);
		et_input.addTextChangedListener(textWatcher);
		et_input.setOnEditorActionListener(this);
		et_input.requestFocus();
		icon_clear = findViewById(R.id.icon_clear);
		icon_clear.setOnClickListener(this);

		lv_suggest = (InScrollListView) findViewById(R.id.lv_suggest);
		suggestAdapter = new BicycleSearchListAdapter(suggestionInfoList, this, false);
		lv_suggest.setAdapter(suggestAdapter);
		lv_suggest.setOnItemClickListener(clickSuggestListener);

		lv_his = (InScrollListView) findViewById(R.id.lv_his);
		hisAdapter = new BicycleSearchListAdapter(hisList, this, true);
		lv_his.setAdapter(hisAdapter);
		lv_his.setOnItemClickListener(clickHisListener);
		view_his = findViewById(R.id.view_his);

		poiSearch = PoiSearch.newInstance();
		geoCoder = GeoCoder.newInstance();

		geoCoder.setOnGetGeoCodeResultListener(this);
		findViewById(R.id.icon_clear_his).setOnClickListener(this);

		// Only forwarded to the station list screen; it plays no part in the search here.
		myLocation = getIntent().getParcelableExtra("LATLNG");

		// A preset key is shown in the field and searched at once.
		if (!Util.isEmpty(searchKey)) {
			et_input.setText(searchKey);
			search(searchKey);
		}
		getHistoryData();
	}

	/**
	 * Replaces the history only when the stored string parses to a non-null list; an empty string
	 * or an `IOException` leaves `hisList` as it was. The panel is then shown only if at least one
	 * entry exists.
	 */
	private void getHistoryData() {
		String hisStr = PreferenceUtil.getValue(this, "store_alliance", HISTORY_DATA, "");
		if (Util.isNotEmpty(hisStr)) {
			try {
				List<BicycleSuggestionInfo> list = SerializableUtil
						.string2List(hisStr);
				if (list != null) {
					hisList.clear();
					hisList.addAll(list);
					hisAdapter.notifyDataSetChanged();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (hisList.size() > 0) {
			view_his.setVisibility(View.VISIBLE);
		} else {
			view_his.setVisibility(View.GONE);
		}
	}

	private void saveHistoryData(BicycleSuggestionInfo info) {
		// An entry is skipped if it is equal to one already stored or shares its name, so two
		// places with the same name but different coordinates keep only the first. The whole list
		// is written back either way.
		if (!hisList.contains(info) && isNotExist(info)) {
			hisList.add(info);
		}
		String hisStr;
		try {
			hisStr = SerializableUtil.list2String(hisList);
			PreferenceUtil.saveValue(this, "store_alliance", HISTORY_DATA, hisStr);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false on the first entry whose name matches; names are compared with `equals`, so
	 * case and spacing count.
	 */
	private boolean isNotExist(BicycleSuggestionInfo info) {
		boolean result = true;
		for (int i = 0; i < hisList.size(); i++) {
			BicycleSuggestionInfo obj = hisList.get(i);
			if (obj.getName().equals(info.getName())) {
				result = false;
				break;
			}
		}
		return result;
	}

	private void toSelectSuggestInfo(BicycleSuggestionInfo info) {
		showInfoProgressDialog();
		selectSuggestInfo = info;
		// The answer arrives in `onGetReverseGeoCodeResult`, which also hides the progress dialog
		// shown here.
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(selectSuggestInfo.getLat(), selectSuggestInfo.getLng())));
	}

	/**
	 * This screen is not finished, so going back returns to the search.
	 */
	private void finishSelect(BicycleSuggestionInfo info) {
		Intent intent = new Intent(this, BicycleStationListActivity.class);
		intent.putExtra("title", info.getName());
		intent.putExtra("cityId", info.getCityId());
		intent.putExtra("LATLNG", myLocation);
		intent.putExtra("isShowDistance", true);
		intent.putExtra("selectLocation", new LatLng(info.getLat(), info.getLng()));
		intent.putExtra("CITY", info.getCityName());
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// `saveHistoryData` adds entries without notifying the adapter, so coming back from the
		// station list refreshes the history list and its panel here.
		if (hisList != null && hisList.size() > 0) {
			view_his.setVisibility(View.VISIBLE);
			hisAdapter.notifyDataSetChanged();
		} else {
			view_his.setVisibility(View.GONE);
		}
	}

	private AdapterView.OnItemClickListener clickSuggestListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// `toSelectSuggestInfo` must run first: it sets `selectSuggestInfo`, which is the
			// object then saved to history.
			toSelectSuggestInfo(suggestionInfoList.get(arg2));
			saveHistoryData(selectSuggestInfo);
		}
	};

	private AdapterView.OnItemClickListener clickHisListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// History picks are geocoded again but not saved again.
			toSelectSuggestInfo(hisList.get(arg2));
		}
	};

	private void search(String key) {
		poiSearch.setOnGetPoiSearchResultListener(this);
		// Up to 50 POIs in the current city; results come back through `onGetPoiResult`.
		poiSearch.searchInCity((new PoiCitySearchOption()).keyword(key).city(city).pageCapacity(50));
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Every edit that leaves text fires a new search, and the old suggestions are cleared
			// at once so they do not linger until the response arrives.
			if (et_input.length() > 0) {
				search(arg0.toString());
				icon_clear.setVisibility(View.VISIBLE);
			} else {
				icon_clear.setVisibility(View.INVISIBLE);
			}
			if (suggestionInfoList != null && suggestionInfoList.size() > 0) {
				suggestionInfoList.clear();
				suggestAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// Keeps only suggestions that carry a point, naming each by its key.
		suggestionInfoList.clear();
		if (result != null && result.getAllSuggestions() != null) {
			for (int i = 0; i < result.getAllSuggestions().size(); i++) {
				BicycleSuggestionInfo bicycleInfo = new BicycleSuggestionInfo();
				SuggestionResult.SuggestionInfo info = result.getAllSuggestions().get(i);
				if (info.pt == null)
					continue;
				bicycleInfo.setName(info.key);
				bicycleInfo.setLat(info.pt.latitude);
				bicycleInfo.setLng(info.pt.longitude);
				suggestionInfoList.add(bicycleInfo);
			}
		}
		suggestAdapter.notifyDataSetChanged();

	}

	/**
	 * Opens the city database lazily, once. A name ending in "市" loses that last character before
	 * the lookup. If the lookup throws or returns nothing, the current `cityId` is used instead.
	 */
	private String getCityId(String city) {
		if (cityDbAdapter == null) {
			cityDbAdapter = new CityDbAdapter(this);
			cityDbAdapter.open();
		}
		String cityCode;
		try {
			if (city != null && city.endsWith("市")) {
				city = city.substring(0, city.length() - 1);
			}
			cityCode = cityDbAdapter.getCityRegionCode(city);
		} catch (Exception e) {
			cityCode = cityId;
		}
		if (Util.isEmpty(cityCode))
			cityCode = cityId;

		return cityCode;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.icon_clear:
				// Emptying the field runs the text watcher, which hides this icon and clears the
				// suggestions.
				et_input.setText("");
				break;
			case R.id.icon_clear_his:
				clearHisData();
				break;
			default:
				super.onClick(view);
				break;
		}

	}

	private void clearHisData() {
		// The first listener only closes the dialog; the second empties the list, hides the panel
		// and stores an empty string, which `getHistoryData` skips on the next start.
		dialogShow(this, "取消", "确定", null, "提示", "确认清除历史记录？", null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogDismis();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hisList.clear();
				hisAdapter.notifyDataSetChanged();
				view_his.setVisibility(View.GONE);
				PreferenceUtil.saveValue(SearchBicycleActivity.this, "store_alliance", HISTORY_DATA, "");
				dialogDismis();
			}
		}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, Color.WHITE);
	}

	@Override
	public void onDestroy() {
		// Releases both search objects before the base class tears down.
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		hideInfoProgressDialog();
		// When there is no usable result, the city check is skipped and the previous city and cityId are
		// passed on.
		if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
			String resultCity = reverseGeoCodeResult.getAddressDetail().city;
			String resultCityId = getCityId(resultCity);
			// A place in another city stops here with a toast; no navigation happens and the city
			// fields stay as they were.
			if (!resultCityId.equals(localCityId)) {
				showToast("暂不支持");
				return;
			}
			city = resultCity;
			cityId = resultCityId;
		}
		// On a failed geocode these fields get the city and id already held, so the selection is
		// still opened.
		if (selectSuggestInfo != null) {
			selectSuggestInfo.setCityId(cityId);
			selectSuggestInfo.setCityName(city);
		}
		finishSelect(selectSuggestInfo);
	}



	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		// Results that arrive after the screen has started finishing are dropped.
		if (isFinishing())
			return;
		suggestionInfoList.clear();
		suggestAdapter.notifyDataSetChanged();
		// Hides the dialog shown by the IME search action; empty and failed results still clear
		// the list.
		hideInfoProgressDialog();
		if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		List<PoiInfo> poiInfos = poiResult.getAllPoi();
		if (poiInfos == null || poiInfos.isEmpty())
			return;
		for (int i = 0; i < poiInfos.size(); i++) {
			PoiInfo poiInfo = poiInfos.get(i);
			BicycleSuggestionInfo bicycleInfo = new BicycleSuggestionInfo();
			// Keeps only POIs that have coordinates and whose city name equals `city` exactly; the
			// shown name is name and address joined by "-".
			if (poiInfo.location != null && poiInfo.city.equals(city)) {
				bicycleInfo.setName(poiInfo.name + "-" + poiInfo.address);
				bicycleInfo.setLat(poiInfo.location.latitude);
				bicycleInfo.setLng(poiInfo.location.longitude);
				suggestionInfoList.add(bicycleInfo);
			}

		}
		suggestAdapter.notifyDataSetChanged();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the search action with non-empty text triggers a search, which `onGetPoiResult`
		// later closes the dialog for. Returning true consumes every editor action, including
		// those that do nothing here.
		if (actionId == EditorInfo.IME_ACTION_SEARCH && et_input.length() > 0) {
			showInfoProgressDialog();
			search(et_input.getText().toString());
		}
		return true;
	}

}
