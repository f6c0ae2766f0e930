/*
 * Drives a ticket search screen: the user picks a departure city and station, a destination and a
 * ride date, and a query activity is started with those choices as intent extras. Location choices
 * return through onActivityResult from picker activities. The date comes from three quick-pick
 * buttons or an inline DatePicker; its listener keeps a pending value in tmpDay until OK copies it
 * into ticketDay. valTicket clamps ticketDay into the sell window in sellbegin_date and
 * sellend_date, which paresJsonArray derives from a server response or a per-city
 * SharedPreferences cache. Past routes are read from a local database into mList and drawn through
 * mHandler.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.HistoryTicket;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, HTTP callback target and date listener, so one instance owns all
 * screen state and the network results that change it.
 */
public class TicketMainFragment extends Fragment implements
		View.OnClickListener, HttpTaskListener, DatePicker.OnDateChangedListener {

	private TextView myPassenger;
	private TextView start_loc;
	private TextView end_loc;
	private TextView date;
	private TextView weekLbl;
	/**
	 * Container for the history rows; history_route toggles it, and isrtVisiable tracks whether it
	 * is shown.
	 */
	private LinearLayout hs_route;
	private LinearLayout rt_one;
	private LinearLayout rt_two;
	private LinearLayout rt_three;
	private LinearLayout rt_more;
	private TextView hs_one;
	private TextView hs_one_d;
	private TextView hs_two;
	private TextView hs_two_d;
	private TextView hs_three;
	private TextView hs_three_d;

	private Button btnDate;
	private DatePicker datepicker;

	/**
	 * Set from the chosen station name in onActivityResult, and reset to the all-stations label by
	 * paresJsonArray.
	 */
	private String start_sta_code;// 出发站编码
	private String end_sta_code;
	private String startLoc;
	private String endLoc;
	private String startSta;// 出发站
	private String endSta;

	/**
	 * The committed ride date in yyyy-MM-dd form; it is what the query uses and what the date and
	 * weekday labels show.
	 */
	private String ticketDay;

	private DBAdapter dbAdapter = null;
	/**
	 * Route history rows in cursor order; queryStation(int) and initText index into it directly.
	 */
	private ArrayList<HistoryTicket> mList;
	private static final String LOG_TAG = "TicketMainFragment";

	private static final int TASK_GET_START_CITY = 0;// 获取出发城市列表

	private static final int TASK_GET_LIST = 11;
	private static final int MSG_LOCATE = 1000;
	private static final int MSG_HISTORY = 1001;
	/**
	 * Request codes for the two picker activities; onActivityResult tells the results apart by
	 * them.
	 */
	private static final int START_LOC_CODE = 1221;
	private static final int END_LOC_CODE = 1121;
	/**
	 * Shared between searchDate, which opens the per-city date cache, and onSuccess, which writes
	 * through whichever file was opened last.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * Holds the departure-city list from the last successful TASK_GET_START_CITY response.
	 */
	private JSONArray array;
	/**
	 * Bounds of the allowed ride dates; valTicket moves ticketDay back inside them.
	 */
	private String sellbegin_date;
	private String sellend_date;
	/**
	 * Date picked in the DatePicker but not yet confirmed; btn_date_ok copies it into ticketDay.
	 */
	private String tmpDay;
	public static final String TICKET_START_DATE = "TICKET_START_DATE";
	public static final String TICKET_END_DATE = "TICKET_END_DATE";

	/**
	 * Intent extra keys shared with the picker activities; the same key names are used to read
	 * their results.
	 */
	public static final String LOC_FLAG = "LOC_FLAG";
	public static final String START_LOC = "START_LOC";
	public static final String START_STA_NAME = "START_STA_NAME";
	public static final String START_STA_CODE = "START_STA_CODE";
	public static final String END_LOC = "END_LOC";
	public static final String END_STA_NAME = "END_STA_NAME";
	public static final String END_STA_CODE = "END_STA_CODE";
	public static final String RIDE_DATE = "RIDE_DATE";

	private int clickType = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.storealliance_ticket_main,
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.e("ticketmain", "oncreate");
		mList = new ArrayList<HistoryTicket>();

		// initUI looks views up through getActivity().findViewById, so it only works once the
		// fragment view is attached; onActivityCreated is late enough for that.
		initUI();
		// Default sell window before any server data: offset 0 to offset 7 through
		// Util.dateFormat.
		sellbegin_date = Util.dateFormat(0);
		sellend_date = Util.dateFormat(7);
		mHandler.sendEmptyMessage(MSG_LOCATE);

	}

	private void initUI() {
		myPassenger = (TextView) getActivity().findViewById(R.id.user_passenger);
		start_loc = (TextView) getActivity().findViewById(R.id.start_loc);
		end_loc = (TextView) getActivity().findViewById(R.id.end_loc);
		date = (TextView) getActivity().findViewById(R.id.start_date);
		weekLbl = (TextView) getActivity().findViewById(R.id.week_show);
		hs_route = (LinearLayout) getActivity().findViewById(R.id.ll_history_route);
		rt_one = (LinearLayout) getActivity().findViewById(R.id.ll_history_one);
		rt_two = (LinearLayout) getActivity().findViewById(R.id.ll_history_two);
		rt_three = (LinearLayout) getActivity()
				.findViewById(R.id.ll_history_thr);
		rt_more = (LinearLayout) getActivity().findViewById(R.id.ll_history_more);

		hs_one = (TextView) getActivity().findViewById(R.id.tv_history_one);
		hs_one_d = (TextView) getActivity().findViewById(R.id.tv_history_one_d);
		hs_two = (TextView) getActivity().findViewById(R.id.tv_history_two);
		hs_two_d = (TextView) getActivity().findViewById(R.id.tv_history_two_d);
		hs_three = (TextView) getActivity().findViewById(R.id.tv_history_thr);
		hs_three_d = (TextView) getActivity().findViewById(R.id.tv_history_thr_d);
		datepicker = (DatePicker) getActivity().findViewById(R.id.date_picker);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// The picker starts on today's date. Its listener runs two range checks in turn and
		// updates tmpDay only when both pass, so a rejected pick leaves the last accepted date
		// pending.
		datepicker.init(year, monthOfYear, dayOfMonth,
				new DatePicker.OnDateChangedListener() {
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						if (isDateBefore(view)) {
							if (isDateAfter(view)) {

								tmpDay = Dataformate(year, monthOfYear,
										dayOfMonth);

							}
						}

					}
				});
		// Both the pending and committed dates start at offset 0, so OK without touching the
		// picker keeps today's date.
		tmpDay = Util.dateFormat(0);
		ticketDay = Util.dateFormat(0);
		weekLbl.setText(getWeek(ticketDay));
		date.setText(ticketDay);

		getActivity().findViewById(R.id.history_route).setOnClickListener(this);
		getActivity().findViewById(R.id.tomorrow).setOnClickListener(this);
		getActivity().findViewById(R.id.second_day).setOnClickListener(this);
		getActivity().findViewById(R.id.today).setOnClickListener(this);
		getActivity().findViewById(R.id.btn_date_cancel).setOnClickListener(this);
		getActivity().findViewById(R.id.query_ticket).setOnClickListener(this);
		getActivity().findViewById(R.id.normal_question).setOnClickListener(this);
		getActivity().findViewById(R.id.ticket_my).setOnClickListener(this);
		getActivity().findViewById(R.id.ll_end_loc).setOnClickListener(this);
		getActivity().findViewById(R.id.ll_start).setOnClickListener(this);
		getActivity().findViewById(R.id.ll_date).setOnClickListener(this);

		btnDate = (Button) getActivity().findViewById(R.id.btn_date_ok);
		btnDate.setOnClickListener(this);
		rt_one.setOnClickListener(this);
		rt_two.setOnClickListener(this);
		rt_three.setOnClickListener(this);
		rt_more.setOnClickListener(this);
		myPassenger.setOnClickListener(this);

	}

	/**
	 * Parses a yyyy-MM-dd string and appends the weekday character to the prefix. Calendar.SUNDAY
	 * is 1, so every DAY_OF_WEEK value hits a case. If parsing fails the calendar still holds the
	 * current time, so today's weekday is returned.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getWeek(String datetime) {
		String weekStr = "星期";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(datetime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int flg = c.get(Calendar.DAY_OF_WEEK);
		switch (flg) {
		case Calendar.SUNDAY:
			weekStr += "日";
			break;
		case Calendar.MONDAY:
			weekStr += "一";
			break;
		case Calendar.TUESDAY:
			weekStr += "二";
			break;
		case Calendar.WEDNESDAY:
			weekStr += "三";
			break;
		case Calendar.THURSDAY:
			weekStr += "四";
			break;
		case Calendar.FRIDAY:
			weekStr += "五";
			break;
		case Calendar.SATURDAY:
			weekStr += "六";

			break;
		default:
			break;
		}
		return weekStr;
	}

	/**
	 * Uses a SharedPreferences file named from startLoc, so each departure city has its own cache.
	 * When no sell-end value is cached, or Util.isDateMax(today, save_date) holds, it calls
	 * Search; otherwise it parses the cached string with paresJsonArray. Any exception, including
	 * a missing activity context, is only logged.
	 */
	protected void searchDate() {

		try {
			if (getActivity() != null) {
				sp = getActivity().getSharedPreferences(startLoc + "_日期",
						Activity.MODE_PRIVATE);
				String json_list = sp.getString("sellend_date", "");
				String fresh_date = sp.getString("save_date", "");
				if (Util.isEmpty(json_list)
						|| Util.isDateMax(Util.dateFormat(0), fresh_date)) {
					Search();
				} else {
					JSONArray array = new JSONArray(json_list);
					paresJsonArray(array);
				}

			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "searchDate()", e);
		}

	}

	/**
	 * 获得目的地
	 */
	private void Search() {
		// The task id lets onSuccess route this response to the sell-date branch.
		HttpTask task = new HttpTask(TASK_GET_LIST, this);

		JSONObject json = new JSONObject();
		try {
			json.put("action", "ridesite");
			json.put("subAction", "list");
			// JSON puts on fresh literal keys are caught silently; a failure leaves the field out
			// of the request body.
			json.put("area", startLoc);
		} catch (Exception e) {

		}

		// The request carries the endpoint, the JSON body, a verify string and the stored session
		// id, passed in that order to HttpTask.
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(getActivity(), "store_alliance",
				"SID", "");

		task.execute(new String[] {
				"http://service.example:8080/client_new/v1/ticket/linkage",
				json.toString(), kw, sid });
	}

	/**
	 * The three quick-date buttons differ only in the offset given to Util.dateFormat (0, 1, 2).
	 * Each one sets ticketDay, refreshes both labels and closes the picker panel.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.second_day:

			ticketDay = Util.dateFormat(2);
			weekLbl.setText(getWeek(ticketDay));
			date.setText(ticketDay);
			getActivity().findViewById(R.id.ll_date_choose)
					.setVisibility(View.GONE);
			isdateVisiable = false;
			break;
		// Clears any error marker left by valTicket. Opening the panel first syncs the picker to
		// ticketDay, so it shows the committed date rather than a stale pending one.
		case R.id.ll_date:
			date.setError(null);
			if (!isdateVisiable) {
				getActivity().findViewById(R.id.ll_date_choose)
						.setVisibility(View.VISIBLE);
				updateDatePicker();
				isdateVisiable = true;
			} else {
				getActivity().findViewById(R.id.ll_date_choose)
						.setVisibility(View.GONE);
				isdateVisiable = false;
			}

			break;
		case R.id.today:
			ticketDay = Util.dateFormat(0);
			weekLbl.setText(getWeek(ticketDay));
			date.setText(ticketDay);
			getActivity().findViewById(R.id.ll_date_choose)
					.setVisibility(View.GONE);
			isdateVisiable = false;
			break;
		case R.id.tomorrow:
			ticketDay = Util.dateFormat(1);
			weekLbl.setText(getWeek(ticketDay));
			date.setText(ticketDay);
			getActivity().findViewById(R.id.ll_date_choose)
					.setVisibility(View.GONE);
			isdateVisiable = false;
			break;

		case R.id.btn_date_ok:
			// tmpDay holds only picks that passed isDateBefore and isDateAfter, so OK cannot
			// commit a date outside today to today plus six days.
			ticketDay = tmpDay;
			weekLbl.setText(getWeek(ticketDay));
			date.setText(ticketDay);
			getActivity().findViewById(R.id.ll_date_choose)
					.setVisibility(View.GONE);
			isdateVisiable = false;
			break;
		// Cancel hides the panel but leaves tmpDay as is, so a later OK still commits the last
		// accepted pick.
		case R.id.btn_date_cancel:

			getActivity().findViewById(R.id.ll_date_choose).setVisibility(
					View.GONE);
			isdateVisiable = false;
			break;
		case R.id.ll_start:
			start_loc.setError(null);
			Intent locIntent = new Intent(getActivity(), TicketLocActivity.class);
			locIntent.putExtra(LOC_FLAG, "start");
			startActivityForResult(locIntent, START_LOC_CODE);
			break;
		// The destination picker needs a chosen departure city that appears in
		// TicketMainActivity.supportCity. An empty error message on start_loc shows only the error
		// marker.
		case R.id.ll_end_loc:
			end_loc.setError(null);
			Intent staIntent = new Intent(getActivity(), SelectTicketStationActivity.class);
			staIntent.putExtra(LOC_FLAG, "end");
			if (startLoc != null && !startLoc.equals("")) {
				if (TicketMainActivity.supportCity.contains(startLoc)) {
					staIntent.putExtra(START_LOC, startLoc);
					// startSta is sent under the station-code key; after the all-stations choice
					// it holds the city name.
					staIntent.putExtra(START_STA_CODE, startSta);
					startActivityForResult(staIntent, END_LOC_CODE);

				} else {
					Toast.makeText(getActivity(), "暂不支持此城市", Toast.LENGTH_LONG)
							.show();
				}

			} else {
				start_loc.setError("");
			}

			break;
		case R.id.query_ticket:
			queryStation();

			break;
		case R.id.history_route:
			// Each opening reloads history from the database, so the rows reflect routes saved
			// since the last view.
			if (!isrtVisiable) {
				hs_route.setVisibility(View.VISIBLE);
				queryHistoryRt();
				isrtVisiable = true;
			} else {
				hs_route.setVisibility(View.GONE);
				isrtVisiable = false;
			}
			break;
		// Row positions map straight to mList indexes; showHistoryRt only shows rows that have an
		// entry behind them.
		case R.id.ll_history_one:
			queryStation(0);
			break;
		case R.id.ll_history_two:
			queryStation(1);
			break;
		case R.id.ll_history_thr:
			queryStation(2);
			break;
		// Hides the history panel first so it is closed when the user comes back.
		case R.id.ll_history_more:
			Intent historyIntent = new Intent(getActivity(),
					TicketMoreHistory.class);
			hs_route.setVisibility(View.GONE);
			isrtVisiable = false;
			startActivity(historyIntent);
			break;
		case R.id.normal_question:
			Intent normalIntent = new Intent(getActivity(),
					TicketNormActivity.class);
			startActivity(normalIntent);
			break;
		case R.id.user_passenger:// 添加乘车人
			// Adding passengers needs a logged-in user; otherwise the host activity's login flow
			// starts.
			if (((BaseActivity) getActivity()).isLogon()) {
				Intent addPas = new Intent(getActivity(),
						TicketAddPassengerActivity.class);
				addPas.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				addPas.putExtra("from", "center");
				startActivity(addPas);
			} else {
				((BaseActivity) getActivity()).doLogin();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Runs on the thread that created the fragment, so history rendering posted from
	 * queryHistoryRt touches views on the UI thread. Only MSG_HISTORY has an action; other codes
	 * fall to default.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HISTORY:
				showHistoryRt();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * 得到出发城市
	 */
	private void startSearch() {
		// Sends the departure-city request under TASK_GET_START_CITY and shows a progress dialog
		// that onSuccess or onException hides.
		HttpTask task = new HttpTask(TASK_GET_START_CITY, this);

		JSONObject json = new JSONObject();
		try {
			json.put("type", "01");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(getActivity(), "store_alliance",
				"SID", "");
		task.execute(new String[] {
				"https://service.example:8080/client_new/v1/ticket/departureCity",
				json.toString(), kw, sid });

		((BaseActivity) getActivity()).showInfoProgressDialog();
	}

	/**
	 * Each resource entry is matched by prefix against startLoc, and the text after its first '-'
	 * is saved. For an entry "X-12", startLoc "X" stores "12". With several matches the last one
	 * saved stays.
	 */
	private void getStartCityCode() {
		String[] startSite = getResources().getStringArray(
				R.array.start_city_code);
		String startcitycode;
		for (String site : startSite) {
			if (site.startsWith(startLoc)) {

				startcitycode = site.substring(site.indexOf("-") + 1);

				// 存用户选择的出发城市代码.
				PreferenceUtil.saveValue(getActivity(), "store_alliance",
						"startcitycode", startcitycode);

			}
		}

	}

	/**
	 * Relies on the fixed yyyy-MM-dd layout: characters 0–4 are the year, 5–7 the month, 8 on the
	 * day. The month is reduced by one because DatePicker months start at zero, so "07" becomes 6.
	 * A malformed ticketDay is logged and the picker is left unchanged.
	 */
	private void updateDatePicker() {
		try {
			Log.e(LOG_TAG, "ticketDay = " + ticketDay);
			int year = Integer.parseInt(ticketDay.substring(0, 4));
			int month = Integer.parseInt(ticketDay.substring(5, 7)) - 1;
			int day = Integer.parseInt(ticketDay.substring(8));

			datepicker.updateDate(year, month, day);
		} catch (Exception e) {
			Log.e(LOG_TAG, "updateDatePicker()", e);
		}
	}

	/**
	 * Replays a stored route, always with the date at offset 1 from Util.dateFormat rather than
	 * ticketDay. City names fill both the place and the city or province filters.
	 */
	private void queryStation(int postion) {
		Intent queryIntent = new Intent(getActivity(), TicketQueryAcitvity.class);
		queryIntent.putExtra("FILTER_START", mList.get(postion).start_loc);
		queryIntent.putExtra("FILTER_END", mList.get(postion).end_loc);
		queryIntent.putExtra("FILTER_START_CITY", mList.get(postion).start_loc);
		queryIntent.putExtra("FILTER_END_PROVINCE", mList.get(postion).end_loc);
		queryIntent.putExtra("FILTER_START_SITE", mList.get(postion).start_sta_code);
		queryIntent.putExtra("FILTER_END_SITE", mList.get(postion).end_sta_code);
		queryIntent.putExtra("FILTER_DATE", Util.dateFormat(1));
		hs_route.setVisibility(View.GONE);
		isrtVisiable = false;
		startActivity(queryIntent);
	}

	/**
	 * go to query station
	 */
	private void queryStation() {
		// The city-code lookup runs only after validation, so it always has a non-empty startLoc.
		if (valTicket()) {
			getStartCityCode();
			Intent queryIntent = new Intent(getActivity(), TicketQueryAcitvity.class);

			queryIntent.putExtra("FILTER_START", startLoc);
			queryIntent.putExtra("FILTER_END", endLoc);
			queryIntent.putExtra("FILTER_START_CITY", startLoc);
			queryIntent.putExtra("FILTER_END_PROVINCE", endLoc);
			queryIntent.putExtra("FILTER_START_SITE", start_sta_code);
			queryIntent.putExtra("FILTER_END_SITE", end_sta_code);
			queryIntent.putExtra("FILTER_DATE", ticketDay);
			// Passing the computed sell end lets the query screen keep the same date limit.
			queryIntent.putExtra("FILTER_SELLEND_DATE", sellend_date);
			startActivity(queryIntent);

		}
	}

	/**
	 * 校验购票信息
	 */
	private boolean valTicket() {
		// Checks run in order and stop at the first failure. The two date checks do not just
		// reject: they move ticketDay to the nearest bound and refresh the labels, so a second tap
		// on query goes through with the clamped date.
		if (Util.isEmpty(startLoc)) {
			((BaseActivity) getActivity()).showToast("请选择出发地");
			return false;
		} else if (Util.isEmpty(endLoc)) {
			((BaseActivity) getActivity()).showToast("请选择目的地");
			return false;
		} else if (Util.isEmpty(ticketDay)) {
			((BaseActivity) getActivity()).showToast("请选择日期");
			return false;
		} else if (!Util.isDateMax(ticketDay, sellbegin_date)) {
			date.setText(sellbegin_date);
			ticketDay = sellbegin_date;
			weekLbl.setText(getWeek(ticketDay));
			return false;
		} else if (!Util.isDateMax(sellend_date, ticketDay)) {
			date.setText(sellend_date);
			date.setError("");
			ticketDay = sellend_date;
			weekLbl.setText(getWeek(ticketDay));
			return false;
		}
		return true;
	}

	/**
	 * 历史线路
	 */
	private void showHistoryRt() {
		rt_one.setVisibility(View.GONE);
		rt_two.setVisibility(View.GONE);
		rt_three.setVisibility(View.GONE);
		rt_more.setVisibility(View.GONE);
		int size = mList.size();
		if (size == 0) {
			getActivity().findViewById(R.id.notice_no_record)
					.setVisibility(View.VISIBLE);
		} else {
			getActivity().findViewById(R.id.notice_no_record)
					.setVisibility(View.GONE);
			int times = 1;
			if (size > 3) {
				rt_more.setVisibility(View.VISIBLE);
				rt_one.setVisibility(View.VISIBLE);
				rt_two.setVisibility(View.VISIBLE);
				times = 2;
			} else {
				if (size > 2) {
					rt_one.setVisibility(View.VISIBLE);
					rt_two.setVisibility(View.VISIBLE);
					rt_three.setVisibility(View.VISIBLE);
					times = 3;
				} else if (size > 1) {
					rt_one.setVisibility(View.VISIBLE);
					rt_two.setVisibility(View.VISIBLE);
					times = 2;
				} else {
					rt_one.setVisibility(View.VISIBLE);
				}
			}
			initText(times);
		}
	}

	/**
	 * 初始化历史路线的text值
	 * 
	 * @param times
	 */
	private void initText(int times) {
		String text = mList.get(0).start_loc + "-" + mList.get(0).end_loc;
		hs_one.setText(text);
		text = "( " + mList.get(0).start_sta + "——" + mList.get(0).end_sta
				+ " )";
		hs_one_d.setText(text);
		if (1 != times) {
			text = mList.get(1).start_loc + "-" + mList.get(1).end_loc;
			hs_two.setText(text);
			text = "( " + mList.get(1).start_sta + "——" + mList.get(1).end_sta
					+ " )";
			hs_two_d.setText(text);

			if (2 != times) {
				text = mList.get(2).start_loc + "-" + mList.get(2).end_loc;
				hs_three.setText(text);
				text = "( " + mList.get(2).start_sta + "——"
						+ mList.get(2).end_sta + " )";
				hs_three_d.setText(text);
			}
		}
	}

	/**
	 * 查询历史路线
	 */
	private void queryHistoryRt() {
		// The adapter is opened once and kept open until onDestroy, so repeated history toggles
		// reuse one connection.
		if (dbAdapter == null) {
			dbAdapter = new DBAdapter(getActivity());
			dbAdapter.open();
		}
		if (null != dbAdapter) {
			Cursor cur = dbAdapter.queryAllTicketInfo();
			// The list is cleared even when the query returns nothing, so stale rows are not shown
			// again.
			mList.clear();
			if (null != cur && cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					// Column indexes are looked up once before the loop, not for every row.
					int id_index = cur.getColumnIndex("TICKET_ID");
					int start_loc_index = cur
							.getColumnIndex("START_LOC");
					int st_sta_index = cur
							.getColumnIndex("START_STA");
					int st_sta_cod_index = cur
							.getColumnIndex("START_STA_CODE");
					int end_loc_index = cur
							.getColumnIndex("END_LOC");
					int end_sta_code_index = cur
							.getColumnIndex("END_STA_CODE");
					int end_sta_index = cur
							.getColumnIndex("END_STA");
					do {
						HistoryTicket item = new HistoryTicket();
						item.id = cur.getString(id_index);
						item.start_loc = cur.getString(start_loc_index);
						item.start_sta = cur.getString(st_sta_index);
						item.start_sta_code = cur.getString(st_sta_cod_index);
						item.end_loc = cur.getString(end_loc_index);
						item.end_sta = cur.getString(end_sta_index);
						item.end_sta_code = cur.getString(end_sta_code_index);
						mList.add(item);
					} while (cur.moveToNext());
				}
			}
			// The cursor is closed here whether or not it had rows; the rendering below uses only
			// mList.
			if (cur != null) {
				cur.close();
			}
			// Rendering goes through the handler instead of calling showHistoryRt directly.
			mHandler.sendEmptyMessage(MSG_HISTORY);
		}
	}

	public void onDestroy() {
		// Nulling the field makes queryHistoryRt open a fresh adapter if the fragment is used
		// again.
		if (dbAdapter != null) {
			dbAdapter.close();
			dbAdapter = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds the same zero-padded yyyy-MM-dd string as Dataformate: month index 0 and day 5 give
	 * "01" and "05".
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		String month;
		String day;
		if ((monthOfYear + 1) < 10) {
			month = "0" + (monthOfYear + 1);
		} else {
			month = String.valueOf(monthOfYear + 1);
		}
		if (dayOfMonth < 10) {
			day = "0" + dayOfMonth;
		} else {
			day = String.valueOf(dayOfMonth);
		}
		tmpDay = year + "-" + month + "-" + day;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 100 is the success code the picker activities return; any other result goes to the
		// superclass.
		if (resultCode == 100 && data != null) {
			switch (requestCode) {
			case START_LOC_CODE:
				startLoc = data.getExtras().getString(START_LOC);
				startSta = data.getExtras().getString(START_STA_NAME);
				// The station name is stored as the station code too, so the query filters use
				// names.
				start_sta_code = startSta;
				// For the all-stations choice, the sell start goes back to offset 0 and the city
				// name is shown and kept as startSta in place of a station.
				if (startSta.equals("所有车站")) {
					sellbegin_date = Util.dateFormat(0);
					start_loc.setText(startLoc);
					startSta = startLoc;
				} else {
					start_loc.setText(startSta);
				}
				break;
			case END_LOC_CODE:
				endLoc = data.getExtras().getString(END_LOC);
				endSta = data.getExtras().getString(END_STA_NAME);
				end_sta_code = endSta;
				if (endSta.equals("所有车站")) {
					end_loc.setText(endLoc);

				} else {
					end_loc.setText(endSta);
				}
				break;
			default:
				break;
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	/**
	 * Returns early once the activity is gone, so no dialog or preference work runs on a detached
	 * fragment.
	 */
	@Override
	public void onSuccess(int id, JSONObject json) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		((BaseActivity) getActivity()).hideInfoProgressDialog();
		try {
			if (id == TASK_GET_LIST) {
				// On success the sell window is rebuilt and cached. save_date is the offset-1
				// value, which searchDate later compares against offset 0 to decide whether to
				// fetch again. The write goes through sp, so it depends on searchDate having
				// opened this city's file before Search.
				if (json.getString("code").equals("success")) {
					JSONArray array = json.getJSONArray("objlist");
					paresJsonArray(array);
					// 缓存最大售票日期
					editor = sp.edit();
					editor.putString("sellend_date", sellend_date);
					editor.putString("save_date", Util.dateFormat(1));
					editor.commit();

				}
			} else if (id == TASK_GET_START_CITY) {
				if (json.getString("code").equals("success")) {
					array = json.getJSONArray("objlist");
					// Reassigns the shared sp to the departure-city file; the next searchDate call
					// reopens the city's date file.
					sp = getActivity().getSharedPreferences("出发_城市",
							Activity.MODE_PRIVATE);
					editor = sp.edit();
					editor.putString("start_city_list", array.toString());
					editor.putString("save_date", Util.dateFormat(1));
					editor.commit();
				} else {
					// Uses the server's desc text when present, or a fixed fallback message.
					String msg = json.optString("desc");
					if (Util.isEmpty(msg)) {
						msg = "地市车站加载失败，请稍后再试";
					}
					((BaseActivity) getActivity()).showToast(msg);
				}
			}

		} catch (Exception e) {
			Log.e(LOG_TAG, "onSuccess()", e);
		}
	}

	/**
	 * Resets sellbegin_date and the station code on every call. An empty array gives an end at
	 * offset 7. Otherwise the first item's selldate_end seeds sellend_date and each later item can
	 * replace it through getMaxSellDate. A missing selldate_end throws, stops the loop and is only
	 * logged, so the end found so far stays.
	 */
	private void paresJsonArray(JSONArray array) {
		try {
			int len = array.length();
			sellbegin_date = Util.dateFormat(0);
			start_sta_code = "所有车站";
			if (len == 0) {
				sellend_date = Util.dateFormat(7);
			} else {
				for (int i = 0; i < len; i++) {
					String sellendtmp = array.getJSONObject(i).getString(
							"selldate_end");
					if (sellendtmp != null) {
						if (i == 0) {
							sellend_date = sellendtmp;
						} else {
							getMaxSellDate(sellendtmp);

						}

					}
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "paresJsonArray()", e);
		}

	}

	/**
	 * Replaces sellend_date when Util.isDateMax(current, candidate) is false, keeping the later of
	 * the two as that method judges it.
	 */
	private void getMaxSellDate(String sellendtmp) {
		boolean flag = Util.isDateMax(sellend_date, sellendtmp);
		if (!flag) {
			sellend_date = sellendtmp;
		}
	}

	@Override
	public void onException(int id) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		((BaseActivity) getActivity()).hideInfoProgressDialog();

	}

	private boolean isrtVisiable = false;
	private boolean isdateVisiable = false;

	/**
	 * Moves the picked day forward one day, to 00:00:00, and requires that to be after now. At
	 * 15:00, picking today gives tomorrow at midnight and passes; picking yesterday gives today at
	 * midnight, which is already past, so it fails with a toast.
	 */
	private boolean isDateAfter(DatePicker tempView) {

		boolean result = false;
		Calendar mCalendar = Calendar.getInstance();
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.set(tempView.getYear(), tempView.getMonth(),
				tempView.getDayOfMonth() + 1, 0, 0, 0);

		if (tempCalendar.after(mCalendar)) {
			result = true;
		} else {
			Util.showToast(getActivity(), "不能选比今天早的日期");
		}

		return result;
	}

	/**
	 * Both calendars keep the current time of day, so only the day counts. The limit is today plus
	 * seven days, and Calendar's leniency carries the addition into the next month. Today plus six
	 * passes; today plus seven is not before the limit and is rejected with a toast.
	 */
	private boolean isDateBefore(final DatePicker tempView) {
		boolean result = true;
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.set(mCalendar.get(Calendar.YEAR),
				mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH) + 7);// 时间设置为当前时间一星期后

		Calendar tempCalendar = Calendar.getInstance();

		tempCalendar.set(tempView.getYear(), tempView.getMonth(),
				tempView.getDayOfMonth());
		if (!tempCalendar.before(mCalendar)) {
			Util.showToast(getActivity(), "最多可查询今日后7日车次");
			result = false;
		}

		return result;
	}

	/**
	 * Zero-pads month and day so the result sorts and compares as yyyy-MM-dd; monthOfYear is
	 * zero-based, hence the +1.
	 */
	private String Dataformate(int year, int monthOfYear, int dayOfMonth) {
		String month;
		String day;
		if ((monthOfYear + 1) < 10) {
			month = "0" + (monthOfYear + 1);
		} else {
			month = String.valueOf(monthOfYear + 1);
		}
		if (dayOfMonth < 10) {
			day = "0" + dayOfMonth;
		} else {
			day = String.valueOf(dayOfMonth);
		}
		String date = year + "-" + month + "-" + day;
		return date;
	}

}
