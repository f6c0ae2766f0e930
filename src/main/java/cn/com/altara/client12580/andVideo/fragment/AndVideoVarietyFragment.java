/*
 * Shows the variety channel of the video section as a two-column grid, loaded first from a cached
 * JSON file and then refreshed from the server. onCreateView sets up the list and calls
 * getJsonFromLocal, which picks a cache file by area code and passes the parsed JSON to getJson in
 * file mode. A successful file load then starts requestJson, whose response comes back through
 * onSuccess into getJson in network mode, which also rewrites the cache. homeIndexModelList is the
 * one list that getJson fills and the adapter displays, and refresshView ends every pass by
 * notifying the adapter.
 */
package cn.com.altara.client12580.andVideo.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.andVideo.adapter.AndVideoRecycleViewAdapter;
import cn.com.altara.client12580.andVideo.model.AndVideoFilterModel;
import cn.com.altara.client12580.andVideo.model.AndVideoItemModel;
import cn.com.altara.client12580.andVideo.view.AndVideoAdViewPager;
import cn.com.altara.client12580.andVideo.view.AndVideoJsonUtil;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Variety
 */
public class AndVideoVarietyFragment extends BaseRecyclerViewFragment
        implements HttpTaskListener, RecyclerViewItemClickListener, AndVideoAdViewPager.TouchLis {

    public static final String LOG_TAG = "AndVideoVarietyFragment";
    /**
     * Used both as the HttpTask request id checked in onSuccess and as the getJson mode meaning
     * the JSON came from a local file; mode 0 means it came from the network.
     */
    private final static int TASK_GET_JSON = 1;

    private View rootView;
    private HttpTask getJsonTask;
    private AndVideoJsonUtil mJsonUtil;
    /**
     * Rows shown by the adapter; getJson clears and refills it, and onResume uses its emptiness to
     * decide whether to load again.
     */
    private List<BaseRecyclerModel> homeIndexModelList = new ArrayList<>();
    /**
     * Suffix of every cache file name, which is an area code followed by this, for example
     * 123456_and_video_variety.
     */
    private String jsonEndName = "_and_video_variety";

    public AndVideoVarietyFragment() {
    }

    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_and_video_home, container, false);
        ButterKnife.bind(this, rootView);

        // mJsonUtil must be set before getJsonFromLocal runs, because every file read goes through
        // it.
        mJsonUtil = AndVideoJsonUtil.getInstance(activity);

        initRecycleView();
        getJsonFromLocal();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when nothing is shown yet; an empty-data response still adds an EmptyModel
        // row, so it does not trigger a reload on every resume.
        if (homeIndexModelList.size() == 0) {
            getJsonFromLocal();
        }
    }

    public void initRecycleView() {

        adapter = new AndVideoRecycleViewAdapter(getActivity(), homeIndexModelList, this, this);
        // Two columns; the span lookup built from the adapter decides for each item how many of
        // them it takes.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));

        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();

        // Starts with no refresh spinner; refresshView also turns it off once data is shown.
        swipeRefreshLayout.setRefreshing(false);

    }

    // region =================================================== 获取本地json

    /**
     * 获取本地json,先找到文件则返回并更新信息如果找不到，则返回默认文件
     */
    private void getJsonFromLocal() {
        try {
            String jsonStr = "";
            // Both codes default to 000000, which is also the prefix of the last fallback file
            // below.
            String parentCode = setting.getString("parentcode", "000000");
            String cityCode = setting.getString("areacodeMall", "000000");
            String cityName = cityCode + jsonEndName;
            String parentName = parentCode + jsonEndName;
            // Cache files live in the app's internal files directory; the lookup order is city
            // file, then parent-area file, then the 000000 file.
            String path = activity.getFilesDir().getPath();
            File cityFile = new File(path + "/" + cityName);
            if (cityFile.exists()) {
                jsonStr = mJsonUtil.getJsonFromFile(cityName);
            } else {
                File parentFile = new File(path + "/" + parentName);
                if (parentFile.exists()) {//区域文件不存在父
                    jsonStr = mJsonUtil.getJsonFromFile(parentName);
                } else {
                    parentName = "000000" + jsonEndName;
                    File defaultFile = new File(path + "/" + parentName);
                    if (defaultFile.exists()) {//父不存在读默认
                        LogUtil.e(LOG_TAG, "读默认文件");
                        jsonStr = mJsonUtil.getJsonFromFile(parentName);
                    }
                }
            }
            if (Util.isNotEmpty(jsonStr)) {
                //情况1  修改utf-8读取时文件带有  BOM
                if (jsonStr.startsWith("\uFEFF")) {
                    jsonStr = jsonStr.substring(1);
                }
                JSONObject json = new JSONObject(jsonStr);
                // File mode: on success getJson shows the cached rows and then asks the server for
                // fresh data.
                getJson(json, TASK_GET_JSON);
            } else {
                // With no file found, or an empty one, the fragment falls straight back to a
                // server request.
                LogUtil.e(LOG_TAG, "getJsonFromLocal()_json file is empty!");
                //本地读不到，则去请求
                requestServiceList(1, -1);
            }
        } catch (Exception e) {
            // Any read or parse failure, such as malformed JSON, also falls back to a server
            // request.
            LogUtil.e(LOG_TAG, "getJsonFromLocal() - fail");
            LogUtil.e(LOG_TAG, "getJsonFromLocal()", e);
            //本地读不到，则去请求
            requestServiceList(1, -1);
        }
    }

    /**
     * Applies a response only when flag is 00-00; any other flag leaves the current rows untouched
     * but still ends with refresshView. A non-empty LIST is turned into rows by mJsonUtil.getData,
     * while an absent or empty LIST leaves a single EmptyModel row carrying a no-data message.
     */
    private void getJson(JSONObject json, int mode) {
        if( mode==0){
            showInfoProgressDialog("正在获取最新内容...");
        }
        String flag = json.optString("flag", "");
        if ("00-00".equals(flag)) {//成功
            // Cleared before refilling so a new load replaces the rows rather than appending to
            // them.
            homeIndexModelList.clear();
            // Stored under the variety-time key, which requestJson later sends back as variteyTime.
            String updateTime = json.optString("TIME", "190001010000");
            PreferenceUtil.saveValue(activity, "index_update_time", Util.getAndVideoVarietyTimeKey(activity), updateTime);
            JSONArray array = json.optJSONArray("LIST");
            if (array != null && array.length() > 0) {
                mJsonUtil.getData(json, homeIndexModelList, adapter);
                if (mode== 0) {//请求
                    // Network mode: the response is saved under the 000000 name, so a later
                    // getJsonFromLocal finds it as the last fallback unless a city or parent-area
                    // file exists.
                    String jsonTemp = json.toString();
                    FileCache fileCache = FileCache.newInstance(activity);
                    String fileName =  "000000" +  jsonEndName;
                    fileCache.putTxt(fileName,jsonTemp);
                } else if (mode== TASK_GET_JSON) {//读取
                    //本地变更更新接口
                    requestServiceList(1, -1);
                }
            } else {
                EmptyModel emptyModel = new EmptyModel();
                // View type 0 marks the placeholder row; onItemClick reacts only to types 2 and 3,
                // so tapping it does nothing.
                emptyModel.viewType = 0;
                emptyModel.setEmpty( "暂无相关数据");
                homeIndexModelList.add(emptyModel);
            }
        }

        refresshView();
    }

    private void refresshView() {
        // Runs after both file and network passes, so it also closes the progress dialog that
        // getJson opens in network mode.
        hideInfoProgressDialog();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Appending of further pages is stopped after each load, and only then is the adapter told
        // that the list changed.
        endlessRecyclerViewAdapter.stopAppending();
        adapter.notifyDataSetChanged();
    }

    // endregion

    // region =================================================== 请求

    @Override
    protected void requestServiceList(int pageNo, int paramActionType) {//pageNo,页码 ； paramActionType ，是否是下拉刷新
        // Kept in the base-class field; only page 1 with action type -1 shows the activity's
        // loading dialog, and other action types skip it.
        actionType = paramActionType;
        if (pageNo == 1 && -1 == paramActionType) {
            activity.showInfoProgressDialog();// 请求前的加载框
        }
        requestJson();
    }

    private void requestJson() {
        try {
            // Cancels any task still running, so getJsonTask only ever holds the newest request.
            if (getJsonTask != null) {
                getJsonTask.cancel(true);
            }
            getJsonTask = new HttpTask(TASK_GET_JSON, this);

            JSONObject json = new JSONObject();
            json.put("VERSION", version);
            String cityRegion = setting.getString("areacodeMall", "000000");
            // Only the first four characters of the area code are sent: 123456 becomes 1234, while
            // a shorter code is sent whole.
            if (cityRegion.length() >= 4) {
                cityRegion = cityRegion.substring(0, 4);
            }
            json.put("areaCode", cityRegion);
            String homeTimeKey = Util.getAndVideoHomeTimeKey(activity);// 保存的键值
            String variteyTimeKey = Util.getAndVideoVarietyTimeKey(activity);// 保存的键值
            String movieTimeKey = Util.getAndVideoMovieTimeKey(activity);// 保存的键值

            // Each of the three channel timestamps defaults to 190001010000 when never saved, so a
            // first request sends that value for all of them.
            String homeTime = PreferenceUtil.getValue(activity, "index_update_time", homeTimeKey,
                    "190001010000");
            String variteyTime= PreferenceUtil.getValue(activity, "index_update_time", variteyTimeKey,
                    "190001010000");
            String movieTime= PreferenceUtil.getValue(activity, "index_update_time", movieTimeKey,
                    "190001010000");
            json.put("homeTime", homeTime);
            json.put("variteyTime", variteyTime);
            json.put("movieTime", movieTime);
            json.put("type", "2");
            String kw = Util.getVerifyString();
            // kw and sid travel as extra task parameters after the URL and the body; sid is empty
            // when no SID was stored.
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            // executeOnExecutor exists only from API 11; from then on plain execute() would queue
            // behind other AsyncTasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                getJsonTask.execute(
                        "https://video-api.example:8080/client-video/v1/video/channel",
                        json.toString(), kw, sid);
            } else {
                getJsonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://video-api.example:8080/client-video/v1/video/channel",
                        json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestJson()", e);
            // A failure to build or start the request is passed to onException with this request
            // id.
            onException(TASK_GET_JSON);
        }
    }

    // endregion

    // region ============================================================= 回调

    @Override
    public void onSuccess(int requestId, Object object) {

    }

    /**
     * 成功后进行处理
     */
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Stops here when the activity is closing, so no dialog or list is touched on a finishing
        // activity.
        if (activity.isFinishing()) {
            return;
        }
        // This hides the activity's request dialog; getJson in mode 0 then opens the fragment's
        // own progress dialog, which refresshView closes.
        activity.hideInfoProgressDialog();
        switch (id) {
            case TASK_GET_JSON:
                try {
                    // Mode 0 marks a network response, so getJson rewrites the cache and does not
                    // request again.
                    getJson(jsonObject, 0);
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSuccess()", e);
                    onException(TASK_GET_JSON);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position is the adapter position the holder captured when it was last bound.
        BaseRecyclerModel model = homeIndexModelList.get(position);
        // Type 3 rows are AndVideoItemModel and type 2 rows are AndVideoFilterModel; the casts
        // rely on that pairing, and other types do nothing.
        if (model.viewType == 3) {
            AndVideoItemModel tempModel = (AndVideoItemModel) model;
            // EVENT_ID must be a decimal integer string, or parseInt throws NumberFormatException.
            int eventid = Integer.parseInt(tempModel.getEVENT_ID());
            String eventvalue = tempModel.getID();
            HandlerEventActivity.handlerEvent(activity, eventid, eventvalue);
        } else if (model.viewType == 2) {
            AndVideoFilterModel tempModel = (AndVideoFilterModel) model;
            int eventid = Integer.parseInt(tempModel.getEVENT_ID());
            String eventvalue = tempModel.getID();
            HandlerEventActivity.handlerEvent(activity, eventid, eventvalue);
        }
    }

    // 轮播touch事件
    @Override
    public void touch() {
        // While the ad carousel is being touched the pull-to-refresh gesture is disabled, so a
        // drag on the carousel cannot start a refresh; cancel turns it back on.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void cancel() {
        swipeRefreshLayout.setEnabled(true);
    }

}
