/*
 * Lets the user choose a start or end point for a public transport query, either from saved
 * history or from a Baidu in-city POI search driven by the text field. The kind extra picks which
 * point is being set, and it also picks the hint, the history query, the result keys and the
 * result code. Typing or the search key runs getPoi, whose listener fills poiList for the shared
 * adapter. Any pick is saved to history through dbAdapter, and setLoc sends it back to the caller
 * and closes the page.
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

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.TrafficResultAdapter;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.utils.LogUtil;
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

/**
 * 选择位置页
 */
public class InputLocActivity extends BaseTrafficSearchActivity {
    /**
     * Only the latest search instance is kept; getPoi destroys the old one before it makes a new
     * one, and onDestroy releases the last one.
     */
    private PoiSearch poiSearch;
    private String word;
    /**
     * A value of 2 means the start point; any other value is handled as the end point in every
     * branch below.
     */
    private int kind;
    private List<PoiInfo> poiList;
    private TrafficResultAdapter resultAdapter;
    private final String LOG_TAG = "InputLocActivity";
    /**
     * True when the search came from typing and false when it came from the keyboard search key;
     * it hides the "not found" toasts while the user is still typing.
     */
    private boolean isTextChanged = false;

    @Override
    public void initData() {
        super.initData();
        // If the caller sends no KIND extra, the default of 2 makes this a start point pick.
        kind = getIntent().getIntExtra("KIND", 2);
        if (kind == 2) {
            etTrafficSearch.setHint("请输入您的起点位置");
        } else {
            etTrafficSearch.setHint("请输入您的终点位置");
        }
        queryHistory(kind, city);
        // The list and adapter must exist before the watcher is added, because afterTextChanged
        // and the search callback clear and refresh them.
        poiList = new ArrayList<>();
        resultAdapter = new TrafficResultAdapter(InputLocActivity.this, poiList, 1);
        lvSearch.setAdapter(resultAdapter);
        etTrafficSearch.addTextChangedListener(watcher);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TrafficHistoryModel trafficHistoryModel = historyList.get(position);
                // The history row is built again with only the side for this kind, its coordinates
                // and the city, so the other side's name is not copied.
                TrafficHistoryModel historyModel = new TrafficHistoryModel();
                String name;
                if (kind == 2) {
                    name = trafficHistoryModel.getStart_add();
                    historyModel.setStart_add(name);
                    Util.uMengLog(InputLocActivity.this, "起点历史" + name + "-->城市:" + city,
                            "新起终点位置查询");
                } else {
                    name = trafficHistoryModel.getEnd_add();
                    historyModel.setEnd_add(name);
                    Util.uMengLog(InputLocActivity.this, "终点历史" + name + "-->城市:" + city,
                            "新起终点位置查询");
                }
                historyModel.setKind(kind);
                LatLng latLng = new LatLng(trafficHistoryModel
                        .getInput_lat(), trafficHistoryModel.getInput_lng());
                // finish inside setLoc does not stop this method, so the history insert below
                // still runs.
                setLoc(name, latLng, kind);
                historyModel.setInput_lat(trafficHistoryModel
                        .getInput_lat());
                historyModel.setInput_lng(trafficHistoryModel
                        .getInput_lng());
                historyModel.setCity(city);
                dbAdapter.insertTrafficHistory(historyModel);
            }
        });
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows map one to one onto poiList, which the search listener fills after
                // filtering.
                String name = poiList.get(position).name;
                LatLng latLng = poiList.get(position).location;
                TrafficHistoryModel historyModel = new TrafficHistoryModel();
                historyModel.setKind(kind);
                if (kind == 2) {
                    historyModel.setStart_add(name);
                    Util.uMengLog(InputLocActivity.this, "起点" + name + "-->城市:" + city,
                            "新起终点位置查询");
                } else {
                    historyModel.setEnd_add(name);
                    Util.uMengLog(InputLocActivity.this, "终点" + name + "-->城市:" + city,
                            "新起终点位置查询");
                }
                historyModel.setInput_lat(latLng.latitude);
                historyModel.setInput_lng(latLng.longitude);
                historyModel.setCity(city);
                dbAdapter.insertTrafficHistory(historyModel);
                setLoc(name, latLng, kind);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvClearHistory:
                // Only the history for the current kind and city is cleared.
                cleanHistory(kind, city);
                if (kind == 2) {
                    Util.uMengLog(this, "清除起点历史记录--城市:" + city,
                            "新起终点位置查询");
                } else {
                    Util.uMengLog(this, "清除终点历史记录--城市:" + city,
                            "新起终点位置查询");
                }
                break;
            case R.id.btnRetryTraffic:
                Util.uMengLog(this, "重试按钮", "新起终点位置查询");
                // The retry button searches the current text again, with no network check first.
                getPoi();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // 点击软键盘上的搜索
            case EditorInfo.IME_ACTION_SEARCH:
                // A search from the keyboard counts as explicit, so "not found" toasts may be
                // shown for it.
                isTextChanged = false;
                if (Util.isNetworkAvailable(this)) {
                    if (TextUtils.isEmpty(etTrafficSearch.getText().toString().trim())) {
                        Util.showToast(this, "请您输入查询地址");
                    } else {
                        showInfoProgressDialog();
                        getPoi();
                    }
                } else {
                    Util.showToast(this, "您的当前网络不太给力，请稍后尝试");
                    setSearchError(1, 1);
                }
                // The base handler is called only for the search action, and returning false
                // leaves the event unconsumed.
                super.onEditorAction(v, actionId, event);
                break;
        }
        return false;
    }

    private void getPoi() {
        // The word is trimmed here and also captured by its listener, so replies can be checked
        // against the field later.
        word = etTrafficSearch.getText().toString().trim();
        // The search needs both a keyword and a city; an empty city is reported as a location
        // failure.
        if (Util.isNotEmpty(word) && Util.isNotEmpty(city)) {
            if (poiSearch != null) {
                poiSearch.destroy();
            }
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(new MyOnGetPoiSearchResultListener(word));
            // Up to 50 results in one page are asked for, in the current city only.
            poiSearch.searchInCity((new PoiCitySearchOption())
                    .keyword(word).city(city).pageCapacity(50));
        } else {
            Util.showToast(this, "定位失败,请检查是否开启定位权限");
            hideInfoProgressDialog();
        }
    }

    private void setLoc(String locStr, LatLng location, int kind) {
        Intent intent = new Intent();
        // Start and end use different extra keys and result codes (2 and 7), so the caller can
        // tell which point came back.
        if (kind == 2) {//起点
            intent.putExtra("NOW_LOCATION", locStr);
            intent.putExtra("NOW_LATLNG", location);
            setResult(2, intent);
            Util.uMengLog(this, "起点:" + locStr + "城市:" + city, "公共交通起始点");
            finish();
        } else {//终点
            intent.putExtra("END_LOCATION", locStr);
            intent.putExtra("END_LATLNG", location);
            setResult(7, intent);
            Util.uMengLog(this, "终点:" + locStr + "城市:" + city, "公共交通起始点");
            finish();
        }
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                LogUtil.e(LOG_TAG, s.toString());
                // The exact text "当前位置" does not start a search, so that preset label is not
                // looked up.
                if (!"当前位置".equals(s.toString())) {
                    isTextChanged = true;
                    // Each change starts a new search, and getPoi destroys the one before it.
                    getPoi();
                }
            } else {
                // Clearing the field empties the results at once, without a search.
                poiList.clear();
                resultAdapter.notifyDataSetChanged();
                setSearchError(3, 0);
            }
        }
    };

    /**
     * Each listener keeps the word it searched for, so a late reply can be matched against what
     * the field holds now.
     */
    class MyOnGetPoiSearchResultListener implements OnGetPoiSearchResultListener {
        private String searchWord;

        MyOnGetPoiSearchResultListener(String searchWord) {
            this.searchWord = searchWord;
        }

        public void onGetPoiResult(PoiResult result) {
            // Replies that come in while the activity is finishing are ignored.
            if (!isFinishing()) {
                String currentContent = etTrafficSearch.getText().toString().trim();
                cn.com.alrirel.lib.util.LogUtil.getInstance().i(searchWord + "搜索返回" + currentContent);
                // If the field was cleared while the search ran, the results are cleared too,
                // whatever the reply holds.
                if (Util.isEmpty(currentContent)) {
                    poiList.clear();
                    resultAdapter.notifyDataSetChanged();
                    setSearchError(3, 0);
                } else if (currentContent.equals(searchWord)) {
                    // This branch runs when the reply is null or carries any error code other than
                    // NO_ERROR.
                    if (!(result != null && result.error == SearchResult.ERRORNO.NO_ERROR)
                            || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                        // The network is checked again here to tell a lost connection apart from a
                        // place that was not found.
                        if (!Util.isNetworkAvailable(InputLocActivity.this)) {
                            /**
                             * 搜索网络异常
                             */
                            setSearchError(1, 1);
                            Util.showToast(InputLocActivity.this, "您的当前网络不太给力，请稍后尝试");
                            hideInfoProgressDialog();
                        } else {
                            if (!isTextChanged) {
                                showToast("暂未查询到相关位置信息");
                            }
                            setSearchError(2, 1);
                            hideInfoProgressDialog();
                        }
                    } else {
                        // The old results are cleared first so a new reply replaces the list and
                        // does not add to it.
                        poiList.clear();
                        List<PoiInfo> resultList = result.getAllPoi();
                        if (null != resultList && !resultList.isEmpty()) {
                            for (int i = 0; i < resultList.size(); i++) {
                                PoiInfo info = resultList.get(i);
                                // Bus and subway line entries are skipped because they are routes
                                // and not places, and entries from another city are dropped. So 50
                                // raw results can end up as an empty list.
                                if (info.type != PoiInfo.POITYPE.BUS_LINE
                                        && info.type != PoiInfo.POITYPE.SUBWAY_LINE) {
                                    if (info.city.equals(city)) {
                                        poiList.add(resultList.get(i));
                                    }
                                }
                            }
                            resultAdapter.notifyDataSetChanged();
                            // The history panel is hidden and the result list is shown before the
                            // filtered list is checked for being empty.
                            scHistory.setVisibility(View.GONE);
                            llSearchResult.setVisibility(View.VISIBLE);
                            llResultEmpty.setVisibility(View.GONE);
                            // If filtering removed every entry, the same empty-result state is set
                            // as for a reply with no POIs.
                            if (null == poiList || poiList.isEmpty()) {
                                if (!isTextChanged) {
                                    Util.showToast(InputLocActivity.this, "暂未查询到相关位置信息");
                                }
                                /*搜索到空结果*/
                                setSearchError(2, 1);
                            }
                            // The progress dialog is hidden on every path that handles a current
                            // reply.
                            hideInfoProgressDialog();
                        } else {
                            /*搜索到空结果*/
                            setSearchError(2, 1);
                            hideInfoProgressDialog();
                        }
                    }
                }
            }
        }

        /**
         * Detail replies are not used, because only list searches are made.
         */
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The last search instance is released when the page is destroyed, because getPoi only
        // destroys the one before it.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

}
