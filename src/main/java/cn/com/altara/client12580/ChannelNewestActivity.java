/*
 * Builds the channel page: it reads a cached channel JSON from the app's files directory, draws
 * each named section as a grid of up to four icons per row, then asks the server for the same JSON
 * and redraws and re-caches only when the server's TIME value differs from the cached one.
 * onResume drives the cycle: it clears the container, counts stored push messages with queryMsgNum
 * so the grid can badge the message item, then calls getJsonFromLocal. Local and server results
 * both pass through getJson, which fills the page through getArray, getChannel and addView. Grid
 * items carry view tags that onClick turns into an event jump.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class ChannelNewestActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener {

	private static final String LOG_TAG = "StoreAlliance -> ChannelNewestActivity";

	/**
	 * Outer container that onResume empties and that getArray appends section titles and grids to.
	 */
	private LinearLayout linearAllLayout = null;
	/**
	 * Items of the section being drawn; getArray sets it and addView reads it, so afterwards it
	 * holds only the last section drawn.
	 */
	private List<ADModel> list = null;

	/**
	 * TIME value of the JSON read from local storage; it stays null until a local file is parsed.
	 */
	private String mLastUpdateLocalTime;

	/**
	 * TIME value of the latest server response, compared with the local one to decide whether to
	 * redraw.
	 */
	private String mLastUpdateTime;

	private MainActivityJsonUtil mJsonUtil;

	/**
	 * First four characters of the stored area code, sent as areaCode in the server request.
	 */
	private String mCityRegion;

	String jsonStr = "";
	private String tempCode;

	/**
	 * Opened lazily by queryMsgNum and closed in onDestroy.
	 */
	private DBAdapter dbAdapter = null;
	/**
	 * Message count and badge switch set by queryMsgNum and read by addView when it builds the
	 * message item.
	 */
	private int msgNum = 0;
	private boolean popNum = false;

	/**
	 * Caller name from the intent extra; finish uses it to pick the exit transition.
	 */
	private String comeFrom = "";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_channel_new);
		setHeadTitle(R.string.channel);
		LogUtil.d(LOG_TAG, "onCreate");
		comeFrom = getIntent().getStringExtra("comeFrom");
		
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before reloading so that returning to the page does not append a second copy of
		// every section.
		linearAllLayout.removeAllViews();	
		
		// Marks the channel tab in the footer as the selected one.
		TextView main = (TextView) findViewById(R.id.foot_channel);
		main.setTextColor(getResources().getColor(R.color.foot_selected));
		main.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.foot_channel_pressed, 0, 0);
		// Must run before the JSON is drawn, because addView reads msgNum and popNum while
		// building the message item.
		queryMsgNum();
		getJsonFromLocal();
		
	}
	
	
	/**
	 * @see cn.com.altara.client12580.BaseActivity#changeActivity()
	 */
	@Override
	public void changeActivity() {
		super.changeActivity();
	}

	private void init() {
		findViewById(R.id.showMenu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		linearAllLayout = (LinearLayout) findViewById(R.id.linear_all);

		mJsonUtil = MainActivityJsonUtil.getInstance(this);

		// Falls back to a fixed code when none is stored; the substring below assumes the code has
		// at least four characters.
		tempCode = setting.getString("areacodeMall", "320500");
		mCityRegion = tempCode.substring(0, 4);
		
		// All four footer tabs share this activity as their listener; they carry no tag_first, so
		// onClick stops after the base handling.
		setFootLinstener(R.id.foot_now);
		setFootLinstener(R.id.foot_home);
		setFootLinstener(R.id.foot_channel);
		setFootLinstener(R.id.foot_my);
	}

	private void setFootLinstener(int id) {
		View view = findViewById(id);
		if (view != null) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * Looks for a cached channel file in a fixed order: first the one named after the city code,
	 * then the parent code, then a default name, and reads the first that exists. A parsed file
	 * goes to getJson with flag 1, which draws it and then requests server data. When nothing is
	 * read, a progress dialog is shown and the server is asked directly.
	 */
	private void getJsonFromLocal() {

		String jsonStr = "";
		String parentCode = setting.getString("parentcode", "320000");
		String cityCode = setting.getString("areacodeMall", "320500");

		String path = getFilesDir().getPath();

		String cityName = cityCode + "_channel_json";
		String parentName = parentCode + "_channel_json";
		try {

			File cityFile = new File(path + "/" + cityName);
			if (cityFile.exists()) {
				jsonStr = mJsonUtil.getJsonFromFile(cityName);
			} else {
				File parentFile = new File(path + "/" + parentName);
				if (parentFile.exists()) {
					jsonStr = mJsonUtil.getJsonFromFile(parentName);
				} else {
					parentName = "000000_channel_json";
					File defaultFile = new File(path + "/" + parentName);
					if (defaultFile.exists()) {
						jsonStr = mJsonUtil.getJsonFromFile(parentName);
					} else {
						getDataJson();
					}
				}
			}

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getJsonFromLocal", e);
		}
		
		if (!Util.isEmpty(jsonStr)) {
			try {
				// Strips a leading byte order mark so the text starts with the opening brace that
				// JSONObject expects.
				if (jsonStr.startsWith("\ufeff")) {
					jsonStr = jsonStr.substring(1);
				}
				
				JSONObject json = new JSONObject(jsonStr);
				
				// 1代表从本地获取
				getJson(json, 1);
			} catch (JSONException e) {
				LogUtil.e(LOG_TAG, "getJsonFromLocal_NewJsonObject", e);
			}
		} else {
			LogUtil.e(LOG_TAG, "getJsonFromLocal_this json file is empty!");
			showInfoProgressDialog();
			getDataJson();
		}
	
	}
	
	private HttpTask channelTask;
	private static final int CHANNEL_TASK = 6;

	/**
	 * Starts an HttpTask tagged CHANNEL_TASK, whose result arrives in onSuccess or onException
	 * with that id. The body carries the four-character region code, and the verify string and
	 * stored SID are passed as further task arguments.
	 */
	private void getDataJson() {
		channelTask = new HttpTask(CHANNEL_TASK, this);

		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", 
				"SID", "");

		JSONObject json = new JSONObject();
		try {
			json.put("areaCode", mCityRegion);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		// From Honeycomb on, AsyncTask runs tasks one after another by default, so the thread pool
		// executor is chosen to let this request run beside other tasks.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			channelTask.execute("http://channel.example:8080/client_new/v1/channel/getChannelJson", json.toString(), kw, sid);
		} else {
			channelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 
					"http://channel.example:8080/client_new/v1/channel/getChannelJson", json.toString(), kw, sid);
		}

	}

	/**
	 * 获取数据
	 * 
	 * @param flag
	 *            0 : 从服务器获取 1 : 从本地获取
	 */
	private void getJson(JSONObject json, int flag) {
		try {

			String flag_data = json.optString("flag", "");

			// TIME is stored separately per source so the server pass can compare it with the
			// local pass; a missing TIME gets the same fixed fallback on both sides, which then
			// compares equal.
			if (flag == 0) {
				mLastUpdateTime = json.optString("TIME", "190001010000");
			} else {
				mLastUpdateLocalTime = json.optString("TIME", "190001010000");
			}

			// Only a flag of "00-00" counts as a valid payload; anything else is logged and leaves
			// the page as it is.
			if ("00-00".equals(flag_data)) {

				String parentCode = json.optString("PARENT_CODE", "");
				String cityCode = json.optString("CITY_CODE", "");

				// Local data is drawn at once and then checked against the server, so the page
				// shows cached content while the request runs.
				if (flag == 1) {
					JSONArray array = json.optJSONArray("LIST");
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject temp = array.optJSONObject(i);
							if (temp != null)
								getArray(temp);
						}
					} else {
						LogUtil.e(LOG_TAG, "本地获取数据为空");
					}

					getDataJson();// 请求网络数据

				} else {

					// If no local file was parsed, mLastUpdateLocalTime is still null, so equals
					// returns false and the server data is drawn and cached.
					if (!mLastUpdateTime.equals(mLastUpdateLocalTime)) {
						// 时间不同，服务器有新数据，清空该页面所有的布局，接收服务器返回的json数据，更新界面
						linearAllLayout.removeAllViews();
						JSONArray array = json.optJSONArray("LIST");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject temp = array.optJSONObject(i);
								if (temp != null)
									getArray(temp);
							}
						} else {
							LogUtil.e(LOG_TAG, "服务器获取数据为空");
						}

						// 将json文件更新到本地
						String jsonTemp = json.toString();
						FileCache fileCache = FileCache.newInstance(this);
						String fileName;
						// The cache name follows the same code_channel_json pattern that
						// getJsonFromLocal searches for, using the city code when present and the
						// parent code otherwise, so the next visit finds this response.
						if (Util.isEmpty(cityCode)) {
							fileName = parentCode + "_channel_json";
						} else {
							fileName = cityCode + "_channel_json";
						}
						fileCache.putTxt(fileName, jsonTemp);
					} else {
						LogUtil.e(LOG_TAG, "该页面的本地json不需要刷新数据");
					}

				}

			} else {
				LogUtil.e(LOG_TAG, "获取频道页面失败");
			}
		} catch (Exception e) {
			// Any failure while parsing or drawing is also shown to the user as a toast.
			LogUtil.e(LOG_TAG, "getJson", e);
			showToast("频道数据加载失败");
		}

	}

	/**
	 * Builds one section: a grey title with the section NAME, followed by a rounded container that
	 * holds the item grid. A section whose DATA is missing or empty adds nothing to the page.
	 */
	public void getArray(JSONObject temp) {

		String name = temp.optString("NAME", "");

		JSONArray jsArray = temp.optJSONArray("DATA");

		// Sets the shared list field that addView reads, so it has to come before the addView call
		// below.
		list = getChannel(jsArray);

		if (list.size() != 0) {
			LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, unlike the icon size in addView, which is converted
			// from dp.
			titleLp.setMargins(8, 20, 8, 0);

			LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			containerLp.setMargins(8, 20, 8, 0);

			TextView textView = new TextView(this);
			textView.setLayoutParams(titleLp);
			textView.setText(name);
			textView.setTextSize(18f);
			textView.setTextColor(Color.parseColor("#636363"));

			linearAllLayout.addView(textView);

			LinearLayout linearAll = new LinearLayout(this);
			linearAll.setLayoutParams(containerLp);
			linearAll.setOrientation(LinearLayout.VERTICAL);
			linearAll.setGravity(Gravity.CENTER);
			linearAll.setBackgroundResource(R.drawable.channel_shape);

			addView(linearAll);

			linearAllLayout.addView(linearAll);
		
		}

		LogUtil.d(LOG_TAG, "size():" + list.size());
	}

	/**
	 * 根据list.size动态添加组建
	 * 
	 * @param linearAll
	 */
	public void addView(LinearLayout linearAll) {
		// The row count is the item count divided by four, rounded up: 10 items give 10 / 4 + 1 =
		// 3 rows, while 8 items give 2.
		int group;
		if (list.size() % 4 == 0) {
			group = list.size() / 4;
		} else {
			group = list.size() / 4 + 1;
		}

		// 每一行的布局参数，权重总和为4
		LinearLayout.LayoutParams itemRowLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 4.0f);

		itemRowLayout.setMargins(8, 15, 8, 15);

		// 每行里每个条目的相关宽、高布局参数，权重为1
		LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

		/**
		 * 每个条目里文字的相关宽、高布局参数
		 */
		LinearLayout.LayoutParams itemTextImage = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// 每个条目里图标的相关宽、高布局参数
		LinearLayout.LayoutParams itemImage = new LinearLayout.LayoutParams(
				Util.dip2px(this, 60),
				Util.dip2px(this, 60));

		itemTextImage.gravity = Gravity.CENTER;// TextView的位置布局方式
		// 带消息数字的条目放在FrameLayout里时的布局参数

		FrameLayout.LayoutParams itemFrameTextImage = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		itemFrameTextImage.gravity = Gravity.CENTER;

		// 消息推送数字显示的布局参数
		FrameLayout.LayoutParams pushnumLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		pushnumLp.gravity = Gravity.TOP | Gravity.RIGHT;
		pushnumLp.setMargins(0, 0, 5, 0);

		// Row k covers list indexes (k - 1) * 4 to k * 4 - 1. With 10 items the third row holds
		// indexes 8 and 9, and 10 and 11 are skipped. Each item has weight 1 against a weight sum
		// of 4, so a short last row keeps quarter-width items instead of stretching them.
		for (int k = 1; k <= group; k++) {
			LinearLayout linear = new LinearLayout(this);
			linear.setLayoutParams(itemRowLayout);
			linear.setOrientation(LinearLayout.HORIZONTAL);
			linear.setWeightSum(4.0f);

			for (int h = (k - 1) * 4; h < k * 4; h++) { // 每行最多4个条目
				ADModel bean = new ADModel();

				if (h < list.size()) { // 最后一行条目数可能不足4个
					bean = list.get(h);
					String imagePath = bean.getPath();

					String nameString = bean.getName();

					LinearLayout itemImageLinearLayout = new LinearLayout(
							ChannelNewestActivity.this);
					itemImageLinearLayout.setOrientation(LinearLayout.VERTICAL);
					itemImageLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					// The tags hold the event id, item id and name for onClick; the event id has
					// to parse as an integer or the click is only logged.
					itemImageLinearLayout.setClickable(true);
					itemImageLinearLayout.setBackgroundResource(R.drawable.activity_main_function_bg);
					itemImageLinearLayout.setOnClickListener(this);
					itemImageLinearLayout.setTag(R.id.tag_first, bean.getEvent_id());
					itemImageLinearLayout.setTag(R.id.tag_second, bean.getId());
					itemImageLinearLayout.setTag(R.id.tag_third, bean.getName());

					TextView item = new TextView(ChannelNewestActivity.this);

					item.setText(nameString);

					item.setTextSize(12f);

					item.setTextColor(getResources().getColor(R.color.black));

					ImageView image = new ImageView(ChannelNewestActivity.this);
					image.setLayoutParams(itemImage);

					// Remote images load through ImageLoadUtil with a placeholder, or show only
					// the placeholder when offline; any other path is looked up as a drawable
					// resource name.
					if (imagePath.startsWith("http")) {
						if (!Util.isNetworkAvailable(this)) {
							image.setImageResource(R.drawable.local_nomal);
						} else {
							ImageLoadUtil.loadImg(this, imagePath, image, R.drawable.local_nomal);
						}

					} else {
						Drawable drwable = getResources().getDrawable(
								Util.getImgIdByImgName(this, imagePath));
						image.setImageDrawable(drwable);
					}

					item.setLayoutParams(itemTextImage);

					itemImageLinearLayout.addView(image);
					itemImageLinearLayout.addView(item);

					// The item named 消息 gets a FrameLayout wrapper with a count badge in its
					// top-right corner when queryMsgNum found messages; the wrapper then takes the
					// weighted layout params in place of the item.
					if ("消息".equals(nameString) && popNum) {
						FrameLayout frameLayout = new FrameLayout(ChannelNewestActivity.this);
						frameLayout.setLayoutParams(itemLp);
						TextView pushnum = new TextView(ChannelNewestActivity.this);
						pushnum.setLayoutParams(pushnumLp);
						pushnum.setPadding(2, 2, 2, 2);
						pushnum.setBackgroundResource(R.drawable.push_list_pop);
						pushnum.setGravity(Gravity.CENTER);

						String msgNumString = String.valueOf(msgNum);
						pushnum.setText(msgNumString);
						pushnum.setTextColor(getResources().getColor(R.color.white));
						pushnum.setTextSize(12f);
						pushnum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

						itemImageLinearLayout.setLayoutParams(itemFrameTextImage);

						frameLayout.addView(itemImageLinearLayout);
						frameLayout.addView(pushnum);

						// h % 4 is the item's column in its row, and because items are added in
						// order it equals the row's current child count.
						linear.addView(frameLayout, h % 4);

					} else {
						itemImageLinearLayout.setLayoutParams(itemLp);
						linear.addView(itemImageLinearLayout, h % 4);
					}

				}

			}
			linearAll.addView(linear);
		}
	}

	/**
	 * Converts a DATA array into models: a null array gives an empty list, entries that are not
	 * objects are skipped, and missing keys become empty strings.
	 */
	public List<ADModel> getChannel(JSONArray temp) {

		List<ADModel> list = new ArrayList<ADModel>();

		if (temp != null) {
			for (int i = 0; i < temp.length(); i++) {

				ADModel model = new ADModel();
				JSONObject json = temp.optJSONObject(i);

				if (json != null) {

					model.setPath(json.optString("IMG", ""));
					model.setId(json.optString("ID", ""));
					model.setEvent_id(json.optString("EVENT_ID", ""));
					model.setName(json.optString("NAME", ""));

					list.add(model);
				}

			}
		}

		return list;
	}
	
	/**
	 * 信息推送的消息条数
	 */
	private void queryMsgNum() {
		// The adapter is opened once and reused across onResume calls until onDestroy closes it.
		if (dbAdapter == null) {
			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
		}

		Cursor cursor = null;
		try {

			cursor = dbAdapter.queryAllMessageInfo();

			if (cursor != null && cursor.getCount() > 0) {
				// The badge count is the number of rows returned by queryAllMessageInfo; the
				// foot_push marker is shown only when there is at least one.
				msgNum = cursor.getCount();
				findViewById(R.id.foot_push).setVisibility(
						View.VISIBLE);
			} else {
				msgNum = 0;
				findViewById(R.id.foot_push).setVisibility(
						View.GONE);
			}

			if (msgNum > 0) {
				popNum = true;
			} else {
				popNum = false;
			}

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "queryMsgNum", e);
		} finally {
			// Closing in finally releases the cursor even when counting throws.
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	@Override
	public void onClick(View v) {
		try {
			super.onClick(v);
		} catch (Exception ex) {
			LogUtil.e(LOG_TAG, "onClick()", ex);
		}

		// Views without a first tag, such as the footer tabs, have no event to dispatch and stop
		// here.
		if (v.getTag(R.id.tag_first) == null) {
			return;
		}

		try {
			// A non-numeric event id, including the empty default from getChannel, throws here and
			// is only logged.
			int eventId = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			String id = v.getTag(R.id.tag_second).toString();
			String name = "";

			Object object = v.getTag(R.id.tag_third);

			if (object != null) {
				name = object.toString();
			}

			getIntentByEventId(eventId, id, name, "1");
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "onclick", e);
		}
	}

	/**
	 * 根据eventId跳转页面
	 * 
	 * @param eventId
	 * @param id
	 * @param name
	 * @param type
	 */
	private void getIntentByEventId(int eventId, String id, String name, String type) {
		HandlerEventActivity.handlerEvent(this, eventId, id, name, type);
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		hideInfoProgressDialog();

		// Responses that arrive after the activity began finishing are dropped, so no views are
		// rebuilt on a closing screen.
		if (!isFinishing()) {
			switch (id) {
			case CHANNEL_TASK:
				try {
					// Flag 0 marks server data, so getJson compares TIME with the cached copy
					// before redrawing.
					getJson(jsonObject, 0);
				} catch (Exception ex) {
					LogUtil.e(LOG_TAG, "CHANNEL_TASK", ex);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		if (dbAdapter != null) {
			dbAdapter.close();
			dbAdapter = null;
		}

		super.onDestroy();
	}

	@Override
	public void onException(int id) {
		// A failed request only dismisses the dialog; the page keeps whatever local data it
		// already drew.
		hideInfoProgressDialog();

		if (!isFinishing()) {
			switch (id) {
			default:
				break;
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The left-slide transition applies only when the page was opened from one of these two
		// activities.
		if ("MainActivity".equals(comeFrom)
				|| "NearNavigationActivity".equals(comeFrom)) {
			setLeftStartTransition();
		}
	}

}
