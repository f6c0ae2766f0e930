/*
 * Lets the user pick a departure station when the "flag" extra is 0, or an arrival station when it
 * is 1, and returns the chosen name and code. Station lists are cached as a JSON string under
 * "station_list" in a SharedPreferences file named after the start city, plus the end province for
 * arrivals. Only the departure list is fetched from the server when its cache is empty. Parsed
 * lists get an "所有车站" entry at the front, and the list header shifts every tap position up by one.
 * The result is returned with code 0 and the extras "site_name" and "site_code".
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市筛选页面 获取到起始点与终点城市名.
 * 
 */
public class TicketFilterCityActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, HttpTaskListener {

	/** LOG Tag */
	private static final String LOG_TAG = "Storealliance->TicketFilterCityActivity";

	private ListView listView;

	/**
	 * Names as shown, index-aligned with station_codes.
	 */
	private String[] city_list;

	private ArrayAdapter<String> adapter;

	/**
	 * Result code sent with a chosen station.
	 */
	private static final int RESULT_SUCCESS = 0;

	/**
	 * 0 筛选出发站点, 1 筛选到达站点
	 */
	private int flag;

	/**
	 * Codes in the same order as city_list, filled by paresStaJsonArray.
	 */
	private ArrayList<String> station_codes;

	private String startCity;

	private String endProvince;

	private SharedPreferences sp;

	private SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storealliance_ticket_city_filter);
		setHeadTitle(R.string.storealliance_ticket_list_filter);
		// Starts empty so nothing can be chosen until a list is parsed.
		city_list = new String[0];
		Bundle extras = getIntent().getExtras();
		// getExtras must not be null, or this line throws.
		flag = extras.getInt("flag");
		initUI();
	}

	private void initUI() {
		listView = (ListView) findViewById(R.id.city_list);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headView = inflater.inflate(R.layout.filter_head, null);
		TextView tv_title = (TextView) headView
				.findViewById(R.id.filter_list_title);
		station_codes = new ArrayList<String>();
		findViewById(R.id.btn_return).setOnClickListener(this);
		// The departure cache file is "<start city>_出发", and the arrival cache file is "<start
		// city>_<end province>_到达站点". A flag other than 0 or 1 leaves sp null.
		if (flag == 0) {
			startCity = getIntent().getExtras().getString("city_start");
			sp = getSharedPreferences(startCity + "_出发", MODE_PRIVATE);
			tv_title.setText("出发车站");
		}
		if (1 == flag) {
			startCity = getIntent().getExtras().getString("city_start");
			endProvince = getIntent().getExtras().getString("city_end");
			sp = getSharedPreferences(startCity + "_" + endProvince + "_到达站点", MODE_PRIVATE);
			tv_title.setText("到达车站");
		}
		// Added before any adapter is set, so it takes list position 0.
		listView.addHeaderView(headView);
		String json_list = sp.getString("station_list", "");
		// With no cache, arrivals stop here with an empty list. Departures start a request, then
		// parsing "" throws a JSONException that is swallowed, and the list fills when the reply
		// arrives.
		if (json_list.equals(""))
			if (flag != 0)
				return;
			else
				dosearch();
		try {
			JSONArray array = new JSONArray(json_list);
			paresStaJsonArray(array);
		} catch (JSONException e) {
		}

	}

	private void dosearch() {
		// Task id 0 is the id onSuccess checks.
		HttpTask task = new HttpTask(0, this);
		JSONObject json = new JSONObject();
		try {
			json.put("action", "ridesite");
			json.put("subAction", "list");
			json.put("area", startCity);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance",
				"SID", "");
		task.execute(new String[] {
				"http://api.example:8080/client_new/v1/ticket/linkage",
				json.toString(), kw, sid });
		showInfoProgressDialog();
	}

	/**
	 * An empty array leaves the list untouched. Otherwise "所有车站" goes first as both name and code,
	 * then each entry is read with the keys for the current flag, and entries that fail to parse
	 * are skipped. Example: entries A and B give city_list [所有车站, A, B]; tapping position 2
	 * returns index 1, which is A.
	 */
	private void paresStaJsonArray(JSONArray array) {
		int len = array.length();
		if (len == 0)
			return;
		ArrayList<String> station_list = new ArrayList<String>();
		String station = "所有车站";
		String sta_code = "所有车站";
		station_list.add(station);
		station_codes.add(sta_code);
		// Cleared so the null check skips entries when flag is neither 0 nor 1.
		station = null;
		for (int i = 0; i < len; i++) {
			try {
				JSONObject json = array.getJSONObject(i);
				if (flag == 0) {
					station = json.getString("ridesite");
					sta_code = json.getString("ridesite_code");
				} else if (flag == 1) {
					station = json.getString("site");
					sta_code = json.getString("site_code");
				}
				if (station != null) {
					station_list.add(station);
					station_codes.add(sta_code);
				}
			} catch (JSONException e) {
			}
		}
		city_list = new String[station_list.size()];
		station_list.toArray(city_list);
		adapter = new ArrayAdapter<String>(this, R.layout.filterlist_item,
				city_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Position 0 is the header; tapping it does nothing.
		if (position >= 1) {
			intent.putExtra("site_name", city_list[position - 1]);
			intent.putExtra("site_code", station_codes.get(position - 1)
					.toString());
			setResult(RESULT_SUCCESS, intent);
			finish();
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		hideInfoProgressDialog();
		try {
			if (id == 0) {
				// On "success" the raw array is cached together with tomorrow's date, then shown.
				if (jsonObject.getString("code").equals("success")) {
					JSONArray array = jsonObject.getJSONArray("objlist");
					editor = sp.edit();
					editor.putString("station_list", array.toString());
					editor.putString("save_date", formatDate(1));
					editor.commit();
					paresStaJsonArray(array);
				} else {
					Toast.makeText(this, "站点读取失败", Toast.LENGTH_LONG).show();
				}

			}
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.toString());
			Toast.makeText(this, "站点读取失败", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Adds nextday to the day of month and lets Calendar roll any overflow into the next month or
	 * year. The month is converted from 0-based and both parts are zero-padded, so month index 0
	 * and day 5 give "-01-05" after the year.
	 */
	public String formatDate(int nextday) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + nextday);
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DATE);
		String month = null;
		if (monthOfYear + 1 < 10)
			month = "0" + (monthOfYear + 1);
		else
			month = String.valueOf(monthOfYear + 1);
		String day = null;
		if (dayOfMonth < 10)
			day = "0" + dayOfMonth;
		else
			day = String.valueOf(dayOfMonth);
		String date = year + "-" + month + "-" + day;
		return date;
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		Toast.makeText(this, R.string.connect_server_failed, Toast.LENGTH_LONG)
				.show();
	}

}
