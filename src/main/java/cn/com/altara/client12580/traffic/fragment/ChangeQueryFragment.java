/*
 * Runs a public-transit route query: the user fills a start and an end label with matching
 * coordinates, and a RoutePlanSearch transit search runs in the current city. Start and end come
 * from InputLocActivity results, from a tapped history row, from the hosting intent, or from the
 * device location stored in preferences. onCreateView reads the intent extras and initMapData
 * loads location, city and district. onActivityCreated then resolves the initial coordinates and
 * initData loads the history list. getBusSearch records the labels and coordinates that
 * onGetTransitRouteResult later saves to the history database (keyed by city plus district) and
 * passes to RoutePlanListActivity.
 */
package cn.com.altara.client12580.traffic.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RoutePlanListActivity;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.traffic.activity.InputLocActivity;
import cn.com.altara.client12580.traffic.adapter.BusLineHistoryAdapter;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NoScrollListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  换乘线路查询
 */
public class ChangeQueryFragment  extends BaseFragment implements HttpTaskListener,OnGetRoutePlanResultListener{


    private static final String LOG_TAG = "ChangeQueryFragment";
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and nulled by the binder's
     * unbind, so they are only usable while the view exists.
     */
    @Bind(R.id.tvNowLocation)
    TextView tvNowLocation;
    @Bind(R.id.tvEndLocation)
    TextView tvEndLocation;
    @Bind(R.id.lvHistory)
    NoScrollListView lvHistory;
    @Bind(R.id.scHistory)
    ScrollView scHistory;
    @Bind(R.id.llResultEmpty)
    LinearLayout llResultEmpty;
    @Bind(R.id.tvTrafficEmpty)
    TextView tvTrafficEmpty;


    /**
     * The adapter is built over this same list object, so the code clears and refills it in place
     * and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<TrafficHistoryModel> historyList;
    private BusLineHistoryAdapter historyAdapter;
    /**
     * City and district are concatenated as the history key, e.g. "A" + "B" gives "AB".
     * getBusSearch refuses to search while city is empty.
     */
    private String city;
    private String district;
    private List<String> codes;
    private DBAdapter dbAdapter;
    private HttpTask queryBusTask;
    private RoutePlanSearch mSearch;
    /**
     * Passed to HttpTask and matched again in onSuccess and onException to recognise this
     * request's callbacks.
     */
    private final int TASK_QUERY_BUS = 99;
    /**
     * startLatLng and endLatLng are the coordinates handed to the search, paired with the two
     * labels. latLng is the location parsed from preferences.
     */
    private LatLng startLatLng,endLatLng,latLng;
    private String nowLocation,endLocation;
    /**
     * Used both as the KIND extra and as request codes, but onActivityResult switches on
     * resultCode, so InputLocActivity has to return these same values as its result code.
     */
    public static final int GET_START = 2;// 请求起点
    public static final int GET_END = 7;// 请求终点
    public static final int GET_STARTEND = 3;// 请求起点和终点
    /**
     * Temporary holder used only while swapping start and end.
     */
    private LatLng middleLatLng;
    /**
     * nowLatLng is the device location that stands in for the "当前位置" label. terminalLatLng is the
     * destination passed in the hosting intent.
     */
    private LatLng nowLatLng,terminalLatLng;
    private String stationName;
    private boolean terminalFlag;
    /**
     * Starts true and is set false when a history row is tapped; nothing in this class sets it
     * back. While true, getBusSearch replaces "当前位置" labels with nowLatLng. Once false,
     * coordinates restored from history are used as stored.
     */
    private boolean clickHistory = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_change_query, container, false);
        ButterKnife.bind(this, rootView);
        // The extras come from the hosting activity's intent. initMapData then overwrites
        // nowLatLng with the preference location, unless parsing that location throws first, in
        // which case the intent's LATLNG value is kept.
        terminalLatLng = getActivity().getIntent().getParcelableExtra("ENDLATLNG");
        terminalFlag = getActivity().getIntent().getBooleanExtra("terminalFlag", false);
        stationName = getActivity().getIntent().getStringExtra("name");
        nowLatLng = getActivity().getIntent().getParcelableExtra("LATLNG");
        initMapData();
        return rootView;
    }

    /**
     * Must run after binding and after initMapData, because getHistory queries by city + district
     * and writes to the bound views. The adapter's third argument is passed through unchanged.
     */
    private void initData() {
        dbAdapter = new DBAdapter(getActivity());
        codes = new ArrayList<String>();
        historyList = new ArrayList<TrafficHistoryModel>();
        historyAdapter = new BusLineHistoryAdapter(getActivity(), historyList, 2);
        lvHistory.setAdapter(historyAdapter);
        getHistory();
        setResultLayout();
        // A tapped row restores both labels and both stored coordinates and searches at once,
        // skipping the empty-field and network checks of the query button. clickHistory is cleared
        // first so a saved "当前位置" label is not re-pointed at the current location.
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                clickHistory = false;
                TrafficHistoryModel model = historyList.get(position);
                String startAdd = model.getStart_add();
                String endAdd = model.getEnd_add();
                Util.uMengLog(getActivity(), startAdd + "-->" + endAdd, "新换乘线路查询");
                startLatLng = new LatLng(model.getInput_lat(), model.getInput_lng());
                endLatLng = new LatLng(model.getEnd_lat(), model.getEnd_lng());
                tvNowLocation.setText(startAdd);
                tvEndLocation.setText(endAdd);
                getBusSearch();
            }
        });
    }

    /**
     * With a station name and terminalFlag set, the station becomes the destination and the start
     * becomes latLng from preferences, which stays null if that parse failed. With a name but no
     * flag, the station becomes the start at nowLatLng. With no name, the start is nowLatLng only
     * when the layout's start label already reads "当前位置".
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Util.isNotEmpty(stationName)) {
            if (terminalFlag) {//请求终点位置
                endLatLng = terminalLatLng;
                tvEndLocation.setText(stationName);
                nowLatLng = latLng;
                startLatLng = nowLatLng;
            } else {//请求起点位置
                tvNowLocation.setText(stationName);
                startLatLng = nowLatLng;
            }
        } else {
            String startTemp =  tvNowLocation.getText().toString().trim();
            if ("当前位置".equals(startTemp)) {
                startLatLng = nowLatLng;
            }
        }
        initData();
    }

    /**
     * Applies the same choice as onActivityCreated to an already-created fragment, using the
     * passed coordinates. In the destination branch startLatLng is left as it is and only
     * nowLatLng is reset to latLng.
     */
    public void setPosition(String name, Boolean flag, LatLng terminalLng, LatLng nowLng){

        if (Util.isNotEmpty(name)) {
            if (flag) {//请求终点位置
                endLatLng = terminalLng;
                tvEndLocation.setText(name);
                nowLatLng = latLng;
            } else {//请求起点位置
                tvNowLocation.setText(name);
                startLatLng = nowLng;
            }
        } else {
            String startTemp =  tvNowLocation.getText().toString().trim();
            if ("当前位置".equals(startTemp)) {
                startLatLng = nowLng;
            }
        }
    }

    @OnClick({R.id.llChange, R.id.llNowEdit, R.id.llEndEdit, R.id.btnQueryLine, R.id.tvClearHistory})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Labels and coordinates are swapped together, through middleLatLng, so each label
            // stays paired with its own point.
            case R.id.llChange://交换位置
                nowLocation = tvNowLocation.getText().toString().trim();
                endLocation = tvEndLocation.getText().toString().trim();

                tvEndLocation.setText(nowLocation);
                tvNowLocation.setText(endLocation);
                middleLatLng = endLatLng;
                endLatLng = startLatLng;
                startLatLng = middleLatLng;
                Util.uMengLog(getActivity(), "交换起始位置", "新换乘线路查询");
                break;
            case R.id.llNowEdit:
                // 请求用户指定起点
                Intent nowLocIntent = new Intent(getActivity(), InputLocActivity.class);
                nowLocIntent.putExtra("KIND", GET_START);
                startActivityForResult(nowLocIntent, GET_START);
                Util.uMengLog(getActivity(), "获取起点位置", "新换乘线路查询");
                break;
            case R.id.llEndEdit:
                // 请求用户指定终点
                Intent endLocIntent = new Intent(getActivity(), InputLocActivity.class);
                endLocIntent.putExtra("KIND", GET_END);
                startActivityForResult(endLocIntent, GET_END);
                Util.uMengLog(getActivity(), "获取终点位置", "新换乘线路查询");
                break;
            case R.id.btnQueryLine:
                // Both labels must be non-empty before searching. The progress dialog is shown
                // here and again inside getBusSearch. requestComplete is also called for logged-in
                // users when the network check fails.
                if (TextUtils.isEmpty(tvNowLocation.getText().toString().trim())) {
                    Util.showToast(getActivity(), "请输入起点");
                } else if (TextUtils.isEmpty(tvEndLocation.getText().toString().trim())) {
                    Util.showToast(getActivity(), "请输入终点");
                } else {
                    if (Util.isNetworkAvailable(getActivity())) {
                        showInfoProgressDialog();
                        getBusSearch();
                    } else {
                        Util.showToast(getActivity(), "您的当前网络不太给力，请稍后尝试");
                    }
                    if (AccountInfo.isLogon) {
                        requestComplete();
                    }
                    Util.uMengLog(getActivity(),"查询换乘线路","新换乘线路查询");
                }
                break;
            case R.id.tvClearHistory:
                ((BaseActivity) getActivity()).dialogShow(getActivity(),"取消", "确定",
                        "","提示", "确定清空所有历史记录？", null, new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                ((BaseActivity) getActivity()).dialogDismis();
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dbAdapter.cleanTrafficHistory(1, city + district);
                                historyList.clear();
                                historyAdapter.notifyDataSetChanged();
                                setResultLayout();
                                ((BaseActivity) getActivity()).dialogDismis();
                            }
                        }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);
                Util.uMengLog(getActivity(), "清除换乘历史记录--城市:" + city, "新换乘线路查询");
                break;
            // Runs the search again with the current labels, without the empty-field or network
            // checks.
            case R.id.btnRetryTraffic:
                getBusSearch();
                Util.uMengLog(getActivity(),"重试","新换乘线路查询");
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each matched branch reads extras from data, so these result codes are expected to come
        // with a non-null Intent. Any other result code leaves both fields unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        String start ="";
        String end ="";
        switch (resultCode) {
            case GET_START://输入起点
                start = data.getStringExtra("NOW_LOCATION");
                startLatLng = data.getParcelableExtra("NOW_LATLNG");
                // If the new start is "当前位置" while the end already shows it, the end is cleared.
                // Otherwise both labels would match and getBusSearch would reject the pair as
                // identical.
                if ("当前位置".equals(start) && "当前位置".equals(tvEndLocation.getText().toString().trim())){
                    tvEndLocation.setText("");
                }
                tvNowLocation.setText(start);
                break;
            case GET_END://输入终点
                end =  data.getStringExtra("END_LOCATION");
                endLatLng = data.getParcelableExtra("END_LATLNG");
                if ("当前位置".equals(end) && "当前位置".equals(tvNowLocation.getText().toString().trim())){
                    tvNowLocation.setText("");
                }
                tvEndLocation.setText(end);
                break;
            case GET_STARTEND:
                start = data.getStringExtra("NOW_LOCATION");
                startLatLng = data.getParcelableExtra("NOW_LATLNG");
                end =  data.getStringExtra("END_LOCATION");
                endLatLng = data.getParcelableExtra("END_LATLNG");
                tvNowLocation.setText(start);
                tvEndLocation.setText(end);
                break;
        }
    }

    private void getBusSearch() {
        // Flow: read both labels, map any "当前位置" label to nowLatLng (only while clickHistory is
        // true), reject identical labels, then start an asynchronous transit search whose result
        // arrives in onGetTransitRouteResult. For example, start "当前位置" and end "X" sets
        // startLatLng = nowLatLng and keeps endLatLng.
        showInfoProgressDialog();
        nowLocation = tvNowLocation.getText().toString().trim();
        endLocation = tvEndLocation.getText().toString().trim();
        if ("当前位置".equals(nowLocation)
                && clickHistory) {
            startLatLng = nowLatLng;
        }
        if ("当前位置".equals(endLocation)
                && clickHistory) {
            endLatLng = nowLatLng;
        }
        // The comparison is on label text, so two "当前位置" labels are rejected before any search
        // starts. The dialog is hidden because no callback will come.
        if (nowLocation.equals(endLocation)) {
            showToast("起终点相同，请重新输入");
            hideInfoProgressDialog();
        } else {
            // The search object is created once, reused for later queries and released in
            // onDestroy.
            if (mSearch == null) {
                mSearch = RoutePlanSearch.newInstance();
                mSearch.setOnGetRoutePlanResultListener(this);
            }
            PlanNode stNode = PlanNode.withLocation(startLatLng);
            PlanNode enNode = PlanNode.withLocation(endLatLng);
            if (Util.isNotEmpty(city)) {
                mSearch.transitSearch(new TransitRoutePlanOption().city(city).from(stNode).to(enNode)
                        .policy(TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST));
            } else {
                // An empty city usually means initMapData could not read the stored location or
                // city list.
                Util.showToast(getActivity(), "定位失败,请检查是否开启定位权限");
                hideInfoProgressDialog();
            }
        }
    }

    private void setResultLayout() {
        // A null or empty list shows the empty panel with its text and hides the scrolling list;
        // otherwise the reverse.
        if (historyList == null || historyList.isEmpty()) {
            llResultEmpty.setVisibility(View.VISIBLE);
            tvTrafficEmpty.setText(" 暂无历史记录");
            tvTrafficEmpty.setVisibility(View.VISIBLE);
            scHistory.setVisibility(View.GONE);
        } else {
            llResultEmpty.setVisibility(View.GONE);
            tvTrafficEmpty.setVisibility(View.GONE);
            scHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 读取历史记录
     */
    public void getHistory() {
        // The list is cleared even when the query returns nothing, so rows from a previous city
        // key disappear. The adapter is only notified when rows were added, but setResultLayout
        // then hides the list's ScrollView.
        List<TrafficHistoryModel> tempList = dbAdapter.queryTrafficHistory(1, city + district);
        historyList.clear();
        if (tempList != null && tempList.size() > 0) {
            historyList.addAll(tempList);
            historyAdapter.notifyDataSetChanged();
        }
        setResultLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any soft keyboard left open by the focused view, for example after returning from
        // the location input screen.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && getActivity().getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
        }

        // The success path opens RoutePlanListActivity without hiding the progress dialog, so the
        // dialog is dismissed here when the user returns.
        hideInfoProgressDialog();
    }

    @Override
    public void onDestroy() {
        // Releases the search object before the fragment is torn down, so no further route
        // callbacks are made.
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
    }

    /**
     * 切换城市
     */
    public void changeCity() {
        // Both labels are emptied and the new city is read from preferences. Only when the chosen
        // city equals the located city is the start restored to "當前位置" (same district) or left
        // blank, and district updated. For any other city, district keeps its previous value and
        // becomes part of the new history key.
        tvNowLocation.setText("");
        tvEndLocation.setText("");
        tvNowLocation.setHint("输入起点");
        // 切换城市以后需要将车站置空
        city = PreferenceUtil.getValue(getActivity(), "store_alliance",
                "traffic_choose_city", "");
        String locCity = PreferenceUtil.getValue(getActivity(), "store_alliance",
                "traffic_city", "");
        String districtChoose = PreferenceUtil.getValue(getActivity(), "store_alliance",
                "traffic_loc_district", "");
        if (city.equals(locCity)) {
            if (districtChoose.equals(district)){
                tvNowLocation.setText("当前位置");
            }else{
                tvNowLocation.setText("");
            }

            district = districtChoose;
        }
        getHistory();
    }

    private void initMapData() {
        try {
            // An empty or malformed preference string makes Double.valueOf throw. The catch then
            // leaves latLng, city and district at their earlier values (null on first use), so
            // later history and search calls must cope with them.
            double lat = Double.valueOf(PreferenceUtil.getValue(getActivity(), "store_alliance",
                    "traffic_loc_latitude", ""));
            double lng =  Double.valueOf(PreferenceUtil.getValue(getActivity(), "store_alliance",
                    "traffic_loc_longitude",""));
            latLng = new LatLng(lat, lng);
            nowLatLng = latLng;
            codes = new ArrayList<String>();
            // The city list is read by position: index 0 is the city and index 2 the district. A
            // list shorter than three entries throws and is caught below.
            codes.addAll(Util.getTrafficCity(getActivity()));
            city = codes.get(0);
            district = codes.get(2);
        }catch (Exception e){
            LogUtil.e(LOG_TAG,e.toString());
        }
    }


    private void requestComplete(){
        if (AccountInfo.isLogon) {
            try {
                // Any earlier task still pending is cancelled first, so only one request of this
                // id runs at a time.
                if (queryBusTask != null) {
                    queryBusTask.cancel(true);
                }
                queryBusTask = new HttpTask(TASK_QUERY_BUS, this);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "4");
                String jsonKey = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
                // Before HONEYCOMB, AsyncTask.execute already runs tasks in parallel. On later
                // versions execute is serial, so the thread-pool executor is named explicitly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    queryBusTask.execute("https://service.example:8080/client-life-circle/v1/chengzhang/dailytask", jsonObject.toString(),jsonKey,sid);
                } else {
                    queryBusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            "https://service.example:8080/client-life-circle/v1/chengzhang/dailytask", jsonObject.toString(),jsonKey,sid);
                }
            } catch (Exception e) {
                LogUtil.e(LOG_TAG,e.toString());
            }
        }
    }

    @Override
    public void onSuccess(int taskId, JSONObject data) {
        // Callbacks that arrive after the host activity starts finishing are dropped.
        if (activity.isFinishing()) {
            return;
        }
        switch (taskId) {
            case TASK_QUERY_BUS:
                break;
        }
    }

    @Override
    public void onException(int taskId) {
        if (activity.isFinishing()) {
            return;
        }
        switch (taskId) {
            case TASK_QUERY_BUS:
                break;
        }
    }

    /**
     * Only transitSearch is issued in this class, so the walking, driving and biking callbacks are
     * left empty.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        // A null result or any error code ends the query with a toast and hides the dialog.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Util.showToast(getActivity(), "暂未查询到相关换乘线路");
            hideInfoProgressDialog();
        } else {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // The labels and coordinates saved here are the ones getBusSearch captured for
                // this query, stored as kind 1 under the same city + district key that getHistory
                // reads. Reloading right after the insert brings the new row into the visible
                // list.
                TrafficHistoryModel model = new TrafficHistoryModel();
                model.setStart_add(nowLocation);
                model.setInput_lat(startLatLng.latitude);
                model.setInput_lng(startLatLng.longitude);
                model.setEnd_add(endLocation);
                model.setEnd_lat(endLatLng.latitude);
                model.setEnd_lng(endLatLng.longitude);
                model.setCity(city + district);
                model.setKind(1);
                dbAdapter.insertTrafficHistory(model);
                List<TrafficHistoryModel> tempList = dbAdapter.queryTrafficHistory(1, city + district);
                if (tempList != null && tempList.size() > 0) {
                    historyList.clear();
                    historyList.addAll(tempList);
                    historyAdapter.notifyDataSetChanged();
                }
                setResultLayout();

                // The route lines are cast to Serializable so they can be sent through the Intent
                // extra overload that takes one. Both labels and coordinates go along so the next
                // screen can show the same pair.
                List<TransitRouteLine> lineList = result.getRouteLines();
                Intent busIntent = new Intent(getActivity(),RoutePlanListActivity.class);
                busIntent.putExtra("BUSLINE",(Serializable)lineList);
                busIntent.putExtra("START_LATLNG",startLatLng);
                busIntent.putExtra("END_LATLNG",endLatLng);
                busIntent.putExtra("START_LOC",nowLocation);
                busIntent.putExtra("END_LOC",endLocation);
                startActivity(busIntent);

            }

        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }
}
