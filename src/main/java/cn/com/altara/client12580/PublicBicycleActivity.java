/*
 * Shows nearby and favourite public-bicycle stations around the device's position and lets the
 * user favourite stations and open routes, lists, a map and a search. onCreate shows a progress
 * dialog and starts location; baiduLocationBack resolves the city id and calls requestData, which
 * fires the nearby and favourites requests in parallel. Each response reaches onSuccess, is routed
 * by request code, and is cut down into the list behind its adapter; the dialog hides once both
 * request flags are cleared. Favouriting goes through BikeFavPresenter with a per-tap
 * MyHttpTaskListener that re-enables the tapped view and reloads both lists on success.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.BicycleListAdapter;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BicycleStationModel;
import cn.com.altara.client12580.model.InputBicyleModel;
import cn.com.altara.client12580.model.InputFavStation;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.model.OutputBicycleData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.traffic.presenter.BikeFavPresenter;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.InScrollListView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Listens to its own HttpTasks, to location callbacks and to the keyboard search key; onClick
 * overrides BaseActivity's and falls back to it for ids not handled here.
 */
public class PublicBicycleActivity extends BaseActivity implements HttpTaskListener,
		BaiduLocationBackListener, TextView.OnEditorActionListener {

	private static final String LOG_TAG = "PublicBicycleActivity";

	/**
	 * Task for the nearby-stations request, kept so a newer request can cancel one still running.
	 */
	private HttpTask httpTask;

	/**
	 * Task used by requestFav; each call cancels the previous one and replaces it.
	 */
	private HttpTask favHttpTask;

	// 收藏停车点
	private BikeFavPresenter bikeFavPresenter;

	// 定位得到的城市
	private String city;
	// 定位成功时的经纬度
	private LatLng myLocation;

	private ScrollView scPublicBicycle;

	private InScrollListView lv_nearby, lv_fav;

	private TextView et_input;

	private View icon_clear;

	private SwipeRefreshLayout refresh_parent;

	/**
	 * Verification string from Util, fetched once in initData and sent as the third parameter of
	 * every HttpTask.
	 */
	private String kw;

	/**
	 * Session id read from preferences, empty when absent, sent as the fourth parameter of every
	 * HttpTask.
	 */
	private String sid;

	/**
	 * Request codes passed to HttpTask and used by onSuccess to route each response; they must
	 * stay distinct from each other and from TASK_BICYCLE.
	 */
	private final int REQUEST_BICYCLE_DATA = 100;// 获取单车停车点
	private final int REQUEST_FAV = 101;// 收藏
	private final int REQUEST_UNFAV = 102;// 取消收藏
	private final int REQUEST_FAV_LIST = 103;// 获取收藏列表

	/** 附近自行车点list */
	private List<BicycleStationModel> nearbyBicycleList = new ArrayList<BicycleStationModel>();

	/** 收藏自行车点list */
	private List<BicycleStationModel> favBicycleList = new ArrayList<BicycleStationModel>();

	/**
	 * Both adapters wrap the list fields directly, so responses must clear and refill those same
	 * list objects and then notify; assigning a new list would leave the adapter showing the old
	 * one.
	 */
	private BicycleListAdapter favAdapter;
	private BicycleListAdapter nearbyAdapter;

	private CityDbAdapter cityDbAdapter = null;

	private TextView tv_no_nearby, tv_no_fav;

	/**
	 * Region code looked up from the located city name; it stays null if the city name never ends
	 * in 市.
	 */
	private String cityId;

	// 判断逻辑请求完成
	private boolean isFavRequesting = true;
	/**
	 * Both flags start true and requestData sets both back to true; each receive method clears its
	 * own flag and hides the dialog only if the other is already clear, so the dialog stays until
	 * both lists have arrived.
	 */
	private boolean isNearbyRequesting = true;

	/**
	 * False until the first onResume, so later resumes reload without a dialog.
	 */
	private boolean isInit = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_bicycle);
		setHeadTitle("公共自行车");
		// The dialog opened here stays until both first list responses arrive or a request fails.
		showInfoProgressDialog();
		initView();
		initData();
	}

	private void initView() {
		ImageView zxkf = (ImageView) findViewById(R.id.zxkf);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) zxkf
				.getLayoutParams();
		// Moves the zxkf image 40dp in from the right edge; Util.dip2px converts that to pixels
		// for the screen density.
		lp.setMargins(0, 0, Util.dip2px(PublicBicycleActivity.this, 40), 0);
		zxkf.setLayoutParams(lp);
		zxkf.setVisibility(View.VISIBLE);
		zxkf.setOnClickListener(this);

		scPublicBicycle = (ScrollView) findViewById(R.id.scPublicBicycle);
		setRightImage(R.drawable.route_map_icon);
		// The teambuy_share view opens the map of nearby stations through onClick.
		findViewById(R.id.teambuy_share).setOnClickListener(this);
		refresh_parent = (SwipeRefreshLayout) findViewById(R.id.refresh_parent);
		// Pull-to-refresh reloads both lists without the progress dialog.
		refresh_parent.setOnRefreshListener(refreshNearByDataListener);
		refresh_parent.setColorSchemeResources(android.R.color.holo_blue_light,
		        android.R.color.holo_red_light,
		        android.R.color.holo_orange_light,
		        android.R.color.holo_green_light);
		lv_nearby = (InScrollListView) findViewById(R.id.lv_nearby);
		nearbyAdapter = new BicycleListAdapter(nearbyBicycleList, this);
		lv_nearby.setAdapter(nearbyAdapter);
		lv_nearby.setOnItemClickListener(nearbyItemClickListener);
		nearbyAdapter.setBicycleHome(true);
		nearbyAdapter.setFavStationListener(favStationListener);

		lv_fav = (InScrollListView) findViewById(R.id.lv_fav);
		favAdapter = new BicycleListAdapter(favBicycleList, this);
		lv_fav.setAdapter(favAdapter);
		// 设置显示收藏按钮样式
		favAdapter.setBicycleHome(true);
		// setFav marks this adapter as the favourites list, unlike nearbyAdapter, which only gets
		// setBicycleHome.
		favAdapter.setFav(true);
		favAdapter.setFavStationListener(favStationListener);
		lv_fav.setOnItemClickListener(favItemClickListener);

		tv_no_nearby = (TextView) findViewById(R.id.tv_no_nearby);
		tv_no_fav = (TextView) findViewById(R.id.tv_no_fav);

		et_input = (TextView) findViewById(R.id.tvSearchBicycle);
		// The placeholder text doubles as a marker: onEditorAction treats it as a request for the
		// current-position list.
		et_input.setText("当前位置");
		// Clicking the field opens SearchBicycleActivity instead of editing in place.
		et_input.setOnClickListener(this);

		icon_clear = findViewById(R.id.icon_clear);

		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.tv_more_fav).setOnClickListener(this);
		findViewById(R.id.tv_more_nearby).setOnClickListener(this);
		findViewById(R.id.icon_clear).setOnClickListener(this);
	}

	private void initData() {

		kw = Util.getVerifyString();
		sid = PreferenceUtil.getValue(PublicBicycleActivity.this,
				"store_alliance", "SID", "");

		// No list request is made here; loading starts only once the location callback supplies
		// myLocation.
		startLocationService(this);
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows the clear icon only while text is present; INVISIBLE keeps its layout space.
			if (s.length() > 0) {
				icon_clear.setVisibility(View.VISIBLE);
			} else {
				icon_clear.setVisibility(View.INVISIBLE);
			}
		}
	};

	//自动刷新回掉
	private SwipeRefreshLayout.OnRefreshListener refreshNearByDataListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// No dialog here since the swipe spinner already shows progress; onSuccess or
			// onException stops the spinner.
			requestData(false);
		}
	};

	// 进入单车地图
	private void showSatationRoute(BicycleStationModel model,
			boolean isShowDistance) {
		try {
			if (model != null) {
				Intent intent = new Intent(PublicBicycleActivity.this,
						WalkingRouteActivity.class);
				// myLocation may still be null if no fix has arrived; it is passed as is.
				intent.putExtra("startPoint", myLocation);
				// Coordinates are stored as strings; a null or unparseable value throws, the catch
				// below swallows it and no screen opens.
				intent.putExtra("endPoint", new LatLng(Double.parseDouble(model
						.getLat()), Double.parseDouble(model.getLng())));
				intent.putExtra("PartName", model.getPartName());
				intent.putExtra("PartNum", model.getPartnum());
				intent.putExtra("PartDistance", model.getDistance());
				intent.putExtra("UseNum", model.getUsenum());
				intent.putExtra("isCollection", model.isCollection());
				intent.putExtra("CityId", model.getCityId());
				intent.putExtra("PartId", model.getPartId());
				// The flag is inverted: nearby rows pass false so the route screen gets true, and
				// favourite rows pass true so it gets false.
				intent.putExtra("isShowDistance", !isShowDistance);
				intent.putExtra("needTask", true);
				startActivity(intent);
			}
		} catch (Exception e) {
		}
	}

	private AdapterView.OnItemClickListener nearbyItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// pos indexes the same list the adapter shows, so it stays in range.
			showSatationRoute(nearbyBicycleList.get(pos), false);
		}
	};

	private AdapterView.OnItemClickListener favItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			showSatationRoute(favBicycleList.get(pos), true);
		}
	};

	private BicycleListAdapter.FavStationListener favStationListener = new BicycleListAdapter.FavStationListener() {
		@Override
		public void favStation(View v, BicycleStationModel model) {
			// Without a mall user id the user is sent to log in and nothing is requested.
			if (Util.isEmpty(AccountInfo.mallUserId)) {
				doLogin();
			} else {
				// The presenter is created on the first favourite tap by a logged-in user and
				// reused afterwards.
				if (bikeFavPresenter == null) {
					bikeFavPresenter = new BikeFavPresenter();
				}

				// Disabling the tapped button blocks repeat taps; MyHttpTaskListener enables it
				// again on success or on exception.
				v.setEnabled(false);
				LogUtil.e("CommunityService", "false");
				InputFavStation inputMode = new InputFavStation();
				inputMode.setCityId(model.getCityId());
				inputMode.setStationId(model.getPartId());
				// The current collection flag picks the call: code 2 unfollows and code 1 follows,
				// and MyHttpTaskListener's switch relies on these same codes.
				if (model.isCollection()) {
					bikeFavPresenter.requestUnFollowService(2, inputMode,
							new MyHttpTaskListener(model, v));
				} else {
					bikeFavPresenter.requestFollowService(1, inputMode,
							new MyHttpTaskListener(model, v));
				}
			}
		}
	};

	/**
	 * Reloads both sections at once; isShowDialog is true after each location fix and for a first
	 * resume that already has a fix.
	 */
	private void requestData(boolean isShowDialog) {
		isNearbyRequesting = true;
		isFavRequesting = true;
		if (isShowDialog) {
			showInfoProgressDialog();
		}
		requestNearbyList();
		requestFavList();
	}

	// 请求附近自行车停车点列表
	private void requestNearbyList() {
		// Cancels an earlier nearby request still in flight before starting a new one.
		if (httpTask != null) {
			httpTask.cancel(true);
		}
		httpTask = new HttpTask(REQUEST_BICYCLE_DATA, this);
		InputBicyleModel inputMode = new InputBicyleModel();
		if (myLocation != null) {
			inputMode.setLat(myLocation.latitude);
			inputMode.setLng(myLocation.longitude);
		}
		inputMode.setCityId(cityId);
		inputMode.setLen("1000");
		// Before Honeycomb, execute already runs tasks in parallel; from Honeycomb on it runs them
		// one at a time, so the thread pool executor keeps this request from waiting behind the
		// favourites or other tasks.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			httpTask.execute(
					"http://bike.service.example:8080/client_new/v1/bike/queryspecificdistance",
					inputMode.toJSONString(), kw, sid);
		} else {
			httpTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					"http://bike.service.example:8080/client_new/v1/bike/queryspecificdistance",
					inputMode.toJSONString(), kw, sid);
		}
	}

	/**
	 * Parses the reply with fastjson and keeps at most the first four stations for the home list.
	 */
	private void receiveNearbyListRsp(JSONObject jsonObject) {
		OutputBicycleData outputBicycleData = JSON.parseObject(
				jsonObject.toString(), OutputBicycleData.class);
		// Cleared before the flag check, so a failed reply leaves the section empty and shows the
		// no-data text.
		nearbyBicycleList.clear();
		if (outputBicycleData.getFlag().equals("00-00")) {
			if (outputBicycleData != null && outputBicycleData.getDatas() != null) {
				// 取4个数据
				if (outputBicycleData.getDatas().size() > 4) {
					nearbyBicycleList.addAll(outputBicycleData.getDatas()
							.subList(0, 4));
				} else {
					nearbyBicycleList.addAll(outputBicycleData.getDatas());
				}
			}
		} else {
			showToast(outputBicycleData.getMsg());
		}
		nearbyAdapter.notifyDataSetChanged();
		setBicycleStationListData();
		isNearbyRequesting = false;
		if (!isFavRequesting) {
			hideInfoProgressDialog();
		}
	}

	// 收藏、取消收藏召集点
	private void requestFav(BicycleStationModel model) {
		// The collection flag chooses both request code and endpoint: an uncollected station goes
		// to collection with REQUEST_FAV, a collected one to uncollection with REQUEST_UNFAV.
		if (favHttpTask != null) {
			favHttpTask.cancel(true);
		}
		if (!model.isCollection()) {
			favHttpTask = new HttpTask(REQUEST_FAV, this);
		} else {
			favHttpTask = new HttpTask(REQUEST_UNFAV, this);
		}
		InputFavStation inputMode = new InputFavStation();
		inputMode.setCityId(model.getCityId());
		inputMode.setStationId(model.getPartId());
		String url = "http://bike.service.example:8080/client_new/v1/bike/collection";
		if (model.isCollection()) {
			url = "http://bike.service.example:8080/client_new/v1/bike/uncollection";
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			favHttpTask.execute(url, inputMode.toJSONString(), kw, sid);
		} else {
			favHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url,
					inputMode.toJSONString(), kw, sid);
		}
	}

	// 收藏停车点返回
	private void receiveFavRsp(JSONObject jsonObject, boolean isFav) {
		// Hides the dialog at once, since this reply takes no part in the two-flag check.
		hideInfoProgressDialog();
		OutBaseVo outBaseVo = JSON.parseObject(jsonObject.toString(),
				OutBaseVo.class);
		if ("00-00".equals(outBaseVo.getFlag())) {
			// On success both lists are reloaded so the favourite state and the favourites section
			// match the server.
			requestData(false);
			if (isFav) {
				showToast("收藏成功");
			} else {
				showToast("已取消收藏");
			}
		} else {
			showToast(outBaseVo.getMsg());
		}
	}

	// 获取收藏列表
	private HttpTask favListHttpTask;

	/**
	 * Fetches the favourites list; the request body is the empty JSON object "{}".
	 */
	private void requestFavList() {
		if (favListHttpTask != null) {
			favListHttpTask.cancel(true);
		}
		favListHttpTask = new HttpTask(REQUEST_FAV_LIST, this);
		JSONObject object = new JSONObject();
		String inputMode = object.toString();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			favListHttpTask.execute("http://bike.service.example:8080/client_new/v1/bike/collectionlist",
					inputMode, kw, sid);
		} else {
			favListHttpTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					"http://bike.service.example:8080/client_new/v1/bike/collectionlist", inputMode, kw, sid);
		}
	}

	/**
	 * Same parsing as the nearby list but keeps at most two favourites, so 5 returned leaves
	 * indices 0 and 1; a flag other than 00-00 leaves the list empty with no toast.
	 */
	private void receiveFavListRsp(JSONObject jsonObject) {
		OutputBicycleData outputBicycleData = JSON.parseObject(
				jsonObject.toString(), OutputBicycleData.class);
		favBicycleList.clear();
		if (outputBicycleData.getFlag().equals("00-00")) {
			if (outputBicycleData != null && outputBicycleData.getDatas() != null) {
				// 取2个数据
				if (outputBicycleData.getDatas().size() > 2) {
					favBicycleList.addAll(outputBicycleData.getDatas().subList(
							0, 2));
				} else {
					favBicycleList.addAll(outputBicycleData.getDatas());
				}
			}
		}
		favAdapter.notifyDataSetChanged();
		setFavStationStatus();

		isFavRequesting = false;
		if (!isNearbyRequesting) {
			hideInfoProgressDialog();
		}
	}

	// 设置附近自行车点控件显示
	private void setBicycleStationListData() {
		// With stations, the list and its more link show and the empty text hides; with none, the
		// reverse.
		if (nearbyBicycleList.size() > 0) {
			tv_no_nearby.setVisibility(View.GONE);
			lv_nearby.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_more_nearby).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tv_more_nearby).setVisibility(View.GONE);
			tv_no_nearby.setVisibility(View.VISIBLE);
			lv_nearby.setVisibility(View.GONE);
		}
	}

	// 设置收藏自行车点控件显示
	private void setFavStationStatus() {
		// Same visibility switch as the nearby section, driven by the favourites list.
		if (favBicycleList.size() > 0) {
			tv_no_fav.setVisibility(View.GONE);
			lv_fav.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_more_fav).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tv_more_fav).setVisibility(View.GONE);
			tv_no_fav.setVisibility(View.VISIBLE);
			lv_fav.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(int requestCode, JSONObject jsonObject) {
		// Replies that arrive after the activity starts finishing are dropped, so no views are
		// touched.
		if (!isFinishing()) {
			// Any reply ends the pull-to-refresh spinner, even if the other list is still loading.
			if (refresh_parent.isRefreshing()) {
				refresh_parent.setRefreshing(false);
			}
			switch (requestCode) {
			case REQUEST_BICYCLE_DATA:
				receiveNearbyListRsp(jsonObject);
				break;
			case REQUEST_FAV:
				receiveFavRsp(jsonObject, true);
				break;
			case REQUEST_UNFAV:
				receiveFavRsp(jsonObject, false);
				break;
			case REQUEST_FAV_LIST:
				receiveFavListRsp(jsonObject);
			default:
				break;
			}
		}
	}

	@Override
	public void onException(int requestCode) {
		if (!isFinishing()) {
			// Any failure hides the dialog at once, even if the other list request is still
			// running.
			hideInfoProgressDialog();
			if (refresh_parent.isRefreshing()) {
				refresh_parent.setRefreshing(false);
			}
			// Daily-task report failures stay silent; list and favourite failures show a network
			// toast.
			if (requestCode != TASK_BICYCLE) {
				showToast("您的当前网络不给力，请稍后尝试");
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// If no fix has arrived yet, loading is left to baiduLocationBack; later resumes refresh
		// both lists without a dialog because isInit is already true.
		if (myLocation != null) {
			requestData(!isInit);
		}
		isInit = true;
		// Resets the field to the placeholder after returning from search.
		et_input.setText("当前位置");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teambuy_share:
			toShowBicycleStationOnMap();
			break;
		case R.id.btn_search:
			// Opens the current-position list and, for a logged-in user, reports the daily task.
			toBicycleList(false, 1);
			if (AccountInfo.isLogon) {
				requestComplete();
			}
			break;
		case R.id.icon_clear:
			et_input.setText("");
			break;
		case R.id.tvSearchBicycle:
			toSearch();
			break;
		case R.id.tv_more_nearby:
			toBicycleList(false, 3);
			break;
		case R.id.tv_more_fav:
			toBicycleList(true, 2);
			break;
		default:
			// Ids not handled here go to BaseActivity's onClick.
			super.onClick(v);
			break;
		}

	}

	private void toSearch() {
		// An empty field only shows a toast; the search screen opens either way.
		if (et_input.length() == 0) {
			showToast("请输入搜索地址");
		}
		Intent intent = new Intent(this, SearchBicycleActivity.class);
		intent.putExtra("CITY", city);
		intent.putExtra("cityId", cityId);
		intent.putExtra("LATLNG", myLocation);
		startActivity(intent);
	}

	// 1:当前位置、2;收藏站点、3：附近自行车点
	private void toBicycleList(boolean isFav, int kind) {
		// Every kind sends nearbyBicycleList; isFav only sets isShowDistance (false for
		// favourites), and kind 1, 2 or anything else picks the title.
		Intent intent = new Intent(PublicBicycleActivity.this,
				BicycleStationListActivity.class);
		intent.putExtra("BicycleStationList",
				(Serializable) nearbyBicycleList);
		intent.putExtra("cityId", cityId);
		intent.putExtra("CITY", city);
		intent.putExtra("LATLNG", myLocation);
		intent.putExtra("selectLocation", myLocation);
		if (kind == 1) {
			intent.putExtra("title", "当前位置");
		} else if (kind == 2) {
			intent.putExtra("title", "收藏站点");
		} else {
			intent.putExtra("title", "附近自行车点");
		}
		intent.putExtra("isShowDistance", !isFav);
		startActivity(intent);
	}

	private void toShowBicycleStationOnMap() {
		// Opens the map with the nearby stations, passing myLocation as both selectPoint and
		// LATLNG.
		Intent intent = new Intent(PublicBicycleActivity.this,
				ShowBicycleStationOnMapActivity.class);
		intent.putExtra("BicycleStationList",
				(Serializable) nearbyBicycleList);
		intent.putExtra("cityId", cityId);
		intent.putExtra("CITY", city);
		intent.putExtra("selectPoint", myLocation);
		intent.putExtra("LATLNG", myLocation);
		intent.putExtra("isShowDistance", true);
		startActivity(intent);
	}

	@Override
	public void baiduLocationBack(BDLocation location) {
		if (location != null) {
			city = location.getCity();

			myLocation = new LatLng(location.getLatitude(),
					location.getLongitude());
			// A null or empty city counts as no usable fix: a toast is shown and the activity
			// closes.
			if (!Util.isEmpty(city) && myLocation != null) {
				// The lookup key drops a trailing 市, so a name "X市" looks up "X"; names without it
				// leave cityId unchanged.
				if (Util.isNotEmpty(city) && city.endsWith("市")) {
					String scityid = city.substring(0, city.length() - 1);
					CityDbAdapter cityDbAdapter = new CityDbAdapter(this);
					cityId = cityDbAdapter.getCityRegionCode(scityid);
				}
				if (myLocation != null) {
					// Each location callback reloads both lists with the dialog shown.
					requestData(true);
				}
			} else {
				Util.showToast(PublicBicycleActivity.this, "还没有定位信息");
				finish();
			}

		}
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// The untouched placeholder opens the current-position list and any other text opens
		// search; returning true consumes the keyboard action.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if ("当前位置".equals(et_input.getText().toString().trim())) {
				toBicycleList(false, 1);
			} else {
				toSearch();
			}
			if (AccountInfo.isLogon) {
				requestComplete();
			}
			return true;
		}
		return false;
	}

	// 每日任务上报
	private HttpTask bicycleTask;

	// 上报每日任务完成
	private void requestComplete() {
		// Calls made while logged out do nothing.
		if (AccountInfo.isLogon) {
			try {
				if (bicycleTask != null) {
					bicycleTask.cancel(true);
				}
				// Uses TASK_BICYCLE as request code; onSuccess has no case for it and onException
				// keeps it silent.
				bicycleTask = new HttpTask(TASK_BICYCLE,
						PublicBicycleActivity.this);
				// JSONObject.put can throw JSONException; the catch logs it and no report is sent.
				JSONObject json = new JSONObject();
				json.put("type", "5");
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					bicycleTask.execute("http://bike.service.example:8080/client-life-circle/v1/chengzhang/dailytask",
							json.toString(), kw, sid);
				} else {
					bicycleTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							"http://bike.service.example:8080/client-life-circle/v1/chengzhang/dailytask", json.toString(),
							kw, sid);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, e.toString());
			}
		}
	}

	/**
	 * Value 1 differs from the list codes 100 to 103, so onSuccess routes it to its default
	 * branch.
	 */
	private final int TASK_BICYCLE = 1;

	/**
	 * Callback for one favourite tap, holding the tapped station and button so the result can
	 * update that station and re-enable that button.
	 */
	public class MyHttpTaskListener implements cn.com.dravevio.service.http.listener.HttpTaskListener {

		private BicycleStationModel model;
		private View view;

		MyHttpTaskListener(BicycleStationModel model, View view) {
			this.model = model;
			this.view = view;
		}

		@Override
		public void onSuccess(int requestCode, Object response) {
			// The button is enabled again before the result is checked, so a failed call can be
			// retried.
			if (!isFinishing()) {
				view.setEnabled(true);
				LogUtil.e("CommunityService", "true");
				switch (requestCode) {
				case 1:
					try {
						// A reply of another type throws ClassCastException; the catch logs it and
						// calls this listener's own onException, which re-enables the view.
						cn.com.dravevio.service.model.vo.OutBaseVo outBaseVo = (cn.com.dravevio.service.model.vo.OutBaseVo) response;
						if ("00-00".equals(outBaseVo.getFlag())) {
							// The model flag is flipped at once so the notify below shows the new
							// state before the reload refills the lists.
							model.setCollection(true);
							requestData(false);
							showToast("收藏成功");
						} else {
							showToast(outBaseVo.getMsg());
						}
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "onSuccess()", e);
						onException(requestCode);
					}
					break;
				case 2:
					try {
						cn.com.dravevio.service.model.vo.OutBaseVo outBaseVo = (cn.com.dravevio.service.model.vo.OutBaseVo) response;
						if ("00-00".equals(outBaseVo.getFlag())) {
							model.setCollection(false);
							requestData(false);
							showToast("已取消收藏");
						} else {
							showToast(outBaseVo.getMsg());
						}
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "onSuccess()", e);
						onException(requestCode);
					}
					break;
				default:
					break;
				}
				// Redraws the favourites rows with the current model state whatever the outcome.
				favAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onException(int requestCode) {
			// Only restores the button; no toast is shown for this failure.
			LogUtil.e(LOG_TAG, "onException");
			view.setEnabled(true);
			LogUtil.e("CommunityService", "true");
		}
	}

}
