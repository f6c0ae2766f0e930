/*
 * Lets the user look up bus stations by name and open a station detail screen, by one of two paths
 * chosen by Util.specialArea(cityCode). For special cities the trimmed text and city code go to an
 * HTTP endpoint through HttpTask, and the returned name strings fill specialList. For other cities
 * a Baidu PoiSearch runs in the current city, and only bus-station POIs located in that city fill
 * poiList. Each non-empty keystroke and each IME search call selectArea, and a result is dropped
 * if the box text changed after its request was sent. Picking a result or a history row writes a
 * kind-3 history record through dbAdapter and starts BusStationActivity with the station extras.
 */
package cn.com.altara.client12580.traffic.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.altara.client12580.BusStationActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.StationAndLineAdapter;
import cn.com.altara.client12580.adapter.TrafficResultAdapter;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索公交站点的Activity
 */
public class SearchBusStationActivity extends BaseTrafficSearchActivity {

    private final String LOG_TAG = SearchBusStationActivity.class.getSimpleName();
    /**
     * Set true by any non-empty text change and false by an IME search, so "no station" toasts
     * appear only after an explicit search and not while the user is typing.
     */
    private boolean isTextChanged = false;
    /**
     * Request id handed to HttpTask and matched in onSuccess and onException to pick the branch.
     */
    private final int GET_STATION = 98;
    /**
     * Keeps at most one station-name request in flight, because the previous task is cancelled
     * before a new one starts.
     */
    private HttpTask stationTask;
    /**
     * Starts true and is cleared by an IME search; while true, specialIntent adds the needTask
     * extra.
     */
    private boolean isClickSearch = true;

    private List<String> specialList;//特色城市站点列表
    /**
     * Backing list for resultAdapter, filled only with the filtered POIs from the Baidu search.
     */
    private List<PoiInfo> poiList;
    /**
     * Recreated for every Baidu search after the previous instance is destroyed, and released in
     * onDestroy.
     */
    private PoiSearch poiSearch;
    /**
     * Only one of these two adapters is created in initData, depending on the city mode; the other
     * stays null.
     */
    private TrafficResultAdapter resultAdapter;
    private StationAndLineAdapter specialAdapter;
    private String word;

    @Override
    public void initData() {
        super.initData();
        etTrafficSearch.setHint("输入您要查询的公交站台名称");
        // History is keyed by kind 3 and city + district, the same key that specialIntent and
        // cleanHistory use.
        queryHistory(3, city + district);
        specialList = new ArrayList<>();
        poiList = new ArrayList<>();
        // The mode is fixed here by the adapter choice, and the click handlers below re-check
        // specialArea so that position indexes the list that actually backs lvSearch.
        if (Util.specialArea(cityCode)) {
            specialAdapter = new StationAndLineAdapter(this, specialList, 2);
            lvSearch.setAdapter(specialAdapter);
        } else {
            resultAdapter = new TrafficResultAdapter(this, poiList, 3);
            lvSearch.setAdapter(resultAdapter);
        }
        etTrafficSearch.addTextChangedListener(watcher);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (Util.specialArea(cityCode)) {
                    String name = specialList.get(position);
                    specialIntent(name);
                } else {
                    PoiInfo poiInfo = poiList.get(position);
                    String stationName = poiInfo.name;
                    Intent intent = new Intent(SearchBusStationActivity.this, BusStationActivity.class);
                    String stationAddress = poiInfo.address;
                    LatLng stationLat = poiInfo.location;
                    intent.putExtra("BUS_ADDRESS", stationAddress);
                    intent.putExtra("BUS_STATION", stationName);
                    intent.putExtra("LATLNG", stationLat);
                    intent.putExtra("CITY", city);
                    startActivity(intent);
                    // The new history row stores the POI's coordinates and address so that a later
                    // history tap can rebuild the LatLng without searching again.
                    TrafficHistoryModel historyModel = new TrafficHistoryModel();
                    historyModel.setKind(3);
                    historyModel.setInput_lat(stationLat.latitude);
                    historyModel.setInput_lng(stationLat.longitude);
                    historyModel.setSearch_station(stationName);
                    historyModel.setStation_address(stationAddress);
                    historyModel.setCity(city);
                    dbAdapter.insertTrafficHistory(historyModel);
                    Util.uMengLog(SearchBusStationActivity.this, "公交站名:" + stationName + "--城市:" + city, "新站点查询页面");
                }


            }

        });

        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // History taps need the network because the detail screen is opened with needTask
                // and has to fetch data.
                if (!Util.isNetworkAvailable(SearchBusStationActivity.this)) {
                    Util.showToast(SearchBusStationActivity.this, "您的当前网络不太给力，请稍后尝试");
                    return;
                }
                //特色城市
                if (Util.specialArea(cityCode)) {
                    TrafficHistoryModel model = historyList.get(position);
                    String name = model.getSearch_station();
                    specialIntent(name);
                } else {
                    TrafficHistoryModel model = historyList.get(position);
                    String station = model.getSearch_station();
                    String address = model.getStation_address();
                    LatLng latLng = new LatLng(model.getInput_lat(), model.getInput_lng());
                    // The stored model is inserted again with the current city and kind 3 before
                    // the detail screen is opened.
                    model.setCity(city);
                    model.setKind(3);
                    dbAdapter.insertTrafficHistory(model);
                    Intent intent = new Intent(SearchBusStationActivity.this, BusStationActivity.class);
                    intent.putExtra("CITY", city);
                    intent.putExtra("BUS_STATION", station);
                    intent.putExtra("BUS_ADDRESS", address);
                    intent.putExtra("LATLNG", latLng);
                    intent.putExtra("needTask", true);
                    startActivity(intent);
                    Util.uMengLog(SearchBusStationActivity.this, "公交站名:" + station + "--城市:" + city, "新站点查询页面");
                }
            }
        });
    }


    /**
     * Routes the current input to the server lookup for special cities and to the Baidu search for
     * all others.
     */
    private void selectArea() {
        if (Util.specialArea(cityCode)) {
            String search = etTrafficSearch.getText().toString().trim();
            getStationName(search, cityCode);
        } else {
            startSearch();
        }
    }

    private void startSearch() {
        poiList.clear();
        word = etTrafficSearch.getText().toString().trim();
        // An empty keyword asks for input; an empty city lands in the else branch with the location toast.
        if (Util.isEmpty(word)) {
            Util.showToast(this, "请您输入查询地址");
            hideInfoProgressDialog();
        } else if (Util.isNotEmpty(city)) {
            // Each search gets a fresh PoiSearch whose listener carries the keyword it was sent
            // with, so a late reply can be compared with the box text.
            if (poiSearch != null) {
                poiSearch.destroy();
            }
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(new MyOnGetPoiSearchResultListener(word));
            // Requests one page of at most 50 POIs for the keyword within the current city.
            poiSearch.searchInCity(new PoiCitySearchOption().keyword(word).city(city).pageCapacity(50));
        } else {
            Util.showToast(this, "定位失败,请检查是否开启定位权限");
            hideInfoProgressDialog();
        }
    }

    /**
     * Handles the reply to a single Baidu search and remembers the keyword that produced it.
     */
    class MyOnGetPoiSearchResultListener implements OnGetPoiSearchResultListener{
        private String searchWord;
        MyOnGetPoiSearchResultListener(String searchWord) {
            this.searchWord = searchWord;
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (isFinishing()) {
                return;
            }
            // The reply counts only if the trimmed box text still equals searchWord. For example,
            // a reply for "火车" that arrives after the user has typed "火车站" is ignored apart from
            // the network check.
            String currentContent = etTrafficSearch.getText().toString().trim();
            cn.com.alrirel.lib.util.LogUtil.getInstance().i(searchWord + "搜索返回" + currentContent);
            // An empty box means the user cleared it, so the list is emptied and state 3 is shown,
            // the same state the watcher's empty branch sets.
            if (Util.isEmpty(currentContent)) {
                poiList.clear();
                resultAdapter.notifyDataSetChanged();
                setSearchError(3, 0);
                return;
            }
            if (!currentContent.equals(searchWord)) {
                if (!Util.isNetworkAvailable(SearchBusStationActivity.this)) {
                    setSearchError(1, 0);
                    Util.showToast(SearchBusStationActivity.this, "您的当前网络不太给力，请稍后尝试");
                }
            } else {
                // A null or failed reply hides the progress dialog and shows state 2; the toast is
                // skipped while the user is typing.
                if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    hideInfoProgressDialog();
                    if (!isTextChanged) {
                        Util.showToast(SearchBusStationActivity.this, "暂未查询到相关站台");
                    }
                    setSearchError(2, 0);
                    return;
                }
                List<PoiInfo> resultList = poiResult.getAllPoi();
                if (resultList == null || resultList.isEmpty()) {
                    setSearchError(2, 0);
                    hideInfoProgressDialog();
                } else {
                    int size = resultList.size();
                    poiList.clear();
                    for (int i = 0; i < size; i++) {
                        PoiInfo poiInfo = resultList.get(i);
                        // Keeps only POIs of type BUS_STATION whose city equals the current city.
                        // For example, 50 POIs containing 12 local bus stations produce 12 rows.
                        if (poiInfo.type == PoiInfo.POITYPE.BUS_STATION && poiInfo.city.equals(city)) {
                            poiList.add(poiInfo);
                        }
                    }
                    resultAdapter.notifyDataSetChanged();
                    scHistory.setVisibility(View.GONE);
                    llSearchResult.setVisibility(View.VISIBLE);
                    llResultEmpty.setVisibility(View.GONE);
                    // If the filter removed every POI, the result layout shown just above is
                    // replaced by the no-result state.
                    if (poiList == null || poiList.isEmpty()) {
                        if (!isTextChanged)
                            Util.showToast(SearchBusStationActivity.this, "暂未查询到相关站台");
                        setSearchError(2, 0);
                    }
                    hideInfoProgressDialog();
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
    }

    /**
     * Builds the JSON body {station, city}; region is added only for code "0512" when a district
     * is known.
     */
    private void getStationName(String station, String code) {
        if (stationTask != null) {
            stationTask.cancel(true);
        }
        stationTask = new HttpTask(GET_STATION, this);
        try {
            JSONObject json = new JSONObject();
            json.put("station", station);
            json.put("city", code);
            if ("0512".equals(code) && Util.isNotEmpty(district))
                json.put("region", district);
            // The verification string and the stored SID are passed to HttpTask as extra arguments
            // after the URL and body.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            stationTask.execute("http://api.example:8080/client_new/v1/trainsport/querystationname",
                    json.toString(), kw, sid);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e.toString());
        }
    }

    /**
     * Clears the special results first, so a new reply replaces the earlier list instead of
     * appending to it.
     */
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        if (isFinishing()) {
            return;
        }
        if (specialList != null && specialAdapter != null) {
            specialList.clear();
            specialAdapter.notifyDataSetChanged();
        }
        scHistory.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
        llResultEmpty.setVisibility(View.GONE);
        switch (id) {
            case GET_STATION:
                // Only flag "00-00" is treated as success; any other flag always toasts and shows
                // state 2, even while the user is typing.
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    JSONArray array = jsonObject.optJSONArray("names");
                    // A missing "names" array is treated as length 0 and takes the empty branch.
                    int length = array == null ? 0 : array.length();
                    if (array == null || length == 0) {
                        if (!isTextChanged)
                            Util.showToast(this, "暂未查询到相关站台");
                        setSearchError(2, 0);
                    } else {
                        for (int i = 0; i < length; i++) {
                            specialList.add(array.optString(i));
                        }
                    }
                    specialAdapter.notifyDataSetChanged();
                } else {
                    Util.showToast(this, "暂未查询到相关站台");
                    setSearchError(2, 0);
                }
                hideInfoProgressDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Hides the dialog for any failed request, but the toast and state 2 appear only after an
     * explicit search.
     */
    @Override
    public void onException(int id) {
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        switch (id) {
            case GET_STATION:
                if (!isTextChanged) {
                    Util.showToast(this, "暂未查询到相关站台");
                    setSearchError(2, 0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvClearHistory:
                // Clears kind-3 history for the same city + district key that queryHistory reads.
                cleanHistory(3, city + district);
                Util.uMengLog(this, "清除站点历史记录--城市:" + city + district, "新站点查询页面");
                break;
            case R.id.btnRetryTraffic:
                // Retry repeats the lookup for the current box text through the same mode
                // dispatch.
                selectArea();
                Util.uMengLog(this, "重试", "新站点查询页面");
                break;
            default:
                break;
        }
    }

    /**
     * Resets both flags so that result toasts show and later picks omit needTask. Returning false
     * leaves the editor's default handling in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                isTextChanged = false;
                isClickSearch = false;
                if (Util.isNetworkAvailable(this)) {
                    // Checks the untrimmed text, so input made only of spaces passes this test. In
                    // the Baidu path startSearch then trims it and shows its own input toast.
                    if (TextUtils.isEmpty(etTrafficSearch.getText().toString())) {
                        Util.showToast(this, "请您输入查询地址");
                    } else {
                        showInfoProgressDialog();
                        selectArea();
                    }
                } else {
                    Util.showToast(this, "您的当前网络不太给力，请稍后尝试");
                }
                etTrafficSearch.requestFocus();
                break;

            default:
                break;
        }
        return false;
    }


    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty change clears whichever result list has items and starts a new lookup
            // right away, once per keystroke.
            if (s.length() > 0) {
                isTextChanged = true;
                //查询内容发生改变，清空搜索结果
                if (specialList != null && specialList.size() > 0) {
                    specialList.clear();
                    specialAdapter.notifyDataSetChanged();
                } else if (poiList != null && poiList.size() > 0) {
                    poiList.clear();
                    resultAdapter.notifyDataSetChanged();
                }

                selectArea();
            } else {
                //清空搜索结果
                if (specialList != null && specialList.size() > 0) {
                    specialList.clear();
                    specialAdapter.notifyDataSetChanged();
                } else if (poiList != null && poiList.size() > 0) {
                    poiList.clear();
                    resultAdapter.notifyDataSetChanged();
                }
                // Only the HTTP task is cancelled here; a pending Baidu reply is handled by the
                // empty-text check in the listener.
                if (stationTask != null) {
                    stationTask.cancel(true);
                }
                setSearchError(3, 0);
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
     * Records a special-city pick under city + district and opens the detail screen with the name
     * and the city and district extras.
     */
    private void specialIntent(String name) {
        TrafficHistoryModel specialModel = new TrafficHistoryModel();
        specialModel.setCity(city + district);
        specialModel.setKind(3);
        specialModel.setSearch_station(name);
        Intent intent = new Intent(SearchBusStationActivity.this, BusStationActivity.class);
        intent.putExtra("BUS_STATION", name);
        dbAdapter.insertTrafficHistory(specialModel);
        intent.putExtra("CITY", city);
        intent.putExtra("DISTRICT", district);
        // needTask is sent only until the first IME search clears isClickSearch.
        if (isClickSearch) {
            intent.putExtra("needTask", true);
        }
        Util.uMengLog(this, "公交站名:" + name + "--城市:" + city + district, "新站点查询页面");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the text fires the watcher's empty branch, which empties the results and
        // cancels the HTTP task. Reloading history then shows rows added by earlier picks.
        etTrafficSearch.setText("");
        queryHistory(3, city + district);
        setSearchError(3, 0);
    }

    @Override
    protected void onDestroy() {
        // Releases the last Baidu search instance, if one was ever created.
        super.onDestroy();
        if (poiSearch != null)
            poiSearch.destroy();

    }

}
