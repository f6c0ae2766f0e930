/*
 * A search entry screen: it debounces typing into a suggestion request, shows the returned
 * suggestions in a list, and otherwise shows the saved search history for the current search type.
 * Every way of picking a keyword (search button, keyboard search action, history row, suggestion
 * row) ends in jumpToActivity, which records history and then opens either the result screen or a
 * signed web page. mSelectType, port and owner are shared state: initTop or a popup choice sets
 * them, and filterData, setUpHistoryView and jumpToActivity read them. onCreate must run initViews
 * before initTop and initData, because those two use the views, adapter and popup that initViews
 * creates.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.OrderSelectListAdapter;
import cn.com.altara.client12580.adapter.ResponseAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.OrderTypeBean;
import cn.com.altara.client12580.model.SearchHistory;
import cn.com.altara.client12580.model.SearchResponse;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.SpeechHelper;
import cn.com.altara.client12580.utils.DesUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SearchDao;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.stonesun.mandroid.tools.Md5;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements HttpTaskListener,
		TextView.OnEditorActionListener, AdapterView.OnItemClickListener,
		RetryCallback {
	/**
	 * Request code passed with every launch of the result screen.
	 */
	private static final int SEARCH_KEY_WORD = 1;
	private final String LOG_TAG = "SearchMainActivity";
	private SearchDao mSearchDao;
	private EditText mInputView;
	private String keyword;
	private TextView searchTypeButton;
	private LinearLayout mHistoryLayout;
	private ScrollView mScrollView;
	private LinearLayout mHistoryContentLayout;
	private LinearLayout mNormalLayout;
	private LinearLayout mVoiceDialogView;
	private boolean mSpeechType;
	private SpeechHelper mSpeechHelper;
	/**
	 * Search type, matching the labels set with it: 1 goods, 2 merchants, 3 group buying, 4
	 * shopping, 5 e-vouchers. It keys the history table and picks the target in jumpToActivity.
	 */
	private int mSelectType;
	public OrderSelectListAdapter mAdapter;
	public List<OrderTypeBean> mOrderSelectList;
	private PopupWindow pop;
	private ListView aleartListView;
	private LinearLayout deleteBtn;
	/**
	 * Area code sent as the p parameter of each suggestion query. It is derived once in initViews.
	 */
	private String cityCode;
	/**
	 * Its list holds the suggestion strings. onSuccess refills it, the watcher clears it on empty
	 * input, and onItemClick reads from it by position.
	 */
	private ResponseAdapter adapter = null;
	private String str;
	protected int bmpW;
	/**
	 * Together with owner, this is appended to every suggestion query. Both are overwritten
	 * whenever the search type changes.
	 */
	private String port = "55677";
	private String owner = "goods";

	/**
	 * Debounces suggestion requests: each change cancels any pending message 99 and posts a new
	 * one 800 ms later. Typing "abc" quickly posts three messages, but the first two are removed,
	 * so filterData runs once, for "abc".
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (s.length() > 0) {
				deleteBtn.setVisibility(View.VISIBLE);
				handler.removeMessages(99);
				Message msg = handler.obtainMessage();
				msg.what = 99;
				msg.obj = s;
				handler.sendMessageDelayed(msg, 800);
			} else {
				// When the text becomes empty, the old suggestions are dropped at once. onSuccess
				// also ignores responses that arrive while the input is empty, so the history view
				// stays in place.
				adapter.list.clear();
				adapter.notifyDataSetChanged();
				mNormalLayout.setVisibility(View.VISIBLE);
				deleteBtn.setVisibility(View.GONE);
				mHistoryLayout.setVisibility(View.VISIBLE);
				mScrollView.setVisibility(View.VISIBLE);
				aleartListView.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Message 99 carries text to filterData, and message 98 opens the soft keyboard. Both run on
	 * the thread that created the activity.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 99:
				filterData(String.valueOf(msg.obj));
				break;
			// Posted once from initViews about a second after creation, so the keyboard opens for
			// the already focused input.
			case 98:
				InputMethodManager inputManager = (InputMethodManager) mInputView
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mInputView, 0);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Called when the activity is first created.
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initTop overwrites what initViews set by default (hint, type, label), so the order of
		// these calls matters.
		super.onCreate(savedInstanceState);

		// 初始化页面
		setContentView(R.layout.search_main_new);
		initViews();
		initTop();

		// 初始化数据
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the history each time the screen returns, for example after a result screen, so
		// keywords saved by jumpToActivity appear. On first start this runs after initData has
		// already built it once.
		setUpHistoryView();
	}

	/**
	 * An empty or absent "page" extra gives the combined goods-and-voucher mode with the type
	 * selector enabled. Values "2" to "5" fix one type and hide the drop arrow. Any other value
	 * keeps the defaults from initViews, and no listener is attached to the selector.
	 */
	private void initTop() {

		if (Util.isEmpty(getIntent().getStringExtra("page"))) {
			mInputView.setHint(R.string.search_main_good_new_hint);
			searchTypeButton.setText("商品");
			port = "55677,55669";
			owner = "goods,voucher";
			mSelectType = 1;
			setOnclick(true);
		} else {
			String page = getIntent().getStringExtra("page");
			if ("2".equals(page)) {
				mInputView.setHint(R.string.search_main_shop_hint);
				searchTypeButton.setText("商户");
				port = "55577";
				owner = "12580,web";
				mSelectType = 2;
				setOnclick(false);
			} else if ("3".equals(page)) {
				mInputView.setHint(R.string.search_main_team_hint);
				searchTypeButton.setText("团购");
				port = "55667";
				owner = "groupon";
				mSelectType = 3;
				setOnclick(false);
			} else if ("4".equals(page)) {
				mInputView.setHint(R.string.search_main_b2c_hint);
				searchTypeButton.setText("购物");
				port = "55677";
				owner = "goods";
				mSelectType = 4;
				setOnclick(false);
			} else if ("5".equals(page)) {
				mInputView.setHint(R.string.search_main_voucher_hint);
				searchTypeButton.setText("电子卡券");
				port = "55669";
				owner = "voucher";
				mSelectType = 5;
				setOnclick(false);
			}
		}
	}

	/**
	 * With true, all three selector views open the type popup. With false, only the arrow is
	 * hidden, and no listener is set, so the type cannot be changed.
	 */
	private void setOnclick(Boolean isShow) {
		if (isShow) {
			findViewById(R.id.select_drop).setOnClickListener(this);
			findViewById(R.id.drop).setOnClickListener(this);
			findViewById(R.id.search_main_text).setOnClickListener(this);
		} else {
			findViewById(R.id.drop).setVisibility(View.GONE);
		}
	}

	private void initViews() {
		findViewById(R.id.search_main_cancel_lbl).setOnClickListener(this);
		findViewById(R.id.search_main_search_history_clear).setOnClickListener(
				this);
		mScrollView = (ScrollView) findViewById(R.id.search_main_content_layout);
		findViewById(R.id.search_main_input_result).setOnClickListener(this);
		mInputView = (EditText) findViewById(R.id.search_key);
		mInputView.setOnEditorActionListener(this);

		mInputView.setFocusable(true);
		mInputView.setFocusableInTouchMode(true);
		mInputView.requestFocus();

		deleteBtn = (LinearLayout) findViewById(R.id.delete_edit);
		deleteBtn.setOnClickListener(this);
		mInputView.addTextChangedListener(watcher);
		// Delayed so the keyboard is requested after the window has been laid out.
		handler.sendEmptyMessageDelayed(98, 998);
		searchTypeButton = (TextView) findViewById(R.id.search_main_text);
		findViewById(R.id.search_left).setOnClickListener(this);

		aleartListView = (ListView) findViewById(R.id.search_main_alert);
		aleartListView.setOnItemClickListener(this);

		adapter = new ResponseAdapter(this, aleartListView,
				R.layout.search_alert, this);
		aleartListView.setAdapter(adapter);
		String cityRegion = setting.getString("areacodeMall", "");

		// Keeps the first four digits and appends "00", so "320581" becomes "320500". A value
		// shorter than four characters, including "", is used as it is.
		cityCode = cityRegion.length() >= 4 ? cityRegion.substring(0, 4) + "00" : cityRegion;

		mHistoryLayout = (LinearLayout) findViewById(R.id.search_main_search_history_layout);
		mHistoryContentLayout = (LinearLayout) findViewById(R.id.search_main_search_history_content);

		mNormalLayout = (LinearLayout) findViewById(R.id.search_main_input_null);
		mNormalLayout.setVisibility(View.VISIBLE);
		// Default type, used by popUp below and replaced by initTop if a page extra is given.
		mSelectType = 1;
		mInputView.setHint(R.string.search_main_good_new_hint);

		mVoiceDialogView = (LinearLayout) findViewById(R.id.voice_dialog_view);
		int screenW = Util.getWidth(this);
		bmpW = screenW / 3;

		// 初始化弹出按钮
		popUp();
	}

	private void initData() {
		mSearchDao = new SearchDao(this);
		mSpeechType = getIntent().getBooleanExtra("speechType", false);
		mSpeechHelper = new SpeechHelper(this, mInputView,
				findViewById(R.id.voice_btn),
				(TextView) findViewById(R.id.voice_icon), mVoiceDialogView);

		setUpHistoryView();
	}

	/* 初始化历史列表 */
	private void setUpHistoryView() {
		// Clears and rebuilds the rows on every call, so repeated calls from onResume and type
		// switches do not add duplicate rows.
		List<SearchHistory> historyList = mSearchDao
				.getHistoryNew(String.valueOf(mSelectType));
		mHistoryContentLayout.removeAllViews();
		if (historyList != null && historyList.size() > 0) {
			mHistoryLayout.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.VISIBLE);
			LayoutInflater inflater = LayoutInflater.from(this);
			int len = historyList.size();
			for (int i = 0; i < len; i++) {
				View view = inflater.inflate(
						R.layout.search_history_item_new_layout, null);
				final TextView tv;
				TextView num;
				view.findViewById(R.id.search_main_history_item)
						.setOnClickListener(this);
				tv = (TextView) view
						.findViewById(R.id.search_main_history_item_lbl);
				num = (TextView) view
						.findViewById(R.id.search_main_history_item_number);
				tv.setText(historyList.get(i).getKeyword());
				// Merchant history shows no result count. Other types show the stored number
				// followed by the results label.
				if (2 == mSelectType) {
					num.setVisibility(View.GONE);
				} else {
					num.setVisibility(View.VISIBLE);
					num.setText(historyList.get(i).getNumber() + "条结果");
				}

				// Clicking a row searches again with the keyword that row displays.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						keyword = tv.getText().toString().trim();
						jumpToActivity();
					}
				});

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, Util.dip2px(
								SearchActivity.this, 60));

				view.setLayoutParams(lp);
				mHistoryContentLayout.addView(view);
			}
		} else {
			mHistoryLayout.setVisibility(View.GONE);
		}

		// When the input already has text, the history stays hidden so it does not compete with
		// the suggestion list.
		if (!Util.isEmpty(mInputView.getText().toString())) {
			mHistoryLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Three different views open the same popup, always anchored under select_drop.
		switch (v.getId()) {
		case R.id.search_main_cancel_lbl:
			keyword = mInputView.getText().toString().trim();
			jumpToActivity();
			break;
		case R.id.search_main_search_history_clear:
			// Deletes history only for the current type. Other types keep theirs.
			mSearchDao.delAllInfo(String.valueOf(mSelectType));
			mHistoryLayout.setVisibility(View.GONE);
			break;
		case R.id.delete_edit:
			// Clearing the text also fires the watcher with empty input, which empties the
			// suggestion list.
			mInputView.setText("");
			mInputView.setError(null);
			mHistoryLayout.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.VISIBLE);
			aleartListView.setVisibility(View.GONE);
			break;
		case R.id.search_left:
			finish();
			break;

		case R.id.search_main_text:
			pop.showAsDropDown(findViewById(R.id.select_drop), 0, 0);
			break;
		case R.id.drop:
			pop.showAsDropDown(findViewById(R.id.select_drop), 0, 0);
			break;
		case R.id.search_main_input_result:
			keyword = mInputView.getText().toString().trim();
			jumpToActivity();
			break;
		case R.id.select_drop:
			pop.showAsDropDown(findViewById(R.id.select_drop), 0, 0);
			break;
		case R.id.search_b2c_layout:
			// Each type choice resets label, hint, port and owner, reloads that type's history,
			// and reposts filter message 99 after 500 ms with the current text. The suggestions
			// then refresh against the new port and owner; filterData ignores empty text.
			String str = "商品";
			searchTypeButton.setText(str);
			mSelectType = 1;
			setUpHistoryView();
			mInputView.setHint(R.string.search_main_good_new_hint);
			port = "55677,55669";
			owner = "goods,voucher";
			String b2c = mInputView.getText().toString();
			handler.removeMessages(99);
			Message msg = handler.obtainMessage();
			msg.what = 99;
			msg.obj = b2c;
			handler.sendMessageDelayed(msg, 500);
			pop.dismiss();
			break;

		case R.id.search_shop_layout:
			String shop = "商户";
			searchTypeButton.setText(shop);
			mSelectType = 2;
			setUpHistoryView();
			mInputView.setHint(R.string.search_main_shop_hint);
			port = "55577";
			owner = "12580,web";
			String text = mInputView.getText().toString();
			handler.removeMessages(99);
			Message shopMsg = handler.obtainMessage();
			shopMsg.what = 99;
			shopMsg.obj = text;
			handler.sendMessageDelayed(shopMsg, 500);
			pop.dismiss();
			break;

		case R.id.search_teambuy_layout:
			String team = "团购";
			searchTypeButton.setText(team);
			mSelectType = 3;
			setUpHistoryView();
			mInputView.setHint(R.string.search_main_team_hint);
			port = "55667";
			owner = "groupon";
			String tuan = mInputView.getText().toString();
			handler.removeMessages(99);
			Message tuanMsg = handler.obtainMessage();
			tuanMsg.what = 99;
			tuanMsg.obj = tuan;
			handler.sendMessageDelayed(tuanMsg, 500);
			pop.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Two checks apply: an empty keyword shows one toast, and a keyword that Util.stringFilter
	 * reduces to empty shows another. Only a keyword that passes both is stored in history with
	 * count "0" and used for navigation.
	 */
	private void jumpToActivity() {
		String regionCode = getIntent().getStringExtra("regionCode");
		if (!TextUtils.isEmpty(keyword)) {
			keyword = Util.stringFilter(keyword);
			if (!TextUtils.isEmpty(keyword)) {
				mSearchDao.updateHistory(keyword, String.valueOf(mSelectType),
						"0");

				// Types 1, 3 and 4 each send their own type string to the result screen. Type 3
				// also forwards regionCode. Any other value, including 5, falls through to type
				// "5".
				if (1 == mSelectType) {
					Intent intent = new Intent(this, SearchResultActivity.class);
					intent.putExtra("type", "1");
					intent.putExtra("SEARCH", keyword);
					startActivityForResult(intent, SEARCH_KEY_WORD);// 进行页面跳转

				} else if (2 == mSelectType) {
					mSearchDao.updateHistory(keyword,
							String.valueOf(mSelectType), "0");
					// The keyword is encoded twice because it sits inside the url parameter of
					// another URL. For example, "a b" becomes "a+b" and then "a%2Bb".
					String url1 = URLEncoder.encode(keyword);
					String url2 = URLEncoder.encode(url1);
					String url = "https://m.portal.example/wap5/indexr.do?v=12580client&url=/live!sl.do?r.q="
							+ url2 + "&cityid=";
					goTo(url, regionCode);
				} else if (3 == mSelectType) {
					Intent intent = new Intent(this, SearchResultActivity.class);
					intent.putExtra("type", "3");
					intent.putExtra("SEARCH", keyword);
					if (Util.isNotEmpty(regionCode)) {
						intent.putExtra("regionCode", regionCode);
					}
					startActivityForResult(intent, SEARCH_KEY_WORD);// 进行页面跳转
				} else if (4 == mSelectType) {
					Intent intent = new Intent(this, SearchResultActivity.class);
					intent.putExtra("type", "4");
					intent.putExtra("SEARCH", keyword);
					startActivityForResult(intent, SEARCH_KEY_WORD);// 进行页面跳转
				} else {
					Intent intent = new Intent(this, SearchResultActivity.class);
					intent.putExtra("type", "5");
					intent.putExtra("SEARCH", keyword);
					startActivityForResult(intent, SEARCH_KEY_WORD);// 进行页面跳转
				}
			} else {
				showToast("请输入正确的关键字");
			}
		} else {
			showToast("搜索词不能为空");
		}
	}

	/**
	 * Builds the final web address in this order: city code if the URL ends with "cityid=", then
	 * the signature, then longitude and latitude, then the token. Without a network connection, or
	 * with an empty URL, it shows a toast and opens nothing. Any exception is only logged, so no
	 * page opens.
	 */
	private void goTo(String url, String regionCode) {
		try {
			if (url.contains("v=moclient")) {
				url = url.replace("v=moclient", "v=12580client");
			}
			// 检查网络连接，无连接则返回
			if (!Util.isNetworkAvailable(SearchActivity.this)) {
				showToast("无网络连接，请检查网络!");
				return;
			}

			String TOKEN = AccountInfo.TOKEN;
			String IMEI = AccountInfo.IMEI;
			String IMSI = AccountInfo.IMSI;
			DesUtils desUtils2 = new DesUtils("YOUR_KEY");
			// The token, IMEI and IMSI are joined with commas and encrypted into one value. That
			// value is appended last as the token parameter.
			String tokenString = desUtils2.encrypt(TOKEN + "," + IMEI + ","
					+ IMSI);
			String v = "12580client";
			String m = AccountInfo.terminalId;
			long time = System.currentTimeMillis();
			String key = "YOUR_SIGN_KEY";
			String signStr = "&m=" + m + "&time=" + time;
			String md5Str = "";
			// The signature is an MD5 of version, terminal id, time and key concatenated in that
			// order. It is only computed when logged on; otherwise md5Str stays empty and no sign
			// parameter is added.
			if (AccountInfo.isLogon) {
				String md5Temp = v + m + String.valueOf(time) + key;
				md5Str = Md5.md5(md5Temp);
			}
			Intent intent = new Intent(SearchActivity.this,
					WebViewActivity.class);
			if (Util.isEmpty(url)) {
				showToast("正在筹划，敬请期待!");
				return;
			} else {
				if (url.endsWith("cityid=")) {
					// The stored area code is used, with a default when nothing is stored. Three
					// specific codes are remapped, and a non-empty regionCode extra overrides all
					// of them.
					String cityCode = PreferenceUtil.getValue(
							SearchActivity.this,
							"store_alliance", "areacodeMall",
							"320500");
					if ("522400".equals(cityCode)) {
						cityCode = "520500";
					} else if ("341400".equals(cityCode)) {
						cityCode = "340181";
					} else if ("522200".equals(cityCode)) {
						cityCode = "520600";
					}
					if (Util.isNotEmpty(regionCode)) {
						cityCode = regionCode;
						LogUtil.e(LOG_TAG, "cityCode = " + cityCode);
					}
					url += cityCode;
					if (Util.isNotEmpty(md5Str)) {
						url += "&sign=" + md5Str + signStr;
					}
				} else if (Util.isNotEmpty(md5Str)) {
					url += "&sign=" + md5Str + signStr;
				}

				BDLocation bdLocation = BaiduLocationService.bdLocation;
				// Double.MIN_VALUE is treated as "no fix". In that case empty lon and lat
				// parameters are still sent, so the query keeps the same shape.
				if (bdLocation != null
						&& bdLocation.getLatitude() != Double.MIN_VALUE
						&& bdLocation.getLongitude() != Double.MIN_VALUE) {
					url += "&lon=" + bdLocation.getLongitude() + "&lat="
							+ bdLocation.getLatitude();
				} else {
					url += "&lon=&lat=";
				}
				intent.putExtra("isNeedEncrypt", true);
				intent.putExtra("URL", url + "&token=" + tokenString);
				// If WebViewActivity is already in the task, the activities above it are closed
				// before it is shown.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} catch (Exception e) {
			LogUtil.e("SearchActivity", "goTo()", e);
		}
	}

	// 初始化弹出窗口
	private void popUp() {
		View view = LayoutInflater.from(SearchActivity.this).inflate(
				R.layout.search_pop_view_new, null);
		TextView view1 = (TextView) view.findViewById(R.id.search_b2c); // 初始化商品选项
		TextView view2 = (TextView) view.findViewById(R.id.search_shop); // 初始化商户选项

		TextView view3 = (TextView) view.findViewById(R.id.search_teambuy);// 初始化团购选项

		view.findViewById(R.id.search_b2c_layout).setOnClickListener(this);
		view.findViewById(R.id.search_shop_layout).setOnClickListener(this);
		view.findViewById(R.id.search_teambuy_layout).setOnClickListener(this);

		mOrderSelectList = new ArrayList<OrderTypeBean>();
		OrderTypeBean bean1 = new OrderTypeBean("1", "商品");
		OrderTypeBean bean2 = new OrderTypeBean("2", "商户");
		OrderTypeBean bean3 = new OrderTypeBean("3", "团购");

		if (mSelectType == 1) {
			bean1.setSelect(true);
			searchTypeButton.setText(bean1.getName());
		} else {
			if (mSelectType == 2) {
				bean2.setSelect(true);
				searchTypeButton.setText(bean2.getName());
			} else {
				if (mSelectType == 3) {
					bean3.setSelect(true);
					searchTypeButton.setText(bean3.getName());
				}
			}
		}
		mOrderSelectList.add(bean1);
		mOrderSelectList.add(bean2);
		mOrderSelectList.add(bean3);
		mAdapter = new OrderSelectListAdapter(this, mOrderSelectList);

		pop = new PopupWindow(view, Util.dip2px(SearchActivity.this, 150),
				Util.dip2px(SearchActivity.this, 170), false);

		// A background drawable together with outside touchable lets taps outside the popup
		// dismiss it. Focusable lets the popup take key events such as back.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	/**
	 * Empty text sends nothing. Otherwise the query parameters are sent as the JSON field
	 * keyWords, together with a verify string and the stored SID, under task id 1. Merchant type 2
	 * makes no request, so it never gets suggestions.
	 */
	private void filterData(String filterStr) {
		if (!TextUtils.isEmpty(filterStr)) {
			HttpTask task = new HttpTask(1, this);
			JSONObject json = new JSONObject();
			try {
				String s = "http://203.0.113.10:8180/strategyapi/group_prompt.do?pid=u01&vt=2&pt=77&q="
						+ URLEncoder.encode(filterStr)
						+ "&p="
						+ cityCode
						+ "&owner="
						+ owner
						+ "&ps=10&port=" + port;
				String key = "&q=" + URLEncoder.encode(filterStr) + "&p="
						+ cityCode + "&owner=" + owner + "&ps=10&port=" + port;
				json.put("keyWords", key);

				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(SearchActivity.this,
						"store_alliance", "SID", "");
				if (2 != mSelectType) {
					task.execute(
							"http://hi.portal.example:8080/client_new/v1/goods/prompt",
							json.toString(), kw, sid);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Only task id 1 is handled. The response is dropped if the input was cleared while the
	 * request was running.
	 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case 1:
			if (mInputView.getText().length() == 0) {
				break;
			}
			adapter.list.clear();
			try {
				String flag = jsonObject.optString("flag");
				// Only flag "00-00" counts as success. An empty response list shows the history
				// again, and any other flag or a parse error goes to onException.
				if ("00-00".equals(flag)) {
					SearchResponse searchResponse = (new Gson()).fromJson(
							jsonObject.toString(), SearchResponse.class);
					if (searchResponse.getResponse() == null
							|| searchResponse.getResponse().size() == 0) {
						aleartListView.setVisibility(View.GONE);
						mScrollView.setVisibility(View.VISIBLE);
						mHistoryLayout.setVisibility(View.VISIBLE);
					} else {
						aleartListView.setVisibility(View.VISIBLE);
						adapter.list.addAll(searchResponse.getResponse());
						adapter.notifyDataSetChanged();
						mHistoryLayout.setVisibility(View.GONE);
						mScrollView.setVisibility(View.GONE);
					}

				} else {
					onException(id);
				}

			} catch (Exception e) {
				onException(id);
				LogUtil.e(LOG_TAG, "onsucess", e);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * On any failure the suggestion list is hidden and the history view is restored.
	 */
	@Override
	public void onException(int id) {

		aleartListView.setVisibility(View.GONE);
		mHistoryLayout.setVisibility(View.VISIBLE);
		mScrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRetry() {
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action starts a search. Returning false lets the default
		// editor handling run as well.
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH: {
			keyword = mInputView.getText().toString().trim();
			jumpToActivity();
		}
		}

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// The row position indexes adapter.list directly, so the list and the rows must stay in
		// step.
		keyword = adapter.list.get(position);
		jumpToActivity();
	}

	@Override
	public void onDestroy() {
		// Forwards to onDestory, which calls super.onDestroy and then stops the speech helper.
		onDestory();
	}

	public void onDestory() {
		super.onDestroy();
		mSpeechHelper.stop();
	}
}
