/*
 * Runs the two-tab transit search screen: station-to-station search on one tab and bus-line search
 * on the other. onCreate builds the views, starts the location service and, when opened from a
 * shop's detail page, pre-fills the destination with the shop name. Clicks arrive through onClick,
 * which switches tabs, swaps endpoints, starts voice input or runs a search. The search branches
 * pick the next screen by comparing the trimmed field texts with shopName and pendingShopName, and
 * they copy coordinates from the shop extras or from currentLocation. The history screen is opened
 * with request code 33, and onActivityResult refills the fields from whatever entry the user
 * picked there.
 */
package cn.com.altara.client12580.presentation.view.traffic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.CityUtil2;
import cn.com.altara.client12580.util.ClearButtonWatcher;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.ListViewUtil;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.module.databases.DatabaseTable;
import cn.com.altara.client12580.module.location.AppModuleManager;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.logic.traffic.TrafficQuery;
import cn.com.altara.client12580.presentation.application.AppContainer;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.trains.TrainHistoryActivity;

import java.util.Observer;

/**
 * 公交查询
 * 
 */

public class TrafficMainActivity extends BaseActivity {
    /** 站站查询的查询类型 */
    public static final int stationSearchType = DatabaseTable.BUS_STATION.getCode();
    /** 公交查询的查询类型 */
    public static final int busLineSearchType = DatabaseTable.BUS_LINE.getCode();

    /**
     * Holds the trimmed destination text while the shift button swaps the two fields.
     */
    private String lastToText;

    /**
     * Holds the trimmed origin text while the shift button swaps the two fields.
     */
    private String lastFromText;

    /** 语音输入的必要类 */
    private VoiceInputHelper voiceInput;

    /**
     * Shared location module; initLocation registers locationObserver on it and starts locating.
     */
    private AppModuleManager locationService;

    /**
     * Last location read by checkLocationStatus. The shop-detail and pending-name search branches
     * read its address, latitude and longitude, so they expect it to be set before the search
     * button is pressed.
     */
    LocationInfo currentLocation;

    /** 站站（导航）模块主面板 */
    private RelativeLayout trafficPanel;

    /** 公交查询模块主面板 */
    private LinearLayout routePanel;

    /** 站站查询按钮 */
    private Button trafficSearchButton;

    /** 公交搜索按钮 */
    private Button routeSearchButton;

    /** 起点语音按钮 */
    private Button voiceStartButton;

    /** 终点语音按钮 */
    private Button voiceEndButton;

    /** 公交语音按钮 */
    private Button voiceLineButton;

    /** 起点编辑框的清除按钮 */
    ImageButton cleanFromButton;

    /** 终点编辑框的清除按钮 */
    ImageButton cleanToButton;

    /** 公交编辑框的清除按钮 */
    ImageButton cleanBusButton;

    /** 位置交换按钮 */
    private Button shiftButton;

    /** 查询按钮 */
    private Button searchButton;

    /** 历史记录按钮 */
    private Button historyButton;

    /** 起点选择 */
    EditText fromEditText;

    /** 终点选择 */
    EditText toEditText;

    /** 公交查询框 */
    EditText busEditText;

    /** 站站查询的查询类型 */
    private int searchType = stationSearchType;

    /**
     * Used in initLocation and checkLocationStatus to look up the location singletons.
     */
    private Context context = this;

    /** 是否从详情的导航入口进来 */
    private boolean fromShopDetail = false;

    /** 商家名 */
    private String shopName = "";

    /** 商家纬度 */
    private String shopLat = "";

    /** 商家经度 */
    private String shopLon = "";

    /** 是否处于站站查询模式 */
    private boolean trafficMode = true;

    /**
     * Matched against the trimmed origin and destination texts in the station search. Whichever
     * end equals it is filled from currentLocation's address and coordinates. While it stays
     * empty, those branches are skipped.
     */
    String pendingShopName = "";

    /** 当前查询的城市ID */
    String cityId;

    /**
     * Writes each submitted search to history before the next screen opens.
     */
    private TrafficQuery trafficQuery = new TrafficQuery();

    /**
     * Registered with locationService in initLocation.
     */
    Observer locationObserver = new TrafficMainObserver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// The no-title window feature has to be requested before setContentView, so this comes first.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.traffic_main_activity);
	// The second argument is passed through as given; VoiceInputHelper interprets it.
	this.voiceInput = new VoiceInputHelper(this, 1126);

	// findViews must come before the listener setup and setSearchMode(11), because those
	// dereference the view fields it assigns.
	findViews();
	bindClickListeners();
	bindTextWatchers();

	// 切换按钮的标记切换，显示站站查询模块
	setSearchMode(11);
	// The default query city comes from the saved "my_city" preference. A shop-detail launch
	// overrides it with the intent's "cityId" extra.
	String location = AppPreferences.getInstance().getString(getApplicationContext(),
		"my_city");
	cityId = CityUtil2.getCityId(location);
	Intent intent = getIntent();
	if (intent != null) {
	    if (intent.getStringExtra("from_shop_detail") != null) {
		// The extra is compared by value, so only the exact marker string "from_shop_detail" turns
		// on shop mode.
		if (intent.getStringExtra("from_shop_detail").equals(
			"from_shop_detail")) {
		    fromShopDetail = true;
		    shopLat = intent.getStringExtra("shop_lat");
		    shopLon = intent.getStringExtra("shop_lon");
		    shopName = intent.getStringExtra("shop_name");
		    cityId = intent.getStringExtra("cityId");

		    // The shop becomes the default destination. Later, the search flow recognises it by
		    // comparing either field with shopName.
		    toEditText.setText(shopName);
		}
	    }
	}
	// Locating starts last, after the fields exist, because initLocation writes the waiting hint
	// into fromEditText.
	initLocation();
    }

    private void initLocation() {
	this.locationService = AppModuleManager.getInstance(this.context);
	locationService.addObserver(locationObserver);
	locationService.startLocating(true);
	// Shows the "locating" hint in the origin field until a location result arrives.
	fromEditText.setHint(R.string.lbs_request_ing);
    }

    private Handler messageHandler = new MainMessageHandler(this);

    /** 检查当前位置定位的状况 */
    final void checkLocationStatus() {
	// Status 1 posts message 111111, and statuses 2 and 3 both post 222222. Any other status, or a
	// null location, posts nothing. MainMessageHandler decides what the screen does with each
	// message.
	currentLocation = AppContainer.getInstance(context).getLocation();
	if (currentLocation != null) {
	    switch (currentLocation.status) {
	    case 1:
		messageHandler.sendEmptyMessage(111111);
		break;
	    case 2:
		messageHandler.sendEmptyMessage(222222);
		break;
	    case 3:
		messageHandler.sendEmptyMessage(222222);
		break;
	    default:
		break;
	    }
	}
    }

    /** 绑定监听 */
    private void bindTextWatchers() {
	// The same ClearButtonWatcher setup is used for each of the three fields, pairing each field
	// with its own clear button.
	fromEditText.addTextChangedListener(new ClearButtonWatcher(
		20,
		fromEditText, cleanFromButton));
	toEditText.addTextChangedListener(new ClearButtonWatcher(
		20,
		toEditText, cleanToButton));
	busEditText.addTextChangedListener(new ClearButtonWatcher(
		20,
		busEditText, cleanBusButton));

	// Each field gets its own focus listener class, each built on this activity.
	fromEditText.setOnFocusChangeListener(new FromFocusListener(this));
	toEditText.setOnFocusChangeListener(new ToFocusListener(this));
	busEditText.setOnFocusChangeListener(new BusFocusListener(this));
    }

    /**
     * 设置查询模式
     * 
     * @param mode
     *            11：站站 22：公交
     */
    private void setSearchMode(int mode) {
	// Only 11 and 22 change anything; any other value is ignored. This method does not switch the
	// panels; callers toggle trafficPanel and routePanel themselves.
	switch (mode) {
	case 11:
	    trafficMode = true;
	    // The active tab's button is disabled and shown in white, while the other tab stays
	    // enabled in grey. This keeps the active tab from being pressed again.
	    trafficSearchButton.setEnabled(false);
	    routeSearchButton.setEnabled(true);
	    trafficSearchButton.setTextColor(getResources().getColor(
		    R.color.white));
	    routeSearchButton.setTextColor(getResources().getColor(
		    R.color.graphite_grey));
	    fromEditText.requestFocus();
	    // searchType decides which branch the search button takes and which mode is sent to the
	    // history screen.
	    searchType = stationSearchType;
	    break;

	case 22:
	    trafficMode = false;
	    trafficSearchButton.setEnabled(true);
	    routeSearchButton.setEnabled(false);
	    trafficSearchButton.setTextColor(getResources().getColor(
		    R.color.graphite_grey));
	    routeSearchButton.setTextColor(getResources().getColor(
		    R.color.white));
	    busEditText.requestFocus();
	    // 获取焦点时，出现输入法
	    InputMethodManager imm = (InputMethodManager) this
		    .getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Shows the keyboard for whatever view holds focus, which is busEditText after the
	    // requestFocus above.
	    imm.showSoftInput(this.getCurrentFocus(), 0);
	    searchType = busLineSearchType;
	    break;

	default:
	    break;
	}
    }

    @Override
    public void onClick(View v) {
	// Every button registered in bindClickListeners is handled here by view id. Unknown ids fall
	// through to default.
	switch (v.getId()) {
	case R.id.traffic_search_btn: // 站站查询
	    ActionLogger.logAction("", this.getClass().getName());
	    trafficPanel.setVisibility(View.VISIBLE);
	    routePanel.setVisibility(View.GONE);
	    setSearchMode(11);
	    break;

	case R.id.route_search_btn: // 公交查询
	    ActionLogger.logAction("", this.getClass().getName());
	    trafficPanel.setVisibility(View.GONE);
	    routePanel.setVisibility(View.VISIBLE);
	    setSearchMode(22);
	    break;

	case R.id.voice_start_btn: // 起点语音
	    this.voiceInput.prepare();
	    this.voiceInput.startInput(fromEditText);
	    break;
	case R.id.cleanFromEditText: // 清除起点
	    fromEditText.setText("");
	    break;

	case R.id.voice_end_btn: // 终点语音
	    this.voiceInput.prepare();
	    this.voiceInput.startInput(toEditText);
	    break;
	case R.id.cleanToEditText: // 清除终点
	    toEditText.setText("");
	    break;

	case R.id.history: // 历史记录
	    ActionLogger.logAction("", this.getClass().getName());
	    Intent historyIntent = new Intent(this, TrainHistoryActivity.class);

	    // 当前的模式判断
	    historyIntent.putExtra("searchType", searchType);
	    // The extra tells the history screen to show this mode's entries, and the result comes
	    // back to onActivityResult under request code 33.
	    historyIntent.putExtra("fromWhich", "bus");
	    startActivityForResult(historyIntent, 33);
	    break;

	case R.id.shift: // 位置交换
	    ActionLogger.logAction("", this.getClass().getName());
	    // 两个位置交换
	    lastFromText = fromEditText.getText().toString().trim();
	    lastToText = toEditText.getText().toString().trim();
	    fromEditText.setText(lastToText);
	    // 光标调整到最后
	    fromEditText.setSelection(fromEditText.getText().toString().length());
	    toEditText.setText(lastFromText);
	    // 光标调整到最后
	    toEditText.setSelection(toEditText.getText().toString().length());
	    // Clear-button visibility is refreshed for both fields after the swap.
	    ListViewUtil.updateClearButton(fromEditText, cleanFromButton);
	    ListViewUtil.updateClearButton(toEditText, cleanToButton);

	    break;

	case R.id.search: // 查询按钮
	    ActionLogger.logAction("", this.getClass().getName());
	    String from;
	    String to;
	    Intent intent;
	    // 站站查询
	    if (stationSearchType == searchType) {
		from = fromEditText.getText().toString().trim();
		to = toEditText.getText().toString().trim();
		if ("".equals(from)) {
		    Toast.makeText(
			    this,
			    getResources().getString(
				    R.string.traffic_empty_error1),
			    Toast.LENGTH_SHORT).show();
		} else if ("".equals(to)) {
		    Toast.makeText(
			    this,
			    getResources().getString(
				    R.string.traffic_empty_error2),
			    Toast.LENGTH_SHORT).show();
		} else {
		    // History is saved before any routing. The bus-number slot is empty in station mode.
		    trafficQuery.saveHistory(this, from, to, "", searchType);
		    // This default target, the station picker, is used by every branch that adds extras
		    // without replacing the intent.
		    intent = new Intent(this, TrafficStationnSelectActivity.class);
		    // Shop-mode routing, first match wins. If the pending name is on one end and the shop
		    // name on the other, both points are known and TrafficListActivity opens at once.
		    // Otherwise a single match on either name sends that end's coordinates to the station
		    // picker with start_or_end 1 for origin or 2 for destination. Example: origin "P"
		    // (pendingShopName) with destination shopName starts at currentLocation and ends at
		    // the shop.
		    if (fromShopDetail) {
			if (!"".equals(pendingShopName)) {
			    if (pendingShopName.equals(fromEditText.getText()
				    .toString().trim())
				    && shopName.equals(toEditText.getText()
					    .toString().trim())) {
				// Opens the list directly with start coordinates from currentLocation and end
				// coordinates from the shop extras.
				intent = new Intent(this,
					TrafficListActivity.class);
				intent.putExtra("from_shop_detail",
					"from_shop_detail");
				intent.putExtra("startname",
					currentLocation.address);
				intent.putExtra("endname", shopName);

				intent.putExtra("startlat",
					String.valueOf(currentLocation.latitude));
				intent.putExtra("startlon",
					String.valueOf(currentLocation.longitude));
				intent.putExtra("endlat", shopLat);
				intent.putExtra("endlon", shopLon);

				startActivity(intent);
			    }

			    else if (pendingShopName.equals(toEditText
				    .getText().toString().trim())
				    && shopName.equals(fromEditText.getText()
					    .toString().trim())) {
				// The mirror case: start at the shop, end at currentLocation.
				intent = new Intent(this,
					TrafficListActivity.class);
				intent.putExtra("from_shop_detail",
					"from_shop_detail");
				intent.putExtra("startname", shopName);
				intent.putExtra("endname",
					currentLocation.address);

				intent.putExtra("startlat", shopLat);
				intent.putExtra("startlon", shopLon);
				intent.putExtra("endlat",
					String.valueOf(currentLocation.latitude));
				intent.putExtra("endlon",
					String.valueOf(currentLocation.longitude));
				startActivity(intent);
			    } 

			    else if (pendingShopName.equals(fromEditText
				    .getText().toString().trim())) {
				// Keeping the marker sends the picker into its shop branch, which takes its query
				// city from ShopDetailsActivity.cityId.
				intent.putExtra("from_shop_detail",
					"from_shop_detail");

				intent.putExtra("start_or_end", 1);
				intent.putExtra("shop_lat",
					String.valueOf(currentLocation.latitude));
				intent.putExtra("shop_lon",
					String.valueOf(currentLocation.longitude));
				intent.putExtra("shop_name", currentLocation.address);
				intent.putExtra("startname", fromEditText
					.getText().toString().trim());
				intent.putExtra("endname", toEditText.getText()
					.toString().trim());
				startActivity(intent);
			    }

			    else if (pendingShopName.equals(toEditText
				    .getText().toString().trim())) {
				intent.putExtra("from_shop_detail",
					"from_shop_detail");
				intent.putExtra("start_or_end", 2);
				intent.putExtra("shop_lat",
					String.valueOf(currentLocation.latitude));
				intent.putExtra("shop_lon",
					String.valueOf(currentLocation.longitude));
				intent.putExtra("shop_name", currentLocation.address);
				intent.putExtra("startname", fromEditText
					.getText().toString().trim());
				intent.putExtra("endname", toEditText.getText()
					.toString().trim());
				startActivity(intent);
			    }

			    else if (shopName.equals(fromEditText.getText()
				    .toString().trim())) {
				intent.putExtra("start_or_end", 1);
				intent.putExtra("from_shop_detail",
					"from_shop_detail");
				intent.putExtra("shop_lat", shopLat);
				intent.putExtra("shop_lon", shopLon);
				intent.putExtra("shop_name", shopName);
				intent.putExtra("startname", fromEditText
					.getText().toString().trim());
				intent.putExtra("endname", toEditText.getText()
					.toString().trim());
				startActivity(intent);
			    }

			    else if (shopName.equals(toEditText.getText()
				    .toString().trim())) {
				intent.putExtra("start_or_end", 2);
				intent.putExtra("from_shop_detail",
					"from_shop_detail");
				intent.putExtra("shop_lat", shopLat);
				intent.putExtra("shop_lon", shopLon);
				intent.putExtra("shop_name", shopName);
				intent.putExtra("startname", fromEditText
					.getText().toString().trim());
				intent.putExtra("endname", toEditText.getText()
					.toString().trim());
				startActivity(intent);
			    } else {
				// Neither name matches, so the plain picker opens without shop extras.
				intent = new Intent(this,
					TrafficStationnSelectActivity.class);
				intent.putExtra("startname", fromEditText
					.getText().toString().trim());
				intent.putExtra("endname", toEditText.getText()
					.toString().trim());
				startActivity(intent);
			    }
			} else {
			    // If neither field equals shopName, no start_or_end is added. The picker then
			    // reads the default 0 and starts by searching the origin name.
			    if (fromEditText.getText().toString().trim()
				    .equals(shopName)) {
				intent.putExtra("start_or_end", 1);
			    } else if (toEditText.getText().toString().trim()
				    .equals(shopName)) {
				intent.putExtra("start_or_end", 2);
			    }
			    intent.putExtra("from_shop_detail",
				    "from_shop_detail");
			    intent.putExtra("shop_lat", shopLat);
			    intent.putExtra("shop_lon", shopLon);
			    intent.putExtra("shop_name", shopName);
			    intent.putExtra("startname", fromEditText.getText()
				    .toString().trim());
			    intent.putExtra("endname", toEditText.getText()
				    .toString().trim());
			    startActivity(intent);
			}
		    } else {
			// Outside shop mode, a match on pendingShopName sends start_or_end without the shop
			// marker. That puts the picker into its endpointFromShop branch, with currentLocation
			// standing in for the shop.
			if (!"".equals(pendingShopName)) {
			    if (pendingShopName.equals(fromEditText.getText()
				    .toString().trim())) {
				intent.putExtra("start_or_end", 1);
				intent.putExtra("shop_lat",
					String.valueOf(currentLocation.latitude));
				intent.putExtra("shop_lon",
					String.valueOf(currentLocation.longitude));
				intent.putExtra("shop_name", currentLocation.address);
				intent.putExtra("startname", fromEditText
					.getText().toString().trim());
				intent.putExtra("endname", toEditText.getText()
					.toString().trim());
				startActivity(intent);
			    } else if (pendingShopName.equals(toEditText
				    .getText().toString().trim())) {
				intent.putExtra("start_or_end", 2);
				intent.putExtra("shop_lat",
					String.valueOf(currentLocation.latitude));
				intent.putExtra("shop_lon",
					String.valueOf(currentLocation.longitude));
				intent.putExtra("shop_name", currentLocation.address);
				intent.putExtra("startname", fromEditText
					.getText().toString().trim());
				intent.putExtra("endname", toEditText.getText()
					.toString().trim());
				startActivity(intent);
			    } else {
				intent = new Intent(this,
					TrafficStationnSelectActivity.class);
				intent.putExtra("startname", fromEditText
					.getText().toString().trim());
				intent.putExtra("endname", toEditText.getText()
					.toString().trim());
				startActivity(intent);
			    }
			} else {
			    intent = new Intent(this,
				    TrafficStationnSelectActivity.class);
			    intent.putExtra("startname", fromEditText.getText()
				    .toString().trim());
			    intent.putExtra("endname", toEditText.getText()
				    .toString().trim());
			    startActivity(intent);
			}
		    }
		}
	    }// 公交查询
	    else {
		String busEdiText = busEditText.getText().toString().trim();

		// The bus line branch needs only the bus field. Its history entry leaves origin and
		// destination empty.
		if ("".equals(busEdiText)) {
		    Toast.makeText(
			    this,
			    getResources().getString(R.string.traffic_main_error2),
			    Toast.LENGTH_SHORT).show();
		} else {
		    trafficQuery.saveHistory(this, "", "", busEdiText, searchType);
		    intent = new Intent(this, TrafficBusListActivity.class);
		    // The trimmed line text goes to TrafficBusListActivity as "bus_list".
		    intent.putExtra("bus_list", busEditText.getText().toString()
			    .trim());
		    startActivity(intent);
		}
	    }
	    break;

	case R.id.voice_line_btn: // 公交语音
	    this.voiceInput.prepare();
	    this.voiceInput.startInput(busEditText);
	    break;
	case R.id.cleanBusEditText: // 清除公交
	    busEditText.setText("");
	    break;

	default:
	    break;
	}
    }

    protected void findViews() {
	// Every lookup casts to the widget type the layout is expected to hold, so a layout with a
	// different widget type fails here at startup.
	trafficPanel = (RelativeLayout) findViewById(R.id.traffic_view);
	routePanel = (LinearLayout) findViewById(R.id.route_view);

	trafficSearchButton = (Button) findViewById(R.id.traffic_search_btn);
	routeSearchButton = (Button) findViewById(R.id.route_search_btn);

	cleanFromButton = (ImageButton) findViewById(R.id.cleanFromEditText);
	cleanToButton = (ImageButton) findViewById(R.id.cleanToEditText);

	fromEditText = (EditText) findViewById(R.id.from_edittext);
	toEditText = (EditText) findViewById(R.id.to_edittext);
	shiftButton = (Button) findViewById(R.id.shift);
	searchButton = (Button) findViewById(R.id.search);

	busEditText = (EditText) findViewById(R.id.bus_edittext);
	cleanBusButton = (ImageButton) findViewById(R.id.cleanBusEditText);
	historyButton = (Button) findViewById(R.id.history);
	voiceStartButton = (Button) findViewById(R.id.voice_start_btn);
	voiceEndButton = (Button) findViewById(R.id.voice_end_btn);
	voiceLineButton = (Button) findViewById(R.id.voice_line_btn);

    }

    /**
     * Routes all eleven clickable views to onClick, so a new button needs a line here and a case
     * there.
     */
    protected void bindClickListeners() {
	this.trafficSearchButton.setOnClickListener(this);
	this.routeSearchButton.setOnClickListener(this);
	this.cleanFromButton.setOnClickListener(this);
	this.cleanToButton.setOnClickListener(this);
	this.shiftButton.setOnClickListener(this);
	this.searchButton.setOnClickListener(this);
	this.cleanBusButton.setOnClickListener(this);
	this.historyButton.setOnClickListener(this);
	this.voiceStartButton.setOnClickListener(this);
	this.voiceEndButton.setOnClickListener(this);
	this.voiceLineButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Only results from the history request (code 33) with RESULT_OK are handled. A missing
	// "searchType" extra falls back to station mode.
	if (RESULT_OK == resultCode && 33 == requestCode) {
	    // 当前的模式判断
	    searchType = data.getIntExtra("searchType", stationSearchType);
	    if (searchType == stationSearchType) {
		String from = data.getStringExtra("startStaion");
		String to = data.getStringExtra("endStation");
		// Both names must be non-empty, or the existing field texts are kept. The tab is switched
		// to station mode either way.
		if (from != null && !from.equals("") && to != null
			&& !to.equals("")) {
		    fromEditText.setText(from);
		    toEditText.setText(to);
		    // 光标调整到最后
		    fromEditText.setSelection(from.length());
		}
		trafficPanel.setVisibility(View.VISIBLE);
		routePanel.setVisibility(View.GONE);
		setSearchMode(11);
	    } else {
		String num = data.getStringExtra("num");
		// An empty or missing "num" keeps the current bus text, but the bus tab is still shown.
		if (num != null && !num.equals("")) {
		    busEditText.setText(num);
		    // 光标调整到最后
		    busEditText.setSelection(num.length());
		}
		trafficPanel.setVisibility(View.GONE);
		routePanel.setVisibility(View.VISIBLE);
		setSearchMode(22);
	    }
	    // Clear buttons for origin and destination are refreshed after the texts may have changed.
	    ListViewUtil.updateClearButton(fromEditText, cleanFromButton);
	    ListViewUtil.updateClearButton(toEditText, cleanToButton);
	}
    }

}
