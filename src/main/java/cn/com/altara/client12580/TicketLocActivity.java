/*
 * Lets the user pick a departure city or an arrival province, loads the list from a local cache or
 * from the ticket service, and hands the station list on to TicketLocSecActivity. onCreate reads
 * LOC_FLAG and goes down either the start path or the end path. On the start path, getStartPro
 * either uses the cached departure cities or calls startSearch. On the end path, getReachablePro
 * either uses the cached provinces for START_LOC or calls endSearch. HttpTask replies come back to
 * onSuccess or onException, keyed by the TASK_ ids. Tapped entries open
 * SelectTicketStationActivity. Any station chosen further down the chain is passed back through
 * onActivityResult with STATION_SUCCESS.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.TicketCtiyAdapter;
import cn.com.altara.client12580.model.EndStation;
import cn.com.altara.client12580.model.StartStation;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NormalDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketLocActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpTaskListener, RetryCallback {
	private static final String LOG_TAG = TicketLocActivity.class
			.getSimpleName();
	/**
	 * Request ids passed to HttpTask and handed back to onSuccess and onException, which switch on
	 * them to choose the parser and the cache to write.
	 */
	private static final int TASK_GET_LIST = 0;
	private static final int TASK_GET_CITY = 1;
	private static final int TASK_GET_END_LIST = 2;
	private static final int TASK_GET_START_CITY = 3;
	/**
	 * Result code given to setResult when a chosen station goes back to the caller; it has the
	 * same value as TicketLocSecActivity.STATION_SUCCESS.
	 */
	public static final int STATION_SUCCESS = 100;// 主要为了返回地市

	/* views */
	private ListView eListView;

	/* 选择站点 */
	private String sellDate_max;
	/**
	 * Entry last tapped in the list; it is sent on as START_LOC and CITY, and in end lookups as
	 * the province in the request.
	 */
	private String city;
	private String startCity;
	private String startSta_code;

	private String[] city_list = new String[] {

	};

	private ArrayList<StartStation> start_station;
	private ArrayList<EndStation> end_station;
	/**
	 * Preferences file last opened by getStartPro or getReachablePro; onSuccess writes its cache
	 * into whichever file this currently holds.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	public String flag;
	/**
	 * Departure city names in list order; startSearch(int) indexes it with the tapped position.
	 */
	ArrayList<String> cityList;
	private NormalDialog mDialog;
	private TicketCtiyAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storealliance_ticket_destination);
		eListView = (ListView) findViewById(R.id.city_list);
		findViewById(R.id.btn_return).setOnClickListener(this);
		// The flag selects the whole flow: "start" lists departure cities, "end" lists provinces
		// reachable from START_LOC, and any other value loads nothing.
		flag = getIntent().getExtras().getString("LOC_FLAG");

		initAdapter();
		if (flag.equals("start")) {
			setHeadTitle("请选择出发城市");
			getStartPro();
		} else if (flag.equals("end")) {
			setHeadTitle("请选择到达城市");
			startCity = getIntent().getExtras().getString("START_LOC");
			startSta_code = getIntent().getExtras().getString("START_STA_CODE");
			getReachablePro();
		}
	}

	private void setAdapterList() {
		mAdapter.list = Arrays.asList(city_list);
		mAdapter.noMore = true;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_ok:
			if (!isFinishing() && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void initAdapter() {
		mAdapter = new TicketCtiyAdapter(this, eListView,
				R.layout.ticket_city_item, this);
		eListView.setAdapter(mAdapter);
		eListView.setOnItemClickListener(this);
	}

	private void getReachablePro() {
		// The departure city is folded into the preferences name, so each origin keeps its own
		// cached province list.
		sp = getSharedPreferences(startCity + "_到达", Context.MODE_PRIVATE);
		String city_list = sp.getString("city_list", "");
		String refresh_date = sp.getString("save_date", "");

		// Refetch when nothing is cached or when today is on or after the stored save_date; a list
		// saved with formatDate(7) is reused for seven days, and on the seventh day
		// isDateMax(today, save_date) turns true.
		if (city_list.equals("") || refresh_date.equals("")
				|| isDateMax(formatDate(0), refresh_date)) {
			endSearch();
		} else {
			try {
				JSONArray array = new JSONArray(city_list);
				paresEndJsonArray(array);
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "getReachablePro()", e);
			}
		}
	}

	private void getStartPro() {
		sp = getSharedPreferences("出发_城市", Context.MODE_PRIVATE);
		String city_list = sp.getString("start_city_list", "");
		String refresh_date = sp.getString("save_date", "");
		// Same expiry rule as the province cache, applied to the departure city list.
		if (city_list.equals("") || refresh_date.equals("")
				|| isDateMax(formatDate(0), refresh_date)) {
			startSearch();
			// 加载网络
		} else {
			try {
				JSONArray array = new JSONArray(city_list);
				parseStartCityArray(array);
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "getStartPro()", e);
			}
		}

	}

	/**
	 * Asks the linkage service for the provinces reachable from startCity; the reply arrives in
	 * onSuccess as TASK_GET_CITY.
	 */
	private void endSearch() {
		HttpTask task = new HttpTask(TASK_GET_CITY, this);
		String url = "https://ticket-service.example:8080/client_new/v1/ticket/linkage";

		final JSONObject send = new JSONObject();
		try {
			send.put("action", "province");
			send.put("subAction", "list");
			send.put("area", startCity);
			// With no chosen station, the request carries the all-stations marker that the station
			// lists put first.
			send.put("ridesite_code", startSta_code == null ? "所有车站"
					: startSta_code);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		// Each request sends the JSON body, a verify string and the stored session id as HttpTask
		// parameters; the progress dialog shown next is hidden in onSuccess or onException.
		String sign = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		task.execute(url, send.toString(), sign, sid);
		showInfoProgressDialog();

	}

	/**
	 * Fetches the departure city list; the reply id is TASK_GET_START_CITY.
	 */
	private void startSearch() {
		HttpTask task = new HttpTask(TASK_GET_START_CITY, this);
		String url = "https://ticket-service.example:8080/client_new/v1/ticket/departureCity";

		final JSONObject send = new JSONObject();
		try {
			send.put("type", "01");
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "startSearch()", e);
		}

		String sign = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		task.execute(url, send.toString(), sign, sid);
		showInfoProgressDialog();

	}

	@Override
	public void changeActivity() {
		// Returns to the existing MainActivity by clearing the activities above it, then asks the
		// base class to show a fragment by index.
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TicketLocActivity.this.startActivity(intent);
		setFragmentShow(6);
	}

	private void paresJsonArray(JSONArray array) {
		if (flag.equals("start")) {
			paresStartJsonArray(array);
		} else {
			paresEndStaJsonArray(array);
		}
	}

	/**
	 * Sends a position-based station lookup to the start request or the end request, depending on
	 * flag.
	 */
	private void Search(int groupPosition) {
		if (flag.equals("start")) {
			startSearch(groupPosition);
		} else {
			endSearch(groupPosition);
		}
	}

	/**
	 * Fetches the stations in province city that are reachable from startCity; when the
	 * all-stations marker was chosen, ridesite_code is left out of the body.
	 */
	private void endSearch(int groupPosition) {
		HttpTask task = new HttpTask(TASK_GET_END_LIST, this);
		String url = "https://ticket-service.example:8080/client_new/v1/ticket/linkage";

		final JSONObject send = new JSONObject();
		try {
			send.put("action", "reachsite");
			send.put("subAction", "list");
			send.put("area", startCity);
			if (!startSta_code.equals("所有车站"))
				send.put("ridesite_code", startSta_code);
			send.put("province", city);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		String sign = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		task.execute(url, send.toString(), sign, sid);
		showInfoProgressDialog();

	}

	/**
	 * Fetches the stations of the departure city at the given position in cityList; the reply id
	 * is TASK_GET_LIST.
	 */
	private void startSearch(int groupPosition) {
		HttpTask task = new HttpTask(TASK_GET_LIST, this);
		String url = "https://ticket-service.example:8080/client_new/v1/ticket/linkage";

		final JSONObject send = new JSONObject();
		try {
			send.put("action", "ridesite");
			send.put("subAction", "list");
			send.put("area", cityList.get(groupPosition));
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		String sign = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		task.execute(url, send.toString(), sign, sid);
		showInfoProgressDialog();

	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Replies that arrive after finish are dropped before any UI work.
		if (isFinishing()) {
			return;
		}
		hideInfoProgressDialog();
		switch (id) {
		case TASK_GET_LIST:
			try {
				if (jsonObject.getString("code").equals("success")) {

					JSONArray array = jsonObject.getJSONArray("objlist");
					// Caches the station array, with tomorrow as its expiry, in whatever
					// preferences file sp holds.
					editor = sp.edit();
					editor.putString("station_list", array.toString());
					editor.putString("save_date", formatDate(1));
					editor.commit();
					paresStartJsonArray(array);
				} else {
					String msg = "地市车站加载失败，请稍后再试";
					if (jsonObject.has("desc")) {
						msg = jsonObject.getString("desc");
					}
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException err) {
				// Any JSON error, including a missing code or objlist, is reported as the city not
				// yet selling tickets.
				Toast.makeText(this, "该地市购票即将上线", Toast.LENGTH_SHORT).show();
			}

			break;
		case TASK_GET_CITY:
			try {
				if (jsonObject.getString("code").equals("success")) {

					JSONArray array = jsonObject.getJSONArray("objlist");
					editor = sp.edit();
					editor.putString("city_list", array.toString());
					// Province lists expire seven days out, which matches the check in
					// getReachablePro.
					editor.putString("save_date", formatDate(7));
					editor.commit();
					paresEndJsonArray(array);
				} else {
					String msg = "到达省市读取失败，请稍后再试";
					if (jsonObject.has("desc")) {
						msg = jsonObject.getString("desc");
					}
					// Failures here use the dialog whose OK button closes this activity through
					// onClick.
					showDialog(msg);
				}
			} catch (JSONException err) {
				showDialog("到达省市读取失败");
			}

			break;
		case TASK_GET_END_LIST:
			try {
				if (jsonObject.getString("code").equals("success")) {

					JSONArray array = jsonObject.getJSONArray("objlist");
					editor = sp.edit();
					editor.putString("station_list", array.toString());
					editor.putString("save_date", formatDate(7));
					editor.commit();
					paresEndStaJsonArray(array);
				} else {

					String msg = "地市站点读取失败，请稍后再试";
					if (jsonObject.has("desc")) {
						msg = jsonObject.getString("desc");
					}
					mDialog = new NormalDialog(this, msg);
					if (!isFinishing() && mDialog != null) {
						mDialog.show();
					}

				}
			} catch (JSONException err) {
				Toast.makeText(this, "该地市购票即将上线", Toast.LENGTH_LONG).show();
			}
			break;
		case TASK_GET_START_CITY:
			try {
				if (jsonObject.getString("code").equals("success")) {
					JSONArray array = jsonObject.getJSONArray("objlist");
					// Stored through PreferenceUtil under the same name and keys that getStartPro
					// reads; save_date comes from Util.dateFormat(1).
					PreferenceUtil.saveValue(this, "出发_城市", "start_city_list",
							array.toString());
					PreferenceUtil.saveValue(this, "出发_城市", "save_date",
							Util.dateFormat(1));
					parseStartCityArray(array);
				} else {
					// optString gives an empty string when desc is absent, so the fallback message
					// is used instead.
					String msg = jsonObject.optString("desc");
					if (Util.isEmpty(msg)) {
						msg = "地市车站加载失败，请稍后再试";
					}
					showToast(msg);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onSuccess()", e);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * mDialog is kept in a field so the btn_ok branch of onClick can dismiss it before finishing.
	 */
	private void showDialog(String content) {

		mDialog = new NormalDialog(this, content);
		mDialog.setOnclickListener(null, this);
		if (!isFinishing() && mDialog != null) {
			mDialog.show();
		}
		return;
	}

	/**
	 * Builds the date that lies days from now as zero-padded yyyy-MM-dd, the format isDateMax
	 * parses. Calendar.set carries overflow into the next month, so day 28 of a 30-day month plus
	 * 7 becomes day 5. The 0-based month index 2 prints as 03.
	 */
	public String formatDate(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + days);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		String month_string, day_string;
		if (month + 1 < 10) {
			month_string = "0" + (month + 1);
		} else {
			month_string = String.valueOf(month + 1);
		}
		if (day < 10) {
			day_string = "0" + day;
		} else {
			day_string = String.valueOf(day);
		}
		String date = year + "-" + month_string + "-" + day_string;
		return date;
	}

	/**
	 * Turns the reachable-province reply into the names shown on this screen; entries without
	 * province are skipped, and an empty array leaves the current list untouched.
	 */
	private void paresEndJsonArray(JSONArray array) {// 解析到达省市列表
		int len = array.length();
		if (len != 0) {
			ArrayList<String> proList = new ArrayList<String>();

			for (int i = 0; i < len; i++) {
				try {
					String province = array.getJSONObject(i)
							.getString("province");
					if (province != null) {
						proList.add(province);
					}
				} catch (JSONException err) {

				}
			}

			mAdapter.list = proList;
			mAdapter.noMore = true;
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the end-station list with an all-stations entry first, so positions in
	 * TicketLocSecActivity are one ahead of the JSON array. It opens that activity with request
	 * code 0 so that onActivityResult forwards the pick.
	 */
	private void paresEndStaJsonArray(JSONArray array) {// 解析到达站点的信息
		int len = array.length();
		if (len != 0) {
			JSONObject toObject = null;
			EndStation endstation = null;
			end_station = new ArrayList<EndStation>();
			// write field "所有车站"
			EndStation allStation = new EndStation();
			allStation.site = "所有车站";
			allStation.site_code = "所有车站";
			end_station.add(allStation);

			for (int i = 0; i < len; i++) {
				try {
					toObject = array.getJSONObject(i);
				} catch (JSONException err) {

				}
				endstation = readEndStationList(toObject);
				if (endstation != null) {
					end_station.add(endstation);

				}
			}

			Intent intent = new Intent(this, TicketLocSecActivity.class);
			intent.putExtra("FLAG", flag);
			intent.putExtra("CITY", city);// "city":到达地区
			intent.putExtra("STATIONS", end_station);
			this.startActivityForResult(intent, 0);
		}
	}

	/**
	 * Fills cityList from areaNameJP; optString stores an empty name when the key is missing,
	 * which keeps cityList aligned with the array.
	 */
	private void parseStartCityArray(JSONArray array) {
		int len = array.length();
		if (len != 0) {
			cityList = new ArrayList<String>();
			for (int i = 0; i < len; i++) {
				try {
					JSONObject json = array.getJSONObject(i);
					String locName = json.optString("areaNameJP");
					cityList.add(locName);
				} catch (JSONException err) {

				}
			}

			mAdapter.list = cityList;
			mAdapter.noMore = true;
			mAdapter.notifyDataSetChanged();
		}
	}

	private void paresStartJsonArray(JSONArray array) {// 解析出发站点的信息
		int len = array.length();
		if (len != 0) {
			JSONObject toObject = null;
			StartStation ss = null;
			start_station = new ArrayList<StartStation>();
			// write field "所有车站"
			StartStation allStation = new StartStation();
			// Index 0 is a synthetic all-stations entry: its begin date is empty and its end date
			// is set after the loop.
			allStation.ridesite = "所有车站";
			allStation.ridesite_code = "所有车站";
			allStation.selldate_begin = "";
			allStation.selldate_end = "";
			start_station.add(allStation);

			for (int i = 0; i < len; i++) {
				try {
					toObject = array.getJSONObject(i);
				} catch (JSONException err) {

				}
				ss = readStartStationList(toObject);
				if (ss != null) {
					start_station.add(ss);
					// Index 0 seeds the running maximum and later entries replace it only when
					// they are later; end days 10, 15 and 12 of one month leave sellDate_max on
					// day 15.
					if (i == 0) {
						sellDate_max = ss.selldate_end;
					} else {
						getMaxSellDate(ss.selldate_end);

					}

				}
			}

			// "所有车站" takes the latest sell end date of all stations
			start_station.get(0).selldate_end = sellDate_max;

			Intent intent = new Intent(this, TicketLocSecActivity.class);
			intent.putExtra("FLAG", flag);
			intent.putExtra("CITY", city);
			intent.putExtra("STATIONS", start_station);
			this.startActivityForResult(intent, 0);
		}
	}

	/**
	 * Keeps the later of sellDate_max and the given date, because isDateMax is false only when the
	 * current maximum is strictly earlier.
	 */
	private void getMaxSellDate(String selldate_end) {
		boolean flag = isDateMax(sellDate_max, selldate_end);
		if (!flag) {
			sellDate_max = selldate_end;
		}

	}

	/**
	 * Returns true when date_one is on or after date_two, compared at day granularity, so equal
	 * dates count as true.
	 */
	private boolean isDateMax(String date_one, String date_two) {
		SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = new Date();
		Date date2 = new Date();
		try {
			date1 = form.parse(date_one);
			date2 = form.parse(date_two);
		} catch (ParseException e) {
		}
		// If a string does not parse, that side stays the Date created at call time.
		return date1.before(date2) ? false : true;
	}

	/**
	 * Always returns an object; a missing key logs a warning and leaves that field and the ones
	 * after it unset.
	 */
	private EndStation readEndStationList(JSONObject to) {

		EndStation endStation = new EndStation();
		try {
			endStation.site = to.getString("site");
			endStation.site_code = to.getString("site_code");// 车站代码
		} catch (JSONException err) {
			LogUtil.w(LOG_TAG, err.getMessage());
		}
		return endStation;
	}

	/**
	 * Same contract as readEndStationList; it reads the four start-station fields in order.
	 */
	private StartStation readStartStationList(JSONObject to) {

		StartStation tos = new StartStation();
		try {
			tos.ridesite = to.getString("ridesite");
			tos.ridesite_code = to.getString("ridesite_code");// 车站代码
			tos.selldate_begin = to.getString("selldate_begin");
			tos.selldate_end = to.getString("selldate_end");
		} catch (JSONException err) {
			LogUtil.w(LOG_TAG, err.getMessage());
		}
		return tos;
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		switch (id) {
		// Only the province request marks the adapter as failed; the adapter was given this
		// activity as its RetryCallback. Every other failure just shows a toast.
		case TASK_GET_CITY:
			mAdapter.networkError = true;
			mAdapter.notifyDataSetChanged();
			break;
		default:
			Toast.makeText(this, R.string.connect_server_failed,
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		try {
			// The tapped name becomes city and is passed on; the station chosen later comes back
			// through onActivityResult.
			city = mAdapter.list.get(position);
			Intent intent = new Intent(this, SelectTicketStationActivity.class);
			intent.putExtra("LOC_FLAG", flag);
			intent.putExtra("START_LOC", city);
			this.startActivityForResult(intent, 0);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "err2:", e);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child started with request code 0 that returns data has that data forwarded unchanged
		// with STATION_SUCCESS, which closes this screen too; if data is null, this screen stays
		// open.
		if (requestCode == 0 && data != null) {
			setResult(STATION_SUCCESS, data);
			finish();
		}
	}

	@Override
	public void onRetry() {
		if ("start".equals(flag)) {
			getStartPro();
		} else if ("end".equals(flag)) {
			startCity = getIntent().getExtras().getString("START_LOC");
			startSta_code = getIntent().getExtras().getString("START_STA_CODE");
			getReachablePro();
		}
	}

}
