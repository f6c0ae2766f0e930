/*
 * Shows a pull-to-refresh list of cinemas for the chosen region, ordered by distance when a device
 * location is available. Control starts at onActivityCreated, which reads the stored region code
 * and asks for a location; baiduLocationBack then calls requestCinemaData, whose HttpTask reports
 * back through onSuccess or onException. receiveCinemaListRsp fills theatreDataList, which the
 * adapter shares, and rebuilds theatreRegionCodeList, which the host activity reads to fill its
 * region popup. Swipe refresh, the retry button and region changes all re-enter the same
 * location-then-request path, and returning from a cinema detail screen reloads the list without a
 * progress dialog.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.MovieTheaterDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.CinemaListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.InputCinemaListVo;
import cn.com.altara.client12580.model.MovieCinemaInfoVo;
import cn.com.altara.client12580.model.OutputCinemaData;
import cn.com.altara.client12580.model.TheatreData;
import cn.com.altara.client12580.model.TheatreRegionCode;
import cn.com.altara.client12580.movie.activity.MovieTheaterHotActivity;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MChannelCinemaFragment extends BaseFragment implements AdapterView.OnItemClickListener, RetryCallback, HttpTaskListener, View.OnClickListener, BaiduLocationBackListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String LOG_TAG = "MChannelCinemaActivity";
    /**
     * Page size sent with every request; only one page is ever requested because theatrePageNo is
     * never changed from 1.
     */
    private static final int THEATREPAGESIZE = 10;
    /**
     * Task ID given to HttpTask, which echoes it to onSuccess and onException so the response can
     * be routed.
     */
    private static final int GETTHEATRETASK = 102;
    /**
     * Not a network task: baiduLocationBack passes this ID to onException to signal a failed
     * location fix.
     */
    private static final int LOCATIONERROR = 103;
    /**
     * Same list object the adapter was built with, so it must be cleared and refilled in place
     * rather than replaced, followed by notifyDataSetChanged.
     */
    private List<TheatreData> theatreDataList = new ArrayList<TheatreData>();
    /**
     * Region choices for the host activity; entry 0 is always the whole-city entry built in
     * receiveCinemaListRsp.
     */
    public List<TheatreRegionCode> theatreRegionCodeList = new ArrayList<TheatreRegionCode>();
    public static final int REQUEST_CODE = 10;
    public static final int RESULT_CODE = 11;
    private int theatrePageNo = 1;
    private String regionCode; // 城市Code
    private Integer regionLevel = 1; // 遍历城市Code级别代码
    /**
     * Recomputed on each request: true only when a usable address and coordinates exist.
     */
    private Boolean orderBy = true; // 是否根据当前定位，计算到各个影院中心点的距离进行排序
    private String locAddress; // 当前的位置信息
    private double lat, lng; // 当前位置的纬度，经度
    private BDLocation bdLocation;
    private CinemaListAdapter cinemaListAdapter;
    /**
     * Latest request; kept so that a new request can cancel the one still running.
     */
    private HttpTask taskTheatre;//获取影院数据Task
    private View view;

    @Bind(R.id.listview)ListView listView;
    @Bind(R.id.llLoading)LinearLayout llLoading;
    @Bind(R.id.llEmpty)LinearLayout llEmpty;
    @Bind(R.id.btnRetryCinema)Button btnRetryCinema;
    @Bind(R.id.refresh)SwipeRefreshLayout refresh;
    @Bind(R.id.showView)LinearLayout showView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_movie_channel_theatre,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the region from the host activity's settings, falling back to a built-in default
        // code. The cast assumes the host is a BaseActivity.
        regionCode = ((BaseActivity) getActivity()).setting.getString("areacodeMall", "320500");
        initUI();
        initLoc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /******************************* 初始化相关 ***********************************/
    public void initUI() {
        // An empty listener still makes the overlay clickable, so touches on it are consumed
        // instead of reaching the views behind.
        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Both status layouts start hidden; onException and receiveCinemaListRsp switch between
        // them and the list afterwards.
        llLoading.setVisibility(View.GONE);
        btnRetryCinema.setOnClickListener(this);
        llEmpty.setVisibility(View.GONE);
        // Binding the adapter to theatreDataList means later changes to that list appear after
        // notifyDataSetChanged.
        cinemaListAdapter = new CinemaListAdapter(theatreDataList, getActivity());
        cinemaListAdapter.setFromCinema(true);
        listView.setAdapter(cinemaListAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is only enabled when the list sits at its very top, so an upward
                // scroll inside the list is not taken as a refresh gesture. An empty list leaves
                // it disabled.
                boolean enable = false;
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refresh.setEnabled(enable);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Refreshing restarts the whole location-then-request chain; the swipe spinner is hidden
        // at once because the request shows its own progress dialog.
        initLoc();
        refresh.setRefreshing(false);
    }

    /******************************* 获取定位相关 ***********************************/
    public void initLoc() {
        // Exceptions from the location service are only logged, so no callback arrives and the
        // list keeps its current state.
        try {
            startLocationService(this);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }

    @Override
    public void baiduLocationBack(BDLocation bdLocation) {
        // A fix counts only when it has a non-empty address and both coordinates differ from
        // Double.MIN_VALUE; anything else goes through onException as a location error.
        if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getAddrStr()) && Double.MIN_VALUE != bdLocation.getLatitude() && Double.MIN_VALUE != bdLocation.getLongitude()) {
            this.bdLocation = bdLocation;
            locAddress = bdLocation.getAddrStr();
            lat = bdLocation.getLatitude();
            lng = bdLocation.getLongitude();
            // Type 0 makes requestCinemaData show the blocking progress dialog.
            requestCinemaData(0);
        } else {
            onException(LOCATIONERROR);
        }
    }

    /**
     * Switches the query to the chosen region and level and reloads; the current location is kept,
     * so distance ordering still applies.
     */
    public void changeRegionRefresh(TheatreRegionCode theatreRegionCode){
        regionCode = theatreRegionCode.regionCode;
        regionLevel = theatreRegionCode.regionLevel;
        requestCinemaData(0);
    }

    /******************************* 影院列表相关 ***********************************/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes theatreDataList directly, which holds because the list has no
        // header views.
        TheatreData theatreData = theatreDataList.get(position);
        Intent intent = new Intent(getActivity(), MovieTheaterDetailActivity.class);
        // The cinema ID is sent as a string as well as inside the full TheatreData object.
        intent.putExtra("cinemaId", "" + theatreData.cinemaId);
        intent.putExtra("theatreData", theatreData);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRetry() {
        requestCinemaData(0);
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Callbacks can arrive after the fragment has left its activity, and without this check
        // getActivity and the views below could fail.
        if (getActivity() == null || getActivity().isFinishing()) return;
        try {
            ((BaseActivity) getActivity()).hideInfoProgressDialog();
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        switch (id) {
            case GETTHEATRETASK:
                receiveCinemaListRsp(jsonObject);
                break;
        }
    }

    /******************************* 影院列表相关 ***********************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRetryCinema:
                initLoc();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not checked: any returning activity triggers a type 1
        // reload, which skips the progress dialog so the favourite state updates quietly.
        try {
            // 返回时刷新影院列表（含收藏状态）
            requestCinemaData(1);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }

    /**
     * 刷新影院收藏状态
     *
     * @param cId          影院ID
     * @param isCollectId  收藏状态
     * @param collectId    收藏ID
     */
    private void refreshStatus(String cId, String isCollectId, String collectId) {
        for (TheatreData theatreData : theatreDataList) {
            if (cId.equals(String.valueOf(theatreData.cinemaId))) {
                theatreData.isCollection = isCollectId;
                theatreData.collectionId = Long.parseLong(collectId);
                cinemaListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onException(int id) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        try {
            ((BaseActivity) getActivity()).hideInfoProgressDialog();
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        // With no network, every failure, including a location error, shows the loading layout
        // with no toast and no retry.
        boolean isNetwork = Util.isNetworkAvailable(getActivity().getApplicationContext());
        if (!isNetwork) {
            llLoading.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            switch (id) {
                case GETTHEATRETASK:
                    llLoading.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    break;
                case LOCATIONERROR:
                    showToast("定位失败");
                    // A failed fix still loads cinemas; since locAddress stays empty, the request
                    // is sent without coordinates and orderBy becomes false.
                    requestCinemaData(0);
                    break;
                default:
                    showToast("服务器忙，请稍后再来");
                    break;
            }
        }
    }

    /**
     * 请求影院列表
     */
    private void requestCinemaData(int type) {
        try {
            // Any earlier request is cancelled so that only the newest one stays referenced in
            // taskTheatre.
            if (taskTheatre != null) {
                taskTheatre.cancel(true);
            }
            // The list is hidden only before the first data arrives; after that, old rows stay
            // visible while the reload runs.
            if (theatrePageNo == 1 && theatreDataList.size() == 0) {
                listView.setVisibility(View.GONE);
            }
            // Only type 0 shows the dialog; onSuccess and onException hide it for either type.
            if (type == 0) {
                ((BaseActivity) getActivity()).showInfoProgressDialog();
            }
            taskTheatre = new HttpTask(GETTHEATRETASK, this);
            InputCinemaListVo vo = new InputCinemaListVo();
            vo.setCollectionType("1");
            vo.setPageNo(theatrePageNo);
            vo.setPageSize(THEATREPAGESIZE);
            vo.setRegionCode(regionCode);
            vo.setRegionLevel(regionLevel);
            // If mallUserId is not a number, or parsing fails for any other reason, the uuid is
            // simply left unset and the request still goes out.
            try {
                vo.setUuid(Long.parseLong(AccountInfo.mallUserId));
            } catch (Exception e) {
            }
            // For example, a location at lat 31.3 and lng 120.6 with an address gives poiType
            // "baidu", sends both coordinates and asks for distance ordering; without an address
            // it sends "no" and no coordinates.
            if (!TextUtils.isEmpty(locAddress) && Double.MIN_VALUE != lng && Double.MIN_VALUE != lat) {
                vo.setPoiType("baidu");
                vo.setLng(lng);
                vo.setLat(lat);
                orderBy = true;
            } else {
                vo.setPoiType("no");
                orderBy = false;
            }
            vo.setOrderByPoi(orderBy);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
            // Before Honeycomb execute already runs tasks in parallel; from Honeycomb on it runs
            // them one at a time, so the thread-pool executor is used to keep this request from
            // waiting behind other tasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // The four task parameters are, in order, the endpoint, the JSON request body, the
                // verify string and the stored SID.
                taskTheatre.execute(new String[]{"http://movie-api.example:8080/client_new/v1/movie/collectList", vo.toJSONString(), kw, sid});
            } else {
                taskTheatre.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://movie-api.example:8080/client_new/v1/movie/collectList", vo.toJSONString(), kw, sid});
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }

    /**
     * 处理当前城市影院列表数据
     *
     * @param jsonObject
     */
    public void receiveCinemaListRsp(JSONObject jsonObject) {
        // The whole-city entry reuses the current region code and level, with its name built from
        // the stored city name plus the city suffix. It is rebuilt on every response but added
        // only when the region list is empty or is being replaced.
        TheatreRegionCode allRegionCode = new TheatreRegionCode();
        allRegionCode.isSelect = true;
        allRegionCode.regionName = ((BaseActivity) getActivity()).setting.getString("city", "苏州") + "市";
        allRegionCode.regionCode = regionCode;
        allRegionCode.regionLevel = regionLevel;
        if(theatreRegionCodeList.size()==0){
            theatreRegionCodeList.add(allRegionCode);
        }
        if (jsonObject != null) {
            OutputCinemaData outputCinemaData = JSON.parseObject(jsonObject.toString(), OutputCinemaData.class);

            // Any flag other than the success string is treated like a failed request and shows
            // the loading layout instead of an empty state.
            if (!"00-00".equals(outputCinemaData.getFlag())) {
                    llLoading.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                ((MovieTheaterHotActivity)getActivity()).refreshPopWindow();
            } else {
                // Data counts as present only when the first data block exists and has at least
                // one cinema; cinemas in later blocks are ignored.
                if (outputCinemaData.getDatas() != null && outputCinemaData.getDatas().size() != 0 && outputCinemaData.getDatas().get(0) != null && outputCinemaData.getDatas().get(0).getCinemaInfoList() != null && outputCinemaData.getDatas().get(0).getCinemaInfoList().size() != 0) {
                    theatreDataList.clear();
                    llLoading.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    theatreDataList.addAll(outputCinemaData.getDatas().get(0).getCinemaInfoList());
                    cinemaListAdapter.notifyDataSetChanged();
                    // Regions are replaced only when the server sends some and the host is
                    // MovieTheaterHotActivity. For example, three server regions give a list of
                    // four, with the selected whole-city entry first.
                    if(outputCinemaData.getDatas().get(0).getRegions()!=null && outputCinemaData.getDatas().get(0).getRegions().size()>0){
                        if(getActivity() instanceof  MovieTheaterHotActivity){
                            theatreRegionCodeList.clear();
                            theatreRegionCodeList.add(allRegionCode);
                            theatreRegionCodeList.addAll(outputCinemaData.getDatas().get(0).getRegions());
                        }

                    }
                    ((MovieTheaterHotActivity)getActivity()).refreshPopWindow();
                } else {
                    // A successful reply with no cinemas shows the empty layout but leaves
                    // theatreDataList with its old contents.
                    llLoading.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    ((MovieTheaterHotActivity)getActivity()).refreshPopWindow();
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see, and can change, the same entries
     * this fragment rebuilds.
     */
    public List<TheatreRegionCode> getTheatreRegionCodeList(){
        return theatreRegionCodeList;
    }

}
