/*
 * Lets the user pick a city from an indexed list with a letter sidebar, a type-ahead search box
 * and a voice button, then returns the choice to the caller. onCreate reads which source list to
 * load from "key_from_which" and builds rows: a location row, then hot cities, then the source
 * list. It indexes their group letters, sets up views, list, listeners and search, then registers
 * an observer with AppModuleManager and requests a refresh. With no source list it finishes at
 * once with empty name and id.
 */
package cn.com.altara.client12580.presentation.view.setcity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.module.city.CityRepository;
import cn.com.altara.client12580.module.location.AppModuleManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.presentation.application.AppContainer;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.presentation.model.dto.LifeCityDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.CityListAdapter;
import cn.com.altara.client12580.presentation.view.myloginmember.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.regex.Pattern;

/**
 * 选择城市共用类。
 * 
 */
public class CityCommonActivity extends BaseActivity {
	/**
	 * Static, so one value is shared by every instance and outlives this activity.
	 */
	public static int selectedIndex = 0;
	String selectedName;
	String selectedId;

	ImageView clearButton;
	TextView acronymText;

	private TextView titleText;
	ListView cityList;
	Button voiceButton;
	AutoCompleteTextView searchText;

	MyLetterListView letterList;

	CityListAdapter cityAdapter;
	VoiceInputHelper locationRequester;
	private AppModuleManager cityDataManager;

	/**
	 * Display order is the location row at index 0, then hot cities, then the source list.
	 */
	ArrayList<CityModel> cityModels;
	List<String> allLetters = new ArrayList<String>();
	/**
	 * Maps each group letter to the index of the first row of its group; allLetters holds one
	 * letter per row, in row order.
	 */
	HashMap<String, Integer> letterIndexMap = new HashMap<String, Integer>();
	private ArrayList<String> letters;
	private List<LifeCityDto> lifeCities;
	boolean isLoaded;
	int fromWhich;
	CityRepository cityRepository;
	Observer dataObserver = new CityObserver(this);
	AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(
			this);
	String lbsStatus;
	private Handler handler = new CityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_selsct);
		cityDataManager = AppModuleManager.getInstance(this);
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to -1 when the extra is missing, which matches no source in loadCityModels
			// and leads to the empty result below.
			fromWhich = intent.getIntExtra("key_from_which", -1);
		}
		locationRequester = new VoiceInputHelper(this, 1126);
		cityModels = loadCityModels();
		// Null means the source list was missing or empty; the caller still gets RESULT_OK, with
		// empty strings for name and id.
		if (cityModels == null) {
			Intent result = new Intent();
			result.putExtra("key_city_set_name", "");
			result.putExtra("key_city_set_id", "");
			setResult(RESULT_OK, result);
			finish();
		} else {
			// Must run before initViews, which hands letters to the sidebar; called later, the
			// sidebar would get null.
			buildLetterIndex();
			initViews();
			getLbsText();
			setupCityList();
			bindListeners();
			setupSearch();
			// 注册observer
			cityDataManager.addObserver(dataObserver);

			cityDataManager.refresh(true);
		}
	}

	protected void initViews() {
		clearButton = (ImageView) findViewById(R.id.search_clear_button);
		searchText = (AutoCompleteTextView) findViewById(R.id.seekname);
		acronymText = (TextView) findViewById(R.id.acromytxt);
		titleText = (TextView) findViewById(R.id.city_set_title);
		cityList = (ListView) findViewById(R.id.list);
		letterList = (MyLetterListView) findViewById(R.id.city_abc_list);
		letterList.setSource(letters);
		voiceButton = (Button) findViewById(R.id.voice_btn);
		// Source 2 gets the station title; every other value gets the plain city title.
		if (fromWhich == 2) {
			titleText.setText(getString(R.string.city_setcity_station));
		} else
			titleText.setText(getApplicationContext().getResources().getString(
					R.string.city_setcity));
	}

	protected void bindListeners() {
		clearButton.setOnClickListener(new ClearClickListener(this));
		voiceButton.setOnClickListener(new VoiceClickListener(this));
		cityList.setOnItemClickListener(itemClickListener);
		letterList
				.setOnTouchingLetterChangedListener(new LetterTouchListener(
						this));
		cityList.setOnScrollListener(new CityScrollListener(this));
	}

	private void setupSearch() {
		// Suggestions come from lifeCities, the same list the rows were built from, and threshold
		// 1 opens them after one typed character.
		SearchAdapter adapter = new SearchAdapter<>(this,
				R.layout.v_list_item, lifeCities, "keynamehome");
		searchText.setAdapter(adapter);
		searchText.setDropDownAnchor(R.id.home_search_layout);
		searchText.setThreshold(1);
		searchText.setOnTouchListener(new SearchTouchListener(this));
		searchText
				.addTextChangedListener(new SearchTextWatcher(this));
		searchText.setOnItemClickListener(
				new SearchItemClickListener(this));
	}

	protected void setupCityList() {
		cityAdapter = new CityListAdapter(this, cityModels);
		cityList.setAdapter(cityAdapter);
		cityList.setDivider(null);
	}

	private void buildLetterIndex() {
		letters = new ArrayList<String>();
		// A group starts where a row's letter differs from the previous row's, and row 0 is
		// compared with a space, so it always starts one. Example: letters @, 热门, 热门, A, A, B give
		// the map @→0, 热门→1, A→3, B→5 and the sidebar list 热门, A, B, because @ and + are left off
		// the sidebar.
		for (int i = 0; i < cityModels.size(); i++) {
			String currentStr = cityModels.get(i).getLetter();
			String currentStrIs_lbs = cityModels.get(i).getLetter();
			String previewStr = (i - 1) >= 0 ? cityModels.get(i - 1).getLetter()
					: " ";
			allLetters.add(currentStr);
			if (!previewStr.equals(currentStrIs_lbs)) {
				letterIndexMap.put(currentStr, i);
				if (!currentStr.equals("+") && !currentStr.equals("@")) {
					letters.add(currentStr);
				}
			}
		}

	}

	private ArrayList<CityModel> loadCityModels() {
		ArrayList<CityModel> cities = null;
		cityRepository = new CityRepository(this);
		// 0 loads all cities, 1 recent cities, 2 station cities; any other value leaves lifeCities
		// null.
		if (fromWhich == 0) {
			lifeCities = cityRepository.getCities();
		} else if (fromWhich == 1) {
			lifeCities = cityRepository.getRecentCities();
		} else if (fromWhich == 2) {
			lifeCities = cityRepository.getStationCities();
		}

		cities = new ArrayList<CityModel>();
		// The location row comes first with letter "@", so it is indexed but kept off the sidebar.
		CityModel lbsCity = new CityModel();
		lbsCity.setName(getLbsText());
		lbsCity.setLetter("@".toString());
		lbsCity.setIs_lbs("@");
		cities.add(lbsCity);
		List<LifeCityDto> hotcitys = cityRepository.getHotCities();
		if (hotcitys != null && !hotcitys.isEmpty()) {
			for (LifeCityDto hotcity : hotcitys) {
				CityModel city1 = new CityModel();
				city1.setName(hotcity.na);
				// Every hot city gets the label 热门, so they form a single group right after the
				// location row.
				city1.setLetter("热门");
				city1.setAcronym(hotcity.ss);
				cities.add(city1);
			}
		}
		if (lifeCities != null && !lifeCities.isEmpty()) {
			for (LifeCityDto city : lifeCities) {
				CityModel cityModel = new CityModel();
				cityModel.setName(city.na);
				cityModel.setLetter(city.getLetter());
				cityModel.setAcronym(city.ss);
				cities.add(cityModel);
			}
		} else {
			// A missing or empty source list discards the rows built so far, hot cities included.
			cities = null;
		}
		return cities;
	}

	/**
	 * Called when a city is selected.
	 */
	public void finishWithResult() {

		cityDataManager.deleteObserver(dataObserver);
		Intent result = new Intent();
		result.putExtra("key_city_set_name", selectedName);
		result.putExtra("key_city_set_id", selectedId);
		setResult(RESULT_OK, result);
		finish();
	}

	private String toLetterGroup(String name) {
		String letterGroup;
		// Returns the uppercased first character when it is an ASCII letter, otherwise "#": "
		// beijing" gives "B", a name starting with a Chinese character gives "#", and null or
		// blank gives "#".
		if (name == null) {
			letterGroup = "#";
		} else {
			String trimName = name.trim();
			if (trimName.length() == 0) {
				letterGroup = "#";
			} else {
				trimName = trimName.substring(0, 1);
				char first = trimName.charAt(0);
				Pattern pattern = Pattern.compile("^[A-Za-z]+$");

				if (pattern.matcher("" + first).matches()) {
					letterGroup = ("" + first).toUpperCase();
				} else {
					letterGroup = "#";
				}
			}
		}
		return letterGroup;
	}

	private String getLbsText() {
		String lbs = null;
		LocationInfo info = AppContainer.getInstance(this).getLocationInfo();
		if (info == null) {
			lbs = getApplication().getResources().getString(
					R.string.lbs_request_ing);
		} else {
			// A missing LocationInfo and status 0 both show the requesting text; 1 shows the
			// address, 2 the failure text, 3 the no-network text, and any other status returns
			// null.
			switch (info.status) {
			case 0:
				lbs = getApplication().getResources().getString(
						R.string.lbs_request_ing);
				break;
			case 1:
				lbs = info.address;
				break;
			case 2:
				lbs = getApplication().getResources().getString(
						R.string.lbs_request_fail);
				break;
			case 3:
				lbs = getApplication().getResources().getString(
						R.string.lbs_request_fail_no_net);
				break;

			default:
				break;
			}
		}

		return lbs;
	}

	final void updateLbsStatus() {
		LocationInfo info = AppContainer.getInstance(this).getLocationInfo();
		lbsStatus = null;
		if (info != null) {
			switch (info.status) {
			case 0:
				lbsStatus = getApplication().getResources().getString(
						R.string.lbs_request_ing);
				break;
			case 1:
				lbsStatus = info.address;
				break;
			case 2:
				lbsStatus = getApplication().getResources().getString(
						R.string.lbs_request_fail);
				break;
			case 3:
				lbsStatus = getApplication().getResources().getString(
						R.string.lbs_request_fail_no_net);
				break;

			default:
				break;
			}
			// Message 3 is sent only when location info exists; without it, lbsStatus stays null
			// and nothing is posted.
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the observer here also covers leaving through back, without finishWithResult.
		cityDataManager.deleteObserver(dataObserver);
	}

}
