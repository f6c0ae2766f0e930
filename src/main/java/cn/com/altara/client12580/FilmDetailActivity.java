/*
 * Shows one film's details and the list of cinemas screening it, and opens a cinema's detail page
 * when one is tapped. The film comes from the "movie" extra or the saved state, or is fetched by
 * its "movieId" through the detail request. setUpViews then copies its id, requests the trailer
 * and sets the title. Every onResume requests the cinema list, using the saved location when there
 * is one. All HTTP replies come back through onSuccess or onException and are routed by request
 * id, while netWorkCount tracks returned requests so the progress dialog can be hidden.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.altara.client12580.adapter.CinemaListAdapter;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.InputCinemaListVo;
import cn.com.altara.client12580.model.MovieCinemaInfoVo;
import cn.com.altara.client12580.model.MovieData;
import cn.com.altara.client12580.model.OutputCinemaData;
import cn.com.altara.client12580.model.TheatreData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.InScrollListView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 影片详情页
 * 
 */
public class FilmDetailActivity extends BaseActivity implements View.OnClickListener,
		HttpTaskListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private static final String LOG_TAG = "FilmDetailActivity";
	/**
	 * Request ids are given to each HttpTask and handed back to onSuccess and onException to
	 * choose a handler, so they must stay distinct.
	 */
	private final int GET_MOVIE_DATA = 103;
	private static final int GETTHEATRETASK = 102;
	private static final int REQUEST_GET_PREV = 199;
	private static final int THEATREPAGESIZE = 10;
	private HttpTask taskTheatre;
	
	// 控件
	private Button btn_retry;
	private LinearLayout llScreenings; // 影院数布局
	private LinearLayout llLoading; // 加载数据失败布局
	private View tvNoScreenings; // 该电影周围没有影院信息
	private ImageView animImg;
	private AnimationDrawable anim;
	private LinearLayout llAnimaitonLoading;
	// 电影详情页的播放影院列表
	private InScrollListView lvMoviePlay; // 播放该电影的影院列表
	private CinemaListAdapter playAdapter;
	/**
	 * Holds the cinema rows and is shared with playAdapter, which wraps this same list. It is
	 * refilled in place and then the adapter is notified, and onItemClick reads it by row
	 * position.
	 */
	private List<TheatreData> theatreDataList = new ArrayList<TheatreData>();
	// 电影对象（影片id、名称、海报名称、导演、图片、类型等）
	private MovieData movieData;
	private HttpTask movieTask;// 获取影片详情
	private HttpTask getPreTask;// 获取影片预告片
	private String kw;
	private String sid;

	private BDLocation bdLocation;// 位置
	private Long filmId;// 影片id
	private String cityName; // 城市名称
	private String cityCode; // 城市编码
	/**
	 * Nothing here changes this value, so each request asks for page 1 with THEATREPAGESIZE rows.
	 */
	private int theatrePageNo = 1;
	private String locAddress;
	private String locCity;
	private String tag;
	private boolean isPre; // 判断预告片

	/**
	 * count() raises this value, and when it reaches 2 it hides the dialog and resets it to 0.
	 */
	private int netWorkCount; // 网络请求次数

	// 地图定位信息
	private double lat;
	private double lng;
	/**
	 * Sent as orderByPoi. Once a request without location sets it to false, later requests in this
	 * instance also send false.
	 */
	private Boolean orderBy = true;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_film_details);
		// The layout must be set first, because initViews looks up views inside it.
		init(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys are read back in init when the activity is restored, so the names must match
		// on both sides.
		outState.putString("locAddress", locAddress);
		outState.putString("locCity", locCity);
		outState.putDouble("lat", lat);
		outState.putDouble("lng", lng);
		outState.putString("cityCode", cityCode);
		outState.putString("cityName", cityName);
		outState.putString("tag", tag);
		outState.putSerializable("movieData", movieData);
	}

	/**
	 * 初始化
	 * 
	 */
	private void init(final Bundle savedInstanceState) {
		initViews();
		// kw and sid are passed as extra arguments to every HttpTask request.
		kw = Util.getVerifyString();
		sid = PreferenceUtil.getValue(this, "store_alliance",
				"SID", "");
		if (savedInstanceState == null) {
			cityCode = setting.getString("areacode",
					"0512");
			cityName = setting.getString("city", "苏州");
			// If the region lookup or the static location is null, the exception is only logged.
			// The fields not yet set keep their defaults (null strings, 0.0 coordinates), and a
			// null locAddress later makes requestCinemaData send poiType "no".
			try {
				CityDbAdapter dbAdapter = new CityDbAdapter(this);
				CityModel model = dbAdapter.getParentRegionCode(cityName);
				// The region code is sent as regionCode in the cinema request.
				tag = model.getRegionCode();
				bdLocation = BaiduLocationService.bdLocation;
				locAddress = bdLocation.getAddrStr();
				locCity = bdLocation.getCity();
				lat = bdLocation.getLatitude();
				lng = bdLocation.getLongitude();
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
			isPre = getIntent().getBooleanExtra("isPre", false);
			movieData = (MovieData) getIntent().getSerializableExtra("movie");
			if (movieData == null) {
				// With no movie object, "movieId" must be a numeric string, or parseLong throws
				// out of onCreate.
				filmId = Long.parseLong(getIntent().getStringExtra("movieId"));
				netWorkCount = 0;
				requestMovieDetailData();
			} else {
				// Starting at 1 means the next count() call hides the dialog.
				netWorkCount = 1;
				setUpViews();
			}
		} else {
			locAddress = savedInstanceState.getString("locAddress");
			locCity = savedInstanceState.getString("locCity");
			lat = savedInstanceState.getDouble("lat");
			lng = savedInstanceState.getDouble("lng");
			cityCode = savedInstanceState.getString("cityCode");
			cityName = savedInstanceState.getString("cityName");
			tag = savedInstanceState.getString("tag");
			movieData = (MovieData) savedInstanceState
					.getSerializable("movieData");
			isPre = savedInstanceState.getBoolean("isPre");
			netWorkCount = 1;
			setUpViews();
		}
	}

	/**
	 * 初始化所有控件（控件所对应的所有监听事件）
	 */
	private void initViews() {
		llScreenings = (LinearLayout) findViewById(R.id.llScreenings);
		llLoading = (LinearLayout) findViewById(R.id.llLoading);
		btn_retry = (Button) findViewById(R.id.btn_retry);
		llLoading.setVisibility(View.GONE);
		btn_retry.setOnClickListener(this);
		// The loading animation loops until a cinema-list reply or failure stops it.
		llAnimaitonLoading = (LinearLayout) findViewById(R.id.loading_ll);
		llAnimaitonLoading.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		animImg = (ImageView) findViewById(R.id.tv_process);
		// The view's background must be an AnimationDrawable, or this cast throws.
		anim = (AnimationDrawable) animImg.getBackground();
		anim.setOneShot(false);
		anim.start();
		findViewById(R.id.btn_return).setOnClickListener(this);

		lvMoviePlay = (InScrollListView) findViewById(R.id.lvMoviePlay);
		playAdapter = new CinemaListAdapter(theatreDataList, this);// 影院适配器
		lvMoviePlay.setAdapter(playAdapter);
		lvMoviePlay.setOnItemClickListener(this);
		tvNoScreenings = findViewById(R.id.tvNoScreenings);
	}

	private void setUpViews() {
		// filmId is refreshed from movieData, so the trailer and cinema requests use the same id
		// whichever path supplied the film.
		filmId = movieData.filmId;
		requestFilmPrev();// 请求预告片
		if (Util.isNotEmpty(movieData.filmName)) {
			setHeadTitle(movieData.filmName);
		}
		// An empty score is replaced with "0.0" so the field always has a number.
		if (TextUtils.isEmpty(movieData.score)) {
			movieData.score = "0.0";
		}
	}

	/**
	 * 接收影片预告片
	 */
	private void receiveFilmPrevRsp(JSONObject result) {
		// The list is read only when flag equals "00-00". From it, the first entry of wyVideolist
		// is taken and its videoUrl read.
		String flag = result.optString("flag");
		if ("00-00".equals(flag)) {
			try {
				JSONArray jsonArray = result.getJSONArray("wyVideolist");
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					if (jsonObject != null) {
						String theVideoURL = jsonObject.optString("videoUrl");
						if (!TextUtils.isEmpty(theVideoURL)) {
						}
					}
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "receiveFilmIntroduceRsp", e);
			}
		}
	}

	/**
	 * 请求影片预告片
	 */
	private void requestFilmPrev() {
		// Any earlier trailer task is cancelled before a new one replaces it, so only the latest
		// request is tracked.
		if (getPreTask != null) {
			getPreTask.cancel(true);
		}
		getPreTask = new HttpTask(REQUEST_GET_PREV, this);
		JSONObject json = new JSONObject();
		try {
			json.put("filmId", filmId);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		// From Honeycomb on, AsyncTask.execute runs tasks one at a time. THREAD_POOL_EXECUTOR lets
		// this request run alongside the others.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			getPreTask.execute("http://service.example:8080/client_new/v1/movie/filmPrevue",
					json.toString(), kw, sid);
		} else {
			getPreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"http://service.example:8080/client_new/v1/movie/filmPrevue",
					json.toString(), kw, sid);
		}
	}

	/**
	 * Synchronized so concurrent callers each see the counter change. Starting from 0, the first
	 * call gives 1 and the second gives 2, which hides the dialog and resets the counter to 0.
	 */
	private synchronized void count() {
		netWorkCount++;
		if (netWorkCount == 2) {// 双线程最后一个请求网络返回时处理
			hideInfoProgressDialog();
			netWorkCount = 0;
		}
	}

	/**
	 * 请求电影详情
	 */
	private void requestMovieDetailData() {
		if (movieTask != null) {
			movieTask.cancel(true);
		}
		movieTask = new HttpTask(GET_MOVIE_DATA, this);
		showInfoProgressDialog();
		JSONObject json = new JSONObject();
		try {
			json.put("filmId", filmId);
			// Sending happens inside the try, so a failure while building the JSON is logged and
			// no request goes out.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				movieTask.execute("http://service.example:8080/client_new/v1/movie/newFilmDetail",
						json.toString(), kw, sid);
			} else {
				movieTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"http://service.example:8080/client_new/v1/movie/newFilmDetail",
						json.toString(), kw, sid);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "requestMovieDetailData", e);
		}
	}

	/**
	 * 请求影片详情响应
	 */
	private void receiveMovieDetailRsp(JSONObject result) {
		// count() runs before the flag check, so replies that fail the check also count.
		count();
		String flag = result.optString("flag");
		if ("00-00".equals(flag)) {
			parseMovieData(result);
			// setUpViews then requests the trailer with the id just parsed.
			setUpViews();
		}
	}

	/**
	 * 请求播放该电影的影院列表
	 */
	private void requestCinemaData() {
		try {
			if (taskTheatre != null) {
				taskTheatre.cancel(true);
			}
			// The dialog shows only for a first-page load into an empty list, so refreshes from
			// onResume on top of existing rows stay silent.
			if (theatrePageNo == 1 && theatreDataList.size() == 0) {
				showInfoProgressDialog();
			}
			taskTheatre = new HttpTask(GETTHEATRETASK, this);
			InputCinemaListVo vo = new InputCinemaListVo();
			vo.setCollectionType("1"); // 按影片查询
			vo.setPageNo(theatrePageNo);
			vo.setPageSize(THEATREPAGESIZE);
			vo.setRegionCode(tag);
			vo.setRegionLevel(1);
			vo.setFilmId(filmId);
			try {
				// A missing or non-numeric user id is ignored and uuid is left unset.
				vo.setUuid(Long.parseLong(AccountInfo.mallUserId));
			} catch (Exception e) {

			}
			// An empty address or a coordinate equal to Double.MIN_VALUE counts as no location.
			// The query then goes by region with poiType "no" and orderBy false. With an address
			// and both coordinates set, the coordinates are sent for location-based ordering.
			if (TextUtils.isEmpty(locAddress) || Double.MIN_VALUE == lng
					|| Double.MIN_VALUE == lat) {
				vo.setPoiType("no");
				orderBy = false;
			} else {
				vo.setPoiType("baidu"); //no:根据城市查询，baidu：百度
				vo.setLng(lng); //百度经纬度
				vo.setLat(lat);
			}
			vo.setOrderByPoi(orderBy);
			// Unlike the detail and trailer requests, this one uses plain execute.
			taskTheatre.execute("http://service.example:8080/client_new/v1/movie/collectList", vo.toJSONString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}
	
	/**
	 * 影院列表处理
	 */
	public void receiveCinemaListRsp(JSONObject result){
		if (result != null) {
			// The reply is mapped with fastjson. A flag other than "00-00" shows the failure
			// layout, and a missing or empty first data entry shows the no-screenings view.
			OutputCinemaData outputCinemaData = JSON.parseObject(result.toString(), OutputCinemaData.class);
			if(!"00-00".equals(outputCinemaData.getFlag())){
				llLoading.setVisibility(View.VISIBLE);
			}else if(outputCinemaData.getDatas()==null
					||outputCinemaData.getDatas().size()==0
					||outputCinemaData.getDatas().get(0)==null
					||outputCinemaData.getDatas().get(0).getCinemaInfoList()==null
					||outputCinemaData.getDatas().get(0).getCinemaInfoList().size()==0){
				llLoading.setVisibility(View.GONE);
				tvNoScreenings.setVisibility(View.VISIBLE);
			}else{
				// The list is cleared first, so each reply replaces the rows instead of adding to
				// them.
				theatreDataList.clear();
				theatreDataList.addAll(outputCinemaData.getDatas().get(0).getCinemaInfoList());
				if(theatreDataList.size()==0){
					llLoading.setVisibility(View.GONE);
					tvNoScreenings.setVisibility(View.VISIBLE);
				}else{
					llLoading.setVisibility(View.GONE);
					tvNoScreenings.setVisibility(View.GONE);
					playAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void toRetry() {
		// Setting the counter to 1 means the next count() hides the dialog. Film details are
		// fetched again only if they never arrived, while the trailer and cinema list are always
		// requested again.
		netWorkCount = 1;
		if (movieData == null) {
			requestMovieDetailData();

		}
		llLoading.setVisibility(View.GONE);
		showInfoProgressDialog();
		requestFilmPrev();// 请求影片预告片地址
		requestCinemaData();// 请求播放该电影的影院列表
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_retry:
			toRetry();
			break;
		default:
			break;
		}// end switch
	}

	@Override
	public final void onSuccess(final int id, final JSONObject result) {
		// The dialog is hidden for every reply, before the finishing check, so it is not left on
		// screen.
		hideInfoProgressDialog();
		if (this == null || this.isFinishing()) {
			return;
		}
		switch (id) {
		case GETTHEATRETASK:// 影院列表
			receiveCinemaListRsp(result);
			// Only the cinema-list reply ends the loading animation and reveals the screenings
			// block.
			anim.stop();
			llAnimaitonLoading.setVisibility(View.GONE);
			llScreenings.setVisibility(View.VISIBLE);
			break;
		case GET_MOVIE_DATA:// 影片详情
			receiveMovieDetailRsp(result);
			break;
		case REQUEST_GET_PREV:// 影片预告片
			receiveFilmPrevRsp(result);
			break;
		default:
			break;
		}// end switch
	}
	
	@Override
	public void onResume(){// 回到前台时刷新影院列表
		super.onResume();
		requestCinemaData();
	}
	
	@Override
	public final void onException(final int id) {
		hideInfoProgressDialog();
		if (this == null || this.isFinishing()) {
			return;
		}
		switch (id) {
		case GETTHEATRETASK:// 影院列表信息
			anim.stop();
			llAnimaitonLoading.setVisibility(View.GONE);
			// When the cinema list fails, the animation stops, a toast appears and the failure
			// layout with the retry button is shown.
			Util.showToast(this, "获取影片信息失败，请重试");
			llLoading.setVisibility(View.VISIBLE);
			llScreenings.setVisibility(View.VISIBLE);
			break;
		case GET_MOVIE_DATA:
			// A failed detail request still calls count(), just as a reply does.
			count();
			break;
		default:
			break;
		}
	}
	
	/**
	 * A new MovieData replaces any earlier one. Keys missing from the reply become empty strings
	 * through optString, and filmId is copied from the field rather than read from the reply.
	 */
	private void parseMovieData(final JSONObject json) {// 解析服务端返回的电影数据
		movieData = new MovieData();
		movieData.filmId = filmId;
		movieData.filmName = json.optString("filmName");
		movieData.filmLogo = json.optString("filmLogo");
		movieData.filmType = json.optString("filmType");
		movieData.region = json.optString("region");
		movieData.showTime = json.optString("showTime");
		movieData.direct = json.optString("direct");
		movieData.actor = json.optString("actor");
		movieData.duration = json.optString("duration");
		movieData.score = json.optString("score");
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
		// The position indexes theatreDataList directly, and movieData must be set, because its
		// filmName is passed on.
		TheatreData theatreData = theatreDataList.get(postion);
		Intent intent = new Intent(this, MovieTheaterDetailActivity.class);
		// The cinema id is passed as a string, while the whole TheatreData goes along as a
		// serializable extra.
		intent.putExtra("cinemaId", theatreData.cinemaId+"");
		intent.putExtra("theatreData", theatreData);
		intent.putExtra("selectFilmId", filmId);
		intent.putExtra("selectFilmName", movieData.filmName);
		startActivity(intent);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
