/*
 * Shows bus schedules for one route and day, taking the cities, stations and date from the
 * launching intent. doSearch posts a JSON query through HttpTask. onSuccess or onException, told
 * apart by task id, then fills the ticket adapter or marks it with an error. Station and date
 * drop-down filters are built by initPopupWindow once both station lists are parsed, and a pick
 * from them changes startSite, endSite or date before searching again. Arrow buttons move choseDay
 * one day at a time, swap two overlapping date views with slide animations and re-query through
 * requestNew, while the sort headers reorder the loaded tickets by start time or price.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.FilterItemAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.TicketQueryAdapter;
import cn.com.altara.client12580.model.FilterItem;
import cn.com.altara.client12580.model.Ticket;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TicketPriceAscComparator;
import cn.com.altara.client12580.utils.TicketPriceDescComparator;
import cn.com.altara.client12580.utils.TicketStartTimeAscComparator;
import cn.com.altara.client12580.utils.TicketStartTimeDescComparator;
import cn.com.altara.client12580.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常量定义->页面初始化->btn点击事件->各种点击事件的对应操作
 */
public class TicketQueryAcitvity extends BaseActivity implements OnItemClickListener, HttpTaskListener, RetryCallback, OnRefreshListener, OnClickListener, AnimationListener {
	private static final String LOG_TAG = "TicketQueryAcitvity";
	/**
	 * Task ids are passed to HttpTask and handed back to onSuccess, so one callback can tell the
	 * schedule query apart from the two station-list requests.
	 */
	private static final int TASK_GET_LIST = 0;
	private static final int TASK_GET_START_STATION = 1;
	private static final int TASK_GET_END_STATION = 2;
	/**
	 * start and end label the title bar, are forwarded to the detail screen, fill ticket.startCity
	 * and serve as the province of the end-station request; the schedule query body itself uses
	 * startCity, startSite, endSite and date.
	 */
	private String start;
	private String end;

	private String startCity;
	/**
	 * fillDate compares this value verbatim against Util.dateFormat strings, so it only cuts the
	 * date list short when it shares their exact format.
	 */
	private String sellend_date; // 可售票的最后日期

	private PopupWindow startFilter; // 起点列表筛选
	private PopupWindow endFilter; // 终点列表筛选
	private PopupWindow timeFilter; // 时间列表筛选
	private ListView startList; // 起点列表
	private ListView endList; // 终点列表
	private ListView timeList; // 时间列表
	private String startSite; // 起始车站点
	private String endCode;
	private String startCode;
	private String endProvince;
	private String endSite; // 目的车站点
	private String date; // 出发日期
	private TextView mStarted;
	private TextView mEnd;
	private TextView mTime;

	/**
	 * Each array holds a leading 所有车站 entry followed by name-code strings; initPopupWindow runs
	 * only once both hold more than that entry.
	 */
	private String[] startStation; // 起始站数据
	private String[] endStation; // 终点站点数据
	/**
	 * Makes the very first price-sort tap sort ascending; the icon starts unselected, which would
	 * otherwise send that first tap to the descending branch.
	 */
	private boolean firstClick = true;

	private List<FilterItem> startItem;
	private List<FilterItem> endItem;
	private List<FilterItem> timeItem;
	private FilterItemAdapter startAdapter;
	private FilterItemAdapter endAdapter;
	private FilterItemAdapter timeAdapter;

	private TicketQueryAdapter adapter;
	private ListView ticketList;

	private TicketPriceAscComparator priceAscComparator;
	private TicketPriceDescComparator priceDescComparator;
	private TicketStartTimeAscComparator startTimeAscComparator;
	private TicketStartTimeDescComparator startTimeDescComparator;

	/**
	 * After a non-empty load both refer to the adapter's own list, so sorting either one reorders
	 * the rows on screen in place.
	 */
	private List<Ticket> priceList;
	private List<Ticket> startTimeList;

	/**
	 * onCreate: Reads the route, stations and dates from the intent, then builds the views before
	 * searching, because doSearch touches the refresh layout and adapter that initView creates.
	 * The titles fall back to placeholder text when no names were passed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storealliance_ticket_list);

		start = getIntent().getStringExtra("FILTER_START");
		end = getIntent().getStringExtra("FILTER_END");

		startCity = getIntent().getStringExtra("FILTER_START_CITY");
		startSite = getIntent().getStringExtra("FILTER_START_SITE");
		endProvince = getIntent().getStringExtra("FILTER_END_PROVINCE");
		endSite = getIntent().getStringExtra("FILTER_END_SITE");
		date = getIntent().getStringExtra("FILTER_DATE");
		sellend_date = getIntent().getStringExtra("FILTER_SELLEND_DATE");

		initView(); // 页面初始化
		doSearch(); // 执行搜索
		((TextView) findViewById(R.id.ticket_start)).setText(start == null ? "出发地" : start);
		((TextView) findViewById(R.id.ticket_end)).setText(end == null ? "目的地" : end);
	}

	private void initView() {
		srlTicketList = (SwipeRefreshLayout) findViewById(R.id.srlTicketList);
		srlTicketList.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
		srlTicketList.setOnRefreshListener(this);

		llBeforeDay = (LinearLayout) findViewById(R.id.llBeforeDay);
		rlMiddleDay = (RelativeLayout) findViewById(R.id.llMiddleDay);
		llAfterDay = (LinearLayout) findViewById(R.id.llAfterDay);
		llBeforeDay.setOnClickListener(this);
		rlMiddleDay.setOnClickListener(this);
		llAfterDay.setOnClickListener(this);
		tvBefore = (TextView) findViewById(R.id.tvBefore);
		tvAfter = (TextView) findViewById(R.id.tvAfter);
		imgTicketTime = (ImageView) findViewById(R.id.imgTicketTime);
		imgTicketPrice = (ImageView) findViewById(R.id.imgTicketPrice);
		llTicketTime = (LinearLayout) findViewById(R.id.llTicketTime);
		llTicketPrice = (LinearLayout) findViewById(R.id.llTicketPrice);
		llTicketTime.setOnClickListener(this);
		llTicketPrice.setOnClickListener(this);
		llOldDate = (LinearLayout) findViewById(R.id.llOldDate);
		tvOldMonth = (TextView) findViewById(R.id.tvOldMonth);
		tvOldDay = (TextView) findViewById(R.id.tvOldDay);
		tvOldTip = (TextView) findViewById(R.id.tvOldTip);
		// Each date layout carries its month, day and tip views as tags keyed by id, so setllDate
		// can fill whichever of the two layouts is current without knowing which one it is.
		llOldDate.setTag(R.id.month, tvOldMonth);
		llOldDate.setTag(R.id.day, tvOldDay);
		llOldDate.setTag(R.id.tip, tvOldTip);
		llNewDate = (LinearLayout) findViewById(R.id.llNewDate);
		tvNewMonth = (TextView) findViewById(R.id.tvNewMonth);
		tvNewDay = (TextView) findViewById(R.id.tvNewDay);
		tvNewTip = (TextView) findViewById(R.id.tvNewTip);
		llNewDate.setTag(R.id.month, tvNewMonth);
		llNewDate.setTag(R.id.day, tvNewDay);
		llNewDate.setTag(R.id.tip, tvNewTip);
		mStarted = (TextView) findViewById(R.id.btn_start);
		mEnd = (TextView) findViewById(R.id.btn_end);
		mTime = (TextView) findViewById(R.id.btn_time);
		mStarted.setOnClickListener(this);
		mEnd.setOnClickListener(this);
		mTime.setOnClickListener(this);

		ticketList = (ListView) findViewById(R.id.ticket_list);
		// The adapter receives this activity as its retry callback, which is how onRetry is
		// reached from the error row.
		adapter = new TicketQueryAdapter(this, ticketList, R.layout.storealliance_ticket_list_item, this);
		ticketList.setAdapter(adapter);
		ticketList.setOnItemClickListener(this);

		(findViewById(R.id.btn_return)).setOnClickListener(this);

		// initDate has to run after the arrow and date views above are found, because setDateTitle
		// writes into them and sets the arrows' clickable state.
		initDate();

		priceList = new ArrayList<Ticket>();
		startTimeList = new ArrayList<Ticket>();
		priceAscComparator = new TicketPriceAscComparator();
		priceDescComparator = new TicketPriceDescComparator();
		startTimeAscComparator = new TicketStartTimeAscComparator();
		startTimeDescComparator = new TicketStartTimeDescComparator();
	}

	/**
	 * initDate: Parses the yyyy-MM-dd date extra into choseDay and draws the first date title. A
	 * parse failure is only printed, which leaves choseDay unset.
	 */
	private void initDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			choseDay = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		setDateTitle();
	}

	/**
	 * initPopupWindow: Builds three drop-down popups from the same pop_filter layout: start
	 * station, end station and date, each using only the second list of its layout. The popups are
	 * created only here, so the title buttons do nothing until station data has arrived.
	 */
	private void initPopupWindow() {
		mStarted = (TextView) findViewById(R.id.btn_start);
		mEnd = (TextView) findViewById(R.id.btn_end);
		mTime = (TextView) findViewById(R.id.btn_time);
		mStarted.setOnClickListener(this);
		mEnd.setOnClickListener(this);
		mTime.setOnClickListener(this);
		// 加载中间筛选容器
		LayoutInflater inflater = getLayoutInflater();

		View filter = inflater.inflate(R.layout.pop_filter, null);
		filter.findViewById(R.id.list1).setVisibility(View.GONE);
		// A tap on the popup's background reaches onClick's pop_filter case, which closes any open
		// popup.
		filter.findViewById(R.id.pop_filter).setOnClickListener(this);
		startList = (ListView) filter.findViewById(R.id.list2);
		startItem = new ArrayList<FilterItem>();
		// Passing -1 makes fillItem select the entry equal to the current startSite instead of a
		// fixed index.
		fillItem(startItem, startSite, -1, startStation, new int[] { R.color.filter_sec_bg, R.color.filter_sec_text, R.color.filter_sec_bg_selected, R.color.filter_sec_text_selected });
		startAdapter = new FilterItemAdapter(startItem, this);
		startList.setAdapter(startAdapter);
		startList.setOnItemClickListener(this);
		startFilter = new PopupWindow(filter, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// The background drawable, together with outside-touchable, lets a touch outside the popup
		// dismiss it.
		startFilter.setBackgroundDrawable(new BitmapDrawable());
		startFilter.setOutsideTouchable(true);

		filter = inflater.inflate(R.layout.pop_filter, null);
		filter.findViewById(R.id.list1).setVisibility(View.GONE);
		filter.findViewById(R.id.pop_filter).setOnClickListener(this);
		endList = (ListView) filter.findViewById(R.id.list2);
		endItem = new ArrayList<FilterItem>();
		fillItem(endItem, endSite, -1, endStation, new int[] { R.color.filter_sec_bg, R.color.filter_sec_text, R.color.filter_sec_bg_selected, R.color.filter_sec_text_selected });
		endAdapter = new FilterItemAdapter(endItem, this);
		endList.setAdapter(endAdapter);
		endList.setOnItemClickListener(this);
		endFilter = new PopupWindow(filter, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		endFilter.setBackgroundDrawable(new BitmapDrawable());
		endFilter.setOutsideTouchable(true);

		filter = inflater.inflate(R.layout.pop_filter, null);
		filter.findViewById(R.id.pop_filter).setOnClickListener(this);
		filter.findViewById(R.id.list1).setVisibility(View.GONE);
		timeList = (ListView) filter.findViewById(R.id.list2);
		// The date list wraps its content instead of filling the popup's height.
		timeList.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		timeItem = new ArrayList<FilterItem>();
		// Date entries come from fillDate and preselect the current date; this colour set uses the
		// main background for both the normal and the selected state.
		fillItem(timeItem, date, -1, fillDate(), new int[] { R.color.filter_main_bg, R.color.filter_sec_text, R.color.filter_main_bg, R.color.filter_sec_text_selected });
		timeAdapter = new FilterItemAdapter(timeItem, this);
		timeList.setAdapter(timeAdapter);
		timeList.setOnItemClickListener(this);
		timeFilter = new PopupWindow(filter, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		timeFilter.setBackgroundDrawable(new BitmapDrawable());
		timeFilter.setOutsideTouchable(true);

		// Each dismiss listener hides the marker under its title and restores the selected title
		// colour, undoing what onClick set when the popup opened.
		startFilter.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				findViewById(R.id.down_space).setVisibility(View.INVISIBLE);
				((TextView) findViewById(R.id.btn_start)).setTextColor(getResources().getColor(R.color.filter_title_selected));
			}
		});
		endFilter.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				findViewById(R.id.down_cate).setVisibility(View.INVISIBLE);
				((TextView) findViewById(R.id.btn_end)).setTextColor(getResources().getColor(R.color.filter_title_selected));
			}
		});
		timeFilter.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				findViewById(R.id.down_sort).setVisibility(View.INVISIBLE);
				((TextView) findViewById(R.id.btn_time)).setTextColor(getResources().getColor(R.color.filter_title_selected));
			}
		});
	}

	/**
	 * fillItem: Rebuilds item from array and marks entries selected: by index when location is not
	 * -1, otherwise every entry equal to now. An item's filter is the text before the first
	 * hyphen, so "North-07" filters as "North", but strings starting with "20" are kept whole so
	 * date entries keep their hyphens.
	 */
	private void fillItem(List<FilterItem> item, String now, int location, String[] array, int[] colors) {
		item.clear();
		boolean isSelected = false;

		for (int i = 0; i < array.length; i++) {
			isSelected = false;
			if (i == location) {
				isSelected = true;
			}
			// With location -1 the equality test replaces the index match, so now must be non-null
			// on this path.
			if (location == -1) {
				isSelected = now.equals(array[i]);
			}

			FilterItem filterItem = new FilterItem(false, isSelected, 0, array[i], colors, true);
			if (array[i].contains("-") && !array[i].startsWith("20")) {
				filterItem.filter = array[i].substring(0, array[i].indexOf("-"));
			} else {
				filterItem.filter = array[i];
			}
			item.add(filterItem);
		}
	}

	/**
	 * onClick: Dispatches every clickable view on the screen; ids not handled here go on to
	 * BaseActivity's onClick.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// A background tap inside a popup, or a tap on the range selector, closes whichever popups
		// are open.
		case R.id.pop_filter:
		case R.id.range_selecter:
			if (startFilter.isShowing()) {
				startFilter.dismiss();
			}
			if (endFilter.isShowing()) {
				endFilter.dismiss();
			}
			if (timeFilter.isShowing()) {
				timeFilter.dismiss();
			}
			break;
		case R.id.btn_start:
			// The null check leaves the title inert until station lists are loaded. Opening a
			// popup shows its marker and switches the title to the unselected colour until the
			// dismiss listener restores it.
			if (startFilter != null) {
				if (startFilter.isShowing()) {
					startFilter.dismiss();
				} else {
					startFilter.showAsDropDown(findViewById(R.id.shop_filter));
					findViewById(R.id.down_space).setVisibility(View.VISIBLE);
					((TextView) v).setTextColor(getResources().getColor(R.color.filter_title_unselect));
				}
			}
			break;
		case R.id.btn_end:
			if (endFilter != null) {
				if (endFilter.isShowing()) {
					endFilter.dismiss();
				} else {
					endFilter.showAsDropDown(findViewById(R.id.shop_filter));
					findViewById(R.id.down_cate).setVisibility(View.VISIBLE);
					((TextView) v).setTextColor(getResources().getColor(R.color.filter_title_unselect));
				}
			}
			break;
		case R.id.btn_time:
			if (timeFilter != null) {
				if (timeFilter.isShowing()) {
					timeFilter.dismiss();
				} else {
					timeFilter.showAsDropDown(findViewById(R.id.shop_filter));
					findViewById(R.id.down_sort).setVisibility(View.VISIBLE);
					((TextView) v).setTextColor(getResources().getColor(R.color.filter_title_unselect));
				}
			}
			break;
		// 日期切换按钮
		case R.id.llBeforeDay:
			addDate(-1);
			if (tag) {
				tag = false;
			}
			setTag();
			setDateTitle();
			doAnimotion();
			requestNew();
			break;
		case R.id.llAfterDay:
			addDate(1);
			if (!tag) {
				tag = true;
			}
			setTag();
			setDateTitle();
			doAnimotion();
			requestNew();
			break;
		// 按时间、价格排序按钮
		case R.id.llTicketTime:
			imgTicketPrice.setImageResource(R.drawable.ticket_none);
			imgTicketTime.setImageResource(R.drawable.ticketsort);
			setImgTicketTime();
			break;
		case R.id.llTicketPrice:
			imgTicketPrice.setImageResource(R.drawable.ticketsort);
			imgTicketTime.setImageResource(R.drawable.ticket_none);
			setImgTicketPrice();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * setImgTicketTime: The icon's selected state holds the sort direction. An unselected icon
	 * sorts by start time descending and becomes selected; a selected one sorts ascending and
	 * clears. The first tap therefore gives descending order.
	 */
	private void setImgTicketTime() {
		if (imgTicketTime.isSelected()) {
			imgTicketTime.setSelected(false);
			Collections.sort(startTimeList, startTimeAscComparator);
			adapter.list = startTimeList;
			adapter.notifyDataSetChanged();
		} else {
			imgTicketTime.setSelected(true);
			Collections.sort(startTimeList, startTimeDescComparator);
			adapter.list = startTimeList;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * setImgTicketPrice: Alternates like the time sort, but firstClick forces the first tap to
	 * ascending. Successive taps give ascending, then descending, then ascending again.
	 */
	private void setImgTicketPrice() {
		if (firstClick) {
			imgTicketPrice.setSelected(false);
			Collections.sort(priceList, priceAscComparator);
			adapter.list = priceList;
			adapter.notifyDataSetChanged();
			firstClick = false;
		} else {
			if (imgTicketPrice.isSelected()) {
				imgTicketPrice.setSelected(false);
				Collections.sort(priceList, priceAscComparator);
				adapter.list = priceList;
				adapter.notifyDataSetChanged();
			} else {
				imgTicketPrice.setSelected(true);
				Collections.sort(priceList, priceDescComparator);
				adapter.list = priceList;
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * listview选中某个item
	 * 
	 * @param list
	 * @param position
	 */
	private void selectOne(List<FilterItem> list, int position) {
		// selectOne: Leaves exactly one item selected; position must be a valid index into list.
		for (FilterItem item : list) {
			item.isSelected = false;
		}
		list.get(position).isSelected = true;
	}

	/**
	 * doSearch: Validates same-city trips, builds the schedule query from startCity, startSite,
	 * endSite and date, and posts it with the verify string and session id. The result is handled
	 * asynchronously under TASK_GET_LIST.
	 */
	private void doSearch() {
		String allSite = "所有车站";
		// For a same-city trip, meaning the names match or one is a prefix of the other, both a
		// concrete start station and a concrete end station are required. Otherwise the search
		// stops with a toast and clears the refresh spinner.
		if (startCity != null && endProvince != null
				&& (startCity.equals(endProvince) || startCity.startsWith(endProvince) || endProvince.startsWith(startCity))) {
			if (startSite == null || endSite == null || allSite.equals(startSite) || allSite.equals(endSite)) {
				Toast.makeText(TicketQueryAcitvity.this, "同城请选择具体车站！", Toast.LENGTH_LONG).show();
				srlTicketList.setRefreshing(false);
				return;
			}
		}

		// A JSON building error is only logged, and the request is still sent with whatever fields
		// were added before it.
		HttpTask task = new HttpTask(TASK_GET_LIST, this);
		JSONObject json = new JSONObject();
		try {
			json.put("area", startCity);
			json.put("areaCode", "05133");
			json.put("ridesite_code", startSite);
			json.put("reachsite_code", endSite);
			json.put("ridedate", date);
			json.put("province", "苏州");
			json.put("reachCode", "05122");
			json.put("currentPage", "2");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		// The progress dialog shown here is hidden again by onSuccess or onException.
		showInfoProgressDialog();
		String kw = Util.getVerifyString();
		// The session id is read from the store_alliance preferences and is empty when none is
		// saved.
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		task.execute("http://tickets.example:8080/client_new/v1/ticket/schedules", json.toString(), kw, sid);
	}

	/**
	 * requestNew: Brings the date string in line with choseDay after the arrows have moved it, so
	 * doSearch queries the day now shown.
	 */
	private void requestNew() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		date = formatter.format(choseDay);
		doSearch();
	}

	/**
	 * onSuccess: Dispatches on task id. Schedule replies refill the ticket list; station replies
	 * are cached in preferences and parsed into the filter arrays.
	 */
	@Override
	public void onSuccess(int id, JSONObject result) {
		if (id == TASK_GET_LIST) {
			// The old rows are cleared before parsing, so a rejected or broken reply leaves an
			// empty list rather than stale tickets.
			adapter.list.clear();
			try {
				adapter.noMore = true;
				// Rows are parsed only when the flag field matches this expected value; any other
				// flag shows an error toast.
				if ("00-00".equals(result.get("flag"))) {
					JSONArray array = result.getJSONArray("objlist");
					int len = array.length();
					for (int i = 0; i < len; i++) {
						adapter.list.add(getFromJson(array.getJSONObject(i)));
						// These assignments sit inside the loop, so the sort lists point at the
						// adapter's list only when at least one ticket arrived.
						priceList = adapter.list;
						startTimeList = adapter.list;
					}
					// An empty result switches the adapter to its empty state with the no-tickets
					// message.
					if (len == 0) {
						adapter.empty = true;
						adapter.setEmptyString(R.string.ticket_empty);
					}
				} else {
					showToast("哎呦出错了，等会再试！");
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
				hideInfoProgressDialog();
			}
			adapter.notifyDataSetChanged();
			srlTicketList.setRefreshing(false);
			hideInfoProgressDialog();
		} else if (id == TASK_GET_START_STATION) {
			JSONArray array;
			try {
				if (result.getString("code").equals("success")) {
					array = result.getJSONArray("objlist");

					SharedPreferences sp = getSharedPreferences(startCity + "_出发", MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("station_list", array.toString());
					editor.putString("save_date", Util.dateFormat(1));
					editor.commit();
					paresStaJsonArray(array, 0);
				} else {
					Toast.makeText(TicketQueryAcitvity.this, "站点读取失败", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		} else if (id == TASK_GET_END_STATION) {
			JSONArray array;
			try {
				if (result.getString("code").equals("success")) {
					array = result.getJSONArray("objlist");

					SharedPreferences sp = getSharedPreferences(startCity + "_" + endProvince + "_到达站点", MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("station_list", array.toString());
					editor.putString("save_date", Util.dateFormat(1));
					editor.commit();

					paresStaJsonArray(array, 1);
				} else {
					Toast.makeText(TicketQueryAcitvity.this, "站点读取失败", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		}
	}

	/**
	 * onException: Any failed task, station-list requests included, switches the adapter to its
	 * network-error view; onRetry clears that flag again.
	 */
	@Override
	public void onException(int id) {
		adapter.networkError = true;
		adapter.message = "亲，您的手机网络不太顺畅哦！";
		adapter.notifyDataSetChanged();
		hideInfoProgressDialog();
		srlTicketList.setRefreshing(false);
	}

	/**
	 * onItemClick: Dispatches on which list was tapped. A ticket row opens the detail screen with
	 * the route names and the chosen Ticket. A filter row that matches the current value only
	 * closes its popup; a new value updates the selection, the title and the search field, then
	 * searches again.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.equals(ticketList)) {
			try {
				Intent intent = new Intent(this, NanTongTicketDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("start", start);
				intent.putExtra("end", end);
				// position indexes adapter.list directly, which matches the rows as drawn after
				// any sort.
				intent.putExtra("ticket", adapter.list.get(position));
				startActivity(intent);
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		} else if (parent.equals(startList)) {
			String filter = startItem.get(position).filter;
			if (filter.equals(startSite)) {
				startFilter.dismiss();
				return;
			}
			// The stored site is the text before the hyphen that fillItem kept, and doSearch sends
			// it as ridesite_code.
			startSite = filter;
			startCode = startItem.get(position).getFilterId();
			selectOne(startAdapter.items, position);
			startAdapter.notifyDataSetChanged();
			startFilter.dismiss();
			((TextView) findViewById(R.id.btn_start)).setText(filter);
			doSearch();
		} else if (parent.equals(endList)) {
			String filter = endItem.get(position).filter;
			if (filter.equals(endSite)) {
				endFilter.dismiss();
				return;
			}
			endSite = filter;
			endCode = endItem.get(position).getFilterId();
			selectOne(endAdapter.items, position);
			endAdapter.notifyDataSetChanged();
			((TextView) findViewById(R.id.btn_end)).setText(filter);
			doSearch();
			endFilter.dismiss();
		} else if (parent.equals(timeList)) {
			String filter = timeItem.get(position).filter;
			if (filter.equals(date)) {
				timeFilter.dismiss();
				return;
			}

			date = filter;
			selectOne(timeAdapter.items, position);
			timeAdapter.notifyDataSetChanged();
			((TextView) findViewById(R.id.btn_time)).setText(filter.substring(filter.indexOf('-') + 1));
			doSearch();
			timeFilter.dismiss();
		}
	}

	/**
	 * getFromJson: Maps one schedule object onto a Ticket, taking the route names from this
	 * activity's fields rather than from the reply. Absent plain fields fall back to the opt
	 * defaults. An absent price array or attribute array throws, and the catch returns the ticket
	 * with only the fields set so far.
	 */
	private Ticket getFromJson(JSONObject obj) {
		Ticket ticket = new Ticket();
		try {
			ticket.schedule = obj.optString("runsNo");
			ticket.id = obj.optString("runsId");
			ticket.startCity = start;
			ticket.endProvince = endProvince;
			ticket.endProvinceCode = endProvince;
			ticket.startSite = obj.optString("ridesite");
			ticket.startSiteCode = obj.optString("ridesite_code");
			ticket.time = obj.optString("runsTime");
			ticket.remainTicket = obj.optInt("leftSeat");
			ticket.maxNum = obj.optInt("limit");
			ticket.result = obj.optString("result");

			// Prices arrive as named entries: 普通票 fills the adult id and price, 半价票 fills the
			// child id and price, and other names are ignored.
			JSONArray priceArray = obj.optJSONArray("objlist_price");
			int len = priceArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jobj = priceArray.getJSONObject(i);
				if ("普通票".equals(jobj.optString("name"))) {
					ticket.adultId = jobj.optString("id");
					ticket.price = jobj.optDouble("value");
				} else if ("半价票".equals(jobj.optString("name"))) {
					ticket.childId = jobj.optString("id");
					ticket.priceChild = jobj.optDouble("value");
				}
			}

			// Attributes are also name/value pairs; only vehicle type, arrival station, departure
			// date and distance are read.
			JSONArray attrArray = obj.getJSONArray("objlist_attributes");
			len = attrArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jobj = attrArray.getJSONObject(i);
				if ("车型".equals(jobj.optString("name"))) {
					ticket.type = jobj.optString("value");
				} else if ("到达车站".equals(jobj.optString("name"))) {
					ticket.endSite = jobj.optString("value");
					ticket.endSiteCode = ticket.endSite; // 到达车站没有代码，就只能用名称代替
				} else if ("发车日期".equals(jobj.optString("name"))) {
					ticket.date = jobj.optString("value");
				} else if ("行驶里程".equals(jobj.optString("name"))) {
					ticket.distance = jobj.optString("value");
				}
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		return ticket;
	}

	@Override
	public void changeActivity() {
		Intent intent = new Intent(TicketQueryAcitvity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		setFragmentShow(6);
	}

	/**
	 * onActivityResult: A returned intent with RESULT_CANCELED carries new date and site extras,
	 * which replace the current ones before a new search. Any other result is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && resultCode == RESULT_CANCELED) {
			date = data.getExtras().getString("FILTER_DATE");
			startSite = data.getExtras().getString("FILTER_START_SITE");
			endSite = data.getExtras().getString("FILTER_END_SITE");
			doSearch();
		}
	}

	/**
	 * fillDate: Collects the strings Util.dateFormat gives for offsets 0 to 10 and stops after the
	 * one equal to sellend_date. A match at offset 3 gives four entries; with no match all eleven
	 * are kept.
	 */
	private String[] fillDate() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < 11; i++) {
			String day = Util.dateFormat(i);
			list.add(day);
			if (day.equals(sellend_date)) {
				break;
			}
		}

		String[] date = new String[list.size()];
		for (int j = 0; j < date.length; j++) {
			date[j] = list.get(j);
		}
		return date;
	}

	/**
	 * initStartEndStation: Loads the start and end station lists from the preference caches
	 * written in onSuccess, or requests a list when its cache is empty. Each list goes through
	 * paresStaJsonArray, and the call that leaves both lists filled builds the popups. A corrupt
	 * cache is only logged.
	 */
	private void initStartEndStation() {
		SharedPreferences sp = getSharedPreferences(startCity + "_出发", MODE_PRIVATE);
		String json_list = sp.getString("station_list", "");

		JSONArray array;
		if (json_list.equals("")) {
			getSiteList(TASK_GET_START_STATION); // 从网络获取数据
		} else { // 从本地数据中直接获取数据
			try {
				array = new JSONArray(json_list);
				paresStaJsonArray(array, 0);
			} catch (JSONException e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		}

		sp = getSharedPreferences(startCity + "_" + endProvince + "_到达站点", MODE_PRIVATE);
		json_list = sp.getString("station_list", "");
		if (json_list.equals("")) {
			getSiteList(TASK_GET_END_STATION);
		} else {
			try {
				array = new JSONArray(json_list);
				paresStaJsonArray(array, 1);
			} catch (JSONException e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		}
	}

	/**
	 * 通过网络获取车站数据
	 * 
	 * @param flag
	 */
	private void getSiteList(int flag) {
		// getSiteList: Sends a linkage request whose action selects start stations (ridesite) or
		// end stations (reachsite); the end request also sends end as the province. Any other flag
		// sends nothing.
		if (flag == TASK_GET_START_STATION) {
			HttpTask task = new HttpTask(TASK_GET_START_STATION, this);
			JSONObject json = new JSONObject();
			try {
				json.put("action", "ridesite");
				json.put("subAction", "list");
				json.put("area", startCity);
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			task.execute("http://tickets.example:8080/client_new/v1/ticket/linkage", json.toString(), kw, sid);
		} else if (flag == TASK_GET_END_STATION) {
			HttpTask task = new HttpTask(TASK_GET_END_STATION, this);
			JSONObject json = new JSONObject();
			try {
				json.put("action", "reachsite");
				json.put("subAction", "list");
				json.put("area", startCity);
				json.put("province", end);
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			task.execute("http://tickets.example:8080/client_new/v1/ticket/linkage", json.toString(), kw, sid);
		}
	}

	/**
	 * paresStaJsonArray: Turns a station reply into the start array (flag 0) or the end array
	 * (flag 1), then builds the popups if both arrays are ready.
	 */
	private void paresStaJsonArray(JSONArray array, int flag) {
		int len = array.length();
		// An empty array leaves the existing station array untouched, though the popup check below
		// still runs.
		if (len == 0) {
		} else {
			ArrayList<String> station_list = new ArrayList<String>();
			// 所有车站 always heads the list so each popup offers an all-stations choice; each station
			// follows as name-code, so "North" with code "07" becomes "North-07".
			String station = "所有车站";
			station_list.add(station);
			station = null;
			for (int i = 0; i < len; i++) {
				// An entry missing a field throws, and the catch skips that entry silently.
				try {
					JSONObject json = array.getJSONObject(i);
					if (flag == 0) { // 起始站
						station = json.getString("ridesite") + "-" + json.getString("ridesite_code");
					} else if (flag == 1) {// 终点站
						station = json.getString("site") + "-" + json.getString("site_code");
					}

					if (station != null) {
						station_list.add(station);
					}
				} catch (JSONException e) {
				}
			}
			if (flag == 0) {
				startStation = new String[station_list.size()];
				station_list.toArray(startStation);
			} else if (flag == 1) {
				endStation = new String[station_list.size()];
				station_list.toArray(endStation);
			}
		}
		// The popups are built only when both lists hold at least one station beyond the header.
		// Reparsing either list later rebuilds all three popups.
		if (startStation != null && startStation.length > 1 && endStation != null && endStation.length > 1) {
			initPopupWindow();
		}
	}

	// ------------日历功能(带日期切换动画)------------
	private RelativeLayout rlMiddleDay; // 日期父控件(日期--点击)

	private LinearLayout llBeforeDay; // 箭头--前一天-上一天(点击)
	private LinearLayout llAfterDay;// 箭头--后一天-下一天(点击)

	private LinearLayout llOldDate;// 日期--旧显示
	private TextView tvOldTip;// 文字提示--旧显示
	private TextView tvOldMonth;// 月份数字--旧显示
	private TextView tvOldDay;// 日期数字--旧显示

	private LinearLayout llNewDate;// 日期--新显示
	private TextView tvNewTip;// 文字提示--新显示
	private TextView tvNewMonth;// 月份数字--新显示
	private TextView tvNewDay;// 日期数字--新显示

	private boolean tag;// 日期改变方向标志
	private boolean showNewDate; // 旧日期、新日期切换标志
	/**
	 * The animations are created lazily in slideUp and slideDown from the date container's height
	 * at first use, so later height changes are not picked up.
	 */
	private TranslateAnimation slideInFromTop;
	private TranslateAnimation slideOutDown;
	private TranslateAnimation slideOutUp;
	private TranslateAnimation slideInFromBottom;
	private int differDays;// 大于等于今天的日期和今天的相差天数
	private Date choseDay;// 用于记录当前所选日期的Date对象

	private TextView tvBefore;
	private TextView tvAfter;

	private SwipeRefreshLayout srlTicketList;
	private ImageView imgTicketTime;
	private ImageView imgTicketPrice;
	private LinearLayout llTicketTime;
	private LinearLayout llTicketPrice;

	/**
	 * addDate: Moves choseDay by the given number of calendar days, -1 for the previous day and 1
	 * for the next, and passes the result through Util.dateFormat.
	 */
	private void addDate(int days) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(choseDay);
		gc.add(Calendar.DAY_OF_YEAR, days);
		choseDay = Util.dateFormat(gc.getTime());
	}

	/**
	 * setTag: Flips showNewDate, so the next date is drawn into the layout that is currently
	 * hidden.
	 */
	private void setTag() {
		if (showNewDate) {
			showNewDate = false;
		} else {
			showNewDate = true;
		}
	}

	/**
	 * setDateTitle: differDays is recomputed first because both setllDate and setDayButton read
	 * it.
	 */
	private void setDateTitle() {
		// 1:先获取相差天数
		differDays = getDifferDays();
		// 2:再用获取的相差天数来设置标题显示
		if (showNewDate) {
			setllDate(llNewDate);
		} else {
			setllDate(llOldDate);
		}
		setDayButton();
	}

	/**
	 * getDifferDays: For a chosen day not before now, the result is the whole days between the
	 * two, rounded down, plus one. At 15:00 today, tomorrow's midnight is 9 hours ahead, giving 0
	 * + 1 = 1 (明天); the midnight after that is 33 hours ahead, giving 2 (后天).
	 */
	private int getDifferDays() {
		Date nowDate = new Date();
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		calendar1.setTime(choseDay);
		calendar2.setTime(nowDate);

		int differDays = 0;

		if (choseDay.getTime() >= nowDate.getTime()) {
			differDays = (int) ((choseDay.getTime() - nowDate.getTime()) / (1000 * 60 * 60 * 24)) + 1;
			LogUtil.e(LOG_TAG, "相差的天数:" + differDays);
		} else {
			// A chosen day earlier than now, including today's midnight, is clamped to the current
			// moment and reported as 0, so the tip reads 今天.
			choseDay = nowDate;
		}

		return differDays;
	}

	/**
	 * setllDate: The day is padded to two digits, so 5 becomes "05". The month is shifted from
	 * Calendar's zero-based value and left unpadded, so March shows "3".
	 */
	private void setllDate(LinearLayout ll) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(choseDay);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (day < 10) {
			((TextView) ll.getTag(R.id.day)).setText("0" + day);
		} else {
			((TextView) ll.getTag(R.id.day)).setText("" + day);
		}
		((TextView) ll.getTag(R.id.month)).setText("" + (calendar.get(Calendar.MONTH) + 1));

		// The tip names the day relative to today for offsets 0 to 2 and falls back to the weekday
		// for anything further.
		if (differDays == 0) {
			((TextView) ll.getTag(R.id.tip)).setText("今天");
		} else if (differDays == 1) {
			((TextView) ll.getTag(R.id.tip)).setText("明天");
		} else if (differDays == 2) {
			((TextView) ll.getTag(R.id.tip)).setText("后天");
		} else {
			((TextView) ll.getTag(R.id.tip)).setText(getWeekOfDate(choseDay));
		}
	}

	/**
	 * getWeekOfDate: DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one indexes
	 * the table directly; a null date uses the current day.
	 */
	private String getWeekOfDate(Date date) {
		String[] weekOfDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar calendar = Calendar.getInstance();

		if (date != null) {
			calendar.setTime(date);
		}

		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}

		return weekOfDays[w];
	}

	// 设置左右箭头的点击可用性与不可用
	private void setDayButton() {
		// setDayButton: The back arrow is enabled only when the shown date lies after today, so
		// paging cannot reach the past; clickable state doubles as the enabled flag.
		setAfterAvilable();
		if (differDays > 0) {// 大于当前日期,则不可变灰
			if (!llBeforeDay.isClickable()) {// 原来是变灰的,则需要把它设置为可用
				setPbtAvailable();
			}
		} else {// 等于当前日期,往前按钮变灰
			if (llBeforeDay.isClickable()) {
				setPbtDisable();
			}
		}
	}

	private void setPbtDisable() {
		tvBefore.setTextColor(Color.parseColor("#ff58616d"));
		llBeforeDay.setClickable(false);
	}

	private void setPbtAvailable() {
		tvBefore.setTextColor(Color.parseColor("#000000"));
		llBeforeDay.setClickable(true);
	}

	/**
	 * The forward limit depends only on differDays, not on sellend_date.
	 */
	private void setAfterAvilable() {
		// 当 differDays>=6 时,往后一天按钮变灰,否则可用
		if (differDays >= 6) {
			tvAfter.setTextColor(Color.parseColor("#ff58616d"));
			llAfterDay.setClickable(false);
		} else {
			tvAfter.setTextColor(Color.parseColor("#000000"));
			llAfterDay.setClickable(true);
		}
	}

	/**
	 * doAnimotion: Slides out the layout that was showing before setTag flipped showNewDate:
	 * forward moves (tag true) slide down, backward moves slide up. The incoming layout's
	 * animation is started from onAnimationStart.
	 */
	private void doAnimotion() {
		if (tag) {
			if (showNewDate) {
				slideDown(llOldDate);
			} else {
				slideDown(llNewDate);
			}
		} else {
			if (showNewDate) {
				slideUp(llOldDate);
			} else {
				slideUp(llNewDate);
			}
		}
	}

	/**
	 * slideUp: Builds both upward animations from the container height on first use, 500 ms each,
	 * and starts only the outgoing one here.
	 */
	private void slideUp(LinearLayout layout) {
		if (slideOutUp == null) {
			int h = rlMiddleDay.getHeight();
			slideOutUp = new TranslateAnimation(0, 0, 0, -h);
			slideInFromBottom = new TranslateAnimation(0, 0, h, 0);
			slideOutUp.setDuration(500);
			slideInFromBottom.setDuration(500);
			slideOutUp.setAnimationListener(this);
			slideInFromBottom.setAnimationListener(this);
		}
		layout.startAnimation(slideOutUp);
	}

	/**
	 * slideDown: Mirrors slideUp: the outgoing layout moves down by the container height while the
	 * incoming one enters from above.
	 */
	private void slideDown(LinearLayout layout) {
		if (slideOutDown == null) {
			int h = rlMiddleDay.getHeight();
			slideInFromTop = new TranslateAnimation(0, 0, -h, 0);
			slideOutDown = new TranslateAnimation(0, 0, 0, h);
			slideInFromTop.setDuration(500);
			slideOutDown.setDuration(500);
			slideInFromTop.setAnimationListener(this);
			slideOutDown.setAnimationListener(this);
		}
		layout.startAnimation(slideOutDown);
	}

	/**
	 * onRetry: The error flag is cleared before searching, so the adapter draws normal rows again.
	 */
	@Override
	public void onRetry() {
		adapter.networkError = false;
		doSearch();
		adapter.notifyDataSetChanged();
	}

	/**
	 * onRefresh: A swipe clears the rows at once; the spinner is stopped later by the reply
	 * handlers or by doSearch's same-city rejection.
	 */
	@Override
	public void onRefresh() {
		adapter.list.clear();
		adapter.notifyDataSetChanged();
		doSearch();
	}

	/**
	 * onAnimationStart: The incoming animation starts when the outgoing one starts, so both
	 * layouts move together; the incoming layout is the one that showNewDate now names.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		if (animation == slideOutDown) {
			if (showNewDate) {
				llNewDate.startAnimation(slideInFromTop);
			} else {
				llOldDate.startAnimation(slideInFromTop);
			}
		} else if (animation == slideOutUp) {
			if (showNewDate) {
				llNewDate.startAnimation(slideInFromBottom);
			} else {
				llOldDate.startAnimation(slideInFromBottom);
			}
		}
	}

	/**
	 * onAnimationEnd: Hides the outgoing layout when an out-animation ends and shows the current
	 * layout when an in-animation ends, so only the current layout stays visible.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (showNewDate) {
			if (animation == slideOutDown || animation == slideOutUp) {
				llOldDate.setVisibility(View.INVISIBLE);
			} else {
				llNewDate.setVisibility(View.VISIBLE);
			}
		} else {
			if (animation == slideOutDown || animation == slideOutUp) {
				llNewDate.setVisibility(View.INVISIBLE);
			} else {
				llOldDate.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	// ------------日历功能(带日期切换动画)------------
}
