/*
 * Shows the cinemas screening one film, filtered by a chosen date and region. onCreate binds the
 * views, creates the presenter and calls init, which reads the film and location and then starts
 * the first list request through initData. initData fills the shared request object in
 * preInputDate and sends it on an HttpTask. The JSON reply returns through onSuccess to
 * receiveCinemaListRsp, which builds the region list once and the date strip once per region, and
 * refills the cinema grid on every reply. A date tap, a region choice in the popup, the retry
 * panel and the refresh broadcast all call initData again.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.altara.client12580.adapter.FileListRecycleViewAdapter;
import cn.com.altara.client12580.adapter.FilmCodeAdapter;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.InputCinemaListVo;
import cn.com.altara.client12580.model.OutputFilmListData;
import cn.com.altara.client12580.movie.adapter.FilmListTimeAdapter;
import cn.com.altara.client12580.movie.model.vo.InputFilmDetailVo;
import cn.com.altara.client12580.movie.model.vo.OutPutFilmDetailVo;
import cn.com.altara.client12580.movie.presenter.FilmDetailPresenter;
import cn.com.altara.client12580.movie.presenter.impl.FilmDatePresenterImpl;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.RecyclerItemClickListener;
import cn.com.altara.client12580.utils.RecyclerViewItemClickObjectListener;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.SelfAdaptionListView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.core.AsyncTask;

import org.json.JSONObject;

/**
 * The two onSuccess overloads serve different requests. The JSONObject one handles the cinema-list
 * HttpTask, and the Object one handles the film-detail lookup started in init.
 */
public class FilmDetaiActivity extends CommunityBaseActivity implements HttpTaskListener , RecyclerViewItemClickObjectListener,RecyclerItemClickListener,cn.com.dravevio.service.http.listener.HttpTaskListener  {
    private static final String TAG = "FilmDetaiActivity";

    @Bind(R.id.bar_icon)
    ImageView barIcon;

    @Bind(R.id.btn_return)
    LinearLayout btnReturn;

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.pic_head_right)
	ImageView picHeadRight;
    @Bind(R.id.teambuy_share)
	LinearLayout teambuyShare;
    @Bind(R.id.head_register)
    TextView headRegister;
    @Bind(R.id.exit)
    TextView exit;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.linearLayout1)
    FrameLayout linearLayout1;
    @Bind(R.id.tvLoading)
    TextView tvLoading;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.llLoading)
    LinearLayout llLoading;
    @Bind(R.id.top_recyclerview)
    RecyclerView topRecyclerview;
    @Bind(R.id.main_recyclerview)
    RecyclerView mainRecyclerview;

    /**
     * Request id given to each list HttpTask and matched in the JSONObject onSuccess switch, which
     * handles no other id.
     */
    private static final int FILMLISTTASK = 102;
    /**
     * Every request asks for page 1 at this size; this class never requests a further page.
     */
    private static final int THEATREPAGESIZE = 10;
    protected BaseRecycleViewAdapter adapter;
    /**
     * Backing list for the cinema grid adapter. It holds either one EmptyModel with viewType 0 or
     * cinema entries with viewType 1.
     */
    private List<BaseRecyclerModel> filmDataList = new ArrayList<>();
    private FilmListTimeAdapter filmListTimeAdapter;

    public Long filmId;
    public String filmName;
    /**
     * An empty string means no date is chosen. A date tap sets it from cdatalist, and a region
     * change resets it to empty.
     */
    public String dateStr = "";
    private Boolean orderBy = true;
    /**
     * Region filter sent with each request. It starts at level 1 and changes only when a region is
     * picked in the popup.
     */
    int regionLevel = 1;
    /**
     * load guards the date strip rebuild and is reset on each region change. pload guards the
     * region list, which is never reset, so the region list is built only once per activity.
     */
    boolean load = false;
	boolean pload = false;
    private BDLocation bdLocation;
    private String locCity;
    private String locAddress;
    private double lat;
    private double lng;
    public String regionCode;
    public String cityCode,cityName;
    public FilmCodeAdapter mAdapter ;
    private String kw;
    public String mcrrDate;
    private List<String> titles = new ArrayList<String>();
    /**
     * datalist holds the display labels and cdatalist the raw date strings from the reply. Both
     * are filled from the same datelist, so one index refers to the same day in each.
     */
    private List<String> datalist = new ArrayList<String>();
    private List<String> cdatalist = new ArrayList<String>();
    private Gson gson;
    private OutputFilmListData outputFilmListData;
    /**
     * Index 0 is a synthetic entry built in receiveCinemaListRsp, followed by the regions from the
     * reply.
     */
    private List<OutputFilmListData.DatasEntity.RegionsEntity> regions = new ArrayList<OutputFilmListData.DatasEntity.RegionsEntity>();
    public PopupWindow pop;
    public SelfAdaptionListView tempList;
    public View popView;
    /**
     * Starts at 0 to match the synthetic first region, which is created already selected.
     */
    private int curPosition = 0;
    private String sid;
    /**
     * One request object is reused for every call. preInputDate overwrites its fields each time,
     * but a field it fails to set keeps its earlier value.
     */
    private InputCinemaListVo vo = new InputCinemaListVo();
	private FilmDatePresenterImpl presenter;
	private HttpTask taskTheatre;
	private FilmDetailPresenter filmDetailPresenter;
	private NewMessageReceiver newmessageReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_deta_list);
        // Views must be bound, and the presenter created, before init, because init reads the
        // views and calls presenter.checkRegionCode.
        ButterKnife.bind(this);
		presenter = new FilmDatePresenterImpl(this);
        init(savedInstanceState);
		initBroadcastReceiver();
    }

	private void initBroadcastReceiver() {
		newmessageReceiver = new NewMessageReceiver();
		// The receiver stays registered for the activity's lifetime and is unregistered in
		// onDestroy. Each broadcast reloads the list without the progress dialog.
		registerReceiver(newmessageReceiver, new IntentFilter("REFLESHFILM"));
	}

	class NewMessageReceiver  extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			initData(false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("locAddress",locAddress);
		outState.putString("locCity",locCity);
		outState.putDouble("lat",lat);
		outState.putDouble("lng",lng);
		outState.putString("cityCode",cityCode);
		outState.putString("cityName",cityName);
		outState.putString("filmName",filmName);
		// filmId is saved as text. The restore branch of init reads the id from the launching
		// intent instead.
		outState.putString("filmId",filmId+"");
		outState.putString("regionCode",regionCode);

	}

	private void init(Bundle savedInstanceState) {
		kw = Util.getVerifyString();
		sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		// The stored area code and city name are read on both paths; a later restore overwrites
		// them.
		cityCode = setting.getString("areacode", "0512");
		cityName = setting.getString("city", "苏州");
		if(savedInstanceState == null){
			// Location comes from a static field. If it is null, the exception is caught and
			// logged, and locAddress stays null and lat/lng stay 0.0, so preInputDate sends no
			// coordinates.
			try {
				bdLocation = BaiduLocationService.bdLocation;
				locAddress = bdLocation.getAddrStr();
				locCity = bdLocation.getCity();
				lat = bdLocation.getLatitude();
				lng = bdLocation.getLongitude();
				getRegionCode();
			}catch (Exception e){
				LogUtil.e(TAG,e.getMessage());
			}
			// A missing or non-numeric movieId extra throws here, outside the try block.
			filmId = Long.parseLong(getIntent().getStringExtra("movieId"));
			filmName= getIntent().getStringExtra("filmName");
			// With no film name in the intent, the name is fetched, and the title is set later in
			// the Object onSuccess.
			if (Util.isEmpty(filmName)) {
				filmDetailPresenter = new FilmDetailPresenter();
				InputFilmDetailVo vo = new InputFilmDetailVo();
				vo.setFilmId(String.valueOf(filmId));
				filmDetailPresenter.getFilmDetail(0, vo, this);
			}
		}else {
			locAddress = savedInstanceState.getString("locAddress");
			locCity = savedInstanceState.getString("locCity");
			lat = savedInstanceState.getDouble("lat");
			regionCode = savedInstanceState.getString("regionCode");
			lng = savedInstanceState.getDouble("lng");
			cityCode = savedInstanceState.getString("cityCode");
			cityName = savedInstanceState.getString("cityName");
			filmName = savedInstanceState.getString("filmName");
			filmId = Long.parseLong(getIntent().getStringExtra("movieId"));

		}
		initViews();
		// Runs on both the fresh and the restored path, so a restored activity also requests the
		// list again with the progress dialog.
		initData(true);
	}

	private void getRegionCode() {
		presenter.checkRegionCode();
	}

	@Override
    protected void onResume() {
		super.onResume();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (newmessageReceiver != null) {
			unregisterReceiver(newmessageReceiver);
		}
	}

	private void initData(boolean isShow) {
		// The region check runs before every request, not only in init.
		getRegionCode();
		llLoading.setVisibility(View.GONE);
		if (isShow) {
			showInfoProgressDialog();
		}
        preInputDate(vo);
		// Cancels the previous list task before starting a new one, so quick date or region
		// changes leave only the latest request running.
		if (taskTheatre != null) {
			taskTheatre.cancel(true);
		}
		taskTheatre = new HttpTask(FILMLISTTASK, this);
		// Before Honeycomb, execute is used; from Honeycomb on, the task runs on the thread pool
		// executor. The task receives the URL, the request JSON, the verify string and the stored
		// SID, in that order.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			taskTheatre.execute(new String[]{"http://movie.example:8080/client_new/v1/movie/cinemaListByUidV2", vo.toJSONString(), kw, sid});
		} else {
			taskTheatre.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://movie.example:8080/client_new/v1/movie/cinemaListByUidV2", vo.toJSONString(), kw, sid});
		}
	}

    private void preInputDate(InputCinemaListVo vo) {
		vo.setCollectionType("1");
		vo.setPageNo(1);
		vo.setPageSize(THEATREPAGESIZE);
		vo.setRegionCode(regionCode);
		vo.setRegionLevel(regionLevel);
		vo.setFilmId(filmId);
		try {
			// If mallUserId is null or not numeric, the failure is only logged and the uuid keeps
			// whatever the reused request object already held.
			vo.setUuid(Long.parseLong(AccountInfo.mallUserId));
		}catch (Exception e){
			LogUtil.i(TAG,e.getMessage());
		}

		// Example: locAddress "X", lat 31.3, lng 120.6 sends poiType "baidu" with both
		// coordinates. With an empty address, poiType is sent empty and orderBy becomes false; no
		// line in this class sets it back to true.
		if(!TextUtils.isEmpty(locAddress) && Double.MIN_VALUE !=lng && Double.MIN_VALUE!=lat){
			vo.setPoiType("baidu");
			vo.setLng(lng);
			vo.setLat(lat);
		}else {
			vo.setPoiType("");
			orderBy = false;
		}
		vo.dateStr = dateStr;
		vo.setOrderByPoi(orderBy);
	}

    private void initViews() {
		llLoading.setVisibility(View.GONE);
        if(filmName != null){
            setHeadTitle(filmName);
        }
        teambuyShare.setVisibility(View.VISIBLE);
		picHeadRight.setBackgroundResource(R.drawable.shaixuan);
		titles.clear();
		initRecyclerView();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		topRecyclerview.setLayoutManager(linearLayoutManager);
		// The adapter shares datalist, and receiveCinemaListRsp changes that list in place before
		// notifying.
		filmListTimeAdapter = new FilmListTimeAdapter(this,datalist,this);
		topRecyclerview.setAdapter(filmListTimeAdapter);
		// The adapter shares the regions list, so the region list built in receiveCinemaListRsp
		// shows after notifyDataSetChanged.
		mAdapter = new FilmCodeAdapter(this, regions);
		teambuyShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing until regions have loaded. On the first tap the presenter builds
				// the popup with itemClick, and later taps reuse it.
				if (regions.size() > 0) {
					if (pop == null) {
						presenter.showPopwindom(itemClick);
					}
					pop.showAsDropDown(picHeadRight);
				}
			}
		});

    }

	private void initRecyclerView() {
		adapter = new FileListRecycleViewAdapter(this,filmDataList,this);
		// Two columns; GridSpanSizeLookUp chooses each item's span from the adapter.
		GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager,adapter));
		mainRecyclerview.setLayoutManager(mLayoutManager);
		mainRecyclerview.setAdapter(adapter);
	}

	@Override
	public void onSuccess(int id, JSONObject object) {
		// Hides the dialog for any request id, before the reply is parsed.
		hideInfoProgressDialog();
		switch (id) {
			case FILMLISTTASK:
				receiveCinemaListRsp(object);
				break;
		}
	}

	private void receiveCinemaListRsp(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				if (gson == null) {
					gson = new Gson();
				}
				outputFilmListData = gson.fromJson(jsonObject.toString(), OutputFilmListData.class);
				// "00-00" is the only success flag. Any other flag shows the retry panel and keeps
				// the cleared grid from the previous step.
				if ("00-00".equals(outputFilmListData.getFlag())) {
					filmDataList.clear();
					adapter.notifyDataSetChanged();
					// An empty datas list shows a single EmptyModel message and returns, leaving
					// regions and dates unchanged.
					if (outputFilmListData.getDatas().size() == 0) {
						EmptyModel emptyModel = new EmptyModel();
						emptyModel.viewType = 0;
						emptyModel.setEmpty("该区域无排期影院，请查询其他区域");
						filmDataList.add(emptyModel);
						adapter.notifyDataSetChanged();
						return;
					}
					// Example: reply regions [A with parent P, B] become [synthetic(P, level 1,
					// selected), A, B].
					if (outputFilmListData.getDatas().get(0).getRegions().size() > 0 && !pload) {
						pload = true;
						regions.clear();
						OutputFilmListData.DatasEntity.RegionsEntity regionsEntity = new OutputFilmListData.DatasEntity.RegionsEntity();
						regionsEntity.setRegionCode(outputFilmListData.getDatas().get(0).getRegions().get(0).getParentRegion());
						regionsEntity.setRegionLevel(1);
						regionsEntity.setRegionName("全部");
						regionsEntity.isSelect = true;
						regions.add(0, regionsEntity);
						regions.addAll(outputFilmListData.getDatas().get(0).getRegions());
						mAdapter.notifyDataSetChanged();
					}
					// Rebuilds the date strip on the first reply and after each region change, and
					// only when the reply holds both dates and regions.
					if (outputFilmListData.getDatas().get(0).getDatelist().size() > 0 && outputFilmListData.getDatas().get(0).getRegions().size() > 0 && !load) {
						load = true;
						datalist.clear();
						cdatalist.clear();
						cdatalist.addAll(outputFilmListData.getDatas().get(0).getDatelist());
						datalist.addAll(outputFilmListData.getDatas().get(0).getDatelist());
						List<String> list = new ArrayList<>();
						list.clear();
						String date = outputFilmListData.getDatas().get(0).getSysdate();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// sysdate must be yyyy-MM-dd. A parse failure throws into the catch block
						// below and shows the retry panel.
						Date datetime = sdf.parse(date);
						for (int i = 0; i < datalist.size(); i++) {
							// Turns each raw date into a month-day label through the presenter,
							// using sysdate as reference. cdatalist keeps the raw value at the
							// same index.
							String s = presenter.getDate("MM月dd日", datetime, datalist.get(i));
							list.add(s);
						}
						datalist.clear();
						datalist.addAll(list);
						filmListTimeAdapter.notifyDataSetChanged();
					}
					if (outputFilmListData.getDatas().get(0).getCinemaInfoList().size() > 0) {
						List<OutputFilmListData.DatasEntity.CinemaInfoListEntity> cinemaInfoList = outputFilmListData.getDatas().get(0).getCinemaInfoList();
						if (cinemaInfoList != null && cinemaInfoList.size() > 0) {
							for (int i = 0; i < cinemaInfoList.size(); i++) {
								// viewType 1 marks cinema rows, unlike the EmptyModel's 0, so the
								// adapter can choose the layout for each row.
								cinemaInfoList.get(i).viewType = 1;
							}
							filmDataList.addAll(cinemaInfoList);
						}
					}
					adapter.notifyDataSetChanged();
				}else {
					loadFailure();
				}
			}catch (Exception e){
				LogUtil.i(TAG,e.getMessage());
				loadFailure();
			}
		}
	}

	private void loadFailure() {
		// The whole loading panel acts as the retry button, and a retry shows the progress dialog.
		llLoading.setVisibility(View.VISIBLE);
		llLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initData(true);
			}
		});
	}

	@Override
	public void onSuccess(int requestId, Object object) {
		OutPutFilmDetailVo vo = (OutPutFilmDetailVo) object;
		// The title changes only on the "00-00" flag; any other reply leaves the current title as
		// it is.
		if ( vo!=null && "00-00".equals(vo.getFlag())) {
			filmName = vo.getFilmName();
			setHeadTitle(filmName);
		}
	}

	@Override
	public void onException(int i) {
		hideInfoProgressDialog();
	}

	@Override
	public void onIClick(int postion) {
			dateStr = cdatalist.get(postion);
			mcrrDate = datalist.get(postion);
			initData(true);
	}

	@Override
	public void onItemClick(Object object) {
			OutputFilmListData.DatasEntity.CinemaInfoListEntity entity= (OutputFilmListData.DatasEntity.CinemaInfoListEntity) object;
			// The tapped item is treated as a cinema entry and passed to the presenter.
			presenter.enterMovieTheaterDetail(entity);
			if(adapter != null ){
				adapter.notifyDataSetChanged();
			}
	}

	/**
	 * Handles a region chosen in the popup. Choosing the current position again does nothing.
	 */
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position != curPosition) {
				curPosition = position;
				if(position == 0){
					regionCode = regions.get(position).getRegionCode();
				}else {
					regionCode = regions.get(position).getRegionCode();
				}

				regionLevel = regions.get(position).getRegionLevel();
				// Clearing load and dateStr makes the next reply rebuild the date strip and sends
				// a request with no date.
				load = false;
				dateStr = "";
				// Exactly one region, the chosen one, is marked selected.
				for(int i=0;i<regions.size();i++){
					if(i==position) {
						regions.get(i).isSelect = true;
					} else {
						regions.get(i).isSelect = false;
					}
				}
				pop.dismiss();
				// The popup is dismissed before reloading with the progress dialog.
				initData(true);
			}
		}
	};
}
