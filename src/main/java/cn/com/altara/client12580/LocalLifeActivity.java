/*
 * Shows a local-life header, built from channel and floor blocks, above a paged group-buy list
 * with two tabs: "like" and "near". onCreate reads area codes, builds the views, clears the header
 * and loads header JSON. It takes that JSON from a cached file (city, then province, then a
 * default file) or requests it from the server, and it starts page 1 of both tab lists. HttpTask
 * results come back to onSuccess/onException by task id: list pages are appended to likeList or
 * nearList, and setAdapterState copies the current tab's list and flags into the one shared
 * adapter. Header views and progress dialogs are changed only through messages to the handler.
 * Reaching the list bottom detaches the scroll listener and fetches the next page; setAdapterState
 * attaches it again.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.GroupPurchaseAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.FloorModel;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.LocalLifeActivityJsonUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.FloorLocalContainerView;
import cn.com.altara.client12580.widget.LocalLifeLayout;

import com.baidu.location.BDLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalLifeActivity extends BaseActivity implements HttpTaskListener,
		BaiduLocationBackListener, RetryCallback, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private static final String LOG_TAG = "LocalLifeActivityIndicate";
	boolean istishi = false;
	private GroupPurchaseAdapter mAdapter;
	private LayoutInflater mInflater;

	private ListView mListView;
	private TextView nearTextView, likeTextView;
	private ImageView sectionBarListNear, sectionBarListLike;
	private RelativeLayout titleList;

	private View headerView;
	private View headerViewTitle;

	/**
	 * Task ids passed to each HttpTask and handed back as the id argument of
	 * onSuccess/onException, which route the response by them.
	 */
	private static final int LIKE_TASK_TUAN = 101;
	private static final int NEAR_TASK_TUAN = 102;
	private static final int LOCAL_LIFE_TASK = 103;
	/**
	 * Page numbers to request next. They start at 1 and advance only after a non-empty page below
	 * PAGE_COUNT, so onRetry and onLoadMore can simply resend them. Example: PAGE_COUNT 3 and page
	 * 1 arrives, so likePageNo becomes 2; when page 3 arrives with likePageNo 3, likeNoMore
	 * becomes true and the number stays 3.
	 */
	private int likePageNo = 1;
	private int nearPageNo = 1;
	private HttpTask mJsonTask, localLifeTask;
	private BDLocation bdLocation = null;

	/**
	 * Read once in onCreate; they feed the near-list request and the detail intent in onItemClick.
	 */
	private String areaCode = null;
	private String areaCodeMall = null;
	// 1为关注列表，2为附近团购列表
	private int currentTab = 1;
	/**
	 * Compared against currentTab; onScroll uses the literal values 1 and 2 for the same tabs.
	 */
	private static final int TAB_LIEK = 1;
	private static final int TAB_NEAR = 2;

	// 是否显示重试按钮
	private boolean isLikeShowRetryButton = false;
	private boolean isNearShowRetryButton = false;

	// 是否显示平底布局
	private boolean likeNoMore = false;
	private boolean nearNoMore = false;

	// 列表集合是否为空
	private boolean likeEmpty = false;
	private boolean nearEmpty = false;

	// 列表集合请求是否成功
	private boolean likeListSuccess = false;
	private boolean nearListSuccess = false;

	// 列表是否请求失败
	private boolean likeListFail = false;
	private boolean nearListFail = false;

	// 列表是否正在加载
	private boolean isLoadingLike = false;
	private boolean isLoadingNear = false;

	// 附近团购列表
	private List<TeamBuyNew> nearList;

	// 关注团购列表最大页数
	private Integer likeTotalPage;

	// 附近团购列表最大页数
	private Integer nearTotalPage;

	// 关注团购列表
	private List<TeamBuyNew> likeList;

	private ImageView animImgLike;
	private ImageView animImgNear;
	private AnimationDrawable animLike;
	private AnimationDrawable animNear;
	private LinearLayout animaLayoutLike;
	private LinearLayout animaLayoutNear;

	private TextView mLikeTextView, mNearTextView;
	private ImageView sectionBarLike, sectionBarNear;

	/**
	 * Scroll positions kept by onScroll to decide whether the floating tab bar is shown.
	 */
	private int position, lastItemPosition;

	private LinearLayout mLinearView;
	private LinearLayout mLocalLifeLineView;
	private FloorLocalContainerView mFloorContainerView;
	private List<LocalLifeModel> mLocalLifeList;
	/**
	 * One inner list per element of a LOCAL block's ARRAY; the handler turns each inner list into
	 * one row view.
	 */
	private List<List<LocalLifeModel>> mLocalLifeLists;
	private View mLocalLifeView, mFloorView;
	private ProgressDialog mProgressDialog;
	private LocalLifeActivityJsonUtil mJsonUtil;
	private FloorModel mFloorModel;
	// 市级 编码
	private String mCityRegion;
	// 区级 编码
	private String mAreaRegion;
	// 其他 编码
	private String mCurRegionCode, mLastUpdateTime, mLastUpdateLocalTime;
	private HttpTask mIntroduceTask, mNearTask;
	private HttpTask mFloorJsonTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locallife_listview);
		// 清除保存的坐标
		PreferenceUtil.saveValue(this, "store_alliance", "MAP_DIM", null);
		PreferenceUtil.saveValue(this, "store_alliance", "MAP_LONG", null);
		// Defaults apply when the settings have no value yet.
		areaCode = setting.getString("areacode", "025");
		areaCodeMall = setting.getString("areacodeMall", "320100");
		// initViews must run first, because initData clears the header containers and the searches
		// start spinners that initViews creates.
		initViews();
		initData();
	}

	private void initViews() {
		mInflater = LayoutInflater.from(this);
		findViewById(R.id.search_key).setOnClickListener(this);

		titleList = (RelativeLayout) findViewById(R.id.title_list);
		// titleList is a second copy of the tab bar that sits outside the list; it stays hidden
		// until onScroll shows it.
		titleList.setVisibility(View.GONE);

		likeTextView = (TextView) findViewById(R.id.tuan_like);
		nearTextView = (TextView) findViewById(R.id.tuan_near);

		sectionBarListLike = (ImageView) findViewById(R.id.section_bar_like_select);
		sectionBarListNear = (ImageView) findViewById(R.id.section_bar_near_select);
		likeTextView.setOnClickListener(this);
		nearTextView.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.teambuy_locallife__list);

		headerView = mInflater.inflate(R.layout.activity_locallife_new, null);
		headerViewTitle = mInflater.inflate(R.layout.team_list_head, null);
		// Header order fixes the list positions: headerView is 0 and headerViewTitle is 1, so
		// adapter rows start at 2. onItemClick subtracts 2 and onScroll checks position 1 for this
		// reason.
		mListView.addHeaderView(headerView);
		mListView.addHeaderView(headerViewTitle);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		// The activity is passed as the RetryCallback, so the adapter's retry row calls onRetry.
		mAdapter = new GroupPurchaseAdapter(this, mListView, R.layout.group_purchase_item, this);
		mAdapter.setEmptyString(R.string.empty_search);
		mListView.setAdapter(mAdapter);
		// 本地生活界面
		mLinearView = (LinearLayout) headerView.findViewById(R.id.activity_local_sc);
		((TextView) findViewById(R.id.tv_city_title)).setText(R.string.local_life);
		// 本地布局
		mLocalLifeLineView = new LinearLayout(this);
		// Wrapper for the local-life rows; the handler fills it and then appends it to
		// mLinearView.
		LinearLayout.LayoutParams itemRowLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		itemRowLayout.setMargins(0, 10, 0, 10);
		mLocalLifeLineView.setLayoutParams(itemRowLayout);
		mLocalLifeLineView.setPadding(0, 0, 0, 20);
		mLocalLifeLineView.setOrientation(LinearLayout.VERTICAL);

		((RelativeLayout) headerViewTitle.findViewById(R.id.title_list)).setVisibility(View.VISIBLE);
		mLikeTextView = (TextView) headerViewTitle.findViewById(R.id.tuan_like);
		mNearTextView = (TextView) headerViewTitle.findViewById(R.id.tuan_near);
		sectionBarLike = (ImageView) headerViewTitle.findViewById(R.id.section_bar_like_select);
		sectionBarNear = (ImageView) headerViewTitle.findViewById(R.id.section_bar_near_select);
		mLikeTextView.setOnClickListener(this);
		mNearTextView.setOnClickListener(this);
		nearList = new ArrayList<TeamBuyNew>();
		likeList = new ArrayList<TeamBuyNew>();
		animImgLike = (ImageView) headerViewTitle.findViewById(R.id.tv_process_like);
		// The casts need the layout to give these images an animation background; otherwise a
		// ClassCastException is thrown here.
		animLike = (AnimationDrawable) animImgLike.getBackground();
		animaLayoutLike = (LinearLayout) headerViewTitle.findViewById(R.id.loading_like);

		animImgNear = (ImageView) headerViewTitle.findViewById(R.id.tv_process_near);
		animNear = (AnimationDrawable) animImgNear.getBackground();
		animaLayoutNear = (LinearLayout) headerViewTitle.findViewById(R.id.loading_near);
	}

	private void initData() {
		mJsonUtil = LocalLifeActivityJsonUtil.getInstance(this);
		// The default here is "", unlike onCreate, so the substring below is skipped when nothing
		// is stored.
		String cityRegion = setting.getString("areacodeMall", "");
		mAreaRegion = setting.getString("areacode", "");
		mCurRegionCode = cityRegion;
		// Example: "320500" gives mCityRegion "3205".
		if (cityRegion.length() >= 4) {
			mCityRegion = cityRegion.substring(0, 4);
		}
		mLocalLifeLists = new ArrayList<List<LocalLifeModel>>();
		// 清除上次页面
		removeViews();
		// The header load comes first; page 1 of both tabs is then requested at once, so switching
		// tabs needs no new request.
		getJsonFromLocal();
		doLikeSearch(1);
		doNearSearch(1);
	}

	@Override
	protected void onResume() {
		// Redraws the list on return, so rows reflect any change made while another screen was
		// shown.
		mAdapter.notifyDataSetChanged();
		LogUtil.d(LOG_TAG, "onResume.mAdapter.notifyDataSetChanged();AButton");
		super.onResume();
	}

	private void doLikeSearch(int pageno) {
		// Set before the request so that setAdapterState keeps the spinner up; onSuccess and
		// onException clear it.
		isLoadingLike = true;
		// Only the first page shows the header spinner; later pages are started from onLoadMore or
		// onRetry.
		if (pageno == 1) {
			animaLayoutLike.setVisibility(View.VISIBLE);
			animLike.setOneShot(false);
			animLike.start();
		}
		// Cancels the previous request so that only the newest page request for this tab is in
		// flight.
		if (mIntroduceTask != null) {
			mIntroduceTask.cancel(true);
		}
		mIntroduceTask = new HttpTask(LIKE_TASK_TUAN, this);

		final JSONObject json = new JSONObject();
		try {
			json.put("VERSION", Util.getVersionName(this));
			json.put("PAGE_NO", pageno);
			// The like request reads its area codes from the store_alliance preferences, with its
			// own defaults. The near request uses the fields read in onCreate instead.
			json.put("AREA_CODE", PreferenceUtil.getValue(this, "store_alliance", "areacode", "0512"));
			json.put("REGION_CODE", PreferenceUtil.getValue(this, "store_alliance", "areacodeMall",
					"320500"));
			json.put("PAGE_SIZE", 10);
			// 发送坐标
			// 从百度service取得地理位置，如果存在
			bdLocation = BaiduLocationService.bdLocation;
			// Double.MIN_VALUE marks an unknown coordinate; the map fields are sent only when both
			// values are known.
			if (bdLocation != null && bdLocation.getLatitude() != Double.MIN_VALUE
					&& bdLocation.getLongitude() != Double.MIN_VALUE) {
				json.put("MAP_TYPE", "0");
				json.put("MAP_DIM", bdLocation.getLatitude());
				json.put("MAP_LONG", bdLocation.getLongitude());
			}
			json.put("SORT_CODE", "5");

			// HttpTask takes four strings: URL, JSON body, the verify string and the session id.
			final String kw = Util.getVerifyString();
			final String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			mIntroduceTask.execute(new String[] { "https://api.example:8080/client_new/v1/groupbuy/groupbuyList",
					json.toString(), kw, sid });
		} catch (final JSONException e) {
			LogUtil.w(LOG_TAG, "doSearch()", e);
		}
	}

	private void doNearSearch(int pageno) {
		isLoadingNear = true;
		if (pageno == 1) {
			animaLayoutNear.setVisibility(View.VISIBLE);
			animNear.setOneShot(false);
			animNear.start();
		}
		if (mNearTask != null) {
			mNearTask.cancel(true);
		}
		mNearTask = new HttpTask(NEAR_TASK_TUAN, this);

		final JSONObject json = new JSONObject();
		try {
			json.put("VERSION", Util.getVersionName(this));
			json.put("PAGE_NO", pageno);
			// 这里是区级地市编码
			json.put("AREA_CODE", areaCode);
			// 这里是市级地市编码
			json.put("REGION_CODE", areaCodeMall);
			json.put("PAGE_SIZE", 10);

			json.put("SORT_CODE", 8);
			// 从百度service取得地理位置，如果存在
			bdLocation = BaiduLocationService.bdLocation;
			if (bdLocation != null && bdLocation.getLatitude() != Double.MIN_VALUE
					&& bdLocation.getLongitude() != Double.MIN_VALUE) {
				json.put("MAP_TYPE", "0");
				json.put("MAP_DIM", bdLocation.getLatitude());
				json.put("MAP_LONG", bdLocation.getLongitude());
			}
			final String kw = Util.getVerifyString();
			final String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			mNearTask.execute(new String[] { "https://api.example:8080/client_new/v1/groupbuy/groupbuyList",
					json.toString(), kw, sid });
		} catch (final JSONException e) {
			LogUtil.w(LOG_TAG, "doSearch()", e);
		}
	}

	// 执行获取数据
	private void requestJson() {
		// A new task is created on every call; the previous localLifeTask is not cancelled here.
		localLifeTask = new HttpTask(LOCAL_LIFE_TASK, LocalLifeActivity.this);
		final String kw = Util.getVerifyString();
		final String sid = PreferenceUtil.getValue(LocalLifeActivity.this, "store_alliance", "SID", "");
		final JSONObject json = new JSONObject();
		try {
			json.put("areaCode", mCityRegion);
			json.put("regionCode", mAreaRegion);
			// 末次请求时间
			json.put("updateTime", mLastUpdateLocalTime);
		} catch (final Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		localLifeTask
				.execute(new String[] { "http://api.example:8080/client_new/v1/groupbuy/getGroupBuyIndex",
						json.toString(), kw, sid });
	}

	/**
	 * Looks up the header cache in the files directory in order. With areacodeMall 320500 it tries
	 * "320500_locallife_json", then the parentcode file, then "000000_locallife_json". If none
	 * exists it shows the progress dialog and requests from the server.
	 */
	private void getJsonFromLocal() {
		String jsonStr = "";
		final String parentCode = setting.getString("parentcode", "320000");
		final String cityCode = setting.getString("areacodeMall", "320500");
		final String cityName = cityCode + "_locallife_json";
		String parentName = parentCode + "_locallife_json";
		final String path = getFilesDir().getPath();
		try {
			final File cityFile = new File(path + "/" + cityName);
			if (cityFile.exists()) {
				// 市级存在先取市级
				jsonStr = mJsonUtil.getJsonFromFile(cityName);
			} else {
				final File provinceFile = new File(path + "/" + parentName);
				if (provinceFile.exists()) {
					// 然后取省级
					jsonStr = mJsonUtil.getJsonFromFile(parentName);
				} else {
					// 取000000数据
					parentName = "000000_locallife_json";
					final File defaultFile = new File(path + "/" + parentName);
					if (defaultFile.exists()) {
						jsonStr = mJsonUtil.getJsonFromFile(parentName);
					} else {
						handler.sendEmptyMessage(ACTION_PRE_REQUEST);
						requestJson();
					}
				}
			}
		} catch (final Exception e) {
			LogUtil.e(LOG_TAG, "getJsonFromLocal", e);
		}
		// An empty string here covers both a missing file and a file that read back empty.
		if (!Util.isEmpty(jsonStr)) {
			final JSONObject json;
			try {
				// Drops a leading byte order mark, which JSONObject would reject as invalid input.
				if (jsonStr.startsWith("\uFEFF")) {
					jsonStr = jsonStr.substring(1);
				}
				json = new JSONObject(jsonStr);
				// Flag 1 marks cached data. getJson then stores its TIME in mLastUpdateLocalTime
				// and, after rendering, posts ACTION_HIDE_DIALOG with arg1 1, which starts
				// requestJson to fetch newer content.
				getJson(json, 1);
			} catch (final JSONException e) {
				LogUtil.e(LOG_TAG, "getJsonFromLocal_NewJsonObject", e);
			}
		} else {
			LogUtil.e(LOG_TAG, "getJsonFromLocal_this json file is empty!");
			handler.sendEmptyMessage(ACTION_PRE_REQUEST);
			requestJson();
		}
	}

	private static final int ACTION_LOCAL_LIFE_BLOCK = 201;
	private static final int ACTION_FLOOR_BLOCK = 202;
	private static final int ACTION_HIDE_DIALOG = 205;
	private static final int ACTION_REMOVE_VIEW = 206;
	private static final int ACTION_PRE_REQUEST = 208;

	/**
	 * Created during field initialisation on the thread that builds the activity, so header views
	 * and dialogs change on that thread's looper. Every case runs inside one try, so a failure is
	 * only logged with its message code.
	 */
	final Handler handler = new Handler() {// 当有消息发送出来的时候就执行Handler的
		// 这个方法
		@Override
		public void handleMessage(final Message msg) {
			try {
				switch (msg.what) {
				case ACTION_LOCAL_LIFE_BLOCK:
					LogUtil.d(LOG_TAG, "将本地生活数据显示到页面");
					final String name = String.valueOf(msg.obj);
					// Each inner list becomes one LocalLifeLayout row. The filled wrapper is then
					// attached to the header; ACTION_REMOVE_VIEW is queued earlier and detaches it
					// first, so addView does not find it still attached to a parent.
					for (int j = 0; j < mLocalLifeLists.size(); j++) {
						mLocalLifeList = mLocalLifeLists.get(j);
						final LocalLifeLayout localLife = new LocalLifeLayout(
								LocalLifeActivity.this, localLifeLineListener, mLocalLifeList);
						mLocalLifeView = localLife.getLocalView();
						mLocalLifeLineView.addView(mLocalLifeView);
					}

					mLinearView.addView(mLocalLifeLineView);
					break;
				case ACTION_FLOOR_BLOCK:
					final String floorName = String.valueOf(msg.obj);
					// msg.obj must be a FloorModel; each floor message appends one more container
					// to the header.
					mFloorContainerView =
							new FloorLocalContainerView((FloorModel) msg.obj, LocalLifeActivity.this);
					mFloorView = mFloorContainerView.getThisView();
					mLinearView.addView(mFloorView);
					break;
				case ACTION_HIDE_DIALOG:
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					// arg1 1 (the cached-data path) goes on to requestJson. The empty message sent
					// from getJson's catch leaves arg1 at 0 and only dismisses the dialog.
					final boolean b = 1 == msg.arg1;
					if (b) {
						requestJson();
					}
					break;
				case ACTION_PRE_REQUEST:
					if (mProgressDialog == null) {
						mProgressDialog = new ProgressDialog(LocalLifeActivity.this);
					}
					mProgressDialog.setMessage("加载中...");
					mProgressDialog.setCanceledOnTouchOutside(false);
					// Returning true for the back key consumes it, so back cannot close the
					// dialog; other keys pass through.
					mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(final DialogInterface dialog, final int keyCode,
								final KeyEvent event) {
							return KeyEvent.KEYCODE_BACK == keyCode;
						}
					});
					if (!mProgressDialog.isShowing()) {
						mProgressDialog.show();
					}
					if (mJsonTask != null) {
						mJsonTask.cancel(true);
					}
					if (mFloorJsonTask != null) {
						mFloorJsonTask.cancel(true);
					}
					break;
				case ACTION_REMOVE_VIEW:
					removeViews();
					break;
				// Sent after fresh network JSON is parsed: replaces any showing dialog with one
				// carrying a new message, then queues code 300 to dismiss it 2000 ms later.
				case 209:
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					if (mProgressDialog == null) {
						mProgressDialog = new ProgressDialog(LocalLifeActivity.this);
					}
					mProgressDialog.setMessage("正在获取最新内容...");
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(final DialogInterface dialog, final int keyCode,
								final KeyEvent event) {
							return KeyEvent.KEYCODE_BACK == keyCode;
						}
					});
					if (!mProgressDialog.isShowing()) {
						mProgressDialog.show();
					}
					handler.sendEmptyMessageDelayed(300, 2000);
					break;
				case 300:
					try {
						if (mProgressDialog != null && mProgressDialog.isShowing()) {
							mProgressDialog.dismiss();
						}
					} catch (final Exception e) {
						LogUtil.e(LOG_TAG, "Number_300", e);
					}
				}
			} catch (final Exception e1) {
				LogUtil.e(LOG_TAG, "handler" + msg.what, e1);
			}
		}
	};

	/**
	 * Clears the rows inside the wrapper and the wrapper's parent container, so a rebuild does not
	 * duplicate rows or re-add an attached view.
	 */
	private void removeViews() {
		mLocalLifeLineView.removeAllViews();
		mLinearView.removeAllViews();
	}

	/**
	 * Row views carry tag_first (an integer event id), tag_second (an id) and an optional
	 * tag_third (a name). Views without tag_first are ignored, and a parse failure is only logged.
	 * The values are passed on with type "1".
	 */
	public View.OnClickListener localLifeLineListener = new View.OnClickListener() { // 本地生活
		@Override
		public void onClick(final View v) {
			if (v.getTag(R.id.tag_first) != null) {
				try {
					final int eventId =
							Integer.parseInt(v.getTag(R.id.tag_first).toString());
					final String id = v.getTag(R.id.tag_second).toString();
					Object tag_third = v.getTag(R.id.tag_third);
					String name = "";
					if (tag_third != null) {
						name = tag_third.toString();
					}
					LogUtil.d(LOG_TAG, "id:" + id);
					getIntentByEventId(eventId, id, name, "1");
				} catch (final Exception e) {
					LogUtil.e(LOG_TAG, "onclick", e);
				}
			}
		}
	};

	/**
	 * flag 0 means a network response and flag 1 means cached data. Only a "flag" of "00-00" is
	 * rendered. LIST entries of TYPE LOCAL become local-life rows and entries of TYPE FLOOR become
	 * floor blocks; other types are skipped. A successful parse is written back to the cache.
	 */
	private void getJson(final JSONObject json, final int flag) {
		try {
			final String flagJson = json.optString("flag", "");
			if ("00-00".equals(flagJson)) {
				if (flag == 0) {
					// The default TIME is used when the response has none.
					mLastUpdateTime = json.optString("TIME", "190001010000");
					// 若是请求到了最新json，就发送消息到handler提示用户
					handler.sendEmptyMessage(209);
				} else {
					mLastUpdateLocalTime = json.optString("TIME", "190001010000");
				}

				json.optString("PARENT_CODE", "");
				json.optString("CITY_CODE", "");
				final JSONArray array = json.optJSONArray("LIST");
				String type = "", name = "";
				if (array != null) {
					// Queued before any block message, so the old header is cleared before new
					// blocks are added.
					handler.sendEmptyMessage(ACTION_REMOVE_VIEW);
					for (int i = 0; i < array.length(); i++) {
						final JSONObject temp = array.optJSONObject(i);
						if (temp != null) {
							type = temp.optString("TYPE", "");
							if ("LOCAL".equals(type)) {
								final JSONArray jsArray = temp.optJSONArray("ARRAY");
								name = temp.optString("NAME", "");
								if (temp != null) {
									// Cleared so that each LOCAL entry rebuilds the rows from its
									// own ARRAY.
									mLocalLifeLists.clear();
									for (int num = 0; num < jsArray.length(); num++) {
										final JSONObject jsontype = jsArray.optJSONObject(num);
										// Each ARRAY element gives NAME and DATA, which
										// getLocalLife converts into the model list for one row.
										final JSONArray jsArrayType = jsontype.optJSONArray("DATA");
										final String typeName = jsontype.optString("NAME");
										if (jsontype != null) {
											mLocalLifeList =
													mJsonUtil.getLocalLife(typeName, name,
															jsArrayType);
										}
										mLocalLifeLists.add(mLocalLifeList);
									}
								}
								if (mLocalLifeLists != null && mLocalLifeLists.size() > 0) {
									final Message m = new Message();
									m.obj = name;
									m.what = ACTION_LOCAL_LIFE_BLOCK;
									handler.sendMessage(m);
								}
							} else if ("FLOOR".equals(type)) {
								final JSONArray jsArrayFloor = temp.optJSONArray("DATA");
								final String nameFloor = temp.optString("NAME", "");
								mFloorModel = mJsonUtil.getFloor(type, nameFloor, jsArrayFloor);
								// A floor block is shown only when it has at least one goods item.
								if (mFloorModel != null && mFloorModel.getGoodsList().size() > 0) {
									// 刷新界面
									final Message m = new Message();
									m.obj = mFloorModel;
									m.what = ACTION_FLOOR_BLOCK;
									handler.sendMessage(m);
								}
							}
						}
					}
					// Only cached data triggers the refresh request; a network result (flag 0)
					// does not, which stops an endless request loop.
					if (flag == 1) {
						final Message msg = handler.obtainMessage();
						msg.what = ACTION_HIDE_DIALOG;
						msg.arg1 = 1;
						// 1为刷新
						handler.sendMessage(msg);
					}

					// The whole response is saved under the current areacodeMall name, so the next
					// launch finds the city file first.
					final String jsonTemp = json.toString();
					final FileCache fileCache = FileCache.newInstance(this);
					final String fileName =
							setting.getString("areacodeMall", "000000")
									+ "_locallife_json";
					fileCache.putTxt(fileName, jsonTemp);
				}
			} else {
				LogUtil.e(LOG_TAG, "获取频道页面失败或无需更新");
			}
		} catch (final Exception e) {
			// Any parse failure dismisses the dialog without starting a refresh, because arg1
			// stays 0.
			handler.sendEmptyMessage(ACTION_HIDE_DIALOG);
			LogUtil.e(LOG_TAG, "getJson", e);
		}
	}

	private void getIntentByEventId(final int eventId, final String id, final String name,
			final String type) {
		HandlerEventActivity.handlerEvent(LocalLifeActivity.this, eventId, id, name, type);
	}

	/**
	 * Location is read directly from BaiduLocationService.bdLocation wherever it is needed, so
	 * this callback does nothing.
	 */
	@Override
	public void baiduLocationBack(final BDLocation bdLocation) {

	}

	@Override
	public void onSuccess(final int id, final JSONObject jsonObject) {
		try {
			hideInfoProgressDialog();
			// Stops here once the activity is finishing, so views are not touched after close.
			if (isFinishing()) {
				return;
			}
			JSONArray array = null;
			switch (id) {
			case LIKE_TASK_TUAN:
				isLoadingLike = false;
				animaLayoutLike.setVisibility(View.GONE);
				likeListSuccess = true;
				// optInt gives 0 when PAGE_COUNT is missing. Then likePageNo 1 is neither below
				// nor equal to 0, so the page number and likeNoMore stay unchanged.
				likeTotalPage = jsonObject.optInt("PAGE_COUNT");
				if (jsonObject.has("DATA")) {
					array = jsonObject.optJSONArray("DATA");
					// An empty page sets the empty flag but leaves the page number and noMore
					// untouched.
					if (array == null || array.length() == 0) {
						LogUtil.d(LOG_TAG, "为你精选团购列表集合长度为0");
						likeEmpty = true;
					} else {
						isLikeShowRetryButton = false;
						if (likePageNo < likeTotalPage) {
							likeNoMore = false;
							likePageNo += 1;
						} else if (likePageNo == likeTotalPage) {
							likeNoMore = true;
						}
						paresJSON(array, LIKE_TASK_TUAN);
					}
				} else {
					// A response without DATA is treated like a failed request and shows the retry
					// row.
					onException(LIKE_TASK_TUAN);
				}
				setAdapterState();
				break;
			case NEAR_TASK_TUAN:
				isLoadingNear = false;
				animaLayoutNear.setVisibility(View.GONE);
				nearListSuccess = true;
				nearTotalPage = jsonObject.optInt("PAGE_COUNT");
				if (jsonObject.has("DATA")) {
					array = jsonObject.optJSONArray("DATA");
					if (array == null || array.length() == 0) {
						LogUtil.d(LOG_TAG, "附近团购列表集合长度为0");
						nearEmpty = true;
					} else {
						isNearShowRetryButton = false;
						if (nearPageNo < nearTotalPage) {
							nearNoMore = false;
							nearPageNo += 1;
						} else if (nearTotalPage == nearPageNo) {
							nearNoMore = true;
						}
						paresJSON(array, NEAR_TASK_TUAN);
					}
				} else {
					onException(NEAR_TASK_TUAN);
				}
				setAdapterState();
				break;
			// The header response is handled with flag 0, so it is cached and announced by the
			// dialog sent with code 209.
			case LOCAL_LIFE_TASK:
				try {
					getJson(jsonObject, 0);
				} catch (final Exception e) {
					LogUtil.e(LOG_TAG, "LOCAL_LIFE_TASK", e);
				}
				break;
			default:
				break;
			}
		} catch (final Exception e) {
			LogUtil.e(LOG_TAG, "onSuccess()#TASK_TUAN", e);
		}
	}

	/**
	 * Gets the current coordinates once as strings, empty when unknown, and passes them to
	 * ModelUtil for every item. Items are appended to the list of the given tab. A JSONException
	 * stops the loop at the failing item and keeps the items already added.
	 */
	private void paresJSON(final JSONArray array, final int taskIdTuan) {
		try {
			String mapLong = "";
			String mapDim = "";
			// 从百度service取得地理位置，如果存在
			bdLocation = BaiduLocationService.bdLocation;
			if (bdLocation != null && bdLocation.getLatitude() != Double.MIN_VALUE
					&& bdLocation.getLongitude() != Double.MIN_VALUE) {
				mapLong = String.valueOf(bdLocation.getLongitude());
				mapDim = String.valueOf(bdLocation.getLatitude());
			}
			TeamBuyNew teamBuy;
			final int len = array.length();
			for (int i = 0; i < len; i++) {
				final JSONObject json = array.getJSONObject(i);
				teamBuy =
						ModelUtil.readTeamBuyNew(json, this, new String[] { mapLong, mapDim });
				if (taskIdTuan == LIKE_TASK_TUAN) {
					likeList.add(teamBuy);
				} else if (taskIdTuan == NEAR_TASK_TUAN) {
					nearList.add(teamBuy);
				}
			}
		} catch (final JSONException e) {
			LogUtil.e(LOG_TAG, "paresJSON()", e);
		}
		try {
			hideInfoProgressDialog();
		} catch (final Exception e) {
		}
	}

	@Override
	public void onException(final int id) {
		try {
			if (isFinishing()) {
				return;
			}
			// Only the two list tasks change state here; a failed header request only reaches
			// hideInfoProgressDialog.
			switch (id) {
			case LIKE_TASK_TUAN:
				isLoadingLike = false;
				LogUtil.d(LOG_TAG, "为你精选团购列表 onException");
				isLikeShowRetryButton = true;
				animaLayoutLike.setVisibility(View.GONE);
				setAdapterState();
				likeListFail = true;
				break;
			case NEAR_TASK_TUAN:
				LogUtil.d(LOG_TAG, "附近团购列表 onException");
				isLoadingNear = false;
				isNearShowRetryButton = true;
				animaLayoutNear.setVisibility(View.GONE);
				setAdapterState();
				nearListFail = true;
				break;
			}
			hideInfoProgressDialog();
		} catch (final Exception e) {
			LogUtil.e(LOG_TAG, "onException()#TASK_TUAN", e);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// Opens search with the COUPON type; CLEAR_TOP removes activities above an existing
		// SearchActivity in the task.
		case R.id.search_key: {
			final Intent intent = new Intent(this, SearchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("SEARCH_TYPE", "COUPON");
			startActivity(intent);
		}
			break;
		case R.id.btn_showMenu:
			UMengUtil.onEvent(this, "LocalLifeHome");
			finish();
			break;
		// Both underline images are updated, in the floating bar and in the in-list bar, so the
		// two stay in step.
		case R.id.tuan_like:
			currentTab = 1;
			sectionBarLike.setVisibility(View.VISIBLE);
			sectionBarListLike.setVisibility(View.VISIBLE);
			sectionBarNear.setVisibility(View.INVISIBLE);
			sectionBarListNear.setVisibility(View.INVISIBLE);
			// 不管当前是否在加载列表
			animaLayoutNear.setVisibility(View.GONE);
			// The spinner shows only while neither a success nor a failure has come back. Example:
			// the like list already loaded, so switching back hides it.
			if (!likeListSuccess && !likeListFail) {
				// 界面刚开始并且点击时开始加载动画
				animaLayoutLike.setVisibility(View.VISIBLE);
			} else {
				// 列表已请求成功或失败
				animaLayoutLike.setVisibility(View.GONE);
			}
			setAdapterState();
			break;
		case R.id.tuan_near:
			currentTab = 2;
			sectionBarLike.setVisibility(View.INVISIBLE);
			sectionBarListLike.setVisibility(View.INVISIBLE);
			sectionBarNear.setVisibility(View.VISIBLE);
			sectionBarListNear.setVisibility(View.VISIBLE);
			// 不管当前是否在加载列表
			animaLayoutLike.setVisibility(View.GONE);
			if (!nearListSuccess && !nearListFail) {
				// 界面刚开始并且点击时开始加载动画
				animaLayoutNear.setVisibility(View.VISIBLE);
			} else {
				// 列表已请求成功或失败
				animaLayoutNear.setVisibility(View.GONE);
			}
			setAdapterState();
			break;
		}
	}

	/**
	 * Clears the error row and resends the stored page number, which a failed request never
	 * advanced.
	 */
	@Override
	public void onRetry() {
		mAdapter.networkError = false;
		mAdapter.notifyDataSetChanged();
		LogUtil.d(LOG_TAG, "onRetry.mAdapter.notifyDataSetChanged();AButton");
		if (currentTab == TAB_LIEK) {
			doLikeSearch(likePageNo);
		} else {
			doNearSearch(nearPageNo);
		}
	}

	/**
	 * 控制ListView的显示状态
	 */
	public void setAdapterState() {
		/* 当前点击用户关注的项 */
		if (currentTab == TAB_LIEK) {
			animaLayoutNear.setVisibility(View.GONE);
			mAdapter.list.clear();
			mAdapter.list.addAll(likeList);
			if (isLoadingLike) {
				animaLayoutLike.setVisibility(View.VISIBLE);
			} else {
				animaLayoutLike.setVisibility(View.GONE);
			}
			if (isLikeShowRetryButton) {
				/* 平台接口获取用户关注的团购列表失败 */
				LogUtil.d(LOG_TAG, "为您精选列表需要显示重试AButton");
				mAdapter.networkError = true;
				mAdapter.message = "暂时没有适合您的商品，请稍后再试";
			} else {
				mAdapter.networkError = false;
			}
			mAdapter.noMore = likeNoMore;
			if (likeEmpty) {
				mAdapter.empty = true;
				mAdapter.setEmptyString(R.string.empty_search);
			} else {
				mAdapter.empty = false;
			}
		} else {
			/* 当前点击附近团购项 */
			if (isLoadingNear) {
				animaLayoutNear.setVisibility(View.VISIBLE);
			} else {
				animaLayoutNear.setVisibility(View.GONE);
			}
			animaLayoutLike.setVisibility(View.GONE);
			mAdapter.list.clear();
			mAdapter.list.addAll(nearList);
			if (isNearShowRetryButton) {
				/* 平台接口获取附近团购列表失败 */
				LogUtil.d(LOG_TAG, "附近团购列表需要显示重试AButton");
				mAdapter.networkError = true;
				mAdapter.message = "暂时没有适合您的商品，请稍后再试";
				mAdapter.noMore = true;
			} else {
				mAdapter.networkError = false;
			}
			if (nearEmpty) {
				mAdapter.empty = true;
				mAdapter.setEmptyString(R.string.empty_search);
			} else {
				mAdapter.empty = false;
			}
			// The near tab's noMore comes from nearNoMore, whatever the retry branch above set.
			mAdapter.noMore = nearNoMore;
		}
		mAdapter.notifyDataSetChanged();
		LogUtil.d(LOG_TAG, "mAdapter.notifyDataSetChanged();AButton");
		mListView.setOnScrollListener(this);
	}

	/**
	 * 滚动到列表底部时加载当前标签的下一页
	 */
	public void onLoadMore() {
		// Requests the stored page number, which onSuccess advanced after the last page arrived.
		if (currentTab == TAB_LIEK) {
			LogUtil.i("msg", "likePageNo:" + likePageNo);
			doLikeSearch(likePageNo);
		} else {
			LogUtil.i("msg", "nearPageNo:" + nearPageNo);
			doNearSearch(nearPageNo);
		}
	}

	/**
	 * .list滚动时当前的状态改变时的回调 SCROLL_STATE_IDLE 表示待机状态 SCROLL_STATE_TOUCH_SCROLL
	 * 表示用手抬住滚动状态 SCROLL_STATE_FLING 表示扬出状态，自动回弹
	 */
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {

	}

	/**
	 * .list滚动的监听实现接口，当list滚动时该方法即回发 (1)firstVisibleItem:从listview中可见的一项开始位置
	 * (2)visibleItemCount 表示listview中可见项的所有个数
	 * (3)totalItemCount表示listview的总的项个数包括在屏幕外不可见的项
	 */
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// Position 0 means the top header is in view, so the floating bar is hidden; above 1 it is
		// shown. At 1 it is shown only when the last recorded position was 0. Position 1 is never
		// recorded: going 0→1 shows the bar, and going 2→1 leaves it visible.
		position = firstVisibleItem;
		if (position != 1) {
			lastItemPosition = position;
		}
		if (position == 1) {
			if (lastItemPosition == 0) {
				LogUtil.d("msg", "titleList--visible");
				titleList.setVisibility(View.VISIBLE);
			}
		} else if (position > 1) {
			titleList.setVisibility(View.VISIBLE);
		} else if (position == 0) {
			titleList.setVisibility(View.GONE);
		}
		LogUtil.i("msg", "firstVisibleItem:" + firstVisibleItem + ",visibleItemCount():"
				+ visibleItemCount + ",totalItemCount:" + totalItemCount);
		// Bottom reached when the last visible row is the last row and there are more than three
		// rows, headers included. Example: first 5, visible 6, total 11. The listener is detached
		// so the load fires once, until setAdapterState attaches it again.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 3) {
			if (currentTab == 1) {
				if (!likeNoMore && !isLikeShowRetryButton) {
					mListView.setOnScrollListener(null);
					onLoadMore();
				}
			} else if (currentTab == 2) {
				if (!nearNoMore && !isNearShowRetryButton) {
					mListView.setOnScrollListener(null);
					onLoadMore();
				}
			}
		}
	}

	/**
	 * 列表项点击触发，打开团购详情页
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View arg1, final int position,
			final long arg3) {

		// Positions 0 and 1 are the two header views; position 2 maps to adapter.list index 0. An
		// index out of range is caught and logged.
		if (position > 1) {
			try {
				final TeamBuyNew teamBuyNew = mAdapter.list.get(position - 2);
				if (teamBuyNew != null) {
					final Intent intent = new Intent(this, GroupPurchaseDetailsActivity.class);
					intent.putExtra("ID", teamBuyNew.tuanId);
					intent.putExtra("AREA_CODE", areaCode);
					if (Util.isNotEmpty(teamBuyNew.refererId)) {
						intent.putExtra("refererId", teamBuyNew.refererId);
					}
					intent.putExtra("nowSales", teamBuyNew.nowSales);
					startActivity(intent);
				}
			} catch (final Exception e) {
				LogUtil.w(LOG_TAG, "onItemClick()", e);
			}
		}
	}
}
