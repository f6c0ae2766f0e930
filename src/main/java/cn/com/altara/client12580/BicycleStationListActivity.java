/*
 * Lists bike stations near a chosen point, or the user's saved stations when the intent title is
 * "收藏站点", and lets each be saved or unsaved. initData reads the intent extras and closes the
 * screen when they are incomplete. onResume and swipe refresh call requestData, and its reply
 * reaches onSuccess, which routes it by request id to receiveDataRsp. receiveDataRsp refills
 * bicycleList and switches between the list and the no-data text. Saving goes through
 * BikeFavPresenter with a MyHttpTaskListener that keeps the tapped view disabled until the reply
 * arrives. Row taps open a walking route, and the header button opens a map of all the stations.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.BicycleListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BicycleStationModel;
import cn.com.altara.client12580.model.InputBicyleModel;
import cn.com.altara.client12580.model.InputFavStation;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.model.OutputBicycleData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.traffic.presenter.BikeFavPresenter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 自行车站点列表
 *
 */
public class BicycleStationListActivity extends BaseActivity implements HttpTaskListener {

    private static final String LOG_TAG = "BicycleStationListActivity";

    /**
     * Ids handed to HttpTask and passed back to onSuccess, which uses them to choose how the reply
     * is parsed.
     */
    private final int REQUEST_BICYCLE_DATA = 100;

    private final int REQUEST_FAV = 101;
    private final int REQUEST_UNFAV = 102;

    /**
     * Sent as the third and fourth arguments of every HttpTask; filled in initData only when the
     * required extras are present.
     */
    private String kw;
    private String sid;

    private String city;
    private String cityId;

    private LatLng selectLocation;
    private LatLng myLocation;
    private TextView tv_no_data;
    private String title;
    private ListView listView;
    private BicycleListAdapter adapter;
    private HttpTask httpTask;
    private HttpTask favHttpTask;
    /**
     * Refilled in place by receiveDataRsp; item clicks index into it and the map screen receives
     * it.
     */
    private List<BicycleStationModel> bicycleList = new ArrayList<BicycleStationModel>();
    private BikeFavPresenter bikeFavPresenter;
    private SwipeRefreshLayout refresh_parent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bicycle_list);
        initView();
        initData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listview);

        // The adapter is created here because initData, which runs next, calls setFav on it.
        adapter = new BicycleListAdapter(bicycleList, this);
        listView.setAdapter(adapter);
        adapter.setFavStationListener(favStationListener);
        adapter.setBicycleHome(getIntent().getBooleanExtra("isShowDistance", false));
        listView.setOnItemClickListener(itemClickListener);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        refresh_parent = (SwipeRefreshLayout) findViewById(R.id.refresh_parent);
        refresh_parent.setOnRefreshListener(refreshNearByDataListener);
        refresh_parent.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        findViewById(R.id.teambuy_share).setOnClickListener(this);
        // A non-empty title becomes the header and sets the saved-stations empty text. The next
        // check overrides that text with the nearby one unless the title is exactly "收藏站点". For
        // example, a null title gives the default header, the map icon, the nearby empty text and
        // setFav(false).
        if (Util.isNotEmpty(title)) {
            setHeadTitle(title);
            tv_no_data.setText("您还没有收藏任何站点哦");
        } else {
            setHeadTitle("自行车站点列表");
        }
        if (title != null && title.equals("收藏站点")) {
            adapter.setFav(true);
        } else {
            setRightImage(R.drawable.route_map_icon);
            adapter.setFav(false);
            tv_no_data.setText("您搜索的位置附近暂无自行车点");
        }

        city = getIntent().getStringExtra("CITY");
        cityId = getIntent().getStringExtra("cityId");
        myLocation = getIntent().getParcelableExtra("LATLNG");
        selectLocation = getIntent().getParcelableExtra("selectLocation");
        // All three extras are required, otherwise the screen closes. The dialog shown here is
        // hidden by onSuccess or onException for the first list request, which onResume sends.
        if (myLocation != null && selectLocation != null && !Util.isEmpty(cityId)) {
            kw = Util.getVerifyString();
            sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            showInfoProgressDialog();
        } else {
            finish();
            showToast("数据异常");
        }
    }

    /**
     * 请求自行车站点列表数据
     */
    private void requestData() {
        // Asks any earlier list task to cancel before starting a new one, since onResume and swipe
        // refresh can both trigger this method.
        if (httpTask != null) {
            httpTask.cancel(true);
        }
        httpTask = new HttpTask(REQUEST_BICYCLE_DATA, this);
        String requetUrl = "http://api.portal.example:8080/client_new/v1/bike/queryspecificdistance";
        String requestBody;
        // Saved-stations mode posts an empty JSON object. Nearby mode posts the selected point,
        // the city id and the fixed len of "1000".
        if (!Util.isEmpty(title) && title.equals("收藏站点")) {
            requetUrl = "http://api.portal.example:8080/client_new/v1/bike/collectionlist";
            JSONObject jsonObject = new JSONObject();
            requestBody = jsonObject.toString();
        } else {
            InputBicyleModel inputMode = new InputBicyleModel();
            if (selectLocation != null) {
                inputMode.setLat(selectLocation.latitude);
                inputMode.setLng(selectLocation.longitude);
            }
            inputMode.setCityId(cityId);
            inputMode.setLen("1000");
            requestBody = inputMode.toJSONString();
        }

        // From Honeycomb on, AsyncTask.execute runs tasks one at a time, so the thread pool
        // executor is named to let this task run alongside others; on older versions execute
        // already runs tasks in parallel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            httpTask.execute(requetUrl, requestBody, kw, sid);
        } else {
            httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requetUrl, requestBody, kw, sid);
        }
    }

    /**
     * 解析自行车站点列表数据
     */
    private void receiveDataRsp(JSONObject jsonObject) {
        OutputBicycleData outputBicycleData = JSON.parseObject(jsonObject.toString(), OutputBicycleData.class);
        // The list is cleared before the flag check. Any reply whose flag isn't "00-00", or whose
        // datas is null, leaves it empty and shows the no-data text instead of the list.
        bicycleList.clear();
        if (outputBicycleData != null && "00-00".equals(outputBicycleData.getFlag()) && outputBicycleData.getDatas() != null) {
            bicycleList.addAll(outputBicycleData.getDatas());
            adapter.notifyDataSetChanged();
        }

        if (bicycleList.size() > 0) {
            tv_no_data.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    /**
     * 收藏或取消收藏
     */
    private void requestFav(BicycleStationModel model) {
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
        String requestUrl = "http://api.portal.example:8080/client_new/v1/bike/collection";
        if (model.isCollection()) {
            requestUrl = "http://api.portal.example:8080/client_new/v1/bike/uncollection";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            favHttpTask.execute(requestUrl, inputMode.toJSONString(), kw, sid);
        } else {
            favHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestUrl, inputMode.toJSONString(), kw, sid);
        }
    }

    /**
     * 收藏、取消收藏的成功回调
     */
    private void receiveFavRsp(JSONObject jsonObject, boolean isFav) {
        // Reached from onSuccess for the REQUEST_FAV and REQUEST_UNFAV ids. isFav only picks the
        // toast, and when the flag is "00-00" the list is fetched again so the rows show the
        // server's state.
        OutBaseVo outBaseVo = JSON.parseObject(jsonObject.toString(), OutBaseVo.class);
        if ("00-00".equals(outBaseVo.getFlag())) {
            if (isFav) {
                showToast("收藏成功");
            } else {
                showToast("已取消收藏");
            }
            requestData();
        } else {
            showToast(outBaseVo.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through to BaseActivity's handler.
        switch (v.getId()) {
            case R.id.teambuy_share:
                toShowBicycleStationOnMap();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    private void toShowBicycleStationOnMap() {
        Intent intent = new Intent(this, ShowBicycleStationOnMapActivity.class);
        // The cast holds because bicycleList starts as an ArrayList and is never reassigned.
        intent.putExtra("BicycleStationList", (Serializable) bicycleList);
        intent.putExtra("cityId", cityId);
        intent.putExtra("CITY", city);
        intent.putExtra("selectPoint", selectLocation);
        intent.putExtra("LATLNG", myLocation);
        intent.putExtra("isShowDistance", getIntent().getBooleanExtra("isShowDistance", false));
        startActivity(intent);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshNearByDataListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // The spinner started by the swipe is stopped in onSuccess or onException.
            requestData();

        }
    };
    /**
     * 收藏
     */
    private BicycleListAdapter.FavStationListener favStationListener = new BicycleListAdapter.FavStationListener() {

        @Override
        public void favStation(View v, BicycleStationModel model) {
            // Without a mall user id the user is sent to log in, and no request is made.
            if (Util.isEmpty(AccountInfo.mallUserId)) {
                doLogin();
            } else {
                if (bikeFavPresenter == null) {
                    bikeFavPresenter = new BikeFavPresenter();
                }
                // The tapped view stays disabled until MyHttpTaskListener gets a reply, which
                // blocks repeated taps while a request is pending.
                v.setEnabled(false);
                LogUtil.e("CommunityService", "false");
                InputFavStation inputMode = new InputFavStation();
                inputMode.setCityId(model.getCityId());
                inputMode.setStationId(model.getPartId());
                // The station's current isCollection picks the call: a saved station is unsaved
                // with id 2, any other is saved with id 1. Those ids choose the case in
                // MyHttpTaskListener.onSuccess.
                if (model.isCollection()) {
                    bikeFavPresenter.requestUnFollowService(2, inputMode, new MyHttpTaskListener(model, v));
                } else {
                    bikeFavPresenter.requestFollowService(1, inputMode, new MyHttpTaskListener(model, v));
                }
            }
        }

    };

    /**
     * Carries one station and its tapped view through a single save or unsave call.
     */
    public class MyHttpTaskListener implements cn.com.dravevio.service.http.listener.HttpTaskListener {

        private BicycleStationModel model;
        private View view;

        MyHttpTaskListener(BicycleStationModel model, View v) {
            this.model = model;
            view = v;
        }

        @Override
        public void onSuccess(int requestId, Object object) {
            // Once the activity is closing, it returns before touching the view or the list.
            if (isFinishing()) {
                return;
            }
            view.setEnabled(true);
            LogUtil.e("CommunityService", "true");
            switch (requestId) {
                case 1:
                    // A reply that isn't an OutBaseVo, or is null, throws here and goes to
                    // onException, which only re-enables the view.
                    try {
                        cn.com.dravevio.service.model.vo.OutBaseVo outBaseVo = (cn.com.dravevio.service.model.vo.OutBaseVo) object;
                        if ("00-00".equals(outBaseVo.getFlag())) {
                            // The local flag is changed at once, so the notifyDataSetChanged below
                            // redraws the row before the refetched list arrives.
                            model.setCollection(true);
                            requestData();
                            showToast("收藏成功");
                        } else {
                            showToast(outBaseVo.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(requestId);
                    }
                    break;
                case 2:
                    try {
                        cn.com.dravevio.service.model.vo.OutBaseVo outBaseVo = (cn.com.dravevio.service.model.vo.OutBaseVo) object;
                        if ("00-00".equals(outBaseVo.getFlag())) {
                            model.setCollection(false);
                            requestData();
                            showToast("已取消收藏");
                        } else {
                            showToast(outBaseVo.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(requestId);
                    }
                    break;
            }
            // Runs for both ids so the row redraws with its changed flag and re-enabled view.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onException(int id) {
            // Only restores the view; no toast is shown for a failed save.
            LogUtil.e(LOG_TAG, "onException");
            view.setEnabled(true);
            LogUtil.e("CommunityService", "true");
        }

    }


    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        if (this.isFinishing()) {
            return;
        }

        hideInfoProgressDialog();

        // Before routing by id, any swipe spinner is stopped; for replies that arrive while no
        // swipe is running, this check skips it.
        if (refresh_parent.isRefreshing()) {
            refresh_parent.setRefreshing(false);
        }
        if (id == REQUEST_BICYCLE_DATA) {
            receiveDataRsp(jsonObject);
        } else if (id == REQUEST_FAV) {
            receiveFavRsp(jsonObject, true);
        } else if (id == REQUEST_UNFAV) {
            receiveFavRsp(jsonObject, false);
        }
    }


    @Override
    public void onException(int type) {
        // Cleans up like onSuccess, then shows the same network toast whatever the type.
        if (this.isFinishing()) {
            return;
        }

        if (refresh_parent.isRefreshing()) {
            refresh_parent.setRefreshing(false);
        }

        hideInfoProgressDialog();
        showToast("您的当前网络不给力，请稍后尝试");
    }


    @Override
    public void onResume() {
        super.onResume();
        // This is the only place the first list request is sent, and it repeats each time the
        // screen resumes.
        requestData();

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes bicycleList directly. Coordinates are held as strings, so a null or
            // non-numeric lat or lng throws in parseDouble; the error is caught and the data-error
            // toast shows instead of the route screen.
            BicycleStationModel model = bicycleList.get(position);
            if (model != null) {
                try {
                    Intent intent = new Intent(BicycleStationListActivity.this, WalkingRouteActivity.class);
                    intent.putExtra("startPoint", myLocation);
                    intent.putExtra("endPoint", new LatLng(Double.parseDouble(model.getLat()), Double.parseDouble(model.getLng())));
                    intent.putExtra("PartName", model.getPartName());
                    intent.putExtra("PartNum", model.getPartnum());
                    intent.putExtra("PartDistance", model.getDistance());
                    intent.putExtra("UseNum", model.getUsenum());
                    intent.putExtra("isCollection", model.isCollection());
                    intent.putExtra("CityId", model.getCityId());
                    intent.putExtra("PartId", model.getPartId());
                    intent.putExtra("isShowDistance", getIntent().getBooleanExtra("isShowDistance", false));
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onItemClick()", e);
                    showToast("数据异常");
                }
            }
        }
    };

}
