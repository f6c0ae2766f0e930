/*
 * Searches bus lines by the typed text, shows the matches or the search history, and opens a
 * line's detail screen. The city codes decide the path. For a special area, an HTTP request
 * (TASK_LINE) fills specialList with plain line names. Elsewhere, a Baidu city POI search fills
 * poiList, keeping only bus lines in the current city. Picking a result saves a kind-4 history row
 * keyed by city plus district, refreshes the history list and starts BusLineActivity. setLineError
 * chooses which panel is visible: network error, no result, or history. onCreate must load the
 * city codes before onCreateView, because initData picks the adapter from them.
 */
package cn.com.altara.client12580.traffic.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.BusLineActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.StationAndLineAdapter;
import cn.com.altara.client12580.adapter.TrafficResultAdapter;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.traffic.adapter.BusLineHistoryAdapter;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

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

public class SearchBusLineFragment extends BaseFragment implements HttpTaskListener,TextView.OnEditorActionListener{
    private final String LOG_TAG="SearchBusLineFragment";
    @Bind(R.id.etTrafficSearch)
    EditText etTrafficSearch;
    @Bind(R.id.lvSearch)
    ListView lvSearchBusLine;
    @Bind(R.id.lvHistory)
    ListView lvHistoryBusLine;
    @Bind(R.id.scHistory)ScrollView scHistory;
    @Bind(R.id.llResultEmpty)LinearLayout llResultEmpty;
    @Bind(R.id.tvTrafficError)TextView tvTrafficError;
    @Bind(R.id.btnRetryTraffic)
    Button btnRetryTraffic;
    @Bind(R.id.llTrafficError)LinearLayout llTrafficError;
    @Bind(R.id.tvTrafficEmpty)TextView tvTrafficEmpty;
    @Bind(R.id.llSearchResult)
    LinearLayout llSearchResult;
    private PoiSearch poiSearch;
    private List<PoiInfo> poiList;
    private List<TrafficHistoryModel> historyList;
    private BusLineHistoryAdapter historyAdapter;
    private DBAdapter dbAdapter;
    private TrafficResultAdapter resultAdapter;
    private StationAndLineAdapter specialAreaAdapter;
    private String searchWord;
    private String city;
    private String chooseCityCode;
    private String district;
    private HttpTask dailyTask;
    private HttpTask lineTask;
    private List<String> specialList;
    /**
     * These ids match the literals 1 and 2 passed to the HttpTask constructors, and onSuccess
     * dispatches on them.
     */
    private final int TASK_DAILY=1;
    private final int TASK_LINE=2;
    /**
     * Set by typing and reset by a keyboard search. While true, "no line found" toasts are
     * suppressed during live search-as-you-type.
     */
    private boolean isTextChanged=false;
    /**
     * Starts true and turns false after the first keyboard search. Intents carry needTask only
     * while it is still true.
     */
    private boolean isClickSearch=true;
    /**
     * Holds city name, city code and district at indexes 0 to 2. A shorter list from
     * Util.getTrafficCity would throw on get.
     */
    private List<String> codes;
    @OnClick({R.id.tvClearHistory,R.id.btnRetryTraffic})
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tvClearHistory:
                ((BaseActivity)(getActivity())).dialogShow(getActivity(), "取消", "确定", "","提示","确定清空所有历史记录？",null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((BaseActivity)(getActivity())).dialogDismis();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the kind-4 rows for this city+district key. getHistory
                                // then reloads the list and shows the history panel, or the
                                // empty-history hint if nothing is left.
                                dbAdapter.cleanTrafficHistory(4, city + district);
                                historyList.clear();
                                historyAdapter.notifyDataSetChanged();
                                getHistory();
                                ((BaseActivity)(getActivity())).dialogDismis();
                            }
                        }  ,null,0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector,-1);
                Util.uMengLog(getActivity(), "清除线路历史记录--城市:" + city +district, "新线路查询页面");
                break;
            case R.id.btnRetryTraffic:
                // Retry re-runs whichever search the current city type uses, with the text still
                // in the box.
                selectArea();
                Util.uMengLog(getActivity(), "重试", "新线路查询页面");
                break;
            default:
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initData and getHistory can rely on city, chooseCityCode
        // and district.
        codes =new ArrayList<String>();
        codes.addAll(Util.getTrafficCity(getActivity()));
        city= codes.get(0);
        chooseCityCode= codes.get(1);
        district= codes.get(2);
    }
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        // The adapter choice below happens once here; changeCity repeats it when the city changes.
        View rootLayout=inflater.inflate(R.layout.fragment_search_bus_line, null);
        ButterKnife.bind(this, rootLayout);
        initData();
        getHistory();
        return rootLayout;
    }

    private void initData() {
        poiList = new ArrayList<PoiInfo>();
        specialList=new ArrayList<String>();
        historyList = new ArrayList<TrafficHistoryModel>();
        dbAdapter = new DBAdapter(getActivity());
        if (Util.specialArea(chooseCityCode)){
            specialAreaAdapter=new StationAndLineAdapter(getActivity(),specialList,1);
            lvSearchBusLine.setAdapter(specialAreaAdapter);
        }else {
            resultAdapter = new TrafficResultAdapter(getActivity(), poiList, 2);
            lvSearchBusLine.setAdapter(resultAdapter);
        }
        historyAdapter=new BusLineHistoryAdapter(getActivity(),historyList,1);
        lvHistoryBusLine.setAdapter(historyAdapter);
        etTrafficSearch.setHint("请输入您要查询的公交线路名称");
        etTrafficSearch.setOnEditorActionListener(this);
        etTrafficSearch.addTextChangedListener(watcher);
        lvHistoryBusLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // History taps need the network, because the detail screen loads live data.
                if(!Util.isNetworkAvailable(getActivity())){
                    Util.showToast(getActivity(), "您的当前网络不太给力，请稍后尝试");
                }else {
                    TrafficHistoryModel model = historyList.get(i);
                    String line_name = model.getSearch_line();
                    String line_uid = model.getLineNo();
                    // In a special area the stored lineNo goes to specialIntent as the line id.
                    // Its value decides whether it is sent as LINE_UID or pid.
                    if (Util.specialArea(chooseCityCode)){
                        specialIntent(line_name, line_uid);
                    }else{
                        // City and kind are set again so the saved row matches the key that
                        // queryHistory reads (kind 4, city+district).
                        model.setCity(city);
                        model.setKind(4);
                        insertAndUpdate(model);
                        Intent intent = new Intent(getActivity(), BusLineActivity.class);
                        intent.putExtra("insertHistory",true);
                        intent.putExtra("LINE_UID", line_uid);
                        intent.putExtra("LINE_NAME", line_name);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("CITY", city);
                        if(isClickSearch){
                            intent.putExtra("needTask",true);
                        }
                        startActivity(intent);
                        Util.uMengLog(getActivity(), "线名:" + line_name + "--城市:" + city, "新线路查询页面");
                    }
                }
            }
        });
        lvSearchBusLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
                if (Util.specialArea(chooseCityCode)) {
                    // For special areas, list positions index specialList directly. The empty id
                    // always falls into the pid branch of specialIntent.
                    String line_name = specialList.get(i);
                    specialIntent(line_name, "");
                } else {
                    // POI names usually have the form "short(start-end)": a "(" followed by a "-",
                    // plus one closing character. For example, "K1(North Gate-Park)" gives short
                    // "K1", start "North Gate" and end "Park"; length()-1 drops the ")".
                    // Other names keep the whole name as short with empty stations.
                    PoiInfo poiInfo = poiList.get(i);
                    String buslineLongName = poiInfo.name;
                    int startStationIndex = buslineLongName.indexOf("(");
                    // The "-" is searched only after "(", so a hyphen inside the short name is
                    // ignored. A name with "(" but no later "-" gets the part before "(" as short
                    // and empty stations.
                    int endStationIndex = startStationIndex < 0 ? -1 : buslineLongName.indexOf("-", startStationIndex + 1);
                    String buslineShortName = startStationIndex < 0 ? buslineLongName : buslineLongName.substring(0, startStationIndex);
                    Util.uMengLog(getActivity(), "线路:" + buslineShortName + "城市:" + city, "搜索公交线路");
                    String startStation = endStationIndex < 0 ? "" : buslineLongName.substring(startStationIndex + 1, endStationIndex);
                    // Math.max stops the range from reversing when "-" is the last character. For
                    // "K1(A-", endStationIndex is 4 and length()-1 is 4, so substring(5,5) yields
                    // an empty end station instead of throwing.
                    String endStation = endStationIndex < 0 ? "" : buslineLongName.substring(endStationIndex + 1, Math.max(endStationIndex + 1, buslineLongName.length() - 1));
                    TrafficHistoryModel historyModel = new TrafficHistoryModel();
                    historyModel.setKind(4);
                    historyModel.setCity(city);
                    historyModel.setSearch_line(buslineShortName);
                    historyModel.setLineNo(poiInfo.uid);
                    historyModel.setStart_add(startStation);
                    historyModel.setEnd_add(endStation);
                    insertAndUpdate(historyModel);
                    Intent intent = new Intent(getActivity(), BusLineActivity.class);
                    intent.putExtra("insertHistory",true);
                    intent.putExtra("LINE_UID", poiInfo.uid);
                    intent.putExtra("LINE_NAME", buslineShortName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("CITY", city);
                    if(isClickSearch){
                        intent.putExtra("needTask",true);
                    }
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Replies that arrive while the host activity is finishing are dropped before any view is
        // touched.
        if(!activity.isFinishing()){
            if(id!=TASK_LINE){
                return;
            }
            // Old names are cleared before a line reply is handled, so entries from an earlier query
            // never mix with the new ones.
            if(specialList!=null&&specialAreaAdapter!=null){
                specialList.clear();
                specialAreaAdapter.notifyDataSetChanged();
            }
            llSearchResult.setVisibility(View.VISIBLE);
            llResultEmpty.setVisibility(View.GONE);
            scHistory.setVisibility(View.GONE);
            // Only TASK_LINE has a case. Other replies return before the clearing and visibility
            // steps above.
            switch (id){
                case TASK_LINE:
                    // "00-00" is the success flag. A missing names array counts as zero entries,
                    // so both null and empty show the no-result panel.
                    if ("00-00".equals(jsonObject.optString("flag"))){
                        JSONArray array=jsonObject.optJSONArray("names");
                        int length=array == null ? 0 : array.length();
                        if (array == null || length== 0){
                            // While the user is still typing, the toast is skipped but the
                            // no-result panel is still shown.
                            if(!isTextChanged) {
                                Util.showToast(getActivity(), "暂未查到相关线路");
                            }
                            setLineError(2);
                        }else {
                            for (int i=0;i<length;i++){
                                specialList.add(array.optString(i));
                            }
                        }
                        // The adapter is notified once after the loop, not per added name.
                        specialAreaAdapter.notifyDataSetChanged();
                    } else{
                        Util.showToast(getActivity(), "暂未查到相关线路");
                        setLineError(2);
                    }
                    // The progress dialog is hidden on both the success and the failure branch.
                    hideInfoProgressDialog();
                    break;
            }
        }
    }

    @Override
    public void onException(int id) {
        // The dialog is hidden for any failed task, but only a failed line lookup changes the
        // panel. A failed daily task is otherwise silent.
        if(!activity.isFinishing()){
            hideInfoProgressDialog();
            switch (id){
                case TASK_LINE:
                    if(!isTextChanged) {
                        Util.showToast(getActivity(), "暂未查到相关线路");
                    }
                    setLineError(2);
            }
        }
    }

    /**
     * Each search gets its own listener holding the word it was started with. A reply whose word
     * no longer matches the box is ignored, so an older slow reply cannot replace newer results.
     */
    class MyOnGetPoiSearchResultListener implements OnGetPoiSearchResultListener {
        private String searchWord;
        MyOnGetPoiSearchResultListener(String searchWord){
            this.searchWord=searchWord;
        }
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if(!activity.isFinishing()){
                String currentContent=etTrafficSearch.getText().toString().trim();
                cn.com.alrirel.lib.util.LogUtil.getInstance().i(searchWord+"搜索返回"+currentContent);
                // If the box was emptied while the search ran, the results are cleared and the
                // history panel comes back.
                if (Util.isEmpty(currentContent)){
                    poiList.clear();
                    resultAdapter.notifyDataSetChanged();
                    setLineError(3);
                } else if(currentContent.equals(searchWord)) {
                    // A failed search shows the network panel when offline. When online, the
                    // no-result panel appears only if the user is not typing; otherwise the
                    // visible panels stay as they are.
                    if(poiResult==null||poiResult.error != SearchResult.ERRORNO.NO_ERROR){
                        hideInfoProgressDialog();
                        if (!Util.isNetworkAvailable(getActivity())) {
                            setLineError(1);
                            Util.showToast(getActivity(), "您的当前网络不太给力，请稍后尝试");
                        }else{
                            if(!isTextChanged) {
                                Util.showToast(getActivity(), "暂未查到相关线路");
                                setLineError(2);
                            }
                        }
                    }else {
                        List<PoiInfo> resultList = poiResult.getAllPoi();
                        if(resultList==null||resultList.isEmpty()){
                            hideInfoProgressDialog();
                            setLineError(2);
                        }else {
                            int size = resultList.size();
                            poiList.clear();
                            for (int i = 0; i < size; i++) {
                                PoiInfo poiInfo = resultList.get(i);
                                // Only bus-line POIs whose city equals the current city are kept,
                                // so other place types and other cities' lines are dropped.
                                if (poiInfo.type == PoiInfo.POITYPE.BUS_LINE&&city.equals(poiInfo.city)) {
                                    poiList.add(poiInfo);
                                }
                            }
                            resultAdapter.notifyDataSetChanged();
                            llSearchResult.setVisibility(View.VISIBLE);
                            scHistory.setVisibility(View.GONE);
                            llResultEmpty.setVisibility(View.GONE);
                            hideInfoProgressDialog();
                            // Filtering can empty a non-empty reply, which leads to the no-result
                            // panel here.
                            if (poiList == null || poiList.isEmpty()) {
                                if(!isTextChanged) {
                                    Util.showToast(getActivity(), "暂未查到相关线路");
                                }
                                setLineError(2);
                            }
                        }
                    }

                }

            }
        }
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }
    }
    /**
     * Refreshes right after inserting, so the history list already shows the new row when the user
     * comes back.
     */
    private void insertAndUpdate(TrafficHistoryModel historyModel) {
        dbAdapter.insertTrafficHistory(historyModel);
        queryHistory();
    }
    private void queryHistory() {
        // A null result leaves the current history list and adapter as they were.
        List<TrafficHistoryModel> list = dbAdapter.queryTrafficHistory(4, city + district);
        if (list != null) {
            historyList.clear();
            historyList.addAll(list);
            historyAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Special areas go through the server lookup; all other cities use the POI search. Both read
     * the text box.
     */
    private void selectArea(){
        if (Util.specialArea(chooseCityCode)) {
            String bus = etTrafficSearch.getText().toString().trim();
            getLineName(bus, chooseCityCode);
        }else {
            startSearch();
        }
    }
    private  void getLineName(String bus,String city_code){
        // Asks the previous lookup to stop before a new task replaces it, since an HttpTask
        // instance is executed only once.
        if (lineTask != null) {
            lineTask.cancel(true);
        }
        lineTask = new HttpTask(2, this);
        JSONObject json = new JSONObject();
        try {
            json.put("bus",bus);
            json.put("city",city_code);
            // The region is added only for the "0512" code, and only when a district is known.
            if ("0512".equals(city_code)&&Util.isNotEmpty(district)){
                json.put("region",district);
            }
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
            // The task takes its arguments in this order: URL, JSON body, verify string, stored
            // SID. If anything here throws, the error is logged and no request is sent.
            lineTask.execute(new String[]{"http://api.example:8080/client_new/v1/trainsport/querylinename", json.toString(), kw, sid});
        }catch (Exception e){
            LogUtil.e(LOG_TAG,e.toString());
        }
    }
    private void startSearch(){
        poiList.clear();
        searchWord = etTrafficSearch.getText().toString().trim();
        // An empty keyword or empty city ends the search here, with a toast and the dialog hidden.
        if (!Util.isNotEmpty(searchWord)||!Util.isNotEmpty(city)){
            Util.showToast(getActivity(), "定位失败,请检查是否开启定位权限");
            hideInfoProgressDialog();
            return;
        }
        // The previous search is destroyed so only one listener, tied to the newest word, can
        // receive results.
        if(poiSearch!=null){
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new MyOnGetPoiSearchResultListener(searchWord));
        // At most 50 POIs are requested per page for the keyword in the current city.
        poiSearch.searchInCity(new PoiCitySearchOption().keyword(searchWord).city(city).pageCapacity(50));
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Clears the bound view fields. Later callbacks guarded only by the activity state still
        // reach these views.
        ButterKnife.unbind(this);
    }
    /**
     * Reloads the codes the same way onCreate does, refreshes history for the new key and swaps
     * the adapter. Both adapter types keep using the same list objects.
     */
    public void changeCity(){
        codes.clear();
        codes.addAll(Util.getTrafficCity(getActivity()));
        city= codes.get(0);
        chooseCityCode= codes.get(1);
        district= codes.get(2);
        getHistory();
        if (Util.specialArea(chooseCityCode)){
            specialAreaAdapter=new StationAndLineAdapter(getActivity(),specialList,1);
            lvSearchBusLine.setAdapter(specialAreaAdapter);
        }else {
            resultAdapter=new TrafficResultAdapter(getActivity(),poiList,2);
            lvSearchBusLine.setAdapter(resultAdapter);
        }
    }
    /**
     * Reloads history and switches to the history panel, or to the empty-history hint.
     */
    public void getHistory() {
        queryHistory();
        setLineError(3);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // A keyboard search counts as deliberate: toasts are no longer suppressed, and
                // intents stop carrying needTask.
                isTextChanged=false;
                isClickSearch=false;
                showInfoProgressDialog();
                if(TextUtils.isEmpty(etTrafficSearch.getText().toString().trim())){
                    Util.showToast(getActivity(), "请输入查询线路");
                    hideInfoProgressDialog();
                }else {
                    selectArea();
                    // The daily-task request runs only for a logged-on account. requestComplete
                    // checks the same flag again.
                    if (AccountInfo.isLogon){
                        requestComplete();
                    }
                }
                break;
            default:
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    private void requestComplete(){
        if(AccountInfo.isLogon) {
            try {
                if (dailyTask != null) {
                    dailyTask.cancel(true);
                }
                dailyTask = new HttpTask(1, this);
                JSONObject object = new JSONObject();
                object.put("type", "4");
                String kw = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
                // On Honeycomb and later, plain execute runs tasks one at a time. The thread pool
                // lets this request run alongside a line lookup.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    dailyTask.execute(new String[]{"https://api.example:8080/client-life-circle/v1/chengzhang/dailytask", object.toString(), kw, sid});
                } else {
                    dailyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.example:8080/client-life-circle/v1/chengzhang/dailytask", object.toString(), kw, sid});
                }
            } catch (Exception e) {
                LogUtil.e(LOG_TAG, e.toString());
            }
        }
    }



    private TextWatcher watcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change with text clears the stale results and starts a new search, so results
            // follow the typing.
            if (s.length() > 0) {
                isTextChanged=true;
                if(specialList!=null&&specialList.size()>0){
                    specialList.clear();
                    specialAreaAdapter.notifyDataSetChanged();
                }else if(poiList!=null&&poiList.size()>0) {
                    poiList.clear();
                    resultAdapter.notifyDataSetChanged();
                }
                selectArea();
            } else {
                if(specialList!=null&&specialList.size()>0){
                    specialList.clear();
                    specialAreaAdapter.notifyDataSetChanged();
                }else if(poiList!=null&&poiList.size()>0){
                    poiList.clear();
                    resultAdapter.notifyDataSetChanged();
                }
                if(lineTask!=null){
                    lineTask.cancel(true);
                }
                setLineError(3);
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * A line id of "0" or "1" is passed as LINE_UID; any other id, including an empty one, is
     * passed as pid.
     */
    private void specialIntent(String lineName,String lineId){
        Intent intent = new Intent(getActivity(), BusLineActivity.class);
        if ("0".equals(lineId)||"1".equals(lineId)){
            intent.putExtra("LINE_UID",lineId);
        }else {
            intent.putExtra("pid",lineId);
        }
        intent.putExtra("LINE_NAME", lineName);
        intent.putExtra("CITY", city);
        intent.putExtra("insertHistory",true);
        intent.putExtra("DISTRICT",district);
        if(isClickSearch){
            intent.putExtra("needTask",true);
        }
        Util.uMengLog(getActivity(), "线名:" + lineName  + "--城市:" + city, "新线路查询页面");
        startActivity(intent);
    }

    @Override
    public void onResume(){
        super.onResume();
        if(poiSearch!=null){
            poiSearch.destroy();
            poiSearch=null;
        }
        // Setting empty text below also fires the watcher's empty branch, which cancels a pending
        // lookup and shows history again.
        setLineError(3);
        etTrafficSearch.setText("");
        hideInfoProgressDialog();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unlike onResume, the field is not nulled here, because the fragment is being torn down.
        if(poiSearch!=null){
            poiSearch.destroy();
        }
    }
    // flag: 1 network error, 2 no result, 3 history (or empty-history hint)
    private void setLineError(int flag){
        // Every panel is hidden first, so at most one state shows afterwards. An unknown flag
        // leaves them all hidden.
        scHistory.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.GONE);
        llResultEmpty.setVisibility(View.GONE);
        tvTrafficEmpty.setVisibility(View.GONE);
        llTrafficError.setVisibility(View.GONE);
        switch (flag){
            case 1:
                // The network panel shows its message and the retry label; its button calls
                // selectArea through onClick.
                llTrafficError.setVisibility(View.VISIBLE);
                tvTrafficError.setText("您的当前网络不太给力，请稍后再试");
                btnRetryTraffic.setText("重试");
                break;
            case 2:
                llResultEmpty.setVisibility(View.VISIBLE);
                tvTrafficEmpty.setText("暂未查询到相关线路");
                tvTrafficEmpty.setVisibility(View.VISIBLE);
                break;
            case 3:
                // A null or empty history list shows the empty hint in the no-result panel instead
                // of the history scroll view.
                if(historyList==null||historyList.size()<=0){
                    llResultEmpty.setVisibility(View.VISIBLE);
                    tvTrafficEmpty.setVisibility(View.VISIBLE);
                    tvTrafficEmpty.setText(" 暂无历史记录");
                }else {
                    scHistory.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
