/*
 * Shows traffic camera entries for one city in a two-column list and lets the user pick another
 * city. The city comes either from static fields of AndVideoSceneryFragment or from stored
 * preferences. It is kept in static fields that MediaPlayActivity also reads, and these are
 * cleared on destroy. requestServiceList sends the city code through MediaImpl with this activity
 * as listener, and onSuccess rebuilds the models list behind the adapter, adding one empty-state
 * row when there is nothing to show. Choosing a city starts VideoCitySelectActivity for a result,
 * and a returned selection updates the label and reloads the list.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.altara.client12580.adapter.MediaAdapter;
import cn.com.altara.client12580.andVideo.activity.VideoCitySelectActivity;
import cn.com.altara.client12580.andVideo.fragment.AndVideoSceneryFragment;
import cn.com.altara.client12580.model.InputTrafficData;
import cn.com.altara.client12580.model.OutputTrafficModel;
import cn.com.altara.client12580.model.VcuInfoListModel;
import cn.com.altara.client12580.presenter.impl.MediaImpl;
import cn.com.altara.client12580.utils.GridSpacingItemDecoration;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MediaActivity extends BaseRecyclerViewActivity {
    public static final String TAG = MediaActivity.class.getSimpleName();
    /**
     * Request code for the city picker, and the result code the picker must return for a selection
     * to be applied in onActivityResult.
     */
    private final int CITYSELECT = 110;
    private final int CITYSELECTED = 120;
    @Bind(R.id.ll_city_select)
    LinearLayout llCitySelect;
    @Bind(R.id.text_city_name)
    TextView tvCityName;

    private final int RequestId = 101;
    /**
     * Static so MediaPlayActivity can read the current city code; both fields are reset to null in
     * onDestroy, after which that activity uses its other sources.
     */
    static String currentCityName;
    static String currentCityCode;
    private List<BaseRecyclerModel> models;
    @Bind(R.id.btn_return)
    LinearLayout btnReturn;
    private MediaImpl mMediaImpl;
    private Boolean isFromAndVideo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        ButterKnife.bind(this);
        setHeadTitle("交通路况");

        // With no extra, the default false takes the preferences branch.
        isFromAndVideo = getIntent().getBooleanExtra("isFromAndVideo", false);
        if (isFromAndVideo) {
            currentCityName = AndVideoSceneryFragment.cityName;
            currentCityCode = AndVideoSceneryFragment.cityCode;
        } else {
            // The stored value is the bare city name, so a suffix is appended for display; the
            // literal arguments are used when nothing is stored.
            currentCityName = PreferenceUtil.getValue(this, "store_alliance",
                    "city", "苏州") + "市";
            currentCityCode = PreferenceUtil.getValue(this, "store_alliance",
                    "areacodeMall", "320500");
        }

        initUI();
        initData();
        // Page 1 with action -1 is the combination that opens the progress dialog in
        // requestServiceList.
        requestServiceList(1, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentCityCode = null;
        currentCityName = null;
    }

    private void initData() {
        mMediaImpl = new MediaImpl();
    }

    private void initUI() {
        models = new ArrayList();
        adapter = new MediaAdapter(this, this, models);
        mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为一个同向LinearLayout

        mLayoutManager
                .setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));

        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(2,
                Util.dip2px(this, 7), true));
        setRecycleViewRefresh();
        // The traffic request carries only the region code and ignores the page number, so the
        // whole list arrives in one response and appending is turned off.
        isSupportLoadMore = false;
        endlessRecyclerViewAdapter.stopAppending();

        tvCityName.setText(currentCityName);
        // This replaces the debouncing listener set by the binder, so clicks on the selector go
        // straight to onClick.
        llCitySelect.setOnClickListener(this);
    }

    @Override
    protected void requestServiceList(int pagNo, int paramActionType) {
        actionType = paramActionType;
        //启动进度条提示框
        if ((pagNo == 1) && (-1 == paramActionType)) {
            activity.showInfoProgressDialog();
        }
        InputTrafficData inputTrafficData = new InputTrafficData();
        inputTrafficData.setRegionCode(currentCityCode);
        // This activity is passed as the listener whose onSuccess receives the response.
        mMediaImpl.requestTraffic(RequestId, inputTrafficData, this);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        LogUtil.e(TAG, object.toString());
        mHandler.sendEmptyMessage(10);
        hideInfoProgressDialog();
        OutBaseDataVo<OutputTrafficModel> trafficModel =
                (OutBaseDataVo<OutputTrafficModel>) object;
        // The list is cleared on every response, so a reload after a city change never mixes
        // cities; each branch then leaves either the camera entries or exactly one empty row.
        models.clear();
        // Only the flag "00-00" reads the payload; any other flag shows the server message as a
        // toast next to the empty row.
        if (trafficModel.getFlag().equals("00-00")) {
            OutputTrafficModel data = trafficModel.getData();
            if (data == null) {
                models.add(getEmptyModel());
                adapter.notifyDataSetChanged();
            } else {
                List<VcuInfoListModel> vcuInfoList = data.getVcuInfoList();
                // A null or empty list is handled the same way as missing data.
                if (vcuInfoList != null && vcuInfoList.size() > 0) {
                    models.addAll(vcuInfoList);
                    adapter.notifyDataSetChanged();
                } else {
                    models.add(getEmptyModel());
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            models.add(getEmptyModel());
            adapter.notifyDataSetChanged();
            showToast(trafficModel.getMsg());
        }
    }

    /**
     * Returns a fresh placeholder on each call, used by all three no-data branches of onSuccess.
     */
    private BaseRecyclerModel getEmptyModel() {
        EmptyModel model = new EmptyModel();
        model.viewType = 2;
        model.setEmpty("暂无交通路况信息");
        return model;
    }


    @OnClick({R.id.btn_return, R.id.ll_city_select})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.ll_city_select:
                Intent intent = new Intent(MediaActivity.this, VideoCitySelectActivity.class);
                intent.putExtra("cityName", currentCityName);
                intent.putExtra("cityCode", currentCityCode);
                // CLEAR_TOP closes any activities above an existing picker instance in the task
                // before it is delivered.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, CITYSELECT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CITYSELECT:
                // Any other result, such as backing out of the picker, leaves the city and the
                // list unchanged.
                if (resultCode == CITYSELECTED) {
                    currentCityName = data.getStringExtra("SelectedCityName");
                    currentCityCode = data.getStringExtra("SelectedCityCode");
                    tvCityName.setText(currentCityName);
                    // Reloading with page 1 and action -1 shows the progress dialog again for the
                    // new city.
                    requestServiceList(1, -1);
                }
                break;
        }
    }
}
