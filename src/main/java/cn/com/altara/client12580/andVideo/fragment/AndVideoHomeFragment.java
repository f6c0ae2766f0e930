/*
 * Shows one video channel page (home, movie or variety, chosen through setType) as a two-column
 * grid, filled first from a cached JSON file and then from the server. getJsonFromLocal reads the
 * cache and passes it to getJson in mode 1, which fills the shared list and then calls
 * requestServiceList. The HttpTask reply comes back through onSuccess into getJson in mode 0,
 * which refills the list and rewrites the cache file. A read error or an empty cache skips
 * straight to the network request. Tapping an item either opens AndVideoWebViewActivity with the
 * item's ID as its URL or switches the parent AndVideoFragment's pager.
 */
package cn.com.altara.client12580.andVideo.fragment;

import android.content.Intent;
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
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.andVideo.activity.AndVideoWebViewActivity;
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
 * 首页
 */
public class AndVideoHomeFragment extends BaseRecyclerViewFragment implements HttpTaskListener, RecyclerViewItemClickListener, AndVideoAdViewPager.TouchLis {

    public static final String LOG_TAG = "AndVideoHomeFragment";
    private static final int TYPE_HOME = 0;
    private static final int TYPE_MOVIE = 1;
    private static final int TYPE_VARITY = 2;

    /**
     * Channel selector, one of TYPE_HOME, TYPE_MOVIE or TYPE_VARITY. It must be set through
     * setType before onCreateView runs, because onCreateView uses it to pick jsonEndName. It is
     * also sent as the request's type field and picks the preference key for the update time.
     */
    private int type = 0;

    private final static int TASK_GET_JSON = 1;
    private View rootView;
    private HttpTask getJsonTask;
    private AndVideoJsonUtil mJsonUtil;
    /**
     * Suffix of the cache file name, whose prefix is an area code; for example, area 320105 on the
     * home channel gives the file 320105_and_video_home.
     */
    private String jsonEndName = "_and_video_home";
    /**
     * Backing list shared with the adapter; getJson clears and refills it in place, so the adapter
     * keeps seeing this same instance.
     */
    private List<BaseRecyclerModel> homeIndexModelList = new ArrayList<>();

    /**
     * Parent fragment whose viewPager onItemClick switches; it stays null until
     * setAndVideoFragment is called.
     */
    private AndVideoFragment andVideoFragment;

    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_and_video_home, container, false);
        ButterKnife.bind(this, rootView);
        // Any other type value keeps the initial home suffix.
        if (type == TYPE_HOME) {
            jsonEndName = "_and_video_home";
        } else if (type == TYPE_MOVIE) {
            jsonEndName = "_and_video_movie";
        } else if (type == TYPE_VARITY) {
            jsonEndName = "_and_video_variety";
        }
        mJsonUtil = AndVideoJsonUtil.getInstance(activity);
        initRecycleView();
        // Reading the cache also leads to a network request, either after a cached list is shown
        // or at once when no usable cache exists.
        getJsonFromLocal();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads again only while nothing has been shown; a pending request is then replaced by a
        // new one in requestJson.
        if (homeIndexModelList.size() == 0) {
            getJsonFromLocal();
        }
    }

    public void initRecycleView() {
        adapter = new AndVideoRecycleViewAdapter(getActivity(), homeIndexModelList, this, this);
        // Two spans per row, with the span size of each position supplied by a GridSpanSizeLookUp
        // built over this manager and the adapter.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp<>(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Looks in the app's files directory in three steps (current area code, then parent area code,
     * then the 000000 default) and reads the first file that exists. For example, with
     * areacodeMall 320105 and parentcode 320100 on the home channel, 320105_and_video_home wins if
     * it is present.
     */
    private void getJsonFromLocal() {
        try {
            String jsonStr = "";
            String parentCode = setting.getString("parentcode", "000000"); // 上级区域ID
            String cityCode = setting.getString("areacodeMall", "000000"); // 当前区域ID

            String cityName = cityCode + jsonEndName;
            String parentName = parentCode + jsonEndName;

            String path = activity.getFilesDir().getPath();

            File cityFile = new File(path + "/" + cityName);
            File parentFile = null;

            if (cityFile.exists()) {
                jsonStr = mJsonUtil.getJsonFromFile(cityName);

            } else {
                parentFile = new File(path + "/" + parentName);
                if (parentFile.exists()) {
                    jsonStr = mJsonUtil.getJsonFromFile(parentName);
                } else {
                    parentName = "000000" + jsonEndName;
                    // 默认存放在 根目录
                    File defaultFile = new File(path + "/" + parentName);
                    if (defaultFile.exists()) {
                        LogUtil.e(LOG_TAG, "读默认文件");
                        jsonStr = mJsonUtil.getJsonFromFile(parentName);
                    }
                }
            }

            // When no file is found, jsonStr stays empty, which, like an unreadable or unparsable
            // file, ends in a fresh request.
            if (Util.isNotEmpty(jsonStr)) {

                // A leading byte order mark is dropped because JSONObject would otherwise fail to
                // parse the text.
                if (jsonStr.startsWith("\ufeff")) {
                    jsonStr = jsonStr.substring(1);
                }
                JSONObject json = new JSONObject(jsonStr);
                getJson(json, 1);
            } else {
                // 如果文件里面的内容为空时，直接重新请求json.
                LogUtil.e(LOG_TAG, "getJsonFromLocal()_json file is empty!");
                requestServiceList(1, -1);
            }

        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getJsonFromLocal() - fail");
            LogUtil.e(LOG_TAG, "getJsonFromLocal()", e);
            // 发生异常时，直接重新请求json.
            requestServiceList(1, -1);
        }
    }

    /**
     * Mode 1 means cached data and mode 0 means a server reply. Only a reply with flag 00-00
     * replaces the list; any other flag leaves the current items as they are but still runs
     * refresshView. TIME is stored under the current channel's key, so the next requestJson sends
     * it back as that channel's time.
     */
    private void getJson(JSONObject json, int mode) {
        if (mode == 0) {
            showInfoProgressDialog("正在获取最新内容...");
        }
        String flag = json.optString("flag", "");
        if ("00-00".equals(flag)) {
            homeIndexModelList.clear();
            String updateTime = json.optString("TIME", "190001010000");
            String timeKey = type == TYPE_MOVIE ? Util.getAndVideoMovieTimeKey(activity)
                    : type == TYPE_VARITY ? Util.getAndVideoVarietyTimeKey(activity)
                    : Util.getAndVideoHomeTimeKey(activity);
            PreferenceUtil.saveValue(activity, "index_update_time", timeKey, updateTime);
            JSONArray array = json.optJSONArray("LIST");
            // A non-empty LIST is parsed into the list by AndVideoJsonUtil.getData; an absent or
            // empty one leaves a single EmptyModel placeholder with viewType 0.
            if (array != null && array.length() > 0) {
                mJsonUtil.getData(json, homeIndexModelList, adapter);
                // A server reply is saved under the 000000 default name, the last of the three
                // names getJsonFromLocal tries. Cached data instead goes on to request the current
                // version, whose reply returns here as mode 0.
                if (mode == 0) {
                    String jsonTemp = json.toString();
                    FileCache fileCache = FileCache.newInstance(activity);
                    String fileName = "000000" + jsonEndName;
                    fileCache.putTxt(fileName, jsonTemp);
                } else if (mode == 1) {
                    requestServiceList(1, -1);
                }
            } else {
                EmptyModel emptyModel = new EmptyModel();
                emptyModel.viewType = 0;
                emptyModel.setEmpty("暂无相关数据");
                homeIndexModelList.add(emptyModel);
            }
        }
        refresshView();
    }

    /**
     * Ends every load the same way: the dialog is hidden, the pull-to-refresh spinner stops,
     * appending stops, and the adapter redraws from homeIndexModelList.
     */
    private void refresshView() {
        hideInfoProgressDialog();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        endlessRecyclerViewAdapter.stopAppending();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void requestServiceList(int pageNo, int actionType) {
        this.actionType = actionType;

        if (pageNo == 1 && -1 == actionType) {
            activity.showInfoProgressDialog();
        }
        requestJson();
    }

    /**
     * Builds the request body and runs it on a background HttpTask; the reply arrives in
     * onSuccess(int, JSONObject) with id TASK_GET_JSON.
     */
    private void requestJson() {

        try {

            // Any earlier task is cancelled before a new one is created.
            if (getJsonTask != null) {
                getJsonTask.cancel(true);
            }
            getJsonTask = new HttpTask(TASK_GET_JSON, this);
            JSONObject json = new JSONObject();
            json.put("VERSION", version);
            String cityRegion = setting.getString("areacodeMall", "000000");
            // The server gets at most the first four characters of the area code, so 320105
            // becomes 3201; shorter codes pass through unchanged.
            if (cityRegion.length() >= 4) {
                cityRegion = cityRegion.substring(0, 4);
            }
            json.put("areaCode", cityRegion);

            String homeKey = Util.getAndVideoHomeTimeKey(activity);
            String varietyKey = Util.getAndVideoVarietyTimeKey(activity);
            String movieKey = Util.getAndVideoMovieTimeKey(activity);


            // The times for all three channels are sent whatever the type, each falling back to a
            // fixed default string when nothing has been saved yet.
            String homeTime = PreferenceUtil.getValue(activity, "index_update_time",
                    homeKey, "190001010000");
            String variteyTime = PreferenceUtil.getValue(activity, "index_update_time",
                    varietyKey, "190001010000");
            String movieTime = PreferenceUtil.getValue(activity, "index_update_time",
                    movieKey, "190001010000");

            json.put("homeTime", homeTime);
            json.put("variteyTime", variteyTime);
            json.put("movieTime", movieTime);
            json.put("type", type);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            // Before Honeycomb, execute already runs tasks in parallel; from Honeycomb on it runs
            // them serially, so the thread pool is named explicitly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                getJsonTask.execute("https://api.example:8080/client-video/v1/video/channel",
                        json.toString(), kw, sid);
            } else {
                getJsonTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.example:8080/client-video/v1/video/channel", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestJson()", e);
            // A failure while building or starting the request is passed to the base onException
            // with this task id.
            onException(TASK_GET_JSON);
        }
    }


    @Override
    public void onSuccess(int requestId, Object object) {

    }


    @Override
    public void onSuccess(int id, JSONObject jsonObject) {

        // A reply that reaches a finishing activity is ignored. Otherwise the activity's dialog
        // from requestServiceList is hidden, and parse errors go to onException.
        if (!activity.isFinishing()) {
            activity.hideInfoProgressDialog();

            switch (id) {
                case TASK_GET_JSON:
                    try {
                        getJson(jsonObject, 0);
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(TASK_GET_JSON);
                    }
                    break;
            }
        }
    }


    /**
     * Only viewType 3 (AndVideoItemModel) and viewType 2 (AndVideoFilterModel) respond; other
     * rows, including the viewType 0 placeholder, do nothing. Each cast relies on that viewType
     * being used only by that model class.
     */
    @Override
    public void onItemClick(int position) {
        BaseRecyclerModel model = homeIndexModelList.get(position);
        if (model.viewType == 3) {
            AndVideoItemModel tempModel = (AndVideoItemModel) model;
            handleEvent(tempModel.getID());
        } else if (model.viewType == 2) {
            AndVideoFilterModel tempModel = (AndVideoFilterModel) model;
            // 没有链接的“综艺”入口切换到综艺页
            if (Util.isNotEmpty(tempModel.getNAME())
                    && "综艺".equals(tempModel.getNAME())
                    && Util.isEmpty(tempModel.getID())) {
                // Page 1 of the parent pager; this needs andVideoFragment to have been set through
                // setAndVideoFragment beforehand.
                andVideoFragment.viewPager.setCurrentItem(1);
            } else {
                handleEvent(tempModel.getID());
            }
        }
    }

    /**
     * The ID string goes in as the URL extra. If an AndVideoWebViewActivity is already in the
     * task, FLAG_ACTIVITY_CLEAR_TOP closes the activities above it.
     */
    private void handleEvent(String url) {
        Intent intent = new Intent(activity, AndVideoWebViewActivity.class);
        intent.putExtra("URL", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Pull-to-refresh stays disabled from touch() until cancel(), so a gesture on the ad pager is
     * not also taken as a refresh.
     */
    @Override
    public void touch() {
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void cancel() {
        swipeRefreshLayout.setEnabled(true);
    }

    public void setAndVideoFragment(AndVideoFragment andVideoFragment) {
        this.andVideoFragment = andVideoFragment;
    }

    public void setType(int type) {
        this.type = type;
    }
}
