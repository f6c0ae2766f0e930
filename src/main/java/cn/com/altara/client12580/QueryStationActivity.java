/*
 * Shows a location picker for the saved city, where the user searches places by keyword or reuses
 * a saved history entry, then returns the choice to the calling screen and finishes. Each edit to
 * the text box starts a fresh city search. The result listener remembers the word it was started
 * for, so results for older input are dropped. A chosen place is sent back as a start point
 * (result code 1) or an end point (code 2), depending on the KIND extra; a history row sends back
 * both ends (code 3). The current position comes from the LATLNG extra or from a later location
 * callback.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.TrafficHistoryAdapter;
import cn.com.altara.client12580.adapter.TrafficResultAdapter;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询页面
 * 
 */
public class QueryStationActivity extends BaseActivity implements View.OnClickListener, BaiduLocationBackListener,
		TextView.OnEditorActionListener, HttpTaskListener {
	private final String LOG_TAG = "QueryStationActivity";
	private Button btnSearch;
	private ListView lvSearchResult;
	private EditText etQueryStation;
	List<PoiInfo> poiList;
	private ListView lvHistoryResult;
	private String clickName, city, word;
	private TrafficResultAdapter resultAdapter;
	private ImageView imgHistoryClean;
	private LatLng latlng;
	List<TrafficHistoryModel> historyList;
	private TrafficHistoryAdapter historyAdapter;
	private DBAdapter dbAdapter;
	private LinearLayout llHistory;
	private boolean isTextChanged = false;
	private int kind;
	private LatLng nowLatLng;
	private TextView tvMyLocation;
	private HttpTask positionTask;
	// 查询位置的task id
	private final int TASK_POSITION = 1;
	private LinearLayout llHistoryEmpty;
	PoiSearch poiSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_station);
		initView();
	}

	private void initView() {

		// The chosen city is read first and the stored traffic city is the fallback, so city may
		// still be empty; it scopes the search, the history query and the result filter.
		city = PreferenceUtil.getValue(this, "store_alliance", "traffic_choose_city", "");
		if (TextUtils.isEmpty(city)) {
			city = PreferenceUtil.getValue(this, "store_alliance", "traffic_city", "");
		}
		// When the caller passes no LATLNG, location updates start and nowLatLng stays null until
		// baiduLocationBack runs.
		nowLatLng = getIntent().getParcelableExtra("LATLNG");
		if (nowLatLng == null) {
			startLocationService(this);
		}
		setHeadTitle("输入位置");
		dbAdapter = new DBAdapter(this);
		// Only history rows stored under 1 for this city are loaded; clearing later uses the same
		// pair.
		historyList = dbAdapter.queryTrafficHistory(1, city);
		// Only 1 means start point; any other value makes setLoc return an end point.
		kind = getIntent().getIntExtra("KIND", 1);

		findViewById(R.id.imgClear).setOnClickListener(this);
		etQueryStation = (EditText) findViewById(R.id.etSearchBus);
		etQueryStation.setOnEditorActionListener(this);
		etQueryStation.requestFocus();
		etQueryStation.setHint("输入位置");
		Util.showSoftInputFromWindow(this, etQueryStation);
		etQueryStation.addTextChangedListener(myWatcher);
		imgHistoryClean = (ImageView) findViewById(R.id.imgHistoryClean);
		imgHistoryClean.setOnClickListener(this);
		imgHistoryClean.setVisibility(View.GONE);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		tvMyLocation = (TextView) findViewById(R.id.tvMyLocation);
		tvMyLocation.setOnClickListener(this);

		llHistory = (LinearLayout) findViewById(R.id.llHistory);
		llHistoryEmpty = (LinearLayout) findViewById(R.id.llHistoryEmpty);

		lvSearchResult = (ListView) findViewById(R.id.lvSearchResult);
		lvHistoryResult = (ListView) findViewById(R.id.lvHistoryResult);
		poiList = new ArrayList<PoiInfo>();

		resultAdapter = new TrafficResultAdapter(this, poiList, 1);
		lvSearchResult.setAdapter(resultAdapter);

		// The list is shown in the reverse of the order queryTrafficHistory returns it.
		Collections.reverse(historyList);
		historyAdapter = new TrafficHistoryAdapter(this, historyList, 1);
		lvHistoryResult.setAdapter(historyAdapter);
		historyAdapter.notifyDataSetChanged();

		setResultLayout();
		lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Picking a result saves it to history under kind 2 and then returns it at once
				// through setLoc.
				clickName = poiList.get(position).name;
				latlng = poiList.get(position).location;
				// setText fires myWatcher, which starts one more search; onGetPoiResult ignores
				// its result once the activity is finishing.
				etQueryStation.setText(clickName);

				// 将当次的查询信息保存到数据库，以便下次进行查询
				TrafficHistoryModel model = new TrafficHistoryModel();
				model.setInput_name(clickName);
				model.setInput_lat(latlng.latitude);
				model.setInput_lng(latlng.longitude);
				model.setCity(city);
				model.setKind(2);
				dbAdapter.insertTrafficHistory(model);

				btnSearch.setText("确定");

				setLoc(clickName, latlng, kind);

			}
		});

		lvHistoryResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's input coordinates become the start point and its end coordinates the
				// end point, returned with result code 3.
				TrafficHistoryModel history = historyList.get(position);
				String startName = history.getStart_add();
				String endName = history.getEnd_add();
				LatLng statrLatlng = new LatLng(history.getInput_lat(), history.getInput_lng());
				LatLng endLatlng = new LatLng(history.getEnd_lat(), history.getEnd_lng());
				setHistoryLine(startName, endName, statrLatlng, endLatlng, 3);
			}
		});
	}

	/**
	 * 把信息带回之前页面
	 */
	private void setHistoryLine(String startName, String endName, LatLng startLatLng, LatLng endLatLng, int kind) {
		// Both names and both points are returned together so the caller can fill the whole route
		// at once.
		Intent intent = new Intent();
		intent.putExtra("NOW_LOCATION", startName);
		intent.putExtra("NOW_LATLNG", startLatLng);
		intent.putExtra("END_LOCATION", endName);
		intent.putExtra("END_LATLNG", endLatLng);
		setResult(3, intent);
		Util.uMengLog(QueryStationActivity.this, "起点:" + startName + "终点:" + endName + "城市:" + city, "公共交通起始点");
		finish();
	}

	/**
	 * 把信息带回之前页面
	 */
	private void setLoc(String name, LatLng latLng, int kind) {
		// Example: with kind 1, the name and point go back as NOW_LOCATION and NOW_LATLNG with
		// code 1; with kind 2, they go back as END_LOCATION and END_LATLNG with code 2.
		Intent intent = new Intent();
		if (kind == 1) {
			intent.putExtra("NOW_LOCATION", name);
			intent.putExtra("NOW_LATLNG", latLng);
			setResult(1, intent);
			Util.uMengLog(QueryStationActivity.this, "起点:" + name + "城市:" + city, "公共交通起始点");
			finish();
		} else {
			intent.putExtra("END_LOCATION", name);
			intent.putExtra("END_LATLNG", latLng);
			setResult(2, intent);
			Util.uMengLog(QueryStationActivity.this, "终点:" + name + "城市:" + city, "公共交通起始点");
			finish();
		}
	}

	/**
	 * Searches for the trimmed text within the city, with at most 50 results per page.
	 */
	private void getPoi() {
		word = etQueryStation.getText().toString().trim();
		// The previous search object is destroyed before a new one is made, so only the latest
		// listener and keyword stay active.
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new MyOnGetPoiSearchResultListener(word));
		PoiCitySearchOption option = new PoiCitySearchOption().keyword(word).city(city).pageCapacity(50);
		poiSearch.searchInCity(option);
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		switch (actionId) {

		case EditorInfo.IME_ACTION_SEARCH:
			// Clearing the flag lets a failed explicit search show the "not found" toast.
			isTextChanged = false;
			if (Util.isNetworkAvailable(this)) {
				if (TextUtils.isEmpty(etQueryStation.getText().toString())) {
					Util.showToast(QueryStationActivity.this, "请您输入查询地址");
				} else {
					showInfoProgressDialog();
					getPoi();
				}
			} else {
				Util.showToast(QueryStationActivity.this, "您的当前网络不太给力，请稍后尝试");
			}
			// The daily task is reported whether or not a search was started.
			requestComplete();
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * The daily-task response and its failures are not acted on.
	 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
	}

	@Override
	public void onException(int id) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Does the same as the keyboard search action, and also logs the searched text.
		case R.id.btnSearch:
			isTextChanged = false;
			if (Util.isNetworkAvailable(this)) {
				if (TextUtils.isEmpty(etQueryStation.getText().toString())) {
					Util.showToast(QueryStationActivity.this, "请您输入查询地址");
				} else {
					showInfoProgressDialog();
					getPoi();
					Util.uMengLog(QueryStationActivity.this, "搜索位置" + etQueryStation.getText().toString(), "公共交通起始点");
				}
			} else {
				Util.showToast(QueryStationActivity.this, "您的当前网络不太给力，请稍后尝试");
			}
			requestComplete();
			break;
		case R.id.imgHistoryClean:
			Util.hideSoftInputFromWindow(QueryStationActivity.this, v);
			dialogShow(QueryStationActivity.this, "取消", "确定", "", "提示", "确定清空所有历史记录？", null,
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialogDismis();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Util.uMengLog(QueryStationActivity.this, "清空历史记录", "公共交通起始点");
							// Clears both the database rows and the in-memory list, then switches
							// to the empty placeholder.
							dbAdapter.cleanTrafficHistory(1, city);
							historyList.clear();
							historyAdapter.notifyDataSetChanged();
							setResultLayout();
							dialogDismis();
						}
					}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector,
					R.drawable.btn_blue_selector, Color.WHITE);
			break;
		case R.id.imgClear:
			etQueryStation.setText("");
			break;
		case R.id.tvMyLocation:
			// nowLatLng is still null if neither the intent nor the location callback has supplied
			// it.
			if (nowLatLng == null) {
				Util.showToast(QueryStationActivity.this, "正在定位，请稍后尝试");
				break;
			}
			setLoc("当前位置", nowLatLng, kind);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the history list and its clear button when there is history; otherwise shows only the
	 * empty placeholder.
	 */
	private void setResultLayout() {
		if (historyList != null && !historyList.isEmpty()) {
			lvHistoryResult.setVisibility(View.VISIBLE);
			imgHistoryClean.setVisibility(View.VISIBLE);
			llHistoryEmpty.setVisibility(View.GONE);
		} else {
			llHistoryEmpty.setVisibility(View.VISIBLE);
			lvHistoryResult.setVisibility(View.GONE);
			imgHistoryClean.setVisibility(View.GONE);
		}
	}

	TextWatcher myWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each non-empty edit starts a search unless the text equals the current-location
			// label. isTextChanged is set so that a miss while typing shows no toast. An empty box
			// clears the results.
			if (s.length() > 0) {
				LogUtil.e(LOG_TAG, s.toString());
				if (!"当前位置".equals(s.toString())) {
					isTextChanged = true;
					getPoi();
				}

				findViewById(R.id.imgClear).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.imgClear).setVisibility(View.GONE);
				poiList.clear();
				resultAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void baiduLocationBack(BDLocation bdLocation) {
		// Stores the latest fix, which enables the current-location shortcut.
		nowLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
	}

	/**
	 * Carries the keyword its search was started with, so a late result can be matched against the
	 * text now in the box.
	 */
	class MyOnGetPoiSearchResultListener implements OnGetPoiSearchResultListener {
		private String searchWord;

		MyOnGetPoiSearchResultListener(String searchWord) {
			this.searchWord = searchWord;
		}

		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			// Results that arrive after the screen has begun to finish are ignored.
			if (!QueryStationActivity.this.isFinishing()) {
				String currentContent = etQueryStation.getText().toString().trim();

				cn.com.alrirel.lib.util.LogUtil.getInstance().i(searchWord + "搜索返回" + currentContent);
				// If the box was emptied while the search ran, the old results are cleared instead
				// of shown.
				if (Util.isEmpty(currentContent)) {
					poiList.clear();
					resultAdapter.notifyDataSetChanged();
				} else {
					// Example: typing "天" and then "天安" starts two searches; when the "天" result
					// arrives, the box holds "天安", so that result is dropped.
					if (currentContent.equals(searchWord)) {
						if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR
								&& poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
							poiList.clear();
							final List<PoiInfo> poiInfos = poiResult.getAllPoi();
							if (poiInfos != null && !poiInfos.isEmpty()) {
								for (int i = 0; i < poiInfos.size(); i++) {
									PoiInfo poiInfo = poiInfos.get(i);
									// Bus lines, subway lines and places in other cities are left
									// out of the list.
									if (poiInfo.type != PoiInfo.POITYPE.BUS_LINE
											&& poiInfo.type != PoiInfo.POITYPE.SUBWAY_LINE
											&& poiInfo.city.equals(city)) {
										poiList.add(poiInfos.get(i));
									}
								}
								// History is hidden whenever the search returned any places, even
								// if the filter left none, in which case an empty result list is
								// shown.
								llHistory.setVisibility(View.GONE);
								lvSearchResult.setVisibility(View.VISIBLE);
							}
							resultAdapter.notifyDataSetChanged();
							hideInfoProgressDialog();
						} else {
							// The toast shows only for searches started with the button or the
							// keyboard action.
							if (!isTextChanged) {
								showToast("暂未查到相关位置");
							}
							hideInfoProgressDialog();
						}
					}
				}
			}

		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the last search object so no listener outlives the screen.
		if (poiSearch != null) {
			poiSearch.destroy();
		}
	}

	/**
	 * 已登录时上报每日任务
	 */
	private void requestComplete() {
		// Runs only for a logged-in account. Any earlier report still running is cancelled first,
		// so at most one is in flight.
		if (AccountInfo.isLogon) {
			try {
				if (positionTask != null) {
					positionTask.cancel(true);
				}
				positionTask = new HttpTask(TASK_POSITION, this);
				JSONObject object = new JSONObject();
				// The body carries type "4" with a verify string and the stored SID. Any exception
				// while building or starting the task is only logged.
				object.put("type", "4");
				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					positionTask.execute("https://api.example:8080/client-life-circle/v1/chengzhang/dailytask",
							object.toString(), kw, sid);
				} else {
					// From Honeycomb on, the task runs on the thread pool instead of the serial
					// default, so other tasks do not hold it up.
					positionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							"https://api.example:8080/client-life-circle/v1/chengzhang/dailytask", object.toString(),
							kw, sid);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.toString());
			}
		}
	}

}
