/*
 * Lets the user pick a departure or arrival ticket station for a city and returns the choice to
 * the calling screen. On create it makes sure the bundled City.db is copied for the current app
 * version, then a background task loads stations either from two bundled string arrays or from the
 * local station store. It sorts them, groups them by first spelling letter into mStations and
 * mSortList, and shows them in an expandable list with a letter side bar and a floating group
 * header. After the local load it may ask the server for a fresh list, which is saved and shown
 * only if nothing was loaded locally. A search overlay filters mStationBeans as the user types,
 * and a chosen station is sent back through setResult with code STATION_SUCCESS.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.StationSearchListAdapter;
import cn.com.altara.client12580.adapter.StationSelectListAdapter;
import cn.com.altara.client12580.model.TicketStationBean;
import cn.com.altara.client12580.model.TicketStationSortModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.AZComparatorStation;
import cn.com.altara.client12580.utils.CharacterParser;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.TicketStationManager;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;
import cn.com.altara.client12580.widget.ClearEditText;
import cn.com.altara.client12580.widget.SideBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi") public class SelectTicketStationActivity extends BaseActivity implements
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener,
		ExpandableListView.OnChildClickListener, AbsListView.OnScrollListener, View.OnClickListener,
		ExpandableListView.OnGroupCollapseListener, AdapterView.OnItemClickListener, HttpTaskListener {
	private static final String LOG_TAG = "SelectTicketStationActivity";
	/**
	 * Request ids passed to HttpTask; onSuccess switches on them to tell a departure-list reply
	 * from an arrival-list reply.
	 */
	private static final int TASK_GET_START_LIST = 0;
	private static final int TASK_GET_END_LIST = 2;
	public static final String START_STA_CODE = "START_STA_CODE";

	public static final int STATION_SUCCESS = 100;

	/**
	 * Number of groups currently expanded, kept equal to ids.size() by the expand and collapse
	 * callbacks; onScroll shows the floating header only while it is above zero.
	 */
	private int count_expand = 0;
	/**
	 * Group shown in the floating header, or -1 before any group has been expanded or scrolled to;
	 * while it is -1 onScroll does not reposition the header.
	 */
	private int the_group_expand_position = -1;
	// 售票站AnimatedExpandableListView
	private AnimatedExpandableListView mStationListView;
	// 售票站数据adapter
	private StationSelectListAdapter mAdapter;
	private TextView dialog;
	private FrameLayout view_flotage;
	private SideBar sideBar;
	private TextView mTopItem;
	/**
	 * Height of a group row, measured in onScroll when a group row sits at the top; 0 until
	 * measured, and onScroll stops early while it is 0.
	 */
	private int indicatorGroupHeight;
	/**
	 * Keyed by group position, so expanding the same group twice still counts once.
	 */
	private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
	private CharacterParser characterParser;
	private AZComparatorStation azComparator;
	/**
	 * Stays null unless the caller passed a non-empty START_STA_CODE; endSearch sends it as
	 * ridesite_code.
	 */
	private String ridesite_code = null;// 监测到达始发的售票站
	private String flag;
	private String curCity;
	private GetLocalTask getLocalTask;

	private Intent intent;
	private TicketStationManager stationManager;
	private List<TicketStationBean> mStationBeans;
	private List<TicketStationBean> mSearchList;

	private StationSearchListAdapter mPopAdapter;
	private List<String> mSortList;
	private FrameLayout mDataShowView;
	private TextView mNoDataView;
	private TextView mSearchBtn;
	private ClearEditText searchInput;
	private ListView mSearcherListView;
	private TextView mNothingView;
	private TextView mCancelBtn;
	private FrameLayout frameLayout;
	private View guideView;
	private TextView mSearchResultItemView;
	private List<TicketStationSortModel> mStations;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_city);
		initViews();
		intent = getIntent();
		// If the database cannot be prepared, initData is skipped and only the no-data view shows,
		// so the data fields stay unset.
		if (setUpCitiesDb()) {
			initData();
		} else {
			mDataShowView.setVisibility(View.GONE);
			mNoDataView.setVisibility(View.VISIBLE);
		}
	}

	private boolean setUpCitiesDb() {
		// Copies City.db from assets/db into the app's databases folder when the saved "copydb"
		// version differs from the current version code or the file is missing, and reports
		// whether the database is ready.
		String path = "data/data/" + getApplicationInfo().packageName + "/databases/";
		FileCache fileCache = FileCache.newInstance(this);
		boolean result = false;
		String fileName = "City.db";
		String curVersion = String.valueOf(Util.getVersionCode(this));
		String lastVersion = getSharedPreferences("store_alliance", Context.MODE_PRIVATE).getString("copydb", "");
		/** 如果当前版本与上次版本一致 **/
		if (lastVersion.equals(curVersion)) {
			// 如果数据库文件已经存在，不需要拷贝
			File file = new File(path, fileName);
			if (!file.exists()) {
				result = fileCache.copyAssetsToDatabases("db/" + fileName, path, fileName);
			} else {
				result = true;
			}
		} else {
			// On a version change the cached city, areacode and cityuptime preferences are cleared
			// and the old file is deleted before the fresh copy.
			SharedPreferences.Editor edit = getSharedPreferences("store_alliance", Context.MODE_PRIVATE).edit();
			edit.remove("city");
			edit.remove("areacode");
			edit.remove("cityuptime");
			edit.commit();
			File file = new File(path, fileName);
			if (file.exists()) {
				file.delete();
			}
			result = fileCache.copyAssetsToDatabases("db/" + fileName, path, fileName);
		}
		if (result) {
			// Saving the version only after a successful copy makes the next launch retry the copy
			// if this one failed.
			PreferenceUtil.saveValue(this, "store_alliance", "copydb", String.valueOf(Util.getVersionCode(this)));
		}
		return result;
	}

	private void initData() {
		// Expects the START_LOC extra to be present. A name ending in 市 is cut at its first 市, so
		// "苏州市" becomes "苏州".
		curCity = intent.getStringExtra("START_LOC");
		flag = intent.getStringExtra("LOC_FLAG");
		if (Util.isNotEmpty(intent.getStringExtra("START_STA_CODE"))) {
			ridesite_code = intent.getStringExtra("START_STA_CODE");
		}
		if (curCity.endsWith("市")) {
			curCity = curCity.substring(0, curCity.indexOf("市"));
		}
		if ("start".equals(flag)) {
			((TextView) findViewById(R.id.head_title)).setText("请选择出发地");
		} else {
			((TextView) findViewById(R.id.head_title)).setText("请选择目的地");
		}
		// All lists and adapters are created before the task starts, because the task and HTTP
		// callbacks fill these same list objects in place.
		stationManager = new TicketStationManager(this);
		mStationBeans = new ArrayList<TicketStationBean>();
		mSearchList = new ArrayList<TicketStationBean>();
		mSortList = new ArrayList<String>();
		mPopAdapter = new StationSearchListAdapter(this, mSearchList);

		characterParser = CharacterParser.getInstance();
		azComparator = new AZComparatorStation();

		/**ExpandableListView添加数据**/
		mStations = new ArrayList<TicketStationSortModel>();
		mAdapter = new StationSelectListAdapter(this, mStations);
		mStationListView.setAdapter(mAdapter);
		getLocalTask = new GetLocalTask();
		// Before Honeycomb execute already runs tasks in parallel; from Honeycomb on it is serial,
		// so executeOnExecutor keeps this load off the shared serial queue.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			getLocalTask.execute();
		} else {
			getLocalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private void refreshView() {
		// Pushes the grouped data into the side bar and the list, expands every group, and
		// switches between list and no-data view by whether any group exists.
		sideBar.setSortList(mSortList);
		sideBar.invalidate();
		mAdapter.notifyDataSetChanged();
		expandAll();
		if (mStations.size() > 0) {
			mDataShowView.setVisibility(View.VISIBLE);
			mNoDataView.setVisibility(View.GONE);
		} else {
			mDataShowView.setVisibility(View.GONE);
			mNoDataView.setVisibility(View.VISIBLE);
		}
		hideInfoProgressDialog();
	}

	private void getSortList() {
		// Rebuilds the side bar letters from mStations, one entry per group in group order, so
		// getComparator must have run first.
		mSortList.clear();
		for (int i = 0; i < mStations.size(); i++) {
			String sort = mStations.get(i).getSortLetters();
			mSortList.add(sort);
		}
	}

	private void initViews() {
		findViewById(R.id.filter_btn).setVisibility(View.GONE);
		mStationListView = (AnimatedExpandableListView) findViewById(R.id.elvTheatre);
		view_flotage = (FrameLayout) findViewById(R.id.topGroup);
		mTopItem = (TextView) findViewById(R.id.tvFilmitemTitle);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// 23 letters are listed; I, U and V are not among them.
		sideBar.setFilterData(new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "O", "P",
				"Q", "R", "S", "T", "W", "X", "Y", "Z" });
		sideBar.setTestSize(15, 15);
		mSearchBtn = (TextView) findViewById(R.id.search_hint);
		mDataShowView = (FrameLayout) findViewById(R.id.flElvTheatre);
		mNoDataView = (TextView) findViewById(R.id.no_data);
		findViewById(R.id.back_btn).setOnClickListener(this);
		view_flotage.setOnClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override public void onTouchingLetterChanged(String s) {
				// Jumps to the first group for the touched letter; the adapter returns -1 when no
				// group has that letter, and then nothing moves.
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mStationListView.setSelectedGroup(position);
				}
			}
		});
		mSearchBtn.setOnClickListener(this);
		View v = new View(this);
		mStationListView.addHeaderView(v);
		mStationListView.setGroupIndicator(null);
		mStationListView.setOnGroupExpandListener(this);
		mStationListView.setOnGroupClickListener(this);
		mStationListView.setOnChildClickListener(this);
		mStationListView.setOnScrollListener(this);
		mStationListView.setOnGroupCollapseListener(this);
		view_flotage.setOnClickListener(this);
	}

	@Override public void onPause() {
		super.onPause();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topGroup:
			view_flotage.setVisibility(View.GONE);
			// Tapping the floating header collapses the group it names and scrolls that group back
			// into view.
			mStationListView.collapseGroupWithAnimation(the_group_expand_position);
			mStationListView.setSelectedGroup(the_group_expand_position);
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.search_hint:
			addSearchView();
			// Builds the overlay first, because searchInput only exists once addSearchView has
			// inflated it.
			InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示或者隐藏输入法
			break;
		case R.id.search_pop_cancel:
			if (frameLayout != null && guideView != null) {
				hindeSoftInput();
				frameLayout.removeView(guideView);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 添加筛选视图
	 */
	private void addSearchView() {
		// Lays the search_popup overlay over the parent FrameLayout of list_root; if that parent
		// is missing or not a FrameLayout, nothing is added. Each call inflates a new overlay, and
		// frameLayout and guideView hold the latest one.
		View view = getWindow().getDecorView().findViewById(R.id.list_root);
		if (view != null) {
			ViewParent viewParent = view.getParent();
			if (viewParent instanceof FrameLayout) {
				frameLayout = (FrameLayout) viewParent;
				guideView = LayoutInflater.from(this).inflate(R.layout.search_popup, null);
				searchInput = (ClearEditText) guideView.findViewById(R.id.pop_edit);
				searchInput.requestFocus();
				// 根据输入框输入值的改变来过滤搜索
				searchInput.addTextChangedListener(tvWatcher);
				mSearcherListView = (ListView) guideView.findViewById(R.id.pop_list);
				mNothingView = (TextView) guideView.findViewById(R.id.nothing);
				mCancelBtn = (TextView) guideView.findViewById(R.id.search_pop_cancel);
				mSearchResultItemView = (TextView) guideView.findViewById(R.id.search_pop_result_item);
				mCancelBtn.setOnClickListener(this);
				mSearcherListView.setAdapter(mPopAdapter);
				mSearcherListView.setOnItemClickListener(this);
				guideView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						hindeSoftInput();
						// The results list is hidden while the search text is empty, so a tap on
						// the backdrop closes the overlay only in that state.
						if (!mSearcherListView.isShown()) {
							frameLayout.removeView(guideView);
						}
					}
				});
				frameLayout.addView(guideView);
			}
		}
	}

	private void hindeSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the window token of the view that has focus, so it expects some view to hold
			// focus when called.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	// 搜索框变化监听
	TextWatcher tvWatcher = new TextWatcher() {
		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			filterData(s.toString());
			LogUtil.e(LOG_TAG, s.toString());
		}

		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// A station matches when element 1 of CharacterParser.getSelling for the input,
		// lowercased, starts with the station's first spelling, and its name, single spelling or
		// full spelling starts with the input in upper case.
		if (!TextUtils.isEmpty(filterStr)) {
			mSearchList.clear();
			boolean compareFlg = false;
			for (TicketStationBean station : mStationBeans) {
				String firstStr = filterStr.toUpperCase();
				String fStr = characterParser.getSelling(filterStr)[1].toLowerCase();
				if (fStr.startsWith(station.getFirstSpell())) {
					if (station.getRidesite().startsWith(firstStr)
							|| station.getSingleSpell().toUpperCase().startsWith(firstStr)
							|| station.getAllSpell().toUpperCase().startsWith(firstStr)) {
						mSearchList.add(station);
						compareFlg = true;
					}
				} else {
					// mStationBeans is sorted with the same comparator, so matches are assumed to
					// be contiguous; once a match has been seen, the first non-matching first
					// spelling ends the scan.
					if (compareFlg) {
						break;
					}
				}
			}
			mSearcherListView.setVisibility(View.VISIBLE);
			guideView.setBackgroundColor(this.getResources().getColor(R.color.search_bg));
			if (mSearchList.size() > 0) {
				Collections.sort(mSearchList, azComparator);
				mNothingView.setVisibility(View.GONE);
				mSearchResultItemView.setVisibility(View.VISIBLE);
			} else {
				mSearchResultItemView.setVisibility(View.GONE);
				mNothingView.setVisibility(View.VISIBLE);
			}
			mPopAdapter.notifyDataSetChanged();
		} else {
			// Empty input clears the results, hides the list and empty-result views and restores
			// the backdrop colour.
			mSearchList.clear();
			mSearcherListView.setVisibility(View.GONE);
			mNothingView.setVisibility(View.GONE);
			mPopAdapter.notifyDataSetChanged();
			mSearchResultItemView.setVisibility(View.GONE);
			guideView.setBackgroundColor(this.getResources().getColor(R.color.guide_image_view_color));
		}
	}

	private void expandAll() {
		// Expands each group by its adapter id, from the last group to the first.
		for (int i = mAdapter.getGroupCount() - 1; i >= 0; i--)
			mStationListView.expandGroup((int) mAdapter.getGroupId(i));
	}

	// 获取group悬浮的高度
	private int getHeight() {
		// Returns how much of the floating header should stay visible: it finds the row just below
		// the header's height and, if that row belongs to another group, returns that row's top.
		// For example, a header height of 40 and a next group row at top 25 gives 25, which
		// onScroll turns into a top margin of -15.
		int showHeight = indicatorGroupHeight;
		int nEndPos = mStationListView.pointToPosition(0, indicatorGroupHeight);
		if (nEndPos != AdapterView.INVALID_POSITION) {
			long pos = mStationListView.getExpandableListPosition(nEndPos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			if (groupPos != the_group_expand_position) {
				View viewNext = mStationListView.getChildAt(nEndPos - mStationListView.getFirstVisiblePosition());
				showHeight = viewNext.getTop();
			}
		}
		return showHeight;
	}

	@Override public void onGroupCollapse(int groupPosition) {
		ids.remove(groupPosition);
		count_expand = ids.size();
	}

	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view.equals(mStationListView)) {
			// At the very top of the list the real group row is visible, so the floating copy is
			// hidden.
			if (firstVisibleItem == 0) {
				view_flotage.setVisibility(View.GONE);
			}
			int npos = view.pointToPosition(0, 0);
			if (npos != AdapterView.INVALID_POSITION) {
				long pos = mStationListView.getExpandableListPosition(npos);
				int childPos = ExpandableListView.getPackedPositionChild(pos);
				int groupPos = ExpandableListView.getPackedPositionGroup(pos);
				// A child position of -1 means the top row is a group row, which is the only kind
				// used to measure the header height.
				if (childPos == AdapterView.INVALID_POSITION) {
					View groupView = mStationListView.getChildAt(npos - mStationListView.getFirstVisiblePosition());
					indicatorGroupHeight = groupView.getHeight();
				}
				if (indicatorGroupHeight == 0) {
					return;
				}
				if (count_expand > 0) {
					// The header always follows the group at the top of the list, and it is shown
					// only while that group is expanded.
					the_group_expand_position = groupPos;
					mTopItem.setText(mStations.get(the_group_expand_position).getName());
					if (the_group_expand_position == groupPos && mStationListView.isGroupExpanded(groupPos)) {
						view_flotage.setVisibility(View.VISIBLE);
					} else {
						view_flotage.setVisibility(View.GONE);
					}
				}
				if (count_expand == 0) {
					view_flotage.setVisibility(View.GONE);
				}
			}
			if (the_group_expand_position != -1) {
				int showHeight = getHeight();
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_flotage
						.getLayoutParams();
				// Slides the floating header up by the part covered by the next group, so the next
				// group appears to push it off screen.
				layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
				view_flotage.setLayoutParams(layoutParams);
			}
		}
	}

	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override public void onGroupExpand(int groupPosition) {
		the_group_expand_position = groupPosition;
		ids.put(groupPosition, groupPosition);
		count_expand = ids.size();
	}

	public void elvSelected(int groupPosition) {
	}

	@Override public boolean onGroupClick(final ExpandableListView parent, final View v, int groupPosition, long id) {
		if (mStationListView.isGroupExpanded(groupPosition)) {
			mStationListView.collapseGroupWithAnimation(groupPosition);
		} else {
			mStationListView.expandGroupWithAnimation(groupPosition);
		}
		// Returning true consumes the click so the list does not also run its own non-animated
		// expand or collapse.
		return true;
	}

	@Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
			long id) {
		TicketStationBean model = mStations.get(groupPosition).getmChild().get(childPosition);
		goBack(model);
		return false;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.equals(mSearcherListView)) {
			hindeSoftInput();
			TicketStationBean model = mSearchList.get(position);
			goBack(model);
		}
	}

	private void goBack(TicketStationBean model) {
		Intent intent = new Intent();
		// Departure results also carry the station's sell date range; arrival results carry only
		// location, name and code.
		if ("start".equals(flag)) {
			intent.putExtra("START_LOC", curCity);
			intent.putExtra("START_STA_NAME", model.getRidesite());
			intent.putExtra("START_STA_CODE", model.getRidesiteCode());

			intent.putExtra("TICKET_START_DATE", model.getSelldateBegin());
			intent.putExtra("TICKET_END_DATE", model.getSelldateEnd());
		} else {
			intent.putExtra("END_LOC", curCity);
			intent.putExtra("END_STA_NAME", model.getRidesite());
			intent.putExtra("END_STA_CODE", model.getRidesiteCode());
		}
		// The result code is STATION_SUCCESS (100), not RESULT_OK.
		setResult(STATION_SUCCESS, intent);
		finish();
	}

	/**
	 * Created during field setup on the UI thread, so message 1 lets the background task run
	 * refreshView there; any exception is only logged.
	 */
	Handler handler = new Handler() { // 接受Message的方法
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					refreshView();
					break;
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "Handler()", e);
			}
		}; // handleMessage()方法，获取Handler传来的信息
	};

	/**
	 * Runs on the background thread. For a departure search in the two cities with bundled string
	 * arrays, it wraps each array entry as a JSON object with a ridesite field and parses and
	 * stores it like a server reply. Otherwise it reads stored stations for the city and
	 * direction.
	 */
	public void getData() {
		try {
			List<TicketStationBean> list = new ArrayList<TicketStationBean>();
			LogUtil.e(LOG_TAG, "curCity == " + curCity + ",flag  == " + flag);
			if ("start".equals(flag) && ("南通".equals(curCity) || "无锡".equals(curCity))) {
				// Stamps the departure refresh date with Util.dateFormat(1), the same value a
				// successful server reply stores.
				PreferenceUtil.saveValue(this, curCity + "_出发", "save_date", Util.dateFormat(1));
				String[] stationArrayData = null;
				if ("南通".equals(curCity)) {
					stationArrayData = getResources().getStringArray(R.array.nantong_station_data);
				} else if ("无锡".equals(curCity)) {
					stationArrayData = getResources().getStringArray(R.array.wuxi_station_data);
				}
				JSONArray array = new JSONArray();
				for (int i = 0; i < stationArrayData.length; i++) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("ridesite", stationArrayData[i]);
					array.put(jsonObject);
				}
				list = stationManager.parserTicketStation(array, curCity, flag);
				stationManager.insertTicketStation(list, curCity, flag);
				// The grouped list is built only when nothing is loaded yet, and the refresh is
				// posted through the handler because this code is off the UI thread.
				if (mStationBeans == null || mStationBeans.size() == 0) {
					getComparator(list);
					getSortList();
					handler.sendEmptyMessage(1);
				}
			} else {
				list = stationManager.queryTicketStation(curCity, flag);
				if (list == null || list.size() == 0) {
					// Cancelling the running task means onPostExecute is not called, so
					// refreshView and getDataToHttp are skipped and the HTTP reply fills the
					// screen instead.
					getLocalTask.cancel(true);
					if ("start".equals(flag)) {
						startSearch();
					} else {
						endSearch();
					}
				} else {
					getComparator(list);
				}
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getData()", e);
		}
	}

	private void getDataToHttp() {
		// Reads the saved refresh date for the city and direction, falling back to a fixed past
		// date string when none is stored, and queries the server when Util.isDateMax of today's
		// date against it returns true.
		String refresh_date = "1987-02-30";
		if ("start".equals(flag)) {
			refresh_date = PreferenceUtil.getValue(this, curCity + "_出发", "save_date", "1987-02-30");
		} else {
			refresh_date = PreferenceUtil.getValue(this, curCity + "_到达", "save_date", "1987-02-30");
		}
		if (Util.isDateMax(Util.dateFormat(0), refresh_date)) {
			if ("start".equals(flag)) {
				startSearch();
			} else {
				endSearch();
			}
		}
	}

	private void getComparator(List<TicketStationBean> list) {
		// Sorts the list, keeps it as mStationBeans and appends one group per run of equal first
		// spellings (ignoring case) to mStations. For first spellings a,a,b,c,c the run starts are
		// 0,2,3, which gives groups A (0-1), B (2) and C (3-4).
		Collections.sort(list, azComparator);
		mStationBeans = list;
		List<Integer> positionList = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			String sortString = list.get(i).getFirstSpell();
			if (i == 0) {
				positionList.add(i);
			} else {
				String sortString2 = list.get(i - 1).getFirstSpell();
				if (!sortString.equalsIgnoreCase(sortString2)) {
					positionList.add(i);
				}
			}
		}
		for (int j = 0; j < positionList.size(); j++) {
			int tempInt = positionList.get(j);
			TicketStationSortModel sortModel = new TicketStationSortModel();
			List<TicketStationBean> listStr = new ArrayList<TicketStationBean>();
			String sortString3 = list.get(positionList.get(j)).getFirstSpell().toUpperCase();
			sortModel.setName(sortString3);
			sortModel.setSortLetters(sortString3);
			// Takes the items from this run start up to the next run start; the last run has no
			// next start, so the block below adds everything up to the end of the list instead.
			for (int m = tempInt; j + 1 < positionList.size() && m < positionList.get(j + 1); m++) {
				listStr.add(list.get(m));
			}
			// Run starts only increase, so only the last run can equal the last start. An empty
			// list gives no starts, and this line is never reached.
			if (tempInt == positionList.get(positionList.size() - 1)) {
				for (int n = tempInt; n < list.size(); n++) {
					listStr.add(list.get(n));
				}
			}
			sortModel.setmChild(listStr);
			mStations.add(sortModel);
		}
		LogUtil.e(LOG_TAG, "mStations.size() == " + mStations.size());
	}

	private void startSearch() {
		HttpTask task = new HttpTask(TASK_GET_START_LIST, this);
		JSONObject json = new JSONObject();
		try {
			json.put("area", curCity);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		// 构建请求
		task.execute("http://api.example:8080/client_new/v1/ticket/departureStation", json.toString(), kw, sid);
		// The progress dialog appears only when nothing has been shown yet; a background refresh
		// over local data stays silent.
		if (mStationBeans == null || mStationBeans.size() == 0) {
			showInfoProgressDialog();
		}
	}

	private void endSearch() {
		HttpTask task = new HttpTask(TASK_GET_END_LIST, this);
		JSONObject json = new JSONObject();
		try {
			json.put("area", curCity);
			json.put("areaCode", "0512");
			// With org.json, putting a null value removes the key, so ridesite_code is left out
			// when no start station code was given.
			json.put("ridesite_code", ridesite_code);
			json.put("province", "所有车站");
			json.put("reachCode", "0512");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		// 构建请求
		task.execute("http://api.example:8080/client_new/v1/ticket/arriveStation", json.toString(), kw, sid);
		if (mStationBeans == null || mStationBeans.size() == 0) {
			showInfoProgressDialog();
		}
	}

	@Override public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_GET_START_LIST:
			try {
				// "00-00" in flag marks success; getString throws if flag is missing, and the
				// catch below then only hides the dialog.
				if (jsonObject.getString("flag").equals("00-00")) {
					JSONArray array = jsonObject.getJSONArray("objlist");
					PreferenceUtil.saveValue(this, curCity + "_出发", "save_date", Util.dateFormat(1));
					List<TicketStationBean> list = stationManager.parserTicketStation(array, curCity, flag);
					stationManager.insertTicketStation(list, curCity, flag);
					// When a local list is already on screen, the fresh stations are only stored
					// for the next visit and the list is not rebuilt.
					if (mStationBeans == null || mStationBeans.size() == 0) {
						getComparator(list);
						getSortList();
						refreshView();
					}
				} else {
					hideInfoProgressDialog();
					String msg = "地市车站加载失败，请稍后再试";
					if (jsonObject.has("msg")) {
						msg = jsonObject.getString("msg");
					}
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "SelectTicketStationActivity", e);
				hideInfoProgressDialog();
			}
			break;
		case TASK_GET_END_LIST:
			try {
				// optString and optJSONArray do not throw, so a missing flag falls to the failure
				// toast instead of the catch.
				String code = jsonObject.optString("flag");
				if ("00-00".equals(code)) {
					JSONArray array = jsonObject.optJSONArray("objlist");
					LogUtil.e(LOG_TAG, "array.length() == " + array.length());
					// The arrival refresh date is stamped with Util.dateFormat(7), unlike the
					// departure date, which uses Util.dateFormat(1).
					PreferenceUtil.saveValue(this, curCity + "_到达", "save_date", Util.dateFormat(7));
					List<TicketStationBean> list = stationManager.parserEndTicketStation(array, curCity, flag);
					stationManager.insertBigTicketStation(list, curCity, flag);
					if (mStationBeans == null || mStationBeans.size() == 0) {
						getComparator(list);
						getSortList();
						refreshView();
					}
				} else {
					hideInfoProgressDialog();
					String msg = "地市车站加载失败，请稍后再试";
					if (jsonObject.has("msg")) {
						msg = jsonObject.getString("msg");
					}
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "SelectTicketStationActivity", e);
				hideInfoProgressDialog();
			}
			break;
		}
	}

	/**
	 * On a failed request only the progress dialog is hidden; the screen keeps whatever local data
	 * it already has.
	 */
	@Override public void onException(int id) {
		hideInfoProgressDialog();
	}

	class GetLocalTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Shows the progress dialog, loads and groups local stations off the UI thread, then shows
		 * them and checks whether a server refresh is due.
		 */
		@Override protected void onPreExecute() {
			super.onPreExecute();
			showInfoProgressDialog();
		}

		@Override protected Void doInBackground(Void... params) {
			getData();
			// Runs after getData so the side bar letters match whatever groups getData built.
			getSortList();
			return null;
		}

		@Override protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			refreshView();
			getDataToHttp();
		}
	}
}
